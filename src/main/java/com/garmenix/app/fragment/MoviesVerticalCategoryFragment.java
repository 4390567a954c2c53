/*
 * Lists movie categories in the inherited vertical layout and opens a separate category screen
 * when one is tapped. onViewCreated first lets the base class build its view, then fetches the
 * categories from the Xtream API. It passes them to setCategories, and the loading indicator stays
 * on until the request completes.
 */
package com.garmenix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.VodCategory;
import com.garmenix.app.App;
import com.garmenix.app.activity.CategoryStreamsActivity;

import java.util.List;

public class MoviesVerticalCategoryFragment extends BaseVerticalCategoryFragment {


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Base class setup finishes before the category request starts.
        super.onViewCreated(view, savedInstanceState);
        getCategories();
    }

    @Override
    public String getSubTitle() {
        return "Movies Categories";
    }

    @Override
    public void onCategoryClick(BaseCategory item, int position) {
        Intent intent = new Intent(getActivity(), CategoryStreamsActivity.class);
        // The category screen receives the category's id and name, plus a type tag that marks
        // these as movie categories.
        intent.putExtra("CATEGORY_ID", item.getCategoryId());
        intent.putExtra("CATEGORY_NAME", item.getCategoryName());
        intent.putExtra("CATEGORY_TYPE", "CATEGORY_TYPE_VOD");
        startActivity(intent);
    }

    private void getCategories() {
        // The listener's onComplete below clears the indicator.
        showLoading(true);
        App.get().getXtreamApi().getVodCategorise(new XtreamApiListener() {
            @Override
            public void onGetVodCategorise(List<VodCategory> list) {
                setCategories(list);
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                // Shows the error's message as a long toast; the list keeps whatever it held
                // before.
                longToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });

    }

}
