/*
 * Holds the icon, name and info text views of a single channel item.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelHolder {
    public ImageView icon;
    public TextView name;
    public TextView info;
}
