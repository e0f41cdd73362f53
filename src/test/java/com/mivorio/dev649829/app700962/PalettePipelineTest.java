/*
 * Robolectric tests, run with native graphics, of the palette pipeline: PaletteBitmapDecoder
 * turning a PNG or cached bytes into a palette, PaletteEncoder writing the cache, PaletteTarget
 * asking for a size and delivering, and the Glide module's decode format. The static helpers
 * image, decoder, encode and decode are shared with PaletteExample.
 */
package com.mivorio.dev649829.app700962;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PalettePipelineTest {

    /** A PNG of four colour blocks of different sizes. */
    static byte[] image() {
        // The whole 40x40 square starts red. The rectangles then cover rows 0-9 at width 30 (300
        // px), rows 10-19 at width 20 (200 px) and rows 20-29 at width 10 (100 px), which leaves
        // 1000 red pixels, so each colour has a different population.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xffd02030);
        Paint paint = new Paint();
        int[] colours = {0xff102060, 0xfff0e090, 0xff607060};
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(0, 10 * i, 10 * (3 - i), 10 * i + 10, paint);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so exactly these four colours reach the decoder.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    static PaletteBitmapDecoder decoder() {
        return new PaletteBitmapDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));
    }

    static byte[] encode(Palette palette) {
        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        // The encoder must report success, or the helper fails the test at once.
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), cache));
        return cache.toByteArray();
    }

    static Palette decode(byte[] bytes) throws IOException {
        // Both sides are SIZE_ORIGINAL, the size that PaletteTarget asks for.
        return decoder().decode(new ByteArrayInputStream(bytes), SIZE_ORIGINAL, SIZE_ORIGINAL).get();
    }

    @Test
    public void imagePaletteComesBackFromTheCacheToTheCallback() throws Exception {
        Palette palette = decode(image());
        // The image yields one swatch per colour block. The targets must be exactly the eight of
        // PaletteTargets, in declaration order.
        assertEquals(4, palette.getSwatches().size());
        assertEquals(Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
                PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH), palette.getTargets());

        Palette[] delivered = new Palette[1];
        // The palette makes the whole trip: it is encoded to cache bytes, decoded again and
        // delivered by the target.
        new PaletteTarget(p -> delivered[0] = p).onResourceReady(decode(encode(palette)), null);
        assertEquals(palette.getSwatches(), delivered[0].getSwatches());
        assertEquals(palette.getTargets(), delivered[0].getTargets());
        int found = 0;
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), delivered[0].getSwatchForTarget(target));
            found += palette.getSwatchForTarget(target) == null ? 0 : 1;
        }
        // Exactly four targets find a swatch. The other four stay null and must still be null
        // after the round trip.
        assertEquals(4, found);
    }

    @Test
    public void cacheStartsWithMarkerAndBadCacheFailsWithIOException() throws Exception {
        byte[] cache = encode(decode(image()));
        assertEquals(0, cache[0]);
        // Byte 1, 0xac, begins the stream header that ObjectOutputStream writes.
        assertEquals((byte) 0xac, cache[1]); // then the serialized palette
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        other.write(0);
        ObjectOutputStream out = new ObjectOutputStream(other);
        out.writeObject(new Other());
        out.close();
        // There are three bad caches: the marker alone, a valid cache cut in half, and the marker
        // followed by a serialized object of another class. Each must fail with IOException and
        // with no other exception.
        for (byte[] bad : new byte[][] {{0}, Arrays.copyOf(cache, cache.length / 2), other.toByteArray()}) {
            try {
                decode(bad);
                fail();
            } catch (IOException expected) {
            }
        }
        // Only a palette is read from the cache: no other class is ever made from it.
        assertFalse(Other.read);
    }

    /** Any other serializable class; records whether it was read. */
    static class Other implements Serializable {
        static boolean read;

        /**
         * Java serialization calls this only when it builds an Other, so read stays false as long
         * as the decoder refuses the class before building it.
         */
        private void readObject(ObjectInputStream in) {
            read = true;
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSize() {
        int[] size = new int[2];
        // A null callback is acceptable because only getSize is called.
        new PaletteTarget(null).getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        assertArrayEquals(new int[] {SIZE_ORIGINAL, SIZE_ORIGINAL}, size);
    }

    @Test
    public void manifestGlideModuleMakesGlideDecodeArgb8888() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<GlideModule> modules = new ManifestParser(context).parse();
        // The test manifest must declare exactly one GlideModule.
        assertEquals(1, modules.size());
        GlideBuilder builder = new GlideBuilder(context);
        modules.get(0).applyOptions(context, builder);
        // GlideBuilder keeps the format in a private field, so the test reads it through
        // reflection.
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertSame(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }
}
