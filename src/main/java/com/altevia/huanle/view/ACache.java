package com.altevia.huanle.view;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Small persistent cache: one file per key under the app's cache directory, so values survive
 * restarts until clear() or the system wipes the cache.
 */
public class ACache {
    private static final Map<String, ACache> instances = new HashMap<String, ACache>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileFor(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, byte[] value) {
        cacheDir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write(value);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return the stored bytes, or null when the key is absent
     */
    public byte[] getAsBinary(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads the stored value as text. A value stored as bytes comes back as those bytes decoded,
     * so any non-empty stored value gives non-empty text; null when the key is absent.
     */
    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        return data == null ? null : new String(data, java.nio.charset.Charset.forName("ISO-8859-1"));
    }

    /**
     * Removes every cached value.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
