package com.calroria.mediaview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.mediaview.BaseMediaView;
import app.mediaview.TrackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.ora.player.R;

/**
 * The media view the screens and layouts use: BaseMediaView plus remote-control keys. Key codes
 * are bound to actions with bindKeys; on key down a bound action runs: 3 shows or hides the
 * controls, 4 toggles play and pause, 5 fast-forwards and 6 rewinds through the control buttons.
 * Keys without such an action take the default dispatch. Listeners set with setOnKeyListener see
 * every key first.
 */
public class MediaView extends BaseMediaView {
    /** Key code (Integer) to action (Integer). */
    public HashMap keyActions;
    public ArrayList keyListeners;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyActions = new HashMap();
    }

    /**
     * Binds the key codes to the action, dropping the action's earlier bindings; a code bound to
     * another action moves to this one.
     */
    public final void bindKeys(int[] keyCodes, int action) {
        if (keyActions == null) {
            keyActions = new HashMap();
        } else {
            Iterator iterator = keyActions.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                if (((Integer) keyActions.get(key)).intValue() == action) {
                    iterator.remove();
                }
            }
        }
        for (int keyCode : keyCodes) {
            keyActions.put(keyCode, action);
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        keyListeners = new ArrayList();
        if (listener != null) {
            keyListeners.add(listener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyListeners != null) {
            for (Object listener : keyListeners) {
                if (((View.OnKeyListener) listener).onKey(this, event.getKeyCode(), event)) {
                    return true;
                }
            }
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // While the controls show, centre and Enter go to the focused control.
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && isControlsVisible()) {
            return super.dispatchKeyEvent(event);
        }
        if (keyActions == null) {
            keyActions = new HashMap();
        }
        Object action = keyActions.get(keyCode);
        if (action == null || player == null) {
            return super.dispatchKeyEvent(event);
        }
        switch ((Integer) action) {
            case 3:
                if (getPlaybackViews() == null) {
                    return super.dispatchKeyEvent(event);
                }
                autoShowControls();
                return true;
            case 4:
                player.real.setPlayWhenReady(!player.B());
                showControls();
                return true;
            case 5:
                return clickControl(getPlaybackViews() == null ? null : getPlaybackViews().forwardButton);
            case 6:
                return clickControl(getPlaybackViews() == null ? null : getPlaybackViews().rewindButton);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /** Shows the controls, then focuses and clicks the given control button if there is one. */
    private boolean clickControl(View button) {
        showControls();
        if (button != null) {
            button.requestFocus();
            button.performClick();
        }
        return true;
    }

    /** Steps the picture through 4:3, 16:9, 21:9 and the full view (0), then 4:3 again. */
    public final void changeViewAspectRatio() {
        float ratio = getAspectRatio();
        if (ratio == 0f) {
            setAspectRatio(4f / 3f);
        } else if (ratio == 4f / 3f) {
            setAspectRatio(16f / 9f);
        } else if (ratio == 16f / 9f) {
            setAspectRatio(21f / 9f);
        } else if (ratio == 21f / 9f) {
            setAspectRatio(0f);
        }
    }

    /**
     * Lists the stream's video and audio tracks in a dialog; the chosen one is selected in the
     * player. A stream without tracks shows a short message instead.
     */
    public final void showVideoSettingDialog() {
        final ArrayList<TrackInfo> tracks = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        Context context = getContext();
        if (getVideoTracks() != null) {
            for (TrackInfo track : getVideoTracks()) {
                tracks.add(track);
                labels.add(context.getString(R.string.video_tracks) + ": " + track.getDisplayName() + (track.selected ? " ✓" : ""));
            }
        }
        if (getAudioTracks() != null) {
            for (TrackInfo track : getAudioTracks()) {
                tracks.add(track);
                labels.add(context.getString(R.string.audio_tracks) + ": " + track.getDisplayName() + (track.selected ? " ✓" : ""));
            }
        }
        if (tracks.isEmpty()) {
            Toast.makeText(context, "No tracks for this stream", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> setTrack(tracks.get(which)))
                .show();
    }
}
