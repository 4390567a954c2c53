// Stand-in for androidx.media3.common.util.ParsableByteArray under the shrinker's name s1.s_2: holds the real
// byte array.
package s1;

import androidx.media3.common.util.ParsableByteArray;

public class s_2 {
    public final ParsableByteArray real;

    public s_2(ParsableByteArray array) {
        this.real = array;
    }
}
