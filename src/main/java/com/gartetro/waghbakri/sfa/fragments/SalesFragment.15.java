package com.gartetro.waghbakri.sfa.fragments;

import android.os.AsyncTask;
import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.SalesInvoiceListAdapter;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/*
 * Holds a background task that loads recent sales documents of one type from the
 * local database, builds their invoice entries, and then shows the matching sales
 * card and list once loading has finished.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private CardView cardSalesInvoice, cardSalesOrder, cardReplacement, cardReturn;
    private RecyclerView listReplacement, listReturn, listSalesOrder, listSalesInvoice;

    /**
     * Each list stays null until a load for its type returns rows. The background task writes
     * these fields, and onPostExecute reads them.
     */
    private ArrayList<Invoice> salesInvoiceList = null, salesOrderList = null, replacementList = null, returnList = null;
    private SalesInvoiceListAdapter mSalesReplacementAdapter, mSalesReturnAdapter, mSalesOrderListAdapter, mSalesInvoiceListAdapter;

    /**
     * Takes one document type code as its only parameter. It fills the matching list field off the
     * main thread, and then binds that list to its card on the main thread.
     */
    private class InvoiceHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        /**
         * Starts as "" and is replaced by the first parameter in doInBackground. onPostExecute
         * reads this field to choose which card to update.
         */
        private String docCode = "";

        @Override
        protected Boolean doInBackground(String... params) {

            Boolean isResultOk = false;

            // Only the first parameter is read. Calling with no parameters throws
            // ArrayIndexOutOfBoundsException.
            docCode = params[0];

            // Takes at most the two newest rows of this type by CreatedDate, skipping rows whose
            // IsDelete column holds the text 'false'... rather, keeping only those rows, since the
            // comparison is against that text.
            String mSelectedInvoiceQry = "SELECT * FROM InvoiceMaster WHERE InvoiceType ='" + docCode + "' AND IsDelete ='false' ORDER BY CreatedDate DESC LIMIT 2";

            DataHolder mSelectedInvoices = WBTea.mDBAdapter.read(mSelectedInvoiceQry);

            if(mSelectedInvoices != null && mSelectedInvoices.getmRow() != null && mSelectedInvoices.getmRow().size() > 0){
                // A list is replaced only when rows exist. With zero rows the previous list for
                // this type stays in the field untouched.
                if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))){
                    salesOrderList = new ArrayList<Invoice>();
                }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))){
                    salesInvoiceList = new ArrayList<Invoice>();
                }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))){
                    replacementList = new ArrayList<Invoice>();
                } else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))){
                    returnList = new ArrayList<Invoice>();
                }

                for(int i=0; i<mSelectedInvoices.getmRow().size();i++){

                    Invoice mInvoice = new Invoice();

                    if(mSelectedInvoices.getmRow().get(i).get("InvoiceId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceId")).trim().equalsIgnoreCase("")){
                        mInvoice.setInvoiceEntryNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceId")).trim());
                    }else{
                        mInvoice.setInvoiceEntryNumber("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("InvoiceType") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceType")).trim().equalsIgnoreCase("")){
                        mInvoice.setInvoiceType(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceType")).trim());
                    }else{
                        mInvoice.setInvoiceType("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("EntryDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase("")){
                        // Unlike the other fields this value is cast rather than converted and is
                        // not trimmed. A non-String value throws ClassCastException.
                        mInvoice.setEntryDate((String) mSelectedInvoices.getmRow().get(i).get("EntryDate"));
                    }else{
                        mInvoice.setEntryDate("");
                    }

                    // A submitted entry shows its InvoiceNumber. An unsubmitted one, or one with
                    // no IsSubmit value, shows its ProvisionalInvoiceNo. Boolean.parseBoolean
                    // treats anything but "true" (any case) as false.
                    if(mSelectedInvoices.getmRow().get(i).get("IsSubmit") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsSubmit")).trim().equalsIgnoreCase("")){
                        if(Boolean.parseBoolean(String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsSubmit")).trim())){
                            if(mSelectedInvoices.getmRow().get(i).get("InvoiceNumber") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceNumber")).trim().equalsIgnoreCase("")){
                                mInvoice.setInvoiceNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceNumber")).trim());
                            }else{
                                mInvoice.setInvoiceNumber("");
                            }
                        }else{
                            if(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")){
                                mInvoice.setInvoiceNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim());
                            }else{
                                mInvoice.setInvoiceNumber("");
                            }
                        }
                    }else{
                        if(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")){
                            mInvoice.setInvoiceNumber(String.valueOf(mSelectedInvoices.getmRow().get(i).get("ProvisionalInvoiceNo")).trim());
                        }else{
                            mInvoice.setInvoiceNumber("");
                        }
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("InvoiceDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setInvoiceDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("InvoiceDate")).trim());
                    }else{
                        mInvoice.setInvoiceDate("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CreatedDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setCreatedDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CreatedDate")).trim());
                        // On a ParseException only the stack trace is printed, so the sorting date
                        // is not set here and the entry keeps whatever the Invoice holds.
                        try {
                            mInvoice.setSortingDate(WBTea.sdf_date_time.parse(mInvoice.getCreatedDate().trim()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else{
                        mInvoice.setCreatedDate("");
                        // With no CreatedDate the current time is used, so such an entry sorts as
                        // the newest.
                        mInvoice.setSortingDate(Calendar.getInstance().getTime());
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("VendorPartyId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyId")).trim().equalsIgnoreCase("")){
                        // Integer.parseInt throws NumberFormatException on a non-numeric value,
                        // and nothing here catches it. A missing value becomes -1.
                        mInvoice.setVendorPartyId(Integer.parseInt(String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyId")).trim()));
                    }else{
                        mInvoice.setVendorPartyId(-1);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("VendorPartyName") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyName")).trim().equalsIgnoreCase("")){
                        mInvoice.setVendorName(String.valueOf(mSelectedInvoices.getmRow().get(i).get("VendorPartyName")).trim());
                    }else{
                        mInvoice.setVendorName("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("PackingSlipNo") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipNo")).trim().equalsIgnoreCase("")){
                        mInvoice.setPackingSlipNo(String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipNo")).trim());
                    }else{
                        mInvoice.setPackingSlipNo("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("PackingSlipDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setPackingSlipDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("PackingSlipDate")).trim());
                    }else{
                        mInvoice.setPackingSlipDate("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("TransportModeId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("TransportModeId")).trim().equalsIgnoreCase("")){
                        mInvoice.setTransportMode(String.valueOf(mSelectedInvoices.getmRow().get(i).get("TransportModeId")).trim());
                    }else{
                        // A missing transport mode is stored as the text "0", not as an empty
                        // string.
                        mInvoice.setTransportMode(String.valueOf(0));
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("PaymentDueDate") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("PaymentDueDate")).trim().equalsIgnoreCase("")){
                        mInvoice.setPaymentDueDate(String.valueOf(mSelectedInvoices.getmRow().get(i).get("PaymentDueDate")).trim());
                    }else{
                        mInvoice.setPaymentDueDate("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CustomerPartyId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyId")).trim().equalsIgnoreCase("")){
                        // Same parsing rule as VendorPartyId: a missing value gives -1, and a
                        // non-numeric one throws.
                        mInvoice.setCustomerPartyId(Integer.parseInt(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyId")).trim()));
                    }else{
                        mInvoice.setCustomerPartyId(-1);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CustomerPartyName") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyName")).trim().equalsIgnoreCase("")){
                        mInvoice.setCustomerName(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyName")).trim());
                    }else{
                        mInvoice.setCustomerName("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("CustomerPartyLocationId") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")){
                        mInvoice.setCustomerLocation(String.valueOf(mSelectedInvoices.getmRow().get(i).get("CustomerPartyLocationId")).trim());
                    }else{
                        mInvoice.setCustomerLocation("");
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("SubTotalAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("SubTotalAmount")).trim().equalsIgnoreCase("")){
                        // Double.parseDouble throws on non-numeric text. Missing amounts here and
                        // below default to 0.0.
                        mInvoice.setSubTotalAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("SubTotalAmount")).trim()));
                    }else{
                        mInvoice.setSubTotalAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")){
                        mInvoice.setTotalAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("TotalAmount")).trim()));
                    }else{
                        mInvoice.setTotalAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")){
                        mInvoice.setDiscountAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("DiscountAmount")).trim()));
                    }else{
                        mInvoice.setDiscountAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("TaxableAmount") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("TaxableAmount")).trim().equalsIgnoreCase("")){
                        mInvoice.setTaxableAmount(Double.parseDouble(String.valueOf(mSelectedInvoices.getmRow().get(i).get("TaxableAmount")).trim()));
                    }else{
                        mInvoice.setTaxableAmount(0.0);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("IsCancelled") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsCancelled")).trim().equalsIgnoreCase("")){
                        mInvoice.setCancelled(Boolean.parseBoolean(String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsCancelled")).trim()));
                    }else{
                        // isResultOk is still false at this point, so a missing IsCancelled value
                        // becomes false.
                        mInvoice.setCancelled(isResultOk);
                    }

                    if(mSelectedInvoices.getmRow().get(i).get("IsOrderConverted") != null && !String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsOrderConverted")).trim().equalsIgnoreCase("")){
                        mInvoice.setOrderConverted(Boolean.parseBoolean(String.valueOf(mSelectedInvoices.getmRow().get(i).get("IsOrderConverted")).trim()));
                    }else{
                        // Same default as above: a missing IsOrderConverted value becomes false.
                        mInvoice.setOrderConverted(isResultOk);
                    }

                    // Uses the same type checks as the list creation above, so an entry is added
                    // only to the list that was just replaced.
                    if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))){
                        salesOrderList.add(mInvoice);
                    }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))){
                        salesInvoiceList.add(mInvoice);
                    }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))){
                        replacementList.add(mInvoice);
                    } else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))){
                        returnList.add(mInvoice);
                    }
                }

                // Set only after at least one row was read, so an empty result returns false and
                // onPostExecute leaves every card's visibility as it was.
                isResultOk = true;
            }

            return isResultOk;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // The dialog is hidden only if it exists and is showing, so a task started without one
            // still updates the cards.
            if(mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()){
                mCustomLoaderDialog.hide();
            }
            // Every branch compares docCode with the same resource strings used in doInBackground.
            // A type added there needs a matching branch here.
            if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))){
                // When isSuccess is false, the card keeps its current visibility.
                if(isSuccess){
                    if(salesOrderList != null && salesOrderList.size() > 0){
                        // Orders entries by sorting date, newest first.
                        Collections.sort(salesOrderList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                if(o1.getSortingDate() != null && o2.getSortingDate() != null && !o1.getSortingDate().after(o2.getSortingDate())){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        });
                        // A new adapter is created on every run instead of updating the previous
                        // one, so the view always shows the list just built.
                        mSalesOrderListAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", salesOrderList, WBTea.res.getString(R.string.lbl_sales_order));
                        listSalesOrder.setAdapter(mSalesOrderListAdapter);
                        mSalesOrderListAdapter.notifyDataSetChanged();
                        cardSalesOrder.setVisibility(View.VISIBLE);
                    }else{
                        // Reached only when isSuccess is true but the list is null or empty.
                        cardSalesOrder.setVisibility(View.GONE);
                    }
                }
            }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))){
                if(isSuccess){
                    if(salesInvoiceList != null && salesInvoiceList.size() > 0){
                        Collections.sort(salesInvoiceList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                if(o1.getSortingDate() != null && o2.getSortingDate() != null && !o1.getSortingDate().after(o2.getSortingDate())){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        });
                        mSalesInvoiceListAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", salesInvoiceList, WBTea.res.getString(R.string.lbl_sales_invoice));
                        listSalesInvoice.setAdapter(mSalesInvoiceListAdapter);
                        mSalesInvoiceListAdapter.notifyDataSetChanged();
                        cardSalesInvoice.setVisibility(View.VISIBLE);
                    }else{
                        cardSalesInvoice.setVisibility(View.GONE);
                    }
                }
            }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))){
                if(isSuccess){
                    if(replacementList != null && replacementList.size() > 0){
                        Collections.sort(replacementList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                if(o1.getSortingDate() != null && o2.getSortingDate() != null && !o1.getSortingDate().after(o2.getSortingDate())){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        });
                        mSalesReplacementAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", replacementList, WBTea.res.getString(R.string.lbl_replacement));
                        listReplacement.setAdapter(mSalesReplacementAdapter);
                        mSalesReplacementAdapter.notifyDataSetChanged();
                        cardReplacement.setVisibility(View.VISIBLE);
                    }else{
                        cardReplacement.setVisibility(View.GONE);
                    }
                }
            }else if(docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))){
                if(isSuccess){
                    if(returnList != null && returnList.size() > 0){
                        Collections.sort(returnList, new Comparator<Invoice>() {
                            @Override
                            public int compare(Invoice o1, Invoice o2) {
                                if(o1.getSortingDate() != null && o2.getSortingDate() != null && !o1.getSortingDate().after(o2.getSortingDate())){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        });
                        mSalesReturnAdapter = new SalesInvoiceListAdapter(mActivity, "dashboard", returnList, WBTea.res.getString(R.string.lbl_sales_return));
                        listReturn.setAdapter(mSalesReturnAdapter);
                        mSalesReturnAdapter.notifyDataSetChanged();
                        cardReturn.setVisibility(View.VISIBLE);
                    }else{
                        cardReturn.setVisibility(View.GONE);
                    }
                }
            }else{
                // A docCode matching none of the four types hides all four cards, not just one.
                cardSalesInvoice.setVisibility(View.GONE);
                cardSalesOrder.setVisibility(View.GONE);
                cardReplacement.setVisibility(View.GONE);
                cardReturn.setVisibility(View.GONE);
            }
        }
    }
}
