package app.mediaview;

import android.view.View;
import android.widget.TextView;

import com.calroria.mediaview.MediaViewSeekBar;

public final class ControlsHolder {

    public View root;
    public View playButton;
    public View pauseButton;
    public MediaViewSeekBar seekBar;
    public TextView positionView;
    public TextView durationView;
    public View forwardButton;
    public View rewindButton;

    public ControlsHolder() {}
}
