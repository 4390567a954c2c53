/*
 * Shows IBaseStream items as poster-only cells in a layout picked by the caller, reusing a
 * PosterHolder stored on each view's tag.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

import ub.a0_2;

public final class PosterAdapter extends ItemListAdapter {

    /**
     * Any layout passed here must contain an ImageView with id poster, which getView looks up.
     */
    public final int layoutRes;

    public PosterAdapter(Context context, ArrayList items, int layoutRes) {
        super(context, items);
        this.layoutRes = layoutRes;
    }

    @Override
    public final long getItemId(int position) {
        // The row index serves as the id.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final IBaseStream item = (IBaseStream) items.get(position);
        PosterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            holder = new PosterHolder();
            holder.poster = (ImageView) convertView.findViewById(R.id.poster);
            convertView.setTag(holder);
        } else {
            holder = (PosterHolder) convertView.getTag();
        }

        // Without a poster URL the default drawable is set directly, so a recycled cell does not
        // keep another item's image.
        if (item.getPoster() != null && !item.getPoster().trim().isEmpty()) {
            final a0_2 request = App.instance.getImageLoader().d(item.getPoster());
            request.d(R.drawable.default_poster);
            request.b(R.drawable.default_poster);
            request.c = true;
            request.a();
            request.c(holder.poster);
        }
        else {
            holder.poster.setImageResource(R.drawable.default_poster);
        }

        return convertView;
    }
}
