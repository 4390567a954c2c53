/*
 * Offers a fixed list of three languages. Picking one stores its code in the session helper,
 * applies it through the app, then notifies the optional callback. The constructor builds and
 * shows a separate dialog from a Builder, so the static show() only needs to construct this object
 * for the list to appear.
 */
package com.garmenix.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmenix.app.App;

public class LanguageSelectionDialog extends AlertDialog {

    /**
     * Index-aligned with languageCodes: the clicked position picks the code, so both arrays must
     * keep the same order and length.
     */
    private static final String[] languages = {"English", "Spanish", "Portuguese"};
    private static final String[] languageCodes = {"en", "es", "pt"};

    public interface LanguageSelectCallback {
        void onLanguageSelected(String langCode);
    }

    protected LanguageSelectionDialog(Context context, LanguageSelectCallback callback) {
        super(context);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, languages) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A fresh TextView is made for every row, ignoring convertView. Each row gets
                // 32-pixel padding and 18sp black text centred horizontally.
                TextView tv = new TextView(context);
                tv.setText(languages[position]);
                tv.setPadding(32, 32, 32, 32);
                tv.setTextSize(18);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextColor(Color.BLACK);
                return tv;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Language")
                .setAdapter(adapter, (dialog, which) -> {
                    String selectedCode = languageCodes[which];
                    // Saves the code to the session first, then applies it to the dialog's
                    // context.
                    App.get().getSessionHelper().setLocale(selectedCode);
                    App.get().applyLocale(getContext(), selectedCode);
                    if (callback != null) {
                        callback.onLanguageSelected(selectedCode);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    public static void show(Context context, LanguageSelectCallback callback) {
        new LanguageSelectionDialog(context, callback);
    }
}
