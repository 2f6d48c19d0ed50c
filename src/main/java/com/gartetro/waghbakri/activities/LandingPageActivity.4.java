package com.gartetro.waghbakri.activities;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landing screen that keeps local master tables in sync with the server. A sync runs only when the
 * target table is empty or when a list call is made directly.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants {

    private LandingPageActivity mActivity;
    private Utils utils;

    /**
     * Downloads the retailer master list behind a loader and then syncs PartyMaster,
     * PartyLocationMaster and BeatRetailerMaster. It also records the retailer sync time in
     * SyncMaster.
     */
    public void retailerListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The enterprise code and the "mobile" label come from resources, and the token and secret
        // key come from the session.
        final Call<RetailerListPojo> callArray = RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5, WBTea.res.getString(R.string.lbl_mobile));
        callArray.enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(Call<RetailerListPojo> call, Response<RetailerListPojo> response) {
                // The loader is hidden first on every outcome, including the logout path. On
                // success the same loader is still passed to the insert task.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // The response code is an Integer, so it is null-checked above before
                            // this comparison unboxes it.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null && response.body().getRetailers().size() > 0) {
                                    for (int i = 0; i < response.body().getRetailers().size(); i++) {
                                        // Every retailer from the server is flagged as submitted
                                        // before insertion. The cleanup branches delete only
                                        // PartyMaster rows whose IsSubmit is "true".
                                        response.body().getRetailers().get(i).setSubmit(true);
                                    }
                                    RetailersInsertProcessing mRetailersInsertProcessing = new RetailersInsertProcessing(mCustomLoaderDialog, response.body().getRetailers());
                                    mRetailersInsertProcessing.execute();
                                } else {
                                    // The order is needed here. PartyMaster rows are deleted first
                                    // so that the two pruning calls below compare against the
                                    // PartyIDs that are left. Only rows whose IsSubmit is "true"
                                    // are deleted, so rows with any other value stay, and so do
                                    // their locations and beat links.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                }
                                // Record the time of this module's last sync
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                // This is an upsert keyed by ModuleName, so SyncMaster keeps one
                                // row per module. It runs for both an empty and a non-empty
                                // retailer list, right after the insert task is handed the list.
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            }

            // A transport failure leaves all tables and the sync time untouched. The only feedback
            // is the throwable's message.
            @Override
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * This checks only whether the table is empty, not whether it is stale. Once DistributorMaster
     * holds any row, this path never refetches parties. It also skips the call when there is no
     * connection.
     */
    private void checkPartyList() {
        String sql = "SELECT PartyID FROM DistributorMaster LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(sql);
        if ((dh == null || dh.getmRow().size() == 0) && utils.isConnectingToInternet(mActivity)) {
            partyListAPICall();
        }
    }

    /**
     * Downloads the party list into DistributorMaster and records the party sync time. Session
     * rejection and error codes are handled as in the retailer sync.
     */
    public void partyListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        final Call<PartyListPojo> callArray = RetrofitClient.getApiEndPoint().partyList(mActivity.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "", 4, "", mActivity.getString(R.string.lbl_mobile));
        callArray.enqueue(new Callback<PartyListPojo>() {
            @Override
            public void onResponse(Call<PartyListPojo> call, Response<PartyListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Parties are handed to the insert task only when the list is
                            // non-empty. They are not flagged as submitted, unlike retailers.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getParties() != null && response.body().getParties().size() > 0) {
                                    PartyInsertProcessing mPartyInsertProcessing = new PartyInsertProcessing(mCustomLoaderDialog, response.body().getParties());
                                    mPartyInsertProcessing.execute();
                                } else {
                                    // Unlike the retailer cleanup, an empty party list wipes every
                                    // DistributorMaster row, with no filter.
                                    WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                }
                                // Record the time of this module's last sync
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            }

            @Override
            public void onFailure(Call<PartyListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The party location list is fetched only when DistributorLocations is empty and the device is
     * online.
     */
    private void checkPartyLocationList() {
        String sql = "SELECT PartyID FROM DistributorLocations LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(sql);
        if ((dh == null || dh.getmRow().size() == 0) && utils.isConnectingToInternet(mActivity)) {
            partyLocationListAPICall();
        }
    }

    /**
     * Downloads the party locations into DistributorLocations and records the location sync time.
     */
    public void partyLocationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Locations are requested only for the parent party ID stored in the session.
        final Call<PartyLocationListPojo> callArray = RetrofitClient.getApiEndPoint().partyLocationList(mActivity.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, 4, SessionManager.getParentPartyID(), mActivity.getString(R.string.lbl_mobile));
        callArray.enqueue(new Callback<PartyLocationListPojo>() {
            @Override
            public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPartyLocations() != null && response.body().getPartyLocations().size() > 0) {
                                    PartyLocationInsertProcessing mPartyLocationInsertProcessing = new PartyLocationInsertProcessing(mCustomLoaderDialog, response.body().getPartyLocations());
                                    mPartyLocationInsertProcessing.execute();
                                } else {
                                    // An empty location list wipes all of DistributorLocations.
                                    WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                }
                                // Record the time of this module's last sync
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            }

            @Override
            public void onFailure(Call<PartyLocationListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * The beat list is fetched only when BeatMaster has no rows and the device is online.
     */
    private void checkBeatList() {
        String sql = "SELECT BeatID FROM BeatMaster LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(sql);
        if ((dh == null || dh.getmRow().size() == 0) && utils.isConnectingToInternet(mActivity)) {
            beatListAPICall();
        }
    }

}
