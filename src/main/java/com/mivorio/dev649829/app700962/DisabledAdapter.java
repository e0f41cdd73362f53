/*
 * A NavigationHandler stub that does nothing: it handles no selection, allows no view, reports
 * layout id 0 and reports itself inactive.
 */
package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledAdapter extends NavigationHandler {

    @Override
    public final boolean onItemSelected(Activity activity, ViewGroup parent, int i) {
        return false;
    }

    @Override
    protected final boolean isViewAllowed(Activity activity, View v) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        // Zero is not a valid Android resource id, so this names no layout.
        return 0;
    }

    @Override
    protected final boolean isActive() {
        return false;
    }
}
