/*
 * Saves a spinner's choice of live or VOD stream format to shared preferences, under LIVE_FORMAT
 * or VOD_FORMAT.
 */
package app.ui3;

import android.view.View;
import android.widget.AdapterView;

import com.garmenix.stb.App;

public final class FormatSelectedListener implements AdapterView.OnItemSelectedListener {

    // 0 stores the live format, anything else the VOD format
    public final int type;
    public final String[] formats;

    public FormatSelectedListener(String[] format, int index) {
        type = index;
        formats = format;
    }

    private final void clearSelection(AdapterView p0) {
    }

    private final void clearVodSelection(AdapterView p0) {
    }

    @Override
    public final void onItemSelected(AdapterView aView, View view, int position, long id) {
        switch (type) {
            case 0:
                String selected = formats[position];
                // The position index is stored as a string, not the format name.
                // GeneralSettingsFragment parses it back to reselect the item, so reordering the
                // format arrays changes what saved values mean. For example, picking ts at index 2
                // stores "2".
                App.instance.getSettings().sharedPreferences.edit().putString("LIVE_FORMAT", String.valueOf(position)).apply();
                break;
            default:
                String selected2 = formats[position];
                App.instance.getSettings().sharedPreferences.edit().putString("VOD_FORMAT", String.valueOf(position)).apply();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView p0) {
        switch (type) {
            case 0:
            default:
                break;
        }
    }
}
