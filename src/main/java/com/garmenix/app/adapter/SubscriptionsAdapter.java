/*
 * Shows a plain list of strings, one per row in the email text view. update swaps the whole list
 * and redraws it.
 */
package com.garmenix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.R;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder> {
    private List<String> itemList;

    public SubscriptionsAdapter(List<String> items) {
        this.itemList = items;
        // Items carry no ids, so rows are matched by position only.
        setHasStableIds(false);
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType
    ) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_subscription,
                parent,
                false
        );
        return new SubscriptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SubscriptionViewHolder holder, final int position) {

        final String email = itemList.get(position);
        // Each string is shown as is, with no formatting or checking.
        holder.txtEmail.setText(email);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void update(List<String> items) {
        this.itemList = items;
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        // Returns a new empty list when no list is held, otherwise the held list itself. A caller
        // that changes the returned list therefore changes this adapter's data.
        return itemList == null ? new ArrayList<String>() : itemList;
    }

    public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        TextView txtEmail;
        public SubscriptionViewHolder(View v) {
            super(v);
            txtEmail = v.findViewById(R.id.txtEmail);
        }
    }
}
