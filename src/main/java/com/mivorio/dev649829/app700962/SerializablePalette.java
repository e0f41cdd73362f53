package com.mivorio.dev649829.app700962;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette. Targets are registered by a settings key so equal targets map
 * to the same instance.
 */
final class SerializablePalette implements Serializable {
    private static final Map<String, android.support.v7.d.c> swatchByKey = new HashMap<>();

    static {
        // The six built-in targets come first, followed by the eight custom ones. Two targets with
        // identical settings share a key, and the later one wins.
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(android.support.v7.d.c.b), android.support.v7.d.c.b);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(android.support.v7.d.c.a), android.support.v7.d.c.a);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(android.support.v7.d.c.c), android.support.v7.d.c.c);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(android.support.v7.d.c.e), android.support.v7.d.c.e);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(android.support.v7.d.c.f), android.support.v7.d.c.f);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(android.support.v7.d.c.d), android.support.v7.d.c.d);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    // Builds a lookup key from the target's settings
    private static String keyOf(android.support.v7.d.c swatch) {
        StringBuilder result = new StringBuilder();
        result.append(swatch.j);
        result.append("_").append(swatch.i[2]);
        result.append("_").append(swatch.i[1]);
        result.append("_").append(swatch.h[0]);
        result.append("_").append(swatch.h[1]);
        result.append("_").append(swatch.h[2]);
        result.append("_").append(swatch.i[0]);
        result.append("_").append(swatch.g[0]);
        result.append("_").append(swatch.g[1]);
        result.append("_").append(swatch.g[2]);
        return result.toString();
    }
}
