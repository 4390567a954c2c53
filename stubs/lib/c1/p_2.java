// Stand-in for the Play Core logger (app-update / review) under the shrinker's name c1.p_2: u_3 = the tag
// put before each message; messages go to android.util.Log under "PlayCore".
package c1;

import android.util.Log;

import java.util.Locale;

public final class p_2 {
    public final String u_3;

    public p_2(String tag) {
        this.u_3 = tag;
    }

    /** Info message. */
    public void i(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(u_3, format, args));
        }
    }

    /** Debug message. */
    public void j(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", format(u_3, format, args));
        }
    }

    /** Error message, tag given. */
    public static void k(String tag, String format, Object... args) {
        Log.e("PlayCore", format(tag, format, args));
    }

    /** Error message, tag given. */
    public static void l(String tag, String format, Object... args) {
        Log.e("PlayCore", format(tag, format, args));
    }

    private static String format(String tag, String format, Object[] args) {
        return tag + " : " + (args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
