/*
 * Starts the app from its launch intent and waits for the content's image views to get drawables.
 * It then prints each shown text view's text and each bitmap image's id name, size and centre
 * colour, and writes a PNG of the whole window.
 */
package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the app from its launcher entry, prints what the screen
 * shows and saves a screenshot to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        View root = activity.getWindow().getDecorView();
        // Only image views under the content view are awaited, for at most 5 s, and the run
        // continues even if some are still empty.
        Screens.awaitImages(activity.findViewById(android.R.id.content));
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        // Screens.find lists only shown views, so hidden ones are never printed.
        for (View view : Screens.find(root, View.class)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
                Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                // Views without an id print an empty name. The centre pixel is masked to its RGB
                // part before printing.
                System.out.printf("  image: %s %dx%d, colour #%06x%n", view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId()),
                    image.getWidth(), image.getHeight(), image.getPixel(image.getWidth() / 2, image.getHeight() / 2) & 0xffffff);
            }
        }
        // The window's decor view has been laid out by then, so its width and height size the
        // screenshot.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
