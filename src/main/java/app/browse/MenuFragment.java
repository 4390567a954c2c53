package app.browse;

import android.view.KeyEvent;
import android.view.View;

import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;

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
        // The whole main menu is rebuilt, then the row is focused (and clicked with scroll).
        ((MainClassicViewActivity) i()).populateMenu(id, scroll);
    }

    /**
     * Puts fragment in the container in place of this screen, also when it is of the same class
     * (a related title opens in a new detail screen).
     */
    public final void showFragment(BaseFragment fragment) {
        if (i() == null) return;
        ((BaseActivity) i()).replaceFragment(fragment, true);
    }

    /** A long press the screen consumes returns true; the main screen hands it over first. */
    public boolean onLongKeyEvent(KeyEvent event) {
        return false;
    }

    public final void showItem(String id, boolean select) {
        if (!(i() instanceof MainClassicViewActivity)) return;
        ((MainClassicViewActivity) i()).selectMenuItem(id, select);
    }
}
