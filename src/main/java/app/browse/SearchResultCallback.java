/*
 * Puts a finished background search result into the SearchFragment result list. Every type,
 * whether 0 for live, 1 for movies or 2 for series as performSearch assigns them, casts the result
 * to a list and passes it to owner.resultsAdapter.setItems. A result that arrives after the mode
 * changed therefore lands in the newly installed adapter.
 */
package app.browse;

import com.calroria.xtream.api.model.IBaseStream;

import app.xtream.store.ErrorCallback;

import java.util.List;

public final class SearchResultCallback implements ErrorCallback
{
    /**
     * A result that is not a List throws ClassCastException here.
     */
    @Override
    public void onResult(Object result) {
        int type = this.type;
        switch (type) {
            case 1: {
                List<IBaseStream> list = (List<IBaseStream>) result;
                owner.resultsAdapter.setItems(list);
                return;
            }
            case 2: {
                List<IBaseStream> list = (List<IBaseStream>) result;
                owner.resultsAdapter.setItems(list);
                return;
            }
        }
        List<IBaseStream> list = (List<IBaseStream>) result;
        owner.resultsAdapter.setItems(list);
    }

    public final int type;
    public final SearchFragment owner;


    public SearchResultCallback(SearchFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
