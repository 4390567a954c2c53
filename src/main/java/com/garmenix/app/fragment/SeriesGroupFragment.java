/*
 * Fills a vertical container with up to twenty randomly chosen series categories, one captioned
 * horizontal row each. On view creation it asks the local database client for all series
 * categories, shuffles them, and for each chosen one requests that category's series. Each reply
 * inflates a group layout, appends it to the container and attaches an adapter whose clicks open
 * the series screen.
 */
package com.garmenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.SingleSeriesActivity;
import com.garmenix.app.adapter.HorizontalVodGroupAdapter;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class SeriesGroupFragment extends BaseGroupFragment {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private String mParam1;
  private String mParam2;
  private LinearLayout viewContainer;

  public SeriesGroupFragment() {
    // Required empty public constructor
  }

  /**
   * Stores both strings in the arguments bundle so the platform can restore them when it recreates
   * the fragment; onCreate reads them back.
   */
  public static SeriesGroupFragment newInstance(String param1, String param2) {
    SeriesGroupFragment fragment = new SeriesGroupFragment();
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
    return inflater.inflate(R.layout.fragment_base_group, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewContainer = view.findViewById(R.id.viewContainer);
    setSubTitle("Series");
    App.get().getFavoriteHelper().loadFavorites("series", null);
    createSeriesContent();
  }

  public void createSeriesContent() {
    App.get().getXtreamDatabaseClient().getSeriesCategories(new Consumer<List<SeriesCategory>>() {
      @Override
      public void accept(List<SeriesCategory> categories) {
        createSeriesGroups(categories);
      }
    });
  }

  private void createSeriesGroups(List<SeriesCategory> categories) {
    // Shuffles the passed list in place, then takes the first min(size, 20) entries: 35 categories
    // yield 20 random rows, 7 yield all 7, an empty list yields none.
    Collections.shuffle(categories);
    int limit = categories.size();
    if (limit > 20) {
      limit = 20;
    }
    for (int i = 0; i < limit; i++) {
      SeriesCategory category = categories.get(i);
      createSeriesGroup(category);
    }
  }

  private void createSeriesGroup(SeriesCategory cat) {
    // Captures the current container so the callback can tell whether the view it was requested
    // for still exists.
    LinearLayout container = viewContainer;
    App.get().getXtreamDatabaseClient().getSeries(cat.getCategoryId(), new Consumer<List<Series>>() {
      @Override
      public void accept(List<Series> series) {
        // Drops the reply if the view or activity is gone, or if onViewCreated has since replaced
        // viewContainer, so rows never land in a discarded layout.
        if (getView() == null || getActivity() == null || container != viewContainer) {
          return;
        }
        // Rows are appended as replies arrive, so their order follows callback order rather than
        // the shuffled order.
        View view = createGroup(cat, container);
        RecyclerView recyclerLive = view.findViewById(R.id.recyclerView);
        HorizontalVodGroupAdapter adapter = new HorizontalVodGroupAdapter(series, new HorizontalVodGroupAdapter.VodClickListener() {
          @Override
          public void onVodClick(int position, IBaseStream iBaseStream) {
            SingleSeriesActivity.newInstance((Series) iBaseStream);
          }
        });
        recyclerLive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerLive.setAdapter(adapter);
      }
    });
  }

  public View createGroup(BaseCategory categoryName, ViewGroup viewParent) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // Inflated without a parent, so layout params are set by hand: full width, height fitted to
    // content.
    View view = inflater.inflate(R.layout.layout_group, null);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    viewParent.addView(view);
    TextView txtCaption = view.findViewById(R.id.txtCaption);
    txtCaption.setText(categoryName.getCategoryName());
    return view;
  }

}
