/*
 * Lets the user choose between the grid and list main screens. viewClick is bound to buttons
 * tagged "grid" or "list". It clears the activity stack, opens the chosen screen and stores the
 * tag under KEY_VIEW_TYPE, where WhiteLabelActivity.openSavedView reads it later, then finishes.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.gridview.activity.MainGridViewActivity;
import com.garmenix.app.listview.activity.MainListViewActivity;

import compat.CompatActivity;

import prefs.PrefsHolder;

public class ViewSelectorActivity extends CompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_selector);

        // The list button takes focus at start, so key navigation begins there.
        findViewById(R.id.button_list).requestFocus();
    }

    public void viewClick(View button) {
        switch (button.getTag().toString()) {
            case "grid":
                finishAffinity();
                startActivity(new Intent(this, MainGridViewActivity.class));
                break;

            case "list":
                finishAffinity();
                startActivity(new Intent(this, MainListViewActivity.class));
                break;
        }

        PrefsHolder prefs = App.instance.preferences();
        // The tag is stored even when it matched neither case, and in that case no screen was
        // started.
        String viewType = button.getTag().toString();
        ((SharedPreferences) prefs.store).edit().putString("KEY_VIEW_TYPE", viewType).apply();

        finish();
    }
}
