// Stand-in for com.google.firebase.concurrent.DirectExecutor under the shrinker's name a8.k_2 (not served):
// runs each command at once on the calling thread.
package a8;

import java.util.concurrent.Executor;

public enum k_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
