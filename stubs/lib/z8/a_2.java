// Stand-in for com.google.firebase.installations.InstallationTokenResult under the shrinker's name z8.a_2
// (firebase-installations is not served): a = the token.
package z8;

public final class a_2 {
    public final String a;

    public a_2(String token) {
        this.a = token;
    }
}
