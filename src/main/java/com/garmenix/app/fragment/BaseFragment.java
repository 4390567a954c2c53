/*
 * Base for the app's fragments. It forwards UI actions such as toasts, loading, titles, navigation
 * and confirmations to the hosting MainActivity. Each forwarding helper except isAdultName first
 * checks that an activity is attached and is neither finishing nor destroyed. If that check fails,
 * the call is dropped, so callbacks arriving after the screen closes do nothing.
 */
package com.garmenix.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garmenix.app.R;
import com.garmenix.app.activity.MainActivity;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false when the fragment is detached or its activity is finishing or destroyed. The
     * casts below assume the host is a MainActivity.
     */
    private boolean checkActivity(){
        if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return false;
        return true;
    }

    /**
     * The default key and back handlers return false and do nothing; subclasses can override them
     * to handle these events.
     */
    public boolean onKeyPressed(KeyEvent keyEvent) {
        return false;
    }

    public void onMainMenuItemClick(View view) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isAdultName(String name) {
        // Unlike the helpers below, this has no activity check, so it needs an attached
        // MainActivity.
        return ((MainActivity) getActivity()).isAdultName(name);
    }

    public final void longToast(String message) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).longToast(message);
    }

    public final void showLoading(boolean show) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).showLoading(show);
    }

    public final void showFragment(Fragment fragment) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).showFragment(fragment, R.id.fragmentContainer);
    }

    public void confirm(String title, String message, DialogInterface.OnClickListener onClickListener) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).confirm(title, message, onClickListener);
    }

    public final void setTitle(String title) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).setTitle(title);
    }

    public final void setSubTitle(String subTitle) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).setSubTitle(subTitle);
    }

    public final void clickNavItem(String navItem) {
        if(!checkActivity()) return;
        ((MainActivity) getActivity()).clickNavItem(navItem);
    }
}
