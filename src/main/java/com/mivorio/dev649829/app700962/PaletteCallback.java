/*
 * Receives the palette that PaletteTarget passes on when a load finishes.
 */
package com.mivorio.dev649829.app700962;

public interface PaletteCallback {
    void onPaletteReady(androidx.palette.graphics.Palette palette);
}
