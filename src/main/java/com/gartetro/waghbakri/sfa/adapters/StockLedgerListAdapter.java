/*
 * Lists stock ledger entries in a RecyclerView, one list_item_stock_summary_new row per entry.
 * Each row shows the particulars, an optional document block with type, number and date, and the
 * closing, inward and outward quantities. Each view holder hides the opening-quantity column and
 * makes the inner layout non-clickable once, when it is created. onBindViewHolder then fills only
 * the fields whose source value is present.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.DtStockLedger;

import java.util.ArrayList;

public class StockLedgerListAdapter extends RecyclerView.Adapter<StockLedgerListAdapter.MyViewHolder> {
    /**
     * Holds the list passed to the constructor as is; nothing in this class filters or copies it.
     */
    private ArrayList<DtStockLedger> filteredSalesInvoiceList;
    private AppCompatActivity mActivity;

    public StockLedgerListAdapter(AppCompatActivity mActivity, ArrayList<DtStockLedger> salesInvoiceList) {
        this.filteredSalesInvoiceList = salesInvoiceList;
        this.mActivity = mActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_stock_summary_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        DtStockLedger dtStockLedger = filteredSalesInvoiceList.get(position);

        if (dtStockLedger != null) {
            // The emptiness check runs before trimming, so whitespace-only particulars pass it and
            // are set as empty text.
            if (dtStockLedger.getParticulars() != null && !dtStockLedger.getParticulars().equalsIgnoreCase("")) {
                holder.tvName.setText(dtStockLedger.getParticulars().trim());
            }

            // The document block is shown when either the type or the number is non-empty. A date
            // alone does not make it visible.
            holder.layoutDoc.setVisibility(View.GONE);
            if ((dtStockLedger.getDocType() != null && !dtStockLedger.getDocType().equalsIgnoreCase("")) || (dtStockLedger.getDocNo() != null && !dtStockLedger.getDocNo().equalsIgnoreCase(""))) {
                holder.layoutDoc.setVisibility(View.VISIBLE);
            } else {
                holder.layoutDoc.setVisibility(View.GONE);
            }
            if (dtStockLedger.getDocType() != null && !dtStockLedger.getDocType().equalsIgnoreCase(""))
                holder.tvDocType.setText(dtStockLedger.getDocType().trim());
            if (dtStockLedger.getDocNo() != null && !dtStockLedger.getDocNo().equalsIgnoreCase(""))
                holder.tvDocNo.setText(dtStockLedger.getDocNo().trim());
            // The date is only checked for null, so an empty date sets empty text.
            if (dtStockLedger.getDocDate() != null)
                holder.tvDocDate.setText(dtStockLedger.getDocDate().trim());

            // Quantities are printed with String.valueOf and no fixed decimal count, unlike the
            // formatted amounts in the other adapters.
            if (dtStockLedger.getClosingQty() != null)
                holder.tvClosing.setText(String.valueOf(dtStockLedger.getClosingQty()));

            if (dtStockLedger.getInQty() != null)
                holder.tvInward.setText(String.valueOf(dtStockLedger.getInQty()));

            if (dtStockLedger.getOutQty() != null)
                holder.tvOutward.setText(String.valueOf(dtStockLedger.getOutQty()));
        }
    }

    @Override
    public int getItemCount() {
        return filteredSalesInvoiceList != null ? filteredSalesInvoiceList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvClosing, tvDocDate, tvDocNo, tvOpQty, tvInward, tvOutward, tvDocType;
        RelativeLayout relMainInner;
        LinearLayout layoutDoc;

        MyViewHolder(View view) {
            super(view);
            tvClosing = view.findViewById(R.id.tvClosing);
            tvName = view.findViewById(R.id.tvName);
            tvDocDate = view.findViewById(R.id.tvDocDate);
            tvOpQty = view.findViewById(R.id.tvOpQty);
            // The opening quantity column is hidden once per holder and never filled by this
            // adapter.
            tvOpQty.setVisibility(View.GONE);
            tvInward = view.findViewById(R.id.tvInward);
            tvOutward = view.findViewById(R.id.tvOutward);
            tvDocType = view.findViewById(R.id.tvDocType);
            tvDocNo = view.findViewById(R.id.tvDocNo);
            relMainInner = view.findViewById(R.id.relMainInner);
            layoutDoc = view.findViewById(R.id.layoutDoc);

            // Making the inner layout non-clickable keeps rows from reacting to taps.
            relMainInner.setClickable(false);
        }
    }
}
