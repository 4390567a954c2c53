package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for a poster with title and subtitle views.
 */
public final class ImageTextHolder {
    public ImageView poster;
    public TextView title;
    public TextView subtitle;
}
