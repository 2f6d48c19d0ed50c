package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.sfa.pojo.Invoice;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * Lists the unsubmitted, undeleted documents of one document type, and lets each one be viewed,
 * posted or deleted.
 */
public class PendingInvoicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {
	
	/**
	 * salesInvoiceList is rebuilt by each load. filteredSalesInvoiceList is the list that view,
	 * post and delete read positions from.
	 */
	private ArrayList<Invoice> salesInvoiceList = null, filteredSalesInvoiceList = null;
	private SalesInvoiceListAdapter salesInvoiceListAdapter;
	
	private EditText edtSearch;
	private View viewSearch;
	private TextView  tvNoDataFound;
	
	/**
	 * The document type code; every InvoiceMaster query here filters InvoiceType by it.
	 */
	private String documentCode = "";
	
	private PendingInvoicesActivity mActivity;
	
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	private InvoiceHolderProcessing mInvoiceHolderProcessing;
	private RecyclerView listMyRetailers;
	
	
	
	/**
	 * Opens the detail screen for the row at pos. It does nothing when the list is empty or the
	 * row has no entry number.
	 */
	private void viewDocument(int pos, String type) {
		if (filteredSalesInvoiceList != null && filteredSalesInvoiceList.size()>0 && filteredSalesInvoiceList.get(pos) != null && filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber() != null && !filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
			Intent salesInvoiceDetailIntent = new Intent(mActivity, SalesInvoiceDetailActivity.class);
			salesInvoiceDetailIntent.putExtra("SalesInvoiceId", filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber());
			// The type picks the "type" extra. A type that matches none of the labels still opens
			// SalesInvoiceDetailActivity, just with no "type" extra.
			if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_invoice)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_sales_invoice));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_order)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_sales_order));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_replacement)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_replacement));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_sales_return)))
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_sales_return));
			else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(mActivity.getString(R.string.lbl_goods_issue))) {
				// The intent is replaced here, so the SalesInvoiceId extra is dropped. A goods
				// issue goes to its own screen, keyed by GoodsIssueId.
				salesInvoiceDetailIntent = new Intent(mActivity, GoodsIssueDetailActivity.class);
				salesInvoiceDetailIntent.putExtra("GoodsIssueId", filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber());
				salesInvoiceDetailIntent.putExtra("type", mActivity.getString(R.string.lbl_goods_issue));
			}
			
			mActivity.startActivity(salesInvoiceDetailIntent);
		}
	}
	
	
	
	
	
	
	/**
	 * Opens the post dialog for the row at pos, only if its document is still pending in the
	 * database.
	 */
	private void postDocument(int pos) {
		if (filteredSalesInvoiceList != null && filteredSalesInvoiceList.size()>0 && filteredSalesInvoiceList.get(pos) != null && filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber() != null && !filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
			
			DataHolder invoiceMasterDataHolder = null;
			// The row is read again, so the post dialog opens only while the document is still
			// unsubmitted, not deleted and of the current documentCode.
			invoiceMasterDataHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND InvoiceId ='" + filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim() + "' AND InvoiceType ='" + documentCode + "'");
			
			if (invoiceMasterDataHolder != null && invoiceMasterDataHolder.getmRow().size()>0)
				openPostDialog(invoiceMasterDataHolder);
			
		}
	}
	
	
	
	
	
	
	
	/**
	 * Flags the document at pos as deleted, then closes the given dialog and reloads the list.
	 */
	private void deleteDocument(int pos, Dialog dialog) {
		if (filteredSalesInvoiceList != null && filteredSalesInvoiceList.size()>0 && filteredSalesInvoiceList.get(pos) != null && filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber() != null && !filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim().equalsIgnoreCase("")) {
			
			DataHolder invoiceMasterDataHolder = null;
			// The same re-read as in posting, so only a pending, undeleted document of this type
			// gets flagged.
			invoiceMasterDataHolder = WBTea.mDBAdapter.read("SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND InvoiceId ='" + filteredSalesInvoiceList.get(pos).getInvoiceEntryNumber().trim() + "' AND InvoiceType ='" + documentCode + "'");
			
			if (invoiceMasterDataHolder != null && invoiceMasterDataHolder.getmRow().size()>0) {
				// Documents are soft-deleted by flagging IsDelete
				if (WBTea.mDBAdapter.update("InvoiceMaster",
						new String[]{"IsDelete"},
						new String[]{"true"},
						"InvoiceId=?",
						new String[]{((String) ((LinkedHashMap) invoiceMasterDataHolder.getmRow().get(0)).get("InvoiceId"))}) != -1) {
					
					Toast.showShortToast(mActivity, "Document Deleted Successfully");
					dialog.dismiss();
					// The list is reloaded through the delayed task, so the deleted row drops out
					// of it.
					new PendingInvoiceProcessing().execute();
				}

			}
		}
	}
	
	
	
	
	
	
	/**
	 * Reads the pending documents of the current documentCode into Invoice objects on a worker
	 * thread. It then sorts them and binds them on the UI thread.
	 */
	private class InvoiceHolderProcessing extends AsyncTask<Void, Void, Boolean> {
		private CustomLoaderDialog mCustomLoaderDialog;
		
		protected void onPreExecute() {
			mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
			mCustomLoaderDialog.show(false);
		}
		
		protected Boolean doInBackground(Void... params) {
			// Unlike the post and delete lookups, the list also requires IsValid = 'true'.
			String invoiceMasterQry = "SELECT * FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true' AND InvoiceType ='" + documentCode + "'";
			DataHolder invoiceMasterDataHolder = WBTea.mDBAdapter.read(invoiceMasterQry);
			// Each run builds a new list, so a reload never adds to rows from an earlier load.
			salesInvoiceList = new ArrayList<>();
			
			if (invoiceMasterDataHolder != null && invoiceMasterDataHolder.getmRow() != null && invoiceMasterDataHolder.getmRow().size()>0) {
				for (int m_pos=0; m_pos<invoiceMasterDataHolder.getmRow().size(); m_pos++) {
					Invoice mInvoice = new Invoice();
					LinkedHashMap row = (LinkedHashMap) invoiceMasterDataHolder.getmRow().get(m_pos);
					
					// A blank InvoiceId is stored as "", and viewDocument, postDocument and
					// deleteDocument ignore such rows.
					if (row.get("InvoiceId") != null && !String.valueOf(row.get("InvoiceId")).trim().equalsIgnoreCase("")) {
						mInvoice.setInvoiceEntryNumber(String.valueOf(row.get("InvoiceId")).trim());
					} else {
						mInvoice.setInvoiceEntryNumber("");
					}

//				    InvoiceType
					if (row.get("InvoiceType") != null && !String.valueOf(row.get("InvoiceType")).trim().equalsIgnoreCase("")) {
						mInvoice.setInvoiceType(String.valueOf(row.get("InvoiceType")).trim());
					} else {
						mInvoice.setInvoiceType("");
					}
					
					if (row.get("EntryDate") != null && !String.valueOf(row.get("EntryDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setEntryDate(String.valueOf(row.get("EntryDate")).trim());
					} else {
						mInvoice.setEntryDate("");
					}
					
					// Submitted documents show the final invoice number, others the provisional one
					if (row.get("IsSubmit") != null && !String.valueOf(row.get("IsSubmit")).trim().equalsIgnoreCase("")) {
						// Boolean.parseBoolean treats anything other than "true" (in any case) as
						// false, so such rows show the provisional number.
						if (Boolean.parseBoolean(String.valueOf(row.get("IsSubmit")).trim())) {
							if (row.get("InvoiceNumber") != null && !String.valueOf(row.get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
								mInvoice.setInvoiceNumber(String.valueOf(row.get("InvoiceNumber")).trim());
							} else {
								mInvoice.setInvoiceNumber("");
							}
						} else {
							if (row.get("ProvisionalInvoiceNo") != null && !String.valueOf(row.get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
								mInvoice.setInvoiceNumber(String.valueOf(row.get("ProvisionalInvoiceNo")).trim());
							} else {
								mInvoice.setInvoiceNumber("");
							}
						}
					} else {
						if (row.get("ProvisionalInvoiceNo") != null && !String.valueOf(row.get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
							mInvoice.setInvoiceNumber(String.valueOf(row.get("ProvisionalInvoiceNo")).trim());
						} else {
							mInvoice.setInvoiceNumber("");
						}
					}
					
					if (row.get("InvoiceDate") != null && !String.valueOf(row.get("InvoiceDate")).trim().equalsIgnoreCase("")) {
						// Dates are kept as the trimmed stored text, with "" when missing.
						mInvoice.setInvoiceDate(String.valueOf(row.get("InvoiceDate")).trim());
					} else {
						mInvoice.setInvoiceDate("");
					}
					
					if (row.get("CreatedDate") != null && !String.valueOf(row.get("CreatedDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setCreatedDate(String.valueOf(row.get("CreatedDate")).trim());
						try {
							mInvoice.setSortingDate(WBTea.sdf_date_time.parse(mInvoice.getCreatedDate().trim()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						mInvoice.setCreatedDate("");
						// With no CreatedDate, the load time is used as the sorting date, so such
						// rows count as the newest.
						mInvoice.setSortingDate(Calendar.getInstance().getTime());
					}
					
					if (row.get("VendorPartyId") != null && !String.valueOf(row.get("VendorPartyId")).trim().equalsIgnoreCase("")) {
						// A missing party id becomes -1. A value that is present but not numeric
						// makes Integer.parseInt throw.
						mInvoice.setVendorPartyId(Integer.parseInt(String.valueOf(row.get("VendorPartyId")).trim()));
					} else {
						mInvoice.setVendorPartyId(-1);
					}
					
					if (row.get("VendorPartyName") != null && !String.valueOf(row.get("VendorPartyName")).trim().equalsIgnoreCase("")) {
						mInvoice.setVendorName(String.valueOf(row.get("VendorPartyName")).trim());
					} else {
						mInvoice.setVendorName("");
					}
					
					if (row.get("PackingSlipNo") != null && !String.valueOf(row.get("PackingSlipNo")).trim().equalsIgnoreCase("")) {
						mInvoice.setPackingSlipNo(String.valueOf(row.get("PackingSlipNo")).trim());
					} else {
						mInvoice.setPackingSlipNo("");
					}
					
					if (row.get("PackingSlipDate") != null && !String.valueOf(row.get("PackingSlipDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setPackingSlipDate(String.valueOf(row.get("PackingSlipDate")).trim());
					} else {
						mInvoice.setPackingSlipDate("");
					}
					
					if (row.get("TransportModeId") != null && !String.valueOf(row.get("TransportModeId")).trim().equalsIgnoreCase("")) {
						// TransportModeId is stored as text in the transport mode field.
						mInvoice.setTransportMode(String.valueOf(row.get("TransportModeId")).trim());
					} else {
						mInvoice.setTransportMode("");
					}
					
					if (row.get("PaymentDueDate") != null && !String.valueOf(row.get("PaymentDueDate")).trim().equalsIgnoreCase("")) {
						mInvoice.setPaymentDueDate(String.valueOf(row.get("PaymentDueDate")).trim());
					} else {
						mInvoice.setPaymentDueDate("");
					}
					
					if (row.get("CustomerPartyId") != null && !String.valueOf(row.get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
						// Same rule as the vendor id: -1 when absent.
						mInvoice.setCustomerPartyId(Integer.parseInt(String.valueOf(row.get("CustomerPartyId")).trim()));
					} else {
						mInvoice.setCustomerPartyId(-1);
					}
					
					if (row.get("CustomerPartyName") != null && !String.valueOf(row.get("CustomerPartyName")).trim().equalsIgnoreCase("")) {
						mInvoice.setCustomerName(String.valueOf(row.get("CustomerPartyName")).trim());
					} else {
						mInvoice.setCustomerName("");
					}
					
					if (row.get("SubTotalAmount") != null && !String.valueOf(row.get("SubTotalAmount")).trim().equalsIgnoreCase("")) {
						// Missing amounts read as 0.0, and any present text must parse as a
						// double.
						mInvoice.setSubTotalAmount(Double.parseDouble(String.valueOf(row.get("SubTotalAmount")).trim()));
					} else {
						mInvoice.setSubTotalAmount(0.0);
					}
					
					if (row.get("TotalAmount") != null && !String.valueOf(row.get("TotalAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setTotalAmount(Double.parseDouble(String.valueOf(row.get("TotalAmount")).trim()));
					} else {
						mInvoice.setTotalAmount(0.0);
					}
					
					if (row.get("DiscountAmount") != null && !String.valueOf(row.get("DiscountAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setDiscountAmount(Double.parseDouble(String.valueOf(row.get("DiscountAmount")).trim()));
					} else {
						mInvoice.setDiscountAmount(0.0);
					}
					
					if (row.get("TaxableAmount") != null && !String.valueOf(row.get("TaxableAmount")).trim().equalsIgnoreCase("")) {
						mInvoice.setTaxableAmount(Double.parseDouble(String.valueOf(row.get("TaxableAmount")).trim()));
					} else {
						mInvoice.setTaxableAmount(0.0);
					}
					
					salesInvoiceList.add(mInvoice);
				}
			}
			return true;
		}
		
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The task reference is cleared once the load has finished.
				mInvoiceHolderProcessing = null;
				if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
					mCustomLoaderDialog.hide();
				if(mSwipeRefreshLayout != null)
					mSwipeRefreshLayout.setRefreshing(false);
				
				if (salesInvoiceList != null && salesInvoiceList.size() > 0) {
					// Newest documents first
					Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
						@Override
						public int compare(Invoice invoiceLHS, Invoice invoiceRHS) {
							// Sorts newest first by sorting date. Rows without a CreatedDate were
							// given the load time, so they come out on top.
							return invoiceLHS.getSortingDate().after(invoiceRHS.getSortingDate()) ? -1 : 1;
						}
					});
					
					// The adapter's labels come from the documentCode; for example, the sales
					// order code gives sales order labels.
					if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_invoice_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_sales_invoice), salesInvoiceList, getString(R.string.lbl_sales_invoice));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_sales_order_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_sales_order), salesInvoiceList, getString(R.string.lbl_sales_order));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_replacement_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_replacement), salesInvoiceList, getString(R.string.lbl_replacement));
					}
					else if (documentCode != null && !documentCode.equalsIgnoreCase("") && documentCode.equalsIgnoreCase(mActivity.getString(R.string.lbl_code_goods_issue_type))) {
						salesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, getString(R.string.lbl_goods_issue), salesInvoiceList, getString(R.string.lbl_goods_issue));
					}
					
					listMyRetailers.setAdapter(salesInvoiceListAdapter);
					salesInvoiceListAdapter.notifyDataSetChanged();
				} else {
					// With no rows, the search box and the list are hidden and only the no-data
					// message shows.
					tvNoDataFound.setVisibility(View.VISIBLE);
					edtSearch.setVisibility(View.GONE);
					viewSearch.setVisibility(View.GONE);
					listMyRetailers.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	
	
	
	
	// Waits briefly, then reloads the pending list
	private class PendingInvoiceProcessing extends AsyncTask<Void, Void, Boolean> {
		
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected Boolean doInBackground(Void... params) {
			try {
				Thread.currentThread();
				// Waits 300 ms off the UI thread before reloading. An interruption is only logged,
				// and the reload still happens.
				Thread.sleep(300);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return true;
		}
		
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			// Runs on the UI thread after the pause and reloads with the current documentCode.
			getPendingInvoiceList(documentCode);
		}
	}
	
	
	
	
	
}
