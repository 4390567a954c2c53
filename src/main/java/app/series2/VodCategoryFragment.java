/*
 * Shows one category of movie streams in a grid and loads its list from a source chosen by the
 * category id. z reads the id and name from y, and K binds the grid and empty view, attaches the
 * shared adapter and calls loadStreams, so z must run before K. The "all" and "new" loads finish
 * in VodLoadCallback, which hands the list to applyStreams. applyStreams fills the adapter, opens
 * any pending stream through VodGridSelectTask and updates the empty view.
 */
package app.series2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;

import app.browse.ItemClickListener;
import app.browse.SwitchCallback;
import app.dispatch.ResultDispatcher;
import app.list.EpisodeSeriesAdapter;
import app.mediaview.DispatchRunnable;
import app.movies.listeners.ListResultCallback;
import app.ui.ClickRouter;
import app.ui.base.BaseFragment;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import java.util.ArrayList;
import java.util.List;

public class VodCategoryFragment extends BaseFragment
{

    public EmptyView emptyView;
    public EpisodeSeriesAdapter adapter;
    public String categoryId;
    public String categoryName;
    public GridView gridView;

    /**
     * Needs K to have run. Items are cast to SimpleVodStream only while a pending id is set.
     * Example: pendingStreamId 7 at index 0 selects position 0, then the posted task focuses the
     * grid and clicks position 0.
     */
    public static void applyStreams(final VodCategoryFragment vodCategoryFragment, final List items) {
        vodCategoryFragment.adapter.setItems(items);
        vodCategoryFragment.adapter.setSelectedPosition(-1);
        // Select and open the stream the app asked to restore, then clear the request.
        if (App.instance.pendingStreamId != 0) {
            // The first match wins; the request is cleared below even when nothing matched.
            for (int i = 0; i < items.size(); ++i) {
                if (((SimpleVodStream) items.get(i)).getId() == App.instance.pendingStreamId) {
                    vodCategoryFragment.gridView.setSelection(i);
                    vodCategoryFragment.gridView.post(new VodGridSelectTask(vodCategoryFragment, i, 0));
                    break;
                }
            }
            App.instance.pendingStreamId = 0;
        }
        vodCategoryFragment.emptyView.showVodEmpty(vodCategoryFragment.gridView, vodCategoryFragment.adapter.getCount());
    }

    /**
     * The false flag returns the inflated view without attaching it to viewGroup.
     */
    @Override
    public final View A(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        return layoutInflater.inflate(org.ora.player.R.layout.fragment_general_vod, viewGroup, false);
    }

    /**
     * Once the fragment is shown and the grid exists, dispatch code 9 is posted on the grid to run
     * 100 ms later.
     */
    @Override
    public final void onHiddenChanged(final boolean hidden) {
        if (!hidden) {
            if (gridView != null) {
                gridView.postDelayed(new DispatchRunnable(9, this), 100L);
            }
        }
    }

    /**
     * Retry goes to ClickRouter code 17 and item clicks to ItemClickListener code 16. Each view
     * creation reloads the category.
     */
    @Override
    public final void K(final View view) {
        this.gridView = (GridView) view.findViewById(org.ora.player.R.id.gridStreams);
        (this.emptyView = (EmptyView) view.findViewById(org.ora.player.R.id.emptyView)).setRetryListener(new ClickRouter(17, this));
        this.gridView.setOnItemClickListener(new ItemClickListener(16, this));
        // Only the first view creation builds an adapter; each new grid gets it.
        if (this.adapter == null) {
            this.adapter = new EpisodeSeriesAdapter(this.i(), new ArrayList());
        }
        this.gridView.setAdapter(this.adapter);
        this.loadStreams(this.categoryId, this.categoryName);
    }

    /**
     * s is "recent", "fav", "all", "new" or a category id, and must not be null; s2 is the name
     * and is used only for a category id. "fav" is the one path that never shows progress.
     */
    public final void loadStreams(String s, String s2) {
        if (s.equals("recent")) {
            final Account account = App.instance.getCurrentAccount();
            // Without an account nothing is requested and progress is not shown.
            if (account == null) {
                return;
            }
            this.setProgressVisible(true);
            App.instance.getApiClient().submitRequest(account.name, new ResultDispatcher(24, this));
        }
        else if (s.equals("fav")) {
            App.instance.getStreamSyncHelper().loadFavorites("VOD", new ListResultCallback(1, this));
        }
        else if (s.equals("all")) {
            this.setProgressVisible(true);
            // The "all" key goes through loadCategories, while "new" runs ContentQuery 7; both
            // report to VodLoadCallback.
            App.instance.getStreamRepository().loadCategories(this.i(), new VodLoadCallback(this, 0));
        }
        else if (s.equals("new")) {
            this.setProgressVisible(true);
            final StreamRepository repository = App.instance.getStreamRepository();
            StreamRepository.runInBackground(this.i(), new ContentQuery(repository, 7), new VodLoadCallback(this, 1));
        }
        else {
            String categoryId = s;
            // A blank s falls back to the stored id and name, which go straight to loadVodStreams
            // without being checked against the special keys.
            if (s.trim().isEmpty()) {
                categoryId = this.categoryId;
                s2 = this.categoryName;
            }
            this.setProgressVisible(true);
            App.instance.getXtreamClient().loadVodStreams(categoryId, new SwitchCallback(this, 11, s2));
        }
    }

    /**
     * Does nothing until K has created the adapter.
     */
    @Override
    public void onMoviesWatchingStatusRequired(final Intent intent) {
        if (this.adapter != null) {
            this.adapter.loadHistory();
        }
    }

    /**
     * Without y the category fields keep their earlier values.
     */
    @Override
    public final void z(final Bundle bundle) {
        super.z(bundle);
        if (this.y != null) {
            this.categoryId = this.y.getString("CAT_ID");
            this.categoryName = this.y.getString("CAT_NAME");
        }
    }
}
