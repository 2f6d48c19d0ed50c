/*
 * Binds receipt entries to RecyclerView rows and lets a search narrow them. The adapter holds the
 * full list and a filtered list; rows always read the filtered one, and the filter rebuilds it
 * from the full list on each query. Users with the distributor role see the sales executive's name
 * in front of the receipt number and can also search by that name. Tapping a row opens
 * ViewPaymentReceiptActivity with the entry's EntryNo.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.ViewPaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.pojo.ReceiptEntry;

import java.util.ArrayList;

public class PaymentReceiptEntryListAdapter extends RecyclerView.Adapter<PaymentReceiptEntryListAdapter.MyViewHolder> implements Filterable {

    /**
     * Full source list. The filter reads from it and never changes it.
     */
    private ArrayList<ReceiptEntry> paymentReceiptEntry;
    /**
     * Rows currently shown. It starts as the same list instance as the source and is replaced each
     * time a filter result is published.
     */
    private ArrayList<ReceiptEntry> filteredPaymentReceiptEntry;
    private CompetitorDetailFilter mFilter = new CompetitorDetailFilter();
    /**
     * Stays null unless assigned. MyViewHolder.onClick forwards only when it is set.
     */
    private ClickListener clicklistener = null;
    private AppCompatActivity mActivity;

    public PaymentReceiptEntryListAdapter(AppCompatActivity activity, ArrayList<ReceiptEntry> entries) {
        this.mActivity = activity;
        this.paymentReceiptEntry = entries;
        this.filteredPaymentReceiptEntry = entries;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_receipt_entry, parent, false);
        return new MyViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Positions index the filtered list, not the full one.
        ReceiptEntry entry = filteredPaymentReceiptEntry.get(position);

        // DocNo [ SalesExecutive - DocNo ] for distributors
        if (entry.getReceiptNo() != null && !entry.getReceiptNo().trim().equalsIgnoreCase("")) {

            // For distributors a named executive becomes a prefix. For example, executive "SE1"
            // and receipt "RC-7 " give "SE1 - RC-7". Without a name, only the trimmed receipt
            // number shows.
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                if (entry.getSalesExecutiveName() != null && !entry.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                    holder.tvDocNo.setText(entry.getSalesExecutiveName().trim() + " - " + entry.getReceiptNo().trim());
                } else {
                    holder.tvDocNo.setText(entry.getReceiptNo().trim());
                }
            } else {
                holder.tvDocNo.setText(entry.getReceiptNo().trim());
            }

        } else {
            // Each field is set on both branches, including to empty text, so a reused holder
            // never keeps the previous row's values.
            holder.tvDocNo.setText("");
        }

        // CustomerName
        if (entry.getCustomerName() != null && !entry.getCustomerName().trim().equalsIgnoreCase("")) {
            holder.tvCustomerName.setText(entry.getCustomerName());
        } else {
            holder.tvCustomerName.setText("");
        }

        // Receipt Amount
        if (null != entry.getReceivedAmount()) {
            // Prints two decimals using the default locale, so 12.5 shows as "₹ 12.50".
            holder.tvAmount.setText("₹ " + String.format("%.2f", entry.getReceivedAmount()));
        } else {
            holder.tvAmount.setText("");
        }

        // PaymentTypeName
        if (entry.getPaymentTypeName() != null && !entry.getPaymentTypeName().trim().equalsIgnoreCase("")) {
            holder.tvPaymentType.setText(entry.getPaymentTypeName());
        } else {
            holder.tvPaymentType.setText("");
        }

        // EntryDate
        if (entry.getEntryDate() != null && !entry.getEntryDate().trim().equalsIgnoreCase("")) {
            holder.tvDate.setText(entry.getEntryDate().trim());
        } else {
            holder.tvDate.setText("");
        }

        // Item Click
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty or null filtered list before indexing.
                if (filteredPaymentReceiptEntry != null && filteredPaymentReceiptEntry.size() > 0) {
                    Intent intent = new Intent(mActivity, ViewPaymentReceiptActivity.class);
                    intent.putExtra("EntryNo", filteredPaymentReceiptEntry.get(position).getEntryNo());
                    mActivity.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (filteredPaymentReceiptEntry == null || filteredPaymentReceiptEntry.size() <= 0) {
            return 0;
        }
        return filteredPaymentReceiptEntry.size();
    }

    /**
     * Holds one row's views. A tap on the root view reports the adapter position to clicklistener,
     * separately from the relMain listener set at bind time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout relMain;
        TextView tvDocNo, tvCustomerName, tvAmount, tvDate, tvPaymentType;

        MyViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);

            relMain = view.findViewById(R.id.relMain);
            tvDocNo = view.findViewById(R.id.tvDocNo);
            tvCustomerName = view.findViewById(R.id.tvCustomerName);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvDate = view.findViewById(R.id.tvDate);
            tvPaymentType = view.findViewById(R.id.tvPaymentType);

        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                clicklistener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Returns the position, so ids shift whenever filtering changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Following Android's Filter contract, performFiltering runs off the UI thread and
     * publishResults runs on it. That is why the shown list is swapped only in publishResults.
     */
    private class CompetitorDetailFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Always searches the full list, so each query starts over rather than narrowing the
            // previous result.
            final ArrayList<ReceiptEntry> list = paymentReceiptEntry;

            int count = list.size();
            final ArrayList<ReceiptEntry> nlist = new ArrayList<>(count);

            for (int i = 0; i < list.size(); i++) {

                // Distributors also match on the sales executive name; other roles match only on
                // receipt number and customer name.
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {

                    // Missing fields stay as empty strings, which contain only the empty query. An
                    // empty constraint still matches every entry, because "".contains("") is true.
                    String receiptNo = "";
                    String CustomerName = "";
                    String SalesExecutive = "";

                    if (null != list.get(i).getReceiptNo() && !list.get(i).getReceiptNo().trim().equalsIgnoreCase("")) {
                        receiptNo = receiptNo + list.get(i).getReceiptNo().trim();
                    }

                    if (null != list.get(i).getCustomerName() && !list.get(i).getCustomerName().trim().equalsIgnoreCase("")) {
                        CustomerName = CustomerName + list.get(i).getCustomerName().trim();
                    }

                    if (null != list.get(i).getSalesExecutiveName() && !list.get(i).getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                        SalesExecutive = SalesExecutive + list.get(i).getSalesExecutiveName().trim();
                    }

                    // Case-insensitive substring match on any field. For example, query "rc" keeps
                    // receipt "RC-7" and also customer "Marcus".
                    if (receiptNo.toLowerCase().contains(constraint.toString().toLowerCase())
                            || CustomerName.toLowerCase().contains(constraint.toString().toLowerCase())
                            || SalesExecutive.toLowerCase().contains(constraint.toString().toLowerCase())
                    ) {
                        nlist.add(list.get(i));
                    }

                } else {

                    // Same matching as the distributor branch, with the executive name left out.
                    String receiptNo = "";
                    String CustomerName = "";

                    if (null != list.get(i).getReceiptNo() && !list.get(i).getReceiptNo().trim().equalsIgnoreCase("")) {
                        receiptNo = receiptNo + list.get(i).getReceiptNo().trim();
                    }

                    if (null != list.get(i).getCustomerName() && !list.get(i).getCustomerName().trim().equalsIgnoreCase("")) {
                        CustomerName = CustomerName + list.get(i).getCustomerName().trim();
                    }

                    if (receiptNo.toLowerCase().contains(constraint.toString().toLowerCase()) || CustomerName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }

                }
            }
            // The new list is sized from the source but holds only the matches.
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the new result and redraws every row.
            filteredPaymentReceiptEntry = (ArrayList<ReceiptEntry>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Walks the children of a ViewGroup, removing each plain view and recursing into nested
     * groups. When it meets a child that is an AdapterView, it removes that child and returns from
     * the current level without visiting the rest.
     */
    public void removeAllChildViews(ViewGroup mViewGroup) {

        for (int i = 0; i < mViewGroup.getChildCount(); ++i) {
            View child = mViewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (child instanceof AdapterView) {
                    mViewGroup.removeView(child);
                    return;
                }
                removeAllChildViews((ViewGroup) child);
            } else {
                mViewGroup.removeView(child);
            }
        }
    }

}
