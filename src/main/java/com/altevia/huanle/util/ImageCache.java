/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader through a lazily created
 * singleton. It evicts the least recently used bitmaps once their total byte size passes the
 * limit.
 */
package com.altevia.huanle.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache shared by every Volley ImageLoader, sized to an eighth of the heap.
 */
public class ImageCache implements ImageLoader.ImageCache {

    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // Example: with a 256 MB heap limit the cache holds up to 32 MB of bitmaps.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measuring in bytes makes the limit a byte budget rather than an entry count.
                return bitmap.getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
