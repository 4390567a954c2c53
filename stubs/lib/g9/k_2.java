// Stand-in for com.google.firebase.remoteconfig.RemoteConfigComponent under the shrinker's name g9.k_2
// (firebase-config is not served): a() = the default FirebaseRemoteConfig (g9.c_2), made once. The no-argument
// constructor (used by the FirebaseApp stand-in s7.g_2) takes the application, com.garmenix.stb.App.instance.
package g9;

import android.content.Context;

public final class k_2 {
    private final Context context;
    private c_2 config;

    public k_2() {
        this(com.garmenix.stb.App.instance);
    }

    public k_2(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    public synchronized c_2 a() {
        if (config == null) {
            config = new c_2(context);
        }
        return config;
    }
}
