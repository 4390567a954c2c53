package settingspages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browse.ItemClickListener;
import app.list.OptionListAdapter;
import app.ui.base.BaseFragment;

import com.garmenix.stb.App;
import com.jess.ui.TwoWayGridView;

import org.ora.player.R;

/**
 * Page of the hub settings that offers the view types (hub, compact, classic), as
 * ViewSelectorActivity does; ItemClickListener kind 20 stores the choice and restarts in that view.
 */
public class SwitchViewFragment extends BaseFragment {
    public TwoWayGridView viewGrid;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_view_selector, container, false);
    }

    @Override
    public final void K(View view) {
        viewGrid = view.findViewById(R.id.twoWayViews);
        viewGrid.setOnItemClickListener(new ItemClickListener(20, this));
        // Mode 0 lists the view options.
        viewGrid.setAdapter(new OptionListAdapter(getContext(), R.layout.item_switch_view_2, 0));
        // The device labels are left as laid out when the login data is missing.
        try {
            ((TextView) view.findViewById(R.id.txtDeviceId)).setText(App.instance.loginResponse.getDeviceId());
            ((TextView) view.findViewById(R.id.txtDevicePin)).setText(App.instance.loginResponse.getDevicePin());
            ((TextView) view.findViewById(R.id.txtPanelUrl)).setText(App.instance.loginResponse.getServerUrl());
        } catch (Exception ignored) {
        }
    }
}
