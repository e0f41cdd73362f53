/*
 * Robolectric tests of menu navigation: the up arrow on the photo viewer, and the about, share and
 * fall-through items on a dashboard screen. TestDashboard supplies the abstract members of
 * DashboardActivity and MivorioActivity. Its static hides flag, set before each build, decides
 * whether the action bar is hidden.
 */
package com.mivorio.dev649829.app700962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** The app has no dashboard screen of its own; this one stands for a concrete one. */
    public static class TestDashboard extends DashboardActivity {
        /**
         * Static because Robolectric constructs the activity itself. Each test must set it before
         * buildActivity, or the previous test's value carries over.
         */
        static boolean hides;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this call the screen would have no content view or title, and the menu tests
            // would find no views.
            setupActivity();
        }

        @Override
        protected boolean hidesActionBar() {
            return hides;
        }

        @Override
        protected boolean showsContentAd() {
            return true;
        }

        @Override
        protected void setActivityContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        public String[] getActivityClassNames() {
            // The test's own nested class sits at position 1, the value dashboardIndex is expected
            // to hold while the action bar shows.
            return new String[] {"Gallery113167", "NavigationTest$TestDashboard"};
        }

        @Override
        protected boolean isTypeNone() {
            return true;
        }
    }

    @Test
    public void upFromTheViewerReturnsToTheGrid() throws Exception {
        Activity grid = Screens.launch();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // Child 1 is the second photo. The click only records the started intent, which the test
        // then uses to build the viewer itself.
        recycler.getChildAt(1).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        Gallery113167_Content viewer = Robolectric.buildActivity(Gallery113167_Content.class, opened).setup().get();
        ActionBar actionBar = viewer.getSupportActionBar();
        // The viewer's action bar must show the up arrow before the home item is clicked.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The home item goes through onOptionsItemSelected to navigateHome, which starts the first
        // class of activity_000_classes with CLEAR_TOP and finishes the viewer.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery113167.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void dashboardMenuShowsAboutAndSharesTheApp() {
        TestDashboard.hides = false;
        TestDashboard dashboard = Robolectric.buildActivity(TestDashboard.class).setup().get();
        assertEquals(1, dashboard.dashboardIndex);

        // About opens a dialog whose message is about_message, as showAbout builds it.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(dashboard.getString(R.string.about_message),
            ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        // Share starts a chooser that wraps an ACTION_SEND intent whose text includes the app
        // name.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getString(R.string.app_name)));

        // An item that neither the dashboard nor NavigationUtils handles falls to the superclass.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        // No screen may have been started, so the unhandled item launched nothing.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void dashboardThatHidesItsActionBar() {
        TestDashboard.hides = true;
        TestDashboard dashboard = Robolectric.buildActivity(TestDashboard.class).setup().get();
        assertFalse(dashboard.getSupportActionBar().isShowing());
        // With the action bar hidden, the dashboard index is expected to be -1 rather than the
        // list position.
        assertEquals(-1, dashboard.dashboardIndex);
    }
}
