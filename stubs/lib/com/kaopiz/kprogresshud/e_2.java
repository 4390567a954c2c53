// Stand-in for KProgressHUD's dialog (not served here) under the shrinker's name
// com.kaopiz.kprogresshud.e_2: a plain progress dialog, an indeterminate spinner in a rounded box
// of the hud's colour over a window dimmed by the hud's dim amount.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class e_2 extends Dialog {

    private final f_2 hud;

    public e_2(f_2 hud, Context context) {
        super(context);
        this.hud = hud;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(hud.b);
        window.setGravity(Gravity.CENTER);

        float density = getContext().getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(hud.c);
        background.setCornerRadius(hud.d * density);
        FrameLayout box = new FrameLayout(getContext());
        box.setBackground(background);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(getContext()));
        setContentView(box);
    }
}
