package com.mivorio.dev649829.app700962;

/**
 * The application's single component holder, created when the application first touches it.
 */
final class AppComponents {

    /**
     * Holder idiom: the JVM creates INSTANCE on first access, and does so thread-safely.
     */
    static final class Holder {
        static final AppComponents INSTANCE = new AppComponents();
    }
}
