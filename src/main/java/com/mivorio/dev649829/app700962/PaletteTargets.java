/*
 * Defines eight Palette targets by pairing one lightness-band helper with a vivid or a muted
 * saturation recipe. The fields are built once, when the class loads, so every palette that lists
 * them shares the same Target objects. The four bands touch only at their edges (0.75, 0.5 and
 * 0.25), and vivid and muted meet at saturation 0.4.
 */
package com.mivorio.dev649829.app700962;

import androidx.palette.graphics.Target;

/**
 * Eight custom palette targets: four lightness bands, each for vivid and for muted colours. The
 * weights of each target sum to 1, so Palette's weight normalization leaves them (and their
 * SerializablePalette keys) unchanged.
 */
final class PaletteTargets {
    static final Target FIRST = vivid(0.75f, 0.88f, 1f);
    static final Target SECOND = muted(0.75f, 0.88f, 1f);
    static final Target THIRD = vivid(0.5f, 0.62f, 0.75f);
    static final Target FOURTH = muted(0.5f, 0.62f, 0.75f);
    static final Target FIFTH = vivid(0.25f, 0.38f, 0.5f);
    static final Target SIXTH = muted(0.25f, 0.38f, 0.5f);
    static final Target SEVENTH = vivid(0f, 0.12f, 0.25f);
    static final Target EIGHTH = muted(0f, 0.12f, 0.25f);

    /**
     * Vivid gives saturation half of the weight and aims at 0.9 within the range 0.4 to 1, so
     * strongly coloured pixels win over common ones.
     */
    private static Target vivid(float minLightness, float lightness, float maxLightness) {
        return lightness(minLightness, lightness, maxLightness)
                .setMinimumSaturation(0.4f).setTargetSaturation(0.9f).setMaximumSaturation(1f)
                .setSaturationWeight(0.5f).setLightnessWeight(0.25f).setPopulationWeight(0.25f)
                .build();
    }

    /**
     * Muted gives population half of the weight and aims at saturation 0.2 within the range 0 to
     * 0.4, so the colour covering most pixels wins.
     */
    private static Target muted(float minLightness, float lightness, float maxLightness) {
        return lightness(minLightness, lightness, maxLightness)
                .setMinimumSaturation(0f).setTargetSaturation(0.2f).setMaximumSaturation(0.4f)
                .setSaturationWeight(0.25f).setLightnessWeight(0.25f).setPopulationWeight(0.5f)
                .build();
    }

    private static Target.Builder lightness(float min, float target, float max) {
        return new Target.Builder().setMinimumLightness(min).setTargetLightness(target).setMaximumLightness(max);
    }
}
