/*
 * Shows movie categories as a horizontal strip above a two-column grid of the chosen category's
 * movies, both loaded from the remote Xtream API. onViewCreated creates both lists and their
 * adapters, then getCategories fills the strip. bindCategories clicks the first category
 * automatically, which runs the same getCategoryStreams path as a user tap. Every movie request
 * shares the streamsRequestId counter, so only the newest category's results and completion reach
 * the grid and the loading indicator. The adapters must exist before getCategories runs, because
 * its callbacks write into them.
 */
package com.garmenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.SingleMovieActivity;
import com.garmenix.app.adapter.HorizontalCategoriesAdapter;
import com.garmenix.app.adapter.VerticalVodAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoviesHorizontalCategoryFragment extends BaseGroupFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Grid adapter whose items are replaced as a whole on each category load.
     */
    private VerticalVodAdapter streamsAdapter;
    private HorizontalCategoriesAdapter categoriesAdapter;
    private RecyclerView recyclerCategory, recyclerStreams;
    /**
     * Goes up by one for each movie request. A response is applied only while the number it
     * captured still equals this field.
     */
    private int streamsRequestId;


    public MoviesHorizontalCategoryFragment() {
        // Required empty public constructor
    }


    public static MoviesHorizontalCategoryFragment newInstance(String param1, String param2) {
        MoviesHorizontalCategoryFragment fragment = new MoviesHorizontalCategoryFragment();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerCategory = view.findViewById(R.id.recyclerCategory);
        recyclerCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; bindCategories supplies the items once the API answers.
        categoriesAdapter = new HorizontalCategoriesAdapter(new ArrayList<>(), new HorizontalCategoriesAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(BaseCategory item, int position) {
                // Tapping a category replaces the grid's contents with that category's movies.
                getCategoryStreams(item.getCategoryId(), item.getCategoryName());
            }
        });
        recyclerCategory.setAdapter(categoriesAdapter);

        recyclerStreams = view.findViewById(R.id.recyclerStreams);
        // Movie grid with two columns per row.
        recyclerStreams.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        streamsAdapter = new VerticalVodAdapter(new ArrayList<>(), new VerticalVodAdapter.VodClickListener() {
            @Override
            public void onVodClick(int position, IBaseStream item) {
                // Opens the movie screen for the tapped item alone, cast to SimpleVodStream from
                // the IBaseStream the adapter hands over.
                SingleMovieActivity.newInstance((SimpleVodStream) item);
            }
        });
        recyclerStreams.setAdapter(streamsAdapter);

        setSubTitle("Movies");
        App.get().getFavoriteHelper().loadFavorites("vod-streams",null);
        getCategories();
    }

    public void getCategories() {
        // The listener's onComplete turns the indicator off again.
        showLoading(true);
        App.get().getXtreamApi().getVodCategorise(new XtreamApiListener() {
            @Override
            public void onGetVodCategorise(List<VodCategory> list) {
                bindCategories(list);
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                longToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    private void bindCategories(List<VodCategory> list) {
        categoriesAdapter.setItems(list);
        // Deferred with post so the strip gets a chance to lay out its first view holder before
        // that holder is clicked.
        recyclerCategory.post(() -> {
            if (categoriesAdapter != null && categoriesAdapter.getItemCount() > 0) {
                // Simulates a tap on the first category so the grid fills without user action.
                // With an empty category list nothing is clicked and the grid stays empty.
                recyclerCategory.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        });
    }

    private void getCategoryStreams(String categoryId, String categoryName) {
        // Captures this request's number. For example, tapping A (1) and then B (2) makes A's late
        // response compare 1 against 2, so it is dropped.
        final int requestId = ++streamsRequestId;
        showLoading(true);
        App.get().getXtreamApi().getVodStreams(categoryId, new XtreamApiListener() {
            @Override
            public void onGetVodStreams(List<VodStream> list) {
                // Drops the results of any request that a newer tap has superseded.
                if (requestId != streamsRequestId) {
                    return;
                }
                // The flag is worked out once from the category name. Every movie then gets that
                // flag and the category name before the grid receives the list.
                boolean isAdult = isAdultName(categoryName);
                list.forEach((stream) -> {
                    stream.setIsAdult(isAdult ? 1 : 0);
                    stream.setCategoryName(categoryName);
                });
                streamsAdapter.setItems(list);
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                longToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Only the newest request clears the indicator, so an older request that finishes
                // first cannot hide it while the current load is still pending.
                if (requestId == streamsRequestId) {
                    showLoading(false);
                }
            }
        });
    }

}
