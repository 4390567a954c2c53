/*
 * Listens for the live, VOD and series "category loaded" broadcasts. For the current account, it
 * runs a background ContentQuery on the StreamRepository with a CategoryResultCallback tagged 0, 1
 * or 2 for that type. sortAndSubmitCategories turns a category list into SortedCategory id-name
 * pairs. It sends them to the backend through ListRequestTask kind 0, under the account's name and
 * the given type.
 */
package com.garmenix.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calroria.xtream.api.model.BaseCategory;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ListRequestTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.List;

import state.CategoryResultCallback;

import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

public class CategoryLoadCompleteReceiver extends BroadcastReceiver {

    /**
     * Every element of categoryList must be a BaseCategory, or the loop throws ClassCastException;
     * the pairs keep the list's order.
     */
    public static void sortAndSubmitCategories(CategoryLoadCompleteReceiver receiver, String type, Account currentAccount, List categoryList) {
        ArrayList<SortedCategory> sortedCategories = new ArrayList<>();
        for (BaseCategory category : (List<BaseCategory>) categoryList) {
            sortedCategories.add(new SortedCategory(category.getCategoryId(), category.getCategoryName()));
        }
        // An empty list sends no request.
        if (sortedCategories.isEmpty()) {
            return;
        }
        ApiClient apiClient = App.instance.getApiClient();
        String name = currentAccount.name;
        apiClient.execute(new ListRequestTask(apiClient, name, type, sortedCategories, 0));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Broadcasts with any other action are ignored, as are those that arrive when there is no
        // current account.
        if (!(action.equals("ACTION_LIVE_CATEGORY_LOADED") || action.equals("ACTION_VOD_CATEGORY_LOADED") || action.equals("ACTION_SERIES_CATEGORY_LOADED"))) {
            return;
        }

        Account currentAccount = App.instance.getCurrentAccount();
        if (currentAccount == null) {
            return;
        }

        switch (action) {
            case "ACTION_LIVE_CATEGORY_LOADED":
                // The query number differs per type (9, 14, 10), while the callback index follows
                // the case order: live 0, VOD 1, series 2.
                StreamRepository.runInBackground(null, new ContentQuery(App.instance.getStreamRepository(), 9),
                    new CategoryResultCallback(this, currentAccount, 0));
                break;
            case "ACTION_VOD_CATEGORY_LOADED":
                StreamRepository.runInBackground(null, new ContentQuery(App.instance.getStreamRepository(), 14),
                    new CategoryResultCallback(this, currentAccount, 1));
                break;
            case "ACTION_SERIES_CATEGORY_LOADED":
                StreamRepository.runInBackground(null, new ContentQuery(App.instance.getStreamRepository(), 10),
                    new CategoryResultCallback(this, currentAccount, 2));
                break;
        }
    }
}
