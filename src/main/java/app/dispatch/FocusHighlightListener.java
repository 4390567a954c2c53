/*
 * Reacts to focus changes on list and menu items, with the behaviour chosen by kind. Kind 0
 * scrolls a product strip toward the focused card. The other kinds restyle a menu TextView: bold
 * white while focused, normal weight in the menuItem colour otherwise. The activity and payload
 * are cast per kind, so each must match the kind it was created with.
 */
package app.dispatch;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.listeners.SidebarActivity;
import app.ui.base.BaseActivity;

import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;

import org.ora.player.R;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseActivity activity;
    public final Object payload;

    public FocusHighlightListener(BaseActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                SubscriptionProductsActivity a = (SubscriptionProductsActivity) activity;
                ProductViewHolder holder = (ProductViewHolder) payload;
                if (hasFocus) {
                    // The strip scrolls so that one card width before the focused card stays
                    // visible. For a view left of 600 and a cardWidth of 200 it scrolls to x 400.
                    // Losing focus leaves the scroll where it is.
                    int left = holder.view.getLeft() - a.cardWidth;
                    a.productsScroll.smoothScrollTo(left, 0);
                }
                break;
            }
            case 1: {
                MainClassicViewActivity a = (MainClassicViewActivity) activity;
                // The payload here is the TextView being restyled, not the focused view v, so one
                // listener can style a label other than the view it is attached to.
                TextView textView = (TextView) payload;
                if (hasFocus) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // The unfocused colour is read from the activity's resources each time, so it
                    // follows the current theme values.
                    textView.setTextColor(a.getColor(R.color.menuItem));
                }
                break;
            }
            // Kind 2 and any other value, negatives included, expect a SidebarActivity. The
            // styling is the same as kind 1.
            default: {
                SidebarActivity a = (SidebarActivity) activity;
                TextView textView = (TextView) payload;
                if (hasFocus) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(Color.WHITE);
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(a.getColor(R.color.menuItem));
                }
                break;
            }
        }
    }
}
