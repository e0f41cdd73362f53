package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles a screen's navigation items: which item was selected, which views it allows, its
 * layout and whether it is active.
 */
public abstract class NavigationHandler {

    /**
     * Subclasses supply all of these; this class holds no state of its own.
     */
    public abstract boolean onItemSelected(Activity activity, ViewGroup parent, int position);

    protected abstract boolean isViewAllowed(Activity activity, View view);

    protected abstract int getLayoutId();

    protected abstract boolean isActive();
}
