/*
 * Renders CustomerLedger entries in a RecyclerView using the list_item_stock_summary_new row
 * layout. Particulars fill the name, and document type, number and date fill a document section.
 * Credit and debit go in the inward and outward columns, and the closing balance is coloured by
 * its sign. The holder hides the opening quantity view and makes the row container non-clickable
 * when each row is created. The activity is used only to resolve colour resources while binding.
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
import com.gartetro.waghbakri.sfa.pojo.CustomerLedger;

import java.util.ArrayList;

public class CustomerLedgerListAdapter extends RecyclerView.Adapter<CustomerLedgerListAdapter.MyViewHolder> {

    /**
     * The constructor keeps a reference to the caller's list, and every bind and count reads from
     * it; a null list yields zero rows.
     */
    private ArrayList<CustomerLedger> filteredCustomerLedgers;
    private AppCompatActivity mActivity;

    public CustomerLedgerListAdapter(AppCompatActivity activity, ArrayList<CustomerLedger> customerLedgers) {
        this.filteredCustomerLedgers = customerLedgers;
        this.mActivity = activity;
    }

    @Override
    public CustomerLedgerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_stock_summary_new, parent, false);

        return new CustomerLedgerListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerLedgerListAdapter.MyViewHolder holder,
                                 final int position) {
        final CustomerLedger mCustomerLedger = filteredCustomerLedgers.get(position);
        if (mCustomerLedger != null) {
            // The name is set only for non-empty particulars; it is trimmed before display.
            if ((mCustomerLedger.getParticulars() != null && !mCustomerLedger.getParticulars().equalsIgnoreCase(""))) {

                holder.tvName.setText(mCustomerLedger.getParticulars().trim());
            }
            holder.layoutDoc.setVisibility(View.GONE);
            // The document section is shown if either the type or the number is non-empty. For
            // example, type "INV" with a null number shows the section with an empty number field.
            if ((mCustomerLedger.getDocType() != null && !mCustomerLedger.getDocType().equalsIgnoreCase("")) ||
                    (mCustomerLedger.getDocNo() != null && !mCustomerLedger.getDocNo().equalsIgnoreCase(""))
            ) {
                holder.layoutDoc.setVisibility(View.VISIBLE);
            } else
                holder.layoutDoc.setVisibility(View.GONE);

            // An absent type or number is cleared to "", so a recycled row does not keep the
            // previous entry's document text.
            if (mCustomerLedger.getDocType() != null && !mCustomerLedger.getDocType().equalsIgnoreCase("")) {
                holder.tvDocType.setText(mCustomerLedger.getDocType().trim());
            } else {
                holder.tvDocType.setText("");
            }
            if (mCustomerLedger.getDocNo() != null && !mCustomerLedger.getDocNo().equalsIgnoreCase("")) {
                holder.tvDocNo.setText(mCustomerLedger.getDocNo().trim());
            } else {
                holder.tvDocNo.setText("");
            }
            // The date is trimmed but not checked for emptiness, and a null date leaves the field
            // as it was.
            if (mCustomerLedger.getDocDate() != null) {
                holder.tvDocDate.setText(mCustomerLedger.getDocDate().trim());
            }
            // A zero balance counts as non-negative and is shown in green; only a negative balance
            // gets colorPrimaryDark.
            if (mCustomerLedger.getClosingBalance() >= 0)
                holder.tvClosing.setTextColor(mActivity.getResources().getColor(R.color.green));
            else
                holder.tvClosing.setTextColor(mActivity.getResources().getColor(R.color.colorPrimaryDark));

            // The displayed text comes from the display string rather than the numeric balance,
            // which sets only the colour; a blank string leaves the text unchanged.
            if (mCustomerLedger.getDisplayClosingBalance() != null && !mCustomerLedger.getDisplayClosingBalance().trim().equalsIgnoreCase(""))
                holder.tvClosing.setText(mCustomerLedger.getDisplayClosingBalance().trim());

            // Credit fills the inward column and debit fills the outward column, each trimmed when
            // non-null.
            if (mCustomerLedger.getCredit() != null) {
                holder.tvInward.setText(mCustomerLedger.getCredit().trim());
            }
            if (mCustomerLedger.getDebit() != null) {
                holder.tvOutward.setText(mCustomerLedger.getDebit().trim());
            }
        }


    }

    @Override
    public int getItemCount() {
        if (filteredCustomerLedgers != null) {
            return filteredCustomerLedgers.size();
        } else {
            return 0;
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMainInner;
        TextView tvName, tvDocType, tvDocNo, tvDocDate, tvOpQty, tvInward, tvOutward, tvClosing;
        LinearLayout layoutDoc;

        MyViewHolder(View view) {
            super(view);
            this.tvClosing = view.findViewById(R.id.tvClosing);
            this.tvName = view.findViewById(R.id.tvName);
            this.layoutDoc = view.findViewById(R.id.layoutDoc);
            this.tvDocType = view.findViewById(R.id.tvDocType);
            this.tvDocNo = view.findViewById(R.id.tvDocNo);
            this.tvDocDate = view.findViewById(R.id.tvDocDate);
            this.tvOpQty = view.findViewById(R.id.tvOpQty);
            // The opening quantity view is hidden once at creation, so binding never has to touch
            // it.
            this.tvOpQty.setVisibility(View.GONE);
            this.tvInward = view.findViewById(R.id.tvInward);
            this.tvOutward = view.findViewById(R.id.tvOutward);
            this.relMainInner = view.findViewById(R.id.relMainInner);
            // The row container is made non-clickable here, once per holder.
            this.relMainInner.setClickable(false);
        }
    }
}
