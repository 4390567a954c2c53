/*
 * Lists saved servers as rows and marks the one whose id matches the session's current server as
 * active, optionally with a progress indicator on it. A row whose server has no domain is drawn as
 * an "Add New" entry with no delete button. The active state comes from refresh, which reads the
 * session, and the progress flag comes from setUpdating; both redraw every row. Row taps, delete
 * taps and info taps all go to one listener with the server and its current layout position.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.Server;

import java.util.ArrayList;
import java.util.List;

public class ServersAdapter extends RecyclerView.Adapter<ServersAdapter.ViewHolder> {

    private List<Server> itemList;
    private ServerClickListener listener;
    /**
     * Stays null until refresh parses a session server id. Each server's id is compared with it to
     * pick the active row.
     */
    private Integer activeServerId;
    /**
     * Only the active row's progress view depends on this flag; every other row hides progress.
     */
    private boolean isUpdating;

    public ServersAdapter(ArrayList<Server> items, ServerClickListener listener) {
        this.itemList = items;
        this.listener = listener;
        // Reads the active server id before the first bind.
        this.refresh();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtExpDate;
        ImageView imgIcon;

        View labelActive, progress, btnDelete, btnInfo;

        public ViewHolder(View v) {
            super(v);
            txtName = v.findViewById(R.id.txtName);
            txtExpDate = v.findViewById(R.id.txtExpDate);
            imgIcon = v.findViewById(R.id.imgIcon);
            labelActive = v.findViewById(R.id.labelActive);
            progress = v.findViewById(R.id.progress);
            btnDelete = v.findViewById(R.id.btnDelete);
            btnInfo = v.findViewById(R.id.btnInfo);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Server server = itemList.get(holder.getLayoutPosition());
        // A null or whitespace-only domain marks the placeholder entry for adding a server, which
        // shows no expiry and cannot be deleted.
        if (server.getDomain() == null || server.getDomain().trim().isEmpty()) {
            // add button
            holder.txtName.setText("Add New");
            holder.txtExpDate.setText("");
            holder.imgIcon.setImageResource(R.drawable.ic_server_add);
            holder.btnDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.txtName.setText(server.getName());
            try {
                // Shows only the text before "T", so "aaaTbbb" becomes "aaa". When the value is
                // null or has no "T", substring throws and the row's expiry text is cleared.
                holder.txtExpDate.setText(server.getExpiryDate().substring(0, server.getExpiryDate().indexOf("T")));
            } catch (Exception ex) {
                holder.txtExpDate.setText("");
            }
            holder.imgIcon.setImageResource(R.drawable.ic_server);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }
        // The info button is hidden on every row, whatever the server.
        holder.btnInfo.setVisibility(View.INVISIBLE);

        // The null check keeps a server without an id from ever matching. While activeServerId is
        // still null, no row is active.
        if (server.getId() != null && server.getId().equals(activeServerId)) {
            holder.labelActive.setVisibility(View.VISIBLE);

            if (isUpdating) {
                holder.progress.setVisibility(View.VISIBLE);
            } else {
                holder.progress.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.labelActive.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.INVISIBLE);
        }

        // Each handler looks up the position when clicked, so it reports where the row is at that
        // moment even after items shift.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemoveClick(server, holder.getLayoutPosition());
                }
            }
        });
        holder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfoClick(server, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onServerClick(server, holder.getLayoutPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Creates the list if none exists so that the first add works, then appends and redraws
     * everything.
     */
    public final void addItem(Server server) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.add(server);
        notifyDataSetChanged();
    }

    public final void setItems(List<Server> servers) {
        this.itemList = servers;
        notifyDataSetChanged();
    }

    public void refresh() {
        try {
            // Any failure here, such as no session server or an id that is not a number, is
            // swallowed and the previous activeServerId is kept. The redraw still happens.
            this.activeServerId = Integer.parseInt(App.get().getSessionHelper().getServer().id);
        } catch (Exception ex) {
        }
        notifyDataSetChanged();
    }

    public void setUpdating(boolean updating) {
        // Skips the redraw when the flag is unchanged, so repeated calls with the same value cost
        // nothing.
        if (updating == isUpdating) {
            return;
        }
        this.isUpdating = updating;
        notifyDataSetChanged();
    }

    public Server getItem(int index) {
        return itemList.get(index);
    }

    public interface ServerClickListener {

        public void onServerClick(Server server, int position);

        public void onRemoveClick(Server server, int position);

        public void onInfoClick(Server server, int position);
    }

}
