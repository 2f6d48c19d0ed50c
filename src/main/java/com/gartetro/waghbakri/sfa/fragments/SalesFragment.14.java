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
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.GoodsIssueListAdapter;
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment that loads the two most recent goods issues into a card with a list, and hides the card
 * when none apply. It also implements the swipe-to-refresh listener.
 */
public class SalesFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;

    private CardView cardGoodsIssue;
    private RecyclerView listGoodsIssue;
    private GoodsIssueListAdapter mGoodsIssueListAdapter;
    /**
     * Written by the background load and read in onPostExecute on the main thread. Stays null
     * until a goods-issue load finds at least one row, and each such load replaces it.
     */
    private ArrayList<DtGoodsIssue> goodsIssuesList = null;

    private Utils utils;

    // Start All AsyncTask Code
    // Start GoodsIssueHolderProcessing Code
    private class GoodsIssueHolderProcessing extends
            AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        /**
         * Kept in a field so onPostExecute can branch on the same code doInBackground used.
         */
        private String docCode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loader is created and shown on the main thread before the query starts, and
            // onPostExecute hides it.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false unless the query returns at least one row.
            boolean result = false;

            // The first argument is required and selects the InvoiceType to load.
            docCode = params[0];

            // Fetches at most two rows of the given InvoiceType that are not marked deleted,
            // newest CreatedDate first. IsDelete is compared as the text 'false'. docCode is
            // placed directly into the SQL text.
            String query = "SELECT * FROM InvoiceMaster"
                    + " WHERE InvoiceType ='" + docCode
                    + "' AND IsDelete ='false'"
                    + " ORDER BY CreatedDate DESC"
                    + " LIMIT 2";

            DataHolder dataholder_record = WBTea.mDBAdapter.read(query);
            if (dataholder_record != null && dataholder_record.getmRow() != null) {
                if (dataholder_record != null
                        && (dataholder_record.getmRow().size() > 0)) {
                    int i = 0;

                    // Only the goods-issue code gets a new list, so earlier results do not
                    // accumulate. For other codes the rows are parsed and then dropped.
                    if (docCode.equalsIgnoreCase(WBTea.res
                            .getString(R.string.lbl_code_goods_issue_type))) {
                        goodsIssuesList = new ArrayList<>();
                    }

                    for (; i < dataholder_record.getmRow().size(); i++) {
                        DtGoodsIssue dtGoodsIssue = new DtGoodsIssue();

                        // Start get GoodsIssueId
                        if (dataholder_record.getmRow().get(i).get(
                                "InvoiceId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "InvoiceId"))
                                .trim().equalsIgnoreCase("")) {
                            // The column must hold integer text once trimmed. A null or blank
                            // value gives 0.
                            dtGoodsIssue.setGoodsIssueId(Integer.parseInt(String
                                    .valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "InvoiceId"))
                                    .trim()));
                        } else {
                            dtGoodsIssue.setGoodsIssueId(0);
                        }
                        // End get GoodsIssueId

                        // Start get GoodsIssue Number
                        if (dataholder_record.getmRow().get(i)
                                .get("IsSubmit") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "IsSubmit"))
                                .trim().equalsIgnoreCase("")) {
                            // A row counts as submitted only if IsSubmit reads "true" in any case,
                            // since any other text parses as false. Submitted rows show
                            // InvoiceNumber. Unsubmitted rows, and rows with no IsSubmit, show
                            // ProvisionalInvoiceNo. If the chosen column is blank, the number is
                            // empty.
                            if (Boolean.parseBoolean(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "IsSubmit")).trim())) {
                                if (dataholder_record.getmRow().get(i).get(
                                        "InvoiceNumber") != null
                                        && !String
                                        .valueOf(
                                                dataholder_record
                                                        .getmRow()
                                                        .get(i)
                                                        .get(
                                                                "InvoiceNumber"))
                                        .trim().equalsIgnoreCase("")) {
                                    dtGoodsIssue.setIssueNumber(String.valueOf(
                                            dataholder_record.getmRow().get(i)
                                                    .get(
                                                            "InvoiceNumber"))
                                            .trim());
                                } else {
                                    dtGoodsIssue.setIssueNumber("");
                                }
                            } else {
                                if (dataholder_record
                                        .getmRow()
                                        .get(i)
                                        .get("ProvisionalInvoiceNo") != null
                                        && !String
                                        .valueOf(
                                                dataholder_record
                                                        .getmRow()
                                                        .get(i)
                                                        .get(
                                                                "ProvisionalInvoiceNo"))
                                        .trim().equalsIgnoreCase("")) {
                                    dtGoodsIssue
                                            .setIssueNumber(String
                                                    .valueOf(
                                                            dataholder_record
                                                                    .getmRow()
                                                                    .get(
                                                                            i)
                                                                    .get(
                                                                            "ProvisionalInvoiceNo"))
                                                    .trim());
                                } else {
                                    dtGoodsIssue.setIssueNumber("");
                                }
                            }

                        } else {
                            if (dataholder_record
                                    .getmRow()
                                    .get(i)
                                    .get(
                                            "ProvisionalInvoiceNo") != null
                                    && !String
                                    .valueOf(
                                            dataholder_record
                                                    .getmRow()
                                                    .get(i)
                                                    .get(
                                                            "ProvisionalInvoiceNo"))
                                    .trim().equalsIgnoreCase("")) {
                                dtGoodsIssue
                                        .setIssueNumber(String
                                                .valueOf(
                                                        dataholder_record
                                                                .getmRow()
                                                                .get(i)
                                                                .get(
                                                                        "ProvisionalInvoiceNo"))
                                                .trim());
                            } else {
                                dtGoodsIssue.setIssueNumber("");
                            }
                        }

                        // End get GoodsIssue Number

                        // Start get GoodsIssue Date
                        if (dataholder_record.getmRow().get(i).get(
                                "EntryDate") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "EntryDate"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setIssueDate(
                                    String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "EntryDate")));
                        } else {
                            dtGoodsIssue.setIssueDate("");
                        }
                        // End get GoodsIssue Date

                        // Start get Sorting Date
                        if (dataholder_record.getmRow().get(i).get(
                                "CreatedDate") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CreatedDate"))
                                .trim().equalsIgnoreCase("")) {
                            // If CreatedDate does not parse, the exception is only printed and the
                            // sorting date is never set. Such a row then reaches the comparator
                            // with its default date, and null dates there always return -1.
                            try {
                                dtGoodsIssue.setSortingDate(WBTea.sdf_date_time.parse(String.valueOf(
                                        dataholder_record.getmRow().get(i).get(
                                                "CreatedDate"))
                                        .trim()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no CreatedDate, the current time is used, so this row sorts as
                            // the newest.
                            dtGoodsIssue
                                    .setSortingDate(Calendar.getInstance().getTime());
                        }
                        // End get Sorting Date

                        // Start get Vendor Party Id
                        if (dataholder_record.getmRow().get(i).get(
                                "VendorPartyId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "VendorPartyId"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setVendorPartyId(Integer
                                    .parseInt(String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "VendorPartyId"))
                                            .trim()));
                        } else {
                            // A missing vendor gives -1, unlike the 0 used for a missing InvoiceId
                            // or SalesExecutiveID.
                            dtGoodsIssue.setVendorPartyId(-1);
                        }
                        // End get Vendor Party Id

                        // Start get Vendor Party Name
                        if (dataholder_record.getmRow().get(i).get(
                                "VendorPartyName") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "VendorPartyName"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setVendorName(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "VendorPartyName"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setVendorName("");
                        }
                        // End get Vendor Party Name

                        // Start get CustomerPartyId
                        if (dataholder_record.getmRow().get(i).get(
                                "CustomerPartyId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CustomerPartyId"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setCustomerPartyId(Integer
                                    .parseInt(String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "CustomerPartyId"))
                                            .trim()));
                        } else {
                            // A missing customer gives -1, the same as a missing vendor.
                            dtGoodsIssue.setCustomerPartyId(-1);
                        }
                        // End get CustomerPartyId

                        // Start get CustomerPartyName
                        if (dataholder_record.getmRow().get(i).get(
                                "CustomerPartyName") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CustomerPartyName"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setCustomerName(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "CustomerPartyName"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setCustomerName("");
                        }
                        // End get CustomerPartyName

                        // Start get CustomerPartyLocationId
                        if (dataholder_record.getmRow().get(i).get(
                                "CustomerPartyLocationId") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "CustomerPartyLocationId"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setCustomerLocation(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "CustomerPartyLocationId"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setCustomerLocation("");
                        }
                        // End get CustomerPartyLocationId

                        // Start get SalesExecutiveId
                        if (dataholder_record.getmRow().get(i).get(
                                "SalesExecutiveID") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "SalesExecutiveID"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setSalesExecutiveId(Integer
                                    .parseInt(String.valueOf(
                                            dataholder_record.getmRow().get(
                                                    i).get(
                                                    "SalesExecutiveID"))
                                            .trim()));
                        } else {
                            dtGoodsIssue.setSalesExecutiveId(0);
                        }
                        // End get SalesExecutiveId

                        // Start get SalesExecutiveName
                        if (dataholder_record.getmRow().get(i).get(
                                "SalesExecutiveName") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "SalesExecutiveName"))
                                .trim().equalsIgnoreCase("")) {
                            dtGoodsIssue.setSalesExecutiveName(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "SalesExecutiveName"))
                                    .trim());
                        } else {
                            dtGoodsIssue.setSalesExecutiveName("");
                        }
                        // End get SalesExecutiveName

                        // Start IsCancelled
                        if (dataholder_record.getmRow().get(i).get(
                                "IsCancelled") != null
                                && !String
                                .valueOf(
                                        dataholder_record.getmRow().get(
                                                i).get(
                                                "IsCancelled"))
                                .trim().equalsIgnoreCase("")) {

                            // Only "true" in any case marks the row cancelled. A blank or missing
                            // value leaves it not cancelled.
                            dtGoodsIssue.setIsCancelled(Boolean.parseBoolean(String.valueOf(
                                    dataholder_record.getmRow().get(i).get(
                                            "IsCancelled")).trim()));
                        } else {
                            dtGoodsIssue.setIsCancelled(false);
                        }
                        // End IsCancelled

                        if (docCode.equalsIgnoreCase(WBTea.res
                                .getString(R.string.lbl_code_goods_issue_type))) {
                            // Added only for the goods-issue code, matching the list created
                            // before the loop.
                            goodsIssuesList.add(dtGoodsIssue);
                        }
                    }
                    result = true;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The loader is hidden before any result handling, so it closes on both success and
            // failure.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }

            // Any code other than the goods-issue code hides the card, whatever the result.
            if (docCode.equalsIgnoreCase(WBTea.res
                    .getString(R.string.lbl_code_goods_issue_type))) {
                // When the load returns false (null result or no rows), the card keeps whatever
                // visibility it had before.
                if (result) {
                    if ((goodsIssuesList != null) && (goodsIssuesList.size() > 0)) {
                        // Newest sorting date first
                        Collections.sort(goodsIssuesList, new Comparator<DtGoodsIssue>() {
                            @Override
                            public int compare(DtGoodsIssue feedBack1,
                                               DtGoodsIssue feedBack2) {
                                int result = -1;

                                if (feedBack1.getSortingDate() != null
                                        && feedBack2.getSortingDate() != null) {
                                    if (!feedBack1.getSortingDate().after(
                                            feedBack2.getSortingDate())) {
                                        result = 1;
                                    }
                                }

                                return result;
                            }
                        });

                        // The list and card are only updated once the list is sorted and has at
                        // least one entry. An empty result hides the card.
                        mGoodsIssueListAdapter = new GoodsIssueListAdapter(
                                mActivity, "dashboard", goodsIssuesList,
                                WBTea.res.getString(R.string.lbl_goods_issue));
                        listGoodsIssue.setAdapter(mGoodsIssueListAdapter);
                        mGoodsIssueListAdapter.notifyDataSetChanged();
                        cardGoodsIssue.setVisibility(View.VISIBLE);
                    } else {
                        cardGoodsIssue.setVisibility(View.GONE);
                    }
                }
            } else {
                // Card View Gone Code Here
                cardGoodsIssue.setVisibility(View.GONE);
            }
        }
    }

    // End GoodsIssueHolderProcessing Code

    // InvoiceHolderProcessing
    private class InvoiceHolderProcessing extends
            AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        private String docCode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

    }

    private class GoodsIssueInsertProcessing extends
            AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        private List<DtGoodsIssue> mGoodsIssues;

        private String docCode = "";

        /**
         * The dialog is built when the task is constructed. onPreExecute only shows it if it is
         * not already showing.
         */
        private GoodsIssueInsertProcessing(List<DtGoodsIssue> goodsIssues) {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mGoodsIssues = goodsIssues;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... parms) {

            // execute must be given at least one argument. The first one is the document code.
            docCode = parms[0];

            // A null or empty code, or any code other than the goods-issue code, skips the insert.
            if (docCode != null && !docCode.equalsIgnoreCase("")) {
                if (docCode
                        .equalsIgnoreCase(WBTea.res
                                .getString(R.string.lbl_code_goods_issue_type))) {

                    // An empty or null list skips the insert, but the task still reports true.
                    if (mGoodsIssues != null && mGoodsIssues.size() > 0) {

                        utils.insertGoodsIssue(mGoodsIssues, WBTea.res
                                        .getString(R.string.lbl_code_goods_issue_type),
                                false);
                    }
                }
            }

            // Always returns true, even when nothing was inserted, so onPostExecute always runs
            // the reload check.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                // The loader is hidden only here, when result is true.
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Reload the list only if any invoice is stored
                String qry = "SELECT InvoiceId FROM InvoiceMaster LIMIT 1";

                DataHolder dataholder_record = WBTea.mDBAdapter.read(qry);
                if (dataholder_record != null && dataholder_record.getmRow() != null &&
                        dataholder_record.getmRow().size() > 0) {

                    // A fresh task is built on every reload because an AsyncTask instance runs
                    // only once. docCode is passed on so the reload queries the same invoice type
                    // that was inserted.
                    new GoodsIssueHolderProcessing().execute(docCode);
                }
            }
        }
    }
}
