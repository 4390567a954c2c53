/*
 * Caches a category row's root, name and count views for reuse.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

public final class CategoryViewHolder{
    public TextView nameText;
    public TextView countText;
    public View view;
}
