package com.mivorio.dev649829.app700962;

/**
 * Stand-in for the ad network's configuration, which is not rebuilt here: only the banner
 * position that the screens name.
 */
public final class AdConfig {

    public enum BannerPosition {
        CONTENT
    }
}
