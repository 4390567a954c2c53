// Stand-in for androidx.media3.common.text.Cue under the shrinker's name r1.b_2: a = text.
package r1;

import androidx.media3.common.text.Cue;

public class b_2 {
    public final Cue real;
    public final CharSequence a;

    public b_2(Cue cue) {
        this.real = cue;
        this.a = cue.text;
    }
}
