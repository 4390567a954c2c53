package callbacks;

import app.list.KindPredicate;

import base.BaseComponent;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.CategoryNameConsumer;
import com.garmenix.lib.api.CategoryOrderFunction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the sorted-categories request (FetchTask): stamps the stream type on each
 * SortedCategory, leaves out hidden ones when visibleOnly (the list screens; the sort-and-hide
 * screen shows them all), sorts by the user's order and hands the list to the component. Every
 * outcome ends with onHideLoading.
 */
public final class ResourceHolder implements Callback {
    public final ApiClient api;
    public final BaseComponent component;
    public final boolean visibleOnly;
    public final String type;

    public ResourceHolder(ApiClient api, BaseComponent component, boolean visibleOnly, String type) {
        this.api = api;
        this.component = component;
        this.visibleOnly = visibleOnly;
        this.type = type;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                List categories = response.body() == null ? new ArrayList() : (List) response.body();
                categories.forEach(new CategoryNameConsumer(this.type, 0));
                if (this.visibleOnly) {
                    categories = (List) categories.stream().filter(new KindPredicate(1)).collect(Collectors.toCollection(ArrayList::new));
                }
                categories.sort(Comparator.comparingInt(new CategoryOrderFunction(0)));
                this.component.onCategoriesLoaded(categories);
            } catch (Exception e) {
                this.component.onRequestError(0, new Throwable(e));
            }
        } else {
            this.component.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
        }
        this.component.onHideLoading();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.component.onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
        this.component.onHideLoading();
    }
}
