// Stand-in for a merged static helper class under the shrinker's name q1.i: r = media3
// Assertions.checkState, e = Guava Preconditions.checkArgument, W = RxJava
// Exceptions.throwIfFatal, z = media3 AudioManagerCompat.getAudioManager.
package q1;

import android.content.Context;
import android.media.AudioManager;

import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.Assertions;

import com.google.common.base.Preconditions;

import io.reactivex.exceptions.Exceptions;

public final class i {

    private i() {
    }

    public static void r(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void e(long value, String messageTemplate, boolean expression) {
        Preconditions.checkArgument(expression, messageTemplate, value);
    }

    public static void W(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static AudioManager z(Context context) {
        return AudioManagerCompat.getAudioManager(context);
    }
}
