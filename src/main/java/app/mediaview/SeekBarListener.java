package app.mediaview;

import android.widget.SeekBar;

import com.calroria.mediaview.MediaView;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseMediaView view;

    public SeekBarListener(MediaView view) {
        this.view = view;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            view.player.c1(view.player.b0(), progress, false);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
