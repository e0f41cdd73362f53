package com.mivorio.dev649829.app700962;

/**
 * Stand-in for the analytics service, which is not rebuilt here: the application touches its
 * single instance at start and nothing is recorded or sent.
 */
public final class Analytics {

    static final class Holder {
        static final Analytics INSTANCE = new Analytics();
    }
}
