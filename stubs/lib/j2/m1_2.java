// Stand-in for androidx.media3.exoplayer.source.SingleSampleMediaSource under the shrinker's name j2.m1_2:
// built by the real SingleSampleMediaSource.Factory from a subtitle configuration.
package j2;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

import p1.i0_2;

public class m1_2 {
    public final SingleSampleMediaSource real;

    public m1_2(i0_2 subtitle, DataSource.Factory dataSourceFactory, a6.d0_2 loadErrorHandlingPolicy) {
        this.real = new SingleSampleMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .createMediaSource(subtitle.real, C.TIME_UNSET);
    }
}
