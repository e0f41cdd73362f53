/*
 * Makes a Palette serializable by writing only its swatches and the keys of its targets, then
 * rebuilding the palette from those when read. Each target is reduced to a key string built from
 * its settings. A static map turns keys back into the six standard targets and the eight
 * PaletteTargets. Reading gives a palette with the same swatches and target list, with the target
 * matches worked out again by the builder.
 */
package com.mivorio.dev649829.app700962;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Declared before the static block so the map exists when the block fills it. Two targets with
     * identical settings would get one key, and the later put would win.
     */
    private static final Map<String, androidx.palette.graphics.Target> targetByKey = new HashMap<>();

    static {
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.VIBRANT), androidx.palette.graphics.Target.VIBRANT);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.LIGHT_VIBRANT), androidx.palette.graphics.Target.LIGHT_VIBRANT);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.DARK_VIBRANT), androidx.palette.graphics.Target.DARK_VIBRANT);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.MUTED), androidx.palette.graphics.Target.MUTED);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.DARK_MUTED), androidx.palette.graphics.Target.DARK_MUTED);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(androidx.palette.graphics.Target.LIGHT_MUTED), androidx.palette.graphics.Target.LIGHT_MUTED);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.FIRST), PaletteTargets.FIRST);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.SECOND), PaletteTargets.SECOND);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.THIRD), PaletteTargets.THIRD);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        SerializablePalette.targetByKey.put(SerializablePalette.keyOf(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    // Not Serializable itself: written and rebuilt by writeObject and readObject.
    transient androidx.palette.graphics.Palette palette;

    public SerializablePalette(androidx.palette.graphics.Palette palette) {
        this.palette = palette;
    }

    // Writes the swatches (rgb, population), then the targets' keys, in order.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes no fields, since the only instance field is transient, but keeps the stream
        // layout that defaultReadObject expects.
        out.defaultWriteObject();
        List<androidx.palette.graphics.Palette.Swatch> swatches = palette.getSwatches();
        // Each list is preceded by its count so readObject knows how many entries to read.
        // readObject must read in exactly this order.
        out.writeInt(swatches.size());
        for(androidx.palette.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<androidx.palette.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for(androidx.palette.graphics.Target target : targets) {
            // A target whose key is not in targetByKey is written without error but cannot be
            // mapped back when read.
            out.writeUTF(SerializablePalette.keyOf(target));
        }
    }

    // Rebuilds the palette from the swatches, with each target found by its key.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<androidx.palette.graphics.Palette.Swatch> swatches = new ArrayList<>();
        for(int count = in.readInt(); count > 0; count--) {
            int rgb = in.readInt();
            // rgb comes before population, the order writeObject used.
            swatches.add(new androidx.palette.graphics.Palette.Swatch(rgb, in.readInt()));
        }
        // Building from swatches skips bitmap quantization. clearTargets removes the defaults so
        // only the written targets are used, in their written order.
        androidx.palette.graphics.Palette.Builder builder = new androidx.palette.graphics.Palette.Builder(swatches).clearTargets();
        for(int count = in.readInt(); count > 0; count--) {
            builder.addTarget(SerializablePalette.targetByKey.get(in.readUTF()));
        }
        // generate matches the rebuilt targets against the stored swatches, so the chosen swatch
        // for each target is computed again from the same data.
        palette = builder.generate();
    }

    // Builds a lookup key from the target's settings
    private static String keyOf(androidx.palette.graphics.Target target) {
        // Ten settings joined by underscores: exclusivity, population weight, then the lightness
        // and saturation weights and bounds. Equal settings always produce equal strings, so a key
        // read back maps to a target with the same behaviour.
        StringBuilder result = new StringBuilder();
        result.append(target.isExclusive());
        result.append("_").append(target.getPopulationWeight());
        result.append("_").append(target.getLightnessWeight());
        result.append("_").append(target.getMinimumLightness());
        result.append("_").append(target.getTargetLightness());
        result.append("_").append(target.getMaximumLightness());
        result.append("_").append(target.getSaturationWeight());
        result.append("_").append(target.getMinimumSaturation());
        result.append("_").append(target.getTargetSaturation());
        result.append("_").append(target.getMaximumSaturation());
        return result.toString();
    }
}
