/*
 * Caches the poster and name views of a series row for reuse.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class SeriesHolder {
    public TextView name;
    public ImageView poster;
}
