package tasks;

import com.garmenix.lib.api.ApiCallback;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiResponseCallback;
import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.Login;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import java.util.HashMap;
import java.util.Map;

import ui.listeners.EmptyBaseComponent;

/**
 * A device request of the backend, chosen by kind; body and target are cast per kind:
 * 4 starts the Google device flow (DeviceInfo, the login screen's ResultDispatcher),
 * 5 signs in with a Login (SplashNavigator), 6 signs the device in with its DeviceInfo
 * (SplashNavigator), 7 logs out the device whose id is body (ResultDispatcher), 8 saves a live
 * stream to the history of the playlist whose id is target.
 */
public final class DeviceInfoRequest implements ConnectionListener {
    public final ApiClient client;
    public final Object body;
    public final Object target;
    public final int kind;

    public DeviceInfoRequest(ApiClient client, Object body, Object target, int kind) {
        this.client = client;
        this.body = body;
        this.target = target;
        this.kind = kind;
    }

    @Override // connection.ConnectionListener
    public void onConnected(ConnectionHolder holder) {
        ApiClient apiClient = this.client;
        switch (this.kind) {
            case 4:
                apiClient.endpoints.startGoogleDeviceFlow((DeviceInfo) this.body).enqueue(new ApiResponseCallback(apiClient, this.target, 9));
                return;
            case 5:
                // Mode 11 stores the new token before the login is handled.
                apiClient.endpoints.authenticateDeviceV2((Login) this.body).enqueue(new ApiResponseCallback(apiClient, this.target, 11));
                return;
            case 6:
                apiClient.endpoints.authenticateDevice((DeviceInfo) this.body).enqueue(new ApiResponseCallback(apiClient, this.target, 13));
                return;
            case 7: {
                Map<String, String> reason = new HashMap<>();
                reason.put("deviceId", (String) this.body);
                apiClient.endpoints.logout(reason).enqueue(new ApiResponseCallback(apiClient, this.target, 12));
                return;
            }
            default:
                // Nothing waits for a live stream's history entry; failures are only logged.
                apiClient.endpoints.saveLiveStreamHistory((LiveStreamHistory) this.body, (String) this.target).enqueue(new ApiCallback(apiClient, new EmptyBaseComponent(), 1));
                return;
        }
    }
}
