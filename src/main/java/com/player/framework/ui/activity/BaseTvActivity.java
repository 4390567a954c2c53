/*
 * Base for TV screens that opens every activity full screen and swaps fragments inside one
 * container whose id must be set with setFragmentContainer before any showFragment call. It also
 * finds visible fragments by simple class name and offers keyboard, permission, foreground-task
 * and dp conversion helpers.
 */
package com.player.framework.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class BaseTvActivity extends AppCompatActivity {

    /**
     * Layout id of the fragment container, 0 until setFragmentContainer is called.
     */
    private int mFragmentContainerRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    public final boolean isStoragePermissionGranted() {
        // Below API 30 the write permission is checked; from API 30 on this always reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top task and reports background when its top activity belongs to
        // another package; an empty task list counts as foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void setFragmentContainer(int res_fragment_container) {
        mFragmentContainerRes = res_fragment_container;
    }

    public Fragment showFragment(Fragment fragment) {
        return showFragment(fragment, null);
    }

    public Fragment showFragment(Fragment fragment, String TAG) {
        return showFragment(fragment,TAG,false);
    }

    public Fragment showFragment(Fragment fragment, boolean clear) {
        return showFragment(fragment,"",clear);
    }

    protected Fragment showFragment1(Fragment fragment, boolean clear) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When not clearing and the first attached fragment has the same class name (case
        // ignored), it is returned as is. Otherwise every fragment is removed and the new one is
        // added, each step committed at once.
        if (!clear && fragmentManager.getFragments().size() > 0 && fragment.getClass().getName()
                .equalsIgnoreCase(fragmentManager.getFragments().get(0).getClass().getName())) {
            return fragmentManager.getFragments().get(0);
        } else {
            for (Fragment frag: fragmentManager.getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(frag).commitNowAllowingStateLoss();
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(mFragmentContainerRes, fragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        return fragment;
    }

    // clear = true: Always create new instance on show
    // clear = false: Always show existing instance
    public Fragment showFragment(Fragment fragment, String TAG, boolean clear) {
        Fragment newFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Same rules as the one-container version: without clear, same-class fragments are shown
        // and others hidden, and the last same-class one is returned; with clear, all are removed
        // and the new instance is added to the stored container.
        for (Fragment frag: fragmentManager.getFragments()) {
            if (fragment.getClass()==frag.getClass() && !clear) {
                newFragment = frag;
                fragmentManager.beginTransaction().show(frag).commit();
            } else if (clear) {
                fragmentManager.beginTransaction().remove(frag).commit();
            } else {
                fragmentManager.beginTransaction().hide(frag).commit();
            }
        }
        if (newFragment == null) {
            fragmentManager.beginTransaction().add(mFragmentContainerRes, fragment, TAG).commit();
            newFragment = fragment;
        }
        return newFragment;
    }


    public Fragment getFirstVisibleFragment() {
        // An empty name returns the first visible fragment as soon as the loop meets it.
        return findFragment("");
    }

    /**
     * Returns the first visible fragment whose simple class name equals classname, or the first
     * visible fragment if none matches, or null if none is visible. Example: visible
     * [HomeFragment, DetailFragment]; "DetailFragment" returns DetailFragment and "Missing"
     * returns HomeFragment.
     */
    public Fragment findFragment(String classname) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment firstFrag = null;
        if (fragmentManager.getFragments().size() > 0) {
            for (Fragment frag: fragmentManager.getFragments()) {
                if (frag.isVisible() && firstFrag==null) {
                    firstFrag = frag;
                }
                if (classname != null && !classname.isEmpty()) {
                    Log.e("### FRAGMENT ", frag.getClass().getSimpleName());
                    if (frag.isVisible() && frag.getClass().getSimpleName().equals(classname)) {
                        return frag;
                    }
                } else if (firstFrag != null) {
                    return firstFrag;
                }
            }
            return firstFrag;
        } else {
            return firstFrag;
        }
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so a call while it is open can close it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public final void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it hides the keyboard for this activity's window.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds to nearest by adding 0.5 before the cast: 3 dp at density 1.5 gives 5 px.
        int px = (int) (dp * displayMetrics.density + 0.5F);    // Pixels = dps * (density_dpi / 160)
        return px;
    }

}
