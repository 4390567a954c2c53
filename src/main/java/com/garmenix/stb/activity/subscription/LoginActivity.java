/*
 * Login screen that sets a language label and wires the language and skip-login buttons. It then
 * shows progress and sends a device-info request to the API. The result goes to a ResultDispatcher
 * created with code 1 and this activity. qrImage and codeText are looked up here and are public,
 * so code holding the activity can reach them. session is never assigned in this class. onDestroy
 * acts on it only when something else has set it.
 */
package com.garmenix.stb.activity.subscription;

import device.DeviceUtils;

import app.dispatch.LoginClickListener;
import app.dispatch.ResultDispatcher;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.DeviceInfoRequest;

import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

import tc.q_2;
import tc.s_2;

import app.ui.base.BaseActivity;

import org.ora.player.R;

public class LoginActivity extends BaseActivity {

    public ImageView qrImage;
    public TextView codeText;
    /**
     * Stays null unless code outside this class assigns it, and onDestroy checks for that.
     */
    public s_2 session;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_2);

// ================= Language Switch =================
        TextView btnLang = findViewById(R.id.btnLang);

        // Only "ar" and "en" get a label, each written in its own language. Any other language
        // code leaves the button text empty.
        String currentLang = App.instance.getSettings().getLanguage();
        if (currentLang.equals("ar")) {
            btnLang.setText("العربية");
        } else if (currentLang.equals("en")) {
            btnLang.setText("English");
        } else {
            btnLang.setText("");
        }

        btnLang.setOnClickListener(
                new LoginClickListener(this, 0)
        );

// ================= QR / Code =================
        qrImage = findViewById(R.id.imgQr);
        codeText = findViewById(R.id.txtCode);

// ================= Skip Login =================
        findViewById(R.id.btnSkipLogin)
                .setOnClickListener(
                        new LoginClickListener(this, 1)
                );

        // Progress is shown before the request starts, and this method never hides it again.
        setProgressVisible(true);
        DeviceInfo info = new DeviceInfo();
        info.setLocalSet("");
        info.setFirmware("");
        info.setModel(DeviceUtils.getModel());
        info.setRealmodel(DeviceUtils.getModel());
        info.setTvVersion("");
        // The build number 1000153 appears both in this version string and in the software version
        // below, so the two should change together.
        info.setVersion("2.1000153-r");
        info.setSerial(App.instance.getDeviceSerial());
        // The MAC field receives the same device serial as the serial field.
        info.setMac(App.instance.getDeviceSerial());
        info.setSoftwareVersion(1000153);
        // The SDK level is sent as a decimal string; for example, API level 30 becomes "30".
        info.setOsVersion(Build.VERSION.SDK_INT + "");
        info.setPlatform("ANDROID_STB");
        info.setFromPlayStore(App.instance.isFromPlayStore());
        ApiClient apiClient = App.instance.getApiClient();
        ResultDispatcher callback = new ResultDispatcher(1, this);
        // The request runs through the shared API client, and its result reaches this activity
        // only through the callback built above.
        apiClient.execute(new DeviceInfoRequest(apiClient, info, callback, 4));


    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The session is wrapped in q_2 with 1 and handed to cd.b_2.a only when it is non-null, so
        // a screen closed before any session exists skips this step.
        if (session != null) {
            cd.b_2.a(new q_2(session, 1));
        }
    }


}
