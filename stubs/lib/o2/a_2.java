// Stand-in for androidx.media3.exoplayer.util.EventLogger under the shrinker's name o2.a_2: is the real logger.
package o2;

import androidx.media3.exoplayer.util.EventLogger;

public class a_2 extends EventLogger {
    public a_2() {
        super();
    }
}
