/*
 * Keeps a list adapter's rows in its own items list rather than in ArrayAdapter's storage, since
 * the super constructors get no list, so getCount and getItem read items directly. A null list
 * counts as empty. selectedPosition starts at -1, which matches no row.
 */
package app.list;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.garmenix.lib.api.model.Server;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends ArrayAdapter {
    public ArrayList items;
    public int selectedPosition;

    public final void addItem(Server item){
        if (items == null){
            items = new ArrayList();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List items){
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // the data-taking constructor instead keeps the caller's list itself.
        this.items = new ArrayList(items);
        notifyDataSetChanged();
    }

    public final void setSelectedPosition(int pos){
        // An unchanged position skips the redraw.
        if (pos == this.selectedPosition) return;
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }
    @Override
    public final int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        if (items == null) return null;
        return items.get(pos);
    }

    public ItemListAdapter(Context context){
        super(context, 0);
        this.selectedPosition = -1;
    }

    public ItemListAdapter(Context context, ArrayList data) {
        super(context,0 );
        this.items = data;
        this.selectedPosition = -1;
    }
}
