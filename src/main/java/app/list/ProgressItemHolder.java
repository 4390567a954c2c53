/*
 * Caches a row's name, poster image and progress bar for view reuse.
 */
package app.list;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressItemHolder {
    public TextView name;
    public ImageView poster;
    public ProgressBar progress;
}
