// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior's state-settling tracker
// under the shrinker's name j6.e_2: b = target state, c = runnable posted, e = the behavior.
// Plain holder.
package j6;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class e_2 {

    public int b;
    public boolean c;
    public SideSheetBehavior e;
}
