package app.mediaview;

import com.calroria.mediaview.MediaView;

public interface PlayerListener {

    default void onError(String error) {}

    default void onQualityChanged(MediaView mediaView, int videoHeight) {}

    default void onControlsVisibilityChanged(MediaView mediaView, boolean visible) {}

    default void onMediaLoaded(MediaRequest content) {}

    default void onFullScreenChanged(boolean fullScreen) {}

    void onPlayingChanged(boolean isPlaying);
}
