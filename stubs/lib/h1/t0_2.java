// Stand-in for an outlined string helper under the shrinker's name h1.t0_2:
// i(sb, n, s) appends n and s to sb and returns the text.
package h1;

public final class t0_2 {

    private t0_2() {
    }

    public static String i(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
