// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (and its Builder) under the
// shrinker's name g9.h_2 (firebase-config is not served): a = minimum fetch interval in seconds.
package g9;

public final class h_2 {
    public long a = h9.g_2.i;
}
