/*
 * Routes a click to one of many screen-specific handlers, chosen by the integer action fixed at
 * construction, and casts the stored target to the type that branch expects. A branch may start
 * another activity, reload a list with empty arguments, ask for logout confirmation, launch speech
 * recognition through the target's result launcher, or check playlist credentials and pass a
 * server request to the app's shared ApiClient. When that request runs, a callback bound to the
 * target receives the result. The action and target must agree, because a target of another type
 * fails at the cast in onClick.
 */
package app.ui;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import options.DialogOkListener;
import app.browse.ActionCallback;
import app.browse.SearchFragment;
import app.series2.SeriesCategoryFragment;
import app.series2.VodCategoryFragment;
import app.dispatch.ResultDispatcher;
import movies.MovieListFragment;
import series.SeriesListFragment;
import app.xtream.store.Account;
import app.ui2.EpisodeAdapter;
import app.ui3.ApiResultCallback;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ServerRequestTask;
import com.garmenix.lib.api.SwitchingApiTask;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerCatchupActivity;
import com.garmenix.stb.activity.PlayerSettingsActivity;
import com.garmenix.stb.activity.subscription.ActivationInfoActivity;
import com.garmenix.stb.activity.subscription.DeviceRegisterActivity;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import com.garmenix.stb.dialog.LanguageSelectDialog;
import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;
import com.garmenix.stb.vhub.activity.ServerAddActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ora.player.R;

/**
 * Click listener shared by several screens; {@code action} selects which handler runs
 * and {@code target} is the object it works on.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 3 to 22 have their own cases, and any other value
     * falls to the default branch.
     */
    public final int action;
    /**
     * The object the selected branch acts on; each case casts it to one concrete type. It is
     * final, so a router stays bound to one target.
     */
    public final Object target;

    public ClickRouter(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends with return, so no case falls through into the next.
        switch (action) {

            // Kinds 0 to 2 and 6 were the clear-text, dropdown, password-toggle and date-picker
            // clicks of the material library's own widgets; the app builds none of them.

            case 3: {
                // Opens the product list and finishes the registration screen, so Back does not
                // return to it.
                DeviceRegisterActivity a = (DeviceRegisterActivity) target;
                a.startActivity(new Intent(a, SubscriptionProductsActivity.class));
                a.finish();
                return;
            }

            case 4: {
                SubscriptionProductsActivity a = (SubscriptionProductsActivity) target;
                // Unlike case 3, this leaves the products screen on the back stack beneath the
                // activation info.
                a.startActivity(new Intent(a, ActivationInfoActivity.class));
                return;
            }

            case 5: {
                LanguageSelectDialog dlg = (LanguageSelectDialog) target;
                // RadioGroup reports -1 when no button is checked, and then the click does
                // nothing.
                int checked = dlg.languageGroup.getCheckedRadioButtonId();
                if (checked != -1) {
                    // The locale code comes from the checked button's tag, so every language
                    // button needs a non-null tag or toString throws.
                    String lc = dlg.findViewById(checked).getTag().toString();
                    App.instance.getSettings().sharedPreferences.edit().putString("KEY_LOCALE", lc).apply();
                    // finishAffinity closes this activity and those below it in the task before
                    // App.restart runs with the newly saved KEY_LOCALE value.
                    dlg.finishAffinity();
                    App.instance.restart();
                }
                return;
            }

            case 7: {
                SearchFragment f = (SearchFragment) target;
                ActivityResultLauncher<Intent> launcher = f.resultLauncher;
                // Asks for free-form speech in the device's default locale tag (for example
                // "en-US") with a fixed prompt.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to search");
                // The first attempt is pinned to one recognizer package. If launch throws, for
                // example because no activity there handles the intent, the package is cleared and
                // any installed recognizer may answer.
                try {
                    intent.setPackage("com.google.android.tts");
                    launcher.launch(intent);
                } catch (Exception ex) {
                    try {
                        intent.setPackage(null);
                        launcher.launch(intent);
                    } catch (Exception ignored) {
                        // Reached only when both launch attempts throw.
                        f.showToast("Voice input is not supported on this device");
                    }
                }
                return;
            }

            case 8: {
                MovieListFragment f = (MovieListFragment) target;
                // Both arguments are empty strings; what they select is decided inside
                // loadCategory.
                f.loadCategory("", "");
                return;
            }

            case 9: {
                SeriesListFragment f = (SeriesListFragment) target;
                f.loadCategory("", "");
                return;
            }

            case 10: {
                options.AccountInfoFragment f = (options.AccountInfoFragment) target;
                // The DialogOkListener code tells the three logout variants apart: 0 here, 1 in
                // case 13 and 2 in case 19.
                f.showAlert(f.getString(R.string.logout), f.getString(R.string.you_are_about_to_logout), new DialogOkListener(0));
                return;
            }

            case 11: {
                options.SubscriptionFragment f = (options.SubscriptionFragment) target;
                f.startActivity(new Intent(f.getContext(), SubscriptionProductsActivity.class));
                return;
            }

            case 12: {
                SearchActivity a = (SearchActivity) target;
                // Same voice-search flow as case 7, but it uses this activity's own launcher and
                // toast.
                ActivityResultLauncher<Intent> launcher = a.voiceLauncher;
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to search");
                try {
                    intent.setPackage("com.google.android.tts");
                    launcher.launch(intent);
                } catch (Exception ex) {
                    try {
                        intent.setPackage(null);
                        launcher.launch(intent);
                    } catch (Exception ignored) {
                        a.showToast("Voice input is not supported on this device");
                    }
                }
                return;
            }

            case 13: {
                app.settings.AccountInfoFragment f = (app.settings.AccountInfoFragment) target;
                f.showAlert(f.getString(R.string.logout), f.getString(R.string.you_are_about_to_logout), new DialogOkListener(1));
                return;
            }

            case 14: {
                app.settings.SubscriptionFragment f = (app.settings.SubscriptionFragment) target;
                f.startActivity(new Intent(f.getContext(), SubscriptionProductsActivity.class));
                return;
            }

            case 15: {
                SeriesSeasonsActivity a = (SeriesSeasonsActivity) target;
                // Clears the highlight on every season button before marking the clicked one.
                for (int i = 0; i < a.seasonsLayout.getChildCount(); i++) {
                    a.seasonsLayout.getChildAt(i).setActivated(false);
                }
                // A clicked view without a tag selects the empty-string key and leaves no button
                // highlighted.
                if (view.getTag() == null) {
                    a.currentSeasonKey = "";
                } else {
                    a.currentSeasonKey = view.getTag().toString();
                    view.setActivated(true);
                }
                String key = a.currentSeasonKey;
                // A key missing from seasons yields null, which the ArrayList copy on the first
                // click cannot accept.
                List episodes = (List) a.seasons.get(key);
                // The adapter is built once, from a copy of the list; later clicks only swap its
                // items.
                if (a.episodesAdapter == null) {
                    a.episodesAdapter = new EpisodeAdapter(a, new ArrayList<>(episodes));
                    a.episodesList.setAdapter(a.episodesAdapter);
                } else {
                    a.episodesAdapter.setItems(episodes);
                }
                // For a button tagged "2", the title becomes "Season 2".
                a.showSeason(null, "Season " + key);
                // More season data is requested only when the series has a non-blank TMDB id. The
                // reply goes to an ActionCallback of kind 4 that carries the same season key.
                if (a.series != null && !a.series.getTmdb().trim().isEmpty()) {
                    ApiClient client = App.instance.getApiClient();
                    String tmdb = a.series.getTmdb();
                    ActionCallback callback = new ActionCallback(a, 4, key);
                    client.execute(new SwitchingApiTask(client, tmdb, key, callback, 5));
                }
                return;
            }

            case 16: {
                ServerAddActivity a = (ServerAddActivity) target;
                String url = "";
                String user = "";
                String pass = "";
                // If reading a field throws, the catch blanks url, and any field not yet read
                // stays "". The checks below then report the first empty one.
                try {
                    url = a.urlInput.getText().toString();
                    user = a.userNameInput.getText().toString();
                    pass = a.passwordInput.getText().toString();
                } catch (Exception e) {
                    url = "";
                }

                // Checks run in this order: name, username, password, URL, then URL format. The
                // first failure shows a toast and stops, so a blank name together with a blank
                // password reports only the name.
                if (a.serverNameInput.getText() == null || a.serverNameInput.getText().toString().trim().isEmpty()) {
                    a.showToast("Please enter playlist name");
                    return;
                }
                if (user == null || user.trim().isEmpty()) {
                    a.showToast("Please enter playlist username");
                    return;
                }
                if (pass == null || pass.trim().isEmpty()) {
                    a.showToast("Please enter playlist password");
                    return;
                }
                if (url == null || url.trim().isEmpty()) {
                    a.showToast("Please enter playlist url");
                    return;
                }
                if (!Account.isValidUrl(url)) {
                    a.showToast("invalid url");
                    return;
                }

                // Progress shows before the asynchronous request. The ResultDispatcher built with
                // code 23 and this activity receives the server result.
                a.setProgressVisible(true);
                Server server = new Server(a.serverNameInput.getText().toString(), url, user, pass);
                ApiClient client = App.instance.getApiClient();
                ResultDispatcher dispatcher = new ResultDispatcher(23, a);
                client.execute(new ServerRequestTask(client, server, dispatcher, 0));
                return;
            }

            case 17: {
                VodCategoryFragment f = (VodCategoryFragment) target;
                // Like cases 8, 9 and 18, this reloads with two empty strings and leaves their
                // meaning to the fragment.
                f.loadStreams("", "");
                return;
            }

            case 18: {
                SeriesCategoryFragment f = (SeriesCategoryFragment) target;
                f.loadSeries("", "");
                return;
            }

            case 19: {
                app.ui3.AccountInfoFragment f = (app.ui3.AccountInfoFragment) target;
                f.showAlert(f.getString(R.string.logout), f.getString(R.string.you_are_about_to_logout), new DialogOkListener(2));
                return;
            }

            case 20: {
                TextView tv = (TextView) target;
                Object tag = view.getTag();
                // The clicked view's tag holds the toggle state. A null or false tag becomes true
                // and a true tag becomes false; a tag that is not a Boolean throws at the cast.
                boolean newState = !(tag != null && (boolean) tag);
                view.setTag(newState);
                // The state is stored on the clicked view but shown on the target TextView, so the
                // two may be different views.
                tv.setActivated(newState);
                return;
            }

            case 21: {
                app.ui3.SubscriptionFragment f = (app.ui3.SubscriptionFragment) target;
                f.startActivity(new Intent(f.getContext(), SubscriptionProductsActivity.class));
                return;
            }

            case 22: {
                PlayerCatchupActivity a = (PlayerCatchupActivity) target;
                // Passes the player's current audio and video track lists to the settings screen,
                // and its result returns through the activity's launcher.
                Intent i = PlayerSettingsActivity.createIntent(
                        a.mediaView.getAudioTracks(),
                        a.mediaView.getVideoTracks());
                a.launcher.launch(i);
                return;
            }

            default: {
                // Every action without its own case lands here. The branch repeats case 16's
                // validation for the ServerAddActivity in com.garmenix.stb.activity, using its
                // Edit fields.
                com.garmenix.stb.activity.ServerAddActivity a = (com.garmenix.stb.activity.ServerAddActivity) target;
                String url = "";
                String user = "";
                String pass = "";
                try {
                    url = a.urlEdit.getText().toString();
                    user = a.userNameEdit.getText().toString();
                    pass = a.passwordEdit.getText().toString();
                } catch (Exception e) {
                    url = "";
                }

                if (a.serverNameEdit.getText() == null || a.serverNameEdit.getText().toString().trim().isEmpty()) {
                    a.showToast("Please enter playlist name");
                    return;
                }
                if (user == null || user.trim().isEmpty()) {
                    a.showToast("Please enter playlist username");
                    return;
                }
                if (pass == null || pass.trim().isEmpty()) {
                    a.showToast("Please enter playlist password");
                    return;
                }
                if (url == null || url.trim().isEmpty()) {
                    a.showToast("Please enter playlist url");
                    return;
                }
                // Re-reads the URL field instead of using url. When that read failed earlier, url
                // was blanked and an earlier check has already returned.
                if (!Account.isValidUrl(a.urlEdit.getText().toString())) {
                    a.showToast("invalid url");
                    return;
                }

                a.setProgressVisible(true);
                Server server = new Server(a.serverNameEdit.getText().toString(), url, user, pass);
                ApiClient client = App.instance.getApiClient();
                // The result goes to an ApiResultCallback with code 3, not the ResultDispatcher
                // used in case 16.
                ApiResultCallback callback = new ApiResultCallback(3, a);
                client.execute(new ServerRequestTask(client, server, callback, 0));
                return;
            }

        }
    }
}
