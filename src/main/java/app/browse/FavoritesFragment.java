/*
 * Fills one grid with the current account's stored live, movie or series entries under the
 * favorite list title, and switches between the three kinds through a side menu. When a menu view
 * is ready, onMenuViewReady installs a fresh adapter of the matching kind, shows progress and
 * queues a request on the App's ApiClient with a StreamLoadCallback whose mode matches the kind.
 * That callback later fills adapter and calls updateEmptyState. Picking an entry stores its ids on
 * App.instance and switches to the live, movies or series section.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.list.ContentAdapter;
import app.list.MixedItemAdapter;
import app.list.MixedListAdapter;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.ArrayListRequestTask;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

public class FavoritesFragment extends GridFragment {
    /**
     * Assigned in K. updateEmptyState depends on it, so K must run first.
     */
    public View emptyView;

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_favorite_or_recent, viewGroup, false);
    }

    @Override
    public final void G() {
        this.V = true;
        showItem(getMenuTag(), true);
    }

    /**
     * Binds the title, grid and empty view, then rebuilds the side menu from scratch: a back
     * entry, a separator and one entry for each content kind, with live shown first.
     */
    @Override
    public final void K(View view) {
        this.emptyView = view.findViewById(R.id.layoutEmpty);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(p(R.string.favorite_list));
        this.gridView = (GridView) view.findViewById(R.id.gridStreams);
        view.findViewById(R.id.legend);
        clearMenu();
        addMenuItem(p(R.string.back), R.drawable.ic_back, "back");
        addSeparator();
        addMenuItem(p(R.string.live_tv), R.drawable.ic_live, "mnu_live");
        addMenuItem(p(R.string.movies), R.drawable.ic_movies, "mnu_movies");
        addMenuItem(p(R.string.series), R.drawable.ic_series, "mnu_series");
        showItem("mnu_live", true);
    }

    @Override
    public final boolean isBackHandled() {
        selectItem("live", true);
        return true;
    }

    @Override
    public final void onMenuViewReady(View view) {
        Object tag = view.getTag();
        // A null or blank tag gives nothing to act on, so such views are ignored.
        if (tag == null || tag.toString().trim().isEmpty()) {
            return;
        }
        if (tag.toString().equals("back")) {
            selectItem("live", true);
            return;
        }
        String obj = tag.toString();
        switch (obj) {
            case "mnu_live":
                // Live entries go in a one-column list with no row selected (-1). The request uses
                // the account name and reports to StreamLoadCallback mode 0, which receives the
                // result as a List.
                MixedListAdapter mixedListAdapter = new MixedListAdapter(i(), new ArrayList());
                this.adapter = mixedListAdapter;
                this.gridView.setVerticalScrollBarEnabled(false);
                this.gridView.setHorizontalScrollBarEnabled(false);
                this.gridView.setOnItemLongClickListener(new ItemLongClickListener(1));
                this.gridView.setOnItemClickListener(new ItemClickListener(1, this));
                this.gridView.setNumColumns(1);
                this.gridView.setAdapter(mixedListAdapter);
                mixedListAdapter.setSelectedPosition(-1);
                Account account = App.instance.getCurrentAccount();
                // With no current account, no request is made and progress is never shown, so the
                // new empty adapter stays in place.
                if (account != null) {
                    setProgressVisible(true);
                    ApiClient historyStore = App.instance.getApiClient();
                    historyStore.execute(new ApiRequestTask(historyStore, account.name, new StreamLoadCallback(this, 0), 1));
                    return;
                }
                return;
            case "mnu_movies":
                // Movies and series both use setupGrid. Each passes an empty list to
                // ArrayListRequestTask and pairs with callback mode 1 or 2, which answers through
                // onMapLoaded or onGroupsLoaded.
                ContentAdapter contentAdapter = new ContentAdapter(i(), new ArrayList(), 1);
                this.adapter = contentAdapter;
                setupGrid();
                this.gridView.setAdapter(contentAdapter);
                Account account2 = App.instance.getCurrentAccount();
                if (account2 != null) {
                    setProgressVisible(true);
                    ApiClient historyStore2 = App.instance.getApiClient();
                    historyStore2.execute(new ArrayListRequestTask(historyStore2, new ArrayList(), account2.name, new StreamLoadCallback(this, 1), 1));
                    return;
                }
                return;
            case "mnu_series":
                MixedItemAdapter mixedItemAdapter = new MixedItemAdapter(i(), new ArrayList(), 0);
                this.adapter = mixedItemAdapter;
                setupGrid();
                this.gridView.setAdapter(mixedItemAdapter);
                Account account3 = App.instance.getCurrentAccount();
                if (account3 != null) {
                    setProgressVisible(true);
                    ApiClient historyStore3 = App.instance.getApiClient();
                    historyStore3.execute(new ArrayListRequestTask(historyStore3, new ArrayList(), account3.name, new StreamLoadCallback(this, 2), 0));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onGridLoaded() {
        showItem(getMenuTag(), true);
    }

    @Override
    public final void onStreamSelected(IBaseStream iBaseStream) {
        // The ids are stored first, then the stream's concrete type picks the section. A stream of
        // none of the three types only updates the ids.
        App.instance.pendingCategoryId = iBaseStream.getCategoryId();
        App.instance.pendingStreamId = iBaseStream.getId();
        if (iBaseStream instanceof SimpleLiveStream) {
            selectItem("live", true);
        } else if (iBaseStream instanceof SimpleVodStream) {
            selectItem("movies", true);
        } else if (iBaseStream instanceof SimpleSeries) {
            selectItem("series", true);
        }
    }

    public final void updateEmptyState() {
        // The placeholder is visible exactly when the adapter holds no items.
        if (this.adapter.getCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else if (this.adapter.getCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
