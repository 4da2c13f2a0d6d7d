/*
 * A DialogFragment that builds a two-button dialog from the tip_dialog_two layout and fills its
 * texts from the arguments bundle. Button taps go to an OnDialogClickListener set by the caller.
 * Without a listener, either button just dismisses the dialog.
 */
package com.altevia.huanle.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altevia.huanle.R;

/**
 * Two-button confirm dialog before a phone call. Texts come from the arguments "dialogTitle",
 * "dialogContent", "sure" and "cancel"; the buttons only notify the listener, which closes it.
 */
public class CallConfirmDialog extends DialogFragment implements View.OnClickListener {

    /**
     * A plain field, not saved with the fragment's arguments. After the framework recreates the
     * fragment through the empty constructor, it stays null until set again, and the buttons fall
     * back to dismissing.
     */
    private OnDialogClickListener listener;

    public CallConfirmDialog() {
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialog);
        dialog.setContentView(R.layout.tip_dialog_two);
        Bundle args = getArguments();
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        TextView contentView = (TextView) dialog.findViewById(R.id.tv_content);
        Button okButton = (Button) dialog.findViewById(R.id.bt_ok);
        Button cancelButton = (Button) dialog.findViewById(R.id.bt_no);
        // A text that is missing or empty keeps the layout's default, because setText skips it.
        if (args != null) {
            setText(titleView, args.getString("dialogTitle"));
            setText(contentView, args.getString("dialogContent"));
            setText(okButton, args.getString("sure"));
            setText(cancelButton, args.getString("cancel"));
        }
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialog;
    }

    private void setText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        // With a listener set, the dialog stays open here, and the listener must call dismiss
        // itself.
        switch (v.getId()) {
            case R.id.bt_ok:
                listener.onConfirm();
                break;
            case R.id.bt_no:
                listener.onCancel();
                break;
        }
    }
}
