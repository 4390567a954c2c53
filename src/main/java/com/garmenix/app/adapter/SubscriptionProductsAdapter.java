/*
 * Lists subscription products, each showing its name, original price struck through, discounted
 * price, duration and message. A subscribe button on each row passes the product to a listener.
 * The list is fixed at construction; nothing here replaces it or signals changes.
 */
package com.garmenix.app.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.R;
import com.garmenix.lib.api.model.Product;

import java.util.List;

public class SubscriptionProductsAdapter extends RecyclerView.Adapter<SubscriptionProductsAdapter.ViewHolder> {

    private List<Product> itemList;
    private SubscriptionProductsAdapter.productClickListener mListener;

    public SubscriptionProductsAdapter(List<Product> itemList, productClickListener listener) {
        this.itemList = itemList;
        this.mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtProductName, txtMsg, txtPrice, txtPriceAfterDiscount, txtDuration;
        View btnSubscribe;

        public ViewHolder(View v) {
            super(v);
            txtProductName = v.findViewById(R.id.txtProductName);
            txtMsg = v.findViewById(R.id.txtMsg);
            txtPrice = v.findViewById(R.id.txtPrice);
            txtPriceAfterDiscount = v.findViewById(R.id.txtPriceAfterDiscount);
            txtDuration = v.findViewById(R.id.txtDuration);
            btnSubscribe = v.findViewById(R.id.btnSubscribe);
        }
    }

    @Override
    public SubscriptionProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_product, parent, false);
        return new SubscriptionProductsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubscriptionProductsAdapter.ViewHolder holder, final int position) {
        final Product product = itemList.get(position);

        holder.txtProductName.setText(product.getName());
        // Each price text is the value, a space and the currency, so a price of 9.99 in USD reads
        // "9.99 USD".
        holder.txtPrice.setText(product.getPrice() + " " + product.getCurrency());
        // The strike-through flag is OR-ed onto the existing paint flags, which keeps any other
        // flags. It is set on every bind, so recycled rows always show the original price crossed
        // out.
        holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txtPriceAfterDiscount.setText(product.getPriceAfterDiscount() + " " + product.getCurrency());

        // The duration is joined the same way, so a duration of 3 with unit months gives "For 3
        // months".
        holder.txtDuration.setText("For " + product.getDuration() + " " + product.getDurationUnit());
        // A null or whitespace-only message falls back to fixed text, so the row never shows a
        // blank message.
        if (product.getMessage() == null || product.getMessage().trim().isEmpty()) {
            holder.txtMsg.setText("No special features for this product.");
        } else {
            holder.txtMsg.setText(product.getMessage());
        }

        // Only the subscribe button is clickable. The listener gets the product bound to this row,
        // not a position.
        holder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onProductClick(product);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface productClickListener {

        public void onProductClick(Product product);
    }

}
