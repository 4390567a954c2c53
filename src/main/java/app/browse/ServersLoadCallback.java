package app.browse;

import android.content.Intent;

import base.BaseComponent;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.ServerAddActivity;

import java.util.List;

import tasks.ProductsRequest;

/**
 * Backend answers for the classic ServersFragment. Kind 0 is the playlist list (ProductsRequest
 * 16), kind 1 the deletion of one playlist, which then asks for the list again.
 */
public final class ServersLoadCallback extends BaseComponent {
    public final ServersFragment owner;
    public final int kind;

    public ServersLoadCallback(ServersFragment owner, int kind) {
        super(0);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onHideLoading() {
        owner.setProgressVisible(false);
    }

    @Override
    public void onRequestError(int code, Throwable error) {
        owner.showToast(error.getMessage());
    }

    @Override
    public void onListLoaded(List servers) {
        if (kind != 0) {
            return;
        }
        // With no playlist at all the add screen opens, once per fragment.
        if (owner.selectFirst && servers.isEmpty() && owner.i() != null) {
            owner.selectFirst = false;
            owner.startActivity(new Intent(App.instance, ServerAddActivity.class));
        }
        // Row 0 stays the add-playlist entry.
        servers.add(0, new Server());
        owner.serverAdapter.setItems(servers);
        owner.serverAdapter.refreshActiveServerId();
    }

    @Override
    public void onCompleted() {
        if (kind != 1) {
            return;
        }
        owner.setProgressVisible(true);
        ApiClient client = App.instance.getApiClient();
        client.execute(new ProductsRequest(client, 16, new ServersLoadCallback(owner, 0)));
    }
}
