/*
 * A Glide encoder that writes a 0 byte before its delegate's output. PaletteBitmapDecoder uses
 * that byte to tell a stored palette from image data.
 */
package com.mivorio.dev649829.app700962;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<androidx.palette.graphics.Palette> {
    private final com.bumptech.glide.load.ResourceEncoder<androidx.palette.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<androidx.palette.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    private boolean writePalette(com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> resource, OutputStream os) {
        boolean result = false;
        try {
            os.write(0); // first byte acts as dummy magic
            // The result is the delegate's. An IOException from the marker write or from the
            // delegate gives false, possibly after the marker byte was already written.
            result = encoder.encode(resource, os);
        } catch(IOException e) {
            // Cannot write
        }
        return result;
    }

    @Override
    public final boolean encode(com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> data, OutputStream os) {
        return writePalette(data, os);
    }
}
