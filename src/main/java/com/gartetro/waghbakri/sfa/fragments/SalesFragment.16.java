package com.gartetro.waghbakri.sfa.fragments;

import android.os.AsyncTask;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import java.util.List;

public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private Utils utils;
    private LandingPageActivity mActivity;


    /**
     * Waits briefly, then either calls the server list APIs when online or
     * loads the cached lists from the local database when offline.
     */
    private class SalesFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.currentThread();
                // The 300 ms sleep only delays the branch; an interrupt is printed and ignored.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // onPostExecute runs on the UI thread, so the online or offline choice is made only
            // after the 300 ms wait. Online, all five lists are requested from the server;
            // offline, the same five types are read from the local database.
            if (utils.isConnectingToInternet(mActivity)) {
                invoiceListAPICall();
                orderListAPICall();
                replacementListAPICall();
                returnListAPICall();
                goodsIssueListAPICall();
            } else {
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_replacement_type));
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_return_type));
                // Goods issues use their own loader, while the other four types share
                // getInvoiceList.
                getGoodsIssueList(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
            }
        }
    }

    /**
     * Inserts the given sales documents into the local database in the background,
     * using the document type code passed to execute().
     */
    private class InvoiceInsertProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;
        private List<Invoice> mInvoices;
        private String docCode = "";


        private InvoiceInsertProcessing(List<Invoice> mInvoices) {
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mInvoices = mInvoices;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null) {
                if (!mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.show(false);
                }
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // The type code must be passed to execute(); calling it with no argument throws here.
            docCode = params[0];

            // The code is matched without regard to case. A null, empty or unmatched code (such as
            // goods issue) inserts nothing, but the task still finishes as a success.
            if (docCode != null && !docCode.equalsIgnoreCase("")) {
                if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {
                    // A null or empty list is skipped so no empty insert is attempted.
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_order_type), false);
                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_invoice_type), false);
                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_replacement_type), false);
                } else if (docCode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {
                    if (mInvoices != null && mInvoices.size() > 0)
                        utils.insertSalesInvoice(mInvoices, WBTea.res.getString(R.string.lbl_code_sales_return_type), false);
                }
            }

            // This always returns true, so onPostExecute always hides the loader.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                if (mCustomLoaderDialog != null) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                // The list is reloaded for the same type code only when InvoiceMaster holds at
                // least one row.
                DataHolder infoHolder = WBTea.mDBAdapter.read("SELECT InvoiceId FROM InvoiceMaster LIMIT 1");
                if (infoHolder != null && infoHolder.getmRow() != null && infoHolder.getmRow().size() > 0) {
                    new InvoiceHolderProcessing().execute(docCode);
                }

            }
        }
    }

}
