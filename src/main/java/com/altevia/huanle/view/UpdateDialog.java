/*
 * Shows a modal dialog with the update notice layout that neither back nor an outside touch can
 * close. The layout is set in onCreate, which runs on the first show.
 */
package com.altevia.huanle.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.altevia.huanle.R;

/** * 更新apk 界面
 */
public class UpdateDialog extends AlertDialog {
	protected UpdateDialog(Context context) {		 
		super(context, R.style.BaseDialog);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();	 
	}
 
	/**
	 * Returns the already shown dialog so the caller can dismiss it later.
	 */
	public static UpdateDialog showDialog(Context context,boolean state){
		UpdateDialog pd=new UpdateDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.show();
		return pd;
	}
	public   void initView(){
		setContentView(R.layout.update_dialog_notice);
		
	} 
}
