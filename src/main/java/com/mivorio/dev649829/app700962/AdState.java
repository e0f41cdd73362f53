package com.mivorio.dev649829.app700962;

/**
 * When InterstitialHelperBase runs the action handed to showAd, relative to the ad.
 */
final class AdState {
    /**
     * Plain int codes with values 0 to 3, not an enum.
     */
    static final int IMMEDIATE = 0;
    static final int AFTER_REQUEST = 1;
    static final int ON_SHOWN = 2;
    static final int ON_SHOWN_OR_FAILED = 3;
}
