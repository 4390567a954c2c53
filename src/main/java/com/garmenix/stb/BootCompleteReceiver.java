/*
 * When boot completes, launches the splash screen if the start-on-boot preference is enabled, but
 * only on Android 9 (API 28) and lower.
 */
package com.garmenix.stb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Newer versions skip the launch, since Android 10 restricts starting activities from the
        // background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The Application's onCreate runs before any receiver gets a broadcast, so
            // App.instance is already set here.
            if (App.instance.getSettings().sharedPreferences.getBoolean("KEY_START_ON_BOOT", false) && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                Intent startIntent = new Intent(context, SplashActivity.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            }
        }
    }
}
