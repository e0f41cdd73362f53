package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

/**
 * Starts the app's screens: a content screen, the home screen and the about dialog.
 */
final class ContentLauncher {

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Returns to the first screen of the activity list, closing the screens above it.
     */
    static boolean navigateHome(Activity activity) {
        // Entry 0 of activity_000_classes is the home screen, and its name is relative to the app
        // package.
        String home = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + home);
        // CLEAR_TOP closes the screens above an existing home screen instead of stacking a new
        // one, and finish() also ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        // Returning true marks the menu item as handled.
        return true;
    }

    static boolean showAbout(Activity activity) {
        new AlertDialog.Builder(activity)
            .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
            .setMessage(R.string.about_message)
            .setPositiveButton(android.R.string.ok, null)
            .show();
        return true;
    }
}
