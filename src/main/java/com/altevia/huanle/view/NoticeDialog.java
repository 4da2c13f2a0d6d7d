/*
 * Shows a one-button notice dialog with a title, a message and a confirm button, where a missing
 * title or button text falls back to built-in defaults. Callers use the static show methods, which
 * build the dialog with its texts and listener, set the cancel flags and call show. The platform
 * then runs onCreate, which inflates the layout before filling the views; initData depends on that
 * order because the view fields stay null until initView runs. A click on the confirm button calls
 * the optional sure listener and then dismisses the dialog.
 */
package com.altevia.huanle.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.util.Logger;

public class NoticeDialog extends AlertDialog implements android.view.View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnText;

    private String dialogTitle;
    private CharSequence dialogContentMessage;

    private String defaultTitle = "特别提示";
    private String defaultBtnText = "知道了";

    private onSureListener mSureListener;
    private onCancelListener mCancelListner;
    private String dialogBtnText;

    public void setmSureListener(onSureListener mSureListener) {
        this.mSureListener = mSureListener;
    }

    /**
     * Only stores the texts and listener; no views are touched here because they do not exist
     * until onCreate. A null button text later selects the default label in initData.
     */
    protected NoticeDialog(Context context, String dialogTitle, CharSequence dialogContentMessage, String dialogBtnText, onSureListener mSureListener) {
        super(context, R.style.BaseDialog);
        this.dialogTitle = dialogTitle;
        this.dialogContentMessage = dialogContentMessage;
        this.mSureListener = mSureListener;
        this.dialogBtnText = dialogBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * canceled controls dismissal by touching outside and backable controls the back key. A null
     * button text is passed, so the default label is used. The dialog is already showing when it
     * is returned.
     */
    public static NoticeDialog showDiyDialog(Context context, String title, CharSequence confirmText, boolean canceled, boolean backable, onSureListener mSureListener) {
        NoticeDialog noticeDialog = new NoticeDialog(context, title, confirmText, null, mSureListener);
        noticeDialog.setCanceledOnTouchOutside(canceled);
        noticeDialog.setCancelable(backable);
        noticeDialog.show();
        return noticeDialog;
    }

    public static NoticeDialog showDiyDialogWithBtnText(Context mContent, String title, CharSequence confirmText, String confimeBtn, boolean canceled, boolean backable, onSureListener mSureListener) {
        NoticeDialog noticeDialog = new NoticeDialog(mContent, title, confirmText, confimeBtn, mSureListener);
        noticeDialog.setCanceledOnTouchOutside(canceled);
        noticeDialog.setCancelable(backable);
        noticeDialog.show();
        return noticeDialog;
    }

    /**
     * Passes a null title, so the default title is shown, and turns off both outside-touch and
     * back-key cancellation, so the user can close it only with the button.
     */
    public static NoticeDialog showDefaultDialog(Context context, CharSequence confirmText, onSureListener mSureListener) {
        NoticeDialog noticeDialog = showDiyDialog(context, null, confirmText, false, false, mSureListener);
        return noticeDialog;
    }

    /**
     * bt_ok is looked up twice, once to attach the click handler and once to store it in btnText;
     * both lookups return the same view.
     */
    public void initView() {
        setContentView(R.layout.notice_dialog_layout);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnText = (Button) findViewById(R.id.bt_ok);
    }

    private void initData() {
        // The title and button text are replaced by their defaults when empty, checked through
        // Logger.isEmpty and TextUtils.isEmpty, while empty content becomes an empty string.
        tvTitle.setText(Logger.isEmpty(dialogTitle) ? defaultTitle : dialogTitle);
        tvContent.setText(TextUtils.isEmpty(dialogContentMessage) ? "" : dialogContentMessage);
        btnText.setText(TextUtils.isEmpty(dialogBtnText) ? defaultBtnText : dialogBtnText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                if (mSureListener != null) {
                    mSureListener.onSure();
                }
                break;
            default:
                break;
        }
        // Dismissal runs after the listener for every click, so the listener runs while the dialog
        // is still open and the dialog closes either way.
        NoticeDialog.this.dismiss();
    }

    public static interface onSureListener {
        public void onSure();
    }

    public static interface onCancelListener {
        public void onCancel();
    }
}
