/*
 * Builds a side menu of settings entries and maps each entry's tag to an action in handleAction.
 * "back" finishes, "switch_view" and "language" start activities, "feedback" is delegated to App,
 * and "account", "subscription" and "parent_lock" open a new fragment through openFragment with
 * false. onCreate preselects "account".
 */
package com.garmenix.stb.listview.activity;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.dialog.LanguageSelectDialog;

import settings.AccountFragment;
import settings.SubscriptionFragment;
import settings.ParentLockFragment;

public class SettingsActivity extends BaseActivity {

	// ⚙️📂 فتح واجهة الإعدادات الفرعية
	@Override
	public final void handleAction(String action) {
		if (action.equals("back")) {
			this.finish();
		} else {
			// Tags not listed here do nothing.
			switch (action) {
				case "switch_view":
					startActivity(new Intent(this, ViewSelectorActivity.class));
					break;

				case "feedback":
					App.instance.openFeedback();
					break;

				// A fresh fragment instance is created on every selection.
				case "account":
					openFragment(new AccountFragment(), false);
					break;

				case "subscription":
					openFragment(new SubscriptionFragment(), false);
					break;

				case "language":
					startActivity(new Intent(this, LanguageSelectDialog.class));
					break;

				case "parent_lock":
					openFragment(new ParentLockFragment(), false);
					break;
			}
		}
	}

	// ⚙️➡️ تحميل الحالة الابتدائية
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		optionsContainer.removeAllViews();

		addOption(getString(2131820590), 2131165372, "back");
		addDivider();

		addOption(getString(2131820572), 2131165391, "account");
		addOption(getString(2131820864), 2131165397, "parent_lock");
		addOption(getString(2131820924), 2131165385, "subscription");
		addOption(getString(2131820929), 2131165429, "switch_view");
		addOption(getString(2131820908), 2131165393, "language");
		addOption(getString(2131820687), 2131165389, "feedback");

		selectOption("account", true);
	}
}
