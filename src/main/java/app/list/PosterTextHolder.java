/*
 * Caches title, subtitle and three image views of one row for reuse.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class PosterTextHolder {
    public TextView title;
    public ImageView poster;
    public ImageView icon;
    public TextView subtitle;
    public ImageView badge;
}
