/*
 * Inflates the account screen, fills the email, device PIN and device ID from
 * App.instance.loginResponse, and routes the log-out button through ClickRouter kind 13.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ClickRouter;

import com.garmenix.stb.App;

import app.ui.base.BaseFragment;

import org.ora.player.R;

public class AccountInfoFragment extends BaseFragment {

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_account_info, container, false);
    }

    @Override
    public final void K(View root) {

        View btnLogOut = root.findViewById(R.id.btnLogOut);

        TextView txtEmail = root.findViewById(R.id.txtEmail);
        // Requires loginResponse to be set; if it is null, this line throws before any field is
        // filled.
        txtEmail.setText(App.instance.loginResponse.getMail());

        TextView txtDevicePin = root.findViewById(R.id.txtDevicePin);
        txtDevicePin.setText(App.instance.loginResponse.getDevicePin());

        TextView txtDeviceId = root.findViewById(R.id.txtDeviceId);
        txtDeviceId.setText(App.instance.loginResponse.getDeviceId());

        btnLogOut.setOnClickListener(
                new ClickRouter(
                        13,
                        this
                )
        );

        // Gives the log-out button initial focus, so key navigation starts there.
        btnLogOut.requestFocus();
    }

}
