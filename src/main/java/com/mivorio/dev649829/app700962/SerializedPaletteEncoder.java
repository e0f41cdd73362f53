package com.mivorio.dev649829.app700962;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a palette with Java serialization.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {
    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    /**
     * Returns true only after the object is written and flushed. An IOException yields false.
     */
    private static boolean writeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        SerializablePalette handler = new SerializablePalette(resource.a());
        boolean result = false;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(handler);
            objectOutputStream.flush();
            result = true;
        } catch(IOException e) {
            // Cannot write
        }
        return result;
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.b.l<android.support.v7.d.b>)data, os);
    }
}
