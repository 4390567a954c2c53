// Stand-in for androidx.media3.common.Metadata under the shrinker's name p1.o0_2: holds the real metadata.
package p1;

import androidx.media3.common.Metadata;

public class o0_2 {
    public final Metadata real;

    public o0_2(Metadata metadata) {
        this.real = metadata;
    }
}
