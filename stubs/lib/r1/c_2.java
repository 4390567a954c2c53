// Stand-in for androidx.media3.common.text.CueGroup under the shrinker's name r1.c_2: a = the cues as r1.b_2.
package r1;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    public final CueGroup real;
    public final List a;

    public c_2(CueGroup group) {
        this.real = group;
        List<b_2> cues = new ArrayList<>();
        for (Cue cue : group.cues) {
            cues.add(new b_2(cue));
        }
        this.a = Collections.unmodifiableList(cues);
    }
}
