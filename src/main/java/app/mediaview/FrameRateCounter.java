package app.mediaview;

import android.media.MediaFormat;

import com.calroria.mediaview.MediaView;

import p1.t_2;

import p2.v_2;

/**
 * Video frame metadata listener that counts frames and updates the view's
 * frame rate once per second.
 */
public final class FrameRateCounter implements v_2 {
    public final MediaView view;
    public int frameCount;
    public long lastSampleTime;
    public long fps;

    public FrameRateCounter(MediaView view) {
        this.view = view;
        frameCount = 0;
        lastSampleTime = 0;
    }

    @Override
    public void a(long presentationTimeUs, long releaseTimeNs, t_2 format, MediaFormat mediaFormat) {
        frameCount++;
        long currentTime = System.currentTimeMillis();

        if (lastSampleTime == 0) {
            lastSampleTime = currentTime;
            return;
        }

        if (currentTime - lastSampleTime >= 1000) {
            fps = frameCount;
            frameCount = 0;
            lastSampleTime = currentTime;
        }

        if (fps != view.currentFramePerSecond) {
            view.currentFramePerSecond = fps;

            if (view.listeners != null) {
                for (PlayerListener listener : view.listeners) {
                }
            }
        }
    }
}
