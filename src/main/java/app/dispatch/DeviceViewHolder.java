/*
 * View holder for one registered-device row. RegisteredDeviceAdapter.d fills every field right
 * after construction, so they are null until then.
 */
package app.dispatch;

import android.view.View;
import android.widget.TextView;

import j4.x0_2;

public final class DeviceViewHolder extends x0_2 {
    public TextView modelText;
    public TextView packageText;
    public TextView expiryText;
    public TextView removeLabel;
    public View imageView;

    public DeviceViewHolder(View itemView) {
        super(itemView);
    }
}
