/*
 * Tints a menu item's icon with one colour and does nothing when the item or its icon is null.
 */
package com.mivorio.dev649829.app700962;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintIcon(MenuItem item, int color) {
        if(item != null) {
            Drawable icon = item.getIcon();
            if(icon != null) {
                icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);
                // Mutating before the tint keeps it off other drawables that share the icon's
                // constant state.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
