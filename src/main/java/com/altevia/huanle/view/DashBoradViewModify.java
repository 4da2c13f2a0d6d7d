/*
 * Draws a gauge: a background bitmap stretched into a rectangle, with a needle bitmap rotated
 * about a pivot by the current value. onMeasure derives the height from the width and stores
 * centerX. onDraw uses centerX for the background bounds and for both coordinates of the pivot.
 * init decodes both bitmaps once at construction, and setCurrent stores the angle and requests a
 * redraw.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.huanle.R;
import com.altevia.huanle.util.Logger;

public class DashBoradViewModify extends View {
	private Paint circlePaint;
	private Bitmap bitmapLocation;
	private RectF arcRect;
	private int bitmapWidth;
	private int bitmapHeight;
	private int centerX;
	private Bitmap bg;
	private RectF bgRect;
	private float current=0;
	private Matrix mMatrix;

	public float getCurrent() {
		return current;
	}

	/**
	 * The value is in degrees and is added to the fixed -28 degree base rotation; invalidate makes
	 * onDraw run again with it.
	 */
	public void setCurrent(float current) {
		this.current = current;
		invalidate();
	}

	public DashBoradViewModify(Context context) {
		super(context);
		init();
	}

	public DashBoradViewModify(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DashBoradViewModify(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		bitmapLocation= BitmapFactory.decodeResource(getResources(), R.mipmap.point_3);
		bitmapWidth=bitmapLocation.getWidth();
		bitmapHeight=bitmapLocation.getHeight();
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bg=BitmapFactory.decodeResource(getResources(), R.mipmap.dashboard_3);
		bgRect=new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a width of 800, centerX is 400, so the background spans left 50, top 50, right 750
		// and bottom at the view height.
		bgRect.left=centerX/8;
		bgRect.top=centerX/8;
		bgRect.right=centerX+centerX*7/8f;
		bgRect.bottom=getHeight();
		canvas.drawBitmap(bg, null, bgRect, circlePaint);
		canvas.save();
		// 以中心为原点，按当前值旋转指针
		canvas.translate(centerX,centerX);
		canvas.rotate(-28+current);
		mMatrix=new Matrix();
		mMatrix.postScale(0.7f, 0.7f);
		// Integer arithmetic truncates these terms. The scale is applied first, so the translation
		// is in canvas pixels: the needle is shifted left by about 7/8 of centerX, and up by half
		// the unscaled bitmap height.
		mMatrix.postTranslate(-centerX *7/8-bitmapWidth *3/8*10/10+ Logger.dpToPx(getContext(),10)*10/10,-bitmapHeight/2);
		canvas.drawBitmap(bitmapLocation,mMatrix,circlePaint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored; the height comes only from the width.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The tangent term is about 0.268, so a width of 800 gives a height of 507.
		int height = (int) (width * (1+Math.tan(0.2617993877991494)) / 2);
		centerX = width/2;
		setMeasuredDimension(width, height);
	}
}
