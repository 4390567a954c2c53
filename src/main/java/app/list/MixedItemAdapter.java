/*
 * Binds rows for one of two item types fixed by viewType: series rows with poster and name from
 * item_series, or settings-style rows with icon and title from item_classic_setting. Each branch
 * inflates its layout once per view and keeps the child views in a holder stored as the view tag
 * for reuse.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.xtream.api.model.SimpleSeries;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

import app.ui2.ChannelHolder;
import app.ui2.GeneralCategoryItem;
import ub.a0_2;

/**
 * viewType 0 shows SimpleSeries rows; any other value shows GeneralCategoryItem rows. Every item
 * must match that type or the cast in getView throws.
 */
public final class MixedItemAdapter extends ItemListAdapter {

    /**
     * Chooses layout, holder type and item cast in getView; it cannot change after construction,
     * so a recycled view always carries the holder type its branch expects.
     */
    public final int viewType;

    public MixedItemAdapter(Context context, ArrayList items, int viewType) {
        super(context, items);
        this.viewType = viewType;
    }

    @Override
    public final long getItemId(int position) {
        // Both view types use the row index as the id.
        switch (viewType) {
            case 0:
                return position;

            default:
                return position;
        }
    }

    /**
     * create item view
     *
     * @param position    item index
     * @param convertView view to re-use
     * @param parent      parent view group
     * @return view
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        switch (viewType) {
            case 0:
                final SimpleSeries series = (SimpleSeries) items.get(position);
                SeriesHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_series, parent, false);
                    holder = new SeriesHolder();
                    holder.poster = (ImageView) convertView.findViewById(R.id.imgPoster);
                    holder.name = (TextView) convertView.findViewById(R.id.txtName);
                    convertView.setTag(holder);
                } else {
                    holder = (SeriesHolder) convertView.getTag();
                }

                // A null or blank poster sets default_poster directly, which also replaces a
                // recycled row's old image; otherwise the URL goes through the app's image loader
                // into holder.poster.
                if (series.getPoster() != null && !series.getPoster().trim().isEmpty()) {
                    final a0_2 request = App.instance.getImageLoader().d(series.getPoster());
                    request.d(R.drawable.default_poster);
                    request.b(R.drawable.default_poster);
                    request.c = true;
                    request.a();
                    request.c(holder.poster);
                }
                else {
                    holder.poster.setImageResource(R.drawable.default_poster);
                }

                holder.name.setText(series.getName());
                break;

            default:
                final GeneralCategoryItem item = (GeneralCategoryItem) items.get(position);

                ChannelHolder holder2;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_classic_setting, parent, false);
                    holder2 = new ChannelHolder();
                    holder2.name = (TextView) convertView.findViewById(R.id.txtName);
                    holder2.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ChannelHolder) convertView.getTag();
                }

                // Category rows take their text and icon resource straight from the item.
                holder2.name.setText(item.title);
                holder2.icon.setImageResource(item.iconRes);
                break;
        }
        // Both branches return the same, possibly recycled, view.
        return convertView;
    }
}
