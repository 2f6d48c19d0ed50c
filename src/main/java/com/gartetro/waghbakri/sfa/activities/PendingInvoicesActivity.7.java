package com.gartetro.waghbakri.sfa.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import java.util.ArrayList;

public class PendingInvoicesActivity extends AppCompatActivity
		implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

	private PendingInvoicesActivity mActivity;
	private ArrayList<Invoice> salesInvoiceList = null, filteredSalesInvoiceList = null;

	public class SalesInvoiceListAdapter extends RecyclerView.Adapter<SalesInvoiceListAdapter.MyViewHolder> implements Filterable {
		private SalesInvoiceFilter salesInvoiceFilter = new SalesInvoiceFilter();
		private String from = "", type = "";
		private AppCompatActivity mActivity;
		private Utils utils;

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

				// Both icons are hidden once, when the row is created, and onBindViewHolder never
				// shows them.
				ivViewInvoice.setVisibility(View.GONE);
				ivViewAnnexure.setVisibility(View.GONE);
			}
		}

		private SalesInvoiceListAdapter(AppCompatActivity mActivity, String from, ArrayList<Invoice> salesInvoiceList, String type) {
			// The list passed in becomes the activity's filtered list, not an adapter field. The
			// filter always searches the activity's salesInvoiceList, so that field must hold the
			// full set.
			filteredSalesInvoiceList = salesInvoiceList;
			this.from = from;
			this.mActivity = mActivity;
			utils = new Utils();
			this.type = type;
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_invoice, viewGroup, false);
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
			// A null entry still takes a row but leaves it unfilled.
			Invoice salesInvoiceList = filteredSalesInvoiceList.get(position);

			if (salesInvoiceList != null) {

				// An amount is shown only for the sales-invoice type. Otherwise the text is
				// cleared so a recycled row does not keep an earlier amount. For example, 1234.5
				// shows as "₹ 1234.50", formatted in the default locale.
				if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_invoice)))
					if (salesInvoiceList.getSubTotalAmount() != null)
						viewHolder.tvAmount.setText("\u20b9 " + String.format("%.2f", salesInvoiceList.getTotalAmount()));
					else viewHolder.tvAmount.setText("");
				else viewHolder.tvAmount.setText("");

				if (salesInvoiceList.getCustomerName() != null)
					viewHolder.tvRetailerName.setText(salesInvoiceList.getCustomerName().trim());
				if (salesInvoiceList.getInvoiceNumber() != null)
					viewHolder.tvDocNo.setText(salesInvoiceList.getInvoiceNumber().trim());
				if (salesInvoiceList.getInvoiceDate() != null)
					viewHolder.tvDate.setText(salesInvoiceList.getInvoiceDate().trim());
			}
		}

		@Override
		public int getItemCount() {
			// The dashboard shows at most two invoices
			if (filteredSalesInvoiceList != null)
				return (filteredSalesInvoiceList.size() > 2 && from.equalsIgnoreCase("dashboard")) ? 2 : filteredSalesInvoiceList.size();
			else
				return 0;
		}

		@Override
		public Filter getFilter() {
			return salesInvoiceFilter;
		}

		@SuppressWarnings("unchecked")
		private class SalesInvoiceFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence cs) {
				FilterResults results = new FilterResults();

				// The capacity is sized to the full list, the most rows that can match.
				ArrayList<Invoice> FilteredArrList = new ArrayList<>(salesInvoiceList.size());

				for (int i = 0; i < salesInvoiceList.size(); i++) {
					// Concatenating with "" keeps a null field from throwing when it is
					// lower-cased below.
					String saleInvAMt = "" + salesInvoiceList.get(i).getCustomerName();
					String saleInvRtrName = "" + salesInvoiceList.get(i).getSubTotalAmount();
					String saleInvDocNo = "" + salesInvoiceList.get(i).getInvoiceNumber();
					String saleInvDate = "" + salesInvoiceList.get(i).getInvoiceDate();

					// A row matches when any of the four fields contains the query as a
					// case-insensitive substring. An empty query matches every invoice, which
					// restores the full list.
					if (saleInvAMt.toLowerCase().contains(cs.toString().toLowerCase())
							|| saleInvRtrName.toLowerCase().contains(cs.toString().toLowerCase())
							|| saleInvDocNo.toLowerCase().contains(cs.toString().toLowerCase())
							|| saleInvDate.toLowerCase().contains(cs.toString().toLowerCase())) {
						FilteredArrList.add(salesInvoiceList.get(i));
					}
				}

				results.values = FilteredArrList;
				results.count = FilteredArrList.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence cs, FilterResults filterResults) {
				// This runs on the UI thread. It replaces only the shown list, so later searches
				// still start from every invoice.
				filteredSalesInvoiceList = (ArrayList<Invoice>) filterResults.values;
				notifyDataSetChanged();
			}
		}
	}
}
