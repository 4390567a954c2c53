/*
 * Callback interface whose empty default methods let implementers override only the media view
 * events they need.
 */
package com.player.framework.view.mediaview;

public interface MediaActionListener {
    default public void onTracksReady(MediaView mediaView) {

    }

    default public void onFullScreenChanged(boolean isFullScreen) {

    }

    default public void onPlaybackControlsVisibilityChanged(boolean isVisible) {

    }


}
