package app.mediaview;

import android.view.View;

import com.calroria.mediaview.MediaView;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final BaseMediaView controller;

    public ControlClickListener(MediaView controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: controller.playbackController.I0(); break;
            case 1: controller.playbackController.J0(); break;
            case 2: controller.playbackController.V(); break;
            default: controller.playbackController.l0(); break;
        }
    }
}
