/*
 * Keeps decoded asset photos in one process-wide LRU map from asset path to drawable, capped by
 * total bitmap bytes. loadDrawable answers from the map or starts an ImageLoadTask, which decodes
 * in the background and calls put to fill it.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app-wide cache of decoded asset photos, keyed by asset path and sized by bytes to an eighth
 * of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // An eighth of the maximum heap, clamped to int range because LruCache takes an int; a 512
        // MB heap gives 67108864 bytes.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        this.drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Each entry counts as its bitmap's byte size, so the cap above is in bytes, not
                // in entries.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset, or null after starting the task that loads it
     * into the cache and then into the task's view.
     */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = this.drawables.get(assetPath);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        this.drawables.put(assetPath, drawable);
    }
}
