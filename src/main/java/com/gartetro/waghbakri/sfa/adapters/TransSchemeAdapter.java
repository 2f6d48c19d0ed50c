/*
 * Lists the schemes applied to an invoice, one row per InvoiceSchemeTrans. Each row shows the
 * scheme name with its discount, and the eligible discount amount in rupees.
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

public class TransSchemeAdapter extends RecyclerView.Adapter<TransSchemeAdapter.MyViewHolder> {

    private ArrayList<InvoiceSchemeTrans> mInvoiceSchemeTrans;

    public TransSchemeAdapter(ArrayList<InvoiceSchemeTrans> mInvoiceSchemeTrans) {
        this.mInvoiceSchemeTrans = mInvoiceSchemeTrans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_invoice_scheme, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final InvoiceSchemeTrans invoiceSchemeTran = mInvoiceSchemeTrans.get(position);
        if (invoiceSchemeTran != null) {
            if (invoiceSchemeTran.getSchemeName() != null && invoiceSchemeTran.getSchemeName() != null) {
                // Scheme types 3, 6 and 7 show a rupee discount, and any other type, including a
                // null type, shows a percentage. Name "Festive" with type 3 and amount 50 gives
                // "Festive (₹ 50.00)", while type 1 with 5 percent gives "Festive (5.00%)". If the
                // value picked is null, the name text stays as it was.
                if (invoiceSchemeTran.getSchemeType() != null && (invoiceSchemeTran.getSchemeType() == 3 || invoiceSchemeTran.getSchemeType() == 6 || invoiceSchemeTran.getSchemeType() == 7)) {
                    if (invoiceSchemeTran.getDiscountAmount() != null) {
                        holder.tvName.setText(invoiceSchemeTran.getSchemeName() + " (\u20b9 " + String.format("%.2f", invoiceSchemeTran.getDiscountAmount()) + ")");
                    }
                } else {
                    if (invoiceSchemeTran.getDiscountPercentage() != null) {
                        holder.tvName.setText(invoiceSchemeTran.getSchemeName() + " (" + String.format("%.2f", invoiceSchemeTran.getDiscountPercentage()) + "%)");
                    }
                }
            }

            // The eligible amount fills the value text with two decimals, so 40 gives the rupee
            // sign followed by "40.00".
            if (invoiceSchemeTran.getEligibleDiscountAmount() != null) {
                holder.tvValue.setText("\u20b9 " + String.format("%.2f", invoiceSchemeTran.getEligibleDiscountAmount()));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mInvoiceSchemeTrans != null) {
            return mInvoiceSchemeTrans.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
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
