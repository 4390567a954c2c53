package base;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.garmenix.lib.CategoryLoadCompleteReceiver;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.SplashActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import app.stream.StreamSyncHelper;
import app.xtream.XtreamClient;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ub.a0_2;

/**
 * State of the running program, reached through App.instance: the backend client, the current
 * playlist with its Xtream client and local database, the settings and the login.
 */
public class AppState extends Application {

    /** Remote Config base_url_prod, set by the splash before the backend client is made. */
    public String baseUrl;

    /** Socket.IO address of the backend (login and payment events). */
    public String socketUrl;

    /** Reply of the last sign-in. */
    public LoginResponse loginResponse;

    /** Cached backend client; set to null to rebuild it with the stored token. */
    public ApiClient apiClient;

    /** Cached Xtream client of the current playlist; set to null to rebuild it. */
    public XtreamClient xtreamClient;

    /** Category the next list screen opens, "" for none. */
    public String pendingCategoryId = "";

    /** Stream the next list screen selects, 0 for none. */
    public int pendingStreamId;

    private Settings settings;
    private StreamRepository streamRepository;
    private StreamSyncHelper streamSyncHelper;
    private ImageLoader imageLoader;

    public final Settings getSettings() {
        if (settings == null) {
            settings = new Settings(this);
        }
        return settings;
    }

    /** The playlist the user selected, or null. */
    public final Account getCurrentAccount() {
        return getSettings().getAccount();
    }

    public final ApiClient getApiClient() {
        if (apiClient == null || !Objects.equals(apiClient.baseUrl, baseUrl)) {
            ApiClient client = new ApiClient();
            client.baseUrl = baseUrl;
            client.token = getSettings().sharedPreferences.getString("KEY_TOKEN", "");
            apiClient = client;
        }
        return apiClient;
    }

    /** Client of the current playlist; null while none (with a usable URL) is selected. */
    public final XtreamClient getXtreamClient() {
        Account account = getCurrentAccount();
        if (account == null || account.serverUrl == null || account.serverUrl.trim().isEmpty()) {
            return null;
        }
        if (xtreamClient == null || xtreamClient.config != account) {
            try {
                xtreamClient = new XtreamClient(account);
            } catch (IllegalArgumentException e) {
                // Retrofit refuses the URL
                return null;
            }
        }
        return xtreamClient;
    }

    /** A client for a playlist that is not current yet, e.g. to check its login. */
    public final XtreamClient createClient(String url, String username, String password) {
        return new XtreamClient(new Account("", "", url, username, password, "", ""));
    }

    public final StreamRepository getStreamRepository() {
        if (streamRepository == null) {
            StreamRepository repository = new StreamRepository();
            repository.context = this;
            repository.receiverClass = CategoryLoadCompleteReceiver.class;
            repository.createTables();
            streamRepository = repository;
        }
        return streamRepository;
    }

    public final StreamSyncHelper getStreamSyncHelper() {
        if (streamSyncHelper == null) {
            streamSyncHelper = new StreamSyncHelper(this);
        }
        return streamSyncHelper;
    }

    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this);
        }
        return imageLoader;
    }

    /** ANDROID_ID; a device without one gets a random id kept in the settings. */
    public final String getDeviceSerial() {
        String serial = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        if (serial != null && !serial.trim().isEmpty()) {
            return serial;
        }
        SharedPreferences prefs = getSettings().sharedPreferences;
        serial = prefs.getString("KEY_SERIAL", "");
        if (serial.isEmpty()) {
            serial = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("KEY_SERIAL", serial).apply();
        }
        return serial;
    }

    /** True when the Play Store installed this app. */
    public final boolean isFromPlayStore() {
        try {
            String installer;
            if (Build.VERSION.SDK_INT >= 30) {
                installer = getPackageManager().getInstallSourceInfo(getPackageName()).getInstallingPackageName();
            } else {
                installer = getPackageManager().getInstallerPackageName(getPackageName());
            }
            return "com.android.vending".equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    /** Plays a trailer: a YouTube video id (or a full URL) in the YouTube app or the browser. */
    public final void playYoutubeTrailer(String trailer) {
        String id = trailer.trim();
        if (id.startsWith("http")) {
            startView(Uri.parse(id));
            return;
        }
        try {
            startView(Uri.parse("vnd.youtube:" + id));
        } catch (ActivityNotFoundException e) {
            startView(Uri.parse("https://www.youtube.com/watch?v=" + id));
        }
    }

    private void startView(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Sign-out confirmed: logs this device out on the backend, then forgets the login here. */
    public final void onDialogConfirmed() {
        final ApiClient client = getApiClient();
        final Map<String, String> reason = new HashMap<>();
        String deviceId = loginResponse.getDeviceId();
        reason.put("deviceId", deviceId != null ? deviceId : getDeviceSerial());
        client.execute(new ConnectionListener() {
            public void onConnected(ConnectionHolder holder) {
                client.endpoints.logout(reason).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        logout();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Signed out here even when the backend cannot be reached.
                        logout();
                    }
                });
            }

            public void onError(Exception e) {
                logout();
            }
        });
    }

    /** Forgets the stored login and starts again at the splash. */
    public final void logout() {
        getSettings().sharedPreferences.edit()
                .remove("KEY_TOKEN")
                .remove("KEY_LOGIN_TYPE")
                .remove("KEY_SSO_RESULT")
                .apply();
        loginResponse = new LoginResponse();
        apiClient = null;
        restart();
    }

    /** Starts the program again at the splash, in a new task. */
    public final void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** The SharedPreferences under the KEY_* names, and the current playlist stored there. */
    public static final class Settings {
        public final SharedPreferences sharedPreferences;
        private Account account;
        /** KEY_SERVER as last read or written; account is parsed again only when it changes. */
        private String accountJson;

        public Settings(Context context) {
            sharedPreferences = context.getSharedPreferences("PLAYER_SHARED_PREF", Context.MODE_PRIVATE);
        }

        /** Language code chosen in the app. */
        public String getLanguage() {
            return sharedPreferences.getString("KEY_LOCALE", "en");
        }

        public Account getAccount() {
            String json = sharedPreferences.getString("KEY_SERVER", "");
            if (!json.equals(accountJson)) {
                accountJson = json;
                account = null;
                if (!json.isEmpty()) {
                    try {
                        account = new Gson().fromJson(json, Account.class);
                    } catch (Exception ignored) {
                        // unreadable entry: no current playlist
                    }
                }
            }
            return account;
        }

        /** Makes the playlist current and stores it. */
        public void setAccount(Account account) {
            this.account = account;
            accountJson = new Gson().toJson(account);
            sharedPreferences.edit().putString("KEY_SERVER", accountJson).apply();
        }

        public void clearAccount() {
            sharedPreferences.edit().remove("KEY_SERVER").apply();
        }
    }

    /** Picasso loads on the shared Picasso of ub.a0_2. */
    public static final class ImageLoader {
        private final Context context;

        public ImageLoader(Context context) {
            this.context = context;
        }

        /** A null or blank url gives a request that shows only the placeholder. */
        public a0_2 load(String url) {
            return a0_2.load(context, url == null || url.trim().isEmpty() ? null : url);
        }

        /** load(url) under its shrunk name. */
        public a0_2 d(String url) {
            return load(url);
        }
    }
}
