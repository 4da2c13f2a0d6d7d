/*
 * Shows short and long toasts and a message dialog with up to two buttons.
 */
package com.altevia.huanle.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /** 两个按钮的对话框：左边 text1，右边 text2；文字为 null 的按钮不显示 */
    public static void showDialog(Context context, String message, DialogInterface.OnClickListener listener1,
                                  DialogInterface.OnClickListener listener2, String text1, String text2) {
        // This short form makes the dialog cancelable both by the back key and by tapping outside.
        showDialog(context, message, listener1, listener2, text1, text2, true, true);
    }

    public static void showDialog(Context context, String message, DialogInterface.OnClickListener listener1,
                                  DialogInterface.OnClickListener listener2, String text1, String text2,
                                  boolean cancelable, boolean canceledOnTouchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (text1 != null) {
            // text1 maps to the negative button and text2 to the positive one. A button with a
            // null listener still closes the dialog when tapped.
            builder.setNegativeButton(text1, listener1);
        }
        if (text2 != null) {
            builder.setPositiveButton(text2, listener2);
        }
        AlertDialog dialog = builder.create();
        // setCancelable(false) stops the back key from closing the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
