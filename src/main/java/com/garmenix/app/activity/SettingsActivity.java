/*
 * Shows the signed-in account's subscription details and wires the settings buttons to their
 * actions. bindData reads every displayed value from App.get().getLoginInfo() and attaches the
 * click handlers, each of which hands off to a private method or an App helper. Resetting the
 * parent password and signing out both ask for confirmation first. Changing the language and
 * signing out both send the user back to SplashActivity.
 */
package com.garmenix.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.SplashActivity;
import com.garmenix.app.activity.subscription.SubscriptionProductsActivity;
import com.garmenix.app.dialog.ChangeParentPasswordDialog;
import com.garmenix.app.dialog.LanguageSelectionDialog;
import com.garmenix.lib.api.ApiListener;

public class SettingsActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		setContentView(R.layout.activity_settings);
		bindData();
	}

	public void onBack(View view)
	{
		finish();
	}

	/**
	 * Called only from onCreate, so the text views show the login info as it was when the screen
	 * was created, until the screen is created again.
	 */
	private void bindData()
	{
		((TextView) findViewById(R.id.txtEmail)).setText(App.get().getLoginInfo().getMail());
		((TextView) findViewById(R.id.txtPackage)).setText("You Are Currently Subscribed To " + App.get().getLoginInfo().getPackageName());
		((TextView) findViewById(R.id.txtDuration)).setText("Your Subscription Ends On " + App.get().getLoginInfo().getFormattedExpiryDate() + ", (" + App.get().getLoginInfo().getRemainingDays() + ") Days Remaining");
		((TextView) findViewById(R.id.txtDeviceId)).setText(App.get().getLoginInfo().getDeviceId());
		((TextView) findViewById(R.id.txtDevicePin)).setText(App.get().getLoginInfo().getDevicePin());

		View btnUpgradePlan = (View) findViewById(R.id.btnUpgradePlan);

		// The upgrade button is hidden when more than 3600 days remain. At exactly 3600 days it
		// stays visible and opens the product list.
		if (App.get().getLoginInfo().getRemainingDays() > 3600) {
			btnUpgradePlan.setVisibility(View.GONE);
		} else {
			btnUpgradePlan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(SettingsActivity.this, SubscriptionProductsActivity.class));
				}
			});
		}

		findViewById(R.id.btnOpenPanel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				openPanel();
			}
		});

		findViewById(R.id.btnCopyPanelLink).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				copyPanelLink();
			}
		});

		findViewById(R.id.btnChangeParentPassword).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				changeParentPassword();
			}
		});
		
		findViewById(R.id.btnLang).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Once a language is picked, finishAffinity closes this task's activities and the
				// app starts again from the splash screen.
				LanguageSelectionDialog.show(SettingsActivity.this, (dialog) -> {
					finishAffinity();
					startActivity(new Intent(SettingsActivity.this, SplashActivity.class));
				});
			}
		});

		findViewById(R.id.btnResetParentPassword).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				resetParentPassword();
			}
		});

		findViewById(R.id.btnSupport).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				App.get().openSupportChannel();
			}
		});

		findViewById(R.id.btnSignout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				signOut();
			}
		});
	}

	private void changeParentPassword()
	{
		// ChangeParentPasswordDialog is launched through an Intent, so it runs as an activity
		// rather than as a dialog attached to this screen.
		startActivity(new Intent(this, ChangeParentPasswordDialog.class));
	}

	private void resetParentPassword()
	{
		confirm("Reset Parent Password", "You are about to reset your parent password to it's default value (0000).\nAre you sure?", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				// The loading indicator is switched off only in onComplete, not in the success or
				// error callbacks.
				showLoading(true);

				App.get().getApiFactory().changeParentPassword("0000", new ApiListener()
				{
					@Override
					public void onChangeParentPassword()
					{
						// The local login info changes only in the success callback, so a failed
						// request leaves the stored parent password as it was.
						App.get().getLoginInfo().setParentPassword("0000");
						longToast("Parent password has been changed.");
					}

					@Override
					public void onError(int method, Throwable error)
					{
						longToast(error.getMessage());
					}

					@Override
					public void onComplete()
					{
						showLoading(false);
					}
				});
			}
		});
	}

	private void openPanel()
	{
		// openPanel and copyPanelLink build the same string: server URL, then "?pin=", then the
		// panel token. For example, server URL U and token T give U?pin=T. Change both methods
		// together.
		String url = App.get().getLoginInfo().getServerUrl() + "?pin=" + App.get().getLoginInfo().getPanelToken();
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		// Wrapping the intent in a chooser lets the user pick the app each time instead of going
		// straight to a default handler.
		startActivity(Intent.createChooser(browserIntent, "Open with"));
	}

	private void copyPanelLink()
	{
		String url = App.get().getLoginInfo().getServerUrl() + "?pin=" + App.get().getLoginInfo().getPanelToken();
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Panel Url", url);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(this, "Link copied to clipboard", Toast.LENGTH_SHORT).show();
	}

	private void signOut()
	{
		confirm("Sign Out", "You are about to sign out your account, Continue?", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				// The session is cleared before App.restart, so the splash screen starts without
				// it.
				App.get().getSessionHelper().clearSession();
				App.restart(SplashActivity.class);
			}
		});
	}
}
