// Stand-in for androidx.media3.exoplayer.source.LoadEventInfo under the shrinker's name j2.w_2: holds the real
// value.
package j2;

import androidx.media3.exoplayer.source.LoadEventInfo;

public class w_2 {
    public final LoadEventInfo real;

    public w_2(LoadEventInfo info) {
        this.real = info;
    }
}
