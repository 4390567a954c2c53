// Stand-in for io.socket.client.Socket under the shrinker's name tc.s_2: holds the real Socket made by IO.socket.
package tc;

import io.socket.client.Socket;

public final class s_2 {
    public final Socket real;

    public s_2(Socket real) {
        this.real = real;
    }

    /** on(event, listener). */
    public s_2 a1(String event, uc.a_2 listener) {
        real.on(event, listener);
        return this;
    }
}
