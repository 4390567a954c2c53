package tasks;

import base.BaseComponent;

import com.garmenix.lib.api.ApiCallback;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiResponseCallback;

import connection.ConnectionHolder;
import connection.ConnectionListener;

/**
 * A backend request without arguments, chosen by kind: 16 the playlists (servers) of this device
 * (to the callback's onListLoaded), 17 the products (to the ResultDispatcher's showProducts),
 * 18 the white-label background (to the ApiResultCallback of WhiteLabelActivity).
 */
public final class ProductsRequest implements ConnectionListener {
    public final ApiClient client;
    public final int kind;
    public final BaseComponent callback;

    public ProductsRequest(ApiClient client, int kind, BaseComponent callback) {
        this.client = client;
        this.kind = kind;
        this.callback = callback;
    }

    @Override // connection.ConnectionListener
    public void onConnected(ConnectionHolder holder) {
        ApiClient apiClient = this.client;
        switch (this.kind) {
            case 16:
                apiClient.endpoints.getServers().enqueue(new ApiCallback(apiClient, this.callback, 0));
                return;
            case 17:
                // ApiResponseCallback mode 0 falls to its default case, the products list.
                apiClient.endpoints.getProducts().enqueue(new ApiResponseCallback(apiClient, this.callback, 0));
                return;
            default:
                apiClient.endpoints.getWhiteLabelBackground().enqueue(new ApiResponseCallback(apiClient, this.callback, 1));
                return;
        }
    }
}
