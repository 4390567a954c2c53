/*
 * Holds an active marker and two text views for one list row, so a recycling adapter can skip
 * repeated view lookups.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

public final class TextItemHolder {

    public View activeLabel;
    public TextView secondaryText;
    public TextView primaryText;

}
