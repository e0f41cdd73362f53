package com.mivorio.dev649829.app700962;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher does and waits for what the screens load in the background.
 */
final class Screens {

    static Context context() {
        // The application Robolectric creates for each test.
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity that the manifest's MAIN/LAUNCHER entry names, started and shown. */
    static Activity launch() throws Exception {
        // The manifest must have a MAIN/LAUNCHER activity. Without one this intent is null and the
        // next line throws.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until every image view below root has a drawable, at most 5 s. */
    static void awaitImages(View root) throws InterruptedException {
        // At the 5 s deadline the wait ends without failing. Callers assert on what they then
        // find.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView v : find(root, ImageView.class)) {
                // &= does not stop early, so every image view is checked.
                all &= v.getDrawable() != null;
            }
            if (all) {
                return;
            }
            // Leaves time for background threads to post their results to the looper.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Views that are hidden, themselves or through an ancestor, are left out. Their children
        // are still walked and are left out the same way.
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
