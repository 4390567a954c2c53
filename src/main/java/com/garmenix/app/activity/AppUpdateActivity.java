/*
 * Shows an update prompt and, once the user confirms, downloads an APK from the URL in the "URL"
 * intent extra into the cache directory, then hands it to the system package installer. On Android
 * O and later, onCreate first checks whether the app may request package installs; if it may not,
 * it opens the unknown-sources settings screen, and the result callback closes the activity if
 * permission is still missing. The download runs on a single background thread. It posts progress
 * and the final install step back to the main thread through a Handler bound to the main looper.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.garmenix.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUpdateActivity extends AppCompatActivity {

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED. The callback checks the permission again rather
     * than reading the result code, since the settings screen does not report whether the toggle
     * changed.
     */
    private ActivityResultLauncher<Intent> unknownSourcesLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        // User didn't allow - finish activity
                        Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });

    private View btnUpdateNow, btnRemindLater;
    private View layoutButtons, layoutUpdate;
    private ProgressBar progressBar;
    private TextView progressText;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_app_update);
        // If the extra is absent, mUrl is null; the URL constructor in the background task then
        // throws, and the catch block shows "Download failed!".
        mUrl = getIntent().getStringExtra("URL");
        layoutButtons = findViewById(R.id.layoutButtons);
        layoutUpdate = findViewById(R.id.layoutUpdate);
        // The screen starts in the prompt state; downloadInstallUpdate swaps these two layouts.
        layoutButtons.setVisibility(View.VISIBLE);
        layoutUpdate.setVisibility(View.GONE);

        btnUpdateNow = findViewById(R.id.btnUpdateNow);
        btnRemindLater = findViewById(R.id.btnRemindLater);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);

        btnUpdateNow.setOnClickListener(v -> downloadInstallUpdate());
        btnRemindLater.setOnClickListener(v -> {
            finish();
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(Uri.parse("package:" + getPackageName()));

                // If no activity can handle this settings action, launching it would throw
                // ActivityNotFoundException, so the screen closes with a message instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    unknownSourcesLauncher.launch(intent);
                } else {
                    // No compatible activity to open settings
                    Toast.makeText(this, "Cannot open settings to allow installs", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    private void downloadInstallUpdate() {
        layoutButtons.setVisibility(View.GONE);
        layoutUpdate.setVisibility(View.VISIBLE);

        // Each tap builds a new single-thread executor so the network and file I/O stay off the
        // main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                String saveFileName = "update.apk";
                URL url = new URL(mUrl);
                File file = new File(getCacheDir(), saveFileName);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length, which is why
                // progress updates are guarded below.
                int fileLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(connection.getInputStream());
                OutputStream output = new FileOutputStream(file);

                byte[] data = new byte[4096];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is only known when the server reports the content length
                    if (fileLength > 0) {
                        // The multiplication is done in long to avoid int overflow on large files;
                        // for example, 1,500,000 bytes read of 3,000,000 gives 50.
                        final int progress = (int) (total * 100L / fileLength);
                        // Views may only be touched on the main thread, so each progress value is
                        // posted to the handler.
                        handler.post(() -> {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + " %");
                        });
                    }
                    output.write(data, 0, count);
                }

                output.close();
                input.close();

                // Install runs only after both streams are closed, so the installer sees the
                // complete file.
                handler.post(() -> {
                    installApk(file);
                    progressText.setText("Download complete");
                });

            } catch (Exception e) {
                handler.post(() -> progressText.setText("Download failed!"));
            }
        });
    }

    private void installApk(File file) {
        // FileProvider looks up this authority among the providers declared for the app, and
        // throws IllegalArgumentException if none with this authority covers the cache directory.
        Uri apkUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".provider",
                file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task; GRANT_READ_URI_PERMISSION lets it
        // read the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
