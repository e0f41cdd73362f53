package com.mivorio.dev649829.app700962;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes only the resulting palette to a callback. Load and fail events go to
 * the base class.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    PaletteCallback callback;

    private final int width;
	private final int height;

    private PaletteTarget(PaletteCallback callback, byte defaultSize) {
        this.callback = callback;
        // Integer.MIN_VALUE for both dimensions requests the original size from Glide.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    public PaletteTarget(PaletteCallback callback) {
        this(callback, (byte)0);
    }

    @Override
    public final void a(Drawable result) {
        super.a(result);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // Rejects dimensions unless both are positive or the original-size marker.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + this.width + " and height: " + this.height
                    + ", either provide dimensions in the constructor" + " or call override()");
        } else {
            cb.a(width, height);
        }
    }

    @Override
    public final void a(Exception error, Drawable result) {
        super.a(error, result);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        android.support.v7.d.b palette = (android.support.v7.d.b)resource;
        // A null callback discards the result.
        if(callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
