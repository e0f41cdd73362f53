package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: content view, title, up arrow and the navigation menu items.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells which kind of helper an activity runs with; the app's activities run with none.
     */
    public static class ActivityHelper {
        /**
         * Only the string "none" matches; the activity argument is not used.
         */
        private final String type = "none";

        public boolean isType(Activity activity, String type) {
            return this.type.equals(type);
        }
    }

    protected abstract void setActivityContentView();

    protected abstract String getActivityTitle();

    /**
     * Activity names relative to the app package.
     */
    public abstract String[] getActivityClassNames();

    protected abstract boolean isTypeNone();

    protected boolean usesNavigationDrawer() {
        return false;
    }

    protected boolean isSubActivity() {
        return false;
    }

    /**
     * Sets the content view and the title, and on a sub-activity shows the up arrow. Called from
     * onCreate before the views are looked up.
     */
    protected void setupActivity() {
        setActivityContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar. The up arrow goes only on
        // sub-activities.
        if (actionBar != null && isSubActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // NavigationUtils sees the item first, and the superclass gets only the items it leaves
        // unhandled.
        return NavigationUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
