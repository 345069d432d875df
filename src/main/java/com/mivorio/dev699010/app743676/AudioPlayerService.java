package com.mivorio.dev699010.app743676;

/**
 * Names the audio player's events that InterstitialHelperBase listens for.
 */
final class AudioPlayerService {
    private AudioPlayerService() {
    }

    /**
     * Paused is the only event named. InterstitialHelperBase listens for it.
     */
    enum EventType {
        Paused
    }
}
