/*
 * Rotates the incoming bitmap when rotate is not a multiple of 360. It then paints the bitmap
 * through a BitmapShader into an output of the same size, keeping only a rounded rectangle inset
 * by margin. The output is taken from Glide's BitmapPool when the pool has one. getId encodes
 * every parameter, so Glide's cache keeps differently configured instances apart.
 */
package com.altevia.huanle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that first rotates the picture by the given degrees (ID photos come in
 * sideways) and then clips it to a rectangle with rounded corners, inset by margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;
    private final int rotate;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType, int rotate) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
        this.rotate = rotate;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;
        // A rotation of 0 or 360 skips the copy. A rotation of 90 or 270 swaps width and height,
        // and the output takes the swapped sizes.
        if (rotate % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            source = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With a 200 by 100 source and margin 10, the shape spans x 10 to 190 and y 10 to 90, and
        // radius is used for both corner radii.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Only the rotated copy made here is recycled, after drawing from it. toTransform itself
        // is never recycled here.
        if (source != toTransform) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType="
                + cornerType.name() + ", rotate=" + rotate + ")";
    }
}
