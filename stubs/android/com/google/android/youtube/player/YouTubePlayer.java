/*
 * Stand-in written for this project, not the YouTube Android Player API, which is not served here
 * (see stubs/README.md): only the members that the app calls, plus isPlaying and the stand-in's
 * own getVideoId, so that a test can read what a screen asked for. In the library this type is an
 * interface; here it is a class that plays nothing and keeps what it is told.
 */
package com.google.android.youtube.player;

/**
 * A video player handed to {@link OnInitializedListener#onInitializationSuccess}.
 */
public class YouTubePlayer {

    /**
     * The look of the player's controls.
     */
    public enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /**
     * What a player is initialised through, e.g. {@link YouTubePlayerSupportFragment}.
     */
    public interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Told when initialising a player has succeeded or failed.
     */
    public interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private PlayerStyle mPlayerStyle = PlayerStyle.DEFAULT;
    private String mVideoId;
    private boolean mFullscreen;
    private boolean mPlaying;

    YouTubePlayer() {
    }

    public void setPlayerStyle(PlayerStyle style) {
        mPlayerStyle = style;
    }

    /**
     * Loads a video and starts it, as the library does.
     */
    public void loadVideo(String videoId) {
        mVideoId = videoId;
        mPlaying = true;
    }

    /**
     * The setting is only stored; the library switches its player into fullscreen.
     */
    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    /**
     * Nothing is played: the flag becomes true only when a video id has been loaded, where the
     * library starts the loaded or cued video.
     */
    public void play() {
        mPlaying = mVideoId != null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * The stand-in's own: the id of the video last loaded, or null.
     */
    public String getVideoId() {
        return mVideoId;
    }
}
