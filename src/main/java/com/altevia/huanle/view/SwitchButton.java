package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * iOS-style on/off switch: a rounded track, blue when on and grey when off, with a white knob.
 * A tap toggles it. The OnCheckedChangeListener hears only the user's toggles; setChecked from
 * code changes the state silently, so a screen can show a stored state without re-running the
 * action the listener starts.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnCheckedChangeListener userListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.userListener = listener;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (userListener != null) {
            userListener.onCheckedChanged(this, isChecked());
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? 0xff01c0ff : 0xffdddddd);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
