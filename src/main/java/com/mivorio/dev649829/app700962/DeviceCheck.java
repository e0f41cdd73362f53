package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * Tells whether the device lets this app change the wallpaper.
 */
final class DeviceCheck {

    /**
     * True where the device's policy does not let this user set the wallpaper.
     */
    static boolean isRestricted() {
        UserManager users = (UserManager) MivorioApplication.getAppContext().getSystemService(Context.USER_SERVICE);
        // Below N the check short-circuits, so this always returns false there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && users.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}
