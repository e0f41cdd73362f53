/*
 * Base activity for dashboard screens. On creation it either hides the action bar or records this
 * screen's position in the list from getActivityClassNames, optionally loads a content ad, and
 * notifies AdManager. It supplies an options menu with an always-visible share action, routes
 * other items through NavigationUtils before the superclass, and clears the header image's
 * drawables on destroy. Subclasses decide action-bar hiding and ad display.
 */
package com.mivorio.dev649829.app700962;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

    private ImageView headerImage;

    protected abstract boolean hidesActionBar();

    /**
     * Position of this activity among the dashboard class names; -1 until matched, and it stays -1
     * when the action bar is hidden or no name matches.
     */
    int dashboardIndex = -1;

    protected abstract boolean showsContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // With animation off, the bar disappears at once instead of animating away as the
                // screen appears.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        else {
            if (dashboardIndex == -1) {
                String[] dashboardClassNames = getActivityClassNames();
                String currentClassName = getClass().getName();
                for (int n = 0, nc = dashboardClassNames.length; n < nc; ++n) {
                    // Names are relative to the app package. Example: package p with names
                    // {"Home", "News"} matches class p.News at index 1.
                    String dashboard = getPackageName() + "." + dashboardClassNames[n];
                    if (currentClassName.equals(dashboard)) {
                        dashboardIndex = n;
                        break;
                    }
                }
            }
        }
        if (showsContentAd()) {
            // The ad is placed in the view with id contentAdLayout.
            AdManager.loadContentAd(this, (LinearLayout)findViewById(com.mivorio.dev649829.app700962.R.id.contentAdLayout));
        }
        AdManager.onDashboardCreated();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Use MenuInflater to inflate the menu.
        MenuInflater mi = getMenuInflater();
        if (mi != null) {
            mi.inflate(com.mivorio.dev649829.app700962.R.menu.dashboard_options_menu, menu);
        }

        MenuItem m = menu.add(Menu.NONE, com.mivorio.dev649829.app700962.R.id.share, Menu.NONE, com.mivorio.dev649829.app700962.R.string.options_menu_share);
        if (m != null) {
            // The share item is added in code after the inflated menu and forced into the action
            // bar with its icon.
            m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            m.setIcon(com.mivorio.dev649829.app700962.R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (headerImage != null) {
            // Dropping the image and background drawables lets their bitmaps be released with the
            // activity.
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case com.mivorio.dev649829.app700962.R.id.share:
                startActivity(ShareUtils.createShareIntent(this));
                break;
            default:
                // Items other than share go first to NavigationUtils, then to the superclass if
                // still unhandled.
                handled = NavigationUtils.handleMenuItem(this, item);
                if (!handled) {
                    handled = super.onOptionsItemSelected(item);
                }
        }
        return handled;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
