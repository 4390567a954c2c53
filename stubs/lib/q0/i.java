// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat under the shrinker's
// name q0.i: holds the real node info.
package q0;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class i {

    public final AccessibilityNodeInfoCompat real;

    public i(AccessibilityNodeInfoCompat real) {
        this.real = real;
    }
}
