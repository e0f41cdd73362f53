package com.mivorio.dev649829.app700962;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before the inner encoding. The decoder uses this byte to tell a cached
 * palette from image data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    /**
     * Returns false if the marker or the inner encoding fails. A write failure is swallowed.
     */
    private boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean result = false;
        try {
            os.write(0); // first byte acts as dummy magic
            result = encoder.a(resource, os);
        } catch(IOException e) {
            // Cannot write
        }
        return result;
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>)data, os);
    }
}
