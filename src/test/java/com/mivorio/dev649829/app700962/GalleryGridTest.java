/*
 * Robolectric test that the launcher's grid shows one thumbnail for each entry of the photo index
 * array, each thumbnail drawn from its matching bundled asset in index order. It waits for the
 * background loads to finish before it reads the grid's children.
 */
package com.mivorio.dev649829.app700962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {

    @Test
    public void launcherShowsOneLoadedThumbnailPerIndexFile() throws Exception {
        Activity activity = Screens.launch();
        assertTrue(activity instanceof Gallery113167);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Thumbnails arrive from a background load, so a child has no drawable until its load
        // completes.
        Screens.awaitImages(grid);

        String[] files = activity.getResources().getStringArray(R.array.Gallery113167_photo_index_files);
        // Every item must be laid out at once, so the child count equals the number of index
        // files.
        assertEquals(files.length, grid.getChildCount());
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            try (InputStream in = activity.getAssets().open("Gallery113167/gallery_700962_649829_113167/" + files[i])) {
                Bitmap bundled = BitmapFactory.decodeStream(in);
                // The pixel at (5, 5) of the shown bitmap must equal that of the file decoded
                // directly, so child i shows file i.
                assertEquals(bundled.getPixel(5, 5), shown.getPixel(5, 5));
            }
        }
    }
}
