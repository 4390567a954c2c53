// Stand-in for androidx.media3.common.VideoSize under the shrinker's name p1.u1_2: a = width, b = height.
package p1;

import androidx.media3.common.VideoSize;

public class u1_2 {
    public final VideoSize real;
    public final int a;
    public final int b;

    public u1_2(VideoSize size) {
        this.real = size;
        this.a = size.width;
        this.b = size.height;
    }
}
