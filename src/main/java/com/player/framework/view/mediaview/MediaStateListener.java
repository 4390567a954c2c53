/*
 * Base class of no-op playback callbacks; subclasses override only the buffering, play/stop, size,
 * error and seek events they need.
 */
package com.player.framework.view.mediaview;

public class MediaStateListener {
    public void onBuffering(){
    }

    public void onPlayingStartStop(boolean isPlaying){
    }
    public void onVideoSizeChange(int width,int height){
    }
    public void onPlayingError(String message){

    }
    public void onFastForward(){
    }
    public void onRewind(){
    }
    public void onSeek(){
    }
}
