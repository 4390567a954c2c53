/*
 * Main screen of the classic view. It builds a vertical menu of tagged items, each with an icon
 * and a selection indicator, and opens the "live" entry on start. The menu items' click and focus
 * listeners work with a fragment container to the right. selectMenuItem finds an entry by tag to
 * focus it or click it. Back presses open a custom yes/no dialog. Key events are forwarded to the
 * first fragment when it is a BaseFragment.
 */
package com.garmenix.stb.vclassic.activity;

import app.dispatch.FocusHighlightListener;
import app.dispatch.ProductClickListener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.list.ItemClickListener;

import app.support.DialogBuilder;

import com.garmenix.stb.App;

import common.DialogDismissListener;

import app.browse.MenuFragment;
import app.ui.base.BaseFragment;

import h.e_2;

import h1.s_2;

import org.ora.player.R;

import ui.listeners.EdgeToEdgeActivity;

public class MainClassicViewActivity extends EdgeToEdgeActivity {

    public static final int DEFAULT_INDEX = 0;
    public TextView titleView;
    public LinearLayout menuLayout;

    // Back press: ask for confirmation in a custom dialog before leaving
    @Override
    public final boolean shouldInterceptBack() {
        // Any exception while building the dialog is only printed. The method still returns true,
        // so back never reaches default handling.
        try {

            DialogBuilder builder = new DialogBuilder(this);
            h.b_2 p = (h.b_2) builder.params;
            // Sets the custom dialog layout on the builder's params before create() is called.
            p.i = R.layout.layout_dialog;

            e_2 dialog = builder.create();
            dialog.show();

            View view = dialog.getWindow().getDecorView();
            // Clears the decor background so that only the custom layout is visible.
            view.setBackgroundColor(0);

            view.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissListener(dialog,0));
            view.findViewById(R.id.btnYes).setOnClickListener(new ProductClickListener(this,4,dialog));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Inflates one menu entry and appends it to menuLayout. The key is stored as the view's tag,
     * and selectMenuItem matches on that tag.
     */
    public final View addMenuItem(String text, int icon, String key) {
        LayoutInflater inflater = getLayoutInflater();

        // attachToRoot is false so that the layout params come from menuLayout. The view is added
        // explicitly once it is configured.
        View rootView = inflater.inflate(R.layout.item_main_menu, menuLayout, false);

        rootView.setTag(key);
        rootView.setFocusable(true);
        rootView.setClickable(true);
        // Pressing right from any menu item moves focus into the fragment container.
        rootView.setNextFocusRightId(R.id.fragmentContainer);

        View indicator = rootView.findViewById(R.id.indicator);
        ImageView imgIcon = rootView.findViewById(R.id.imgIcon);
        TextView txtName = rootView.findViewById(R.id.txtName);

        // Every item starts with its indicator hidden. It becomes visible only through
        // selectMenuItem or the item's listeners.
        indicator.setVisibility(View.INVISIBLE);
        imgIcon.setImageResource(icon);

        txtName.setText(text);
        txtName.setTextColor(getColor(R.color.menuItem));

        rootView.setOnClickListener(new ItemClickListener(this,indicator,key,2));
        rootView.setOnFocusChangeListener(new FocusHighlightListener(this, txtName,1));

        menuLayout.addView(rootView);


        return rootView;
    }

    /**
     * Rebuilds the whole menu from scratch, so calling it again does not duplicate entries. The
     * insertion order is the on-screen and focus order.
     */
    public final void populateMenu(String pendingKey, boolean performClick) {

        menuLayout.removeAllViews();

        addMenuItem(getString(R.string.search), R.drawable.ic_search, "search");
        addMenuItem(getString(R.string.live_tv), R.drawable.ic_live, "live");
        addMenuItem("Replay", R.drawable.ic_replay2, "replay");
        addMenuItem(getString(R.string.movies), R.drawable.ic_movies, "movies");
        addMenuItem(getString(R.string.series), R.drawable.ic_series, "series");
        addMenuItem(getString(R.string.favorite_list), R.drawable.ic_list, "list");

        // The separator has no tag and no indicator. Loops over menuLayout hit exceptions on it,
        // which their catch blocks swallow.
        View separator = getLayoutInflater().inflate(R.layout.item_main_menu_separator, menuLayout, false);
        separator.setVisibility(View.INVISIBLE);
        menuLayout.addView(separator);

        addMenuItem(getString(R.string.playlist), R.drawable.ic_subscription, "servers");
        addMenuItem(getString(R.string.settings), R.drawable.ic_settings, "settings");

        // Runs after all items exist so that pendingKey can be found.
        selectMenuItem(pendingKey,performClick);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before titleView and menuLayout are looked up, because
        // populateMenu and selectMenuItem use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_classic_view);

        TextView txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText("Version: 2.1000153-r");

        titleView = findViewById(R.id.txtTitle);
        menuLayout = findViewById(R.id.layoutMenuItems);

        // Clears any Xtream client left on the shared App instance each time this screen is
        // created.
        App.instance.xtreamClient = null;

        try {
            // Any failure, including a missing current account, shows "---" as the title.
            String title = App.instance.getCurrentAccount().label;
            titleView.setText(title);
        } catch (Exception e) {
            titleView.setText("---");
        }

        // Clicks the "live" item, so its listener runs on first display.
        populateMenu("live", true);

        try {
            // Errors while preparing endpoints for the current account are ignored.
            App.instance.getStreamRepository().prepareEndpoints(App.instance.getCurrentAccount());
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Reapplies the current account to the repository on every resume and ignores
            // failures.
            App.instance.getStreamRepository().applyAccount(App.instance.getCurrentAccount());
        } catch (Exception e) {
        }
    }

    /**
     * Hides the indicator of every child and clears the tag on menuLayout itself. The separator
     * has no indicator, so it throws, and the catch skips it.
     */
    public final void clearIndicators() {
        menuLayout.setTag(null);

        for (int j = 0; j < menuLayout.getChildCount(); j++) {
            View menuItem = menuLayout.getChildAt(j);
            try {
                menuItem.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            } catch (Exception e) {}
        }
    }

    /**
     * Finds the first child whose tag equals key. With callClick, it clicks the child, which runs
     * its click listener, and does not show the indicator here. Otherwise it focuses the child and
     * shows its indicator. A null or blank key, or no match, changes nothing.
     */
    public final void selectMenuItem(String key,boolean callClick) {
        if(key == null || key.trim().isEmpty())
            return;

        View menuItem;
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            try {
                menuItem = menuLayout.getChildAt(i);
                // A null tag, as on the separator, throws here, and the catch moves on to the next
                // child.
                if (menuItem.getTag().equals(key)) {
                    clearIndicators();
                    if(callClick){
                        menuItem.performClick();
                        break;
                    }
                    menuItem.requestFocus();
                    menuItem.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                    break;
                }

            } catch (Exception e) {}
        }
    }

    // Forward key events to the first fragment when it can handle them
    @Override
    public final boolean onKeyDown(int keyCode,KeyEvent event) {
        try {

            // Takes element 0 of the list returned by s().c.t(). If that list is empty or the
            // element is not an s_2, the catch falls through to default handling.
            s_2 fragment = (s_2) s().c.t().get(DEFAULT_INDEX);

            if (fragment instanceof BaseFragment) {

                // Long presses go first to a MenuFragment's onLongKeyEvent. The key is consumed
                // only when that method returns true.
                if (event.isLongPress()) {
                    if (fragment instanceof MenuFragment && ((MenuFragment) fragment).onLongKeyEvent(event))
                        return true;
                }

                // Only ACTION_DOWN events reach the fragment's onKey.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return super.onKeyDown(keyCode,event);

                ((BaseFragment) fragment).onKey(event);
            }

        } catch (Exception e) {
        }
        // Default handling runs even after the fragment has received the key.
        return super.onKeyDown(keyCode,event);

    }

}
