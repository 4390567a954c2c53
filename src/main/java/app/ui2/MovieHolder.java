/*
 * Holds the poster, title, backdrop and badge views of a single movie item.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

public final class MovieHolder {
    public ImageView poster;
    public TextView title;
    public ImageView backdrop;
    public ImageView badge;
}
