// Stand-in for Firebase Remote Config's activate step of fetchAndActivate under the shrinker's name g9.b_2
// (firebase-config is not served): a real SuccessContinuation that activates the fetched configs (the
// defaults when none were fetched) and answers true.
package g9;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import h9.e_2;

public final class b_2 implements SuccessContinuation<Object, Object> {
    private final c_2 config;

    public b_2(c_2 config) {
        this.config = config;
    }

    @Override
    public Task<Object> then(Object ignored) {
        e_2 configs = config.g.e.get() != null ? config.g.e.get() : config.f.get();
        if (configs == null) {
            return Tasks.forResult(Boolean.FALSE);
        }
        config.activated.d(configs);
        return Tasks.forResult(Boolean.TRUE);
    }
}
