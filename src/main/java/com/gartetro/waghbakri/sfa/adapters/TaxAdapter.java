/*
 * Lists tax lines in a RecyclerView, one row per Tax, each showing the tax name with its rate and
 * the amount marked as inclusive.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.Tax;

import java.util.ArrayList;

public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.MyViewHolder> {

    private ArrayList<Tax> taxes;

    public TaxAdapter(ArrayList<Tax> taxes) {
        this.taxes = taxes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_tax, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Tax tax = taxes.get(position);
        if (tax != null) {
            if (tax.getTaxName() != null && tax.getTaxPercentage() != null) {
                // Name "CGST" with rate 2.5 shows "CGST (2.50 %)". The title is set only when both
                // name and rate are non-null, and "%.2f" formats with the default locale.
                holder.tvName.setText(tax.getTaxName() + " (" + String.format("%.2f", tax.getTaxPercentage()) + " %)");
            }

            // The amount fills the value text for every non-null row, so 12.5 becomes the rupee
            // sign followed by "12.50 (Incl)".
            holder.tvValue.setText("\u20b9 " + String.format("%.2f", tax.getTaxAmount()) + " (Incl)");
        }
    }

    @Override
    public int getItemCount() {
        if (taxes != null) {
            return taxes.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it follows the row's place in the list rather than
        // the tax itself.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvValue;

        MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
        }
    }
}
