/*
 * List holder for one track row, keeping its check mark image and label text.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import j4.x0_2;

public final class TrackViewHolder extends x0_2 {
    public ImageView check;
    public TextView label;

    public TrackViewHolder(View view) {
        super(view);
    }
}
