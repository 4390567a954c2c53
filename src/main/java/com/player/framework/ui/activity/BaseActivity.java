/*
 * Base activity with helpers for swapping fragments in a layout container, finding the fragment on
 * screen, checking the storage write permission, hiding the soft keyboard and converting dp to
 * pixels. The public showFragment overloads all end in the four-argument form, which shows, hides
 * or removes the attached fragments.
 */
package com.player.framework.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BaseActivity extends AppCompatActivity {

    public Fragment showFragment(Fragment fragment, int res_container) {
        return showFragment(fragment, res_container, null);
    }

    public Fragment showFragment(Fragment fragment, int res_container, String TAG) {
        return showFragment(fragment,res_container,TAG,false);
    }

    public Fragment showFragment(Fragment fragment, int res_container, boolean clear) {
        return showFragment(fragment,res_container,"",clear);
    }

    protected Fragment showFragment1(Fragment fragment, boolean clear) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When not clearing and the first attached fragment has the same class name (case
        // ignored), that existing instance is returned and nothing is removed.
        if (!clear && fragmentManager.getFragments().size() > 0 && fragment.getClass().getName()
                .equalsIgnoreCase(fragmentManager.getFragments().get(0).getClass().getName())) {
            return fragmentManager.getFragments().get(0);
        } else {
            for (Fragment frag: fragmentManager.getFragments()) {
                // Each removal commits at once, so the fragments are gone before the method goes
                // on.
                getSupportFragmentManager().beginTransaction().remove(frag).commitNowAllowingStateLoss();
            }
        }
        fragmentManager.beginTransaction().commitNowAllowingStateLoss();
        return fragment;
    }

    // clear = true: Always create new instance on show
    // clear = false: Always show existing instance
    public Fragment showFragment(Fragment fragment, int res_container, String TAG, boolean clear) {
        Fragment newFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each attached fragment gets its own asynchronous commit. With clear = false, same-class
        // fragments are shown and the rest hidden; with clear = true, all are removed. Example:
        // attached [A, B], showFragment(new B, c, false) hides A, shows the old B and returns it,
        // so the new instance is never added.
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
        // Reached when clear is true or no same-class fragment is attached; the passed instance is
        // added and returned.
        if (newFragment == null) {
            fragmentManager.beginTransaction().add(res_container, fragment, TAG).commit();
            newFragment = fragment;
        }

        return newFragment;
    }

    public Fragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Prefers the first visible fragment, then the first attached one, and never returns null:
        // with none attached, a new unattached Fragment is returned.
        if (fragmentManager.getFragments().size() > 0) {
            for (Fragment frag: fragmentManager.getFragments()) {
                if (frag.isVisible()) {
                    return frag;
                }
            }
            return fragmentManager.getFragments().get(0);
        } else {
            return new Fragment();
        }
    }

    public final boolean isStoragePermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void hideSoftKeyboard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5 px.
        int px = (int) (dp * displayMetrics.density + 0.5F);    // Pixels = dps * (density_dpi / 160)
        return px;
    }

}
