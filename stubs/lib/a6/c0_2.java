// Stand-in for an R8-merged lambda class under the shrinker's name a6.c0_2. k(cues, durationUs) is media3's
// CueEncoder.encode, used by the copy of SubtitleExtractor's cue handling in MultiCallback: it hands on to the real
// CueEncoder. The kinds 4 and 5 that app.util.Preconditions builds are RxJava function constants nothing calls.
package a6;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CueEncoder;

import java.util.List;

public final class c0_2 {
    public final int kind;

    public c0_2(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public static byte[] k(Object cues, long durationUs) {
        return new CueEncoder().encode((List<Cue>) cues, durationUs);
    }
}
