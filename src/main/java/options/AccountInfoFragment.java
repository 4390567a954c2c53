/*
 * Shows the signed-in account's mail, device PIN and device ID, all read from the app-wide login
 * response, and offers a logout button. A inflates the layout without attaching it to the parent.
 * K then fills the three text views and wires the button. Back navigation returns to the settings
 * item.
 */
package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmenix.stb.App;

import app.browse.MenuFragment;
import app.ui.ClickRouter;

import org.ora.player.R;

public class AccountInfoFragment extends MenuFragment {

    @Override
    public final View A(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_account_info, parent, false);
    }

    @Override
    public final void K(View rootView) {

        View logoutBtn = rootView.findViewById(R.id.btnLogOut);
        TextView email = rootView.findViewById(R.id.txtEmail);
        TextView devicePin = rootView.findViewById(R.id.txtDevicePin);
        TextView deviceId = rootView.findViewById(R.id.txtDeviceId);

        email.setText(App.instance.loginResponse.getMail());
        devicePin.setText(App.instance.loginResponse.getDevicePin());
        deviceId.setText(App.instance.loginResponse.getDeviceId());

        // Code 10 and this fragment are handed to ClickRouter, which handles the logout click; the
        // button then gets initial focus.
        logoutBtn.setOnClickListener(new ClickRouter(10, this));
        logoutBtn.requestFocus();
    }

    @Override
    public final boolean isBackHandled() {
        // Back is always consumed here: it selects the settings entry and returns true to report
        // the key as handled.
        selectItem("settings", true);
        return true;
    }
}
