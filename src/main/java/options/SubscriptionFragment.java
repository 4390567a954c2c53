/*
 * Shows the current package name and expiry date from the login response, each filled into a
 * string template. An upgrade button appears only when the remaining days are at most 3600. Back
 * returns to the settings item.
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

public class SubscriptionFragment extends MenuFragment {

    @Override
    public final View A(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_subscription, parent, false);
    }

    @Override
    public final void K(View rootView) {
        showItem("settings", false);

        // The {packageName} placeholder is replaced literally; a template without it is shown
        // unchanged.
        String pakcageText = p(R.string.you_are_currently_subscribed_to_)
                .replace(
                        "{packageName}",
                        App.instance.loginResponse.getPackageName()
                );

        TextView txtPackage = rootView.findViewById(R.id.txtPackage);
        txtPackage.setText(pakcageText);

        String expDateText = p(R.string.your_subscription_expires_)
                .replace(
                        "{expDate}",
                        App.instance.loginResponse.getFormattedExpiryDate()
                );

        TextView txtDuration = rootView.findViewById(R.id.txtDuration);
        txtDuration.setText(expDateText);

        // Upgrade button

        View btnUpgrade = rootView.findViewById(R.id.btnUpgrade);

        // Above 3600 remaining days the button is set to GONE and drops out of layout. At 3600 or
        // fewer, for example 30, it gets ClickRouter code 11 and takes focus.
        if (App.instance.loginResponse.getRemainingDays().intValue() > 3600) {
            btnUpgrade.setVisibility(View.GONE);
        } else {
            btnUpgrade.setOnClickListener(new ClickRouter(11, this));
            btnUpgrade.requestFocus();
        }
    }

    @Override
    public final boolean isBackHandled() {
        selectItem("settings", true);
        return true;
    }
}
