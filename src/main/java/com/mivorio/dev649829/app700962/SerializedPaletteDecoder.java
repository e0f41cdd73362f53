package com.mivorio.dev649829.app700962;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette written with Java serialization.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> {
    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    /**
     * Any failure, including a class mismatch, is reported as an IOException with the cause
     * attached.
     */
    private static com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> readPalette(InputStream source) throws IOException {
        try {
            ObjectInputStream is = new ObjectInputStream(source);
            SerializablePalette handler = (SerializablePalette)is.readObject();
            return new SimpleResource<>(handler.palette);
        } catch(Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }
}
