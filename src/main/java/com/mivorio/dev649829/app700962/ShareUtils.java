/*
 * Builds a plain-text send intent wrapped in a system chooser, so the user picks the app that
 * shares it.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.content.Intent;

final class ShareUtils {

    /**
     * A chooser that shares a text naming the app.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The app's label fills the share_app_text format, so the shared text names the app.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
            context.getApplicationInfo().loadLabel(context.getPackageManager())));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
