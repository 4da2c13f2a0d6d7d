/*
 * Draws a two-label switch: a rounded outline over the whole view, and a filled rounded button
 * covering one half, with the off text centred in the left half and the on text in the right.
 * Colours, sizes, texts and the corner radius come from XML attributes, falling back to the
 * defaults. Releasing a touch starts a 200 ms animation that slides the button across by half the
 * width. onDraw follows slidingX, and once the animator flags the end it flips isOpen, resets the
 * slide and notifies the listener.
 */
package com.altevia.huanle.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.altevia.huanle.R;

/**
 * 开关控件
 */
public class ToggleView extends View {
    // 默认颜色
    private static final int DEFAULT_BG_COLOR = 0xFF53C6FF;
    private static final int DEFAULT_BTN_COLOR = 0xFF53C6FF;
    private static final int DEFAULT_TEXT_OFF_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_TEXT_ON_COLOR = 0xFF666666;
    // 默认大小
    private static final int DEFAULT_TEXT_OFF_SIZE = 12;
    private static final int DEFAULT_TEXT_ON_SIZE = 12;
    private static final int DEFAULT_BG_COENER = 12;
    private RectF bgRect = new RectF();
    private RectF btnRect = new RectF();
    private Paint mBgPaint;
    private Paint mBtnPaint;
    private Paint mOffPaint;
    private Paint mOnPaint;
    // 开关是否打开
    private boolean isOpen;
    /**
     * Distance in pixels the button has moved during the current animation, from 0 up to half the
     * width.
     */
    private float slidingX;
    /**
     * Set by the animator when it ends. onDraw reads it to commit the new state and then clears
     * it.
     */
    private boolean isEnd;
    private int bgColor = DEFAULT_BG_COLOR;
    private int btnColor = DEFAULT_BTN_COLOR;
    private int textOffColor = DEFAULT_TEXT_OFF_COLOR;
    private int textOnColor = DEFAULT_TEXT_ON_COLOR;
    /**
     * Field initialisers run after the View super constructor, so getResources is available here.
     * Styled attributes may replace these values.
     */
    private int textOffSize = sp2px(DEFAULT_TEXT_OFF_SIZE);
    private int textOnSize = sp2px(DEFAULT_TEXT_ON_SIZE);
    private String textOff = "无";
    private String textOn = "有";
    private int bgCorner = dp2px(DEFAULT_BG_COENER);
    
    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToggleView);
        bgColor = ta.getColor(R.styleable.ToggleView_bg_color, bgColor);
        btnColor = ta.getColor(R.styleable.ToggleView_btn_color, btnColor);
        textOffColor = ta.getColor(R.styleable.ToggleView_text_off_color, textOffColor);
        textOnColor = ta.getColor(R.styleable.ToggleView_text_on_color, textOnColor);
        // getDimension returns pixels already scaled from the unit given in XML, and the cast
        // drops the fraction.
        textOffSize = (int) ta.getDimension(R.styleable.ToggleView_text_off_size, textOffSize);
        textOnSize = (int) ta.getDimension(R.styleable.ToggleView_text_on_size, textOnSize);
        // 未设置文字属性时保留默认文字
        String offText = ta.getString(R.styleable.ToggleView_text_off);
        if (offText != null) {
            textOff = offText;
        }
        String onText = ta.getString(R.styleable.ToggleView_text_on);
        if (onText != null) {
            textOn = onText;
        }
        bgCorner = (int) ta.getDimension(R.styleable.ToggleView_bg_corner, bgCorner);
        ta.recycle();
        
        init();
    }
    
    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(bgColor);
        // The stroke style makes the background an outline, while the button paint fills.
        mBgPaint.setStyle(Paint.Style.STROKE);

        mBtnPaint = new Paint();
        mBtnPaint.setAntiAlias(true);
        mBtnPaint.setColor(btnColor);
        mBtnPaint.setStyle(Paint.Style.FILL);

        mOffPaint = new Paint();
        mOffPaint.setAntiAlias(true);
        mOffPaint.setColor(textOffColor);
        mOffPaint.setTextSize(textOffSize);

        mOnPaint = new Paint();
        mOnPaint.setAntiAlias(true);
        mOnPaint.setColor(textOnColor);
        mOnPaint.setTextSize(textOnSize);
    }

    float cx1;
    float cx2;
    float cy;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        bgRect.left = 0;
        bgRect.top = 0;
        bgRect.right = getWidth();
        bgRect.bottom = getHeight();

        // Open: the button starts on the right half and moves left as slidingX grows; with width
        // 200 it goes from 100..200 to 0..100. The text colours are swapped so that, at rest, the
        // label under the button uses textOffColor.
        if (isOpen) {
            btnRect.left = getWidth() * 0.5f - slidingX;
            btnRect.top = 0;
            btnRect.right = getWidth() - slidingX;
            btnRect.bottom = getHeight();
            mOffPaint.setColor(textOnColor);
            mOnPaint.setColor(textOffColor);

            // 动画结束时
            if (isEnd) {
                // The slide is done. This commits the closed state, resets slidingX so the next
                // frame draws the button at rest on the left, and restores the closed colours
                // before notifying.
                isOpen = false;
                isEnd = false;
                slidingX = 0;
                mOffPaint.setColor(textOffColor);
                mOnPaint.setColor(textOnColor);
                if (mListener != null) {
                    mListener.onToggleChange(isOpen);
                }
            }
        } else {
            // Closed: the button starts on the left half and moves right; with width 200 it goes
            // from 0..100 to 100..200.
            btnRect.left = slidingX;
            btnRect.top = 0;
            btnRect.right = getWidth() * 0.5f + slidingX;
            btnRect.bottom = getHeight();
            mOffPaint.setColor(textOffColor);
            mOnPaint.setColor(textOnColor);
            
            if (isEnd) {
                // Mirror of the open branch. Because the flip happens only inside onDraw, the new
                // state takes effect on the first draw after onAnimationEnd.
                isOpen = true;
                isEnd = false;
                slidingX = 0;
                mOffPaint.setColor(textOnColor);
                mOnPaint.setColor(textOffColor);
                if (mListener != null) {
                    mListener.onToggleChange(isOpen);
                }
            }
        }

        // The baseline sits two thirds down the height. Each label is centred in its half: with
        // width 200 and a text 12 px wide, cx1 = 50 - 6 = 44 and cx2 = 100 + 50 - 6 = 144.
        cy = getHeight() / 1.5f;
        cx1 = getWidth() * 0.5f / 2 - mOffPaint.measureText(textOff) / 2;
        cx2 = getWidth() * 0.5f + getWidth() * 0.5f / 2 - mOnPaint.measureText(textOn) / 2;

    
        canvas.drawRoundRect(bgRect, bgCorner, bgCorner, mBgPaint);
        canvas.drawRoundRect(btnRect, bgCorner, bgCorner, mBtnPaint);
        canvas.drawText(textOff, cx1, cy, mOffPaint);
        canvas.drawText(textOn, cx2, cy, mOnPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release starts the toggle. Returning true for every event, the down included,
        // keeps the view receiving the later up.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                slidingX = 0;
                // Multiplied by the width, 0..0.5 gives slidingX from 0 to half the width, the
                // full travel of the button.
                ValueAnimator va = ObjectAnimator.ofFloat(0, 0.5f);
                va.setDuration(200);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        slidingX = value * getWidth();
                        invalidate();
                    }
                });
                va.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        isEnd = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onDraw consumes this flag, so the state flips only when a frame is drawn
                        // after this point.
                        isEnd = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                va.start();
                break;
        }
        return true;
    }
    
    /**
     * 获取开关状态
     * @return [0:无,1:有]
     */
    public int getToggleState() {
        return isOpen ? 1 : 0;
    }
    
    /**
     * Converts using the display density; the cast truncates, so 12 dp at density 1.5 gives 18.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
                .getDisplayMetrics());
    }
    
    public OnToggleChangeListener mListener;

    public interface OnToggleChangeListener {
        public void onToggleChange(boolean isOpen);
    }
    
    public void setOnToggleChangeListener(OnToggleChangeListener listener) {
        this.mListener = listener;
    }
}
