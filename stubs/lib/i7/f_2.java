// Stand-in for Play Core's requestReviewFlow remote call under the shrinker's name i7.f_2 (no Play Store
// here): running it fails the task with -1 (Play Store not found). Only posted when there is a service
// connection, which there never is here.
package i7;

import d6.i;

public final class f_2 implements Runnable {
    private final h7.c_2 callback;

    public f_2(h_2 connection, i source, i result, h7.c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fail(-1);
    }
}
