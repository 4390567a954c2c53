// Stand-in for androidx.fragment.app.Fragment under the shrinker's name h1.s_2: the real Fragment.
// Hooks subclasses override: A = onCreateView, K = onViewCreated, z = onCreate, G = onResume,
// B = onDestroy. Calls: i = getActivity, m = getContext, l = getChildFragmentManager,
// p = getString, s = isAdded, v = isVisible, S = setArguments, N = registerForActivityResult.
// Fields: y = arguments, X = view, V = the "super was called" flag (kept for the subclasses).
package h1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class s_2 extends Fragment {

    public Bundle y;
    public View X;
    public boolean V;

    public View A(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void K(View view) {
    }

    public void z(Bundle savedInstanceState) {
    }

    public void G() {
    }

    public void B() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return A(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        X = view;
        K(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        X = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y = getArguments();
        z(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        G();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        B();
    }

    public final h.h_2 i() {
        return (h.h_2) getActivity();
    }

    public final Context m() {
        return getContext();
    }

    public final h0_2 l() {
        return new h0_2(getChildFragmentManager());
    }

    public final String p(int resId) {
        return getString(resId);
    }

    public final boolean s() {
        return isAdded();
    }

    public final boolean v() {
        return isVisible();
    }

    public final void S(Bundle args) {
        setArguments(args);
        y = args;
    }

    public final m_2 N(f.a_2 contract, e.b_2 callback) {
        return new m_2(registerForActivityResult(contract, callback::a));
    }
}
