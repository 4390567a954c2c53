/*
 * Drives the splash screen through an in-app update check. j receives the completed update-info
 * task: on failure it goes straight to activity.routeByLoginType(), and for status 2 it first
 * launches the update confirmation through PlayCoreDialogWrapperActivity. a is called with a
 * result object; mode 0 continues with SplashActivity.routeAfterUpdate using the login response,
 * while other modes post a DispatchRunnable to the main thread.
 */
package app.splash;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;

import core.UpdateInfo;
import core.UpdateResultReceiver;

import d6.i;
import d6.s_2;

import d7.f_2;

import app.mediaview.DispatchRunnable;

import f7.a_2;

import i8.t1_2;

/**
 * a (the activity result) branches on mode, while j (the task's completion) behaves the same in every mode.
 */
public final class SplashUpdateListener implements e.b_2, d6.d_2 {
  public final int mode;
  public final SplashActivity activity;

  public SplashUpdateListener(SplashActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void a(Object o) {
    switch (mode) {
      case 0: {
        // Back from the update screen: device registration and the licence check still apply
        // before the playlists are loaded (SplashNavigator mode 2).
        SplashActivity.routeAfterUpdate(activity, App.instance.loginResponse);
        return;
      }
      default:
        // Runs the DispatchRunnable on the main looper after 1000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(18, activity), 1000L);
        return;
    }
  }

  @Override
  public void j(s_2 task) {
    if (!task.succeeded()) {
      task.getError();
      activity.routeByLoginType();
      return;
    }

    UpdateInfo updateInfo = (UpdateInfo) task.getValue();
    int updateType = updateInfo.status;
    PendingIntent updateIntent = updateInfo.updateIntent;

    // Only status 2 leads to a prompt; any other status goes straight to routing.
    if (updateType == 2) {
      f_2 updateManager = activity.updateHelper;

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

      // Each UpdateInfo's intent is launched once; a repeat call reports a_2(-4) through t1_2.r,
      // and a missing intent reports a_2(-6).
      if (updateInfo.intentUsed) {
        t1_2.r(new a_2(-4));
      } else if (updateIntent != null) {
        // Set before launching so a later call with the same UpdateInfo takes the -4 branch.
        updateInfo.intentUsed = true;
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", updateIntent);
        i resultSource = new i();
        // The receiver is given the update manager's callbackHandler and a new i to carry the
        // user's answer.
        intent.putExtra("result_receiver", new UpdateResultReceiver(updateManager.callbackHandler, resultSource, 0));
        activity.startActivity(intent);
      } else {
        t1_2.r(new a_2(-6));
      }
    }
    // Routing starts right after the prompt is launched and does not wait for the user's answer.
    activity.routeByLoginType();
  }
}
