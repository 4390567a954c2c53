package app.browse;

import android.view.View;

import base.BaseFragment;

import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;

import org.ora.player.R;

/**
 * Every menu helper acts only when the host is a MainClassicViewActivity. Under any other host
 * they do nothing, addMenuItem returns null and getMenuTag returns "".
 */
public class MenuFragment extends BaseFragment {
    public final View addMenuItem(String item, int tipe, String value) {
        if (!(i() instanceof MainClassicViewActivity)) return null;
        MainClassicViewActivity activity = (MainClassicViewActivity) i();
        return activity.addMenuItem(item, tipe, value);
    }

    public final void addSeparator() {
        if (!(i() instanceof MainClassicViewActivity)) return;
        MainClassicViewActivity activity = (MainClassicViewActivity) i();
        // The view is inflated without attaching so it can be added explicitly. INVISIBLE keeps
        // the separator's space in the menu without drawing it.
        final View view = activity.getLayoutInflater().inflate(R.layout.item_main_menu_separator, activity.menuLayout, false);
        view.setVisibility(View.INVISIBLE);
        activity.menuLayout.addView(view);
    }

    public final void clearMenu() {
        if (!(i() instanceof MainClassicViewActivity)) return;
        ((MainClassicViewActivity) i()).menuLayout.removeAllViews();
    }

    public final String getMenuTag() {
        if (i() instanceof MainClassicViewActivity) {
            MainClassicViewActivity activity = (MainClassicViewActivity) i();
            // A null tag falls through to "".
            if (activity.menuLayout.getTag() != null) {
                return activity.menuLayout.getTag().toString();
            }
        }
        return "";
    }

    public void onMenuViewReady(View layout) {

    }

    public final void selectItem(String id, boolean scroll) {
        if (!(i() instanceof MainClassicViewActivity)) return;
        ((MainClassicViewActivity) i()).focusMenuItem(id, scroll);
    }

    public final void showItem(String id, boolean select) {
        if (!(i() instanceof MainClassicViewActivity)) return;
        ((MainClassicViewActivity) i()).selectMenuItem(id, select);
    }
}
