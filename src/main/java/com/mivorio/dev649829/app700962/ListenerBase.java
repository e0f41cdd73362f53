package com.mivorio.dev649829.app700962;

/**
 * Base of the app's listener interfaces.
 */
public interface ListenerBase {
}
