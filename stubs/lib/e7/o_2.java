// Stand-in for Play Core's service connection manager (app-update) under the shrinker's name e7.o_2:
// a() = the handler requests are posted on. Without a Play Store none is made (d7.j.a stays null).
package e7;

import android.os.Handler;

public final class o_2 {
    private final Handler handler;

    public o_2(Handler handler) {
        this.handler = handler;
    }

    public Handler a() {
        return handler;
    }
}
