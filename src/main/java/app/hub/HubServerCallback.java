package app.hub;

import android.content.Intent;

import base.BaseComponent;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.garmenix.stb.vhub.activity.ServerAddActivity;
import com.garmenix.stb.vhub.activity.ServersActivity;

import java.util.List;

import tasks.ProductsRequest;

/**
 * Backend answers for the hub ServersActivity. Kind 0 receives the playlists of this device
 * (ServersActivity.onResume asks for them); kind 1 hears that a playlist was deleted
 * (ConfirmClickListener default kind) and asks for the list again.
 */
public final class HubServerCallback extends BaseComponent {
    public final int kind;
    public final ServersActivity activity;

    public HubServerCallback(ServersActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List servers) {
        ServersActivity activity = this.activity;
        // With no playlist at all, the add screen opens once, on the first answer of this screen.
        if (activity.initialFocus && servers.isEmpty()) {
            activity.startActivity(new Intent(App.instance, ServerAddActivity.class));
        }
        activity.initialFocus = false;
        // Position 0 of the grid stays the "add playlist" entry (a blank Server), ahead of the
        // loaded playlists.
        servers.add(0, new Server());
        activity.serversAdapter.setItems(servers);
    }

    @Override
    public void onCompleted() {
        // A playlist was deleted: the list is asked for again, as on resume.
        ServersActivity activity = this.activity;
        activity.setProgressVisible(true);
        ApiClient apiClient = App.instance.getApiClient();
        apiClient.execute(new ProductsRequest(apiClient, 16, new HubServerCallback(activity, 0)));
    }

    @Override
    public void onRequestError(int code, Throwable error) {
        activity.showToast(error.getMessage());
    }

    @Override
    public void onHideLoading() {
        activity.setProgressVisible(false);
    }
}
