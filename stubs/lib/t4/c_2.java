// Stand-in for com.google.android.datatransport.Priority under the shrinker's name t4.c_2.
package t4;

public enum c_2 {
    DEFAULT
}
