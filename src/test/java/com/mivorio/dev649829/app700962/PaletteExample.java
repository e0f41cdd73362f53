/*
 * Drives the palette pipeline once, end to end, and prints what it sees instead of asserting. The
 * one-element array original carries the first palette from the decode step into the callback,
 * which runs last and compares it with the copy read back from the cache. The size the target
 * reports is reused for both decodes.
 */
package com.mivorio.dev649829.app700962;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Objects;

/**
 * The README's palette example: the pipeline as Glide drives it, on an image of four colours. The
 * target gives the size, the image is decoded to a palette, the palette is cached and the cache
 * decoded back, and the target hands the palette to the callback. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteExample {

    @Test
    public void run() throws Exception {
        PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));
        PaletteEncoder encoder = new PaletteEncoder(new SerializedPaletteEncoder());
        // An array lets the lambda read a palette that is assigned later. The callback fires only
        // at the final step, after it has been set.
        Palette[] original = new Palette[1];
        PaletteTarget target = new PaletteTarget(cached -> {
            System.out.println("After the cache:  " + swatches(cached));
            // The swatch lists and the target lists are compared first. Then the chosen swatch of
            // each target is compared, because equal lists alone would not prove that each target
            // picked the same swatch.
            boolean equal = original[0].getSwatches().equals(cached.getSwatches()) && original[0].getTargets().equals(cached.getTargets());
            for (Target each : cached.getTargets()) {
                equal &= Objects.equals(original[0].getSwatchForTarget(each), cached.getSwatchForTarget(each));
            }
            System.out.println("Equal (swatches, targets, swatch of each target): " + equal);
        });
        int[] size = new int[2];
        // The size arrives in the callback, so the array holds it before decoding.
        // PalettePipelineTest shows that both sides are SIZE_ORIGINAL.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });

        // The same decoder reads both the PNG here and the cached bytes at the end.
        original[0] = decoder.decode(new ByteArrayInputStream(PalettePipelineTest.image()), size[0], size[1]).get();
        System.out.println("From the image:   " + swatches(original[0]));
        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        encoder.encode(new SimpleResource<>(original[0]), cache);
        // The first cached byte is the marker that PalettePipelineTest expects to be 0.
        System.out.println("Cache: " + cache.size() + " bytes, marker byte " + cache.toByteArray()[0]);
        target.onResourceReady(decoder.decode(new ByteArrayInputStream(cache.toByteArray()), size[0], size[1]).get(), null);
    }

    private static String swatches(Palette palette) {
        StringBuilder text = new StringBuilder();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            // Masking drops the alpha byte, so each colour prints as six hex digits, followed by
            // its pixel count.
            text.append(String.format("#%06x x%d  ", swatch.getRgb() & 0xffffff, swatch.getPopulation()));
        }
        return text.toString();
    }
}
