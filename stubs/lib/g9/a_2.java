// Stand-in for Firebase Remote Config's setConfigSettingsAsync task (kind 0) under the shrinker's name g9.a_2
// (firebase-config is not served): stores the minimum fetch interval of the settings.
package g9;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<Object> {
    private final c_2 config;
    private final h_2 settings;

    public a_2(c_2 config, int kind, h_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Object call() {
        config.g.g.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.a).apply();
        return null;
    }
}
