/*
 * Shows a list of Batch entries in a RecyclerView, one row per entry, each inflated from the
 * grid_item_tax layout. The batch number goes in one text view and the quantity, to two decimals,
 * in the other. The constructor keeps a reference to the caller's list, and each bind reads from
 * it, so a null list shows no rows.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.Batch;

import java.util.ArrayList;

public class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.MyViewHolder> {

    private ArrayList<Batch> mBatches;


    public BatchAdapter(ArrayList<Batch> mBatches) {
        this.mBatches = mBatches;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_tax, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,
                                 final int position) {
        // A null entry at this position leaves the recycled row's text views as they are.
        final Batch mBatch = mBatches.get(position);
        if (mBatch != null) {
            if (mBatch.getBatchNo() != null) {
                holder.tvName.setText(mBatch.getBatchNo());
            } else {
                holder.tvName.setText("");
            }

            if (mBatch.getBatchQty() != null) {
                // The quantity is formatted with two decimals and a suffix, so 12.5 becomes "12.50
                // Qty".
                holder.tvValue.setText(String.format("%.2f", mBatch.getBatchQty()) + " Qty");
            } else {
                holder.tvValue.setText("");
            }

        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView never calls onBindViewHolder on it.
        if (mBatches != null) {
            return mBatches.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvValue, tvName;


        MyViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tvName);
            tvValue = view.findViewById(R.id.tvValue);


        }
    }
}
