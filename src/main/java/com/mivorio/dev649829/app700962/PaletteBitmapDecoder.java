package com.mivorio.dev649829.app700962;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a palette either from a cached serialized form or by generating it from a decoded
 * bitmap.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        // A leading 0 byte marks a cached palette, anything else is decoded as a bitmap
        InputStream wrapper = source;
        // Peeking needs mark/reset, so an unmarkable stream is buffered.
        if(!wrapper.markSupported()) {
            wrapper = new BufferedInputStream(source);
        }
        if(!wrapper.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Reads one byte and rewinds. The bitmap decoder must see the stream from its first byte.
        wrapper.mark(1);
        boolean paletteSerialized = wrapper.read() == 0;
        wrapper.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> paletteResource;
        if(!paletteSerialized) {
            // Bitmap path: the palette is built from eight custom targets.
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(wrapper, width, height);
            try {
                android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(bitmapResource.a()).a();
                android.support.v7.d.b palette = paletteBuilder
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH)
                        .b();

                // When no swatches were found, generate again with the target list cleared
                if(Collections.unmodifiableList(palette.a).isEmpty()) {

                    // Rebuilds with the target list cleared when the targeted pass yielded no
                    // swatches.
                    paletteBuilder = new android.support.v7.d.b.a(bitmapResource.a()).a();
                    paletteBuilder
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH)
                        .a.clear();
                    palette = paletteBuilder.b();
                }
                paletteResource = new c_2<>(palette);
            } finally {
                // The bitmap is released even if palette generation throws, because only the
                // palette is kept.
                bitmapResource.c();
            }
        } else {
            // Cached path: the marker byte is consumed here so the inner decoder starts at the
            // serialized data.
            int check = wrapper.read();
            if(check != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            paletteResource = paletteDecoder.a(wrapper, width, height);
        }
        return paletteResource;
    }

    @Override
    public final com.bumptech.glide.load.b.l<android.support.v7.d.b> a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }
}
