// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat's platform provider
// (API 19-25 form) under the shrinker's name q0.j: a platform AccessibilityNodeProvider for the
// given compat object, which offers no nodes.
package q0;

import android.view.accessibility.AccessibilityNodeProvider;

public class j extends AccessibilityNodeProvider {

    public final Object compat;

    public j(Object compat) {
        this.compat = compat;
    }
}
