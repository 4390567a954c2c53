/*
 * Keeps the poster ImageView of a PosterAdapter cell for view reuse.
 */
package app.list;

import android.widget.ImageView;

public final class PosterHolder {
    public ImageView poster;
}
