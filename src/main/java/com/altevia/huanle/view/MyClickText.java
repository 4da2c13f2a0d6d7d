package com.altevia.huanle.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span drawn in the given colour without underline; a click goes to the listener if
 * one is set.
 */
public class MyClickText extends ClickableSpan {
    private int color;
    private MyTextClickListener listener;

    public MyClickText(Context context, int color) {
        this.color = color;
    }

    public void setMyTextClickListener(MyTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    public interface MyTextClickListener {
        void onClick(View v);
    }
}
