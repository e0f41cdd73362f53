package com.mivorio.dev649829.app700962;

/**
 * Largest bitmap a hardware canvas can draw, as recorded by MaxTextureSizeView and
 * MaxTextureSizeLinearLayout; 0 until one of them has drawn.
 */
final class TextureLimits {
    /**
     * Static and not volatile, so one pair of values is shared by every view in the process.
     */
    static int maxBitmapWidth;
    static int maxBitmapHeight;
}
