/*
 * Home screen that builds a vertical navigation column, keeps one item marked by its indicator,
 * and routes remote keys to the first fragment before normal dispatch. populateNav rebuilds the
 * column, and selectNav then either clicks the matching item or focuses it and shows its
 * indicator; onCreate opens on "live" with a click. Loading broadcasts show or hide the loading
 * view, and a back key the fragment does not consume opens an exit dialog.
 */
package com.garmenix.app.gridview.activity;

import D3.Z_2;

import actions.ActionClickListener;
import actions.DismissClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.t_2;

import com.garmenix.app.App;
import com.garmenix.app.R;

import core.BaseActivity;

import fragments.KeyHandler;

import g.b_2;
import g.e;

import nav.NavFocusListener;

import ui.NavClickListener;

public class MainGridViewActivity extends BaseActivity {
    public TextView serverNameView;
    public LinearLayout navContainer;
    public View loadingView;


    @Override
    public final boolean isAdultCategory(String name) {
        // Each lowercased name is checked for the substrings "adult", "sex" and "+18" anywhere in
        // it, so "Adult Zone" or "Movies +18" give true while "Sports" gives false.
        return name.toLowerCase().contains("adult") || name.toLowerCase().contains("sex") || name.toLowerCase().contains("+18");
    }

    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getStringExtra("ACTION");
        // Only "downloading", "finished" and "error" change anything; any other action leaves the
        // loading view as it is.
        switch (action) {
            case "downloading":
                loadingView.setVisibility(View.VISIBLE);
                break;
            case "finished":
                loadingView.setVisibility(View.GONE);
                break;
            case "error":
                loadingView.setVisibility(View.GONE);
                Toast.makeText(this, intent.getStringExtra("MESSAGE"), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Inflates one nav entry tagged with tag, wires its click and focus listeners, appends it to
     * navContainer and returns it. The indicator starts hidden until selectNav or the click
     * listener shows it.
     */
    public final View addNavItem(String title, int iconRes, String tag) {
        View navItemView = getLayoutInflater().inflate(R.layout.nav_item_layout, navContainer, false);
        navItemView.setTag(tag);
        navItemView.setFocusable(true);
        navItemView.setClickable(true);
        // Pressing right from any nav item moves focus to the view with id recycler_view.
        navItemView.setNextFocusRightId(R.id.recycler_view);

        View indicator = navItemView.findViewById(R.id.indicator);
        ImageView iconView = (ImageView) navItemView.findViewById(R.id.icon_view);
        TextView labelView = (TextView) navItemView.findViewById(R.id.label_view);

        indicator.setVisibility(View.INVISIBLE);
        iconView.setImageResource(iconRes);
        labelView.setText(title);
        labelView.setTextColor(getColor(R.color.nav_title_focus_color));

        navItemView.setOnClickListener(new NavClickListener(this, indicator, tag, 1));
        navItemView.setOnFocusChangeListener(new NavFocusListener(this, labelView, 1));

        navContainer.addView(navItemView);
        return navItemView;
    }


    public final void populateNav(String tagToSelect, boolean triggerClick) {
        navContainer.removeAllViews();
        addNavItem("Search", R.drawable.tab_search, "search");
        addNavItem("Live TV", R.drawable.tab_live, "live");
        addNavItem("Movies", R.drawable.tab_movies, "movies");
        addNavItem("Series", R.drawable.tab_series, "series");
        addNavItem("List", R.drawable.tab_list, "list");

        // The spacer is added without a tag or an indicator, which is why the loops over the
        // children catch exceptions.
        View spacerView = getLayoutInflater().inflate(R.layout.nav_space_layout, navContainer, false);
        spacerView.setVisibility(View.INVISIBLE);
        navContainer.addView(spacerView);

        // The playlist entry is tagged "servers", so selectNav must be given that tag to pick it.
        addNavItem("Playlist", R.drawable.tab_playlist, "servers");
        addNavItem("Settings", R.drawable.tab_settings, "settings");

        // Runs after all items exist so that the tag can be found; for example, "live" matches the
        // second child.
        selectNav(tagToSelect, triggerClick);
    }


    public final void clearNavSelection() {
        // Clears any tag on the container, then hides every indicator; the spacer has no
        // indicator, so its lookup fails and is skipped.
        navContainer.setTag(null);
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            View child = navContainer.getChildAt(i);
            try {
                View indicator = child.findViewById(R.id.indicator);
                indicator.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Blank tags do nothing. Only the first child whose tag equals tag is handled, and an unknown
     * tag leaves the current selection untouched.
     */
    public final void selectNav(String tag, boolean triggerClick) {
        if (tag == null || tag.trim().isEmpty()) return;
        for (int i = 0; i < navContainer.getChildCount(); i++) {
            try {
                View child = navContainer.getChildAt(i);
                // The spacer's null tag throws here, and the catch moves on to the next child.
                if (child.getTag().equals(tag)) {
                    clearNavSelection();
                    if (triggerClick) {
                        // A click hands the selection to the item's NavClickListener; otherwise
                        // focus moves to the item and its indicator is shown directly.
                        child.performClick();
                    } else {
                        child.requestFocus();
                        View indicator = child.findViewById(R.id.indicator);
                        indicator.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows the delete_dialog layout on a transparent background. Cancel dismisses it, and the
     * delete button runs ActionClickListener with code 1; failures are printed and ignored.
     */
    public final void showExitDialog() {
        try {
            Z_2 dialogBuilder = new Z_2(this);
            b_2 params = (b_2) dialogBuilder.B;
            params.k = R.layout.delete_dialog;
            params.f = true;
            e dialog = dialogBuilder.e();
            dialog.show();
            View dialogView = dialog.getWindow().getDecorView();
            dialogView.setBackgroundColor(Color.TRANSPARENT);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(new DismissClickListener(dialog, 0));
            dialogView.findViewById(R.id.delete_button).setOnClickListener(new ActionClickListener(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // The first fragment of the fragment manager handles the keys.
            t_2 topFragment = (t_2) y().c.i().get(0);

            if (topFragment instanceof KeyHandler) {
                KeyHandler handler = (KeyHandler) topFragment;

                // A long press is taken only when the fragment's onLongKey returns true; otherwise
                // it goes on to the checks below.
                if (event.isLongPress() && handler.onLongKey(event)) {
                    return true;
                }

                // Only key releases reach the fragment's onBackKey and onKey.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (handler.onBackKey()) {
                            return true;
                        } else {
                            showExitDialog();
                        }
                        // Back is consumed in both branches, so default back handling never runs
                        // while a key-handling fragment is first.
                        return true;
                    }

                    if (handler.onKey(event)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when the fragment does not consume the key, is not a KeyHandler, or the lookup
        // throws, for example when no fragment has been added.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_grid_activity);

        loadingView = findViewById(R.id.loading_view);
        View menuButton = findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(new ActionClickListener(this, 0));

        TextView versionView = findViewById(R.id.version_view);
        versionView.setText("Version: 1.100027");

        serverNameView = findViewById(R.id.title_view);
        navContainer = findViewById(R.id.h_layout);

        // The shared cached playlist is dropped each time this screen is created.
        App.instance.cachedPlaylist = null;

        try {
            String serverName = App.instance.getComponent().getConfig().serverName;
            serverNameView.setText(serverName);
        } catch (Exception e) {
            serverNameView.setText("---");
        }

        // Opens on the "live" entry through a real click, so its NavClickListener runs at start.
        populateNav("live", true);
    }
}
