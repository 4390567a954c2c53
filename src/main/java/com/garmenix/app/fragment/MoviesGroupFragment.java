/*
 * Builds a Movies screen of stacked horizontal rows, one row per movie category, filled from the
 * local database client. Once the view exists, onViewCreated fetches the categories.
 * createVodGroups shuffles them and keeps at most twenty, and createVodGroup requests each kept
 * category's movies. Each callback inflates a titled row through createGroup, appends it to
 * viewContainer and binds a horizontal adapter. A tap on a row item opens the movie screen for
 * that single item. viewContainer must be assigned before any callback runs, because every row is
 * added to it.
 */
package com.garmenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.SingleMovieActivity;
import com.garmenix.app.adapter.HorizontalVodGroupAdapter;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class MoviesGroupFragment extends BaseGroupFragment {
    /**
     * Bundle keys shared by newInstance and onCreate, which reads the two values back into mParam1
     * and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Vertical container that receives one group view per category; it is assigned in
     * onViewCreated and written to by the movie callbacks.
     */
    private LinearLayout viewContainer;

    /**
     * Stores both strings in the arguments bundle rather than in fields, so the framework can hand
     * them back when it re-creates the fragment.
     */
    public static MoviesGroupFragment newInstance(String param1, String param2) {
        MoviesGroupFragment fragment = new MoviesGroupFragment();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up before createVodContent starts, because the movie callbacks add their rows to
        // this container.
        viewContainer = view.findViewById(R.id.viewContainer);
        setSubTitle("Movies");
        // Requests the favorites stored under the vod-streams key, passing null as the second
        // argument, then goes straight on to build the rows.
        App.get().getFavoriteHelper().loadFavorites("vod-streams",null);
        createVodContent();
    }

    public void createVodContent() {
        App.get().getXtreamDatabaseClient().getVodCategories(new Consumer<List<VodCategory>>() {
            @Override
            public void accept(List<VodCategory> cats) {
                createVodGroups(cats);
            }
        });
    }

    private void createVodGroups(List<VodCategory> list) {
        // Reorders the caller's list in place, so each visit shows a different selection and
        // order. With 35 categories a random 20 become rows, with 7 all 7 do, and an empty list
        // builds no row at all.
        Collections.shuffle(list);
        int size = list.size();
        if (size > 20) {
            size = 20;
        }
        for (int index = 0; index < size; index++) {
            createVodGroup(list.get(index));
        }
    }

    private void createVodGroup(VodCategory cat) {
        App.get().getXtreamDatabaseClient().getVodStreams(cat.getCategoryId(), new Consumer<List<VodStream>>() {
            @Override
            public void accept(List<VodStream> list) {
                // Skips the row when the fragment has no activity, since createGroup uses the
                // activity as its inflater context.
                if (getActivity() == null) {
                    return;
                }
                // Each row is appended when its own callback runs, so the order on screen follows
                // the order of the callbacks rather than the shuffled list.
                View view = createGroup(cat, viewContainer);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                HorizontalVodGroupAdapter adapter = new HorizontalVodGroupAdapter(list, new HorizontalVodGroupAdapter.VodClickListener() {
                    @Override
                    public void onVodClick(int position, IBaseStream item) {
                        // Only the tapped item is passed on, cast to SimpleVodStream from the
                        // IBaseStream the adapter hands over.
                        SingleMovieActivity.newInstance((SimpleVodStream) item);
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
            }
        });
    }

    public View createGroup(BaseCategory cat, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so full-width, wrap-height layout params are set explicitly
        // before the view is added to the container.
        View view = inflater.inflate(R.layout.layout_group, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(view);
        TextView txtTitle = view.findViewById(R.id.txtCaption);
        txtTitle.setText(cat.getCategoryName());
        return view;
    }

}
