/*
 * Base class for the app's activities. It applies the saved locale to every activity's context,
 * listens for app-wide broadcasts, and offers helpers for toasts, dialogs, the soft keyboard,
 * fragment swapping, a bottom sheet and a blocking loading spinner. The receiver is registered in
 * onCreate and unregistered in onDestroy, so subclasses that override these must call super. An
 * "EXIT_APP" broadcast finishes every activity in the task's affinity; "CONTENT_DOWNLOAD_PROGRESS"
 * is forwarded to onContentDownloadProgress, an empty hook for subclasses. The toast and spinner
 * helpers cancel any earlier instance before showing a new one.
 */
package com.garmenix.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garmenix.app.App;
import com.garmenix.app.R;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /**
     * attachBaseContext runs before onCreate, so the locale has to be applied here for resources
     * to load in the chosen language; App.get() must already be set up at this point.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String locale = App.get().getSessionHelper().getLocale();
        super.attachBaseContext(App.get().applyLocale(newBase, locale));
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate only lets these two actions through, so action is
            // non-null here.
            switch (action) {
                case "EXIT_APP": {
                    finishAffinity();
                    break;
                }
                case "CONTENT_DOWNLOAD_PROGRESS": {
                    onContentDownloadProgress(intent);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CONTENT_DOWNLOAD_PROGRESS");
        intentFilter.addAction("EXIT_APP");
        // The overload that takes an export flag exists only from API 33; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // the exception is swallowed to let destruction finish.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Case-insensitive substring match against three markers: "Adult Movies" and "Films +18"
     * match, while "Sports" does not. Lower-casing uses the default locale.
     */
    public boolean isAdultName(String categoryName) {
        return categoryName.toLowerCase().contains("adult")
                || categoryName.toLowerCase().contains("sex")
                || categoryName.toLowerCase().contains("+18");
    }

    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            // The window token comes from the view, so the view has to be attached to a window for
            // the keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private Toast toast;

    /**
     * Cancelling the previous toast first makes rapid calls replace each other instead of queuing.
     * A null or blank message only cancels the old toast. A custom TextView is used so long
     * messages wrap to as many as 10 lines instead of being cut short.
     */
    public final void longToast(String message) {
        if (toast != null)
            toast.cancel();
        if (message != null && !message.trim().isEmpty()) {
            toast = new Toast(this);
            TextView txtMessage = new TextView(this);
            txtMessage.setText(message);
            txtMessage.setPadding(40, 20, 40, 20);
            txtMessage.setTextSize(16);
            txtMessage.setBackgroundColor(Color.DKGRAY);
            txtMessage.setTextColor(Color.WHITE);
            txtMessage.setMaxLines(10);
            txtMessage.setEllipsize(null);
            toast.setView(txtMessage);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //region Internet Connection
    @RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
    private final void checkConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting counts as connected; the dialog appears only when
        // neither mobile nor Wi-Fi is up or coming up.
        boolean mobileConnected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        boolean wifiConnected = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (!mobileConnected && !wifiConnected) {
            showInternetDisconnectedDialog();
        }
    }

    private final void showInternetDisconnectedDialog() {
        new AlertDialog.Builder(BaseActivity.this, android.R.style.Theme_Material_Light_Dialog)
                .setTitle("Internet Connection")
                .setMessage("Please check your internet connection")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // Pressing Ok runs the check again, so the dialog keeps coming back until
                        // a connection appears.
                        checkConnection();
                    }
                }).show();
    }
    //endregion

    //region Floating Bottom Sheet
    private BottomSheetDialog mBottomSheetDialog;

    public final void hideBottomSheetDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    public final void showBottomSheetDialog(View dialogView) {
        // Each call builds a new dialog and overwrites the field.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(dialogView);
        // The post waits until the dialog has placed dialogView inside its sheet container. That
        // parent carries the BottomSheetBehavior, and expanding it shows the whole content instead
        // of the partly collapsed default.
        dialogView.post(() -> {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field makes hideBottomSheetDialog do nothing after the sheet has
                // been dismissed.
                mBottomSheetDialog = null;
            }
        });
    }
    //endregion

    //region Show Fragment
    public void onShowFragment() {

    }

    public final void showFragment(Fragment newFragment, int containerViewId) {
        showFragment(newFragment, containerViewId, false);
    }

    /**
     * Unless clear is true, the call does nothing when the first fragment in the manager has the
     * same class as the new one. The comparison is by class, so a same-class fragment with
     * different arguments is skipped too. If the manager holds no fragments, get(0) throws; the
     * exception is caught and the replace goes ahead.
     */
    public final void showFragment(Fragment newFragment, int containerViewId, boolean clear) {
        if (!clear) {
            try {
                Fragment currentFragment = getSupportFragmentManager().getFragments().get(0);
                if (newFragment.getClass() == currentFragment.getClass()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hook that lets subclasses react before the container changes.
        onShowFragment();
        // The transaction is committed with commitAllowingStateLoss, so calling this after
        // onSaveInstanceState does not throw, but the change can be lost if the activity is
        // restored.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);
        // Replace whatever is in the container view with this fragment
        ft.replace(containerViewId, newFragment);

        // Apply the changes
        ft.commitAllowingStateLoss();
    }

    //endregion
    //region Confirm
    public final void confirm(String title, String message, DialogInterface.OnClickListener onClickListener) {
        // A null listener on Cancel just dismisses the dialog.
        new AlertDialog.Builder(BaseActivity.this, android.R.style.Theme_Material_Light_Dialog)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Ok", onClickListener)
                .show();
    }

    /**
     * The listener receives the EditText's text only when Ok is pressed; Cancel dismisses without
     * calling it.
     */
    public final void input(String title, String message, InputDialogOnClickListener onClickListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(BaseActivity.this, android.R.style.Theme_Material_Light_Dialog);
        alert.setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", null);

        final EditText input = new EditText(BaseActivity.this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (onClickListener != null) {
                    onClickListener.onClick(input.getText().toString());
                }
            }
        });
        alert.show();
    }


    /**
     * Its only method has a default body, so the interface has no abstract method and cannot be
     * written as a lambda; callers implement it with anonymous classes and override onClick.
     */
    public interface InputDialogOnClickListener {
        default void onClick(String inputValue) {
        }
    }

    //endregion
    public final void aspectRatioByWidth(ImageView imageView, int bottomSpace) {
        // Sets the height to the measured width divided by the drawable's width/height ratio, plus
        // bottomSpace. For example, a 1600x900 drawable in a 400 px wide view gives 225 +
        // bottomSpace. This needs the view to be measured and to have a drawable set.
        if (imageView == null)
            return;
        double aspect = (double) imageView.getDrawable().getIntrinsicWidth() / (double) imageView.getDrawable().getIntrinsicHeight();
        double width = imageView.getMeasuredWidth();
        double height = width / aspect;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int) (height + bottomSpace);
        imageView.setLayoutParams(params);
    }

    public void aspectRatioByHeight(ImageView imageView) {

    }

    //region Loading Progress
    private KProgressHUD loadingProgress;

    public final void showLoadingProgress() {
        showLoadingProgress(null);
    }

    /**
     * The work is wrapped in runOnUiThread so it can be called from any thread. Any spinner
     * already showing is dismissed first, so only one exists at a time. The spinner cannot be
     * cancelled by the user and dims the background by half; a null or blank message shows no
     * label.
     */
    public final void showLoadingProgress(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null && loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                loadingProgress = KProgressHUD.create(BaseActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f);
                if (msg != null && !msg.trim().equals("")) {
                    loadingProgress.setLabel(msg);
                }
                loadingProgress.show();
            }
        });
    }

    public final void hideLoadingProgress() {
        // Hiding is also posted to the UI thread, so a show followed by a hide from the same
        // background thread runs in that order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null && loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
            }
        });
    }

    public final void showLoading(boolean show) {
        if (show) {
            showLoadingProgress();
        } else {
            hideLoadingProgress();
        }
    }

    public final boolean isFireTv() {
        // Matches on the Build.MODEL prefix, upper-cased with Locale.ROOT so the result does not
        // depend on the device language.
        return android.os.Build.MODEL.toUpperCase(Locale.ROOT).startsWith("AFT")//CODE NAME PREFIX FOR ALL AMAZON TV
                || android.os.Build.MODEL.equalsIgnoreCase("AFTM");//CORRECT MODEL NAME
    }

    //endregion
    public void onContentDownloadProgress(Intent intent) {

    }
}
