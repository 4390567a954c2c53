// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException under the shrinker's name g9.e_2
// (firebase-config is not served): a FirebaseException.
package g9;

import com.google.firebase.FirebaseException;

public class e_2 extends FirebaseException {
    public e_2(String message) {
        super(message);
    }

    public e_2(String message, Throwable cause) {
        super(message, cause);
    }
}
