// Stand-in for media3's MediaSourceEventListener.EventDispatcher under the shrinker's name a2.o_2 (t = windowIndex,
// u = mediaPeriodId). Only FetchTask.accept reads it, a copy of the library's internal load-error event that the
// app never reaches, so it is a plain holder.
package a2;

public class o_2 {
    public int t;
    public Object u;
}
