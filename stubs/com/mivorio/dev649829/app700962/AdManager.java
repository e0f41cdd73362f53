package com.mivorio.dev649829.app700962;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's manager, which is not rebuilt here: there is no ad network, so no
 * ad is loaded or shown and the ad layouts the screens hand in stay empty.
 */
public final class AdManager {

    public static void init(Application application) {
    }

    public static void onDashboardCreated() {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.BannerPosition position) {
    }

    public static void onInterstitialDone() {
    }
}
