/*
 * Base screen that shows categories in a vertical list. The view is inflated first; then
 * onViewCreated builds an empty adapter and sets the subtitle from the subclass's getSubTitle().
 * Subclasses supply data with setCategories and react to taps by overriding onCategoryClick.
 */
package com.garmenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.BaseCategory;
import com.garmenix.app.R;
import com.garmenix.app.adapter.VerticalCategoriesAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVerticalCategoryFragment extends BaseGroupFragment implements VerticalCategoriesAdapter.CategoryClickListener {
    private VerticalCategoriesAdapter adapter;
    private RecyclerView recyclerCategory;

    /**
     * Does nothing by default; subclasses override it to handle a tapped category.
     */
    public void onCategoryClick(BaseCategory baseCategory, int position) {
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_base_vertical_category, viewGroup, false);
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerCategory = view.findViewById(R.id.recyclerCategory);
        // The adapter starts empty and gets this fragment as its click listener, which is how taps
        // reach onCategoryClick.
        this.adapter = new VerticalCategoriesAdapter(new ArrayList(), this);
        this.recyclerCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.recyclerCategory.setAdapter(this.adapter);
        setSubTitle(getSubTitle());
    }

    /**
     * Needs onViewCreated to have run first, since the adapter is created there.
     */
    public final void setCategories(List<? extends BaseCategory> list) {
        this.adapter.setItems(list);
    }

    public abstract String getSubTitle();
}
