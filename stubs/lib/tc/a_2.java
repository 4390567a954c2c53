// Stand-in for io.socket.client.IO.Options under the shrinker's name tc.a_2: it is a real IO.Options; tc.b_2.a copies these fields onto the real ones.
package tc;

import io.socket.client.IO;

public class a_2 extends IO.Options {
    /** transports */
    public String[] j;
    /** query */
    public String l;
    /** reconnectionAttempts */
    public int m;
    /** reconnectionDelay */
    public long n;
    /** reconnectionDelayMax */
    public long o;
    /** randomizationFactor */
    public double p;
    /** timeout */
    public long q;

    public a_2() {
        j = transports;
        l = query;
        m = reconnectionAttempts;
        n = reconnectionDelay;
        o = reconnectionDelayMax;
        p = randomizationFactor;
        q = timeout;
    }

    /** Puts the values set under the shrinker's names into the real fields. */
    IO.Options real() {
        transports = j;
        query = l;
        reconnectionAttempts = m;
        reconnectionDelay = n;
        reconnectionDelayMax = o;
        randomizationFactor = p;
        timeout = q;
        return this;
    }
}
