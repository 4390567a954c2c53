/*
 * Holds the poster, name, duration, overview and watch-progress views of a single episode row.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class EpisodeHolder {
    public ImageView poster;
    public TextView name;
    public TextView duration;
    public TextView overview;
    public ProgressBar progress;
}
