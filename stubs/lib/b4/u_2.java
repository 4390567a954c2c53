// Stand-in for androidx.media3.session.MediaController under the shrinker's name b4.u_2: holds the real
// controller.
package b4;

import androidx.media3.session.MediaController;

public class u_2 {
    public final MediaController real;

    public u_2(MediaController controller) {
        this.real = controller;
    }

    /** release. */
    public void a() {
        real.release();
    }

    /** play. */
    public void V() {
        real.play();
    }

    /** pause. */
    public void l0() {
        real.pause();
    }

    /** seekForward. */
    public void I0() {
        real.seekForward();
    }

    /** seekBack. */
    public void J0() {
        real.seekBack();
    }
}
