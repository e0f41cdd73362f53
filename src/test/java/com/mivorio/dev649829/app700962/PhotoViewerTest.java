/*
 * Robolectric tests of the photo viewer opened from the grid: the page it starts on, what that
 * page shows, and how the caption panel's visibility follows the captions menu item and survives
 * activity recreation.
 */
package com.mivorio.dev649829.app700962;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void tappedPhotoOpensWithCaptionThatTheMenuHidesAcrossRecreation() throws Exception {
        Activity grid = Screens.launch();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        Screens.awaitImages(recycler);
        recycler.getChildAt(1).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        // The click only records the intent, so the test builds the viewer from that intent
        // itself.
        ActivityController<Gallery113167_Content> controller = Robolectric.buildActivity(Gallery113167_Content.class, opened).setup();

        // Tapping grid item 1 opens the viewer at page 1.
        assertEquals(1, controller.get().pager.getCurrentItem());
        View page = page(controller.get(), 1);
        // The photo loads through ImageCache on a background thread, so the test waits before it
        // reads the drawable.
        Screens.awaitImages(page);
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        try (InputStream in = grid.getAssets().open("Gallery113167/gallery_700962_649829_113167/photo_2.jpg")) {
            assertEquals(BitmapFactory.decodeStream(in).getPixel(5, 5), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
        }
        // The title and caption belong to photo_2.jpg, the second photo.
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, panel(controller.get(), 1));

        // One click hides the captions on every page. Page 2 is already GONE right after the
        // click, but page 1 becomes GONE only after a second of main-looper time, which lets its
        // slide finish.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, panel(controller.get(), 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel(controller.get(), 1));

        // The recreated fragments read their caption state back from their arguments, where
        // setCaptionVisible stored it, so both pages stay hidden and the viewer stays on page 1.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().pager.getCurrentItem());
        assertEquals(View.GONE, panel(controller.get(), 1));
        assertEquals(View.GONE, panel(controller.get(), 2));
    }

    @Test
    public void startPageComesFromTheExtraAndPagesPastTheLastAreIgnored() {
        // Without the index_position extra, the viewer opens at page 0.
        assertEquals(0, Robolectric.buildActivity(Gallery113167_Content.class).setup().get().pager.getCurrentItem());

        Intent intent = new Intent(Screens.context(), Gallery113167_Content.class).putExtra("index_position", 3);
        Gallery113167_Content viewer = Robolectric.buildActivity(Gallery113167_Content.class, intent).setup().get();
        viewer.onPageScrolled(3, 0f, 0);
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Orange", ((TextView) page(viewer, 3).findViewById(R.id.title)).getText().toString());
    }

    private static View page(Gallery113167_Content viewer, int index) {
        // Reads the fragment kept for a page index and returns its view, so that page must already
        // have been created.
        return viewer.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private static int panel(Gallery113167_Content viewer, int index) {
        return page(viewer, index).findViewById(R.id.caption_panel).getVisibility();
    }
}
