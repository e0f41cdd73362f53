package com.mivorio.dev649829.app700962;

/**
 * States that the audio service reports in its broadcasts.
 */
final class AudioService {

    /**
     * Paused is the only state this enum declares.
     */
    enum State {
        Paused
    }
}
