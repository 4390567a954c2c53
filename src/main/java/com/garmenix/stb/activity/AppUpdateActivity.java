/*
 * Shows an update prompt for the address passed in the "URL" extra, starting with the update-now
 * and remind-later buttons visible and the update progress area hidden. Both buttons use
 * UpdateClickListener, told apart by flag 0 or 1. On Android 8.0 and later, if the app may not yet
 * install packages, onCreate hands an intent for this app's unknown-sources settings screen to
 * installLauncher.a, or shows a toast and closes when no activity can handle that intent.
 */
package com.garmenix.stb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.MultiCallback;

import c.q_2;

import e.h_2;

import org.ora.player.R;

import ui.listeners.UpdateClickListener;

public class AppUpdateActivity extends h.h_2 {
    /**
     * Flag for the update-now listener; the remind-later listener gets 1.
     */
    public static final int DEFAULT_FLAG = 0;
    public final h_2 installLauncher =
            q(
                    new f.a_2(1),
                    new MultiCallback(27, this)
            );

    public String url;
    public View layoutButtons;
    public View layoutUpdate;
    public ProgressBar progressBar;
    public TextView progressText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        setContentView(R.layout.activity_app_update);
        this.url = getIntent().getStringExtra("URL");

        layoutButtons = findViewById(R.id.layoutButtons);
        layoutUpdate = findViewById(R.id.layoutUpdate);
        layoutButtons.setVisibility(View.VISIBLE);
        layoutUpdate.setVisibility(View.GONE);

        View btnUpdate = findViewById(R.id.btnUpdateNow);
        View btnLater = findViewById(R.id.btnRemindLater);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);

        btnUpdate.setOnClickListener(new UpdateClickListener(this, DEFAULT_FLAG));
        btnLater.setOnClickListener(new UpdateClickListener(this, 1));

        // canRequestPackageInstalls exists only from API 26, so the version test must come first;
        // on older releases no install check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse("package:" + getPackageName()));
            // Checking resolveActivity first avoids starting an intent that nothing can handle;
            // with no handler the screen closes after the toast.
            if (intent.resolveActivity(getPackageManager()) != null) {
                installLauncher.a(intent);
            } else {
                Toast.makeText(this, "Cannot open settings to allow installs", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
