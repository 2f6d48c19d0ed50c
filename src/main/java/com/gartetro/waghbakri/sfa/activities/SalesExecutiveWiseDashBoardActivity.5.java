package com.gartetro.waghbakri.sfa.activities;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.pojo.DashboardData;

import java.util.ArrayList;

// Holds the dashboard detail list adapter, its row view holder and the name filter used to narrow the list.
public class SalesExecutiveWiseDashBoardActivity extends AppCompatActivity {

    /**
     * The filter always starts from this list, so every query is matched against the full set and
     * never narrows the previous result.
     */
    private ArrayList<DashboardData> filteredDashboardData = new ArrayList<>();

    /**
     * This is the list actually shown and bound. publishResults replaces this reference with the
     * filtered list.
     */
    private ArrayList<DashboardData> mAdapterList = new ArrayList<>();
    private DashboardDetailListAdapter mDashboardDetailListAdapter;

    private String objectName = "";
    private String displayName = "";
    private String filterBy = "";

    public class DashboardDetailListAdapter extends RecyclerView.Adapter<DashboardDetailListAdapter.MyViewHolder> implements Filterable {

        private RetailerFilter mFilter = new RetailerFilter();
        private ClickListener clicklistener = null;

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Rows are read from mAdapterList, so positions refer to the filtered list, not to
            // filteredDashboardData.
            final DashboardData dashboardDetail = (DashboardData) mAdapterList.get(position);

            // filterBy chooses which name is shown: the user name for the distributor role, the
            // party name for the company executive role. If that name is null or blank, or
            // filterBy matches neither role, tvName is left with whatever text it already had.
            if (filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                if (dashboardDetail.getUserName() != null && !dashboardDetail.getUserName().trim().equalsIgnoreCase("")){
                    holder.tvName.setText(dashboardDetail.getUserName().trim());
                }
            } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                if (dashboardDetail.getPartyName() != null && !dashboardDetail.getPartyName().trim().equalsIgnoreCase("")){
                    holder.tvName.setText(dashboardDetail.getPartyName().trim());
                }
            }

            // The amount is hidden first so that a recycled holder shows nothing unless one of the
            // keys below matches and its value is non-null.
            holder.tvAmount.setVisibility(View.GONE);
            // objectName is trimmed and compared case-insensitively against resource strings, and
            // the first match wins. In every branch, a null value hides the amount and zero or a
            // negative value shows as zero.
            if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                    if (dashboardDetail.getTotalCalls() != null) {
                        if (dashboardDetail.getTotalCalls() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(String.valueOf(dashboardDetail.getTotalCalls()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                    if (dashboardDetail.getProductiveCalls() != null) {
                        if (dashboardDetail.getProductiveCalls() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(String.valueOf(dashboardDetail.getProductiveCalls()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                    if (dashboardDetail.getSalesInKg() != null) {
                        if (dashboardDetail.getSalesInKg() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            // Weights always show three decimals, for example 12.5 becomes
                            // "12.500". String.format uses the default locale, so the decimal
                            // separator can differ between devices.
                            String str = String.format("%.3f", dashboardDetail.getSalesInKg());
                            holder.tvAmount.setText(str);
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0.000");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                    if (dashboardDetail.getSalesAmount() != null) {
                        if (dashboardDetail.getSalesAmount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getSalesAmount()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                    if (dashboardDetail.getSalesOrderInKg() != null) {
                        if (dashboardDetail.getSalesOrderInKg() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            String str = String.format("%.3f", dashboardDetail.getSalesOrderInKg());
                            holder.tvAmount.setText(str);
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0.000");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                    if (dashboardDetail.getSalesOrderCount() != null) {
                        if (dashboardDetail.getSalesOrderCount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(dashboardDetail.getSalesOrderCount().toString());
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))) {
                    if (dashboardDetail.getCashInvoice() != null) {
                        if (dashboardDetail.getCashInvoice() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(String.valueOf(dashboardDetail.getCashInvoice()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                    if (dashboardDetail.getCashSales() != null) {
                        if (dashboardDetail.getCashSales() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getCashSales()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                    if (dashboardDetail.getDebitAmount() != null) {
                        if (dashboardDetail.getDebitAmount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getDebitAmount()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                    if (dashboardDetail.getChequeAmount() != null) {
                        if (dashboardDetail.getChequeAmount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getChequeAmount()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                    if (dashboardDetail.getCashCollected() != null) {
                        if (dashboardDetail.getCashCollected() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getCashCollected()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_stock))) {
                    // For stock, the party name is shown whatever filterBy is, and address, type
                    // and amount are all hidden before displayName decides what to show.
                    if (dashboardDetail.getPartyName() != null && !dashboardDetail.getPartyName().trim().equalsIgnoreCase("")) {
                        holder.tvName.setText(dashboardDetail.getPartyName().trim());
                    }
                    holder.tvAddress.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAmount.setVisibility(View.GONE);

                    // displayName picks the kg or packet figure. Any other value leaves the amount
                    // hidden.
                    if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                        if (dashboardDetail.getStockInKGS() != null) {
                            if (dashboardDetail.getStockInKGS() > 0) {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                String str = String.format("%.3f", dashboardDetail.getStockInKGS());
                                holder.tvAmount.setText(str);
                            } else {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                holder.tvAmount.setText("0.000");
                            }
                        } else {
                            holder.tvAmount.setVisibility(View.GONE);
                        }
                    } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                        if (dashboardDetail.getStockInPKTS() != null) {
                            if (dashboardDetail.getStockInPKTS() > 0) {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                // Packet stock is also printed with three decimals, for example 40
                                // becomes "40.000".
                                String str = String.format("%.3f", dashboardDetail.getStockInPKTS());
                                holder.tvAmount.setText(str);
                            } else {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                holder.tvAmount.setText("0.000");
                            }
                        } else {
                            holder.tvAmount.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null or empty.
            if (mAdapterList != null && mAdapterList.size() > 0) {
                return mAdapterList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids change whenever filtering reorders or removes
            // rows.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Matches rows by party name only. The address and type strings stay empty and match only
         * an empty query.
         */
        private class RetailerFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // This reads the full source list, not the currently shown mAdapterList.
                ArrayList<DashboardData> filteredList = filteredDashboardData;

                String name, address, type;
                FilterResults result = new FilterResults();
                ArrayList<DashboardData> nlist = new ArrayList<>(filteredList.size());
                for (int i = 0; i < filteredList.size(); i++) {
                    name = "";
                    address = "";
                    type = "";
                    if (filteredList.get(i).getPartyName() != null && !filteredList.get(i).getPartyName().trim().equalsIgnoreCase("")){
                        name = filteredList.get(i).getPartyName().trim();
                    }

                    // The constraint must be non-null, because toString is called on it. An empty
                    // constraint matches every row, since every string contains "". A row without
                    // a party name matches only an empty constraint. Matching is case-insensitive
                    // and finds substrings anywhere in the name, so "tea" matches "Green Tea
                    // House".
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase()) || address.toLowerCase().contains(constraint.toString().toLowerCase()) || type.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(filteredList.get(i));
                    }
                }

                // values always holds a new list, even when nothing matches.
                result.values = nlist;
                result.count = nlist.size();


                return result;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // The shown list is swapped for the filtered one by reference. The next filter
                // still starts from filteredDashboardData.
                mAdapterList = (ArrayList<DashboardData>) results.values;
                // This goes through the outer field, so mDashboardDetailListAdapter must already
                // point at this adapter before any filter results are published.
                mDashboardDetailListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The holder is its own click handler and reports the clicked view together with its
         * adapter position.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;
            TextView tvAmount;
            TextView tvAddress;
            TextView tvType;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                tvName = view.findViewById(R.id.tvName);
                tvAmount = view.findViewById(R.id.tvAmount);
                // Amount, address and type start hidden. onBindViewHolder reveals the amount only
                // when it has a value to show.
                tvAmount.setVisibility(View.GONE);
                tvAddress = view.findViewById(R.id.tvAddress);
                tvAddress.setVisibility(View.GONE);
                tvType = view.findViewById(R.id.tvType);
                tvType.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                // A click is ignored when no listener is set. getAdapterPosition can return
                // RecyclerView.NO_POSITION while the list is being updated, and that value is
                // passed through unchanged.
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }
    }

}
