/*
 * Shows sales documents in a RecyclerView and narrows them by a search. The constructor makes the
 * full list and the shown list the same object. Each search builds a new shown list from the full
 * list and publishes it, and binding and counting read only the shown list. The string from limits
 * the count on the dashboard, type decides whether amounts show and goes on to the detail screen,
 * and one last-tap time is shared by all rows.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.activities.SalesInvoiceDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.Invoice;

import java.util.ArrayList;

/**
 * @Description: Rows of sales documents (invoices, orders, replacements, returns): customer,
 * document number, date, and the amount for sales invoices. A tap opens the document's detail.
 * On the sales dashboard ("dashboard") at most two rows are shown.
 */
public class SalesInvoiceListAdapter extends RecyclerView.Adapter<SalesInvoiceListAdapter.MyViewHolder> implements Filterable {

    /**
     * The full list that every search starts from, and the rows shown.
     */
    private ArrayList<Invoice> salesInvoiceList;
    /**
     * Rows read by binding and counting; it is replaced whole in publishResults and not edited in
     * place.
     */
    private ArrayList<Invoice> filteredSalesInvoiceList;
    private SalesInvoiceFilter salesInvoiceFilter = new SalesInvoiceFilter();
    private AppCompatActivity mActivity;
    /**
     * from is only compared with "dashboard"; type selects the amount column and is passed to the
     * detail screen as an extra.
     */
    private String from = "", type = "";
    /**
     * Time of the last accepted tap on the elapsedRealtime clock, one value for the whole adapter,
     * so a tap on any row within a second of an accepted tap on another row is ignored too.
     */
    private long mLastClickTime = 0;

    public SalesInvoiceListAdapter(AppCompatActivity mActivity, String from, ArrayList<Invoice> salesInvoiceList, String type) {
        this.mActivity = mActivity;
        this.from = from;
        this.salesInvoiceList = salesInvoiceList;
        // Both fields point at the caller's list until the first search, so until then the shown
        // rows are that list as it stands.
        this.filteredSalesInvoiceList = salesInvoiceList;
        this.type = type;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmount, tvRetailerName, tvDocNo, tvDate;
        ImageView ivViewInvoice, ivViewAnnexure;
        RelativeLayout relMainInner;

        MyViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
            tvDocNo = itemView.findViewById(R.id.tvDocNo);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivViewInvoice = itemView.findViewById(R.id.ivViewInvoice);
            ivViewAnnexure = itemView.findViewById(R.id.ivViewAnnexure);
            relMainInner = itemView.findViewById(R.id.relMainInner);
            // The print is on the detail screen.
            ivViewInvoice.setVisibility(View.GONE);
            ivViewAnnexure.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invoice, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Invoice invoice = filteredSalesInvoiceList.get(position);
        if (invoice != null) {
            // Holders are reused, so the amount is cleared for other types or a missing total
            // rather than left from an earlier row; a sales-invoice total of 1250.5 shows as the
            // currency sign and 1250.50.
            if (type != null && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_invoice)) && invoice.getTotalAmount() != null)
                holder.tvAmount.setText("\u20b9 " + String.format("%.2f", invoice.getTotalAmount()));
            else
                holder.tvAmount.setText("");
            holder.tvRetailerName.setText(invoice.getCustomerName() != null ? invoice.getCustomerName().trim() : "");
            holder.tvDocNo.setText(invoice.getInvoiceNumber() != null ? invoice.getInvoiceNumber().trim() : "");
            holder.tvDate.setText(invoice.getInvoiceDate() != null ? invoice.getInvoiceDate().trim() : "");

            // A new listener is set on every bind so a tap opens the invoice of the current
            // position, not one this holder showed earlier.
            holder.relMainInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap within a second is ignored, so the detail opens once.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // A blank or missing entry number makes the tap do nothing, though the tap
                    // time above is already recorded and starts the one-second wait; otherwise the
                    // trimmed entry number is sent.
                    if (invoice.getInvoiceEntryNumber() != null && !invoice.getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
                        Intent intent = new Intent(mActivity, SalesInvoiceDetailActivity.class);
                        intent.putExtra("SalesInvoiceId", invoice.getInvoiceEntryNumber().trim());
                        intent.putExtra("type", type);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (filteredSalesInvoiceList == null)
            return 0;
        // On the dashboard five documents give a count of 2 and one document gives 1; elsewhere
        // the count is the whole shown list, after any search.
        return (filteredSalesInvoiceList.size() > 2 && from.equalsIgnoreCase("dashboard")) ? 2 : filteredSalesInvoiceList.size();
    }

    @Override
    public Filter getFilter() {
        return salesInvoiceFilter;
    }

    /**
     * @Description: Removes the rows the list holds before a new adapter is set; an AdapterView
     * found on the way is removed whole and ends the walk at its level.
     */
    public void removeAllChildViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                if (view instanceof AdapterView) {
                    viewGroup.removeView(view);
                    return;
                }
                // Nested groups other than AdapterViews are walked depth-first.
                removeAllChildViews((ViewGroup) view);
            } else {
                viewGroup.removeView(view);
            }
        }
    }

    /**
     * @Description: Keeps the documents whose customer, amount, number or date contains the
     * search text, ignoring case.
     */
    private class SalesInvoiceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            String search = constraint.toString().toLowerCase();
            // Each search starts from the full list, so a shorter text widens the result again; an
            // empty text keeps every document, since every string contains it, but in a new list
            // rather than the full list itself.
            ArrayList<Invoice> filteredList = new ArrayList<>(salesInvoiceList.size());
            for (int i = 0; i < salesInvoiceList.size(); i++) {
                Invoice invoice = salesInvoiceList.get(i);
                if (("" + invoice.getCustomerName()).toLowerCase().contains(search)
                        || ("" + invoice.getTotalAmount()).toLowerCase().contains(search)
                        || ("" + invoice.getInvoiceNumber()).toLowerCase().contains(search)
                        || ("" + invoice.getInvoiceDate()).toLowerCase().contains(search)) {
                    filteredList.add(invoice);
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this on the main thread; from
            // here on the new list is what binding and counting read.
            filteredSalesInvoiceList = (ArrayList<Invoice>) results.values;
            notifyDataSetChanged();
        }
    }
}
