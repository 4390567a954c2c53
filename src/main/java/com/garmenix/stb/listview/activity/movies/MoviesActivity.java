/*
 * Browses movies by category. onCategorySelected chooses the source: "recent" asks the server for
 * the current user's recent movies, "fav" loads the "vod-streams" favorites, and any other id
 * requests that category's streams. updateMovies replaces the grid contents, restores selection to
 * the movie whose id matches selectedCategoryId, and toggles the empty view. onResume replays a
 * click on the selected position of listView and refreshes the adapter.
 */
package com.garmenix.stb.listview.activity.movies;

import handlers.ClickAction;
import handlers.ResponseCallback;

import adapter.VodStreamAdapter;

import listeners.MovieCategoryCallback;
import listeners.ItemClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import base.BaseMovieActivity;

import movie.FavoriteCallback;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.stb.App;
import com.garmenix.stb.R;

import java.util.ArrayList;
import java.util.List;

public class MoviesActivity extends BaseMovieActivity {

	public GridView moviesGrid;
	public VodStreamAdapter movieAdapter;
	public View emptyView;
	public int categoryFlag = 0;

	public MoviesActivity() {
		super(0);
	}

	@Override
	public final void onCategorySelected(BaseCategory category) {
		String categoryId;
		// "recent" and "fav" are reserved ids handled before the normal category fetch.
		if (category.getCategoryId().equals("recent")) {
			showLoading();
			App.instance.getServerApi().getRecentVod(App.instance.getUser().id,
				new ResponseCallback(19, this));
		} else if (category.getCategoryId().equals("fav")) {
			App.instance.getFavoritesStore().loadFavorites("vod-streams", new FavoriteCallback(0, this));
		} else {
			// Only regular categories update categoryFlag: 1 when isAdultCategory accepts the
			// name, otherwise 0. "recent" and "fav" leave the previous value.
			categoryFlag = isAdultCategory(category.getCategoryName()) ? 1 : 0;
			categoryId = category.getCategoryId();
			String categoryName = category.getCategoryName();
			showLoading();
			App.instance.getStreamApi().getVodStreams(categoryId, new MovieCategoryCallback(this, categoryName, 6));
		}
	}

	/**
	 * Compares each movie's id string with selectedCategoryId. For example, if it is "42", the
	 * first movie whose id prints as 42 is selected and the grid takes focus. A null or blank
	 * value skips the search.
	 */
	public static void updateMovies(MoviesActivity activity, List movies) {
		activity.movieAdapter.setItems(movies);
		activity.movieAdapter.setSelectedIndex(-1);
		String selectedId = activity.selectedCategoryId;
		if (selectedId != null && !selectedId.trim().isEmpty()) {
			for (int i = 0; i < movies.size(); ++i) {
				if (!((VodStream) movies.get(i)).getId().toString().equals(activity.selectedCategoryId))
					continue;
				activity.moviesGrid.setSelection(i);
				activity.moviesGrid.requestFocus();
				break;
			}
		}
		activity.updateEmptyView();
	}

	/**
	 * A count above zero hides the empty view, and exactly zero shows it.
	 */
	public final void updateEmptyView() {
		if (movieAdapter.getCount() > 0) {
			this.emptyView.setVisibility(View.GONE);
		} else if (movieAdapter.getCount() == 0) {
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2131492895);

		moviesGrid = (GridView) findViewById(R.id.grid);
		emptyView = findViewById(R.id.list_empty);

		findViewById(R.id.search_ui)
				.setOnClickListener(new ClickAction(10, this));

		// ضبط مستمع الضغط على الشبكة
		this.moviesGrid.setOnItemClickListener(new ItemClickListener(8, this));

		// تهيئة المحوّل فقط إن لم يكن مهيأ
		if (movieAdapter == null) {
			// The adapter is created only while movieAdapter is null.
			movieAdapter = new VodStreamAdapter(this, new ArrayList<VodStream>(), 0);
			this.moviesGrid.setAdapter(this.movieAdapter);
		}

		// استقبال إعلان وصول مقاطع الفيديو
		GridView similarGrid = (GridView) findViewById(2131296558);
		bindGridReceiver(similarGrid, "ACTION_SIMPLE_VOD_LOADED");

		// تحميل التصنيفات
		this.loadCategories();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// A non-negative selected position is clicked again with a null view and id 0, so its
		// click handling reruns on every resume. Nothing happens when no item is selected.
		int pos = ((GridView) this.listView).getSelectedItemPosition();
		if (pos >= 0) {
			((GridView) this.listView).performItemClick(null, pos, 0L);
		}

		VodStreamAdapter adapter = movieAdapter;
		if (adapter != null) {
			adapter.refresh();
		}
	}
}
