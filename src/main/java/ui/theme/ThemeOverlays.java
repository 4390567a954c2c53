/*
 * Applies a materialThemeOverlay style, read from view attributes, to a context. wrapWithOverlay
 * wraps the context in a ContextThemeWrapper for that overlay. It then reapplies any theme
 * declared on the view itself on top, so the view's own theme wins over the overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.ora.player.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    // Wraps the context with the materialThemeOverlay style unless it already carries that overlay
    public static Context wrapWithOverlay(Context baseContext, AttributeSet attributeSet, int i, int i2) {
        // i and i2 serve as the default style attribute and default style resource when the
        // attribute set does not give the overlay.
        TypedArray obtainStyledAttributes = baseContext.obtainStyledAttributes(attributeSet, overlayAttrs, i, i2);
        TypedArray obtainStyledAttributes2;
        int resourceId;
        int resourceId2;
        int resourceId3 = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // A context whose theme resource is already this overlay is not wrapped again, which
        // prevents stacking the same overlay twice.
        boolean alreadyThemed = (baseContext instanceof ContextThemeWrapper) && ((ContextThemeWrapper) baseContext).getThemeResId() == resourceId3;
        if (resourceId3 != 0 && !alreadyThemed) {
            ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(baseContext, resourceId3);
            obtainStyledAttributes2 = baseContext.obtainStyledAttributes(attributeSet, themeAttrs);
            resourceId = obtainStyledAttributes2.getResourceId(0, 0);
            resourceId2 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();
            // android:theme is preferred, and the app's theme attribute is used only when
            // android:theme is absent (0).
            if (resourceId == 0) {
                resourceId = resourceId2;
            }
            if (resourceId != 0) {
                // Passing true forces the view's theme values to override those set by the
                // overlay.
                themeContextWrapper.getTheme().applyStyle(resourceId, true);
            }
            return themeContextWrapper;
        }
        // With no overlay (id 0), or with the overlay already applied, the original context is
        // returned unchanged.
        return baseContext;
    }
}
