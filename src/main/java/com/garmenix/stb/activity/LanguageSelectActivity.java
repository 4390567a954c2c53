/*
 * Shows a language list backed by an OptionListAdapter that uses the item_language_2 row layout,
 * with item clicks sent to an ItemClickListener bound to this activity. Before building the list,
 * it attaches an InsetsListener to the root "main" view through c0_2.u.
 */
package com.garmenix.stb.activity;

import app.list.OptionListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import insets.InsetsListener;

import java.util.WeakHashMap;

import app.browse.ItemClickListener;

import org.ora.player.R;

import p0.c0_2;
import p0.n0_2;

import c.q_2;

import h.h_2;

public class LanguageSelectActivity extends h_2 {
    public static final int DEFAULT_INDEX = 0;

    public ListView languageList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        setContentView(R.layout.activity_language_select);

        View main = findViewById(R.id.main);
        InsetsListener insetsListener = new InsetsListener(16);
        // Reading the shared map makes sure its class is initialized first.
        WeakHashMap viewMap = n0_2.a;
        c0_2.u(main, insetsListener);

        languageList = findViewById(R.id.listLanguage);
        final OptionListAdapter adapter = new OptionListAdapter(
                this,
                R.layout.item_language_2,
                1
        );
        languageList.setOnItemClickListener(new ItemClickListener(21, this));
        languageList.setAdapter(adapter);
    }
}
