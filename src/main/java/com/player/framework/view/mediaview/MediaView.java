/*
 * Hosts a Media3 ExoPlayer inside a FrameLayout, rendering video into an inflated SurfaceView and
 * showing one subtitle cue at a time in a TextView. Playing a stream builds the player, session
 * and controller lazily in initExoPlayer, then chooses an HLS or progressive source, can merge in
 * a sideloaded subtitle, and seeks to a pending resume position. Player callbacks drive the rest:
 * they refresh an optional control layout attached with setPlaybackController, rebuild the audio,
 * video and text track lists, and forward events to MediaStateListener objects. A static list of
 * views lets stopAll and pauseAll reach every registered view. Fullscreen hides sibling views up
 * the hierarchy and later restores their recorded state, and stop keeps the content so resume can
 * rebuild the player at the saved position.
 */
package com.player.framework.view.mediaview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.text.TextRenderer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;

import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.player.framework.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MediaView extends FrameLayout implements Cloneable
{
    public static final int FULLSCREEN_MODE_DIALOG = 1;
    public static final int FULLSCREEN_MODE_CONTAINER = 2;


    /**
     * One minute in milliseconds: 60 * 1000 = 60000.
     */
    public static final int SEEK_LENGTH = 60 * 1000;
    /**
     * Shared by every MediaView in the process. init adds each new view, onAttachedToWindow adds
     * it again only if absent, and onDetachedFromWindow removes it, so stopAll and pauseAll reach
     * the views that are currently registered.
     */
    private static List<MediaView> mInstances;

    /**
     * Formats a millisecond offset as elapsed time. UTC keeps the device's zone offset out of the
     * hours field, so 3725000 ms prints as 01:02:05, and HH wraps back to 00 after 24 hours.
     */
    private SimpleDateFormat mDurationFormat;
    private ExoPlayer mExoPlayer;
    private DefaultTrackSelector mTrackSelector;
    private MediaController mMediaController;
    private MediaSession mMediaSession;
    private boolean mTracksReady = false;
    private String TAG = "MediaView";
    /**
     * Filled by onVideoSizeChanged and zeroed by resetTracks, so both stay 0 until the first size
     * report for the current stream.
     */
    private int mCurrentVideoHeight = 0;
    private int mCurrentVideoWidth = 0;
    private PlaybackViewHolder mPlaybackViewHolder;
    private SurfaceView mSurfaceView;
    private TextView mSubtitleView;
    /**
     * Created on the constructing thread's looper. stopUiUpdate sets it to null, and it is created
     * again on the first rendered frame or when playWhenReady turns true while it is null.
     */
    private Handler uiUpdateHandler = new Handler();
    /**
     * Refreshes the position label and seekbar, then reposts itself every 1000 ms. Once
     * stopUiUpdate has nulled the handler, the exception from postDelayed is swallowed and the
     * loop ends.
     */
    private Runnable uiUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            syncPositionStatus();
            try {
                uiUpdateHandler.postDelayed(this, 1000);
            } catch (Exception e) {

            }
        }
    };
    /**
     * Timer for auto-hiding the controls. It is rebuilt on every show and on every focus change
     * once a controller layout is set.
     */
    private Handler playbackVisiblityHandler;
    /**
     * Maps each sibling view hidden for fullscreen to its visibility before it was hidden. It is
     * filled by resizeToFullScreen and read back by resizeToSmallScreen.
     */
    private HashMap<View, Integer> mChildViews;
    /**
     * Maps this view and each ancestor stretched for fullscreen to its attributes captured before
     * the stretch.
     */
    private HashMap<View, ViewAttributes> mParentViews;
    private boolean mIsFullscreen;
    /**
     * This view's own attributes, captured before any fullscreen change so they can be put back
     * afterwards.
     */
    private ViewAttributes mAttributes;
    private ProgressBar loadingView;
    /**
     * Rebuilt as new lists by analyzeTracks on each track change and by resetTracks, so a list
     * obtained earlier is not updated.
     */
    private ArrayList<MediaViewTrack> mTextTracks;
    private ArrayList<MediaViewTrack> mVideoTracks;
    private ArrayList<MediaViewTrack> mAudioTracks;
    /**
     * Auto-hide delay in seconds, set by setPlaybackController and multiplied by 1000 when the
     * hide is scheduled.
     */
    private int controllerTimeoutSeconds;
    private List<MediaStateListener> mMediaStateListeners;
    private List<MediaActionListener> mMediaActionListeners;
    /**
     * Content of the current stream. It is set by the public playStream, read by the fallback,
     * resume and subtitle paths, cleared by releasePlayer and kept by stop.
     */
    private MediaViewContent mStream;
    /**
     * URL actually loaded, which can be a fallback URL rather than mStream's own URL.
     * onPlayerError finds the next fallback from this value.
     */
    private String currentStreamPath;
    /**
     * Pending resume position in seconds. The next private playStream call seeks to it once and
     * then resets it to 0.
     */
    private long mOldPositionSeconds;
    /**
     * Wall-clock milliseconds at which the latest private playStream call began.
     */
    private long mStartTime;

    /**
     * Both constructors inflate the child views and register the view through init.
     */
    public MediaView(Context context)
    {
        super(context);
        init();
    }

    public MediaView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Calls stop on each registered view. stop first writes the position into that view's content,
     * so a later resume on it restarts from there.
     */
    public static void stopAll()
    {
        if (mInstances == null)
            return;
        for (MediaView i : mInstances)
        {
            if (i == null)
            {
                mInstances.remove(i);
                continue;
            }
            i.stop();
        }
    }

    /**
     * Pauses each registered view. The player stays alive and each view's content receives its
     * current progress.
     */
    public static void pauseAll()
    {
        if (mInstances == null)
            return;
        for (MediaView i : mInstances)
        {
            if (i == null)
            {
                mInstances.remove(i);
                continue;
            }
            i.pause();
        }
    }

    /**
     * Any layout size change, such as entering or leaving fullscreen, hides the controls.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        hideAllControls();
    }

    /**
     * Registers the view again after a detach removed it. The contains check keeps the view from
     * appearing twice, since init has already added it once.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (mInstances != null && !mInstances.contains(this))
            mInstances.add(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mInstances != null)
            mInstances.remove(this);
    }

    /**
     * Registers the view before inflating. The layout must be inflated before initViews, because
     * showProgress uses loadingView.
     */
    private void init()
    {
        if (mInstances == null)
            mInstances = new ArrayList<>();
        mInstances.add(this);
        mDurationFormat = new SimpleDateFormat("HH:mm:ss");
        mDurationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        findViews();
        initViews();
    }

    /**
     * The two-argument inflate attaches the layout into this view, so the findViewById calls below
     * can see its children.
     */
    private void findViews()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_media_view, this);
        mSurfaceView = findViewById(R.id.surfaceView);
        mSubtitleView = findViewById(R.id.subtitleView);
        loadingView = findViewById(R.id.loadingView);
    }

    private void initViews()
    {
        showProgress(false);
        hideAllControls();
    }

    /**
     * Builds a fresh player, track selector, media session and controller. Callers run it only
     * when mExoPlayer is null, which happens before the first playback and after stop or dispose.
     */
    private void initExoPlayer()
    {
        if (mExoPlayer != null)
            mExoPlayer.stop();

        resetTracks();

        // Nothing changes here when mExoPlayer is null, because resetPlaybackUi returns early in
        // that case.
        resetPlaybackUi();

        // After the default text renderers are built, the last one is switched to legacy decoding,
        // so it decodes subtitle samples that were not already parsed into cues during extraction.
        // Iterables.getLast expects at least one renderer and expects the last one to be a
        // TextRenderer.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext())
        {
            @Override
            protected void buildTextRenderers(
                    Context context,
                    TextOutput output,
                    Looper outputLooper,
                    int extensionRendererMode,
                    ArrayList<Renderer> out)
            {
                super.buildTextRenderers(context, output, outputLooper, extensionRendererMode, out);
                ((TextRenderer) Iterables.getLast(out)).experimentalSetLegacyDecodingEnabled(true);
            }
        };
        // With fallback enabled, a decoder that fails to initialise is replaced by the next one
        // that can handle the format. With extension mode off, only the built-in decoders are
        // used.
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
        // Buffers in ms: loading keeps at least 1500 ms and stops above 3000 ms, playback starts
        // with 1500 ms and restarts after a stall with 1000 ms. A value of -1 (C.LENGTH_UNSET)
        // lets the byte target be computed from the renderers.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(1500, 3000, 1500, 1000).setTargetBufferBytes(-1).build();

        mTrackSelector = new DefaultTrackSelector(getContext());
        // For adaptive streams, the lowest-bitrate variant is always chosen instead of adapting to
        // bandwidth.
        mTrackSelector.setParameters(mTrackSelector.getParameters().buildUpon().setForceLowestBitrate(true).build());

        // The true flag makes the player manage audio focus. Audio becoming noisy, such as
        // headphones being unplugged, pauses playback.
        mExoPlayer = new ExoPlayer.Builder(getContext())
                .setRenderersFactory(renderersFactory)
                .setLoadControl(loadControl)
                .setTrackSelector(mTrackSelector)
                .setAudioAttributes(audioAttributes, true)
                .setHandleAudioBecomingNoisy(true)
                .build();

        // The id is the Random object's default toString, which is its class name and hash code.
        // Media3 refuses to build a second live session with an id already in use.
        mMediaSession = new MediaSession.Builder(getContext(), mExoPlayer).setId(new Random().toString()).build();
        // The controller connects on this (main) looper, so it is taken once the future completes;
        // blocking on get() here would never return. On failure the exception is only printed and
        // mMediaController keeps its previous value, which the control buttons use.
        ListenableFuture<MediaController> controllerFuture = new MediaController.Builder(getContext(), mMediaSession.getToken()).buildAsync();
        controllerFuture.addListener(() -> {
            try {
                mMediaController = controllerFuture.get();
            } catch (Exception e) { e.printStackTrace(); }
        }, MoreExecutors.directExecutor());

        // Binds video output to the inflated SurfaceView. Subtitles do not go through it; they are
        // drawn in mSubtitleView from onCues.
        mExoPlayer.setVideoSurfaceView(mSurfaceView);

        // Logs player events to logcat.
        mExoPlayer.addAnalyticsListener(new EventLogger());
        mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                syncPositionStatus();
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
                syncPlayStatus();
                // Pausing stops the position loop. Playing again restarts it.
                if(!playWhenReady)
                    stopUiUpdate();
                else if (uiUpdateHandler == null)
                {
                    uiUpdateHandler = new Handler();
                    uiUpdateHandler.post(uiUpdateRunnable);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying)
            {
                Log.e("#PLAYER", "isplaying: " + isPlaying);
                if(isPlaying)
                    showProgress(false);
                else
                {

                    if(mExoPlayer.getPlaybackState() == Player.STATE_BUFFERING)
                    {
                        showProgress(true);
                        if (mMediaStateListeners != null)
                        {
                            for (MediaStateListener i : mMediaStateListeners)
                            {
                                if (i != null)
                                    i.onBuffering();
                            }
                        }
                    }
                }
                if (mMediaStateListeners != null)
                {
                    for (MediaStateListener i : mMediaStateListeners)
                    {
                        if (i != null)
                            i.onPlayingStartStop(isPlaying);
                    }
                }
            }

            @Override
            public void onRenderedFirstFrame()
            {
                uiUpdateHandler = new Handler();
                uiUpdateHandler.post(uiUpdateRunnable);
                initPlaybackUi();
            }

            @Override
            public void onCues(CueGroup cueGroup) {
                Player.Listener.super.onCues(cueGroup);
                if(cueGroup.cues.isEmpty())
                {
                    mSubtitleView.setText("");
                }
                else
                    mSubtitleView.setText(cueGroup.cues.get(0).text == null ? "" : cueGroup.cues.get(0).text.toString());
            }

            @Override
            public void onTracksChanged(Tracks tracks)
            {
                analyzeTracks();
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize)
            {
                mCurrentVideoHeight = videoSize.height;
                mCurrentVideoWidth = videoSize.width;
                if (mMediaStateListeners != null)
                {
                    for (MediaStateListener i : mMediaStateListeners)
                    {
                        if (i != null)
                            i.onVideoSizeChange(mCurrentVideoWidth, mCurrentVideoHeight);
                    }
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error)
            {
                Throwable cause = error.getCause();
                cause.printStackTrace();

                if (mStream == null)
                    return;

                // fall back to the next URL after the one currently playing
                try {
                    int position = mStream.getFallbackUrls().indexOf(currentStreamPath);
                    playStream(mStream.getFallbackUrls().get(position + 1), mStream.getStreamName(), mStream.getImageUri(), null);
                } catch (Exception e) {
                    Log.e(TAG, "error playing this channel");
                    if (mMediaStateListeners != null)
                    {
                        for (MediaStateListener i : mMediaStateListeners) {
                            if (i != null)
                                i.onPlayingError(cause.getMessage());
                        }
                    }
                }
            }
        });

        hidePlaybackControls();
    }

    /**
     * Turns the current track groups into MediaViewTrack entries holding the kind code, the group
     * index, the track index within the group, a display name and the selected flag. The two
     * indices are positions in getCurrentTracks().getGroups(), which setTrack uses to rebuild a
     * selection override. Unsupported tracks are skipped.
     */
    private void analyzeTracks()
    {
        mTextTracks = new ArrayList<>();
        mAudioTracks = new ArrayList<>();
        mVideoTracks = new ArrayList<>();

        Tracks tracks = mExoPlayer.getCurrentTracks();

        for (int a = 0; a<tracks.getGroups().size(); a++)
        {
            Tracks.Group group = tracks.getGroups().get(a);
            int type = group.getType();

            group.isSelected();
            group.isSupported();
            for (int i=0; i<group.length; i++)
            {
                if (!group.isTrackSupported(i))
                    continue;

                boolean selected2 = group.isTrackSelected(i);
                Format format = group.getTrackFormat(i);

                // MediaViewTrack types: 1 = video, 2 = audio, 3 = text
                switch (type)
                {
                    case C.TRACK_TYPE_AUDIO:
                        // The name is the label if it is non-empty, otherwise the language,
                        // otherwise the format id. For example, a null label and the language "en"
                        // give "en".
                        String name = format.label != null && !format.label.isEmpty()
                                ?
                                format.label
                                :
                                format.language != null && !format.language.isEmpty()
                                        ?
                                        format.language
                                        :
                                        format.id;
                        mAudioTracks.add(new MediaViewTrack(2, a, i, name, selected2));
                        break;

                    case C.TRACK_TYPE_VIDEO:
                        // Video tracks are named by their height, such as "720". An unknown height
                        // (Format.NO_VALUE) gives "-1".
                        name = format.height + "";
                        mVideoTracks.add(new MediaViewTrack(1, a, i, name, selected2));
                        break;

                    case C.TRACK_TYPE_TEXT:
                        // CEA-608 caption tracks are left out of the list. The continue moves on
                        // to the next track in the group.
                        if(format.sampleMimeType.equals(MimeTypes.APPLICATION_CEA608))
                            continue;
                        String name2 = format.label != null && !format.label.isEmpty()
                                ?
                                format.label
                                :
                                format.language != null && !format.language.isEmpty()
                                        ?
                                        format.language
                                        :
                                        format.id;
                        mTextTracks.add(new MediaViewTrack(3, a, i, name2, selected2));
                        break;
                }
            }
        }
    }

    private void showProgress(boolean show)
    {
        if (show)
            loadingView.setVisibility(VISIBLE);
        else
            loadingView.setVisibility(GONE);
    }

    /**
     * Toggles the controls based on the visibility of the controller layout.
     */
    public void togglePlaybackControlsVisibility()
    {
        if (isPlaybackControlsVisible())
            hidePlaybackControls();
        else
            showPlaybackControls();
    }

    /**
     * Cancels any pending hide and schedules a new one after controllerTimeoutSeconds * 1000 ms,
     * so 5 becomes 5000 ms. Before setPlaybackController sets the timeout it is 0, and the hide is
     * posted with no delay.
     */
    private void resetPlaybackVisibilityHandler()
    {
        if (playbackVisiblityHandler != null)
        {
            playbackVisiblityHandler.removeCallbacksAndMessages(null);
            playbackVisiblityHandler = null;
        }

        playbackVisiblityHandler = new Handler();
        playbackVisiblityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAllControls();
            }
        }, controllerTimeoutSeconds * 1000);
    }

    /**
     * The auto-hide timer restarts even when no controller layout exists. Focus moves into the
     * controls so D-pad input reaches them.
     */
    public void showPlaybackControls()
    {
        resetPlaybackVisibilityHandler();

        if (mPlaybackViewHolder == null)
            return;
        mPlaybackViewHolder.rootView.setVisibility(VISIBLE);
        mPlaybackViewHolder.rootView.requestFocus();

        if (mMediaActionListeners != null)
        {
            for (MediaActionListener i : mMediaActionListeners)
                i.onPlaybackControlsVisibilityChanged(true);
        }
    }

    public void hideAllControls()
    {
        hidePlaybackControls();
    }

    /**
     * Listeners are told the controls are hidden even when no controller layout exists.
     */
    public void hidePlaybackControls()
    {
        if (mPlaybackViewHolder != null)
            mPlaybackViewHolder.rootView.setVisibility(GONE);

        if (mMediaActionListeners != null)
        {
            for (MediaActionListener i : mMediaActionListeners)
                i.onPlaybackControlsVisibilityChanged(false);
        }
    }

    public int getCurrentVideoHeight()
    {
        return mCurrentVideoHeight;
    }

    public int getCurrentVideoWidth()
    {
        return mCurrentVideoWidth;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives 1 h, then
     * 62 - 60 = 2 min, then 3725 - 3720 = 5 s, printed as 01:02:05. Unlike mDurationFormat, the
     * hours do not wrap at 24.
     */
    private String getDuration(long millis)
    {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Removing every callback also drops the pending runnable. Nulling the handler tells
     * onPlayWhenReadyChanged to create a new loop when playback resumes.
     */
    private void stopUiUpdate()
    {
        if (uiUpdateHandler != null)
            uiUpdateHandler.removeCallbacksAndMessages(null);
        uiUpdateHandler = null;
    }

    /**
     * Full teardown. The position loop is stopped first, and the UI is reset while mExoPlayer is
     * still set, because resetPlaybackUi does nothing once it is null. Clearing mStream means
     * resume does nothing afterwards.
     */
    private void releasePlayer()
    {
        stopUiUpdate();
        resetPlaybackUi();
        if (mExoPlayer != null)
        {
            mExoPlayer.stop();
            mExoPlayer.release();
            mExoPlayer = null;
        }
        if (mMediaSession != null)
            mMediaSession.release();

        showProgress(false);

        mStream = null;
        hideAllControls();
        resetTracks();
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found. It returns null when there is
     * none, for example with an application context.
     */
    private Activity getActivity()
    {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Walks from this view up to the decor view. At each level it hides and records the siblings
     * of the current branch, records the branch view's attributes, then stretches it to
     * MATCH_PARENT with no margins or padding. For decor > content > LinearLayout > MediaView, it
     * stretches MediaView, LinearLayout and content, then stops. It needs an Activity context, a
     * view inside that Activity's decor view, and MarginLayoutParams at every level, otherwise a
     * cast or null exception is thrown.
     */
    private void resizeToFullScreen()
    {
        mChildViews = new HashMap<>();
        mParentViews = new HashMap<>();
        mAttributes = new ViewAttributes(MediaView.this);

        ViewGroup contentParent = (ViewGroup) getActivity().getWindow().getDecorView();
        ViewGroup parent = MediaView.this;

        // hide siblings and stretch every ancestor up to the decor view
        do
        {
            ViewGroup actualParent = (ViewGroup) parent.getParent();
            for (int i = 0; i < actualParent.getChildCount(); i++)
            {
                View view = actualParent.getChildAt(i);
                // The parent check keeps the branch leading to this view visible. The comparison
                // with this view covers the first level only.
                if (view != MediaView.this && view != parent)
                {
                    mChildViews.put(view, view.getVisibility());
                    view.setVisibility(View.GONE);
                }
            }

            mParentViews.put(parent, new ViewAttributes(parent));

            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) parent.getLayoutParams());
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            parent.setLayoutParams(layoutParams);
            parent.setPadding(0, 0, 0, 0);

            parent = (ViewGroup) parent.getParent();

        } while (parent != contentParent);

        // Stretches this view again so it fills the area. Its state before fullscreen is already
        // held in mAttributes.
        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) getLayoutParams());
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        setLayoutParams(layoutParams);
        mIsFullscreen = true;
    }

    /**
     * Undoes the last resizeToFullScreen using its maps. Every recorded sibling gets back its old
     * visibility and every recorded view its old attributes. mAttributes then puts this view back
     * to the same state it had before the stretch.
     */
    private void resizeToSmallScreen()
    {
        for (Object o : mChildViews.keySet())
        {
            View child = (View) o;
            child.setVisibility(mChildViews.get(child));
        }
        for (Object o : mParentViews.keySet())
        {
            View parent = (View) o;
            ViewAttributes attributes = mParentViews.get(parent);
            attributes.setViewAttributes(parent);
        }
        mAttributes.setViewAttributes(this);
        mIsFullscreen = false;
    }

    /**
     * Clears the track lists and the video size, so the isMulti* checks and the getters report no
     * tracks until analyzeTracks runs.
     */
    private void resetTracks()
    {
        mTracksReady = false;
        mCurrentVideoHeight = 0;
        mCurrentVideoWidth = 0;
        mVideoTracks = new ArrayList<>();
        mAudioTracks = new ArrayList<>();
        mTextTracks = new ArrayList<>();
    }

    /**
     * Writes the current progress and length in seconds into mStream before returning it, which is
     * how pause and stop keep the resume position.
     */
    public MediaViewContent getPlayingContent()
    {
        if (mStream != null)
        {
            mStream.setWatchedSeconds(getStreamProgressInSeconds());
            mStream.setTotalSeconds(getStreamLengthInSeconds());
        }
        return mStream;
    }

    final public void playStream(MediaViewContent stream)
    {
        playStream(stream, null);
    }

    /**
     * A null stream or a blank URL is only logged. Setting mStream here, and not in the private
     * overload, keeps the original content while fallback URLs are played.
     */
    final public void playStream(MediaViewContent stream, MediaItem.SubtitleConfiguration subtitle)
    {
        if (stream == null || stream.getStreamUrl() == null || stream.getStreamUrl().isEmpty())
        {
            Log.e("## STREAM", "Invalid Stream!");
            return;
        }

        mStream = stream;
        playStream(stream.getStreamUrl(), stream.getStreamName(), stream.getImageUri(), subtitle);
    }

    /**
     * Creates the player if needed, records the path and start time, builds the media item and
     * source, then prepares, seeks and plays. Calling it on an existing player replaces that
     * player's media source.
     */
    private void playStream(String streamPath, String streamName, String streamImageUrl, MediaItem.SubtitleConfiguration subtitle)
    {
        if (mExoPlayer == null)
            initExoPlayer();

        currentStreamPath = streamPath;
        Log.e("## STREAM URL", streamPath);
        mStartTime = System.currentTimeMillis();

        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        // The title and artwork are set only when both the name and the image URL are non-blank.
        // An image URL that cannot be parsed is ignored.
        if (streamName != null && !streamName.trim().isEmpty() && streamImageUrl != null && !streamImageUrl.trim().isEmpty())
        {
            metadataBuilder.setTitle(streamName);
            try {metadataBuilder.setArtworkUri(Uri.parse(streamImageUrl));} catch (Exception e) {}
        }

        MediaItem mediaItem = new MediaItem.Builder().setUri(streamPath).setMediaMetadata(metadataBuilder.build()).build();

        Map<String, String> additionalHttpHeaders = new HashMap<>();
        // Every HTTP request carries the header "Range: bytes=0-" and the fixed user agent below.
        // Redirects between http and https are followed.
        additionalHttpHeaders.put("Range", "bytes=0-");

        DefaultHttpDataSource.Factory defaultHttpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                                .setUserAgent("VLC/3.0.18 LibVLC/3.0.18")
                                .setDefaultRequestProperties(additionalHttpHeaders);

        // DefaultDataSource covers file, content and asset URIs itself and sends network URIs to
        // the HTTP factory above.
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(getContext(), defaultHttpDataSourceFactory);

        MediaSource videoSourceMedia;
        // Substring test: a path containing ".m3u" (so also ".m3u8") anywhere goes to
        // HLS. Every other path is loaded progressively.
        if (streamPath.contains(".m3u"))
            videoSourceMedia = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        else
            videoSourceMedia = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

        // The subtitle is loaded as a separate single-sample source with an unknown duration
        // (C.TIME_UNSET) and merged with the video, so its text track appears next to the stream's
        // own tracks.
        if(subtitle != null)
        {
            SingleSampleMediaSource subtitleMediaSourceFactory = new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(
                    subtitle,
                    C.TIME_UNSET
            );
            videoSourceMedia = new MergingMediaSource(
                    videoSourceMedia, subtitleMediaSourceFactory
            );
        }

        mExoPlayer.setMediaSource(videoSourceMedia);
        mExoPlayer.prepare();
        // The seek comes after prepare and before play. A pending 95 s becomes seekTo(95000). The
        // value is then reset, so the next stream starts from the beginning.
        if(mOldPositionSeconds > 0)
        {
            mExoPlayer.seekTo(mOldPositionSeconds * 1000);
            mOldPositionSeconds = 0;
        }
        mExoPlayer.play();
    }

    /**
     * Resumes content from its saved watched seconds. A null stream only shows a toast.
     */
    final public void playStreamFrom(MediaViewContent stream)
    {
        if(stream == null) {
            Toast.makeText(getContext(), "Stream Is NULL !", Toast.LENGTH_SHORT).show();
            return;
        }

        mOldPositionSeconds = stream.getWatchedSeconds();
        playStream(stream);
    }

    /**
     * Plays a URI through the player's default source factory, without the custom HTTP headers. It
     * does not set mStream or currentStreamPath, so fallback and resume do not apply to it.
     */
    final public void playFile(Uri fileUri)
    {
        if (mExoPlayer == null)
            initExoPlayer();

        MediaItem mediaItem = MediaItem.fromUri(fileUri);
        mExoPlayer.setMediaItem(mediaItem);
        mExoPlayer.prepare();
        mExoPlayer.play();
    }

    /**
     * With no player, this builds one with no media and flips its playWhenReady.
     */
    final public void togglePlayPause()
    {
        if(mExoPlayer == null)
            initExoPlayer();
        mExoPlayer.setPlayWhenReady(!mExoPlayer.getPlayWhenReady());
    }

    /**
     * Saves the progress into mStream before pausing. The player and its buffers stay alive.
     */
    final public void pause()
    {
        if(mExoPlayer == null)
            return;
        getPlayingContent();

        mExoPlayer.setPlayWhenReady(false);
    }

    final public void stop()
    {
        if(mExoPlayer == null)
            return;

        if(mExoPlayer != null)
        {
            // Saves the progress before releasing the player, so resume can restart from it.
            getPlayingContent();

            mExoPlayer.stop();
            mExoPlayer.release();
            if (mMediaController != null)
                mMediaController.release();
            if (mMediaSession != null)
                mMediaSession.release();
            // The player, session and controller are dropped. mStream stays set, which resume() depends on.
            mExoPlayer = null;
        }
    }

    /**
     * After stop, the player is rebuilt through playStreamFrom at the saved watched seconds. With
     * a live player, only playWhenReady is set.
     */
    final public void resume()
    {
        if (mStream == null || mStream.getStreamUrl() == null || mStream.getStreamUrl().trim().isEmpty())
            return;

        if(mExoPlayer == null)
            playStreamFrom(mStream);
        else
            mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * After dispose, resume does nothing, because releasePlayer clears mStream.
     */
    final public void dispose()
    {
        releasePlayer();
    }

    /**
     * seekBack and seekForward use the player's default increments, 5 s back and 15 s forward,
     * because no increment is configured here.
     */
    final public void rewind()
    {
        if(mExoPlayer == null)
            return;
        mExoPlayer.seekBack();

        if (mMediaStateListeners != null)
        {
            for (MediaStateListener i : mMediaStateListeners)
                if (i != null)
                    i.onRewind();
        }
    }

    final public void fastForward()
    {
        if(mExoPlayer == null)
            return;
        mExoPlayer.seekForward();

        if (mMediaStateListeners != null)
        {
            for (MediaStateListener i : mMediaStateListeners)
                if (i != null)
                    i.onFastForward();
        }
    }

    /**
     * When the duration is unknown, getDuration returns C.TIME_UNSET, a large negative value, so
     * this comparison is true.
     */
    final public boolean isEndOfStream()
    {
        return mExoPlayer != null && mExoPlayer.getCurrentPosition() >= mExoPlayer.getDuration();
    }

    /**
     * Live items and items with an unknown duration report false.
     */
    final public boolean isSeekable()
    {
        if(mExoPlayer == null)
            return false;
        return !mExoPlayer.isCurrentMediaItemLive() && mExoPlayer.getDuration() != C.TIME_UNSET;
    }

    /**
     * Takes seconds and converts them to ms, so 90 becomes seekTo(90000).
     */
    final public void seekTo(long seconds)
    {
        if(mExoPlayer == null)
            return;
        mExoPlayer.seekTo(seconds * 1000);
    }

    /**
     * Reports playWhenReady, not whether frames are advancing, so it stays true while buffering.
     * With no player it builds one, and that new player reports false.
     */
    final public boolean isPlaying()
    {
        if(mExoPlayer == null)
            initExoPlayer();
        return mExoPlayer.getPlayWhenReady();
    }

    /**
     * An unknown duration gives 0. Integer division truncates, so 125900 ms gives 125.
     */
    final public long getStreamLengthInSeconds()
    {
        if(mExoPlayer == null)
            return 0;

        return mExoPlayer.getDuration() > 0 ? mExoPlayer.getDuration() / 1000 : 0;
    }

    final public long getStreamProgressInSeconds()
    {
        if(mExoPlayer == null)
            return 0;

        // A non-positive position gives 0, and positive values are truncated to whole seconds.
        return mExoPlayer.getCurrentPosition() > 0 ? mExoPlayer.getCurrentPosition() / 1000 : 0;
    }

    final public boolean isPlaybackControlsVisible()
    {
        return mPlaybackViewHolder != null && mPlaybackViewHolder.rootView.getVisibility() == VISIBLE;
    }

    /**
     * True only with two or more entries, so a single track offers no choice.
     */
    final public boolean isMultiSubtitleAvailable()
    {
        return mTextTracks != null && mTextTracks.size() > 1;
    }

    final public boolean isMultiVideoAvailable()
    {
        return mVideoTracks != null && mVideoTracks.size() > 1;
    }

    final public boolean isMultiAudioAvailable()
    {
        return mAudioTracks != null && mAudioTracks.size() > 1;
    }

    /**
     * Replaces all state listeners with this one. A null is stored, and the loops skip null
     * entries.
     */
    final public void setOnMediaListener(MediaStateListener listener)
    {
        if (mMediaStateListeners == null)
            mMediaStateListeners = new ArrayList<>();
        mMediaStateListeners.clear();
        mMediaStateListeners.add(listener);
    }

    /**
     * Replaces the action listeners with this one, while addOnActionListener appends instead.
     */
    final public void setOnActionListener(MediaActionListener listener)
    {
        if (mMediaActionListeners == null)
            mMediaActionListeners = new ArrayList<>();
        mMediaActionListeners.clear();
        mMediaActionListeners.add(listener);
    }

    final public void addOnActionListener(MediaActionListener listener)
    {
        if (mMediaActionListeners == null)
            mMediaActionListeners = new ArrayList<>();
        mMediaActionListeners.add(listener);
    }

    /**
     * Returns the first action listener. The list, once created, always holds at least one entry,
     * because clear is always followed by add.
     */
    final public MediaActionListener getMediaActionListener()
    {
        if (mMediaActionListeners == null)
            return null;
        return mMediaActionListeners.get(0);
    }

    /**
     * Inflates the controller layout into this view and stores the timeout in seconds. A global
     * focus listener restarts the auto-hide timer whenever focus moves anywhere in the window. The
     * buttons act through mMediaController, which is set only after the asynchronous connect
     * completes. The seekbar seeks the player directly, in ms.
     */
    final public void setPlaybackController(int layout, int showTime)
    {
        mPlaybackViewHolder = new PlaybackViewHolder(layout, MediaView.this);

        controllerTimeoutSeconds = showTime;
        getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View view2) {
                resetPlaybackVisibilityHandler();
            }
        });
        if (mPlaybackViewHolder.play != null)
            mPlaybackViewHolder.play.setOnClickListener(v -> mMediaController.play());
        if (mPlaybackViewHolder.pause != null)
            mPlaybackViewHolder.pause.setOnClickListener(v -> mMediaController.pause());
        if (mPlaybackViewHolder.ff != null)
            mPlaybackViewHolder.ff.setOnClickListener(v -> mMediaController.seekForward());
        if (mPlaybackViewHolder.rew != null)
            mPlaybackViewHolder.rew.setOnClickListener(v -> mMediaController.seekBack());
        if (mPlaybackViewHolder.seekbar != null)
        {
            mPlaybackViewHolder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (!fromUser)
                        return;

                    // Progress is in milliseconds, matching the max set from the duration, so
                    // 30000 seeks to 30 s.
                    mExoPlayer.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        // Fills the labels and seekbar range at once if a player already exists.
        initPlaybackUi();
    }

    /**
     * Sets both labels to zero and the seekbar range to 0 while a new stream loads. It does
     * nothing without a player or a controller layout.
     */
    private void resetPlaybackUi()
    {
        if (mExoPlayer == null || mPlaybackViewHolder == null)
            return;

        if (mPlaybackViewHolder.duration != null)
        {
            mPlaybackViewHolder.duration.setText("00:00:00");
            mPlaybackViewHolder.position.setText("00:00:00");
        }

        if (mPlaybackViewHolder.seekbar != null)
        {
            mPlaybackViewHolder.seekbar.setMax(0);
            mPlaybackViewHolder.seekbar.setProgress(0);
        }

        syncPlayStatus();
    }

    private void initPlaybackUi()
    {
        if (mExoPlayer == null || mPlaybackViewHolder == null)
            return;

        // C.TIME_UNSET is negative, so an unknown duration is clamped to 0. 5400000 ms shows
        // 01:30:00 and sets the seekbar max to 5400000.
        long duration = Math.max(mExoPlayer.getDuration(), 0);
        if (mPlaybackViewHolder.duration != null)
        {
            String timeText = mDurationFormat.format(new Date(duration));
            mPlaybackViewHolder.duration.setText(timeText);
            mPlaybackViewHolder.position.setText("00:00:00");
        }

        if (mPlaybackViewHolder.seekbar != null)
        {
            mPlaybackViewHolder.seekbar.setMax((int) duration);
            mPlaybackViewHolder.seekbar.setProgress(0);
        }

        syncPlayStatus();
    }

    /**
     * Shows only the button for the other action, play while paused and pause while playing. If
     * focus sat on the button being hidden, focus moves to the one being shown 100 ms later, after
     * both visibility changes below, so D-pad focus stays on a visible control.
     */
    private void syncPlayStatus()
    {
        if (mExoPlayer == null || mPlaybackViewHolder == null || mPlaybackViewHolder.play == null || mPlaybackViewHolder.pause == null)
            return;

        if (mExoPlayer.getPlayWhenReady())
        {
            if (mPlaybackViewHolder.play.hasFocus())
            {
                mPlaybackViewHolder.pause.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlaybackViewHolder.pause.requestFocus();
                    }
                }, 100);
            }

            mPlaybackViewHolder.play.setVisibility(GONE);
            mPlaybackViewHolder.pause.setVisibility(VISIBLE);
        }
        else
        {
            if (mPlaybackViewHolder.pause.hasFocus())
            {
                mPlaybackViewHolder.play.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlaybackViewHolder.play.requestFocus();
                    }
                }, 100);
            }

            mPlaybackViewHolder.play.setVisibility(VISIBLE);
            mPlaybackViewHolder.pause.setVisibility(GONE);
        }
    }

    /**
     * Does nothing while the controls are hidden, so the one-second loop only updates them while
     * they are visible. The seekbar gets the raw position in ms, on the same scale as its max.
     */
    private void syncPositionStatus()
    {
        if (mExoPlayer == null || mPlaybackViewHolder == null || mPlaybackViewHolder.rootView == null || mPlaybackViewHolder.rootView.getVisibility() != VISIBLE)
            return;

        long time = mExoPlayer.getCurrentPosition();
        if (mPlaybackViewHolder.position != null)
        {
            String timeText = mDurationFormat.format(new Date(time));
            mPlaybackViewHolder.position.setText(timeText);
        }

        if (mPlaybackViewHolder.seekbar != null)
            mPlaybackViewHolder.seekbar.setProgress((int) time);
    }

    /**
     * On API 30 and newer, the window stops fitting system windows and the status and navigation
     * bars are hidden through the insets controller. Older versions use system UI flags, where
     * immersive sticky lets the bars reappear briefly after a swipe.
     */
    private void setActivityFullScreen(boolean fullscreen)
    {
        Activity activity = getActivity();
        if (activity == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            if (fullscreen)
            {
                activity.getWindow().setDecorFitsSystemWindows(false);
                activity.getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
            else
            {
                activity.getWindow().setDecorFitsSystemWindows(true);
                activity.getWindow().getInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

            }
        }
        else
        {
            if (fullscreen)
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            else
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * The layout is resized only when the requested mode differs from the current one. The
     * activity flags, the screenSizeChanged hook and the listeners are applied on every call.
     */
    final public void setFullScreen(boolean fullscreen)
    {
        if (fullscreen && !isFullScreen())
            resizeToFullScreen();
        else if (!fullscreen && isFullScreen())
            resizeToSmallScreen();
        setActivityFullScreen(fullscreen);

        screenSizeChanged(isFullScreen());

        if (mMediaActionListeners != null)
        {
            for (MediaActionListener i : mMediaActionListeners) {
                if (i != null)
                    i.onFullScreenChanged(isFullScreen());
            }
        }
    }

    /**
     * Uses the group and track indices recorded by analyzeTracks against the current groups, so
     * they must come from the latest track change. The override replaces any earlier override for
     * that track type.
     */
    final public void setTrack(MediaViewTrack track)
    {
        if (track == null || mExoPlayer == null)
            return;

        if (mExoPlayer.getCurrentTracks().isEmpty())
            return;

        if (mExoPlayer.getCurrentTracks().getGroups().isEmpty())
            return;

        mExoPlayer.setTrackSelectionParameters(
                mExoPlayer.getTrackSelectionParameters()
                        .buildUpon()
                        .setOverrideForType(
                                new TrackSelectionOverride(
                                        mExoPlayer.getCurrentTracks().getGroups().get(track.getTrackGroupIndex()).getMediaTrackGroup(),
                                        track.getTrackIndex())
                        )
                        .build()
        );
    }

    /**
     * The file URI, label and language must be non-blank, but the subtitle is tagged with the
     * fixed language "custom-lang". The current stream then restarts with the subtitle merged in
     * at the saved position. The new parameters are built from scratch, so earlier selection
     * settings are replaced by a preference for that tag.
     */
    final public void setExternalTextTrack(MediaViewTrack track)
    {
        if(track.getFileUri() == null || track.getLabel() == null || track.getLabel().trim().isEmpty() || track.getLanguage() == null || track.getLanguage().trim().isEmpty())
            return;

        MediaItem.SubtitleConfiguration subtitle =
                new MediaItem.SubtitleConfiguration.Builder(track.getFileUri())
                        .setMimeType(MimeTypes.TEXT_VTT)
                        .setRoleFlags(C.ROLE_FLAG_SUBTITLE)
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .setLanguage("custom-lang")
                        .setLabel(track.getLabel())
                        .build();

        // restart the current stream with the subtitle merged in, keeping the position
        MediaViewContent playStream = mStream;
        playStream.setWatchedSeconds(getStreamProgressInSeconds());
        mOldPositionSeconds = playStream.getWatchedSeconds();

        playStream(playStream, subtitle);

        TrackSelectionParameters trackSelectionParameters =
                new TrackSelectionParameters.Builder(getContext())
                        .setPreferredTextLanguage("custom-lang")
                        .setSelectUndeterminedTextLanguage(true)
                        .build();

        mExoPlayer.setTrackSelectionParameters(trackSelectionParameters);
    }

    /**
     * Returns the selected text track, otherwise the first one, otherwise a placeholder named
     * "None" with indices -1.
     */
    final public MediaViewTrack getCurrentTextTrack()
    {
        if (mTextTracks != null && mTextTracks.size() > 0)
        {
            for (MediaViewTrack i : mTextTracks) {
                if (i.isSelected())
                    return i;
            }
            return mTextTracks.get(0);
        }
        return new MediaViewTrack(3, -1, -1, "None");
    }

    /**
     * Same rule as the text track, with a "None" placeholder of kind 2.
     */
    final public MediaViewTrack getCurrentAudioTrack()
    {
        if (mAudioTracks != null && mAudioTracks.size() > 0)
        {
            for (MediaViewTrack i : mAudioTracks) {
                if (i.isSelected())
                    return i;
            }
            return mAudioTracks.get(0);
        }
        return new MediaViewTrack(2, -1, -1, "None");
    }

    /**
     * Same rule, but the placeholder is named "Auto".
     */
    final public MediaViewTrack getCurrentVideoTrack()
    {
        if (mVideoTracks != null && mVideoTracks.size() > 0)
        {
            for (MediaViewTrack i : mVideoTracks) {
                if (i.isSelected())
                    return i;
            }
            return mVideoTracks.get(0);
        }
        return new MediaViewTrack(1, -1, -1, "Auto");
    }

    /**
     * Returns the live list, which analyzeTracks replaces on each track change.
     */
    final public ArrayList<MediaViewTrack> getTextTracks()
    {
        return mTextTracks;
    }

    final public ArrayList<MediaViewTrack> getAudioTracks()
    {
        return mAudioTracks;
    }

    final public ArrayList<MediaViewTrack> getVideoTracks()
    {
        return mVideoTracks;
    }

    /**
     * Turns all text tracks off or on in the selector. mTrackSelector exists only after the first
     * player has been built.
     */
    final public void setSubtitleEnabled(boolean enabled)
    {
        mTrackSelector.setParameters(mTrackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled).build());
    }

    final public boolean isSubtitleEnabled()
    {
        return !mTrackSelector.getParameters().getRendererDisabled(C.TRACK_TYPE_TEXT);
    }

    /**
     * The size is in pixels, not scaled units.
     */
    final public void setSubtitleSize(int sizeInPx)
    {
        if(mSubtitleView == null)
            return;

        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
    }

    /**
     * Returns the current text size in pixels, truncated to an int.
     */
    final public int getSubtitleSize()
    {
        if(mSubtitleView == null)
            return 0;

        return (int) mSubtitleView.getTextSize();
    }

    /**
     * Empty hook called by setFullScreen after each resize, with the resulting mode.
     */
    public void screenSizeChanged(boolean isFullScreen) {}

    final public boolean isFullScreen()
    {
        return mIsFullscreen;
    }

    final public PlaybackViewHolder getPlaybackViews()
    {
        return mPlaybackViewHolder;
    }

    /**
     * Object.clone makes a shallow copy that shares the same player, listeners and child views
     * with the original.
     */
    @Override
    public MediaView clone()
    {
        try {
            return (MediaView) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Inflates a controller layout and adds it as the last child of the given root, so it is drawn
     * above the video and subtitle views. Each control is optional: an id the layout lacks leaves
     * its field null, and callers check before use.
     */
    public class PlaybackViewHolder {

        View rootView;
        View play;
        View pause;
        View ff;
        View rew;
        TextView position;
        TextView duration;
        MediaViewSeekBar seekbar;

        public PlaybackViewHolder(int layout, ViewGroup root) {
            super();
            // With a null parent, the layout root's own layout params are dropped. addView then
            // gives it FrameLayout defaults, which fill the parent in both directions.
            rootView = LayoutInflater.from(getContext()).inflate(layout, null);
            seekbar = rootView.findViewById(R.id.mv_seekbar);
            // Controls are made focusable so they can be reached with a D-pad.
            if (seekbar != null)
                seekbar.setFocusable(true);
            play = rootView.findViewById(R.id.mv_play);
            if (play != null)
                play.setFocusable(true);
            pause = rootView.findViewById(R.id.mv_pause);
            if (pause != null)
                pause.setFocusable(true);
            ff = rootView.findViewById(R.id.mv_ff);
            if (ff != null)
                ff.setFocusable(true);
            rew = rootView.findViewById(R.id.mv_rew);
            if (rew != null)
                rew.setFocusable(true);
            position = rootView.findViewById(R.id.mv_position);
            if (position != null)
                position.setFocusable(true);
            duration = rootView.findViewById(R.id.mv_duration);
            if (duration != null)
                duration.setFocusable(true);

            root.addView(rootView);
        }
    }
}
