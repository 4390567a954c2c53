// Stand-in for androidx.media3.common.PlaybackException under the shrinker's name p1.s0_2: carries the real
// exception's message, cause and error code (t).
package p1;

import androidx.media3.common.PlaybackException;

public class s0_2 extends Exception {
    public final PlaybackException real;
    public final int t;

    public s0_2(PlaybackException exception) {
        super(exception.getMessage(), exception.getCause());
        this.real = exception;
        this.t = exception.errorCode;
    }
}
