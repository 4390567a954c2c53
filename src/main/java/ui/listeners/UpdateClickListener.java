/*
 * Buttons of the app update screen: mode 0 swaps the button row for the update layout and runs a
 * TaskRunnable off the main thread, and any other mode closes the screen.
 */
package ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.mediaview.TaskRunnable;

import com.garmenix.stb.activity.AppUpdateActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UpdateClickListener implements View.OnClickListener {
  public final int mode;

  public UpdateClickListener(final AppUpdateActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  public final AppUpdateActivity activity;

  @Override
  public final void onClick(final View view) {
    switch (mode) {
      case 0:
        activity.layoutButtons.setVisibility(View.GONE);
        activity.layoutUpdate.setVisibility(View.VISIBLE);

        // Each click in mode 0 creates its own single-thread executor; the handler is bound to the
        // main looper and passed to the task.
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new TaskRunnable(activity, 23, handler));
        break;
      default:
        activity.finish();
        break;
    }
  }
}
