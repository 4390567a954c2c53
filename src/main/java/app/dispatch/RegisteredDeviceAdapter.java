/*
 * Binds a list of devices eligible for logout to rows. d inflates a row and collects its views
 * into a DeviceViewHolder. c fills that holder from the item at the given position and attaches
 * focus and click listeners. a reports the row count. A click opens the migration confirmation
 * through ProductClickListener kind 1.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.FocusChangeDispatcher;

import com.garmenix.lib.api.model.SerialsEligibleForLogout;
import com.garmenix.stb.activity.subscription.DeviceRegisterActivity;

import j4.a0_2;
import j4.x0_2;

import java.util.List;

import org.ora.player.R;

public final class RegisteredDeviceAdapter extends a0_2 {
    public final DeviceRegisterActivity activity;
    public final List<SerialsEligibleForLogout> items;

    public RegisteredDeviceAdapter(DeviceRegisterActivity activity, List<SerialsEligibleForLogout> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int a() {
        // A null list counts as empty, so no rows are bound. c still assumes the list is non-null
        // whenever it is called.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void c(x0_2 viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        SerialsEligibleForLogout c = items.get(position);
        holder.modelText.setText(c.getModel());
        holder.packageText.setText(c.getPackageName());
        holder.expiryText.setText(c.getExpiryDate());
        // INVISIBLE hides the remove label and the image while keeping their layout space, so
        // every row keeps the same size.
        holder.removeLabel.setVisibility(View.INVISIBLE);
        holder.imageView.setVisibility(View.INVISIBLE);
        // Listeners are replaced on every bind, so a reused holder always refers to the current
        // item c.
        holder.a.setOnFocusChangeListener(new FocusChangeDispatcher(2, holder));
        holder.a.setOnClickListener(new ProductClickListener(this, 1, c));
    }

    @Override
    public x0_2 d(ViewGroup parent) {
        // The row is inflated against parent without being attached. It takes its layout
        // parameters from parent, and attaching is left to the caller.
        var view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_registered_device, parent, false);
        var holder = new DeviceViewHolder(view);
        holder.modelText = view.findViewById(R.id.txtModel);
        holder.packageText = view.findViewById(R.id.txtPackage);
        holder.expiryText = view.findViewById(R.id.txtExpDate);
        holder.removeLabel = view.findViewById(R.id.labelRemove);
        holder.imageView = view.findViewById(R.id.img);
        return holder;
    }
}
