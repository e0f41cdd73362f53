/*
 * A Glide encoder that wraps the palette in a SerializablePalette and writes it with Java
 * serialization, the form SerializedPaletteDecoder reads back.
 */
package com.mivorio.dev649829.app700962;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<androidx.palette.graphics.Palette> {
    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    private static boolean writeSerialized(com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> resource, OutputStream os) {
        SerializablePalette holder = new SerializablePalette(resource.get());
        boolean result = false;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(holder);
            // Flushing pushes the buffered object data through to os. The stream is left open for
            // the caller, and any IOException gives false.
            objectOutputStream.flush();
            result = true;
        } catch(IOException e) {
            // Cannot write
        }
        return result;
    }

    @Override
    public final boolean encode(com.bumptech.glide.load.engine.Resource<androidx.palette.graphics.Palette> data, OutputStream os) {
        return writeSerialized(data, os);
    }
}
