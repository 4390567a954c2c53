// Stand-in for a Play Billing result under the shrinker's name j5.b_2 (no Play Store here; only TaggedAdapter
// reads it): u = response code (0 = OK).
package j5;

public final class b_2 {
    public final int u;

    public b_2(int responseCode) {
        this.u = responseCode;
    }
}
