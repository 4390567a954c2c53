// Stand-in for io.socket.emitter.Emitter.Listener under the shrinker's name uc.a_2: a real Listener whose call(args) is a(args).
package uc;

import io.socket.emitter.Emitter;

public interface a_2 extends Emitter.Listener {
    void a(Object[] args);

    @Override
    default void call(Object... args) {
        a(args);
    }
}
