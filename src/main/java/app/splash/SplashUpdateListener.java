package app.splash;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;

import core.UpdateInfo;
import core.UpdateManager;
import core.UpdateResultReceiver;

import app.mediaview.DispatchRunnable;

import errors.UpdateError;

import font.FontFileReader;

import request.ProductsRequest;

import result.ResultCallback;

import tasks.AsyncResult;
import tasks.CompletionListener;
import tasks.ResultSource;

/**
 * onResult branches on mode, while onComplete behaves the same in every mode.
 */
public final class SplashUpdateListener implements ResultCallback, CompletionListener {
  public final int mode;
  public final SplashActivity activity;

  public SplashUpdateListener(SplashActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onResult(Object o) {
    switch (mode) {
      case 0: {
        ApiClient apiClient = App.instance.getApiClient();
        SplashNavigator navigator = new SplashNavigator(activity, 2);
        // The navigator is created in mode 2, the only mode that moves on to the next screen once
        // the items load.
        apiClient.enqueue(new ProductsRequest(apiClient, 16, navigator));
        return;
      }
      default:
        // Posted to the main looper so that it runs on the UI thread after a one second delay.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(18, activity), 1000L);
        return;
    }
  }

  @Override
  public void onComplete(AsyncResult task) {
    // A failed update check does not stop startup; routing goes ahead as usual.
    if (!task.succeeded()) {
      task.getError();
      activity.routeByLoginType();
      return;
    }

    UpdateInfo updateInfo = (UpdateInfo) task.getValue();
    int updateType = updateInfo.status;
    PendingIntent updateIntent = updateInfo.updateIntent;

    if (updateType == 2) {
      UpdateManager updateManager = activity.updateHelper;

      // Both required update option flags are set, so this check always passes.
      byte setProperties = (byte) ((byte) 1 | 2);
      if (setProperties != 3) {
        StringBuilder missing = new StringBuilder();
        if ((setProperties & 1) == 0) {
          missing.append(" appUpdateType");
        }
        if ((setProperties & 2) == 0) {
          missing.append(" allowAssetPackDeletion");
        }
        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
      }

      // An update intent is launched at most once. A second attempt reports error -4, and a
      // missing intent reports -6.
      if (updateInfo.intentUsed) {
        FontFileReader.failedResult(new UpdateError(-4));
      } else if (updateIntent != null) {
        updateInfo.intentUsed = true;
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", updateIntent);
        ResultSource resultSource = new ResultSource();
        intent.putExtra("result_receiver", new UpdateResultReceiver(updateManager.callbackHandler, resultSource, 0));
        activity.startActivity(intent);
      } else {
        FontFileReader.failedResult(new UpdateError(-6));
      }
    }
    // Reached on every successful path, whether or not the update screen was started.
    activity.routeByLoginType();
  }
}
