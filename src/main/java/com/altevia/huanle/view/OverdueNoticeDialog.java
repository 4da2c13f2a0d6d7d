/*
 * Shows a fixed overdue notice with a single acknowledge button, built from a layout in onCreate.
 * showDialog constructs it, blocks cancelling by back key or outside touch, and shows it. onCreate
 * then inflates the layout and only afterwards attaches the click handler, because btKnow is null
 * before initView. Pressing the button notifies the listener through onCancel.
 */
package com.altevia.huanle.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.altevia.huanle.R;

public class OverdueNoticeDialog extends AlertDialog implements View.OnClickListener {
    private Button btKnow;
    private OnIKnowListener mListener;

    protected OverdueNoticeDialog(Context context, OnIKnowListener mListener) {
        super(context, R.style.BaseDialog);
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    /**
     * The back key and outside touches are disabled here whatever value is passed as canceled.
     */
    public static OverdueNoticeDialog showDialog(Context context, OnIKnowListener mListener, boolean canceled){
        OverdueNoticeDialog overdueNoticeDialog = new OverdueNoticeDialog(context, mListener);
        overdueNoticeDialog.setCancelable(false);
        overdueNoticeDialog.setCanceledOnTouchOutside(false);
        overdueNoticeDialog.show();
        return overdueNoticeDialog;
    }

    public void initView() {
        setContentView(R.layout.overdue_notice_dialog_layout);
        btKnow = (Button) findViewById(R.id.bt_know);
    }

    public void initListener(){
        btKnow.setOnClickListener(this);
    }

    /**
     * The dialog is not dismissed here; it stays on screen unless the listener or another caller
     * dismisses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_know:
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public static interface OnIKnowListener{
        public void onCancel();
    }
}
