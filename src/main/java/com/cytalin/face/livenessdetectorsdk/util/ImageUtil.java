package com.cytalin.face.livenessdetectorsdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ImageUtil
 */
public class ImageUtil {
    
    /**
     * convertBitmapToJPEGByteArray
     * 
     * @param bitmap
     *            origin Bitmap
     * @param quality
     *            JPEG quality
     * @return byte array containing the JPEG data.
     */
    public static byte[] bitmapToJpeg(Bitmap bitmap, int quality) {
        // The bytes are taken before flush and close, so an IOException from those calls still
        // returns the filled array. Null is returned only if the exception comes earlier.
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream bitmapOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bitmapOutputStream);
            byteArray = bitmapOutputStream.toByteArray();
            bitmapOutputStream.flush();
            bitmapOutputStream.close();
        } catch (IOException e) {
            LogUtil.info("ImageUtil", "convertBitmapToJPEGByteArray fail", e);
        }
        return byteArray;
    }

    /**
     * argbToJpeg
     * 
     * @param argbData
     *            ARGB format data
     * @param width
     *            image width
     * @param height
     *            image height
     * @param quality
     *            JPEG quality
     * @return byte array containing the JPEG data.
     */
    public static byte[] argbToJpeg(int[] argbData, int width, int height, int quality) {
        // Returns null when argbData is null or either dimension is zero or negative.
        byte[] byteArray = null;
        LogUtil.debug("ImageUtil", "convertARGBDataToJpegByteArray: width: " + width + ", height: " + height + " , argb raw data: " + argbData);
        if (argbData != null && width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width, so argbData is read as tightly packed rows of at least
            // width*height ints. For example, 640x480 needs 307200 ints.
            bitmap.setPixels(argbData, 0, width, 0, 0, width, height);
            byteArray = bitmapToJpeg(bitmap, quality);
        }
        return byteArray;
    }
}
