/*
 * Builds a vertical side menu from inflated rows and separators inside layoutMenuItems. Each menu
 * row carries a string tag, a hidden indicator and click and focus listeners that receive this
 * activity. selectItem finds a row by its tag, clears every indicator and then clicks that row, so
 * the row's click listener decides what is shown. Subclasses supply onMenuItemSelected and add
 * their own rows after onCreate has set up the container.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.FocusHighlightListener;
import app.list.ItemClickListener;

import org.ora.player.R;

import ui.listeners.EdgeToEdgeActivity;

public abstract class SidebarActivity extends EdgeToEdgeActivity {

    public LinearLayout menuContainer;

    public abstract void onMenuItemSelected(String tag);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_sidebar);
        this.menuContainer = (LinearLayout) findViewById(R.id.layoutMenuItems);
        // A layout without a TextView of this id would throw here; the exception is swallowed, so
        // the version label is optional.
        try {
            ((TextView) findViewById(R.id.txtVersion)).setText("Version: 2.1000153-r");
        } catch (Exception ex) {
        }
    }

    public final void clearSelection() {
        // Besides hiding indicators, this clears the container's own tag.
        this.menuContainer.setTag(null);
        int i = 0;
        while (i < this.menuContainer.getChildCount()) {
            View childAt = this.menuContainer.getChildAt(i);
            try {
                // Rows without an indicator, such as separators may be, make this throw; the
                // exception is caught so the remaining children are still cleared.
                childAt.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
            }
            i++;
        }
    }

    public final View addMenuItem(String title, int iconRes, String tag) {
        // The container is given as parent so its layout params apply, but attachToRoot is false,
        // so the row is only added by addView below.
        View inflate = getLayoutInflater().inflate(R.layout.item_main_menu, this.menuContainer, false);
        inflate.setTag(tag);
        // Moving right from any menu row goes to the fragment container.
        inflate.setNextFocusRightId(R.id.fragmentContainer);
        View findViewById = inflate.findViewById(R.id.indicator);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imgIcon);
        TextView textView = (TextView) inflate.findViewById(R.id.txtName);
        findViewById.setVisibility(View.INVISIBLE);
        imageView.setImageResource(iconRes);
        textView.setText(title);
        textView.setTextColor(getColor(R.color.menuItem));
        // The click handler receives the row's indicator and tag, so it can mark the row selected
        // and report the tag.
        inflate.setOnClickListener(new ItemClickListener(this, findViewById, tag, 3));
        inflate.setOnFocusChangeListener(new FocusHighlightListener(this, textView, 2));
        this.menuContainer.addView(inflate);
        return inflate;
    }

    public final void addSeparator() {
        View inflate = getLayoutInflater().inflate(R.layout.item_main_menu_separator, this.menuContainer, false);
        // INVISIBLE rather than GONE, so the separator still takes up space as a gap between rows.
        inflate.setVisibility(View.INVISIBLE);
        this.menuContainer.addView(inflate);
    }

    public final void selectItem(String tag, boolean force) {
        // A blank tag is ignored and leaves the current selection unchanged.
        if (!tag.trim().isEmpty()) {
            int i = 0;
            while (i < this.menuContainer.getChildCount()) {
                try {
                    View childAt = this.menuContainer.getChildAt(i);
                    // A child with no tag returns null here; the resulting exception is caught and
                    // the loop moves on to the next child.
                    if (childAt.getTag().equals(tag)) {
                        // Indicators are cleared before the click, so after the click only the
                        // clicked row's own handler decides which indicator is shown.
                        clearSelection();
                        childAt.performClick();
                        return;
                    }
                } catch (Exception ex) {
                }
                i++;
            }
        }
    }
}
