/*
 * Shows product stock rows in a RecyclerView and narrows them with a text search. The adapter
 * holds a full list and a shown list, and both are the same list object until the filter first
 * publishes a result. getFilter hands out one SalesInvoiceFilter. Its performFiltering builds a
 * new list from the full list, and its publishResults swaps that list in as the shown list and
 * redraws. Binding and counting read only the shown list, so positions always refer to filtered
 * rows.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.DtStockSummary;

import java.util.ArrayList;

public class StockSummaryListAdapter extends RecyclerView.Adapter<StockSummaryListAdapter.MyViewHolder> implements Filterable {

    /**
     * Full, unfiltered rows. The filter always searches this list, so an earlier search never
     * narrows a later one.
     */
    private ArrayList<DtStockSummary> salesInvoiceList;
    /**
     * Rows currently shown. This starts as the same object as the full list and is replaced by
     * each published filter result.
     */
    private ArrayList<DtStockSummary> filteredSalesInvoiceList;
    private SalesInvoiceFilter salesInvoiceFilter = new SalesInvoiceFilter();
    private AppCompatActivity mActivity;

    public StockSummaryListAdapter(AppCompatActivity activity, ArrayList<DtStockSummary> salesInvoiceList) {
        this.salesInvoiceList = salesInvoiceList;
        this.filteredSalesInvoiceList = salesInvoiceList;
        mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_stock_summary_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Position indexes the shown list, not the full list.
        final DtStockSummary salesInvoice = filteredSalesInvoiceList.get(position);
        if (salesInvoice != null) {

            // The title adds code and unit only while each earlier part is non-blank. Name "Rice
            // ", code "1006" and unit "KG" give "Rice - 1006 (KG)", while a blank code drops the
            // unit too and gives "Rice". A blank name leaves the title text as it was.
            if (salesInvoice.getProductName() != null && !salesInvoice.getProductName().equalsIgnoreCase("")) {

                if (salesInvoice.getHSNCode() != null && !salesInvoice.getHSNCode().equalsIgnoreCase("")) {
                    if (salesInvoice.getUOM() != null && !salesInvoice.getUOM().equalsIgnoreCase("")) {
                        holder.tvName.setText(salesInvoice.getProductName().trim() + " - " + salesInvoice.getHSNCode().trim() + " (" + salesInvoice.getUOM().trim() + ")");
                    } else {
                        holder.tvName.setText(salesInvoice.getProductName().trim() + " - " + salesInvoice.getHSNCode().trim());
                    }
                } else {
                    holder.tvName.setText(salesInvoice.getProductName().trim());
                }
            }

            // Each quantity is written through String.valueOf, and only when it is non-null.
            if (salesInvoice.getClQty() != null) {
                holder.tvClosing.setText(String.valueOf(salesInvoice.getClQty()));
            }

            if (salesInvoice.getOpQty() != null) {
                holder.tvOpQty.setText(String.valueOf(salesInvoice.getOpQty()));
            }

            if (salesInvoice.getInQty() != null) {
                holder.tvInward.setText(String.valueOf(salesInvoice.getInQty()));
            }

            if (salesInvoice.getOutQty() != null) {
                holder.tvOutward.setText(String.valueOf(salesInvoice.getOutQty()));
            }


        }

    }

    @Override
    public int getItemCount() {
        // A null shown list counts as no rows.
        if (filteredSalesInvoiceList != null)
            return filteredSalesInvoiceList.size();
        else
            return 0;
    }

    @Override
    public Filter getFilter() {
        return salesInvoiceFilter;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvClosing, tvName;
        TextView tvOpQty;
        TextView tvInward;
        TextView tvOutward;

        RelativeLayout relMainInner;

        MyViewHolder(View view) {
            super(view);
            tvClosing = (TextView) view.findViewById(R.id.tvClosing);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvOpQty = (TextView) view.findViewById(R.id.tvOpQty);
            tvInward = (TextView) view.findViewById(R.id.tvInward);
            tvOutward = (TextView) view.findViewById(R.id.tvOutward);
            relMainInner = (RelativeLayout) view.findViewById(R.id.relMainInner);
            // Rows are made non-clickable when created, and this adapter adds no click handling.
            relMainInner.setClickable(false);
        }
    }


    /**
     * By the Filter contract, performFiltering runs off the UI thread and publishResults runs on
     * it, so only publishResults replaces the shown list.
     */
    private class SalesInvoiceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // The capacity is the full size, which is the most rows a search can keep.
            ArrayList<DtStockSummary> filteredList = new ArrayList<DtStockSummary>(salesInvoiceList.size());

            final ArrayList<DtStockSummary> list = salesInvoiceList;
            int count = list.size();

            for (int i = 0; i < count; i++) {
                // The concatenation turns a null name or code into the text "null" instead of
                // throwing.
                String filterableString = "" + list.get(i).getProductName();
                String filterableString1 = "" + list.get(i).getHSNCode();

                // Matching is a case-insensitive substring test on name or code. The query "ric"
                // keeps "Rice", and an empty query keeps every row.
                if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())
                        || filterableString1.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filteredList.add(list.get(i));
                }

            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredSalesInvoiceList = (ArrayList<DtStockSummary>) results.values;
            notifyDataSetChanged();
        }
    }

}
