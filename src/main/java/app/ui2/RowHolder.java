/*
 * Holds the icon, title, progress bar and root view of a single row item.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class RowHolder {
    public ImageView icon;
    public TextView title;
    public ProgressBar progress;
    public View root;
}
