// Stand-in for an appcompat widget page/scroll callback under the shrinker's name n.v0_2:
// d = scroll state changed, u = scrolled, s = selected.
package n;

public interface v0_2 {

    void d(int state);

    void u(int position, float offset);

    void s(int position);
}
