// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat's platform provider
// (API 26+ form) under the shrinker's name q0.k_2: same as q0.j.
package q0;

public final class k_2 extends j {

    public k_2(Object compat) {
        super(compat);
    }
}
