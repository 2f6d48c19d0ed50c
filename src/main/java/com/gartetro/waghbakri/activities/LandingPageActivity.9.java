package com.gartetro.waghbakri.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPrice;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetail;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class LandingPageActivity extends AppCompatActivity implements Constants {

    private LandingPageActivity mActivity;
    public TextView tvTitle;
    private TextView tvName;

    private Utils utils;

    private DistributorLocationBGProcessing mDistributorLocationBGProcessing;
    private ArrayList<PartyLocation> vanLocationList = null;

    private ArrayList<PartyLocation> filteredVanLocationList = null;
    private VanLocationListAdapter vanLocationListAdapter;
    private Spinner spnCustomerLocation;

    private int selectedVanLocationID = -1;
    private String selectedVanLocationName = "";

    /**
     * Shows a modal dialog asking the user to choose a van location. It starts a fetch of the
     * distributor's locations and, once a van is submitted, records it and continues into
     * sfaModuleProcessing().
     */
    public void chooseLocationDialog(AppCompatActivity mActivity, String title, String message, String submitText, String cancelText) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, and the cancel button is hidden below, so the dialog can only be closed
        // by submitting a van.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_choose_location);
        dialog_exit.show();

        final TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        final TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        final TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        // Kept in a field so the background task can later set its adapter on this dialog's
        // spinner.
        spnCustomerLocation = (Spinner) dialog_exit.findViewById(R.id.spnCustomerLocation);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(cancelText);
        tvSubmit.setText(submitText);

        tvCancel.setVisibility(View.GONE);

        // When offline nothing is fetched and the spinner stays empty. Submit then keeps asking
        // for a van unless one was chosen earlier.
        if (utils.isConnectingToInternet(mActivity)) {
            mDistributorLocationBGProcessing = new DistributorLocationBGProcessing();
            mDistributorLocationBGProcessing.execute();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        spnCustomerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position check only guards against an empty list. The item itself is taken
                // from the spinner's current selection.
                if (filteredVanLocationList != null && filteredVanLocationList.size() > 0 && filteredVanLocationList.get(position) != null) {
                    PartyLocation tempPartyLocation = (PartyLocation) parent.getSelectedItem();
                    if (tempPartyLocation != null) {
                        if (tempPartyLocation.getPartyLocationId() != null) {
                            selectedVanLocationID = tempPartyLocation.getPartyLocationId();
                        }
                        // An empty name leaves the previous name in place; the id is still
                        // updated.
                        if (tempPartyLocation.getLocationName() != null && !tempPartyLocation.getLocationName().equalsIgnoreCase("")) {
                            selectedVanLocationName = tempPartyLocation.getLocationName().trim();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVanLocationID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_van));
                } else {
                    dialog_exit.dismiss();

                    // Stored so the next time the dialog opens it can preselect this van.
                    SessionManager.setLastLoadedVanID(selectedVanLocationID);

                    sfaModuleProcessing();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Turns DistributorLocations rows into PartyLocation objects, keeps only vans behind a
     * placeholder, and fills the spinner. It also preselects the single van or the last used one.
     */
    private void setDistributorLocationListToArrayList(DataHolder mDataHolder) {
        ArrayList<PartyLocation> mDistributorLocationsList = new ArrayList<>();

        for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
            PartyLocation tempPartyLocation = new PartyLocation();

            if (mDataHolder.getmRow().get(i).get("PartyLocationID") != null) {
                // Missing ids become -1. A present value must be a decimal integer string, or
                // Integer.parseInt throws NumberFormatException.
                tempPartyLocation.setPartyLocationId(Integer.parseInt(mDataHolder.getmRow().get(i).get("PartyLocationID")));
            } else {
                tempPartyLocation.setPartyLocationId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("LocationType") != null) {
                tempPartyLocation.setLocationType(mDataHolder.getmRow().get(i).get("LocationType"));
            } else {
                tempPartyLocation.setLocationType("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationName") != null) {
                tempPartyLocation.setLocationName(mDataHolder.getmRow().get(i).get("LocationName"));
            } else {
                tempPartyLocation.setLocationName("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationAddress") != null) {
                tempPartyLocation.setLocationAddress(mDataHolder.getmRow().get(i).get("LocationAddress"));
            } else {
                tempPartyLocation.setLocationAddress("");
            }
            if (mDataHolder.getmRow().get(i).get("GSTIN") != null) {
                tempPartyLocation.setGSTIN(mDataHolder.getmRow().get(i).get("GSTIN"));
            } else {
                tempPartyLocation.setGSTIN("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationStateID") != null) {
                tempPartyLocation.setLocationStateId(Integer.parseInt(mDataHolder.getmRow().get(i).get("LocationStateID")));
            } else {
                tempPartyLocation.setLocationStateId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("LocationStateName") != null) {
                tempPartyLocation.setLocationStateName(mDataHolder.getmRow().get(i).get("LocationStateName"));
            } else {
                tempPartyLocation.setLocationStateName("");
            }
            mDistributorLocationsList.add(tempPartyLocation);
        }

        if (mDistributorLocationsList != null && mDistributorLocationsList.size() > 0) {

            vanLocationList = new ArrayList<>();

            // Index 0 is a placeholder with id -1, the same value submit treats as "nothing
            // chosen". Picking it resets the choice and blocks submit.
            PartyLocation partyLocation = new PartyLocation();
            partyLocation.setLocationName(getString(R.string.lbl_default_select));
            partyLocation.setPartyLocationId(-1);

            vanLocationList.add(partyLocation);

            for (int i = 0; i < mDistributorLocationsList.size(); i++) {
                // Only locations typed "VAN", in any letter case, are offered. The type is never
                // null because missing values become "" above.
                if (mDistributorLocationsList.get(i).getLocationType().equalsIgnoreCase("VAN"))

                    vanLocationList.add(mDistributorLocationsList.get(i));
            }

            if (vanLocationList != null && vanLocationList.size() > 0) {
                vanLocationListAdapter = new VanLocationListAdapter(mActivity, R.layout.spn_list_item, vanLocationList);
                spnCustomerLocation.setAdapter(vanLocationListAdapter);

                // The list always starts with the "select" placeholder, so a size of 2 means
                // exactly one van; it is chosen without asking.
                if (vanLocationList.size() == 2) {
                    setVanLocationData(vanLocationList.get(1));
                    spnCustomerLocation.setSelection(1);
                } else {
                    // Restores the van stored on the last submit. If no entry matches, nothing is
                    // preselected here and the current selection fields are left as they are.
                    if (SessionManager.getLastLoadedVanID() != -1) {
                        for (int i = 0; i < vanLocationList.size(); i++) {
                            if (SessionManager.getLastLoadedVanID() == vanLocationList.get(i).getPartyLocationId()) {
                                setVanLocationData(vanLocationList.get(i));
                                spnCustomerLocation.setSelection(i);
                                // Stops at the first entry whose id matches; later duplicates of
                                // that id are ignored.
                                return;
                            }
                        }
                    } else {
                        selectedVanLocationID = -1;
                        selectedVanLocationName = "";

                        if (vanLocationListAdapter != null) {
                            spnCustomerLocation.setSelection(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies id and trimmed name from the given location into the selection fields. A null id
     * becomes -1 and a null name becomes "". A null location changes nothing.
     */
    private void setVanLocationData(PartyLocation partyLocation) {
        if (partyLocation != null) {
            if (partyLocation.getPartyLocationId() != null) {
                selectedVanLocationID = partyLocation.getPartyLocationId();
            } else {
                selectedVanLocationID = -1;
            }
            if (partyLocation.getLocationName() != null) {
                selectedVanLocationName = partyLocation.getLocationName().trim();
            } else {
                selectedVanLocationName = "";
            }
        }
    }

    /**
     * Fetches the party's locations from the server, refreshes the local DistributorLocations
     * table and its SyncMaster time, and then fills the spinner from the table.
     */
    private class DistributorLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {
        Call<PartyLocationListPojo> callPartyLocationList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // The call is only built here on the UI thread. It is run synchronously in
            // doInBackground.
            callPartyLocationList = RetrofitClient.getApiEndPoint().partyLocationList
                    (
                            getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(),
                            2, 4,
                            SessionManager.getParentPartyID(),
                            getString(R.string.lbl_mobile)
                    );
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo mPartyLocationListPojo = null;
            try {
                // A network failure or a reply without a body leaves the result null, which is
                // reported as "no response from server".
                mPartyLocationListPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPartyLocationListPojo;
        }

        @Override
        protected void onPostExecute(PartyLocationListPojo result) {
            if (result != null) {
                if (result.getMessage() != null) {
                    if (result.getMessage().getResponseCode() != null) {
                        if (result.getMessage().getResponseCode() == 1) {
                            if (result.getPartyLocations() != null && result.getPartyLocations().size() > 0) {
                                Party mParty = new Party();
                                mParty.setPartyId(SessionManager.getParentPartyID());
                                mParty.setPartyName(SessionManager.getParentPartyName());
                                mParty.setPartyCode("");
                                mParty.setPartyTypeId(SessionManager.getParentPartyTypeID());
                                mParty.setPartyTypeName(SessionManager.getParentPartyTypeName());

                                utils.insertPartyLocationInDB(result.getPartyLocations(), mParty);
                            } else {
                                // A successful reply with no locations wipes the cached table, so
                                // stale vans are not offered.
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);

                                if (result.getMessage() != null && result.getMessage().getResponseMessage() != null && !result.getMessage().getResponseMessage().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage().trim());
                                }
                            }

                            // SyncMaster holds one row per module name. Insert it the first time,
                            // otherwise update its timestamp.
                            String syncMasterSQl = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder mDataHolder = WBTea.mDBAdapter.read(syncMasterSQl);
                            if (mDataHolder == null || mDataHolder.getmRow() == null || mDataHolder.getmRow().size() <= 0)
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            else
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});

                        } else if (result.getMessage().getResponseCode() == -1) {
                            // Code -1 ends the session: credentials are cleared and the login
                            // screen replaces the whole task stack.
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());

                            utils.clearSession();

                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            finish();
                        } else {
                            // Any response code other than 1 or -1 also wipes the cached
                            // locations. The sync time is still stamped below.
                            WBTea.mDBAdapter.delete("DistributorLocations", null, null);

                            String syncMasterSQl = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder mDataHolder = WBTea.mDBAdapter.read(syncMasterSQl);
                            if (mDataHolder == null || mDataHolder.getmRow() == null || mDataHolder.getmRow().size() <= 0)
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            else
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});

                            if (result.getMessage() != null && result.getMessage().getResponseMessage() != null && !result.getMessage().getResponseMessage().trim().equalsIgnoreCase("")) {
                                Toast.showShortToast(mActivity, result.getMessage().getResponseMessage().trim());
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Cleared so a later dialog starts a new task instead of reusing a finished one.
            mDistributorLocationBGProcessing = null;

            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // Reads from the local table whatever the network outcome. Locations cached by an
            // earlier sync still fill the spinner after a failed or offline-free error reply. If
            // the table has no rows, the spinner stays empty.
            String sql = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + SessionManager.getParentPartyID() + "'";
            DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(mDataHolder);
            }
        }
    }

    /**
     * Spinner adapter over its own copy of the van list, held in the outer filteredVanLocationList
     * field that the selection listener also reads. Later changes to vanLocationList do not reach
     * it.
     */
    private class VanLocationListAdapter extends BaseAdapter {
        VanLocationListAdapter(Context context, int notificationListItem, ArrayList<PartyLocation> vanLocationList) {
            filteredVanLocationList = new ArrayList<PartyLocation>();
            filteredVanLocationList.addAll(vanLocationList);
        }

        @Override
        public int getCount() {
            return filteredVanLocationList != null ? filteredVanLocationList.size() : 0;
        }

        @Override
        public PartyLocation getItem(int position) {
            return filteredVanLocationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            LayoutInflater mLayoutInflater;
            if (mView == null) {
                mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mLayoutInflater != null) {
                    mView = mLayoutInflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            // Only a non-empty name is written into the row's text view.
            PartyLocation mVanLocation = filteredVanLocationList.get(position);
            if (mVanLocation != null && mVanLocation.getLocationName() != null && !mVanLocation.getLocationName().trim().equalsIgnoreCase("")) {
                TextView tvName = (TextView) mView.findViewById(R.id.tvName);
                tvName.setText(mVanLocation.getLocationName());
            }
            return mView;
        }
    }

    /**
     * Stores distributor-wise product prices for the given retailer on a background thread. A null
     * or empty list skips the insert but still finishes normally.
     */
    private class DistributorWiseProductPriceInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<DistributorWiseProductPrice> paymentModes;
        private int retailerId = 0;
        private CustomLoaderDialog mCustomLoaderDialog;

        /**
         * The loader dialog is passed in so several inserts can share one spinner. It is shown
         * only if not already visible.
         */
        private DistributorWiseProductPriceInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<DistributorWiseProductPrice> paymentModes, int retailerId) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.paymentModes = paymentModes;
            this.retailerId = retailerId;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (paymentModes != null && paymentModes.size() > 0) {
                utils.insertDistributorWiseProductPriceInDB(paymentModes, retailerId);
            }
            // Always true, so the loader is always hidden when the task ends.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            if (status) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Stores pending consumption details on a background thread. A null or empty list skips the
     * insert.
     */
    private class PendingConsumptionInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<PendingConsumptionDetail> mPendingConsumptionDetails;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PendingConsumptionInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<PendingConsumptionDetail> mPendingConsumptionDetails) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mPendingConsumptionDetails = mPendingConsumptionDetails;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mPendingConsumptionDetails != null && mPendingConsumptionDetails.size() > 0) {
                utils.insertPendingConsumptionDetailsInDB(mPendingConsumptionDetails);
            }

            // Always true, so onPostExecute always hides the shared loader.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            if (status) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }
}
