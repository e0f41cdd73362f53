package com.mivorio.dev649829.app700962;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette written with Java serialization.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {
    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    /**
     * Any failure, including a class mismatch, is reported as an IOException with the cause
     * attached.
     */
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            SerializablePalette handler = (SerializablePalette)is.readObject();
            return new c_2<>(handler.palette);
        } catch(Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l<android.support.v7.d.b> a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }
}
