// Stand-in for androidx.media3.exoplayer.trackselection.DefaultTrackSelector under the shrinker's name m2.o_2:
// is the real selector, with the shrunk getParameters/setParameters.
package m2;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public class o_2 extends DefaultTrackSelector {
    public o_2(Context context) {
        super(context);
    }

    /** getParameters. */
    public j j() {
        return new j(getParameters());
    }

    /** setParameters. */
    public void b(j parameters) {
        setParameters(parameters.real);
    }
}
