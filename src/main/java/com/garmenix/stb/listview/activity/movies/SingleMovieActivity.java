/*
 * Detail screen for the movie held in the static selectedMovie. onCreate finishes at once if that
 * field is null; otherwise it fills the title, rating, poster, trailer visibility and favorite
 * icon. It then requests similar movies from the same category and the movie's full info. A
 * receiver on the application context listens for favorite-load and watching-status broadcasts
 * until onDestroy. onDestroy also clears selectedMovie, so callers must set it again before each
 * launch. onResume requests the watch history on every return.
 */
package com.garmenix.stb.listview.activity.movies;

import compat.ReceiverCompat;

import handlers.ContentReceiver;
import handlers.FavoriteClickListener;
import handlers.ResponseCallback;

import tasks.DelayedAction;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import movie.MovieCallback;
import movie.TrailerClickListener;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.R;

import image.ImageRequest;

import selection.SelectionListener;

import action.ActivityAction;

public class SingleMovieActivity extends BaseActivity {

	public TextView titleView;
	public SimpleRatingBar ratingBar;
	public ImageView posterView;
	public TextView releaseDateView, castView, genreView, durationView, trailerButton;
	public ImageView favoriteButton;
	public TwoWayGridView similarGrid;
	public View trailerContainer;
	public VodInfo vodInfo;
	public VodStreamHistory watchHistory;


	/**
	 * Set by callers just before they start this activity, for example SearchActivity.openStream.
	 */
	public static VodStream selectedMovie;


	// 🎬🔁 مستقبل تحديثات الفيديو والمفضلة
	public final ContentReceiver watchReceiver =
		new ContentReceiver(12, this);

	@Override
	public final void handleAction(String action) {
		if (action.equals("back")) {
			finish();
		}
	}

	// 🎬❤️ تحديث أيقونة المفضلة
	public final void updateFavoriteIcon() {
		// The icon depends on whether the favorites store lists this movie's id string under
		// "vod-streams".
		final boolean isFavorite = App.instance.getFavoritesStore()
			.isFavorite("vod-streams", selectedMovie.getId().toString());

		if (isFavorite) {
			favoriteButton.setImageResource(2131165387);
		} else {
			favoriteButton.setImageResource(2131165388);
		}
	}

	// 🎬🚪 تحميل حالة المشاهدة
	public final void loadWatchingStatus() {
		// With no movie there is nothing to look up.
		if (selectedMovie == null) {
			return;
		}

		// watchHistory is created once and kept across later resumes.
		if (watchHistory == null) {
			this.watchHistory = new VodStreamHistory();
		}

		App.instance.getServerApi().getVodHistory(
			selectedMovie.getId(),
			App.instance.getUser().id,
			new ResponseCallback(20, this)
		);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// تحقق من وجود الفيديو المختار
		if (selectedMovie == null) {
			// Without a movie the screen shows a message and closes before any view is bound or
			// receiver registered.
			showMessage("Invalid object");
			finish();
			return;
		}

		// حقن الـ UI الرئيسي
		View root = getLayoutInflater()
			.inflate(2131492956, null);

		FrameLayout container = (FrameLayout) findViewById(R.id.ui_container);
		container.addView(root);

		// ربط العناصر
		titleView = (TextView) findViewById(R.id.title);
		ratingBar = (SimpleRatingBar) findViewById(R.id.ratingBar);
		posterView = (ImageView) findViewById(R.id.poster);
		releaseDateView = (TextView) findViewById(R.id.releaseDate);
		castView = (TextView) findViewById(R.id.cast);
		genreView = (TextView) findViewById(R.id.genre);
		durationView = (TextView) findViewById(R.id.duration);
		trailerButton = (TextView) findViewById(R.id.btn_watch_trailer);
		trailerContainer = findViewById(R.id.trailerContainer);
		favoriteButton = (ImageView) findViewById(R.id.favorite);
		similarGrid = (TwoWayGridView) findViewById(R.id.similarGrid);

		// مستقبل الأحداث
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_FAVORITE_LOAD");
		filter.addAction("ACTION_MOVIE_WATCHING_STATUS");

		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverCompat.registerReceiverCompat(App.instance, watchReceiver, filter);
		} else {
			App.instance.registerReceiver(watchReceiver, filter);
		}

		// تهيئة القائمة الجانبية
		optionsContainer.removeAllViews();
		addOption(getString(2131820590), 2131165372, "back");
		addDivider();

		// تعبئة البيانات الأولية
		titleView.setText(selectedMovie.getName());

		// The "0" prefix turns an empty rating into "0", while "4.5" becomes "04.5", which still
		// parses as 4.5.
		ratingBar.setRating(Float.parseFloat("0" + selectedMovie.getRating5based()));

		// These fields start with fixed strings; getVodInfo is requested at the end of onCreate.
		releaseDateView.setText(getString(2131820637));
		castView.setText(getString(2131820692));
		genreView.setText(getString(2131820606));

		// 🎬🖼️ تحميل الصورة
		if (selectedMovie.getPoster() == null || selectedMovie.getPoster().trim().isEmpty()) {
			posterView.setImageResource(2131165358);
		} else {
			ImageRequest request = App.instance.getImageLoader()
				.load(selectedMovie.getPoster());
			request.fit = true;
			request.placeholder(2131165358);
			request.error(2131165358);
			request.into(posterView);
		}

		// إظهار/إخفاء زر التريلر
		if (selectedMovie.getYoutubeTrailer() == null || selectedMovie.getYoutubeTrailer().trim().isEmpty()) {
			trailerContainer.setVisibility(View.GONE);
		} else {
			trailerContainer.setVisibility(View.VISIBLE);
		}

		// مستمعات النقر
		trailerButton.setOnClickListener(new TrailerClickListener(this, 0));
		trailerContainer.setOnClickListener(new TrailerClickListener(this, 1));
		favoriteButton.setOnClickListener(new FavoriteClickListener(7));

		// 🎬▶️ تنفيذ مؤجل بعد 100 مللي ثانية
		trailerButton.postDelayed(new DelayedAction(5, this), 100L);

		updateFavoriteIcon();
		similarGrid.setOnItemClickListener(new ActivityAction(22, this));
		similarGrid.setOnItemSelectedListener(new SelectionListener(14));

		// 🎬🔗 تحميل الأفلام ذات الصلة
		App.instance.getStreamApi().getVodStreams(
			selectedMovie.getCategoryId(),
			new MovieCallback(this, 1)
		);

		// 🎬📥 تحميل تفاصيل الفيلم
		showLoading();

		App.instance.getStreamApi().getVodInfo(
			selectedMovie.getId().toString(),
			new MovieCallback(this, 0)
		);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		try {
			App.instance.unregisterReceiver(watchReceiver);
		} catch (Exception ignored) {
		}

		// Clearing the static field stops a later launch from reusing this movie.
		selectedMovie = null;
	}

	@Override
	public final void onResume() {
		super.onResume();

		loadWatchingStatus();
	}
}
