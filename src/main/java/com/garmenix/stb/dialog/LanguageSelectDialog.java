/*
 * Shows a language picker dialog. It applies an insets listener to the root view and sends clicks
 * on the apply button to a ClickRouter. It then checks the radio button whose tag equals the
 * language saved in the app settings. The group is kept in the public languageGroup field.
 */
package com.garmenix.stb.dialog;

import app.ui.ClickRouter;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import insets.InsetsListener;

import c.q_2;

import com.garmenix.stb.App;

import h.h_2;

import java.util.WeakHashMap;

import org.ora.player.R;

import p0.c0_2;
import p0.n0_2;

public class LanguageSelectDialog extends h_2 {

    public static final int DEFAULT_INDEX = 0;
    public RadioGroup languageGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.dialog_language_select);

        View mainView = findViewById(R.id.main);

        InsetsListener inset = new InsetsListener(17);

        WeakHashMap arrayMap = n0_2.a;
        c0_2.u(mainView, inset);

        TextView txtTitle = findViewById(R.id.txtTitle);

        languageGroup = findViewById(R.id.rgLanguages);
        TextView btnApply = findViewById(R.id.btnApply);

        btnApply.setOnClickListener(new ClickRouter(5,this));

        String language = App.instance.getSettings().getLanguage();

        // Check the radio button whose tag matches the saved language
        if (language != null && !language.trim().isEmpty()) {
            RadioButton radioButton;
            // Only the first matching child is checked. Every child must be a RadioButton with a
            // non-null tag, or the cast or toString call throws.
            for (int i = 0; i < languageGroup.getChildCount(); i++) {
                radioButton = (RadioButton) (languageGroup.getChildAt(i));
                if (radioButton.getTag().toString().equals(language)) {
                    radioButton.setChecked(true);
                    break;
                }
            }
        }
    }

}
