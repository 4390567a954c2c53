// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException under the shrinker's name
// g9.d_2 (firebase-config is not served).
package g9;

public class d_2 extends e_2 {
    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
