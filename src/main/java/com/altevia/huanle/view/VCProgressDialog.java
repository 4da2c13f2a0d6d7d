/*
 * Keeps at most one loading dialog in a static field. Each show dismisses the current dialog
 * before creating and showing another, and dismiss clears the field. After showing, the window is
 * dimmed, given a transparent background, and its content is replaced by the loading layout.
 */
package com.altevia.huanle.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.altevia.huanle.R;

/**
 * 系统默认ProgressDialog 封装
 */
public class VCProgressDialog {
	private static ProgressDialog progressDialog;

	public static ProgressDialog createProgressDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        // A null or empty message falls back to "Loading...".
        if (message == null || "".equals(message)) {
            message = "Loading...";
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
	
	public static void dismiss() {
	    // The reference is cleared only when the dialog was showing; a dialog that was created but
	    // never shown stays held.
	    if (progressDialog != null && isShow()) {
	        progressDialog.dismiss();
	        progressDialog = null;
	    }
	}
	
	public static ProgressDialog getProgressDialog() {
	    return progressDialog;
	}

	public static boolean isShow() {
	    if (progressDialog != null) {
	        return progressDialog.isShowing();
	    }
	    return false;
	}

	public static void show(Context context, String message, boolean isCancelable) {
	    dismiss();
	    progressDialog = createProgressDialog(context, message);
	    progressDialog.setCancelable(isCancelable);
	    progressDialog.show();
	    ProgressDialogSetting(progressDialog);
	}

	public static ProgressDialog show(Context mContext, String msg) {
        dismiss();
        progressDialog = createProgressDialog(mContext, msg);
        // The context must be an Activity because it is cast here. The dialog is not shown for an
        // Activity that is finishing.
        if(!((Activity)mContext).isFinishing()){
        	progressDialog.show();
        }
		ProgressDialogSetting(progressDialog);
        return progressDialog;
    }
	
	public static void ProgressDialogSetting(ProgressDialog progressDialog2) {
		WindowManager.LayoutParams lay = progressDialog2.getWindow().getAttributes();
		// dimAmount ranges from 0 for no dimming to 1 for fully black behind the dialog.
		lay.dimAmount = 0.4f;// 背景黑暗度
		progressDialog2.getWindow().setAttributes(lay);
		progressDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);//设置对话框背景为透明 
		progressDialog2.setContentView(R.layout.loading);//添加布局
	}
}
