package com.garmenix.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.lib.helper.SessionHelper;

import java.util.Locale;

/**
 * The phone app's Application: the session helper and login its screens share. Not
 * registered in this build's manifest (the TV app's Application is com.garmenix.stb.App).
 */
public class App extends Application {
    private static App instance;

    public LoginResponse loginInfo;
    private SessionHelper sessionHelper;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public SessionHelper getSessionHelper() {
        if (sessionHelper == null) {
            sessionHelper = new SessionHelper(this);
        }
        return sessionHelper;
    }

    public LoginResponse getLoginInfo() {
        return loginInfo;
    }

    /** A context of the given language (with its layout direction), which also becomes the default locale. */
    public Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
