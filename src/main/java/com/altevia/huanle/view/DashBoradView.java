/*
 * Draws a gauge background and an animated needle for a score. setAngele maps the score to a
 * target rotation, total, using piecewise-linear bands, then starts a thread that steps current
 * toward it every 25 ms. On each step the thread reports the score matching current to the
 * listener and requests a redraw. onDraw draws the background into a rect derived from centerX
 * and, once any score has been set, the needle rotated by current. onMeasure sets the height from
 * the width.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.huanle.R;
import com.altevia.huanle.util.Logger;

public class DashBoradView extends View {
	private Bitmap bg;
	private TextPaint textPaint; // 文字画笔
	private Paint mPaint;
	private String[] texts;// 文字
	private Bitmap bitmapLocation;// 指针
	private int bitmapWidth, bitmapHeight;
	private Paint circlePaint;
	private RectF rect;
	private int centerX, centerY;

	private float current = 0.0f;
	private float total = 0.0f;

	private OnListener listener;

	public void setOnListener(OnListener listener) {
		this.listener = listener;
	}

	private float angele;
	private Matrix matrix;

	private float speed;

	public DashBoradView(Context context) {
		super(context);
		init();
	}

	public DashBoradView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DashBoradView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public interface OnListener {
		void setAngle(float angele);
	}

	private boolean isRotating = false;

	/**
	 * Each setAngele call increments this, and an older thread that sees a different value stops,
	 * so only the latest call moves current. current is not reset, so a new animation starts from
	 * where the last one stopped; if it is already at or past total, it snaps to total in one
	 * step.
	 */
	private int generation; // 当前动画编号

	public void setAngele(int angele) {
		// Each call sets isRotating, and onDraw draws the pointer only while it is true, so the
		// pointer stays visible once a score has been set.
		isRotating = true;
		final int gen;
		synchronized (this) {
			gen = ++generation;
		}
		// Scores up to 350 give total 0 and speed 0, so the needle returns to its start at once.
		// Example: score 600 falls in 550–650, total = 2500/110 + 90 ≈ 112.7 degrees and speed ≈
		// 0.94, about 120 steps (3 s) from zero.
		if (angele <= 350) {
			total = 0.0f;
			speed = total / 60;
		} else if (angele <= 500) {
			// The thread below applies the inverse of each band's formula with the same constants,
			// so when current reaches total the listener receives the original score, up to float
			// rounding.
			total = ((angele - 350) * 40) / 155.0f;
			speed = total / 60;
		} else if (angele <= 550) {
			total = ((angele - 500) * 50) / 53.0f + 40;
			speed = total / 90;
		} else if (angele <= 650) {
			total = ((angele - 550) * 50) / 110.0f + 90;
			speed = total / 120;
		} else if (angele <= 700) {
			total = ((angele - 650) * 50) / 65.0f + 140;
			speed = total / 160;
		} else if (angele <= 750) {
			total = (((angele - 700) * 40) / 80.0f + 190);
			speed = total / 190;
		} else {
			// Above 750, each 1000 points adds only 2 degrees, so the needle barely moves past
			// 230.
			total = ((angele - 750) * 2) / 1000.0f + 230;
			speed = total / 60;
		}

		new Thread() {
			@Override
			public void run() {
				super.run();
				boolean flag = true;
				while (flag) {
					// One step every 25 ms; the loop ends after the step that reaches total, or
					// when a newer call changes generation.
					SystemClock.sleep(25);
					synchronized (DashBoradView.this) {
						if (gen != generation) {
							break;
						}
						current += speed; // 一定要保证current的速度小于total
						if (current >= total) { // 让current慢慢变到指定的角度
							flag = false;
							current = total;
						}
					}

					// Called on this background thread, not the UI thread, so a listener that
					// touches views must post to the UI thread itself.
					if (listener != null) {
						if (current <= 40)
							listener.setAngle(350
									+ ((current / 40) * (155.0f)));
						else if (current <= 90)
							listener.setAngle(500
									+ (((current - 40) / 50) * (53.0f)));
						else if (current <= 140) {
							listener.setAngle((((current - 90) / 50) * (110.0f))
									+ 550);
						} else if (current <= 190) {
							listener.setAngle((((current - 140) / 50) * 65.0f)
									+ 650);
						} else if (current <= 230) {
							listener.setAngle((((current - 190) / 40) * 80.0f)
									+ 700);
						} else {
							listener.setAngle(((current - 230) * 1000 / 2)
									+ 750);
						}
					}
					// postInvalidate is used because this runs off the UI thread.
					postInvalidate();

				}
			}
		}.start();
	}

	private void init() {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(20);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		texts = new String[] { "350", "较差", "500", "一般", "650", "良好", "700",
				"优秀", "750", "极好", "850" };
		 bitmapLocation = BitmapFactory.decodeResource(getResources(),
		 R.mipmap.point_3);
		bitmapWidth = bitmapLocation.getWidth();
		bitmapHeight = bitmapLocation.getHeight();
		 bg = BitmapFactory.decodeResource(getResources(),
		 R.mipmap.dashboard_3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect = new RectF();
		// The background spans from centerX/8 to centerX*15/8 across and down to the full height;
		// e.g. width 800 gives centerX 400 and a rect from (50, 50) to (750, height).
		rect.left = this.centerX / 8;
		rect.top = this.centerX / 8;
		rect.right = this.centerX + (this.centerX * 7 / 8f);
		rect.bottom = this.getHeight();
		canvas.drawBitmap(bg, null, rect, mPaint); // 画背景
		canvas.save();

		if (isRotating) {
			circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			canvas.save();
			canvas.translate(this.centerX, this.centerX);
			// The canvas pivots at (centerX, centerX), and the -28 offset is the needle's position
			// when current is 0.
			canvas.rotate(-28 + current);// 默认到直线大概-28度
			matrix = new Matrix();
			// The needle is scaled to 70% and shifted left of the pivot, centred vertically on it,
			// so rotating the canvas swings it around the dial centre.
			matrix.postScale((float) 0.7, (float) 0.7);
			matrix.postTranslate((-this.centerX * 7 / 8 - bitmapWidth * 3 / 8)
					* 10 / 10f + Logger.dpToPx(getContext(), 10) * 10 / 10f,
					-bitmapHeight / 2);
			canvas.drawBitmap(bitmapLocation, matrix, circlePaint);
			canvas.restore();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		double radian = (15.0 * Math.PI) / 180;
		// The height is width/2 * (1 + tan 15°), about 0.634 of the width; e.g. 800 gives 507. The
		// width is taken from the spec size whatever its mode.
		int height = (int) ((1 + Math.tan(radian)) * width / 2);
		centerX = width / 2;
		centerY = width / 2;
		setMeasuredDimension(width, height);
	}
}
