/*
 * Holds the icon, title and root view of a single card item.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardHolder {
    public ImageView icon;
    public TextView title;
    public View root;
}
