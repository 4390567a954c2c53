// Stand-in for com.google.android.datatransport.Encoding under the shrinker's name t4.b_2 (nothing is sent):
// a = the encoding name.
package t4;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
