// Stand-in for io.socket.thread.EventThread under the shrinker's name cd.b_2: a(task) hands on to EventThread.exec.
package cd;

import io.socket.thread.EventThread;

public final class b_2 {
    private b_2() {
    }

    /** exec(task). */
    public static void a(Runnable task) {
        EventThread.exec(task);
    }
}
