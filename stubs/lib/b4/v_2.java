// Stand-in for the shrinker's merged lambda class b4.v_2; kind 3 is the Executor handler::post.
package b4;

import android.os.Handler;

import java.util.concurrent.Executor;

public class v_2 implements Executor {
    public final int kind;
    public final Handler handler;

    public v_2(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
