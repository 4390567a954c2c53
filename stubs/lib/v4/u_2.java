// Stand-in for datatransport's LogResponse under the shrinker's name v4.u_2 (nothing is sent):
// a(reader) = fromJson, field a = next request wait in ms (always 0 here).
package v4;

import java.io.Reader;

public final class u_2 {
    public final long a;

    private u_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    public static u_2 a(Reader reader) {
        return new u_2(0L);
    }
}
