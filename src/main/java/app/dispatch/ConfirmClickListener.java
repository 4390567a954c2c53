/*
 * Runs the action confirmed in a dialog for a chosen device or server string. Each kind first
 * casts target to a specific screen and shows its progress indicator. It then queues an API
 * request through the shared ApiClient. Kind 0 sends a DeviceInfoRequest whose result goes to a
 * ResultDispatcher. The other kinds send an ApiRequestTask whose result goes to a screen-specific
 * callback.
 */
package app.dispatch;

import android.content.DialogInterface;

import app.hub.HubServerCallback;
import app.listeners.ServerCallback;

import tasks.DeviceInfoRequest;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.subscription.DeviceRegisterActivity;
import com.garmenix.stb.vcompact.activity.ServersActivity;

import app.browse.ServersFragment;
import app.browse.ServersLoadCallback;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final String deviceId;

    /**
     * The kind must match the runtime type of t, because each branch casts target without checking
     * and a mismatch throws ClassCastException.
     */
    public ConfirmClickListener(Object t, String s, int k) { kind = k; target = t; deviceId = s; }
    @Override public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // ProductClickListener kind 1 builds this listener from the adapter's
                // DeviceRegisterActivity, so the cast holds for that path.
                DeviceRegisterActivity a = (DeviceRegisterActivity) target;
                // Only this branch dismisses the dialog itself. The branches below leave dismissal
                // to the dialog's default button handling.
                dialog.dismiss();
                a.setProgressVisible(true);
                App instance = App.instance;
                ApiClient apiClient = instance.getApiClient();
                ResultDispatcher dispatcher = new ResultDispatcher(
                        0, a
                );
                // The request carries deviceId and the request code 7. ResultDispatcher kind 0
                // receives the response for the activity.
                apiClient.execute(new DeviceInfoRequest(apiClient, deviceId, dispatcher, 7));
                break;
            }
            case 1: {
                ServersFragment f = (ServersFragment) target;
                f.setProgressVisible(true);
                ApiClient apiClient = App.instance.getApiClient();
                // Kinds 1 and 2 and the default send the same ApiRequestTask with code 2. They
                // differ only in the callback and the screen that gets the result.
                apiClient.execute(new ApiRequestTask(apiClient, deviceId, new ServersLoadCallback(f, 1), 2));
                break;
            }
            case 2: {
                ServersActivity a = (ServersActivity) target;
                a.setProgressVisible(true);
                ApiClient apiClient = App.instance.getApiClient();
                apiClient.execute(new ApiRequestTask(apiClient, deviceId, new ServerCallback(a, 1), 2));
                break;
            }
            // Any kind other than 0, 1 or 2, negative values included, lands here and expects the
            // hub ServersActivity.
            default: {
                com.garmenix.stb.vhub.activity.ServersActivity a = (com.garmenix.stb.vhub.activity.ServersActivity) target;
                a.setProgressVisible(true);
                ApiClient apiClient = App.instance.getApiClient();
                apiClient.execute(new ApiRequestTask(apiClient, deviceId, new HubServerCallback(a, 1), 2));
                break;
            }
        }
    }
}
