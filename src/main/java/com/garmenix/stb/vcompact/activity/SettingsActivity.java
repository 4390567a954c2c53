/*
 * Settings screen built on the sidebar: onCreate lists ten entries and selects account info, and
 * onMenuItemSelected maps each entry id to an action. Six ids replace the content area with a
 * settings fragment. switch_view and language launch their own activities, feedback calls a method
 * on the App instance, and back closes the screen.
 */
package com.garmenix.stb.vcompact.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.LanguageSelectActivity;
import com.garmenix.stb.activity.ViewSelectorActivity;

import app.listeners.SidebarActivity;

import org.ora.player.R;

import app.settings.AccountInfoFragment;
import app.settings.ClearHistoryFragment;
import app.settings.ParentLockFragment;
import app.settings.SubscriptionFragment;

import app.ui3.GeneralSettingsFragment;
import app.ui3.SortAndHideFragment;

public class SettingsActivity extends SidebarActivity {

    @Override
    public final void onMenuItemSelected(String id) {
        // Every id added in onCreate has a case here; an id without a case does nothing.
        switch (id) {
            case "general":
                // Each fragment is created anew on every selection, so choosing an entry again
                // replaces it with a fresh instance.
                replaceFragment(new GeneralSettingsFragment(), false);
                break;
            case "sort_and_hide":
                replaceFragment(new SortAndHideFragment(), false);
                break;
            case "parent_lock":
                replaceFragment(new ParentLockFragment(), false);
                break;
            case "switch_view":
                // These two open separate screens, leaving the current fragment in place behind
                // them.
                Intent intent = new Intent(this, ViewSelectorActivity.class);
                startActivity(intent);
                break;
            case "language":
                Intent intent2 = new Intent(this, LanguageSelectActivity.class);
                startActivity(intent2);
                break;
            case "clear_history":
                replaceFragment(new ClearHistoryFragment(), false);
                break;
            case "account":
                replaceFragment(new AccountInfoFragment(), false);
                break;
            case "subscription":
                replaceFragment(new SubscriptionFragment(), false);
                break;
            case "feedback":
                App.instance.openTelegram();
                break;
            case "back":
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared first so only the entries below appear; they are shown in the order added, with
        // back at the top.
        menuContainer.removeAllViews();
        addMenuItem(getString(R.string.back), R.drawable.ic_back, "back");
        addMenuItem(getString(R.string.account_info), R.drawable.ic_info, "account");
        addMenuItem("General", R.drawable.ic_general, "general");
        addMenuItem(getString(R.string.parent_lock), R.drawable.ic_lock, "parent_lock");
        addMenuItem(getString(R.string.subscription), R.drawable.ic_credit, "subscription");
        addMenuItem(getString(R.string.switch_view), R.drawable.ic_theme, "switch_view");
        addMenuItem(getString(R.string.select_language), R.drawable.ic_language, "language");
        addMenuItem("Sort And Hide", R.drawable.ic_category, "sort_and_hide");
        addMenuItem("Clear History", R.drawable.ic_history, "clear_history");
        addMenuItem(getString(R.string.feedback), R.drawable.ic_feedback, "feedback");
        // account is selected first, so account info is the entry marked when the screen opens.
        selectItem("account",true);
    }
}
