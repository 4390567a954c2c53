/*
 * Saves the start-on-boot toggle's state to the KEY_START_ON_BOOT preference on every change.
 * GeneralSettingsFragment reads that preference to set the toggle.
 */
package app.ui3;

import android.widget.CompoundButton;

import com.garmenix.stb.App;

public final class StartOnBootListener implements CompoundButton.OnCheckedChangeListener {

    public StartOnBootListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        App.instance.getSettings().sharedPreferences.edit().putBoolean("KEY_START_ON_BOOT", isChecked).apply();
    }
}
