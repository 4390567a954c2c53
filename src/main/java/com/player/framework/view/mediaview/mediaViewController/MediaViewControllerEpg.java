/*
 * Controller for an EPG-style media view. After the base class finds its views, it hides the
 * bitrate, audio and subtitle track buttons and keeps the channel name, logo and EPG title, time
 * and progress views, which the overridden getters then return. reset() puts the EPG area back to
 * a placeholder state, and setEpgInfo() fills it with real data. findViews() must run before
 * setEpgInfo(), because setEpgInfo() uses the EPG views without null checks.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.player.framework.R;

public class MediaViewControllerEpg extends BaseMediaViewController
{
	// ***************************************
	// private fields
	// ***************************************
	private TextView mVideoTracksButton;
	private View mAudioTracksButton;
	private View mTextTracksButton;
	private ImageView mIconImageView;
	private TextView mTitleTextView;

	private View mEpgButton;
	private TextView mEpgTitle;
	private TextView mEpgTime;
	private ProgressBar mEpgProgress;

	// ***************************************
	// constructors
	// ***************************************

	public MediaViewControllerEpg(Context context)
	{
		super(context);
	}

	@Override
	public void findViews()
	{
		// call super implementation
		super.findViews();

		// find the track selection button
		mVideoTracksButton = (TextView) findViewById(R.id.btnBitrate);
		// The track buttons are hidden with INVISIBLE rather than GONE, so they keep their space
		// in the layout; the null checks let layouts that lack these ids still work.
		if (mVideoTracksButton != null)
			mVideoTracksButton.setVisibility(View.INVISIBLE);

		// find audio/text track buttons
		mAudioTracksButton = (View) findViewById(R.id.btnAudio);
		if (mAudioTracksButton != null)
			mAudioTracksButton.setVisibility(View.INVISIBLE);

		mTextTracksButton = (View) findViewById(R.id.btnSubtitle);
		if (mTextTracksButton != null)
			mTextTracksButton.setVisibility(View.INVISIBLE);

		mEpgButton = findViewById(R.id.btnEpg);
		mEpgTitle = (TextView) findViewById(R.id.epgTitle);
		mEpgTime = (TextView) findViewById(R.id.epgTime);
		mEpgProgress = (ProgressBar) findViewById(R.id.epgProgress);

		mTitleTextView = (TextView) findViewById(R.id.channelName);
		mIconImageView = (ImageView) findViewById(R.id.channelLogo);
	}

	// ***************************************
	// public methods
	// ***************************************
	@Override
	public View getVideoTracksButton()
	{
		return mVideoTracksButton;
	}

	@Override
	public View getAudioTracksButton()
	{
		return mAudioTracksButton;
	}

	@Override
	public View getTextTracksButton()
	{
		return mTextTracksButton;
	}

	@Override
	public ImageView getIconImageView()
	{
		return mIconImageView;
	}

	@Override
	public TextView getTitleTextView()
	{
		return mTitleTextView;
	}

	@Override
	public void reset()
	{
		super.reset();
		// Each EPG view is null-checked because findViews() may not have found it in the current
		// layout.
		if (mEpgTitle != null)
			mEpgTitle.setText("No EPG available.");

		if (mEpgTime != null)
			mEpgTime.setText("");

		if (mEpgProgress != null) {
			// The maximum is fixed at 100 so the progress reads as a percentage; here the bar
			// starts empty at 0 of 100.
			mEpgProgress.setMax(100);
			mEpgProgress.setProgress(0);
		}
	}

	/**
	 * Calling this before findViews(), or with a layout missing any EPG view, throws
	 * NullPointerException. The progress is a percentage, so 45 fills 45 of 100, and ProgressBar
	 * clamps values outside 0 to 100.
	 */
	public final void setEpgInfo(String title, String time, int progress)
	{
		mEpgTitle.setText(title);
		mEpgTime.setText(time);
		mEpgProgress.setMax(100);
		mEpgProgress.setProgress(progress);
	}
}
