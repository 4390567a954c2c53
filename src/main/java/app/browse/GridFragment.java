/*
 * A stream grid screen for the classic main view. It shows items in a five-column GridView, and
 * item clicks reach the overridable onStreamSelected through ItemClickListener code 0. While the
 * screen lives, it listens for "ACTION_FAVORITE_LOAD" broadcasts: z registers the single receiver
 * and B unregisters it. setupGrid needs gridView assigned first.
 */
package app.browse;

import app.list.ItemListAdapter;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.App;

import a6.w4_2;

public class GridFragment extends MenuFragment {
    public ItemListAdapter adapter;
    public GridView gridView;

    /**
     * One receiver instance serves both registration in z and removal in B, so unregister gets the
     * same object that was registered.
     */
    public final w4_2 receiver = new w4_2(3, this, false);

    @Override
    public final void B() {
        this.V = true;
        // Android throws IllegalArgumentException when the receiver was never registered, and that
        // is ignored here, so B does not fail even if z never ran.
        try {
            App.instance.unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
    }

    public void onGridLoaded() {

    }

    public final void setupGrid() {
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setOnItemLongClickListener(new ItemLongClickListener(0));
        gridView.setOnItemClickListener(new ItemClickListener(0, this));
        gridView.setNumColumns(5);
    }

    public void onStreamSelected(IBaseStream stream) {

    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FAVORITE_LOAD");
        // Android 13 (API 33) requires context-registered receivers for non-system broadcasts to
        // declare whether they are exported, so that path goes through q1.f_2 (ContextCompat).
        if (Build.VERSION.SDK_INT >= 33) {
            q1.f_2.u(App.instance, receiver, intentFilter);
        } else {
            App.instance.registerReceiver(receiver, intentFilter);
        }
    }
}
