/*
 * RecyclerView adapter whose displayed list mItems can be swapped for search results. While a
 * search is active, the full list is parked in mTmpItems and restored when the search string
 * becomes empty. Subclasses supply the filtering through getSearchResult.
 */
package com.player.framework.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
	
	protected Context mContext;
	private boolean isSearching = false;
	private ArrayList<?> mItems;
	/**
	 * Holds the full list only while isSearching is true.
	 */
	private ArrayList<?> mTmpItems;
	
	public BaseRecyclerViewAdapter (Context context, ArrayList<?> items) {
		mContext = context;
		mItems = items;
	}
	
	
	@Override
	public final int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}
	
	public final ArrayList<?> getDisplayItems(){
		return mItems;
	}
	
	public final ArrayList<?> getItems () {
		// getItems returns the full list even during a search, while getDisplayItems returns what
		// is on screen.
		if (isSearching) {
			return mTmpItems;
		} else {
			return mItems;
		}
	}
	
	public final void setItems (ArrayList<?> items) {
		// While searching, both lists are replaced, so the screen shows the new unfiltered list
		// until search runs again. setItems does not notify, unlike update.
		if (isSearching) {
			mTmpItems = items;
		}
		mItems = items;
	}
	
	public final void update (ArrayList<?> items) {
		if (isSearching) {
			mTmpItems = items;
		}
		mItems = items;
		notifyDataSetChanged();
	}
	
	public final void search (String searchString) {
		// Example: search("ab") saves the full list and shows getSearchResult("ab"); search("abc")
		// keeps that saved list and recomputes; search("") restores it.
		if (searchString != null && !searchString.equals("") && !isSearching) {
			isSearching = true;
			mTmpItems = mItems;
		} else if ((searchString == null || searchString.equals("")) && isSearching) {
			// restore the full list saved when the search started
			isSearching = false;
			mItems = mTmpItems;
		}
		
		if (isSearching) {
			mItems = getSearchResult(searchString);
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<?> getSearchResult(String searchString) {
		// This default returns an empty list, so without an override any non-empty search shows no
		// rows.
		return new ArrayList<>();
	}
	
	
	public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
		public BaseViewHolder(View itemView) {
			super(itemView);
		}
	}
}
