package com.gartetro.waghbakri.activities;

import android.content.Intent;
import android.os.AsyncTask;
import androidx.appcompat.app.AppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetail;
import com.gartetro.waghbakri.sfa.pojo.InvoiceType;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PaymentMode;
import com.gartetro.waghbakri.sfa.pojo.ProductMaster;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.SchemeMaster;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCode;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen that sends a logged-out user to login and holds one background task per master-data
 * type for writing downloaded lists into the local database.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants {

    /**
     * Used as the Context for the login Intent, so it must refer to this activity before
     * LandingPageProcessing finishes.
     */
    private LandingPageActivity mActivity;
    /**
     * Every insert task calls this from its background thread, so it must be set before any of
     * them is executed.
     */
    private Utils utils;

    private LandingPageProcessing mLandingPageProcessing;

    /**
     * Waits briefly off the main thread, then decides on the main thread whether to leave for
     * login.
     */
    private class LandingPageProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Short pause on the background thread before the login check runs in
                // onPostExecute. An interrupt is only logged, and the check still happens because
                // true is returned.
                Thread.currentThread().sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Clearing the field marks the task as done, so a new one can be created and executed
            // later.
            mLandingPageProcessing = null;

            // Only a session that is not logged in leaves for the login screen. A logged-in
            // session stays on this activity.
            if (!SessionManager.isLogin()) {
                SessionManager.setLogin(false);

                // Intent Login page
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);

                // Finishing removes this activity from the back stack, so Back from the login
                // screen does not return here.
                finish();
            }
        }
    }
    /**
     * Each insert task below follows one pattern: show the loader before the work, write the list
     * on a background thread, and hide the loader after. The constructor only keeps references;
     * nothing is written until execute is called.
     */
    private class RetailersInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<Retailer> mRetailers;
        private CustomLoaderDialog mCustomLoaderDialog;

        private RetailersInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Retailer> mRetailers) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            // The caller must pass an ArrayList. Any other List implementation fails this cast
            // with a ClassCastException when the task is built, before any loader is shown.
            this.mRetailers = (ArrayList<Retailer>) mRetailers;
        }

        @Override
        protected void onPreExecute() {
            // The dialog may be shared by several tasks started together. Checking isShowing keeps
            // a later task from showing it a second time.
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null or empty list skips the database write but still returns true, so the loader
            // is still dismissed.
            if (null != mRetailers && mRetailers.size() > 0) {
                utils.insertParties(mRetailers,"1");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // result is always true here, so the dialog is hidden whenever it is still
                // showing. When several tasks share one dialog, the first to finish hides it even
                // if others are still writing.
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class BeatInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<Beat> mBeats;
        private CustomLoaderDialog mCustomLoaderDialog;

        private BeatInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Beat> mBeats) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mBeats = mBeats;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mBeats && mBeats.size() > 0) {
                utils.insertBeatsInDB(mBeats);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class PartyInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<Party> mParties;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PartyInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Party> mParties) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mParties = mParties;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mParties && mParties.size() > 0) {
                utils.insertDistributorsInDB(mParties);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Unlike the other insert tasks, this one also builds the owning party from session values
     * before writing.
     */
    private class PartyLocationInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<PartyLocation> mParties;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PartyLocationInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<PartyLocation> mParties) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mParties = mParties;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mParties && mParties.size() > 0) {
                // The locations are stored against the parent party taken from the session, with
                // an empty party code.
                Party party = new Party();
                party.setPartyId(SessionManager.getParentPartyID());
                party.setPartyName(SessionManager.getParentPartyName());
                party.setPartyCode("");
                party.setPartyTypeId(SessionManager.getParentPartyTypeID());
                party.setPartyTypeName(SessionManager.getParentPartyTypeName());
                utils.insertPartyLocationInDB(mParties,party);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class ProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<ProductMaster> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private ProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog,
                                            List<ProductMaster> productMasters) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = productMasters;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mProducts && mProducts.size() > 0) {
                utils.insertProductMasterInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class SalesProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<DistributorLocationWiseProduct> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private SalesProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog,
                                                 List<DistributorLocationWiseProduct> products) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = products;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mProducts && mProducts.size() > 0) {
                utils.insertSalesProductsInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class SchemeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<SchemeMaster> schemeMasters;
        private CustomLoaderDialog mCustomLoaderDialog;

        private SchemeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<SchemeMaster> schemeMasters) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.schemeMasters = schemeMasters;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != schemeMasters && schemeMasters.size() > 0) {
                utils.insertSchemeMastersInDB(schemeMasters);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class PaymentModeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<PaymentMode> paymentModes;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PaymentModeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<PaymentMode> paymentMode) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.paymentModes = paymentMode;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != paymentModes && paymentModes.size() > 0) {
                utils.insertPaymentModeInDB(paymentModes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }


    private class StateWiseGSTINCodeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<StateWiseGSTINCode> mStateWiseGSTINCodes;
        private CustomLoaderDialog mCustomLoaderDialog;

        private StateWiseGSTINCodeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<StateWiseGSTINCode> mStateWiseGSTINCodes) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mStateWiseGSTINCodes = mStateWiseGSTINCodes;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mStateWiseGSTINCodes && mStateWiseGSTINCodes.size() > 0) {
                utils.insertStateWiseGSTINCodeInDB(mStateWiseGSTINCodes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class InvoiceTypeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<InvoiceType> mInvoiceTypes;
        private CustomLoaderDialog mCustomLoaderDialog;

        private InvoiceTypeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<InvoiceType> invoiceTypes) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mInvoiceTypes = invoiceTypes;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mInvoiceTypes && mInvoiceTypes.size() > 0) {
                utils.insertInvoiceTypeInDB(mInvoiceTypes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Run with execute(partyId, flag, ...). Unlike the other tasks here, it takes part of its
     * input as strings at execute time rather than only through the constructor.
     */
    private class SalesInvoiceInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private List<Invoice> mInvoices;
        private CustomLoaderDialog mCustomLoaderDialog;

        /**
         * The list given here is the invoice list that doInBackground writes for the party id.
         */
        private SalesInvoiceInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Invoice> dayPlans) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mInvoices = dayPlans;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // At least one string must be passed to execute, or this index throws. params[0] is
            // the party id.
            String partyId = params[0];
            boolean flag = false;
            // The flag in params[1] is read only when three or more strings are passed. With one
            // or two strings it stays false.
            if (params.length > 2) {
                String tempFlag = params[1];
                if (null != tempFlag && !tempFlag.trim().equalsIgnoreCase("")) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so any
                    // other text also leaves the flag false.
                    flag = Boolean.parseBoolean(tempFlag.trim());
                }
            }

            // A null or empty party id skips the insert, but the task still returns true so the
            // loader is hidden.
            if (null != partyId && !partyId.equalsIgnoreCase("")) {
                if (null != mInvoices && mInvoices.size() > 0) {
                    utils.insertSalesInvoice(mInvoices, partyId, flag);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    private class BeatPlanningInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<BeatPlanningBeatCode> mBeats;
        private CustomLoaderDialog mCustomLoaderDialog;

        private BeatPlanningInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<BeatPlanningBeatCode> beats) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mBeats = beats;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mBeats && mBeats.size() > 0) {
                // Beat planning rows are written as one list. Nothing here checks whether beats
                // from BeatInsertProcessing exist first.
                utils.insertBeatPlanningInDB(mBeats);

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }
    /**
     * Writes invoice product lines as their own list. They are not tied to a party id here, unlike
     * SalesInvoiceInsertProcessing.
     */
    private class InvoiceProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<InvoiceProductDetail> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private InvoiceProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog,
                                                   List<InvoiceProductDetail> products) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = products;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mProducts && mProducts.size() > 0) {
                utils.insertInvoiceProductsInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

}
