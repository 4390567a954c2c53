// Stand-in for datatransport's CctTransportBackend.HttpResponse under the shrinker's name f2.f_2 (not used
// here: nothing is sent): a = status code, b = redirect URL, c = next request wait in ms.
package f2;

import java.net.URL;

public final class f_2 {
    public final int a;
    public final URL b;
    public final long c;

    public f_2(int code, URL redirect, long nextRequestMillis) {
        this.a = code;
        this.b = redirect;
        this.c = nextRequestMillis;
    }
}
