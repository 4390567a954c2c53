// Stand-in for a Firebase Remote Config success continuation (kind 26: after the fetched configs are stored,
// answer the fetch response) under the shrinker's name a7.m_2 (firebase-config is not served).
package a7;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class m_2 implements SuccessContinuation<Object, Object> {
    private final Object result;

    public m_2(int kind, Object result) {
        this.result = result;
    }

    @Override
    public Task<Object> then(Object ignored) {
        return Tasks.forResult(result);
    }
}
