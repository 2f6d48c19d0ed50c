package com.gartetro.waghbakri.sfa.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.pojo.DashboardData;

import java.util.ArrayList;

public class SalesExecutiveWiseDashBoardActivity extends AppCompatActivity {
    private ArrayList<DashboardData> filteredDashboardData = new ArrayList<>();

    private ArrayList<DashboardData> mAdapterList = new ArrayList<>();

    private String objectName = "", displayName = "";

    /**
     * This is an inner, non-static class because it calls the activity's getString and writes to
     * the activity's list fields.
     */
    public class DashboardDetailListAdapter extends RecyclerView.Adapter<DashboardDetailListAdapter.MyViewHolder> implements Filterable {

            class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                TextView tvName,tvAmount,tvAddress,tvType;
                MyViewHolder(View view) {
                    super(view);
                    view.setOnClickListener(this);
                    tvName = (TextView)view.findViewById(R.id.tvName);
                    tvAmount = (TextView)view.findViewById(R.id.tvAmount);
                    tvAddress = (TextView)view.findViewById(R.id.tvAddress);
                    tvType = (TextView)view.findViewById(R.id.tvType);
                    // Only tvName stays visible in this list. The other three views in the shared
                    // row layout are hidden.
                    tvAmount.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    tvType.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View view) {
                    // Clicks are ignored until a listener is set. getAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or relaid out.
                    if (clicklistener != null) clicklistener.onClick(view, getAdapterPosition());

                }
            }

            private RetailerFilter mFilter = new RetailerFilter();
            private ClickListener clicklistener = null;

            // Keeps only the rows whose value for the selected dashboard object is positive.
            DashboardDetailListAdapter(ArrayList<DashboardData> dashboardDataArrayList) {
                    // This stores the caller's list in the activity's own field rather than
                    // copying it, so both refer to the same list. mAdapterList is replaced on
                    // every construction.
                    filteredDashboardData = dashboardDataArrayList;
                    mAdapterList = new ArrayList<>();
                for (int i = 0; i < filteredDashboardData.size(); i++) {
                    // A null or blank objectName matches no key, so the adapter starts empty.
                    if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                        // objectName is trimmed and compared without case, but the resource
                        // strings are not trimmed. The first key that matches decides which field
                        // is tested.
                        if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                            // The null check must come before the comparison, because unboxing a
                            // null value for > 0 throws a NullPointerException. A zero or negative
                            // value also leaves the row out.
                            if (filteredDashboardData.get(i).getTotalCalls() != null && filteredDashboardData.get(i).getTotalCalls() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                            if (filteredDashboardData.get(i).getProductiveCalls() != null && filteredDashboardData.get(i).getProductiveCalls() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                            if (filteredDashboardData.get(i).getSalesInKg() != null && filteredDashboardData.get(i).getSalesInKg() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                            if (filteredDashboardData.get(i).getSalesAmount() != null && filteredDashboardData.get(i).getSalesAmount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                            if (filteredDashboardData.get(i).getSalesOrderInKg() != null && filteredDashboardData.get(i).getSalesOrderInKg() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                            if (filteredDashboardData.get(i).getSalesOrderCount() != null && filteredDashboardData.get(i).getSalesOrderCount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))) {
                            if (filteredDashboardData.get(i).getCashInvoice() != null && filteredDashboardData.get(i).getCashInvoice() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                            if (filteredDashboardData.get(i).getCashSales() != null && filteredDashboardData.get(i).getCashSales() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                            if (filteredDashboardData.get(i).getDebitAmount() != null && filteredDashboardData.get(i).getDebitAmount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                            if (filteredDashboardData.get(i).getChequeAmount() != null && filteredDashboardData.get(i).getChequeAmount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                            if (filteredDashboardData.get(i).getCashCollected() != null && filteredDashboardData.get(i).getCashCollected() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_stock))) {
                            // Stock rows are chosen by displayName as well. If displayName matches
                            // neither stock label, no row is kept even when the stock values are
                            // positive.
                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))
                                    && filteredDashboardData.get(i).getStockInKGS() != null && filteredDashboardData.get(i).getStockInKGS() > 0) {
                                        mAdapterList.add(filteredDashboardData.get(i));
                            } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))
                                    && filteredDashboardData.get(i).getStockInPKTS() != null && filteredDashboardData.get(i).getStockInPKTS() > 0) {
                                        mAdapterList.add(filteredDashboardData.get(i));
                            }
                        }
                    }
                }
            }

            @Override
            public DashboardDetailListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The parent supplies layout params, and attachToRoot is false because
                // RecyclerView attaches the row itself. Passing true would throw.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_item, parent, false);
                return new MyViewHolder(v);
            }

    }


}
