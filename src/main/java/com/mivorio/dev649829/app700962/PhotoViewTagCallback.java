/*
 * Sets a loaded bitmap on a PhotoView, held softly, only while the view exists and its string tag
 * equals the expected tag, ignoring case.
 */
package com.mivorio.dev649829.app700962;

import android.graphics.drawable.BitmapDrawable;

import uk.co.senab.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagCallback implements ImageCache.ImageLoadCallback {
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewTagCallback(PhotoView view, String tag) {
        viewRef = new SoftReference<>(view);
        expectedTag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoView view = viewRef.get();

        if (view != null) {
            Object currentTag = view.getTag();
            if (currentTag instanceof String && ((String)currentTag).equalsIgnoreCase(expectedTag)) {
                view.setImageDrawable(drawable);
                // Clearing the tag keeps any later load with the same tag from replacing this
                // image.
                view.setTag(null);
            }
        }
    }
}
