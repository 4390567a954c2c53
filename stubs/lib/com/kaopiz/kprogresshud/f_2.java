// Stand-in for KProgressHUD (not served here) under the shrinker's name
// com.kaopiz.kprogresshud.f_2: a = its dialog, b = dim amount, c = window colour, d = corner radius
// (dp), e = context, f = animation speed; a() keeps the spinning style, the only one this stand-in has.
package com.kaopiz.kprogresshud;

import android.content.Context;

public final class f_2 {

    public e_2 a;
    public float b;
    public int c;
    public float d;
    public Context e;
    public int f;

    public f_2 a() {
        return this;
    }
}
