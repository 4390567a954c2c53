// Stand-in for media3's BasePlayer under the shrinker's name a6.d2_2: the type the player stand-in x1.t_2 is read
// as. x1.t_2 implements the two members by handing on to the real player it wraps.
package a6;

public interface d2_2 {
    /** Player.isCurrentMediaItemLive(). */
    boolean T0();

    /** Player.setPlaybackSpeed(speed). */
    void g(float speed);
}
