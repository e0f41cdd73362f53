package com.mivorio.dev649829.app700962;

import androidx.palette.graphics.Target;

final class PaletteTargets {
    static final Target FIRST = new Target.Builder().build();
    static final Target SECOND = new Target.Builder().build();
    static final Target THIRD = new Target.Builder().build();
    static final Target FOURTH = new Target.Builder().build();
    static final Target FIFTH = new Target.Builder().build();
    static final Target SIXTH = new Target.Builder().build();
    static final Target SEVENTH = new Target.Builder().build();
    static final Target EIGHTH = new Target.Builder().build();
}
