/*
 * Abstract overlay for a MediaView that shows the current item's title and icon, offers buttons
 * for choosing video, audio and text tracks, and hides itself after a period without input.
 * setMediaView must be called first: it attaches the controller and registers a listener that
 * shows each track button only when more than one track of that kind exists. Subclasses inflate a
 * layout through setLayout and expose its widgets through the abstract getters, any of which may
 * return null to leave that feature out. Each track button's tag holds the index of the chosen
 * track, which the popup menu, the getSelected methods and getBitrateString all read.
 */
package com.player.framework.view.mediaview.mediaViewController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.player.framework.R;
import com.player.framework.helper.ScreenHelper;
import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public abstract class BaseMediaViewController extends FrameLayout {

    private MediaView mMediaView;
    /**
     * Idle seconds before the controller hides; the value is multiplied by 1000 when the hide is
     * scheduled, so 10 gives 10000 ms.
     */
    private int mTimeoutSeconds = 10;
    /**
     * Only the most recently opened popup is kept here, so hide and a track choice dismiss that
     * one.
     */
    private PopupWindow tracksWindow;
    private View.OnClickListener mButtonClickListener;
    private TrackSelectListener mTrackSelectListener;
    /**
     * Replaced on every timer restart after its queued callbacks are removed, so this method
     * leaves at most one pending hide.
     */
    private Handler mChannelInfoHandler;
    /**
     * Keeps the pending icon load reachable while the image library loads it.
     */
    private Target mIconTarget;

    /**
     * Starts hidden when built in code; the attribute-set constructor leaves visibility as the
     * layout declares it.
     */
    public BaseMediaViewController(Context context) {
        super(context);
        this.setVisibility(GONE);
    }

    public BaseMediaViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any key event passing through the controller restarts the hide timeout before normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        resetChannelInfoHandler();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Removes the previous layout before inflating, then calls findViews so subclasses can look up
     * the new widgets before the abstract getters are used.
     */
    public void setLayout(int layoutResID) {
        this.removeAllViews();
        inflate(getContext(), layoutResID, this);
        findViews();
    }

    public abstract ImageView getIconImageView();

    public abstract TextView getTitleTextView();

    public abstract View getVideoTracksButton();

    public abstract View getAudioTracksButton();

    public abstract View getTextTracksButton();

    public void findViews() {

    }

    /**
     * Applies from the next timer restart; a hide already scheduled keeps its old delay.
     */
    public final void setTimeout(int seconds) {
        mTimeoutSeconds = seconds;
    }

    /**
     * Must run before show, hide or any track query, because those methods dereference mMediaView
     * or the parent it provides.
     */
    public final void setMediaView(final MediaView mediaView) {
        this.mMediaView = mediaView;
        this.mMediaView.addView(this);
        this.mMediaView.addOnActionListener(new MediaActionListener() {
            @Override
            public void onTracksReady(MediaView mediaView) {
                // A button appears only for two or more tracks, since one track leaves nothing to
                // choose. Focus is requested in order, so the last visible button among video,
                // audio and text receives the final request.
                if (mMediaView.getVideoTracks() != null && mMediaView.getVideoTracks().size() > 1 && getVideoTracksButton() != null) {
                    getVideoTracksButton().setVisibility(View.VISIBLE);
                    getVideoTracksButton().requestFocus();
                } else if (getVideoTracksButton() != null) {
                    getVideoTracksButton().setVisibility(View.GONE);
                }
                if (mMediaView.getAudioTracks() != null && mMediaView.getAudioTracks().size() > 1 && getAudioTracksButton() != null) {
                    getAudioTracksButton().setVisibility(View.VISIBLE);
                    getAudioTracksButton().requestFocus();
                } else if (getAudioTracksButton() != null) {
                    getAudioTracksButton().setVisibility(View.GONE);
                }
                if (mMediaView.getTextTracks() != null && mMediaView.getTextTracks().size() > 1 && getTextTracksButton() != null) {
                    getTextTracksButton().setVisibility(View.VISIBLE);
                    getTextTracksButton().requestFocus();
                } else if (getTextTracksButton() != null) {
                    getTextTracksButton().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Turns the button tag into a track, with an untagged button meaning index 0. With no button,
     * no tracks or a tag past the end of the list, it returns a new "Auto" track whose trackIndex
     * of -1 marks automatic selection.
     */
    public final MediaViewTrack getSelectedVideoTrack() {
        if (getVideoTracksButton() != null && mMediaView.getVideoTracks() != null && mMediaView.getVideoTracks().size() > 0) {
            Integer index = (Integer) getVideoTracksButton().getTag();
            if (index == null) {
                index = 0;
            }
            try {
                return mMediaView.getVideoTracks().get(index);
            } catch (Exception e) {
                // stale index: fall back to automatic selection
            }
        }
        return new MediaViewTrack("Auto");
    }

    /**
     * Uses the same lookup as the video case, but the fallback is labelled "None".
     */
    public final MediaViewTrack getSelectedAudioTrack() {
        if (getAudioTracksButton() != null && mMediaView.getAudioTracks() != null && mMediaView.getAudioTracks().size() > 0) {
            Integer index = (Integer) getAudioTracksButton().getTag();
            if (index == null) {
                index = 0;
            }
            try {
                return mMediaView.getAudioTracks().get(index);
            } catch (Exception e) {
                // stale index: fall back to no selection
            }
        }
        return new MediaViewTrack("None");
    }

    public final MediaViewTrack getSelectedTextTrack() {
        if (getTextTracksButton() != null && mMediaView.getTextTracks() != null && mMediaView.getTextTracks().size() > 0) {
            Integer index = (Integer) getTextTracksButton().getTag();
            if (index == null) {
                index = 0;
            }
            try {
                return mMediaView.getTextTracks().get(index);
            } catch (Exception e) {
                // stale index: fall back to no selection
            }
        }
        return new MediaViewTrack("None");
    }

    public final void setOnTrackSelectListener(TrackSelectListener listener) {
        this.mTrackSelectListener = listener;
    }

    public final void setOnButtonClickListener(View.OnClickListener listener) {
        this.mButtonClickListener = listener;
    }

    /**
     * reset runs first so the old icon and video button text are cleared. Selecting the title lets
     * a TextView set up for marquee scroll long text.
     */
    public final void setInfo(int iconResId, String text) {
        reset();

        if (getTitleTextView() != null) {
            getTitleTextView().setText(text);
            getTitleTextView().setSelected(true);
        }

        if (getIconImageView() != null) {
            getIconImageView().setImageResource(iconResId);
        }


    }

    /**
     * A null or blank URL shows the placeholder directly. Otherwise the image is fetched at 75 dp
     * square without reading Picasso's cache, and the placeholder shows while loading and on
     * failure.
     */
    public final void setInfo(String imageUrl, int placeHolderResId, String text) {
        reset();

        if (getTitleTextView() != null) {
            getTitleTextView().setText(text);
        }

        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            Picasso.get().load(imageUrl)
                    .resize((int) ScreenHelper.convertDpToPixel(getContext(), 75), (int) ScreenHelper.convertDpToPixel(getContext(), 75))
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .centerInside().into(mIconTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (getIconImageView() != null) {
                        getIconImageView().setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    if (getIconImageView() != null) {
                        getIconImageView().setImageResource(placeHolderResId);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    if (getIconImageView() != null) {
                        getIconImageView().setImageResource(placeHolderResId);
                    }
                }
            });
        } else if (getIconImageView() != null) {
            getIconImageView().setImageResource(placeHolderResId);
        }

    }

    /**
     * initViews hides the controller and rebinds the button listeners, then the view becomes
     * visible and the hide timer starts. After 500 ms, focus moves to the video button, whose text
     * now shows the current resolution.
     */
    public final void show() {
        initViews();
        this.setVisibility(VISIBLE);
        resetChannelInfoHandler();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getVideoTracksButton() != null) {
                    getVideoTracksButton().requestFocus();
                }
            }
        }, 500);
        if (getVideoTracksButton() instanceof TextView) {
            ((TextView) getVideoTracksButton()).setText(getBitrateString());
        }
    }

    /**
     * Also dismisses any open popup and hands focus back to the parent, so the controller must be
     * attached when this runs.
     */
    public final void hide() {
        this.setVisibility(GONE);
        if (tracksWindow != null) {
            tracksWindow.dismiss();
        }
        ((View) getParent()).requestFocus();
    }

    /**
     * Button tags are left untouched, so track indices chosen earlier stay in effect after the
     * display is reset.
     */
    public void reset() {
        if (getTitleTextView() != null) {
            getTitleTextView().setText("N/A");
        }
        if (getIconImageView() != null) {
            getIconImageView().setImageBitmap(null);
        }
        if (getVideoTracksButton() != null) {
            if (getVideoTracksButton() instanceof TextView) {
                ((TextView) getVideoTracksButton()).setText("Auto");
            }
        }
    }

    /**
     * Listeners are replaced, not stacked, on each show. Focus changes on any button restart the
     * hide timer, and a click opens that button's menu only when tracks exist.
     */
    private void initViews() {
        this.setVisibility(View.GONE);
        if (this.getVideoTracksButton() != null) {
            getVideoTracksButton().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    resetChannelInfoHandler();
                }
            });
            getVideoTracksButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("$$$ tracks", String.valueOf(mMediaView.getVideoTracks() == null ? 0 : mMediaView.getVideoTracks().size()));
                    if (mMediaView.getVideoTracks() != null && mMediaView.getVideoTracks().size() != 0) {
                        createTrackMenu(getVideoTracksButton(), mMediaView.getVideoTracks());
                    }
                }
            });
        }
        if (this.getAudioTracksButton() != null) {
            getAudioTracksButton().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    resetChannelInfoHandler();
                }
            });
            getAudioTracksButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMediaView.getAudioTracks() != null && mMediaView.getAudioTracks().size() != 0) {
                        createTrackMenu(getAudioTracksButton(), mMediaView.getAudioTracks());
                    }
                }
            });

        }
        if (this.getTextTracksButton() != null) {
            getTextTracksButton().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    resetChannelInfoHandler();
                }
            });
            getTextTracksButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMediaView.getTextTracks() != null && mMediaView.getTextTracks().size() != 0) {
                        createTrackMenu(getTextTracksButton(), mMediaView.getTextTracks());
                    }
                }
            });

        }

    }

    /**
     * Builds a focusable popup list of the tracks, highlighting the index stored in the button's
     * tag, or 0 when the button has no tag.
     */
    private void createTrackMenu(final View button, ArrayList<MediaViewTrack> tracks) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.layout_media_view_track_menu, null); // inflating popup layout
        RecyclerView trackList = popUpView.findViewById(R.id.trackList);

        MediaViewTrackAdapter adapter = new MediaViewTrackAdapter(getContext(), tracks);
        adapter.setSelectedItem(button.getTag() == null ? 0 : (int) button.getTag());
        adapter.setListener(new MediaViewTrackAdapter.OnTrackClick() {
            @Override
            public void OnClick(MediaViewTrack track, int index) {
                if (mTrackSelectListener != null) {
                    mTrackSelectListener.onTrackSelected(track, index);
                }
                mMediaView.setTrack(track);
                button.setTag(index);
                if (button instanceof TextView) {
                    ((TextView) button).setText(track.getShortLabel());
                }
                if (tracksWindow != null) {
                    tracksWindow.dismiss();
                }
            }

            @Override
            public void OnFocusChange() {
                if(mChannelInfoHandler != null)
                    mChannelInfoHandler.removeCallbacksAndMessages(null);
            }
        });
        trackList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        trackList.setAdapter(adapter);

        tracksWindow = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // The popup is measured with unspecified sizes first so its natural height is known for
        // the offsets below.
        popUpView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Example: with a button 60 px high and a popup 300 px high, the x offset is 30 - 150 =
        // -120 and the y offset is -300 - 60 - 50 = -410. That places the popup's bottom 50 px
        // above the button's top.
        tracksWindow.showAsDropDown(button, (button.getHeight() / 2) - (popUpView.getMeasuredHeight() / 2), -popUpView.getMeasuredHeight() - button.getHeight() - 50);
    }

    /**
     * A Handler created with no arguments binds to the calling thread's looper, so this must run
     * on a looper thread such as the UI thread.
     */
    private void resetChannelInfoHandler() {
        if (this.mChannelInfoHandler != null)
            mChannelInfoHandler.removeCallbacksAndMessages(null);
        this.mChannelInfoHandler = new Handler();
        this.mChannelInfoHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, mTimeoutSeconds * 1000);
    }

    /**
     * Builds the video button text from the current height. With automatic selection (trackIndex
     * below 0) and a height of 720, it gives "720p auto", with "720p" bold and " auto" 24 px and
     * red. Automatic with height 0 gives "Auto", and a chosen track gives plain "720p".
     */
    public SpannableString getBitrateString() {
        String s = mMediaView.getCurrentVideoHeight() + "p";
        if (getSelectedVideoTrack().getTrackIndex() < 0) {
            if (mMediaView.getCurrentVideoHeight() > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(s + " auto");
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Span to make the resolution bold
                builder.setSpan(new AbsoluteSizeSpan(24), s.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Span to set the size of the " auto" suffix

                builder.setSpan(new ForegroundColorSpan(Color.RED), s.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Span to set text color to some RGB value
                return new SpannableString(builder);
            } else {
                return new SpannableString("Auto");
            }
        } else {
            return new SpannableString(s);
        }
    }
}
