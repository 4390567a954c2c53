// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener under the shrinker's name x1.p_2:
// carries the real listener (TextOutput, VideoRendererEventListener, ...) that the player hands to the
// renderers factory; a = the player, where known.
package x1;

public class p_2 {
    public final Object listener;
    public t_2 a;

    public p_2(Object listener) {
        this.listener = listener;
    }
}
