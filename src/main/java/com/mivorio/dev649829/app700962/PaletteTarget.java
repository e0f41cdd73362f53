/*
 * A Glide target that asks for the source at its original size and passes the resulting palette to
 * a callback. Start and failure events go only to the base class.
 */
package com.mivorio.dev649829.app700962;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget<androidx.palette.graphics.Palette> {
    PaletteCallback callback;

    private final int width;
	private final int height;

    private PaletteTarget(PaletteCallback callback, byte defaultSize) {
        this.callback = callback;
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which isValidDimensions accepts, so
        // getSize reports it instead of throwing.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    public PaletteTarget(PaletteCallback callback) {
        this(callback, (byte)0);
    }

    @Override
    public final void onLoadStarted(Drawable result) {
        super.onLoadStarted(result);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + this.width + " and height: " + this.height
                    + ", either provide dimensions in the constructor" + " or call override()");
        } else {
            cb.onSizeReady(width, height);
        }
    }

    @Override
    public final void onLoadFailed(Exception error, Drawable result) {
        super.onLoadFailed(error, result);
    }

    @Override
    public final void onResourceReady(androidx.palette.graphics.Palette resource, com.bumptech.glide.request.animation.GlideAnimation<? super androidx.palette.graphics.Palette> transition) {
        // The callback field is package-visible and may be null; in that case the palette is
        // dropped.
        if(callback != null) {
            callback.onPaletteReady(resource);
        }
    }
}
