/*
 * Shows the progress of a running content download. onCreate first scans the running services for
 * ContentDownloadService, and closes with a toast if it is absent. Otherwise it binds the title,
 * speed and percent views, wires the back and cancel buttons, and registers progressReceiver for
 * CONTENT_DOWNLOAD_PROGRESS broadcasts. onDestroy unregisters the same receiver instance.
 */
package com.garmenix.app.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.google.android.material.datepicker.k_2;
import com.calroria.xtream.data.ContentDownloadService;
import com.garmenix.app.App;
import com.garmenix.app.R;

import common.DispatchReceiver;

import compat.ReceiverCompat;

import download.DownloadListener;

import listeners.ActionClickListener;

import ui.BaseActivity;

public class ContentDownloadActivity extends BaseActivity implements DownloadListener {
    public TextView titleText;
    public TextView speedText;
    public TextView percentText;
    /**
     * Created with the activity, so the instance registered in onCreate is the same one passed to
     * unregisterReceiver in onDestroy.
     */
    public final DispatchReceiver progressReceiver = new DispatchReceiver(3, this, false);

    @Override
    public final void onCreate(Bundle bundle) {
        // The screen is only shown while the download service is running
        ActivityManager am = (ActivityManager) App.instance.getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        if (am != null) {
            // On current Android versions getRunningServices lists only the caller's own services,
            // which is all this check needs. It matches the service by fully qualified class name.
            for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
                if (ContentDownloadService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
        }

        if (!serviceRunning) {
            // super.onCreate must run even when the activity finishes at once, because the
            // platform throws SuperNotCalledException otherwise.
            super.onCreate(bundle);
            Toast.makeText(this, "Download service is not running.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_content_download);

        this.titleText = findViewById(R.id.titleText);
        this.speedText = findViewById(R.id.speedText);
        this.percentText = findViewById(R.id.percentText);

        findViewById(R.id.btnBack).setOnClickListener(new k_2(this, 2));
        findViewById(R.id.btnCancel).setOnClickListener(new ActionClickListener(0));

        IntentFilter filter = new IntentFilter();
        filter.addAction("CONTENT_DOWNLOAD_PROGRESS");

        // From API 33 the platform expects an export flag when registering runtime receivers.
        // Registration goes through ReceiverCompat there; older versions call registerReceiver
        // directly.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(this, this.progressReceiver, filter);
        } else {
            this.registerReceiver(this.progressReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        // When onCreate finished early the receiver was never registered, and unregisterReceiver
        // throws IllegalArgumentException. The catch lets onDestroy continue to super.onDestroy.
        try {
            unregisterReceiver(this.progressReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
