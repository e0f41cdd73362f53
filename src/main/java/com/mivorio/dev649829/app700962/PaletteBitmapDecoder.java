/*
 * A Glide decoder that turns a stream into a Palette by peeking at its first byte. A 0 byte, which
 * PaletteEncoder writes ahead of its delegate's output, means the rest is a stored palette and
 * goes to the palette decoder. Anything else is decoded to a bitmap by the bitmap decoder, and a
 * palette is generated from it with the eight PaletteTargets. The bitmap resource is recycled as
 * soon as the palette is built.
 */
package com.mivorio.dev649829.app700962;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> {
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> paletteDecoder, com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

    private com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // A leading 0 byte marks a cached palette, anything else is decoded as a bitmap
        InputStream wrapper = source;
        // Peeking needs mark and reset; a BufferedInputStream supplies them when the source does
        // not.
        if(!wrapper.markSupported()) {
            wrapper = new BufferedInputStream(source);
        }
        if(!wrapper.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A mark limit of 1 covers the one byte read before reset, so the bitmap decoder sees the
        // stream from its start. An empty stream reads -1 and takes the bitmap path.
        wrapper.mark(1);
        boolean paletteSerialized = wrapper.read() == 0;
        wrapper.reset();

        com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> paletteResource;
        if(!paletteSerialized) {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(wrapper, width, height);
            try {
                // clearTargets drops the builder's default targets, so only the eight listed below
                // are matched.
                androidx.palette.graphics.Palette.Builder paletteBuilder = new androidx.palette.graphics.Palette.Builder(bitmapResource.get()).clearTargets();
                androidx.palette.graphics.Palette palette = paletteBuilder
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();

                // When no swatches were found, generate again with the target list cleared
                if(palette.getSwatches().isEmpty()) {

                    paletteBuilder = new androidx.palette.graphics.Palette.Builder(bitmapResource.get()).clearTargets();
                    paletteBuilder
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .clearTargets();
                    palette = paletteBuilder.generate();
                }
                paletteResource = new SimpleResource<>(palette);
            } finally {
                // Recycling in finally frees the bitmap even when palette generation throws.
                bitmapResource.recycle();
            }
        } else {
            // Consumes the 0 marker so the palette decoder gets only the bytes its own encoder
            // wrote.
            int check = wrapper.read();
            if(check != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            paletteResource = paletteDecoder.decode(wrapper, width, height);
        }
        return paletteResource;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }
}
