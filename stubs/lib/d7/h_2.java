// Stand-in for Play Core's requestUpdateInfo remote call (and the runnable posting it) under the shrinker's
// name d7.h_2 (app-update 2.1.0; no Play Store here): running it fails the task with -9 (API not
// available). Only posted when there is a service connection, which there never is here.
package d7;

import d6.i;

public final class h_2 implements Runnable {
    private final i source;
    private final h_2 request;

    public h_2(j service, i source, String packageName, i result) {
        this.source = source;
        this.request = null;
    }

    public h_2(e7.o_2 connection, i source, i result, h_2 request) {
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        if (request != null) {
            request.run();
        } else {
            source.trySetException(new f7.a_2(-9));
        }
    }
}
