/*
 * Main screen of the grid layout: a vertical side menu of typed items, the current server's name,
 * a download progress view and remote-key routing. onCreate inflates the layout, clears
 * App.instance.pendingSelection, builds the menu with "live" selected by click, refreshes the
 * content manager and loads offers. populateMenu, addMenuItem, clearMenuSelection and
 * selectMenuItem all work on menuContainer. Each menu child carries its type string as its view
 * tag, which is how selection finds it. Key events go first to the first fragment when it is a
 * MenuFragment, then to default dispatch.
 */
package com.garmenix.stb.gridview.activity;

import adapter.MenuClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.s_2;

import com.garmenix.stb.App;
import com.garmenix.stb.R;
import com.garmenix.stb.activity.subscription.OffersActivity;

import common.BaseMenuActivity;

import fragment.MenuFragment;

import listener.ClickHandler;

import model.ServerInfo;

import navigation.BackCallback;
import navigation.MenuFocusListener;

public class MainGridViewActivity extends BaseMenuActivity {

    public static final int DEFAULT_SELECTION = 0;

    public TextView versionText;
    public LinearLayout menuContainer;
    public View progressView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        progressView = findViewById(R.id.main_fragment_progress);
        View infoBtn = findViewById(R.id.main_info_btn);
        infoBtn.setOnClickListener(new ClickHandler(4, this));
        versionText = findViewById(R.id.main_version_info);
        String version = "Version: 1.100055";
        versionText.setText(version);

        // From here the field refers to the main_version view, which is the one that receives the
        // server name below.
        versionText = (TextView) findViewById(R.id.main_version);


        menuContainer = (LinearLayout)findViewById(R.id.menu_playlist);

        k().a(this, new BackCallback(this, 0));

        App.instance.pendingSelection = null;

        // When no current server is set, reading displayName throws and the catch shows "---"
        // instead.
        try {
            ServerInfo session = App.instance.getCurrentServer();
            String version_ = session.displayName;
            versionText.setText(version_);
        }catch (Exception e){
            versionText.setText("---");
        }

        // Rebuilds the menu and, because the flag is true, performs a click on the "live" item
        // rather than only focusing it.
        populateMenu("live", true);

        App.instance.getContentManager().refresh();

        OffersActivity.loadOffers();


    }

    @Override
    public final void handleDownloadEvent(Intent intent) {
        // The "ACTION" extra decides the progress view: "finished" and "error" hide it,
        // "downloading" shows it, and "error" also toasts the "MESSAGE" extra; any other value
        // leaves the view unchanged.
        String action = intent.getStringExtra("ACTION");
        switch (action) {
            case "finished":
                progressView.setVisibility(View.GONE);
                break;
            case "downloading":
                progressView.setVisibility(View.VISIBLE);
                break;
            case "error":
                progressView.setVisibility(View.GONE);
                Toast.makeText(this, intent.getStringExtra("MESSAGE"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Everything sits in a try, so an empty fragment list or a failed cast falls through to
        // the default dispatch at the end.
        try {
            // Obtém o fragment atual
            s_2 fragment = (s_2) o().c.n().get(0);

            // Se for o MenuFragment, repassa o evento
            if (fragment instanceof MenuFragment) {
                // Adicionar suporte a Long Press
                if (event.isLongPress()) {
                    // Long presses are checked before the action filter below, because a long
                    // press is reported on a key-down repeat, which that filter would send
                    // straight to default handling.
                    if (((MenuFragment) fragment).onLongPress(event)) {
                        return true;
                    }
                }

                // Apenas processar o evento no UP para evitar eventos duplicados
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return super.dispatchKeyEvent(event);
                }

                // O fragment processa o evento primeiro
                if (((MenuFragment) fragment).onKeyUp(event)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignora exceções
        }

        // Comportamento padrão se o fragment não tratou o evento
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean isAdult(String id) {
        // Case-insensitive substring test on the id: "Adult Movies" matches on "adult" and "XXX
        // +18" on "+18"; id must not be null.
        return id.toLowerCase().contains("adult") || id.toLowerCase().contains("sex")
                || id.toLowerCase().contains("+18");
    }

    /**
     * Inflates one row without attaching it, tags it with type for selectMenuItem, hides its
     * highlight background, sets right-focus to recycler_view and appends it to menuContainer.
     */
    public final View addMenuItem(String label, int icon, String type) {
        View item = getLayoutInflater().inflate(R.layout.item_menu_list, menuContainer, false);

        item.setTag(type);
        item.setFocusable(true);
        item.setClickable(true);
        item.setNextFocusRightId(R.id.recycler_view);
        View background = item.findViewById(R.id.main_menu_item_bg);
        ImageView imageView = item.findViewById(R.id.main_menu_item_img);
        TextView textView = item.findViewById(R.id.title_main_menu_item);
        background.setVisibility(View.INVISIBLE);
        imageView.setImageResource(icon);
        textView.setText(label);
        textView.setTextColor(getColor(R.color.white67));

        item.setOnClickListener(new MenuClickListener(this, background, type, 2));
        item.setOnFocusChangeListener(new MenuFocusListener(this, textView, 0));

        menuContainer.addView(item);
        return item;
    }

    /**
     * Clears and rebuilds the menu in a fixed order: search, live, movies, series, list, an
     * invisible spacer, servers, settings. It then selects selectedType.
     */
    public final void populateMenu(String selectedType, boolean focusOrClick) {
        menuContainer.removeAllViews();

        addMenuItem(getString(R.string.sidebar_main_search), R.drawable.ic_baseline_search, "search");
        addMenuItem(getString(R.string.sidebar_main_live), R.drawable.ic_baseline_live_tv_24, "live");
        addMenuItem(getString(R.string.sidebar_main_movies), R.drawable.ic_baseline_local_movies_24, "movies");
        addMenuItem(getString(R.string.sidebar_main_series), R.drawable.ic_baseline_tv_24, "series");
        addMenuItem(getString(R.string.sidebar_main_recent), R.drawable.ic_baseline_list_24, "list");
        // The spacer comes from a separate layout and gets no tag, so it never matches in
        // selectMenuItem; the null tag there throws and the catch skips it.
        View spaceItem = getLayoutInflater().inflate(R.layout.item_menu_space, menuContainer, false);
        spaceItem.setVisibility(View.INVISIBLE);
        menuContainer.addView(spaceItem);
        addMenuItem(getString(R.string.sidebar_main_servers), R.drawable.ic_baseline_storage_24, "servers");
        addMenuItem(getString(R.string.sidebar_main_settings), R.drawable.ic_baseline_settings_24, "settings");

        selectMenuItem(selectedType, focusOrClick);
    }

    /**
     * Clears the container's tag and hides every child's highlight; a child whose background
     * lookup fails is skipped by the catch.
     */
    public final void clearMenuSelection() {
        menuContainer.setTag(null);
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View item = menuContainer.getChildAt(i);
            try {
                View bg = item.findViewById(R.id.main_menu_item_bg);
                bg.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null or blank types are ignored. The first child whose tag equals type clears all highlights
     * and then is either clicked (focus true) or given focus with its highlight shown (focus
     * false). Later children are not checked.
     */
    public final void selectMenuItem(String type, boolean focus) {
        if (type == null || type.trim().isEmpty())
            return;
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            try {
                View item = menuContainer.getChildAt(i);
                if (item.getTag().equals(type)) {
                    clearMenuSelection();
                    if (focus) {
                        item.performClick();
                    } else {
                        item.requestFocus();
                        View bg = item.findViewById(R.id.main_menu_item_bg);
                        bg.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
