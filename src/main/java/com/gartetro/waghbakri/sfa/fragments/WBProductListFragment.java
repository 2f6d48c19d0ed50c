/*
 * Lists product stock for the host LocationWiseStockActivity, taking rows straight from one of the
 * host's two lists: mWBProduct when the productType argument is 0, mCPProduct when it is 1.
 * newInstance packs productType and displayName into the arguments. onViewCreated reads them,
 * sorts the chosen host list in place by sort order, attaches the adapter and writes a total under
 * the list. The adapter binds each row's name, batch and stock and opens
 * ProductInformationActivity from the row's info icon. Its filter matches name or batch text
 * against the host's full list and swaps the adapter's rows.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.LocationWiseStockActivity;
import com.gartetro.waghbakri.sfa.activities.ProductInformationActivity;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WBProductListFragment extends Fragment implements Constants
{
	private EditText									edtSearch;
	private RecyclerView								listData;
	private LinearLayout								layoutTotal;
	private TextView									tvNoDataFound,tvTotal;
	private RelativeLayout								relMain;

	/**
	 * Host whose mWBProduct and mCPProduct lists are displayed and sorted directly, not copied.
	 */
	private LocationWiseStockActivity 					mActivity;
	private DistributorLocationWiseProductListAdapter 	distributorLocationWiseProductListAdapter;
	private Utils 										utils;
	private Bundle 										bundle;
	/**
	 * 0 selects the WB list and 1 the CP list; any other value shows only the no-data message,
	 * though the filter treats any non-zero value as CP.
	 */
	private Integer 									productType = 0;
	/**
	 * Running sums, reset to zero before each total is computed.
	 */
	private Double totalKG					= 0D,totalPack				= 0D;

	/**
	 * Compared with the KG and PKTS labels to choose which total a productType 0 list shows.
	 */
	private String displayName ="";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_common_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		mActivity = (LocationWiseStockActivity) getActivity();
		utils = new Utils();

		findViews(view);

		// With no arguments nothing below runs, so every view keeps the layout's default
		// visibility.
		bundle = getArguments();

		if(bundle != null)
		{
			if (bundle.containsKey("productType"))
			{
				productType = bundle.getInt("productType");

				// A null or empty displayName keeps the default empty text.
				if(bundle.containsKey("displayName") && bundle.getString("displayName") != null && !bundle.getString("displayName").equalsIgnoreCase(""))
				{
					displayName= bundle.getString("displayName");
				}

				if (productType == 0)
				{
					tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_wb_products_stock_found));

					if (mActivity.mWBProduct != null && mActivity.mWBProduct.size() > 0)
					{
						// Sorting mutates the host's list, so the host and the filter, which reads
						// the same list, see this order too.
						Collections.sort(mActivity.mWBProduct, new Comparator<DashboardDetailData>()
						{
							@Override
							public int compare(DashboardDetailData data1, DashboardDetailData data2)
							{
								// Ascending by sort order. Items without a sort order are placed
								// first.
								if (data1.getSortOrder() == null || data2.getSortOrder() == null)
									return (data1.getSortOrder() == null ? 0 : 1) - (data2.getSortOrder() == null ? 0 : 1);
								// For sort orders 3, null and 1 the result is null, 1, 3; two
								// nulls compare equal, so Collections.sort keeps their existing
								// relative order.
								return data1.getSortOrder().compareTo(data2.getSortOrder());
							}
						});

						tvNoDataFound.setVisibility(View.GONE);
						relMain.setVisibility(View.VISIBLE);
						listData.setVisibility(View.VISIBLE);

						// Layout manager, animator and adapter are set only when there are rows to
						// show.
						LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity);

						listData.setLayoutManager(linearLayoutManager1);
						listData.setItemAnimator(new DefaultItemAnimator());
						// The adapter keeps the host's list itself as its rows.
						distributorLocationWiseProductListAdapter = new DistributorLocationWiseProductListAdapter(mActivity.mWBProduct);
						listData.setAdapter(distributorLocationWiseProductListAdapter);
						distributorLocationWiseProductListAdapter.notifyDataSetChanged();


						// KG example: kg stocks 1.5, null and 2.25 sum to 3.75 and show as "3.750
						// (KG)"; null entries are skipped.
						if(displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg)))
						{
							totalKG= 0D;
							for (int i = 0; i < mActivity.mWBProduct.size(); i++)
							{
								if(mActivity.mWBProduct.get(i).getKgStock() != null)
								{
									totalKG += mActivity.mWBProduct.get(i).getKgStock();
								}
							}

							tvTotal.setText(String.format("%.3f", totalKG) +" (KG)");
						}

						if(displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts)))
						{
							totalPack= 0D;
							for (int i = 0; i < mActivity.mWBProduct.size(); i++)
							{
								if(mActivity.mWBProduct.get(i).getPackStock() != null)
								{
									totalPack += mActivity.mWBProduct.get(i).getPackStock();
								}
							}

							tvTotal.setText(String.format("%.3f", totalPack)+" (PKTS)");
						}

						// The total row is shown even when displayName matched neither label, in
						// which case tvTotal keeps its layout text.
						layoutTotal.setVisibility(View.VISIBLE);
					}

					else
					{
						tvNoDataFound.setVisibility(View.VISIBLE);

						relMain.setVisibility(View.GONE);
						listData.setVisibility(View.GONE);
					}
				}

				else if (productType == 1)
				{
					// The message text is set before the list check, so the empty branch shows the
					// CP wording.
					tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_cp_products_stock_found));
					if (mActivity.mCPProduct != null && mActivity.mCPProduct.size() > 0)
					{
						Collections.sort(mActivity.mCPProduct, new Comparator<DashboardDetailData>()
						{
							@Override
							public int compare(DashboardDetailData data1, DashboardDetailData data2)
							{
								if (data1.getSortOrder() == null || data2.getSortOrder() == null)
									return (data1.getSortOrder() == null ? 0 : 1) - (data2.getSortOrder() == null ? 0 : 1);
								return data1.getSortOrder().compareTo(data2.getSortOrder());
							}
						});

						tvNoDataFound.setVisibility(View.GONE);
						relMain.setVisibility(View.VISIBLE);
						listData.setVisibility(View.VISIBLE);

						LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity);

						listData.setLayoutManager(linearLayoutManager1);
						listData.setItemAnimator(new DefaultItemAnimator());
						distributorLocationWiseProductListAdapter = new DistributorLocationWiseProductListAdapter(mActivity.mCPProduct);
						listData.setAdapter(distributorLocationWiseProductListAdapter);
						distributorLocationWiseProductListAdapter.notifyDataSetChanged();

						// CP lists always total packets, whatever displayName is.
						totalPack= 0.0;
						for (int i = 0; i < mActivity.mCPProduct.size(); i++)
						{
							if(mActivity.mCPProduct.get(i).getPackStock() != null)
							{
								totalPack += mActivity.mCPProduct.get(i).getPackStock();
							}
						}

						tvTotal.setText(String.format("%.3f", totalPack)+" (PKTS)");
						layoutTotal.setVisibility(View.VISIBLE);
					}

					else
					{
						tvNoDataFound.setVisibility(View.VISIBLE);

						relMain.setVisibility(View.GONE);
						listData.setVisibility(View.GONE);
					}
				}

				else
				{
					// For an unknown productType the no-data text is not set here, so it shows
					// whatever the layout holds.
					tvNoDataFound.setVisibility(View.VISIBLE);

					relMain.setVisibility(View.GONE);
					listData.setVisibility(View.GONE);
				}
			}

			else
			{
				// Reached only for arguments without productType, which newInstance always
				// supplies.
				tvNoDataFound.setVisibility(View.VISIBLE);

				relMain.setVisibility(View.GONE);
				listData.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * productType is unboxed by putInt, so passing null throws NullPointerException.
	 */
	public static WBProductListFragment newInstance(Integer productType, String displayName)
	{
		Bundle bundle = new Bundle();

		bundle.putInt("productType", productType);
		bundle.putString("displayName", displayName);

		WBProductListFragment fragment = new WBProductListFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	private void findViews(View view)
	{
		// Swipe refresh, the search field and the add button are all switched off, leaving a
		// read-only list.
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
		swipeRefreshLayout.setEnabled(false);

		edtSearch		= (EditText) view.findViewById(R.id.edtSearch);
		edtSearch.setVisibility(View.GONE);

		relMain					= (RelativeLayout) view.findViewById(R.id.relMain);
		listData				= (RecyclerView) view.findViewById(R.id.listData);
		layoutTotal				= (LinearLayout) view.findViewById(R.id.layoutTotal);

		FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.fabAdd);
		fabAdd.setVisibility(View.GONE);

		tvNoDataFound	= (TextView) view.findViewById(R.id.tvNoDataFound);

		tvTotal				=	 (TextView) view.findViewById(R.id.tvTotal);
	}

	/**
	 * Binds DashboardDetailData rows into list_item_product_list_van. filteredProductList starts
	 * as the host's list and is replaced by the result list on each filter run.
	 */
	public class DistributorLocationWiseProductListAdapter extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable
	{
		private LocationFilter mFilter = new LocationFilter();
		private ClickListener clicklistener = null;
		private ArrayList<DashboardDetailData> filteredProductList = null;

		DistributorLocationWiseProductListAdapter(ArrayList<DashboardDetailData> productList)
		{
			filteredProductList			= productList;
		}

		/**
		 * Hides the add button and the KG and pack editors, so the shared row layout shows only
		 * product, batch and stock.
		 */
		class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		{
			TextView tvProductName,tvBatchNoValue,tvExpiryDateValue,tvBatchQtyValue,tvBaseUnitName,tvAdd,tvPackSizeName,tvLast3MonthSalesValue;
			RelativeLayout relKgSize,relPackSize;
			ImageView ivKgQtyMinus,ivKgQtyPlus,ivPackQtyMinus,ivPackQtyPlus,ivInformation;
			TextView edtKgQty,edtPackQty;

			MyViewHolder(final View view)
			{

				super(view);
				view.setOnClickListener(this);

				tvProductName			= (TextView) view.findViewById(R.id.tvProductName);
				tvBatchNoValue			= (TextView) view.findViewById(R.id.tvBatchNoValue);
				tvExpiryDateValue		= (TextView) view.findViewById(R.id.tvExpiryDateValue);
				tvBatchQtyValue			= (TextView) view.findViewById(R.id.tvBatchQtyValue);
				tvBaseUnitName			= (TextView) view.findViewById(R.id.tvBaseUnitName);
				tvPackSizeName			= (TextView) view.findViewById(R.id.tvPackSizeName);
				tvLast3MonthSalesValue	= (TextView) view.findViewById(R.id.tvLast3MonthSalesValue);
				tvAdd					= (TextView) view.findViewById(R.id.tvAdd);
				tvAdd.setVisibility(View.GONE);

				relKgSize				= (RelativeLayout) view.findViewById(R.id.relKgSize);
				relKgSize.setVisibility(View.GONE);

				relPackSize				= (RelativeLayout) view.findViewById(R.id.relPackSize);
				relPackSize.setVisibility(View.GONE);

				ivKgQtyMinus			= (ImageView) view.findViewById(R.id.ivKgQtyMinus);
				ivKgQtyPlus				= (ImageView) view.findViewById(R.id.ivKgQtyPlus);
				ivPackQtyMinus			= (ImageView) view.findViewById(R.id.ivPackQtyMinus);
				ivPackQtyPlus			= (ImageView) view.findViewById(R.id.ivPackQtyPlus);
				ivInformation			= (ImageView) view.findViewById(R.id.ivInformation);

				edtKgQty				= (TextView) view.findViewById(R.id.edtKgQty);
				edtPackQty				= (TextView) view.findViewById(R.id.edtPackQty);
				ivInformation			= (ImageView) view.findViewById(R.id.ivInformation);
			}

			/**
			 * Row taps reach the outer listener only when clicklistener is set, and
			 * getAdapterPosition passes the row's current position.
			 */
			@Override
			public void onClick(View v)
			{
				if (clicklistener != null)
				{
					clicklistener.onClick(v, getAdapterPosition());
				}
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View itemView;
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_list_van, parent, false);
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position)
		{
			// Each text is set in both branches because a recycled holder would otherwise keep the
			// previous row's text.
			if (filteredProductList.get(position).getProductName() != null && !filteredProductList.get(position).getProductName().trim().equalsIgnoreCase(""))
				holder.tvProductName.setText(filteredProductList.get(position).getProductName());
			else
				holder.tvProductName.setText("");

			if (filteredProductList.get(position).getBatchNo() != null && !filteredProductList.get(position).getBatchNo().trim().equalsIgnoreCase(""))
				holder.tvBatchNoValue.setText("Batch : " +filteredProductList.get(position).getBatchNo());
			else
				holder.tvBatchNoValue.setText("");

			holder.tvExpiryDateValue.setVisibility(View.GONE);

			// Stock text needs both values; for example, 12.5 KG and 40 packs show as "Stock (KG)
			// : 12.500" and "Stock (PKTS) : 40.000" on two lines.
			if (filteredProductList.get(position).getKgStock() != null && filteredProductList.get(position).getPackStock() != null)
				holder.tvBatchQtyValue.setText("Stock (KG) : " + String.format("%.3f",filteredProductList.get(position).getKgStock())+"\nStock (PKTS) : " + String.format("%.3f",(filteredProductList.get(position).getPackStock())));
			else
				holder.tvBatchQtyValue.setText("");

			// The listener uses the position this row was bound with and is replaced on every
			// bind.
			holder.ivInformation.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(filteredProductList != null && filteredProductList.size() > 0 && filteredProductList.get(position)!=null)
					{
						String batchNo ="";
						if(filteredProductList.get(position).getBatchNo() != null && !filteredProductList.get(position).getBatchNo().trim().equalsIgnoreCase(""))
						{
							// Scheme code is the part after the ':' in the batch number
							if(filteredProductList.get(position).getBatchNo().contains(":"))
							{
								// For "B12:SC7" this yields "SC7", and for "A:B:C" it yields "B".
								// "B12:" splits to a single element, so batchNo stays empty.
								String []str = filteredProductList.get(position).getBatchNo().trim().split(":");

								if(str.length > 1)
									batchNo = str[1];
							}
							else
							{
								// Without a colon, the whole batch number is passed.
								batchNo = filteredProductList.get(position).getBatchNo();
							}
						}

						Intent intent = new Intent(mActivity, ProductInformationActivity.class);
						// Both extras are always put; ERPSchemeCode is empty when the batch is
						// blank.
						intent.putExtra("productID", filteredProductList.get(position).getProductId());
						intent.putExtra("ERPSchemeCode", batchNo);
						startActivity(intent);
					}
				}
			});
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are positions, so they change whenever the filter replaces the list.
			return position;
		}

		@Override
		public int getItemCount()
		{
			return filteredProductList.size();
		}

		@Override
		public Filter getFilter()
		{
			return mFilter;
		}

		private class LocationFilter extends Filter
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				final FilterResults results = new FilterResults();
				final ArrayList<DashboardDetailData> filterArray;

				// Filtering always starts from the host's full list, not the current rows, so each
				// new constraint is applied afresh rather than narrowing the last result.
				if (productType == 0)
					filterArray		= mActivity.mWBProduct;
				else
					filterArray			= mActivity.mCPProduct;

				// performFiltering runs on the Filter's worker thread; results reach the adapter
				// only in publishResults on the UI thread.
				final ArrayList<DashboardDetailData> list	= new ArrayList<DashboardDetailData>(filterArray.size());
				String productName, batchNo;

				for (int i = 0; i < filterArray.size(); i++)
				{
					// Concatenating with "" turns a null name or batch into the text "null", so it
					// is matched as that word; constraint must not be null.
					productName = "" + filterArray.get(i).getProductName();
					batchNo = "" + filterArray.get(i).getBatchNo();

					// Case-insensitive substring match on either field: "sc7" matches batch
					// "B12:SC7", and an empty constraint matches every row.
					if (productName.toLowerCase().contains(constraint.toString().toLowerCase()) || batchNo.toLowerCase().contains(constraint.toString().toLowerCase()))
					{
						list.add(filterArray.get(i));
					}
				}

				results.values = list;
				results.count = list.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				// The rows are swapped, then the refresh goes through the fragment's adapter field
				// rather than this adapter instance directly.
				filteredProductList = (ArrayList<DashboardDetailData>) results.values;
				distributorLocationWiseProductListAdapter.notifyDataSetChanged();
			}
		}
	}
}
