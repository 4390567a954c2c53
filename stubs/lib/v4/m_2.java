// Stand-in for datatransport's BatchedLogRequest under the shrinker's name v4.m_2 (nothing is sent).
package v4;

public final class m_2 {
}
