/*
 * Splash-screen callback whose behaviour is chosen by mode. Modes 0 and 1 pass request errors to
 * SplashActivity.handleError, while any other mode shows the error as a long toast and closes the
 * activity. Only mode 2 reacts to a loaded account list: it clears the saved account when the
 * current one is not matched in the list, then opens the white-label screen, the view selector or
 * the saved main view, records that the first run is over and finishes the splash.
 */
package app.splash;

import app.xtream.store.Account;

import android.content.Intent;
import android.widget.Toast;

import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.activity.WhiteLabelActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;

import base.BaseComponent;

import app.ui2.FilterPredicate;

import java.util.List;

public final class SplashNavigator extends BaseComponent {
  public final int mode;
  public final SplashActivity activity;

  public SplashNavigator(SplashActivity activity, int mode) {
    super(0);
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onRequestError(int code, Throwable t) {
    switch (mode) {
      case 0:
        SplashActivity.handleError(activity, code, t);
        return;
      case 1:
        SplashActivity.handleError(activity, code, t);
        return;
      default: {
        // For code 404 and message "Timeout" the toast reads "(404) Timeout"; a null message
        // appends the text "null".
        String message = new StringBuilder("(").append(code).append(") ").append(t.getMessage()).toString();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
        return;
      }
    }
  }

  // Only mode 2 opens the next screen once the items are loaded.
  @Override
  public void onListLoaded(List accounts) {
    if (mode != 2) {
      return;
    }
    Account tempAcc = App.instance.getCurrentAccount();
    boolean checkAccounts = tempAcc != null;
    // Counts the list entries that FilterPredicate(1, tempAcc) accepts; with no match the stored
    // account is cleared. When there is no current account the list is not checked.
    if (checkAccounts && accounts.stream().filter(new FilterPredicate(1, tempAcc)).count() == 0L) {
      App.instance.getSettings().clearAccount();
    }
    // A white-label message that is null, empty or only whitespace skips this screen.
    if (App.instance.loginResponse.getWhiteLabelMessage() != null && !App.instance.loginResponse.getWhiteLabelMessage().trim().isEmpty()) {
      activity.startActivity(new Intent(activity, WhiteLabelActivity.class));
    } else {
      // An empty string means no view type was ever saved, so the user is sent to pick one.
      String viewType = App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", "");
      if (viewType.isEmpty()) {
        activity.startActivity(new Intent(activity, ViewSelectorActivity.class));
      } else {
        // Finishes this activity and every activity below it in the task before the main view
        // starts, so Back does not return here.
        activity.finishAffinity();
        switch (viewType) {
          case "classic" -> activity.startActivity(new Intent(activity, MainClassicViewActivity.class));
          case "compact" -> activity.startActivity(new Intent(activity, MainCompactViewActivity.class));
          case "hub" -> activity.startActivity(new Intent(activity, MainHubViewActivity.class));
          // An unrecognised view type starts nothing, but the splash still finishes below.
          default -> { }
        }
      }
    }
    // Runs on every mode-2 path, including the white-label and selector branches.
    App.instance.getSettings().sharedPreferences.edit().putBoolean("KEY_FIRST_RUN", false).apply();
    activity.finish();
  }
}
