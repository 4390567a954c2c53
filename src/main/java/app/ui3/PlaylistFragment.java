/*
 * Lists the available servers in a ListView. K starts the adapter with one blank Server. G shows
 * progress and runs a ProductsRequest whose results reach ApiResultCallback as type 0, which
 * replaces the items with the loaded list behind a blank entry and opens the server-add screen on
 * the first empty result.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.ui.base.BaseFragment;
import app.browse.ItemClickListener;
import app.list.ContentAdapter;
import tasks.ProductsRequest;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

public class PlaylistFragment extends BaseFragment {
    public ListView serverList;
    public ContentAdapter serverAdapter;
    /**
     * Cleared by ApiResultCallback after the first empty load.
     */
    public boolean showAddHint = true;

    public PlaylistFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public final void G() {
        V = true;
        setProgressVisible(true);
        App app = App.instance;
        ApiClient client = app.getApiClient();
        ApiResultCallback callback = new ApiResultCallback(0, this);
        ProductsRequest request = new ProductsRequest(client, 16, callback);
        client.execute(request);
    }

    @Override
    public final void K(View view) {
        serverList = view.findViewById(R.id.listServers);
        serverList.setOnItemClickListener(new ItemClickListener(19, this));
        ArrayList<Server> servers = new ArrayList<>();
        serverAdapter = new ContentAdapter(App.instance, servers);
        try {
            // For example, an account named "2" sets extra to 2. A non-numeric name, or no current
            // account, throws and is ignored, leaving extra unchanged.
            int index = Integer.parseInt(App.instance.getCurrentAccount().name);
            serverAdapter.extra = index;
        } catch (Exception e) {
        }
        serverAdapter.notifyDataSetChanged();
        serverList.setAdapter(serverAdapter);
        serverAdapter.addItem(new Server());
    }
}
