package state;

import android.util.Log;

import app.xtream.store.Account;
import app.xtream.store.ErrorCallback;

import com.garmenix.lib.CategoryLoadCompleteReceiver;

import java.util.List;

/**
 * Receives the categories of the playlist read from the local store after a category load
 * (CategoryLoadCompleteReceiver) and sends them to the backend's category order: kind 0 live,
 * 1 VOD, any other series.
 */
public final class CategoryResultCallback implements ErrorCallback {
    public final CategoryLoadCompleteReceiver receiver;
    public final Account account;
    public final int kind;

    public CategoryResultCallback(CategoryLoadCompleteReceiver receiver, Account account, int kind) {
        this.receiver = receiver;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 0:
                CategoryLoadCompleteReceiver.sortAndSubmitCategories(this.receiver, "LIVE", this.account, (List) result);
                return;
            case 1:
                CategoryLoadCompleteReceiver.sortAndSubmitCategories(this.receiver, "VOD", this.account, (List) result);
                return;
            default:
                CategoryLoadCompleteReceiver.sortAndSubmitCategories(this.receiver, "SERIES", this.account, (List) result);
                return;
        }
    }

    @Override
    public void onError(Throwable error) {
        Log.w("CategoryResultCallback", "Categories not read", error);
    }
}
