// Stand-in for com.google.android.gms.tasks.TaskExecutors under the shrinker's name d6.j: a = MAIN_THREAD.
package d6;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class j {
    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private j() {
    }
}
