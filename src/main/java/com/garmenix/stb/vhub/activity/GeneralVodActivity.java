/*
 * Shows a movie or series category list, chosen by the CATEGORY_TYPE intent extra, and opens a
 * category fragment when a category is picked. onCreate stores the extra in categoryType. The
 * title switch, onCategorySelected and onUserChanged all read that field. A missing or blank value
 * ends the activity before any layout is set. Picking a category builds a fragment of the matching
 * kind, gives it CAT_ID and CAT_NAME arguments and passes it to replaceFragment.
 */
package com.garmenix.stb.vhub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.custom.ServerView;

import app.hub.BaseListActivity;
import app.hub.GeneralVodNavClickListener;

import org.ora.player.R;

import app.series2.SeriesCategoryFragment;
import app.series2.VodCategoryFragment;

public class GeneralVodActivity extends BaseListActivity {

    /**
     * Holds the CATEGORY_TYPE extra. Only ACTION_SIMPLE_VOD_LOADED and ACTION_SIMPLE_SERIES_LOADED
     * are handled; any other non-blank value leaves the title unset and makes category picks do
     * nothing.
     */
    public String categoryType = "";

    public static final int DEFAULT_MODE2 = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryType = getIntent().getStringExtra("CATEGORY_TYPE");

        // Finishing and returning before setContentView means no view lookups run when there is no
        // type to show.
        if(categoryType == null || categoryType.trim().isEmpty()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_base_vods_2);

        TextView txtTitle = findViewById(R.id.txtTitle);

        ServerView btnServers = findViewById(R.id.btnServers);
        // The three header buttons share one listener class, told apart by the index 0, 1 or 2.
        btnServers.setOnClickListener(new GeneralVodNavClickListener(this, 0));

        View btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(new GeneralVodNavClickListener(this, 1));

        View btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new GeneralVodNavClickListener(this, 2));

        final String action = categoryType;
        switch(action) {

            case "ACTION_SIMPLE_VOD_LOADED":

                txtTitle.setText(getString(R.string.movies));

                break;

            case "ACTION_SIMPLE_SERIES_LOADED":

                txtTitle.setText(getString(R.string.series));

                break;

            default:

                break;
        }

        // The category list is bound before the in-app review request, so categoryType must
        // already be set here.
        onUserChanged();
        requestInAppReview();
    }

    @Override
    public final void onCategorySelected(SortedCategory category) {
        final String action = categoryType;

        // Both branches fill the same two bundle keys and pass true to replaceFragment; only the
        // fragment class differs.
        switch (action) {
            case "ACTION_SIMPLE_VOD_LOADED":

                String catId = category.getCategoryId();
                String catName = category.getName();
                VodCategoryFragment vodCategoryFragment = new VodCategoryFragment();
                Bundle vodBundle = new Bundle();
                vodBundle.putString("CAT_ID", catId);
                vodBundle.putString("CAT_NAME", catName);
                vodCategoryFragment.S(vodBundle);

                replaceFragment(vodCategoryFragment, true);

                break;

            case "ACTION_SIMPLE_SERIES_LOADED":

                String catId2 = category.getCategoryId();
                String catName2 = category.getName();
                SeriesCategoryFragment seriesCategoryFragment = new SeriesCategoryFragment();
                Bundle categoryArgs = new Bundle();
                categoryArgs.putString("CAT_ID", catId2);
                categoryArgs.putString("CAT_NAME", catName2);
                seriesCategoryFragment.S(categoryArgs);

                replaceFragment(seriesCategoryFragment, true);

                break;

            default:

                break;
        }
    }

    @Override
    public final void onUserChanged() {
        final ListView listCategory = findViewById(R.id.listCategory);
        // categoryType is passed as the list's action key, so the categories follow the same type
        // as the title.
        bindList(
            listCategory,
            categoryType
        );
    }
}
