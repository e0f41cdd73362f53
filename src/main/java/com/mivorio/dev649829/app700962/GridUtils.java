package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;
import android.util.DisplayMetrics;

final class GridUtils {

    /** The "auto_columns" setting that MivorioPreferencesFragment shows. */
    static boolean isAutoColumnsEnabled(Context context) {
        // Defaults to false when the setting was never saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_columns", false);
    }

    /** The screen's shorter side in pixels, so columns keep their portrait width when turned. */
    static int getGridReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen gives 1080 in either orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
