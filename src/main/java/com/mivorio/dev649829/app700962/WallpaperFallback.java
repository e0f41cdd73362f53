package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The other ways to a wallpaper when the "Set as" chooser is not used: the device's wallpaper
 * picker screen, or WallpaperManager straight away.
 */
final class WallpaperFallback {

    /**
     * True before Eclair, where WallpaperManager does not exist and only the chooser can set the
     * wallpaper.
     */
    static boolean isChooserForced() {
        // Everything from Eclair on returns false here.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * True when the device has a wallpaper picker screen.
     */
    static boolean canShowFallback() {
        // resolveActivity returns null when no activity handles ACTION_SET_WALLPAPER.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
            .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void showFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when no picker exists, so check
        // canShowFallback first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
