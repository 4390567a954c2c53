// Stand-in for a material date-picker internal under the shrinker's name
// com.google.android.material.datepicker.o_2 (no app code makes one): U() does nothing.
package com.google.android.material.datepicker;

public final class o_2 {

    public void U() {
    }
}
