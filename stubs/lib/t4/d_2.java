// Stand-in for com.google.android.datatransport.TransportFactory under the shrinker's name t4.d_2 (nothing is
// sent): implemented by w4.o_2.
package t4;

public interface d_2 {
}
