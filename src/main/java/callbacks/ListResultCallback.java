package callbacks;

import android.util.Log;

import com.garmenix.lib.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the category-order uploads (ListRequestTask): nothing waits for them, so a failure
 * is only logged, with the backend's address masked.
 */
public final class ListResultCallback implements Callback {
    public final ApiClient api;

    public ListResultCallback(ApiClient api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            Log.w("ListResultCallback", "(" + response.code() + ") " + ApiClient.parseErrorMessage(api, response.errorBody()));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.w("ListResultCallback", ApiClient.maskHost(api, t.getMessage()));
    }
}
