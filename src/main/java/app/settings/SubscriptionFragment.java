/*
 * Shows the subscription summary. The package and expiry lines come from string resources whose
 * {packageName} and {expDate} placeholders are replaced with loginResponse values. The upgrade
 * button is then either hidden or routed through ClickRouter kind 14.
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

public class SubscriptionFragment extends BaseFragment {
    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_subscription, container, false);
    }

    @Override
    public final void K(View root) {
        String packageName =
                p(
                        R.string.you_are_currently_subscribed_to_
                )
                        .replace(
                        "{packageName}",
                        App.instance.loginResponse.getPackageName()
                );


        TextView txtPackage = (TextView) root.findViewById(R.id.txtPackage);
        txtPackage.setText(packageName);


        // If the resource text lacks {expDate}, replace leaves the text unchanged.
        String expDate = p(R.string.your_subscription_expires_).replace("{expDate}", App.instance.loginResponse.getFormattedExpiryDate());
        TextView txtDuration = (TextView) root.findViewById(R.id.txtDuration);
        txtDuration.setText(expDate);

        View btnUpgrade = root.findViewById(R.id.btnUpgrade);

        // For example, 4000 remaining days is above 3600, so the button is hidden and the method
        // returns with no listener and no focus. With 30 days the listener is set and the button
        // is focused.
        if (App.instance.loginResponse.getRemainingDays()
                .intValue() > 3600) {
            btnUpgrade.setVisibility(View.GONE);

            return;
        }
        btnUpgrade.setOnClickListener(
                new ClickRouter(
                        14,
                        this
                )
        );
        btnUpgrade.requestFocus();
    }

}
