package tasks;

import com.garmenix.stb.activity.AppUpdateActivity;

/**
 * Shows a progress value on the main thread, chosen by kind. Kind 6: the update download of
 * AppUpdateActivity, value in percent, on its progress bar and as "NN%" below it.
 */
public final class ProgressTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ProgressTask(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                AppUpdateActivity activity = (AppUpdateActivity) target;
                activity.progressBar.setProgress(value);
                activity.progressText.setText(value + "%");
                return;
            default:
                throw new IllegalStateException("ProgressTask kind " + kind);
        }
    }
}
