/*
 * Builds the add-server screen. It shows the configured server URL both as text and as a QR
 * bitmap, along with the device pin and id. It wires four edit fields and two tabs to listeners
 * that keep a reference back to this activity, and the public fields are the state they share.
 * onTabClick switches between the codex form, which has code and key fields, and the url form, and
 * records the choice in mode.
 */
package com.garmenix.stb.purbleview.activity;

import base.BaseActivity;
import base.ClickAction;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.stb.App;
import com.garmenix.stb.R;

import server.ServerAddClickListener;
import server.ServerAddEditorListener;

import image.BitmapEncoder;

public class ServerAddActivity extends BaseActivity {
    public static final int defaultTab = 0;

    /**
     * Stays empty until onTabClick runs, then holds "codex" or "url".
     */
    public String mode = "";
    public ImageView qrImageView;
    public TextView codexTab, urlTab;

    public EditText nameInput;
    public EditText codeInput;
    public EditText keyInput;
    public EditText urlInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_add);

        findViewById(R.id.close_btn).setOnClickListener(new ClickAction(8));
        qrImageView = findViewById(R.id.qr_view);

        ((TextView) findViewById(R.id.url_view)).setText(App.instance.config.getServerUrl());

        codexTab = findViewById(R.id.tab1_btn);
        codexTab.setOnClickListener(new ServerAddClickListener(this, 0));
        urlTab = findViewById(R.id.tab2_btn);
        urlTab.setOnClickListener(new ServerAddClickListener(this, 0));

        nameInput = findViewById(R.id.name_input);
        nameInput.setOnEditorActionListener(new ServerAddEditorListener(this, 0));

        codeInput = findViewById(R.id.code_input);
        codeInput.setOnEditorActionListener(new ServerAddEditorListener(this, 1));

        keyInput = findViewById(R.id.key_input);
        keyInput.setOnEditorActionListener(new ServerAddEditorListener(this, 2));

        urlInput = findViewById(R.id.url_input);
        urlInput.setOnEditorActionListener(new ServerAddEditorListener(this, 3));

        Bitmap qrImage = BitmapEncoder.encode(App.instance.config.getServerUrl());
        if (qrImage == null) {
            // A null result from the encoder clears the view instead of keeping an older image.
            qrImageView.setImageBitmap(null);
        } else {
            qrImageView.setImageBitmap(qrImage);
        }

        ((TextView) findViewById(R.id.pin_view)).setText(App.instance.config.getDevicePin());
        ((TextView) findViewById(R.id.id_view)).setText(App.instance.config.getDeviceId());

        findViewById(R.id.pin_btn).setOnClickListener(new ServerAddClickListener(this, 1));

        // Run last, once every input field is assigned, so whatever the tab listener does sees a
        // complete screen and a tab is chosen at start.
        codexTab.performClick();

    }

    public void onTabClick(View v) {
        if (v.getId() == codexTab.getId()) {
            codeInput.setVisibility(View.VISIBLE);
            keyInput.setVisibility(View.VISIBLE);
            mode = "codex";
            return;
        }

        if (v.getId() == urlTab.getId()) {
            // GONE, not INVISIBLE, so the hidden fields give up their layout space; a view
            // matching neither tab leaves mode and visibility unchanged.
            codeInput.setVisibility(View.GONE);
            keyInput.setVisibility(View.GONE);
            mode = "url";
            return;
        }
    }
}
