// Stand-in for the shrinker's merged Firebase Remote Config SuccessContinuation lambdas b4.g3_2 (kind 23: after
// setDefaultsAsync, kind 24: after fetch): both answer a task completed with null.
package b4;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class g3_2 implements SuccessContinuation<Object, Object> {
    public final int kind;

    public g3_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(null);
    }
}
