/*
 * Lets the user search live channels, movies or series by typing a query, optionally narrowed by a
 * category strip. Picking one of the three side options in handleAction clears the text and
 * installs a matching result adapter and grid layout. It also sets searchMode and searchType to 1,
 * 2 or 3, and fetches the full stream list only when that mode's cached list is null or empty.
 * performSearch then filters the cached list in memory by query and selected category id and hands
 * the matches to resultAdapter. updateCategories rebuilds the strip with an "all" entry first, and
 * openStream sends a chosen result to the live, movie or series screen by its runtime type.
 */
package com.garmenix.stb.listview.activity;

import action.ActivityAction;

import handlers.ClickAction;

import focus.FocusListener;

import adapter.CategoryAdapter;
import adapter.LiveStreamAdapter;
import adapter.SeriesAdapter;
import adapter.StreamAdapter;
import adapter.VodStreamAdapter;

import editor.EditorActionListener;

import listeners.CategoryFilter;
import listeners.SearchLongClickListener;
import listeners.SearchTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.D_2;

import base.BaseActivity;
import base.CategoryListener;
import base.ResultClickListener;
import base.StreamCallback;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.stb.App;
import com.garmenix.stb.R;
import com.garmenix.stb.listview.activity.movies.SingleMovieActivity;
import com.garmenix.stb.listview.activity.series.SingleSeriesActivity;

import filter.SearchFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SearchActivity extends BaseActivity {

	/**
	 * searchMode starts at this value; performSearch has no branch for 0, so a query typed before
	 * any mode is chosen filters nothing.
	 */
	public static final int MODE_NONE = 0;
	public GridView resultGrid;
	public EditText searchEditText;
	public TwoWayGridView categorySpinner;

	public StreamAdapter resultAdapter;
	public CategoryAdapter categoryAdapter;

	/**
	 * Full stream lists, one per mode. handleAction requests a list only while its cache is null
	 * or empty, so a filled cache is reused when the user switches modes back and forth.
	 */
	public List movieStreams;
	public List liveStreams;
	public List seriesStreams;

	public Handler searchHandler;

	/**
	 * Holds the same 1/2/3 codes as searchMode. onCreate also seeds it from the SEARCH_TYPE extra,
	 * and setupListeners uses it to pick which categories to request.
	 */
	public int searchType;
	public int searchMode = MODE_NONE;

	// 🎬🔍 مشغّل نتيجة النشاط
	public final ActivityResultLauncher resultLauncher =
		registerForActivityResult(
			new D_2(2),
			new ActivityAction(21, this));

	// 🎬🔁 تحديث التصنيفات في Spinner
	public static void updateCategories(SearchActivity activity, List list) {
		// Static and takes the activity explicitly; it returns without touching views once the
		// activity is finishing or destroyed.
		if (activity.isFinishing() || activity.isDestroyed()) return;

		ArrayList<BaseCategory> categories = new ArrayList<>();
		// A null list is treated as empty, so the strip still shows the single "all" entry.
		if (list == null) {
			list = new ArrayList<>();
		}
		// The "all" entry always sits at index 0. performSearch treats the id "all" as no category
		// filter.
		categories.add(new BaseCategory("all", activity.getString(2131820579)));
		categories.addAll(new ArrayList(list));

		// The adapter is created on the first call only; later calls swap its items, so the strip
		// keeps the same adapter.
		if (activity.categoryAdapter == null) {
			activity.categoryAdapter = new CategoryAdapter(activity, new ArrayList<>(categories), 2131492961);
			activity.categorySpinner.setAdapter(activity.categoryAdapter);
		} else {
			activity.categoryAdapter.setItems(categories);
		}

		// -1 leaves no category marked as focused after a refresh.
		activity.categoryAdapter.setFocusedIndex(-1);
	}

	// 🎬🔍 تحميل الفئة المختارة
	@Override
	public final void handleAction(String action) {
		// "back" closes the screen. Any other action first clears the query, so the previous
		// mode's text is not applied to the new one.
		if (action.equals("back")) {
			finish();
		} else {
			searchEditText.setText("");

			switch (action) {
				// Live results use a single column with both scrollbars off, unlike the
				// five-column grid that configureGrid sets up for movies and series.
				case "search_live":
					searchMode = 1;
					resultAdapter = new LiveStreamAdapter(this, new ArrayList<>(), 2131492966);

					resultGrid.setVerticalScrollBarEnabled(false);
					resultGrid.setHorizontalScrollBarEnabled(false);
					resultGrid.setOnItemLongClickListener(new SearchLongClickListener(2));
					resultGrid.setOnItemClickListener(new ResultClickListener(this, 1));
					resultGrid.setNumColumns(1);

					resultGrid.setAdapter(resultAdapter);
					// -1 means no result row is marked selected.
					resultAdapter.setSelectedIndex(-1);
					searchType = 1;

					// The request uses an empty category id, and showLoading runs only when a
					// fetch is actually made.
					if (liveStreams == null || liveStreams.isEmpty()) {
						showLoading();
						App.instance.getStreamApi().getLiveStreams("", new StreamCallback(this, 4));
					}
					break;

				// Movies and series share configureGrid; only the adapter, the mode codes and the
				// fetch call differ between them.
				case "search_movies":
					searchMode = 2;
					resultAdapter = new VodStreamAdapter(this, new ArrayList<>(), 0);
					configureGrid();
					resultGrid.setAdapter(resultAdapter);
					searchType = 2;

					if (movieStreams == null || movieStreams.isEmpty()) {
						showLoading();
						App.instance.getStreamApi().getVodStreams("", new StreamCallback(this, 5));
					}
					break;

				case "search_series":
					searchMode = 3;
					resultAdapter = new SeriesAdapter(this, new ArrayList<>());
					configureGrid();
					resultGrid.setAdapter(resultAdapter);
					searchType = 3;

					if (seriesStreams == null || seriesStreams.isEmpty()) {
						showLoading();
						App.instance.getStreamApi().getSeries("", new StreamCallback(this, 0));
					}
					break;
			}
		}
	}

	// 🎬🔍 تنفيذ البحث
	public final void performSearch() {
		String query = searchEditText.getText().toString();
		// A blank or whitespace-only query empties the results.
		if (query == null || query.trim().isEmpty()) {
			resultAdapter.setItems(new ArrayList<>());
			return;
		}

		// A one-character query leaves the current results untouched. For example, "ab" trimmed
		// back to "a" keeps the matches for "ab", while clearing the field shows nothing.
		if (query.length() < 2) {
			return;
		}

		// When no BaseCategory is selected, or its id is null, the id falls back to "all".
		Object selectedItem = categorySpinner.getSelectedItem();
		String categoryId = (selectedItem instanceof BaseCategory)
				? ((BaseCategory) selectedItem).getCategoryId()
				: "all";
		if (categoryId == null) {
			categoryId = "all";
		}

		// Each mode follows the same pattern: a null cache gives an empty result, "all" filters by
		// query alone through SearchFilter, and any other id uses CategoryFilter with that id and
		// the query.
		if (searchMode == 1) {
			if (liveStreams == null) {
				resultAdapter.setItems(new ArrayList<>());
				return;
			}
			if (categoryId.equals("all")) {
				List<IBaseStream> filtered = (List) liveStreams.stream()
						.filter(new SearchFilter(query, 7))
						.collect(Collectors.toList());
				resultAdapter.setItems(filtered);
			} else {
				List<IBaseStream> filtered = (List) liveStreams.stream()
						.filter(new CategoryFilter(categoryId, 4, query))
						.collect(Collectors.toList());
				resultAdapter.setItems(filtered);
			}
		} else if (searchMode == 2) {
			// Movie branch, same steps as the live one but over movieStreams.
			if (movieStreams == null) {
				resultAdapter.setItems(new ArrayList<>());
				return;
			}
			if (categoryId.equals("all")) {
				List<IBaseStream> filtered = (List) movieStreams.stream()
						.filter(new SearchFilter(query, 8))
						.collect(Collectors.toList());
				resultAdapter.setItems(filtered);
			} else {
				List<IBaseStream> filtered = (List) movieStreams.stream()
						.filter(new CategoryFilter(categoryId, 5, query))
						.collect(Collectors.toList());
				resultAdapter.setItems(filtered);
			}
		} else if (searchMode == 3) {
			// Series branch, same steps over seriesStreams.
			if (seriesStreams == null) {
				resultAdapter.setItems(new ArrayList<>());
				return;
			}
			if (categoryId.equals("all")) {
				List<IBaseStream> filtered = (List) seriesStreams.stream()
						.filter(new SearchFilter(query, 6))
						.collect(Collectors.toList());
				resultAdapter.setItems(filtered);
			}else {
				List<IBaseStream> filtered = (List) seriesStreams.stream()
						.filter(new CategoryFilter(categoryId, 3, query))
						.collect(Collectors.toList());
				resultAdapter.setItems(filtered);
			}
		}
	}

	// 🎬🔍 تجهيز المستمعين وتحميل التصنيفات
	public final void setupListeners() {
		// Focus, click and selection on the category strip each get their own listener object.
		categorySpinner.setOnFocusChangeListener(new FocusListener(5, this));
		categorySpinner.setOnItemClickListener(new CategoryListener(this));
		categorySpinner.setOnItemSelectedListener(new CategoryListener(this));

		// Only searchType 1, 2 or 3 triggers a category request; any other value leaves the strip
		// as it is and shows no loading state.
		switch (searchType) {
			case 1:
				showLoading();
				App.instance.getStreamApi().getLiveCategories(new StreamCallback(this, 1));
				break;

			case 2:
				showLoading();
				App.instance.getStreamApi().getVodCategories(new StreamCallback(this, 2));
				break;

			case 3:
				showLoading();
				App.instance.getStreamApi().getSeriesCategories(new StreamCallback(this, 3));
				break;
		}
	}

	/**
	 * Five-column grid with vertical scrolling, used by the movie and series modes.
	 */
	public final void configureGrid() {
		resultGrid.setVerticalScrollBarEnabled(true);
		resultGrid.setHorizontalScrollBarEnabled(false);
		resultGrid.setOnItemLongClickListener(new SearchLongClickListener(1));
		resultGrid.setOnItemClickListener(new ResultClickListener(this, 0));
		resultGrid.setNumColumns(5);
	}

	/**
	 * Live streams hand off their category and id through App.instance. Movies and series are
	 * wrapped into static fields on the target activity before it starts; SingleMovieActivity
	 * finishes at once if its field is null. Streams of any other type are ignored.
	 */
	public final void openStream(IBaseStream stream) {
		if (stream instanceof SimpleLiveStream) {
			App.instance.selectedCategoryId = stream.getCategoryId();
			App.instance.selectedStreamId = stream.getId().toString();
			startActivity(new Intent(this, LiveStreamsActivity.class));
		} else if (stream instanceof SimpleVodStream) {
			SingleMovieActivity.selectedMovie = new VodStream((SimpleVodStream) stream);
			startActivity(new Intent(this, SingleMovieActivity.class));
		} else if (stream instanceof SimpleSeries) {
			SingleSeriesActivity.currentSeries = new Series((SimpleSeries) stream);
			startActivity(new Intent(this, SingleSeriesActivity.class));
		}
	}

	// 🎬➡️ تحميل الحالة الابتدائية والعناصر
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to 0 when the extra is absent.
		searchType = getIntent().getIntExtra("SEARCH_TYPE", 0);

		// The search layout is inflated into the base activity's ui_container rather than set as
		// the content view.
		View root = getLayoutInflater().inflate(2131492950, null);
		FrameLayout container = (FrameLayout) findViewById(R.id.ui_container);
		container.addView(root);

		categorySpinner = (TwoWayGridView) findViewById(R.id.category_spinner);
		LinearLayout resultContainer = (LinearLayout) findViewById(R.id.container);
		resultGrid = (GridView) findViewById(R.id.grid);

		searchEditText = (EditText) findViewById(R.id.searchEdit);
		searchEditText.addTextChangedListener(new SearchTextWatcher(1, this));
		searchEditText.setOnEditorActionListener(new EditorActionListener(2, this));

		findViewById(R.id.searchButton).setOnClickListener(new ClickAction(9, this));

		// The side options are rebuilt as back, a divider, then the three search modes whose tags
		// handleAction recognises.
		optionsContainer.removeAllViews();
		addOption(getString(2131820590), 2131165372, "back");
		addDivider();
		addOption(getString(2131820726), 2131165396, "search_live");
		addOption(getString(2131820776), 2131165402, "search_movies");
		addOption(getString(2131820910), 2131165418, "search_series");

		// Extras 2 and 3 preselect movies or series; any other value, including a missing extra,
		// preselects live.
		switch (searchType) {
			case 2:
				selectOption("search_movies", true);
				break;
			case 3:
				selectOption("search_series", true);
				break;
			default:
				selectOption("search_live", true);
				break;
		}
	}
}
