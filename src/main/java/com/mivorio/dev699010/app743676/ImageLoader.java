package com.mivorio.dev699010.app743676;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Loads asset images through a memory cache keyed by asset path; one per app.
 */
final class ImageLoader {
    private static ImageLoader instance;

    final LruCache<String, BitmapDrawable> cache;

    /**
     * With a 256 MB heap, the cache holds 32,768 KB of bitmaps.
     */
    private ImageLoader() {
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in kilobytes, like the limit. A 512×512 ARGB_8888 bitmap is 1,048,576
                // bytes, which is 1024 KB.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * @return the cached image at once, or null after starting the task that loads it
     */
    BitmapDrawable load(String assetPath, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            task.execute();
        }
        return cached;
    }
}
