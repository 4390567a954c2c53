/*
 * Lists series categories on the base vertical category screen and opens a separate streams screen
 * for the tapped category.
 */
package com.garmenix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.SeriesCategory;
import com.garmenix.app.App;
import com.garmenix.app.activity.CategoryStreamsActivity;

import java.util.List;

public class SeriesVerticalCategoryFragment extends BaseVerticalCategoryFragment {
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getCategories();
  }

  @Override
  public String getSubTitle() {
    return "Series Categories";
  }

  @Override
  public void onCategoryClick(BaseCategory category, int position) {
    // Passes the category as string extras under fixed keys, with CATEGORY_TYPE marking it as a
    // series category.
    Intent intent = new Intent(getActivity(), CategoryStreamsActivity.class);
    intent.putExtra("CATEGORY_ID", category.getCategoryId());
    intent.putExtra("CATEGORY_NAME", category.getCategoryName());
    intent.putExtra("CATEGORY_TYPE", "CATEGORY_TYPE_SERIES");
    startActivity(intent);
  }

  private void getCategories() {
    // The loading indicator stays until onComplete, and the fetched categories go to the base
    // class's setCategories.
    showLoading(true);
    App.get().getXtreamApi().getSeriesCategorise(new XtreamApiListener() {
      @Override
      public void onGetSeriesCategorise(List<SeriesCategory> categories) {
        setCategories(categories);
      }

      @Override
      public void onError(int code, Throwable throwable) {
        longToast(throwable.getMessage());
      }

      @Override
      public void onComplete() {
        showLoading(false);
      }
    });
  }
}
