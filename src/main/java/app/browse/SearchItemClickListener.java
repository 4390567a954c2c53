/*
 * Forwards a click on a search result to SearchFragment.onStreamSelected, casting the adapter item
 * at the clicked position to IBaseStream. Both type values take the same path, and a null parent
 * or adapter makes the click do nothing.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;

import com.calroria.xtream.api.model.IBaseStream;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    public final int type;
    public final SearchFragment owner;

    public SearchItemClickListener(SearchFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        if (type != 0) {
            SearchFragment f = owner;
            // getClass() dereferences owner, so a null owner fails here with a
            // NullPointerException before the adapter is read.
            f.getClass();
            if (parent == null || parent.getAdapter() == null) {
                return;
            }

            f.onStreamSelected((IBaseStream) parent.getAdapter()
                    .getItem(pos));
        } else {
            // handle same as channel click

            SearchFragment f = owner;
            f.getClass();
            if (parent == null || parent.getAdapter() == null) {
                return;
            }
            f.onStreamSelected((IBaseStream) parent.getAdapter()
                    .getItem(pos));
        }
    }
}
