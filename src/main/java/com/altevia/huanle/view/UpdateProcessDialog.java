/*
 * Shows the progress of an update download in a non-cancelable dialog with an abort button. The
 * static factory builds the dialog and shows it. Showing runs onCreate, which binds the views,
 * wires the button and applies the maximum, so progress may only be updated after show. Pressing
 * abort calls the cancel listener and then dismisses.
 */
package com.altevia.huanle.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevia.huanle.R;

/**
 * 更新apk 界面
 */
public class UpdateProcessDialog  extends AlertDialog  implements View.OnClickListener{
	
	/**
	 * The back key stays blocked while this is false, which is its initial value.
	 */
	private boolean keybackcode_enable_flag=false;
	
	private OnDeleteCancelListener onDeleteCancelListener;
	//初始化view
	private ProgressBar         pb_update;
	private Button              bt_update_cancel;
	private TextView tvProgress;
	private int maxProgress;
	
	
	protected UpdateProcessDialog(Context context,int progressMax, OnDeleteCancelListener onDeleteCancelListener) {
		super(context, R.style.BaseDialog);
		this.maxProgress=progressMax;
		this.onDeleteCancelListener=onDeleteCancelListener;
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		initData();
	}
 
	public static UpdateProcessDialog showProgressDialog(Context context,int progressMax, OnDeleteCancelListener onDeleteCancelListener,boolean state){
		UpdateProcessDialog pd=new UpdateProcessDialog(context, progressMax,onDeleteCancelListener);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		return pd;
	}
	public   void initView(){
		setContentView(R.layout.update_dialog);
		pb_update = (ProgressBar) findViewById(R.id.pb_deletemsg);
		bt_update_cancel = (Button) findViewById(R.id.bt_update_abort);
		tvProgress = (TextView) findViewById(R.id.tv_progress);
	} 
	public void initListener(){
		bt_update_cancel.setOnClickListener(this);
	}
	
	/**
	 * The maximum comes from the constructor. It is applied here because the bar exists only after
	 * setContentView in initView.
	 */
	public void initData(){
		pb_update.setMax(maxProgress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_update_abort:
			// The listener runs before dismiss, so it sees the dialog still showing.
			if(onDeleteCancelListener!=null){
				onDeleteCancelListener.onCancel();
			}
			dismiss();
			break;

		default:
			break;
		}
	}
 
	/**
	 * Sets the bar and shows the raw value with a percent sign. The text reads as a percentage
	 * only when the maximum is 100; for example, 42 of 100 shows 42%.
	 */
	public void updateProgressAndTitle(int data){			
		pb_update.setProgress(data);
		tvProgress.setText(data +"%");
	}
	public int getProgress(){
		return pb_update.getProgress();
	}
	

	public interface OnDeleteCancelListener {
		public void onCancel();
	}

	/**
	 * 未开启返回键时屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&keybackcode_enable_flag==false){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
