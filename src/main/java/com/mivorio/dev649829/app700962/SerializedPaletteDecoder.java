/*
 * A Glide decoder that reads one SerializablePalette object from the stream and returns the
 * palette it rebuilds; width and height are ignored.
 */
package com.mivorio.dev649829.app700962;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, androidx.palette.graphics.Palette> {
    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> readPalette(InputStream source) throws IOException {
        try {
            // Only the palette holder's class is resolved, so no other class is made from the bytes.
            ObjectInputStream is = new ObjectInputStream(source) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Names are compared exactly, so any other class descriptor met in the stream
                    // ends the read with InvalidClassException.
                    if (!SerializablePalette.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Not a palette");
                    }
                    return super.resolveClass(desc);
                }
            };
            SerializablePalette holder = (SerializablePalette)is.readObject();
            // By the time readObject returns, the holder's own readObject has already rebuilt the
            // palette.
            return new SimpleResource<>(holder.palette);
        } catch(Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }
}
