// Stand-in for a Play Billing service-connection callback under the shrinker's name m5.b_2 (implemented by
// collect.view.TaggedAdapter): i() = disconnected, f(code) = setup finished.
package m5;

public interface b_2 {
    void i();

    void f(int responseCode);
}
