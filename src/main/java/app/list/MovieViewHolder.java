/*
 * Groups a row's title and subtitle texts, poster image and progress bar for reuse.
 */
package app.list;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MovieViewHolder {
    public TextView titleText, subtitleText;
    public ImageView posterView;
    public ProgressBar progressBar;
}
