package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bundled images off the main thread and keeps the recent ones in memory.
 */
final class ImageCache {

    interface ImageLoadCallback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private static ImageCache instance;

    /**
     * Synchronized so that two threads never create two caches. Keeping only the application
     * context means no activity is held by the singleton.
     */
    static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so images are decoded one at a time, in request order.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    // Sized in bytes: an eighth of the memory the app may use.
    private final LruCache<String, BitmapDrawable> cache =
        new LruCache<String, BitmapDrawable>((int)Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            // Counts each entry by its bitmap's bytes to match the byte-sized maximum. Example: a
            // 256 MB heap gives a 32 MB cache. The min keeps the int cast from overflowing.
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };

    private ImageCache(Context context) {
        resources = context.getResources();
    }

    /**
     * Returns the cached image at once; otherwise returns null, loads the image and hands it to
     * the callback on the main thread. An image that cannot be read is not handed on.
     */
    BitmapDrawable load(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the asset stream even when decoding throws.
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    // decodeStream gives null for data it cannot read. Such an image is neither
                    // cached nor handed on, and the callback is never called.
                    if (drawable.getBitmap() == null) {
                        return;
                    }
                    // Runs on the loader thread. LruCache synchronizes its own access.
                    cache.put(assetPath, drawable);
                    // Posted so that the callback runs on the main thread and may touch views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Two requests for the same uncached path before the first finishes decode the image
        // twice.
        return null;
    }
}
