// Stand-in for Crashlytics' FileStore under the shrinker's name l8.c_2 (Crashlytics is not served):
// v = the files directory.
package l8;

import java.io.File;

public final class c_2 {
    public final File v;

    public c_2(File directory) {
        this.v = directory;
    }
}
