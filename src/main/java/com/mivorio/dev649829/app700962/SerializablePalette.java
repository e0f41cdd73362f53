package com.mivorio.dev649829.app700962;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette. Targets are registered by a settings key so equal targets map
 * to the same instance.
 */
final class SerializablePalette implements Serializable {
    private static final Map<String, androidx.palette.graphics.Target> swatchByKey = new HashMap<>();

    static {
        // The six built-in targets come first, followed by the eight custom ones. Two targets with
        // identical settings share a key, and the later one wins.
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.VIBRANT), androidx.palette.graphics.Target.VIBRANT);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.LIGHT_VIBRANT), androidx.palette.graphics.Target.LIGHT_VIBRANT);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.DARK_VIBRANT), androidx.palette.graphics.Target.DARK_VIBRANT);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.MUTED), androidx.palette.graphics.Target.MUTED);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.DARK_MUTED), androidx.palette.graphics.Target.DARK_MUTED);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.LIGHT_MUTED), androidx.palette.graphics.Target.LIGHT_MUTED);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        SerializablePalette.swatchByKey.put(SerializablePalette.keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    androidx.palette.graphics.Palette palette;

    public SerializablePalette(androidx.palette.graphics.Palette palette) {
        this.palette = palette;
    }

    // Builds a lookup key from the target's settings
    private static String keyOf(androidx.palette.graphics.Target swatch) {
        StringBuilder result = new StringBuilder();
        result.append(swatch.isExclusive());
        result.append("_").append(swatch.getPopulationWeight());
        result.append("_").append(swatch.getLightnessWeight());
        result.append("_").append(swatch.getMinimumLightness());
        result.append("_").append(swatch.getTargetLightness());
        result.append("_").append(swatch.getMaximumLightness());
        result.append("_").append(swatch.getSaturationWeight());
        result.append("_").append(swatch.getMinimumSaturation());
        result.append("_").append(swatch.getTargetSaturation());
        result.append("_").append(swatch.getMaximumSaturation());
        return result.toString();
    }
}
