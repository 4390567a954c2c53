/*
 * Shows the logged-in account's email, device PIN and device ID, all read from
 * App.instance.loginResponse, along with a log-out button. A inflates fragment_account_info_2 and
 * K fills that view, so K needs a view built from that layout.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.ui.ClickRouter;

import com.garmenix.stb.App;

import org.ora.player.R;

public class AccountInfoFragment extends BaseFragment {

    public AccountInfoFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_account_info_2, container, false);
    }

    @Override
    public final void K(View view) {
        View btnLogOut = view.findViewById(R.id.btnLogOut);

        TextView txtEmail = view.findViewById(R.id.txtEmail);
        txtEmail.setText(App.instance.loginResponse.getMail());
        TextView txtDevicePin = view.findViewById(R.id.txtDevicePin);
        txtDevicePin.setText(App.instance.loginResponse.getDevicePin());
        TextView txtDeviceId = view.findViewById(R.id.txtDeviceId);
        txtDeviceId.setText(App.instance.loginResponse.getDeviceId());

        // Clicks go through ClickRouter with code 19 and this fragment. Focus starts on the
        // log-out button.
        btnLogOut.setOnClickListener(new ClickRouter(19, this));
        btnLogOut.requestFocus();
    }
}
