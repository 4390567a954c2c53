/*
 * Menu fragment that shows servers in a grid and loads them from the API. K wires the grid's
 * selection, long-click and click listeners, creates the adapter and seeds it with one empty
 * Server. G shows the progress indicator and runs a ProductsRequest whose ServersLoadCallback
 * (kind 0) receives the result. A inflates the fragment_servers layout.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import tasks.ProductsRequest;

import app.list.ServerListAdapter;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

public class ServersFragment extends MenuFragment {
    public ServerListAdapter serverAdapter;
    public GridView serversGrid;
    public View legendView;
    public boolean selectFirst = true;

    @Override
    public final void G() {
        this.V = true;
        setProgressVisible(true);
        ApiClient client = App.instance.getApiClient();
        ServersLoadCallback callback = new ServersLoadCallback(this, 0);
        client.execute(new ProductsRequest(client, 16, callback));
    }

    @Override
    public final void K(View view) {
        this.legendView = view.findViewById(R.id.legend);
        GridView gridView = (GridView) view.findViewById(R.id.gridServers);
        this.serversGrid = gridView;
        gridView.setOnItemSelectedListener(new SpinnerSelectListener(1, this));
        this.serversGrid.setOnItemLongClickListener(new ServerLongClickListener(0, this));
        this.serversGrid.setOnItemClickListener(new ItemClickListener(2, this));
        this.serverAdapter = new ServerListAdapter(App.instance, new ArrayList(), R.layout.item_server, R.drawable.ic_server_add, R.drawable.ic_server);
        this.serversGrid.setAdapter(this.serverAdapter);
        // The list starts with this blank Server before any loaded servers are added.
        this.serverAdapter.addItem(new Server());
    }

    @Override
    public final boolean isBackHandled() {
        // Back is taken only while the grid has focus: the "servers" item is shown with false and
        // true stops further handling. Otherwise false lets the caller handle back.
        if (this.serversGrid.hasFocus()) {
            showItem("servers", false);
            return true;
        }
        return false;
    }

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_servers, viewGroup, false);
    }
}
