/*
 * Shows progress for a content download and closes at once when the download service is not
 * running. onCreate scans the running services for ContentDownloadService. Only when it finds it
 * does it inflate the layout, bind the three text fields and register progressReceiver for the
 * "CONTENT_DOWNLOAD_PROGRESS" broadcast. onDestroy unregisters that receiver.
 */
package com.garmenix.stb.activity;

import android.app.ActivityManager;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.p_2;

import com.calroria.xtream.data.ContentDownloadService;
import com.garmenix.stb.App;
import com.garmenix.stb.R;

import common.ActionClickListener;
import common.ActionReceiver;
import common.SimpleClickListener;

import compat.ReceiverCompat;

import download.ProgressListener;

import ui.BaseActivity;

public class ContentDownloadActivity extends BaseActivity implements ProgressListener {

    public TextView percentText;
    public TextView sizeText;
    public TextView statusText;

    /**
     * Receiver is built with this activity as its second argument and is registered only on the
     * path where the service was found.
     */
    public final ActionReceiver progressReceiver = new ActionReceiver(1, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Verifica se o serviço está em execução
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) App.instance.getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service, so the match does not depend on
            // how long the list is.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ContentDownloadService.class.getName().equals(service.service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        }

        if (!isRunning) {
            // super.onCreate is still called on this early-exit path, because the platform
            // requires it before the activity may finish; the toast tells the user why the screen
            // closed.
            super.onCreate(savedInstanceState);
            Toast.makeText(this, "Download service is not running.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        p_2.a(this);

        setContentView(R.layout.activity_content_download);

        percentText = findViewById(R.id.cd_video_view1);
        sizeText = findViewById(R.id.cd_video_view5);
        statusText = findViewById(R.id.cd_video_view3);

        View infoBtn = findViewById(R.id.cd_info_btn);
        infoBtn.setOnClickListener(new ActionClickListener(0, this));

        View settingsBtn = findViewById(R.id.cd_settings_btn);
        settingsBtn.setOnClickListener(new SimpleClickListener(0));

        // Registra receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("CONTENT_DOWNLOAD_PROGRESS");

        // On API 33 and above registration goes through ReceiverCompat; older releases use the
        // plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(this, progressReceiver, filter);
        } else {
            registerReceiver(progressReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        // The try absorbs the exception unregisterReceiver throws for a receiver that was never
        // registered, which is the case after the service-not-running exit in onCreate.
        try {
            unregisterReceiver(progressReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
