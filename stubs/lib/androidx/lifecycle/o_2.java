// Stand-in for androidx.lifecycle.Lifecycle.Event under the shrinker's name androidx.lifecycle.o_2
// (the events the app names); w_2.d maps each to the real event of the same name.
package androidx.lifecycle;

public enum o_2 {
    ON_PAUSE,
    ON_STOP
}
