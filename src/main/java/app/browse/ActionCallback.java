/*
 * Routes the results of server, parent-password, favorites and request callbacks to one of several
 * screens, chosen by the kind code fixed at construction. Each handler casts target, and where
 * needed payload, to the type its kind expects, so a kind paired with the wrong object fails with
 * a ClassCastException. onDone stores a new parent password. onHideLoading and onRequestError
 * update the screen's progress indicator or show a toast. onGroupsLoaded rebuilds the series
 * favorites list, and onServerLoaded switches the current account and restarts the main activity.
 * Unlisted kinds fall to a plain return in every handler.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;

import com.calroria.xtream.api.model.Status;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;

import java.util.Collection;
import java.util.HashMap;

import org.ora.player.R;

import base.BaseComponent;
import base.AppState;
import app.ui3.ParentLockFragment;
import app.ui3.PlaylistFragment;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;
import app.stream.StreamSyncHelper;
import app.list.ContentAdapter;
import wa.ResultListener;

public final class ActionCallback extends BaseComponent {
    public final Object target;
    /**
     * Holds a String new password for kinds 1, 3 and 6, the server's Status for kinds 0, 2, 5 and
     * 7, and an optional ResultListener for kind 8.
     */
    public final Object payload;
    /**
     * Kind codes: 0 ServersFragment, 1 options.ParentLockFragment, 2 the vcompact ServersActivity,
     * 3 app.settings.ParentLockFragment, 5 the vhub ServersActivity, 6 app.ui3.ParentLockFragment,
     * 7 PlaylistFragment, 8 StreamSyncHelper, 9 PlayerSubtitlesActivity. Every handler returns at
     * once for kind 4.
     */
    public final int kind;

    public ActionCallback(Object target, int kind, Object payload) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    private void ignoreError(int code, Throwable error) {
    }

    @Override
    public void onDone() {
        // Only kinds 1, 3 and 6 act here. The payload is first written to
        // App.instance.loginResponse as the parent password, and then the matching fragment shows
        // its confirmation toast. The three cases differ only in the fragment class that target is
        // cast to.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 1:
                App.instance.loginResponse.setParentPassword((String) this.payload);
                options.ParentLockFragment parentLockFragment = (options.ParentLockFragment) obj;
                parentLockFragment.showToast(parentLockFragment.getString(R.string.parent_password_changed));
                return;
            case 3:
                App.instance.loginResponse.setParentPassword((String) this.payload);
                app.settings.ParentLockFragment parentLockFragment2 = (app.settings.ParentLockFragment) obj;
                parentLockFragment2.showToast(parentLockFragment2.getString(R.string.parent_password_changed));
                return;
            case 6:
                App.instance.loginResponse.setParentPassword((String) this.payload);
                ParentLockFragment parentLockFragment3 = (ParentLockFragment) obj;
                parentLockFragment3.showToast(parentLockFragment3.getString(R.string.parent_password_changed));
                return;
            default:
                return;
        }
    }

    @Override
    public void onHideLoading() {
        // Kinds 4 and 8 have no indicator to hide and just return, as does any unknown kind.
        switch (this.kind) {
            case 0:
                ((ServersFragment) this.target).setProgressVisible(false);
                return;
            case 1:
                ((options.ParentLockFragment) this.target).setProgressVisible(false);
                return;
            case 2:
                ((ServersActivity) this.target).setProgressVisible(false);
                return;
            case 3:
                ((app.settings.ParentLockFragment) this.target).setProgressVisible(false);
                return;
            case 4:
            default:
                return;
            case 5:
                ((com.garmenix.stb.vhub.activity.ServersActivity) this.target).setProgressVisible(false);
                return;
            case 6:
                ((ParentLockFragment) this.target).setProgressVisible(false);
                return;
            case 7:
                ((PlaylistFragment) this.target).setProgressVisible(false);
                return;
            case 9:
                ((PlayerSubtitlesActivity) this.target).setProgressVisible(false);
                return;
        }
    }

    @Override
    public void onRequestError(int code, Throwable error) {
        // Most kinds show error.getMessage() as a toast on the target, while kinds 4 and 8 drop
        // the error.
        switch (this.kind) {
            case 0:
                ((ServersFragment) this.target).showToast(error.getMessage());
                return;
            case 1:
                ((options.ParentLockFragment) this.target).showToast(error.getMessage());
                return;
            case 2:
                ((ServersActivity) this.target).showToast(error.getMessage());
                return;
            case 3:
                ((app.settings.ParentLockFragment) this.target).showToast(error.getMessage());
                return;
            case 4:
                return;
            case 5:
                ((com.garmenix.stb.vhub.activity.ServersActivity) this.target).showToast(error.getMessage());
                return;
            case 6:
                ((ParentLockFragment) this.target).showToast(error.getMessage());
                return;
            case 7:
                ((PlaylistFragment) this.target).showToast(error.getMessage());
                return;
            case 8:
            default:
                return;
            case 9:
                ((PlayerSubtitlesActivity) this.target).runOnUiThread(new app.mediaview.TaskRunnable(this, 26, error));
                return;
        }
    }

    @Override
    public void onGroupsLoaded(HashMap hashMap) {
        // Only kind 8 is handled here. The map's values are SeriesHistory records, each turned
        // into a stream by buildStream, and the resulting order follows HashMap iteration, which
        // is unspecified.
        switch (this.kind) {
            case 8:
                // The shared static list is refilled, as FavoriteLoadCallback does for live and VOD,
                // so two loads in flight do not add the entries twice.
                StreamSyncHelper.seriesStreams.clear();
                for (SeriesHistory seriesHistory : (Collection<SeriesHistory>) hashMap.values()) {
                    StreamSyncHelper.seriesStreams.add(SeriesHistory.buildStream(seriesHistory));
                }
                // The TYPE extra "SERIES" tells receivers of ACTION_FAVORITE_LOAD which list was
                // rebuilt. It is sent through the helper's primary field, which must hold the App
                // for the cast to succeed.
                Intent intent = new Intent("ACTION_FAVORITE_LOAD");
                intent.putExtra("TYPE", "SERIES");
                ((App) ((StreamSyncHelper) this.target).primary).sendBroadcast(intent);
                // The listener is optional. When present, it receives the shared static list
                // object after the broadcast has been sent.
                ResultListener resultListener = (ResultListener) this.payload;
                if (resultListener != null) {
                    resultListener.deliver(StreamSyncHelper.seriesStreams);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onServerLoaded(Server server) {
        Object obj = this.target;
        // Kinds 0, 2 and 5 run the same account switch and differ only in the target class, how
        // the title is set and which main activity is started (classic, compact or hub). Kind 7
        // switches the account without rebuilding the database.
        switch (this.kind) {
            case 0: {
                Status status = (Status) this.payload;
                ServersFragment serversFragment = (ServersFragment) obj;
                // A null server, or a domain that Account.isValidUrl rejects, leaves settings and
                // database untouched and only shows "Invalid server".
                if (server != null && Account.isValidUrl(server.getDomain())) {
                    // The server's id as a string, its name, domain and credentials are combined
                    // with the timezone and expiry date taken from the Status payload, which must
                    // describe this same server.
                    Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(), server.getPassword(), status.getServerInfo().getTimezone(), status.getUserInfo().getExpDate());
                    account.setItems(status.getUserInfo().getAllowedOutputFormats());
                    App.instance.getSettings().setAccount(account);
                    StreamRepository repository = App.instance.getStreamRepository();
                    Context context = repository.context;
                    // Deleting "appdb" drops everything stored for the previous server.
                    // createTables must run before applyAccount, which loads the new server's
                    // lists into those tables.
                    context.deleteDatabase("appdb");
                    repository.createTables();
                    repository.applyAccount(account);
                    App.instance.xtreamClient = null;
                    String name = server.getName();
                    // The title is only updated when i() is a MainClassicViewActivity.
                    if (serversFragment.i() instanceof MainClassicViewActivity) {
                        ((MainClassicViewActivity) serversFragment.i()).titleView.setText(name);
                    }
                    AppState app = App.instance;
                    // The pending stream id and category are reset to 0 and empty, since they
                    // belonged to the previous server.
                    app.pendingStreamId = 0;
                    app.pendingCategoryId = "";
                    // The adapter rereads the active server id so the grid marks the newly chosen
                    // server.
                    serversFragment.serverAdapter.refreshActiveServerId();
                    // Any exception while closing and relaunching is swallowed, and by then the
                    // account and database have already switched.
                    try {
                        serversFragment.i().finishAffinity();
                        Intent intent = new Intent(serversFragment.i(), MainClassicViewActivity.class);
                        // finishAffinity has just closed the task's activities.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        serversFragment.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                serversFragment.showToast("Invalid server");
                return;
            }
            // Compact-view variant of kind 0: the title is set on the activity itself and
            // MainCompactViewActivity is started. Here no try block guards the relaunch, so an
            // exception there propagates.
            case 2: {
                Status status = (Status) this.payload;
                ServersActivity serversActivity = (ServersActivity) obj;
                if (server != null && Account.isValidUrl(server.getDomain())) {
                    Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(), server.getPassword(), status.getServerInfo().getTimezone(), status.getUserInfo().getExpDate());
                    account.setItems(status.getUserInfo().getAllowedOutputFormats());
                    App.instance.getSettings().setAccount(account);
                    StreamRepository repository = App.instance.getStreamRepository();
                    Context context = repository.context;
                    context.deleteDatabase("appdb");
                    repository.createTables();
                    repository.applyAccount(account);
                    App.instance.xtreamClient = null;
                    serversActivity.setTitle(server.getName());
                    AppState app = App.instance;
                    app.pendingStreamId = 0;
                    app.pendingCategoryId = "";
                    serversActivity.serverAdapter.refreshActiveServerId();
                    serversActivity.finishAffinity();
                    Intent intent = new Intent(serversActivity, MainCompactViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    serversActivity.startActivity(intent);
                    return;
                }
                serversActivity.showToast("Invalid server");
                return;
            }
            // Hub-view variant: the adapter field here is serversAdapter, and MainHubViewActivity
            // is relaunched.
            case 5: {
                Status status = (Status) this.payload;
                com.garmenix.stb.vhub.activity.ServersActivity serversActivity = (com.garmenix.stb.vhub.activity.ServersActivity) obj;
                if (server != null && Account.isValidUrl(server.getDomain())) {
                    Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(), server.getPassword(), status.getServerInfo().getTimezone(), status.getUserInfo().getExpDate());
                    account.setItems(status.getUserInfo().getAllowedOutputFormats());
                    App.instance.getSettings().setAccount(account);
                    StreamRepository repository = App.instance.getStreamRepository();
                    Context context = repository.context;
                    context.deleteDatabase("appdb");
                    repository.createTables();
                    repository.applyAccount(account);
                    App.instance.xtreamClient = null;
                    serversActivity.setTitle(server.getName());
                    AppState app = App.instance;
                    app.pendingStreamId = 0;
                    app.pendingCategoryId = "";
                    serversActivity.serversAdapter.refreshActiveServerId();
                    serversActivity.finishAffinity();
                    Intent intent = new Intent(serversActivity, MainHubViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    serversActivity.startActivity(intent);
                    return;
                }
                serversActivity.showToast("Invalid server");
                return;
            }
            case 7: {
                // Validity is checked before the payload is read, so an invalid server returns
                // without touching the Status.
                if (server == null || !Account.isValidUrl(server.getDomain())) {
                    ((PlaylistFragment) obj).showToast("Invalid server");
                    return;
                }
                Status status = (Status) this.payload;
                Account account = new Account(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(), server.getPassword(), status.getServerInfo().getTimezone(), status.getUserInfo().getExpDate());
                account.setItems(status.getUserInfo().getAllowedOutputFormats());
                // Unlike kinds 0, 2 and 5, the stored database is kept and no title is set.
                App.instance.getSettings().setAccount(account);
                App app = App.instance;
                app.xtreamClient = null;
                app.pendingStreamId = 0;
                app.pendingCategoryId = "";
                PlaylistFragment playlistFragment = (PlaylistFragment) obj;
                ContentAdapter contentAdapter = playlistFragment.serverAdapter;
                try {
                    // The current account's name is parsed into the adapter's extra, so a name of
                    // "12" gives 12. A non-numeric name or a null account throws inside the try,
                    // and extra then keeps its previous value.
                    contentAdapter.extra = Integer.parseInt(App.instance.getCurrentAccount().name);
                } catch (Exception ignored) {
                }
                // Every row is redrawn so the new extra takes effect before the activities close.
                contentAdapter.notifyDataSetChanged();
                try {
                    playlistFragment.i().finishAffinity();
                    Intent intent = new Intent(playlistFragment.i(), MainHubViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    playlistFragment.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default:
                return;
        }
    }
}
