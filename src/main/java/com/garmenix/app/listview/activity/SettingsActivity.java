/*
 * Shows a settings screen whose nav bar drives the content: account, parent lock and subscription
 * open as fragments, while switch view, language and feedback start another activity, a dialog or
 * the app's feedback flow. onCreate builds the buttons and selects the account entry, and
 * handleAction maps each key to its effect.
 */
package com.garmenix.app.listview.activity;

import android.content.Intent;
import android.os.Bundle;

import base.NavigationActivity;

import callbacks.ActivityCallback;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.ViewSelectorActivity;

import fragments.BaseFragment;

import helpers.LanguageDialog;

import settings.AccountFragment;
import settings.ParentLockFragment;
import settings.SubscriptionFragment;

public class SettingsActivity extends NavigationActivity {

    public static final int DEFAULT_ITEM_ID = 0;

    @Override
    public final void handleAction(String action) {
        if (action.equals("back")) {
            finish();
            return;
        }

        // Stays null for keys that start an activity, open a dialog or send feedback, and for
        // unknown keys, so no fragment is shown for them.
        BaseFragment fragment = null;
        switch (action) {
            case "account":
                // A new fragment is built on every selection rather than reused.
                fragment = new AccountFragment();
                break;
            case "parent_lock":
                fragment = new ParentLockFragment();
                break;
            case "subscription":
                fragment = new SubscriptionFragment();
                break;
            case "switch_view":
                startActivity(new Intent(this, ViewSelectorActivity.class));
                break;
            case "language":
                LanguageDialog.show(this, new ActivityCallback(this, 20));
                break;
            case "feedback":
                App.instance.openFeedback();
                break;
        }

        if (fragment != null) {
            showFragment(fragment, false);
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        // Clears any existing nav buttons so only this list remains; each third argument is the
        // key that handleAction receives.
        navContainer.removeAllViews();
        addNavButton("Back", R.drawable.back, "back");
        addNavDivider();
        addNavButton("Account Info", R.drawable.person_white_48dp, "account");
        addNavButton("Parent Lock", R.drawable.parent_lock, "parent_lock");
        addNavButton("Subscription", R.drawable.credit_card, "subscription");
        addNavButton("Switch View", R.drawable.switch_view, "switch_view");
        addNavButton("Change Language", R.drawable.switch_view, "language");
        addNavButton("Feedback", R.drawable.notifications_white_48dp, "feedback");

        // Show account by default
        selectNavItem("account", true);
    }
}
