/*
 * Shows series categories as a horizontal strip above a two-column grid of the series in the
 * selected category. After the view is built it loads categories from the Xtream API, binds them
 * and clicks the first one in code. Every category click requests that category's series and
 * replaces the grid contents. A request counter shared by the click handler and the callbacks lets
 * only the newest category request update the grid or hide the loading indicator.
 */
package com.garmenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.SingleSeriesActivity;
import com.garmenix.app.adapter.HorizontalCategoriesAdapter;
import com.garmenix.app.adapter.VerticalVodAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeriesHorizontalCategoryFragment extends BaseGroupFragment {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private String mParam1;
  private String mParam2;

  private RecyclerView recyclerCategory;
  private HorizontalCategoriesAdapter categoriesAdapter;

  private RecyclerView recyclerStreams;
  private VerticalVodAdapter streamsAdapter;
  /**
   * Incremented for each category request; each callback compares the value it captured with this
   * one to detect that a newer request has superseded it.
   */
  private int streamsRequest;

  public SeriesHorizontalCategoryFragment() {
    // Required empty public constructor
  }

  public static SeriesHorizontalCategoryFragment newInstance(String param1, String param2) {
    SeriesHorizontalCategoryFragment fragment = new SeriesHorizontalCategoryFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_base_horizontal_category, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerCategory = view.findViewById(R.id.recyclerCategory);
    recyclerCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    categoriesAdapter = new HorizontalCategoriesAdapter(new ArrayList<>(), new HorizontalCategoriesAdapter.CategoryClickListener() {
      @Override
      public void onCategoryClick(BaseCategory category, int position) {
        getCategoryStreams(category.getCategoryId(), category.getCategoryName());
      }
    });
    recyclerCategory.setAdapter(categoriesAdapter);

    recyclerStreams = view.findViewById(R.id.recyclerStreams);
    recyclerStreams.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    streamsAdapter = new VerticalVodAdapter(new ArrayList<>(), new VerticalVodAdapter.VodClickListener() {
      @Override
      public void onVodClick(int position, IBaseStream iBaseStream) {
        // Casts the tapped item to Series; an item of another type would throw ClassCastException.
        SingleSeriesActivity.newInstance((Series) iBaseStream);
      }
    });
    recyclerStreams.setAdapter(streamsAdapter);

    setSubTitle("Series");
    App.get().getFavoriteHelper().loadFavorites("series", null);
    getCategories();
  }

  public void getCategories() {
    showLoading(true);
    App.get().getXtreamApi().getSeriesCategorise(new XtreamApiListener() {
      @Override
      public void onGetSeriesCategorise(List<SeriesCategory> categories) {
        bindCategories(categories);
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

  private void bindCategories(List<SeriesCategory> categories) {
    categoriesAdapter.setItems(categories);
    // Select the first category once the list has been laid out
    recyclerCategory.post(() -> {
      // With no categories nothing is clicked and the grid stays empty.
      if (categoriesAdapter != null && categoriesAdapter.getItemCount() > 0) {
        // Clicking the first holder runs the adapter's click listener, so the first category loads
        // exactly as if the user had tapped it.
        recyclerCategory.findViewHolderForAdapterPosition(0).itemView.performClick();
      }
    });
  }

  private void getCategoryStreams(String categoryId, String categoryName) {
    // Example: tapping category A makes request 1, then B makes request 2; when A's reply arrives,
    // 1 != 2, so it is ignored and the grid shows only B.
    final int request = ++streamsRequest;
    showLoading(true);
    App.get().getXtreamApi().getSeries(categoryId, new XtreamApiListener() {
      @Override
      public void onGetSeries(List<Series> series) {
        if (request != streamsRequest) return;
        // Stamps the clicked category's name onto each series before they are shown.
        series.forEach(series1 -> series1.setCategoryName(categoryName));
        streamsAdapter.setItems(series);
      }

      @Override
      public void onError(int code, Throwable throwable) {
        longToast(throwable.getMessage());
      }

      @Override
      public void onComplete() {
        // Only the newest request hides the loading indicator, so it stays visible while a later
        // request is still pending.
        if (request != streamsRequest) return;
        showLoading(false);
      }
    });
  }

}
