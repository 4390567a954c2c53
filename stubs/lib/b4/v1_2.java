// Stand-in for androidx.media3.session.MediaSession under the shrinker's name b4.v1_2: holds the real session.
package b4;

import androidx.media3.session.MediaSession;

public class v1_2 {
    public final MediaSession real;

    public v1_2(MediaSession session) {
        this.real = session;
    }
}
