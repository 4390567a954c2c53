// Stand-in for io.socket.client.IO under the shrinker's name tc.b_2: a(uri, options) hands on to IO.socket.
package tc;

import io.socket.client.IO;

import java.net.URI;

public final class b_2 {
    private b_2() {
    }

    /** socket(uri, options). */
    public static s_2 a(URI uri, a_2 options) {
        return new s_2(IO.socket(uri, options.real()));
    }
}
