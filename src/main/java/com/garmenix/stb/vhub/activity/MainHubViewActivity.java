/*
 * Home hub after login. It shows header buttons, plan, device and date details, a recent-items
 * strip and a nav bar with live, movie and series counts, and it opens the live or VOD screens.
 * onCreate sends the user to ServersActivity when no account with a server URL is set; otherwise
 * it prepares repository endpoints for that account. Each of the three load callbacks runs a
 * counting query in the background whose result goes to MainHubCountCallback. onResume reloads the
 * views that depend on the server and, when no account is set, wipes and recreates the local
 * database.
 */
package com.garmenix.stb.vhub.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import b4.k4_2;

import ui.listeners.EdgeToEdgeActivity;

import com.garmenix.stb.App;
import com.garmenix.stb.custom.ServerView;
import com.garmenix.stb.vhub.custom.LogiNavBar;
import com.garmenix.stb.vhub.custom.LogiRecentView;

import app.dispatch.ProductClickListener;

import app.ui.FocusChangeDispatcher;

import h.b_2;
import h.e_2;

import app.hub.MainHubClickListener;
import app.hub.MainHubCountCallback;
import app.hub.MainHubKeyListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.listeners.MultiCallback;

import org.ora.player.R;

import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import common.DialogDismissListener;

public class MainHubViewActivity extends EdgeToEdgeActivity {

    public ServerView serverView;

    public LogiRecentView recentView;

    public LogiNavBar navBar;

    public TextView playlistExpiryView;

    public View navLayout;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_hub_view);

        // Header

        serverView = findViewById(R.id.btnServers);
        serverView.setOnClickListener(new MainHubClickListener(this, 0));

        final View btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(new MainHubClickListener(this, 1));

        final View btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new MainHubClickListener(this, 2));

        final View btnReplay = findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new MainHubClickListener(this, 3));

        recentView = findViewById(R.id.recentView);

        navLayout = findViewById(R.id.layoutNav);

        navBar = findViewById(R.id.navBar);

        TextView txtPlanName = findViewById(R.id.txtPlanName);
        final String ori_plan_version1 = getString(R.string.ora_plan_);
        // Placeholders in the string resources are replaced as plain text; {plan} takes the
        // package name from the login response.
        final String planVersion = ori_plan_version1.replace("{plan}", App.instance.loginResponse.getPackageName());
        txtPlanName.setText(planVersion);

        TextView txtPlanExp = findViewById(R.id.txtPlanExp);

        // The plan kind is read from the lowercased package name, checking lifetime first, then
        // trial, with anything else as the fallback. Lifetime hides the expiry line, trial shows
        // the remaining days, and any other plan shows the expiry date. Example: "Trial 7" becomes
        // "trial 7" and gets the days text.
        final String packageName = App.instance.loginResponse.getPackageName().toLowerCase();
        String planExpiry1;

        if (packageName.contains("lifetime")) {
            txtPlanExp.setVisibility(View.GONE);

        } else  if (packageName.contains("trial")) {

            planExpiry1 = getString(R.string.plan_expires_days_);
            planExpiry1 = planExpiry1.replace("{days}", App.instance.loginResponse.getRemainingDays().toString());

            txtPlanExp.setVisibility(View.VISIBLE);
            txtPlanExp.setText(planExpiry1);

        } else {

            planExpiry1 = getString(R.string.plan_expires_);
            planExpiry1 = planExpiry1.replace("{exp}", App.instance.loginResponse.getFriendlyExpiryDate());

            txtPlanExp.setVisibility(View.VISIBLE);
            txtPlanExp.setText(planExpiry1);
        }

        TextView txtDeviceId = findViewById(R.id.txtDeviceId);
        final String deviceId = getString(R.string.device_id_);
        final String deviceIdText = deviceId.replace("{deviceId}", App.instance.loginResponse.getDeviceId());
        txtDeviceId.setText(deviceIdText);

        TextView txtPin = findViewById(R.id.txtPin);
        final String pinCode = getString(R.string.pin_code_);
        final String pinText = pinCode.replace("{pin}", App.instance.loginResponse.getDevicePin());
        txtPin.setText(pinText);

        playlistExpiryView = findViewById(R.id.txtPlaylistExp);

        final TextView txtDate = findViewById(R.id.txtDate);
        // Formats the current date in the device locale: full weekday, full month name and day,
        // with no year.
        final SimpleDateFormat fmtDate = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
        final Calendar cal = Calendar.getInstance();
        txtDate.setText(fmtDate.format(cal.getTime()));

        recentView.setOnFocusChangeListener(new FocusChangeDispatcher(10, this));
        // DEFAULT_FLAG 0 selects the key handling used by MainHubKeyListener for the recent strip.
        recentView.setOnKeyListener(new MainHubKeyListener(DEFAULT_FLAG, this));
        recentView.setOnClickListener(new MainHubClickListener(this, 4));
        navBar.setOnClickListener(new MainHubClickListener(this, 5));
        navBar.setOnItemSelectedListener(new MultiCallback(10, this));

        // The nav bar takes initial focus, so remote navigation starts there.
        navBar.requestFocus();

        final Account account = App.instance.getCurrentAccount();
        // With no account, or a null or blank server URL, the hub has nothing to load, so it
        // starts ServersActivity and closes before touching the repository.
        if (account == null
                || account.serverUrl == null
                || account.serverUrl.trim().isEmpty()) {
            startActivity(new Intent(this, ServersActivity.class));
            finish();
            return;
        }

        App.instance.xtreamClient = null;

        App.instance.getStreamRepository()
                .prepareEndpoints(
                        App.instance.getCurrentAccount()
                );
    }

    /**
     * Maps nav actions to screens. The fav variants set App.instance.pendingCategoryId to fav and
     * then start the same screens as the plain ones. Movies and series both use GeneralVodActivity
     * and differ only in the CATEGORY_TYPE extra, and unknown actions do nothing.
     */
    public final void openSection(String action) {
        switch(action) {
            case "live":

                startActivity(new Intent(MainHubViewActivity.this, LiveStreamsActivity.class));

                break;

            case "movies":

                Intent vodIntent = new Intent(MainHubViewActivity.this, GeneralVodActivity.class);
                vodIntent.putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_VOD_LOADED");
                startActivity(vodIntent);

                break;

            case "series":

                Intent intent = new Intent(MainHubViewActivity.this, GeneralVodActivity.class);
                intent.putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_SERIES_LOADED");
                startActivity(intent);

                break;

            case "livefav":

                App.instance.pendingCategoryId = "fav";

                startActivity(new Intent(MainHubViewActivity.this, LiveStreamsActivity.class));

                break;

            case "moviesfav":

                App.instance.pendingCategoryId = "fav";

                Intent vodFavIntent = new Intent(MainHubViewActivity.this, GeneralVodActivity.class);
                vodFavIntent.putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_VOD_LOADED");
                startActivity(vodFavIntent);

                break;

            case "seriesfav":

                App.instance.pendingCategoryId = "fav";

                Intent seriesFavIntent = new Intent(MainHubViewActivity.this, GeneralVodActivity.class);
                seriesFavIntent.putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_SERIES_LOADED");
                startActivity(seriesFavIntent);

                break;

            default:

                break;
        }
    }

    /**
     * Back always opens a confirmation dialog built from layout_dialog and returns true, even if
     * building the dialog throws. No dismisses it, and Yes goes to ProductClickListener 6 together
     * with the dialog.
     */
    @Override
    public final boolean shouldInterceptBack() {
        try {
            k4_2 builder = new k4_2(this);
            b_2 params = (b_2) builder.v;
            params.i = R.layout.layout_dialog;
            final e_2 dialog = builder.d();
            dialog.show();
            final View decorView = dialog.getWindow().getDecorView();
            // A transparent decor view lets only the custom layout's own background show.
            decorView.setBackgroundColor(Color.TRANSPARENT);
            decorView.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissListener(dialog, 2));
            decorView.findViewById(R.id.btnYes).setOnClickListener(new ProductClickListener(this, 6, dialog));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public final void onSimpleLiveStreamsLoad(final Intent intent) {
        // Broadcasts without an action are ignored. The live, VOD and series handlers run
        // ContentQuery kinds 0, 13 and 11 and send the results to MainHubCountCallback 0, 1 and 2
        // respectively.
        if (intent.getAction() == null) {
            return;
        }
        final StreamRepository repository = App.instance.getStreamRepository();
        final MainHubCountCallback callback = new MainHubCountCallback(this, 0);
        StreamRepository.runInBackground(
                this,
                new ContentQuery(repository, 0),
                callback
        );
    }

    @Override
    public final void onSimpleSeriesLoad(final Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        final StreamRepository repository = App.instance.getStreamRepository();
        final MainHubCountCallback callback = new MainHubCountCallback(this, 2);
        StreamRepository.runInBackground(
                this,
                new ContentQuery(repository, 11),
                callback
        );
    }

    @Override
    public final void onSimpleVodLoad(final Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        final StreamRepository repository = App.instance.getStreamRepository();
        final MainHubCountCallback callback = new MainHubCountCallback(this, 1);
        StreamRepository.runInBackground(
                this,
                new ContentQuery(repository, 13),
                callback
        );
    }



    @Override
    public final void onUserChanged() {
        // When the user changes, all three counts are reset to the --- placeholder.
        navBar.liveCountText.setText("---");
        navBar.moviesCountText.setText("---");
        navBar.seriesCountText.setText("---");
    }

    @Override
    public final void onResume() {
        super.onResume();

        serverView.loadServerUrl();

        recentView.reload();

        // The token replaced is spelled {serverExpirty}, so the string resource must contain that
        // exact text for the date to appear.
        String text = getString(R.string.playlist_exp_);
        try {
            text = text.replace(
                    "{serverExpirty}",
                    App.instance.getCurrentAccount().formatDate()
            );

        } catch (Exception e) {
            // No active server: keep the placeholder text
        }

        playlistExpiryView.setText(text);

        // No active server: reset counts and local database
        if (App.instance.getCurrentAccount() == null) {
            navBar.liveCountText.setText("---");
            navBar.moviesCountText.setText("---");
            navBar.seriesCountText.setText("---");
            final StreamRepository repository = App.instance.getStreamRepository();
            // Deleting appdb and recreating its tables leaves an empty local store while no server
            // is selected.
            repository.context.deleteDatabase("appdb");
            repository.createTables();
        }

        try {
            // applyAccount may receive a null account here; any exception is swallowed, so
            // onResume always completes.
            App.instance.getStreamRepository().applyAccount(
                App.instance.getCurrentAccount()
            );
        } catch (Exception ignored) {}
    }

}
