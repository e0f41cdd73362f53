/*
 * Puts a loaded bitmap into an image view, held softly, only while the view still exists and its
 * string tag matches the given tag, ignoring case.
 */
package com.mivorio.dev649829.app700962;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTagCallback implements ImageCache.ImageLoadCallback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewTagCallback(ImageView view, String tag) {
        viewRef = new SoftReference<>(view);
        expectedTag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();

        if (view != null) {
            Object currentTag = view.getTag();
            if (currentTag instanceof String && ((String)currentTag).equalsIgnoreCase(expectedTag)) {
                view.setImageDrawable(drawable);
                // Clearing the tag means a later callback with the same tag no longer matches and
                // cannot replace this image.
                view.setTag(null);
            }
        }
    }
}
