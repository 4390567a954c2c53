// Stand-in for androidx.media3.exoplayer.video.VideoFrameMetadataListener under the shrinker's name p2.v_2: the
// real callback is handed on to a() with the format wrapped as p1.t_2.
package p2;

import android.media.MediaFormat;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

public interface v_2 extends VideoFrameMetadataListener {
    /** onVideoFrameAboutToBeRendered. */
    void a(long presentationTimeUs, long releaseTimeNs, p1.t_2 format, MediaFormat mediaFormat);

    @Override
    default void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format,
            MediaFormat mediaFormat) {
        a(presentationTimeUs, releaseTimeNs, new p1.t_2(format), mediaFormat);
    }
}
