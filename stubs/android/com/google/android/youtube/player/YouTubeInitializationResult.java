/*
 * Stand-in written for this project, not the YouTube Android Player API, which is not served here
 * (see stubs/README.md). The stand-in player always initialises, so nothing reports these.
 */
package com.google.android.youtube.player;

/**
 * Why a player or thumbnail view could not be initialised.
 */
public enum YouTubeInitializationResult {
    /**
     * Only three of the library's values; NETWORK_ERROR and the others are absent.
     */
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR
}
