// Stand-in for a media3 bandwidth/transfer progress listener under the shrinker's name n2.d_2: the app
// implements onProgressUpdate(time, bytes, index); nothing in the app registers it with the player.
package n2;

public interface d_2 {
    void onProgressUpdate(long timeStamp, long data, int downloadIndex);
}
