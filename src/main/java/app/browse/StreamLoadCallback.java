/*
 * Receives results of the favorites screen's requests and writes them into the owning
 * FavoritesFragment's adapter. The mode decides which result method acts: live results arrive as a
 * List in onItemsLoaded, movies as a map in onMapLoaded, and series as a map in onGroupsLoaded.
 * Any other pairing of mode and method does nothing. In every mode, onHideLoading hides progress
 * and rechecks the empty view, and onRequestError shows the error message as a toast.
 */
package app.browse;

import app.xtream.store.Account;

import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// mode: 0 = live, 1 = movies, 2 = series
public final class StreamLoadCallback extends base.BaseComponent {
    public final int mode;
    public final FavoritesFragment owner;

    public StreamLoadCallback(FavoritesFragment favoritesFragment, int i) {
        super(0);
        this.mode = i;
        this.owner = favoritesFragment;
    }

    @Override
    public final void onHideLoading() {
        switch (this.mode) {
            case 0:
                FavoritesFragment favoritesFragment = this.owner;
                favoritesFragment.setProgressVisible(false);
                favoritesFragment.updateEmptyState();
                return;
            case 1:
                FavoritesFragment favoritesFragment2 = this.owner;
                favoritesFragment2.setProgressVisible(false);
                favoritesFragment2.updateEmptyState();
                return;
            default:
                FavoritesFragment favoritesFragment3 = this.owner;
                favoritesFragment3.setProgressVisible(false);
                favoritesFragment3.updateEmptyState();
                return;
        }
    }

    @Override
    public final void onRequestError(int i, Throwable th) {
        switch (this.mode) {
            case 0:
                this.owner.showToast(th.getMessage());
                return;
            case 1:
                this.owner.showToast(th.getMessage());
                return;
            default:
                this.owner.showToast(th.getMessage());
                return;
        }
    }

    @Override
    public void onItemsLoaded(List list) {
        switch (this.mode) {
            case 0:
                FavoritesFragment favoritesFragment = this.owner;
                // The adapter is emptied first, so an empty result or a missing account leaves an
                // empty list rather than the previous kind's items.
                favoritesFragment.adapter.setItems(new ArrayList());
                Account account = App.instance.getCurrentAccount();
                if (!list.isEmpty() && account != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Entries are converted in result order, and each is built together with
                        // the current account.
                        arrayList.add(LiveStreamHistory.buildStream((LiveStreamHistory) it.next(), account));
                    }
                    favoritesFragment.adapter.setItems(arrayList);
                }
                favoritesFragment.updateEmptyState();
                return;
            default:
                return;
        }
    }

    @Override
    public void onMapLoaded(HashMap hashMap) {
        switch (this.mode) {
            case 1:
                // Only the map's values are used, and their order follows HashMap iteration, not
                // insertion or any sort.
                ArrayList arrayList = new ArrayList(hashMap.values());
                FavoritesFragment favoritesFragment = this.owner;
                favoritesFragment.adapter.setItems(new ArrayList());
                Account account = App.instance.getCurrentAccount();
                if (!arrayList.isEmpty() && account != null) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(VodStreamHistory.buildStream((VodStreamHistory) it.next(), account));
                    }
                    favoritesFragment.adapter.setItems(arrayList2);
                }
                favoritesFragment.updateEmptyState();
                return;
            default:
                return;
        }
    }

    @Override
    public void onGroupsLoaded(HashMap hashMap) {
        switch (this.mode) {
            case 2:
                // Unlike movies, series entries are built without the account, so this branch
                // works even with no current account.
                ArrayList arrayList = new ArrayList(hashMap.values());
                FavoritesFragment favoritesFragment = this.owner;
                favoritesFragment.adapter.setItems(new ArrayList());
                if (!arrayList.isEmpty()) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(SeriesHistory.buildStream((SeriesHistory) it.next()));
                    }
                    favoritesFragment.adapter.setItems(arrayList2);
                }
                // This runs even for an empty result, so the placeholder appears when there are no
                // series.
                favoritesFragment.updateEmptyState();
                return;
            default:
                return;
        }
    }
}
