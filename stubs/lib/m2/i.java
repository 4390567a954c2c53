// Stand-in for androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder under the
// shrinker's name m2.i: holds the real builder, made from the given parameters (buildUpon).
package m2;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public class i {
    public final DefaultTrackSelector.Parameters.Builder real;

    public i(j parameters) {
        this.real = parameters.parameters().buildUpon();
    }
}
