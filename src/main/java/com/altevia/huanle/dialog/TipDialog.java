/*
 * A confirm-or-cancel dialog with a custom layout whose title, message and two button labels fall
 * back to fixed defaults when left empty. The constructor only stores the texts and the listener.
 * onCreate runs when the dialog is first shown: it inflates the layout in initViews and then fills
 * it in bindData. bindData depends on that order because it uses the views that initViews looks
 * up. A click on either button forwards to ClickListener and then dismisses the dialog.
 */
package com.altevia.huanle.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.util.Logger;

public class TipDialog extends AlertDialog implements View.OnClickListener {
    private String title, okText, cancelText, defaultTitle = "特别提示", defaultOkText = "允许",defaultCancelText="取消";
    private String content;
    private ClickListener listener;
    private TextView titleView;
    private TextView  contentView;
    private Button okButton,cancelButton;


    public TipDialog(Context context, String title, String content, String okText, String cancelText, ClickListener listener) {
        super(context, R.style.BaseDialog);
        this.title = title;
        this.okText = okText;
        this.cancelText=cancelText;
        this.listener = listener;
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindData();
    }

    /**
     * Both cancel flags are applied before show so they are in force while the dialog is open; the
     * dialog is returned already shown.
     */
    public static TipDialog createAndShow(Context context, String title, String content, String okText, String cancelText, boolean canceledOnTouchOutside, boolean cancelable, ClickListener listener) {
        TipDialog dialog = new TipDialog(context, title, content, okText, cancelText, listener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();

        return dialog;
    }

    public static TipDialog createContentDialog(Context context, String content, ClickListener listener) {
        // Null title and button texts select the defaults. Touches outside the dialog do not close
        // it, but the back key does.
        return createAndShow(context, null, content, null, null, false, true, listener);
    }



    public void initViews(){
        setContentView(R.layout.tip_dialog_two);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView=(TextView) findViewById(R.id.tv_content);
        okButton=(Button) findViewById(R.id.bt_ok);
        cancelButton=(Button) findViewById(R.id.bt_no);
        cancelButton.setOnClickListener(this);
    }

    private void bindData() {
        titleView.setText(Logger.isEmpty(title) ? defaultTitle : title);
        contentView.setText(TextUtils.isEmpty(content) ? "" : content);
        okButton.setText(TextUtils.isEmpty(okText) ? defaultOkText : okText);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? defaultCancelText : cancelText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                // A null listener skips the callback, but the dialog is still dismissed below.
                // Closing with the back key never reaches onClick, so the listener hears only
                // button taps.
                if(listener==null) break;
                listener.onConfirm();
                break;
            case R.id.bt_no:
                if(listener==null) break;
                listener.onCancel();
                break;
        }
        TipDialog.this.dismiss();

    }

    public static interface ClickListener {
        public void onConfirm();

        public void onCancel();
    }
}
