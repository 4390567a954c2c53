/*
 * Shows the subscribed package and its expiry date from App.instance.loginResponse by filling the
 * {packageName} and {expDate} placeholders of two string resources, and offers an upgrade button.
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

public class SubscriptionFragment extends BaseFragment {

    public SubscriptionFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_subscription_2, container, false);
    }

    @Override
    public final void K(View view) {
        String formattedSubscription = getString(R.string.you_are_currently_subscribed_to_);
        String packageName = App.instance.loginResponse.getPackageName();
        String replacedSubscription = formattedSubscription.replace("{packageName}", packageName);
        TextView txtPackage = view.findViewById(R.id.txtPackage);
        txtPackage.setText(replacedSubscription);

        String formattedExpiration = getString(R.string.your_subscription_expires_);
        String replacedExpiration = formattedExpiration.replace("{expDate}", App.instance.loginResponse.getFormattedExpiryDate());
        TextView txtDuration = view.findViewById(R.id.txtDuration);
        txtDuration.setText(replacedExpiration);

        View btnUpgrade = view.findViewById(R.id.btnUpgrade);
        // Above 3600 remaining days the upgrade button is removed from the layout. Otherwise it
        // routes clicks with code 21 and takes focus; for example, 30 remaining days keeps the
        // button.
        if(App.instance.loginResponse.getRemainingDays() > 3600) {
            btnUpgrade.setVisibility(View.GONE);
        } else {
            btnUpgrade.setOnClickListener(new ClickRouter(21, this));
            btnUpgrade.requestFocus();
        }
    }

}
