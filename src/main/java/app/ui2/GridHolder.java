package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for a grid cell's icon, label and root view.
 */
public final class GridHolder {
    public ImageView icon;
    public TextView label;
    public View root;
}
