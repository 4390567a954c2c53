// Stand-in for the play-services-tasks completion-listener holder (executor + OnCompleteListener) under the
// shrinker's name d6.o_2: queued on a d6.s_2 (task.b.f(holder)); d6.r_2 cancels it when the activity stops.
package d6;

import java.util.concurrent.Executor;

public final class o_2 {
    public final Executor a;
    private volatile d_2 listener;

    public o_2(Executor executor, d_2 listener) {
        this.a = executor;
        this.listener = listener;
    }

    /** Runs the listener, unless cancelled. */
    public void c(s_2 task) {
        d_2 current = listener;
        if (current != null) {
            current.j(task);
        }
    }

    /** Drops the listener: it will not run. */
    public void cancel() {
        listener = null;
    }
}
