// Stand-in for the WaveView library (com.gelitenight.waveview), which can't be had. It is not the
// library's code: written from the calls in fragments/MyFragment and util/WaveAnimator. It draws
// two sine waves (behind and front colours) filling the lower half of the view; waveShiftRatio
// (0..1, animated by WaveAnimator through ObjectAnimator) shifts them by that part of a wavelength.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public enum ShapeType {
        SQUARE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.SQUARE;
    private int behindColor = Color.argb(40, 255, 255, 255);
    private int frontColor = Color.argb(60, 255, 255, 255);
    private boolean showWave;
    private float waveShiftRatio;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindColor = behindWaveColor;
        frontColor = frontWaveColor;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (!showWave || w == 0 || h == 0) {
            return;
        }
        // The behind wave is drawn a quarter wavelength ahead of the front one.
        drawWave(canvas, w, h, behindColor, waveShiftRatio + 0.25f);
        drawWave(canvas, w, h, frontColor, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, int w, int h, int color, float shift) {
        float amplitude = h * 0.05f;
        float level = h * 0.5f;
        double k = 2 * Math.PI / w;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x++) {
            path.lineTo(x, (float) (level + amplitude * Math.sin(k * x + 2 * Math.PI * shift)));
        }
        path.lineTo(w, h);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
