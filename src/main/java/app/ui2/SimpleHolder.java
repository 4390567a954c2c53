/*
 * Holds the icon and label views of a single simple item.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

public final class SimpleHolder {
    public ImageView icon;
    public TextView label;
}
