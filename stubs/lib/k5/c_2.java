// Stand-in for a Play Billing service-connection state listener under the shrinker's name k5.c_2: i() =
// disconnected, f(code) = setup finished.
package k5;

public interface c_2 {
    void i();

    void f(int responseCode);
}
