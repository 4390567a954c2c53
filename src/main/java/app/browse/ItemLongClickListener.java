/*
 * Handles a long press on a stream list: the pressed item is cast to IBaseStream and its favorite
 * state is toggled through the app's StreamSyncHelper. Every kind, unknown ones included, performs
 * this same toggle. Returning true consumes the long press, so no ordinary click follows it.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;

import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.SearchActivity;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final int kind;

    public ItemLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                // The adapter's items must implement IBaseStream, or this cast throws a
                // ClassCastException.
                App.instance.getStreamSyncHelper().toggleFavorite((IBaseStream) adapterView.getAdapter().getItem(position));
                return true;
            case 1:
                App.instance.getStreamSyncHelper().toggleFavorite((IBaseStream) adapterView.getAdapter().getItem(position));
                return true;
            case 2:
                App.instance.getStreamSyncHelper().toggleFavorite((IBaseStream) adapterView.getAdapter().getItem(position));
                return true;
            case 3:
                App.instance.getStreamSyncHelper().toggleFavorite((IBaseStream) adapterView.getAdapter().getItem(position));
                return true;
            default: {
                int mode = SearchActivity.defaultMode;
                App.instance.getStreamSyncHelper().toggleFavorite((IBaseStream) adapterView.getAdapter().getItem(position));
                return true;
            }
            case 4: {
                int mode = SearchActivity.defaultMode;
                App.instance.getStreamSyncHelper().toggleFavorite((IBaseStream) adapterView.getAdapter().getItem(position));
                return true;
            }
        }
    }
}
