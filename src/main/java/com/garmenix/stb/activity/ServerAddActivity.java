/*
 * Builds the screen for adding a server to this device. It shows the panel URL, a QR code for that
 * URL carrying the panel token as a pin parameter, and the device pin and id, all read from the
 * app's login response. The four input fields each get an editor-action listener indexed 0 to 3,
 * and the add button is wired to a click router. The login response must already be set, because
 * every value is read from it without a check.
 */
package com.garmenix.stb.activity;

import app.dispatch.NavClickListener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickRouter;

import com.garmenix.stb.App;

import util.FontFileReader;

import ui.listeners.EdgeToEdgeActivity;
import listeners.ServerAddEditorActionListener;

import org.ora.player.R;

public class ServerAddActivity extends EdgeToEdgeActivity
{
    
    public ImageView qrImage;
    
    public static final int flagNone = 0b00000000;
    public EditText serverNameEdit;
    public EditText userNameEdit;
    public EditText passwordEdit;
    public EditText urlEdit;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_add);
        
        // The help button gets a navigation listener indexed 11, and the add button at the end
        // gets a router indexed 23.
        findViewById(R.id.btnHelp).setOnClickListener(new NavClickListener(11));
        
        qrImage = findViewById(R.id.imgQr);
        TextView urlText = findViewById(R.id.txtPanelUrl);
        urlText.setText(App.instance.loginResponse.getServerUrl());
        
        serverNameEdit = findViewById(R.id.txtServerName);
        serverNameEdit.setOnEditorActionListener(new ServerAddEditorActionListener(this, 0));
        userNameEdit = findViewById(R.id.txtUserName);
        userNameEdit.setOnEditorActionListener(new ServerAddEditorActionListener(this, 1));
        passwordEdit = findViewById(R.id.txtPassword);
        passwordEdit.setOnEditorActionListener(new ServerAddEditorActionListener(this, 2));
        urlEdit = findViewById(R.id.txtUrl);
        urlEdit.setOnEditorActionListener(new ServerAddEditorActionListener(this, 3));
        
        String qrUrl = App.instance.loginResponse.getServerUrl() + "?pin=" + App.instance.loginResponse.getPanelToken();
        
        Bitmap qrBitmap = FontFileReader.createQrBitmap(qrUrl);
        qrImage.setImageBitmap(qrBitmap);
        
        TextView txtDevicePin = findViewById(R.id.txtDevicePin);
        txtDevicePin.setText(App.instance.loginResponse.getDevicePin());
        
        TextView txtDeviceId = findViewById(R.id.txtDeviceId);
        txtDeviceId.setText(App.instance.loginResponse.getDeviceId());
        
        findViewById(R.id.btnAdd).setOnClickListener(new ClickRouter(23, this));
        
    }
    
}
