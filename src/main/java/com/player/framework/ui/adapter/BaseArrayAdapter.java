/*
 * Array adapter that keeps its own item list and a selected position. getCount and getItem read
 * that list rather than ArrayAdapter's internal storage, and every change to the list or the
 * selection calls notifyDataSetChanged.
 */
package com.player.framework.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
	
	private ArrayList<T> mItems;
	/**
	 * -1 means no item is selected.
	 */
	private int mSelectedChannelIndex = -1;
	
	public BaseArrayAdapter (Context context) {
		super(context, 0);
	}
	
	public BaseArrayAdapter (Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
	
	public BaseArrayAdapter (Context context, ArrayList<T> items) {
		super(context, 0);
		mItems =  items;
	}
	
	// to be overriden by the app
	public void orderStreams (int fromPos, int toPos) {}

	public int getSelectedItemIndex () {
		return mSelectedChannelIndex;
	}

	public void setSelectedItemIndex (int selectedIndex) {
		// Re-selecting the same index skips the redraw.
		if (selectedIndex == mSelectedChannelIndex)
			return;
		
		mSelectedChannelIndex = selectedIndex;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount () {
		// Zero until a list is set, which is the case after either constructor without items.
		return mItems == null ? 0 : mItems.size();
	}
	
	@Override
	public final T getItem (int position) {
		return mItems == null ? null : mItems.get(position);
	}
	
	public final void setItems (List<T> items) {
		// The list is copied, while the ArrayList constructor keeps the caller's list itself.
		mItems = new ArrayList<T>(items);
		notifyDataSetChanged();
	}
	
	public final void addItem (T item) {
		if (mItems == null) {
			mItems = new ArrayList<T>();
		}
		mItems.add(item);
		notifyDataSetChanged();
	}
	
	public final void addItems (List<T> items) {
		if (mItems == null) {
			mItems = new ArrayList<T>();
		}
		mItems.addAll(items);
		notifyDataSetChanged();
	}
	
	public final ArrayList<?> getItems () {
		// The live list, not a copy; null if no items were ever set.
		return mItems;
	}
	
	public final String fixImagePath (String baseUrl, String imagePath) {
		if (imagePath == null)
			return "";
		
		if (baseUrl != null && !baseUrl.endsWith("/")) {
			baseUrl +=  "/";
		}
		if (!imagePath.startsWith("http")) {
			imagePath = baseUrl + imagePath;
		}
		return imagePath;
	}
	
}
