// Stand-in for a material time-picker internal under the shrinker's name
// com.google.android.material.timepicker.e_2 (no app code makes one): m() does nothing.
package com.google.android.material.timepicker;

public final class e_2 {

    public void m() {
    }
}
