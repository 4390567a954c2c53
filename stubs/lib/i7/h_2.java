// Stand-in for Play Core's service connection manager (review) under the shrinker's name i7.h_2: a() = the
// handler requests are posted on. Without a Play Store none is made (h7.e_2.a stays null).
package i7;

import android.os.Handler;

public final class h_2 {
    private final Handler handler;

    public h_2(Handler handler) {
        this.handler = handler;
    }

    public Handler a() {
        return handler;
    }
}
