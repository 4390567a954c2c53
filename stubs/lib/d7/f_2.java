// Stand-in for Play Core's AppUpdateManager implementation under the shrinker's name d7.f_2 (app-update
// 2.1.0; no Play Store here): a = the update service (d7.j, without a connection), b = the context,
// callbackHandler = the main-thread handler results are posted on.
package d7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public final j a = new j();
    public final Context b;
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());

    public f_2(Context context) {
        this.b = context;
    }
}
