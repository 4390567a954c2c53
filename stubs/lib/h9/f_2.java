// Stand-in for Firebase Remote Config's ConfigFetchHandler.FetchResponse under the shrinker's name h9.f_2
// (firebase-config is not served): a = status (0 = configs fetched), b = the fetched configs.
package h9;

public final class f_2 {
    public final int a;
    public final e_2 b;

    public f_2(int status, e_2 configs) {
        this.a = status;
        this.b = configs;
    }
}
