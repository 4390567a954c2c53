/*
 * Shows the general settings: a start-on-boot toggle and two spinners for the preferred live and
 * VOD stream formats, all backed by the app's shared preferences. The toggle reads
 * KEY_START_ON_BOOT and writes it back through StartOnBootListener. Each spinner saves its
 * selected index through a FormatSelectedListener and is restored from that index when K runs.
 */
package app.ui3;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatToggleButton;

import app.ui.base.BaseFragment;

import com.garmenix.stb.App;

import org.ora.player.R;

public class GeneralSettingsFragment extends BaseFragment {

    public GeneralSettingsFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_settings_general, container, false);
    }


    @Override
    public final void K(View view) {
        AppCompatToggleButton swStartOnBoot = view.findViewById(R.id.swStartOnBoot);
        swStartOnBoot.setChecked(App.instance.getSettings().sharedPreferences.getBoolean("KEY_START_ON_BOOT",false));
        swStartOnBoot.setOnCheckedChangeListener(new StartOnBootListener());
        // Above API 28 (Android 9) the toggle is disabled and its label explains why. It still
        // shows the saved value.
        if (Build.VERSION.SDK_INT > 28) {
            swStartOnBoot.setEnabled(false);
            TextView txtStartOnBoot = view.findViewById(R.id.lblStartOnBoot);
            txtStartOnBoot.setText("This feature works on android 9 or earlier");
        }
        AppCompatSpinner spinnerLiveFormat = view.findViewById(R.id.spinnerLiveFormat);
        AppCompatSpinner spinnerVodFormat = view.findViewById(R.id.spinnerVodFormat);

        String mLive = "m3u8";
        String tLive ="ts";
        String dLive = "mpd";
        String mp4Live = "f4m";
        String sLive ="ism";
        String noneLive = "None (without extension)";
        // Array order defines the stored index: Auto is 0 and None, the last entry, is 6 for live.
        String[] liveFormats = new String[]{"Auto",mLive,tLive,dLive,mp4Live,sLive,noneLive};

        String mVod = "mp4";
        String tVod ="webm";
        String dVod = "mkv";
        String mp4Vod = "avi";
        String sVod ="mov";
        String dddVod = "flv";
        String dVodd ="wmv";
        String mp4Vodd = "mpg";
        String sVodd ="mpeg";
        String dddVodd = "ogv";
        String noneVod = "None (without extension)";

        // VOD has eleven choices after Auto, so None is index 11.
        String[] vodFormats = new String[]{"Auto",mVod,tVod,dVod,mp4Vod,sVod,dddVod,dVodd,mp4Vodd,sVodd,dddVodd,noneVod};


        // The listener receives the same array the adapter shows, so stored indexes line up with
        // the visible items.
        spinnerLiveFormat.setOnItemSelectedListener(new FormatSelectedListener(liveFormats,0));
        ArrayAdapter<String> liveAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, liveFormats);
        liveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLiveFormat.setAdapter(liveAdapter);
        // The leading "0" makes an unset preference parse as index 0
        spinnerLiveFormat.setSelection(Integer.parseInt("0" + App.instance.getSettings().sharedPreferences.getString("LIVE_FORMAT","")));

        spinnerVodFormat.setOnItemSelectedListener(new FormatSelectedListener(vodFormats,1));
        ArrayAdapter<String> vodAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, vodFormats);

        vodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVodFormat.setAdapter(vodAdapter);
        // As with live, a stored "3" becomes "03" and parses as 3, which here selects mkv.
        spinnerVodFormat.setSelection(Integer.parseInt("0" + App.instance.getSettings().sharedPreferences.getString("VOD_FORMAT","")));

    }

}
