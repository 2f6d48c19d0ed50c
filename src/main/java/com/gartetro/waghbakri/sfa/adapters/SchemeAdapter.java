/*
 * Lists invoice scheme entries in a RecyclerView, one grid_item_tax row per entry. Each row shows
 * the scheme name with its discount, either as a rupee amount or as a percentage depending on the
 * scheme type, next to the eligible discount amount. Each text is set only when its source value
 * is present.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.InvoiceSchemeTrans;

import java.util.ArrayList;

public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.MyViewHolder> {
    private ArrayList<InvoiceSchemeTrans> mSchemeTrans;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvValue;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvValue = view.findViewById(R.id.tvValue);
        }
    }

    /**
     * Keeps the caller's list reference; getItemCount treats a null list as empty.
     */
    public SchemeAdapter(ArrayList<InvoiceSchemeTrans> mSchemeTrans) {
        this.mSchemeTrans = mSchemeTrans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_tax, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        InvoiceSchemeTrans mData = mSchemeTrans.get(position);

        if (mData != null) {
            if (mData.getSchemeName() != null && !mData.getSchemeName().trim().equalsIgnoreCase("")) {
                // Scheme types 3, 6 and 7 show the flat discount amount and every other type,
                // including a null type, shows the percentage. For example, a name "Bulk" with
                // amount 50 reads "Bulk (₹ 50.00)", and with a percentage of 2.5 it reads "Bulk
                // (2.50 %)".
                if (mData.getSchemeType() != null && (mData.getSchemeType() == 3 || mData.getSchemeType() == 6 || mData.getSchemeType() == 7)) {
                    if (mData.getDiscountAmount() != null) {
                        holder.tvName.setText(mData.getSchemeName() + " (₹ " + String.format("%.2f", mData.getDiscountAmount()) + ")");
                    }
                } else {
                    if (mData.getDiscountPercentage() != null) {
                        holder.tvName.setText(mData.getSchemeName() + " (" + String.format("%.2f", mData.getDiscountPercentage()) + " %)");
                    }
                }
            }

            // The eligible amount is formatted with a rupee prefix and two decimals, so 37.4 shows
            // as "₹ 37.40".
            if (mData.getEligibleDiscountAmount() != null) {
                holder.tvValue.setText("₹ " + String.format("%.2f", mData.getEligibleDiscountAmount()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSchemeTrans != null ? mSchemeTrans.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it shifts when entries are inserted or removed.
        return i;
    }
}
