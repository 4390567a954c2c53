package app.mediaview;

public final class FocusRunnable implements Runnable {
    public final BaseMediaView controller;
    public final int action;

    public FocusRunnable(BaseMediaView controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: controller.playbackViews.playButton.requestFocus(); break;
            case 1: controller.playbackViews.pauseButton.requestFocus(); break;
            default: controller.hideControls(); break;
        }
    }
}
