package app.mediaview;

import android.view.View;
import android.widget.TextView;

import com.calroria.mediaview.MediaViewSeekBar;

public final class ControlsHolder {

    public View rootView;
    public View playButton;
    public View pauseButton;
    public MediaViewSeekBar seekBar;
    public TextView positionText;
    public TextView durationText;
    public View fullscreenButton;
    public View settingsButton;

    public ControlsHolder() {}
}
