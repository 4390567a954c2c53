/*
 * Abstract base for the app's activities. attachBaseContext applies the saved language and pins
 * the font scale to 1.0, and onCreate applies a saved theme before super.onCreate. onCreate also
 * registers one broadcast receiver on the application for a fixed set of actions and installs
 * BackPressCallback. onResume recreates the activity after a language change and calls
 * onUserChanged after an account switch. dispatchToFragment and dispatchToAllFragments call a
 * named on* handler by reflection across the whole fragment tree. Toast, progress HUD, dialogs,
 * bottom sheet, keyboard and in-app review helpers are shared with subclasses and with
 * BaseFragment.
 */
package app.ui.base;

import a6.w4_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.xtream.store.Account;
import app.browse.DismissHandler;
import app.dispatch2.ActivityTaskDispatcher;
import app.history.ui.ViewActionRunnable;
import com.garmenix.stb.App;

import c.i0_2;

import c1.p_2;

import c4.t_2;

import com.google.android.gms.common.api.Status;
import com.kaopiz.kprogresshud.f_2;

import h.h_2;
import h.n_2;

import h1.h0_2;
import h1.j;
import h1.s_2;

import h7.e_2;

import i8.t1_2;

import j6.g_2;
import j6.i;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.ora.player.R;

public abstract class BaseActivity extends h_2 {

    /**
     * Assigned in the static initializer rather than inline, so it is not a compile-time constant
     * and other classes read it at run time instead of inlining it.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Posts a type-0 DialogTask to the UI thread, so it can be called from any thread; the task
     * dismisses any showing HUD and builds a new one only when visible is true.
     */
    public final void setProgressVisible(boolean visible) {
        this.runOnUiThread(new DialogTask(0, this, visible));
    }

    /**
     * Called from onResume after a change of account name; empty unless a subclass overrides it.
     */
    public void onUserChanged() {
    }

    /**
     * One receiver per activity, registered on the application in onCreate and unregistered in
     * onDestroy.
     */
    public final w4_2 actionReceiver = new w4_2(8, this, false);

    public void onMoviesWatchingStatusRequired(Intent intent) {
    }

    public void onSeriesWatchingStatusRequired(Intent intent) {
    }

    public void onSimpleLiveStreamsLoad(Intent intent) {
    }

    public void onSimpleVodLoad(Intent intent) {
    }

    public void onSimpleSeriesLoad(Intent intent) {
    }

    public void onAllStreamsLoadComplete(Intent intent) {
    }

    public void onFavoriteLoad(Intent intent) {
    }

    /**
     * The previous toast is cancelled before the message is checked, so a null or blank message
     * clears the current toast without showing another.
     */
    public final void showToast(String message) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        if (message == null || message.trim().isEmpty()) return;
        this.toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        this.toast.show();
    }


    /**
     * Last toast shown, kept so the next showToast call can cancel it.
     */
    public Toast toast;
    /**
     * Account name recorded in onCreate and compared against the current account in onResume.
     */
    public String previousUser;
    /**
     * Written by DialogTask when it shows a HUD and read back to dismiss it on the next run.
     */
    public f_2 progressHud;
    public i bottomSheet;
    public Dialog customDialog;

    /**
     * BackPressCallback asks this only after the top fragment declines the press; returning true
     * swallows the press.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Null until the first onResume, which records the language; later resumes compare against it.
     */
    public String currentLanguage;

    /**
     * Unless fromLoad is true, the call is skipped when the first fragment already has the same
     * class as the new one, so two instances of one screen never replace each other. If reading
     * that list fails, for example because it is empty, the error is printed and the replace goes
     * ahead.
     */
    public final void replaceFragment(s_2 fragment, boolean fromLoad) {

        if (!fromLoad) {
            try {
                List<s_2> fragments = this.s().c.t();
                s_2 currentFragment = fragments.get(0);
                if (fragment.getClass().equals(currentFragment.getClass())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // commitAllowingStateLoss lets this run after the state is saved, but the change can be
        // lost if the activity is later restored from that state.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragmentContainer, fragment, null).commitAllowingStateLoss();
    }

    // Invokes the named handler reflectively on the fragment and all of its children
    public static void dispatchToFragment(s_2 fragment, String methodName, Intent intent) {
        if (fragment == null) return;
        try {
            // getMethod finds only public methods, inherited ones included, so handlers must be
            // public and take one Intent. A missing method or a throwing handler is swallowed, and
            // the children are still visited.
            Method method = fragment.getClass().getMethod(methodName, Intent.class);
            method.invoke(fragment, intent);
        } catch (Exception ignored) {
        }

        // Depth-first: a fragment gets the call before the fragments in its l().c.t() list do.
        for (s_2 child : (List<s_2>) fragment.l().c.t()) {
            dispatchToFragment(child, methodName, intent);
        }
    }

    public static void dispatchToAllFragments(BaseActivity activity, String methodName, Intent intent) {
        try {
            // Starts from each top-level fragment; if reading this list fails, the whole dispatch
            // is dropped silently.
            List<s_2> topFragments = activity.s().c.t();
            for (s_2 fragment : topFragments) {
                dispatchToFragment(fragment, methodName, intent);
            }
        } catch (Exception ignored) {
        }
    }


    public final void showCustomDialog(View view) {
        // Each call builds a new Dialog and stores it in customDialog; the dismiss listener is
        // attached after show().
        customDialog = new Dialog(this);
        customDialog.setContentView(view);
        customDialog.show();
        customDialog.setOnDismissListener(new DismissHandler(3, this));
    }

    public final void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // Cancel has no listener and only closes the dialog; the given listener runs only for Ok.
        new AlertDialog.Builder(this, android.R.style.ThemeOverlay_Material_Dialog).setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Ok", listener)
                .show();
    }

    public final void showBottomSheetDialog(View view) {

        TypedValue outValue = new TypedValue();
        int theme;
        // Uses the theme's bottomSheetDialogTheme when the attribute resolves, otherwise the light
        // design bottom-sheet style.
        if (getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
            theme = outValue.resourceId;
        } else {
            theme = R.style.Theme_Design_Light_BottomSheetDialog;
        }

        bottomSheet = new i(this, theme);
        bottomSheet.C = true;
        bottomSheet.D = true;
        bottomSheet.I = new g_2(bottomSheet);
        bottomSheet.d().h(1);
        // enableEdgeToEdge is read from the dialog's own theme, defaults to false, and the
        // TypedArray is recycled at once.
        TypedArray edgeAttrs = bottomSheet.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge});
        bottomSheet.G = edgeAttrs.getBoolean(0, false);
        edgeAttrs.recycle();

        bottomSheet.setContentView(view);
        // post queues the runnable on the UI thread, so it runs after this method returns, once
        // the content is set and show() has run.
        view.post(new ViewActionRunnable(view, 2));
        bottomSheet.show();
        bottomSheet.setOnDismissListener(new j(1, this));
    }

    public void hideKeyboard(View v) {
        // A null view is ignored; the window token is taken from the given view.
        InputMethodManager imeManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (v != null) {
            imeManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public final void showKeyboard(View v) {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (v != null) {
            imeManager.showSoftInput(v, 0);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {

        // A start through ACTION_MAIN with CATEGORY_LAUNCHER returns here, so neither the language
        // step nor the font-scale step below runs for that intent.
        try {
            Intent intent = this.getIntent();
            if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                    && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                return;
            }
        } catch (Exception error) {
        }

        Context context = base;
        String language = App.instance.getSettings().getLanguage();
        if (language != null && !language.isEmpty()) {
            try {
                // On API 33 and later the language tag goes to n_2.i; older versions build a
                // locale-specific configuration context by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    n_2.i(l0.i.a(language));
                } else {
                    Locale locale = new Locale(language);
                    // setDefault changes the process-wide default locale, which affects formatting
                    // everywhere, not just in this activity.
                    Locale.setDefault(locale);
                    Resources resources = base.getResources();
                    Configuration configuration = new Configuration(resources.getConfiguration());
                    configuration.setLocale(locale);
                    configuration.setLayoutDirection(locale);
                    // createConfigurationContext returns a new context, and base keeps its own
                    // configuration, so later steps must use context.
                    context = base.createConfigurationContext(configuration);
                    Resources newResources = context.getResources();
                    newResources.updateConfiguration(configuration, newResources.getDisplayMetrics());
                }

            } catch (Exception ignored) {
            }
        }

        Resources resources = context.getResources();
        Configuration oldConfig = resources.getConfiguration();
        Configuration newConfig = new Configuration(oldConfig);
        // The font scale is forced to 1.0 so the system font-size setting cannot scale the UI; a
        // device set to 1.3 still renders text at 1.0.
        newConfig.fontScale = 1.0f;
        context = context.createConfigurationContext(newConfig);

        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views inflate with it; -1 (unset) or
        // 0 keeps the manifest theme.
        int key = App.instance.getSettings().sharedPreferences.getInt("KEY_THEME", -1);
        if (key > 0) setTheme(key);

        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MOVIE_WATCHING_STATUS_REQUIRED");
        filter.addAction("ACTION_SERIES_WATCHING_STATUS_REQUIRED");
        filter.addAction("ACTION_SIMPLE_LIVE_LOADED");
        filter.addAction("ACTION_SIMPLE_VOD_LOADED");
        filter.addAction("ACTION_SIMPLE_SERIES_LOADED");
        filter.addAction("ACTION_ALL_STREAM_LOAD_COMPLETE");
        filter.addAction("ACTION_FAVORITE_LOAD");
        filter.addAction("EXIT_APP");
        // The receiver is registered on the application rather than the activity, so it stays
        // registered until onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            q1.f_2.u(App.instance, actionReceiver, filter);
        else App.instance.registerReceiver(actionReceiver, filter);

        i0_2 backPressedDispatcher = this.o();
        // The callback gets the same dispatcher it is registered on and calls that dispatcher's
        // c() once neither the fragment nor the activity consumes the press.
        backPressedDispatcher.a(this, new BackPressCallback(this, backPressedDispatcher));

        Account account = App.instance.getCurrentAccount();
        if (account != null) {
            // Baseline for the account-change check in onResume; it stays null when no account
            // exists yet.
            this.previousUser = account.name;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws; that exception is
            // swallowed so onDestroy always reaches super.
            App.instance.unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume only records the language. Later resumes recreate the activity when it
        // differs: recorded "en" and saved "fr" triggers recreate().
        if (this.currentLanguage == null) {
            this.currentLanguage = App.instance.getSettings().getLanguage();
        } else {
            String language = App.instance.getSettings().getLanguage();
            if (!language.equals(this.currentLanguage)) {
                this.currentLanguage = language;
                this.recreate();
            }
        }

        Account account = App.instance.getCurrentAccount();
        if (account != null) {
            String userName = account.name;
            if (userName != null && !userName.trim().isEmpty()) {
                // onUserChanged fires only when both names are non-blank and differ. previousUser
                // is then updated, so later resumes under the new name do not call it again.
                if (this.previousUser != null && !this.previousUser.trim().isEmpty()) {
                    if (!userName.equals(this.previousUser)) {
                        this.previousUser = userName;
                        this.onUserChanged();
                    }
                }
            }
        }
    }

    /**
     * Starts the Play review flow. Without a Play Store connection the task fails at once with
     * error code -1. Otherwise a request is posted on the connection's handler and completes
     * through completionSource. Either way, ActivityTaskDispatcher receives the finished task
     * along with reviewHolder.
     */
    public final void requestInAppReview() {
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when there is no application context.
        Context context = applicationContext == null ? this : applicationContext;
        e_2 manager = new e_2(context);
        t_2 reviewHolder = new t_2(manager);
        e_2 reviewManager = (e_2) reviewHolder.u_3;
        p_2 logger = e_2.c;
        logger.i("requestInAppReview (%s)", new Object[]{reviewManager.b});
        i7.h_2 connection = reviewManager.a;
        d6.s_2 task;
        if (connection == null) {
            // Play Store is unavailable: fail the task with a review error
            if (Log.isLoggable("PlayCore", 6)) {
                p_2.k(logger.u_3, "Play Store app is either not installed or not the official version", new Object[0]);
            }
            Integer errorCode = -1;
            HashMap errorMessages = j7.a_2.a;
            // Gives "Review Error(-1): " followed by the mapped text plus a reference anchor, or
            // by nothing when -1 has no entry in the map.
            String message = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                    !errorMessages.containsKey(errorCode) ? ""
                    : (String) errorMessages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) j7.a_2.b.get(errorCode) + ")");
            Status status = new Status(-1, message);
            task = t1_2.r(new f7.a_2(status));
        } else {
            d6.i completionSource = new d6.i();
            h7.c_2 callback = new h7.c_2(reviewManager, completionSource, completionSource);
            i7.f_2 request = new i7.f_2(connection, completionSource, completionSource, callback);
            connection.a().post(request);
            task = completionSource.a;
        }
        task.b(new ActivityTaskDispatcher(this, 2, reviewHolder));
    }
}
