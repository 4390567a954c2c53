/*
 * Holds the title, subtitle, poster, backdrop, play-button and favourite-button views of a detail
 * screen.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DetailHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView poster;
    public ImageView backdrop;
    public View playButton;
    public View favButton;
}
