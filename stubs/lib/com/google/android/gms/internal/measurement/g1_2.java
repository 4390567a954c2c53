// Stand-in for play-services-measurement's event listener proxy under the shrinker's name
// com.google.android.gms.internal.measurement.g1_2 (measurement is not served): holds the app's listener.
package com.google.android.gms.internal.measurement;

public final class g1_2 {
    public final Object a;

    public g1_2(Object listener) {
        this.a = listener;
    }
}
