/*
 * Draws a circular progress ring: a translucent dark full-length track, with a coloured arc over
 * it. Both arcs start at the top and run counterclockwise. onMeasure stores the width and a
 * radius, and onDraw centres on half the width along both axes, so the ring relies on the view
 * being at least as tall as it is wide. setCurrValue turns a value into a sweep angle and redraws.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 增强型View视图
 */
public class EnhanceProgressBar extends View {

    private Paint mInnerPaint;
    private Paint mOuterPaint;
    private int mWidth,mR;
    private int mCurrRotate = 0;

    public EnhanceProgressBar(Context context) {
        super(context);
        init();
    }

    public EnhanceProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnhanceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setColor(Color.parseColor("#4D000000"));
        mInnerPaint.setStrokeWidth(20);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);

        mOuterPaint = new Paint();
        mOuterPaint.setAntiAlias(true);
        mOuterPaint.setColor(Color.parseColor("#FF8CFFF0"));
        mOuterPaint.setStrokeWidth(20);
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size comes from the default measurement, so the height is not forced to
        // match the width used for drawing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The inset of 20 matches the stroke width, so the 20 px stroke and its round caps stay
        // inside the view.
        mR = mWidth / 2 - 20;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(mWidth / 2, mWidth / 2);//将坐标原点移到视图中心

        canvas.save();

        RectF rect = new RectF(-mR, -mR, mR, mR);//定义的圆弧的形状和大小的界限
        canvas.drawArc(rect, 270, -270, false, mInnerPaint);//从顶部（270度）开始逆时针画270度

        //mCurrRotate是当前度数的值，是负数是因为旋转方向为逆时针
        canvas.drawArc(rect, 270, mCurrRotate, false, mOuterPaint);
    }

    public void setCurrValue(int currValue) {
        // The multiplication happens before the integer division, so 50000 gives -360 (a full
        // ring) and 12500 gives -90; values above 50000 sweep more than a full turn.
        this.mCurrRotate = -360 * currValue / 50000;

        invalidate();
    }

}
