/*
 * Holds a title, subtitle, poster image and two panel views of one list row.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DetailHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView poster;

    public View leftPanel;
    public View rightPanel;
}
