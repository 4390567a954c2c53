// Stand-in for androidx.media3.common.TrackSelectionParameters.Builder under the shrinker's name p1.n1_2:
// hands on to a real builder.
package p1;

import androidx.media3.common.TrackSelectionParameters;

public class n1_2 {
    public final TrackSelectionParameters.Builder real = new TrackSelectionParameters.Builder();

    /** setPreferredTextLanguage. */
    public n1_2 f(String language) {
        real.setPreferredTextLanguage(language);
        return this;
    }

    /** setSelectUndeterminedTextLanguage(true). */
    public n1_2 g() {
        real.setSelectUndeterminedTextLanguage(true);
        return this;
    }

    /** build. */
    public o1_2 b() {
        return new o1_2(real.build());
    }
}
