/*
 * Holds the poster image, name text and optional active label of one view-style row, cached in the
 * row's tag by OptionListAdapter.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PosterItemHolder {

    public ImageView posterImage;
    public TextView nameText;
    public View activeLabel;

}
