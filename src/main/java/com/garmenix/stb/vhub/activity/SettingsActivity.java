/*
 * Builds the settings sidebar: a ListView of ten GeneralCategoryItem entries, each holding a
 * string key, an icon and a label. The entries are shown through MixedListAdapter with
 * item_sidebar_2 rows, in the order they are added. Focus changes, row selection and clicks on the
 * list each go to a separate listener object built with this activity. The help button opens
 * through NavClickListener. About 100 ms after setup, a DispatchRunnable is posted on the list.
 */
package com.garmenix.stb.vhub.activity;

import android.os.Bundle;
import android.widget.ListView;

import app.browse.ItemClickListener;
import app.browse.SpinnerSelectListener;
import app.dispatch.NavClickListener;
import app.list.MixedListAdapter;
import app.mediaview.DispatchRunnable;
import app.ui.FocusChangeDispatcher;
import app.ui2.GeneralCategoryItem;

import java.util.ArrayList;

import org.ora.player.R;

import ui.listeners.EdgeToEdgeActivity;

public class SettingsActivity extends EdgeToEdgeActivity {
    public static final int DEFAULT_VALUE = 0;
    public MixedListAdapter sidebarAdapter;
    public ListView sidebarList;
    /**
     * Holds the row layout and must be set before the adapter is built, since the adapter takes it
     * as an argument.
     */
    public int sidebarItemLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_2);

        this.sidebarList = findViewById(R.id.listSidebar);
        this.sidebarItemLayout = R.layout.item_sidebar_2;
        // All three listeners are attached before the adapter exists, so they are in place when
        // the first row appears.
        this.sidebarList.setOnFocusChangeListener(new FocusChangeDispatcher(9, this));
        this.sidebarList.setOnItemSelectedListener(new SpinnerSelectListener(7, this));
        this.sidebarList.setOnItemClickListener(new ItemClickListener(13, this));

        findViewById(R.id.btnHelp).setOnClickListener(new NavClickListener(10));

        // Entry order here is the order the sidebar shows. Labels come from string resources,
        // except "general", "Sort And Hide" and "Clear History", which are plain literals.
        ArrayList<Object> categories = new ArrayList<>();
        categories.add(new GeneralCategoryItem(
                "account",
                R.drawable.ic_account_circle,
                getString(R.string.account_info)
        ));
        categories.add(new GeneralCategoryItem(
                "parent_lock",
                R.drawable.ic_lock,
                getString(R.string.parent_lock)
        ));
        categories.add(new GeneralCategoryItem(
                "subscription",
                R.drawable.ic_credit,
                getString(R.string.subscription)
        ));
        categories.add(new GeneralCategoryItem(
                "general",
                R.drawable.ic_general,
                "general"
        ));
        categories.add(new GeneralCategoryItem(
                "switch_view",
                R.drawable.ic_switch,
                getString(R.string.switch_view)
        ));
        categories.add(new GeneralCategoryItem(
                "language",
                R.drawable.ic_language_2,
                getString(R.string.select_language)
        ));
        categories.add(new GeneralCategoryItem(
                "playlist",
                R.drawable.ic_playlist,
                getString(R.string.playlist)
        ));
        categories.add(new GeneralCategoryItem(
                "sort_and_hide",
                R.drawable.ic_category,
                "Sort And Hide"
        ));
        categories.add(new GeneralCategoryItem(
                "clear_history",
                R.drawable.ic_history,
                "Clear History"
        ));
        categories.add(new GeneralCategoryItem(
                "feedback",
                R.drawable.ic_feedback,
                getString(R.string.feedback)
        ));
        if (this.sidebarList == null)
            return;
        // The adapter receives the entries as a list of Objects, together with the row layout
        // chosen above.
        sidebarAdapter = new MixedListAdapter(this, categories, sidebarItemLayout);
        this.sidebarList.setAdapter(sidebarAdapter);
        // The runnable runs on the UI thread no sooner than 100 ms after onCreate, by which point
        // the list has its adapter.
        sidebarList.postDelayed(new DispatchRunnable(
                1,
                this
        ), 100);
    }
}
