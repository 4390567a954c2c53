package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.vcompact.activity.SearchActivity;

/**
 * Result grid of the compact SearchActivity: the clicked row is opened in its own screen. Kind 1
 * is set for the live list and kind 0 for the movie and series posters; both do the same.
 */
public final class StreamItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;
    public final int kind;

    public StreamItemClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null || parent.getAdapter() == null) {
            return;
        }
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof IBaseStream) {
            activity.openStream((IBaseStream) item);
        }
    }
}
