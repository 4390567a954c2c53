// Stand-in for androidx.media3.common.Format under the shrinker's name p1.t_2: a view of a real Format
// with the fields the app reads (a=id, b=label, d=language, o=sampleMimeType, v=width, w=height, z=frameRate).
package p1;

import androidx.media3.common.Format;

public class t_2 {
    public final Format real;
    public final String a;
    public final String b;
    public final String d;
    public final String o;
    public final int v;
    public final int w;
    public final float z;

    public t_2(Format format) {
        this.real = format;
        this.a = format.id;
        this.b = format.label;
        this.d = format.language;
        this.o = format.sampleMimeType;
        this.v = format.width;
        this.w = format.height;
        this.z = format.frameRate;
    }
}
