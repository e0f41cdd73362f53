package com.mivorio.dev649829.app700962;

import android.app.Activity;

final class WallpaperFallback {

    static boolean isChooserForced() {
        return false;
    }

    static boolean canShowFallback() {
        return false;
    }

    static void showFallback(Activity activity) {
    }
}
