/*
 * Lists servers, turning entries without a domain into an "add new" row and marking the server
 * whose id matches the current account. The constructor sets the active id through
 * refreshActiveServerId, which callers can run again after switching accounts so the rows redraw.
 * getView recycles rows through a DetailHolder kept in each view's tag. It resets every visibility
 * it touches, since a recycled row may come from either kind of entry.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

public final class ServerListAdapter extends ItemListAdapter {

    /**
     * Null until an account name parses as an integer. A failed parse keeps the previous value, so
     * either no row or the old row stays marked.
     */
    public Integer activeServerId;
    public final int layoutRes;
    public final int iconRes;
    public final int emptyIconRes;

    public ServerListAdapter(App context, ArrayList<Server> items, int layoutRes, int emptyIconRes, int iconRes) {
        super(context, items);
        this.layoutRes = layoutRes;
        this.emptyIconRes = emptyIconRes;
        this.iconRes = iconRes;
        refreshActiveServerId();
    }

    public final void refreshActiveServerId() {
        try {
            // An account named "42" marks the server whose id is 42; a name that is not a number
            // throws and is ignored.
            activeServerId = Integer.parseInt(App.instance.getCurrentAccount().name);
        } catch (Exception ignored) {}
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Server server = (Server) items.get(position);
        DetailHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            holder = new DetailHolder();
            holder.title = convertView.findViewById(R.id.txtName);
            holder.subtitle = convertView.findViewById(R.id.txtExpDate);
            holder.poster = convertView.findViewById(R.id.imgIcon);
            holder.leftPanel = convertView.findViewById(R.id.labelActive);
            holder.rightPanel = convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }

        // A null or blank domain marks a placeholder entry, which shows only the add-new text and
        // emptyIconRes, never a name or expiry.
        if (server.getDomain() == null || server.getDomain().trim().isEmpty()) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setText(App.instance.getString(R.string.add_new));
            holder.poster.setImageResource(emptyIconRes);
        } else {
            // Made visible again because this row may be recycled from a placeholder row, which
            // hid it.
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setText(server.getName());

            try {
                // Keeps the text before the first "T". A null date or one without "T" throws, and
                // the subtitle is cleared.
                holder.subtitle.setText("Expiry Date: " + server.getExpiryDate().substring(0, server.getExpiryDate().indexOf("T")));
            } catch (Exception ignored) {
                holder.subtitle.setText("");
            }

            holder.poster.setImageResource(iconRes);
        }

        // Mark the active server
        if (server.getId() != null && server.getId().equals(activeServerId)) {
            // The layout may lack either panel, hence the null checks. The right panel, bound to
            // the progress view, keeps its space but is hidden on the active row, and is removed
            // from layout on all other rows.
            if (holder.leftPanel != null) holder.leftPanel.setVisibility(View.VISIBLE);
            if (holder.rightPanel != null) holder.rightPanel.setVisibility(View.INVISIBLE);
        } else {
            if (holder.leftPanel != null) holder.leftPanel.setVisibility(View.INVISIBLE);
            if (holder.rightPanel != null) holder.rightPanel.setVisibility(View.GONE);
        }

        return convertView;
    }
}
