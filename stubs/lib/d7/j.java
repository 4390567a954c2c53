// Stand-in for Play Core's AppUpdateService under the shrinker's name d7.j (app-update 2.1.0): there is no
// Play Store here, so there is no service connection (a = null) and the update check fails with -9
// (API not available), the path the splash already takes.
package d7;

import c1.p_2;

public final class j {
    public static final p_2 e = new p_2("AppUpdateService");

    /** Connection to the Play Store update service: none here. */
    public final e7.o_2 a = null;
}
