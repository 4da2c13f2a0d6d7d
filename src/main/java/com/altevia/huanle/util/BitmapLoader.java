package com.altevia.huanle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Decodes image files (signature pictures) into Bitmaps.
 */
public class BitmapLoader {

    /**
     * Returns null for an empty path or a file that is missing or not an image.
     */
    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
