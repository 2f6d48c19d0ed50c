package com.gartetro.waghbakri.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPricesPojo;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.MyBeatPlanningDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryPojo;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the landing screen after login. It shows the user profile in the navigation drawer,
 * picks the drawer menu by role, keeps today's beat in the session, and loads pending claims and
 * distributor prices from the server.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants {
    private LandingPageActivity mActivity;
    private ImageView ivProfilePic;
    private TextView tvName, tvLogin, tvParentParty, tvDesignation;
    private Utils utils;
    private NavigationView navigationView;
    /**
     * This flag is written only by myTeamPendingClaimRequestAPICall and stays false until a
     * success response returns at least one claim.
     */
    boolean isPendingClaimList = false;

    /**
    * Method Name : myBeatCodeListAPICall
    * Method Call :
    * 1. This method is to call the My Beat Code List Details API and get the data
    * 2. After call the API, first of all it convert the JSON Data to Pojo Class .
    * 3. Second step is to remove duplicate Beat Code list
    * 4. Third step is to check sales executive wise beat planned for today's date
    * 5. Set today's beat code and beat id in the session
    * */
    private void myBeatCodeListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().myBeatCodeListDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<MyBeatPlanningDetailPojo>() {
            @Override
            public void onResponse(Call<MyBeatPlanningDetailPojo> call, Response<MyBeatPlanningDetailPojo> response) {
                // The loader is hidden before the body is inspected so that it closes on every
                // outcome.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A missing body or message, or any code other than 1 or -1, is ignored with no
                // message to the user. The loader has already been hidden.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        if (response.body().getBeatCodesGrid() != null && response.body().getBeatCodesGrid().getBeatcodes() != null && response.body().getBeatCodesGrid().getBeatcodes().size() > 0) {
                            ArrayList<MyBeatCode> beatCodeArray = new ArrayList<>();
                            // Duplicates are removed before any selection, so the fallback "first
                            // beat code" is the first entry of the de-duplicated list.
                            beatCodeArray = utils.removeDuplicatesBeatCode((ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes());
                            if (beatCodeArray != null && beatCodeArray.size() > 0) {
                                boolean isTBP = false;
                                MyBeatCode myBeatCode = null;
                                // Only the distributor executive role looks at today's planning
                                // list. Every other role takes the first beat code after
                                // duplicates are removed.
                                if (!SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                                    myBeatCode = beatCodeArray.get(0);
                                } else {
                                    if (response.body().getTodayBeatPlanningList() != null && response.body().getTodayBeatPlanningList().getBeatcodes() != null && response.body().getTodayBeatPlanningList().getBeatcodes().size() > 0) {
                                        for (int index = 0; index < response.body().getTodayBeatPlanningList().getBeatcodes().size(); index++) {
                                            // Entries with a null sales executive ID are skipped.
                                            // The first entry whose ID equals the logged-in user
                                            // wins, because of the break below.
                                            if (response.body().getTodayBeatPlanningList().getBeatcodes().get(index).getSalesExecutiveId() != null &&
                                                    response.body().getTodayBeatPlanningList().getBeatcodes().get(index).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                isTBP = true;
                                                myBeatCode = response.body().getTodayBeatPlanningList().getBeatcodes().get(index);
                                                // The session is written here only when the planned
                                                // code also appears in the beat code grid. The match
                                                // is trimmed and case-insensitive. Because isTBP is
                                                // already true, the planned entry is still used
                                                // below even when no grid entry matches.
                                                for (int c = 0; c < beatCodeArray.size(); c++) {
                                                    if (beatCodeArray.get(c).getBeatCode().trim().equalsIgnoreCase(myBeatCode.getBeatCode().trim())) {
                                                        if (myBeatCode.getBeatCode() != null && !myBeatCode.getBeatCode().equalsIgnoreCase("")) {
                                                            SessionManager.setTodayBeatCode(myBeatCode.getBeatCode());
                                                        }
                                                        if (myBeatCode.getBeatId() != null && !myBeatCode.getBeatId().equalsIgnoreCase("")) {
                                                            SessionManager.setTodayBeatId(myBeatCode.getBeatId());
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        // Falls back to the first beat code when nothing is
                                        // planned today for this user.
                                        if (!isTBP)
                                            myBeatCode = beatCodeArray.get(0);
                                    } else {
                                        myBeatCode = beatCodeArray.get(0);
                                    }
                                }
                                // A null or empty code or ID leaves the value already in the
                                // session unchanged.
                                if (myBeatCode != null) {
                                    if (myBeatCode.getBeatCode() != null && !myBeatCode.getBeatCode().equalsIgnoreCase("")) {
                                        SessionManager.setTodayBeatCode(myBeatCode.getBeatCode());
                                    }
                                    if (myBeatCode.getBeatId() != null && !myBeatCode.getBeatId().equalsIgnoreCase("")) {
                                        SessionManager.setTodayBeatId(myBeatCode.getBeatId());
                                    }
                                }
                            }
                        }
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyBeatPlanningDetailPojo> call, Throwable t) {
                // A transport failure shows the throwable's message and leaves the session beat
                // values unchanged.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /*
     * Method Name : myTeamPendingClaimRequestAPICall
     * Method Call :
     * 1. This method is to call My Team Pending Claim List API
     * 2. After call the API, first of all it convert the JSON Data to Pojo Class .
     * 3. Second step is to get the team pending claim list .
     * 4. Set isPendingClaimList to whether any pending claim was returned.
     * */
    private void myTeamPendingClaimRequestAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // This call uses the travel management RetrofitClient, not the SFA client imported above.
        com.gartetro.waghbakri.travel_management.rest.RetrofitClient.getApiEndPoint().pendingTravelClaimEntryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 1, "", "", "",
                "", WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<ClaimEntryPojo>() {
            @Override
            public void onResponse(Call<ClaimEntryPojo> call, Response<ClaimEntryPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // The flag becomes true only when at least one pending claim entry
                                // is returned.
                                if (response.body().getClaimEntryies() != null && response.body().getClaimEntryies().size() > 0)
                                    isPendingClaimList = true;
                                else
                                    isPendingClaimList = false;
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                // Every path other than a non-empty success result leaves
                                // isPendingClaimList false, including failures.
                                isPendingClaimList = false;
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                isPendingClaimList = false;
                            }
                        } else {
                            isPendingClaimList = false;
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        isPendingClaimList = false;
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    isPendingClaimList = false;
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ClaimEntryPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                isPendingClaimList = false;
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Method Name : checkDistributorWiseProductPrice
     * Method Call :
     * 1. Calls the distributor wise product price API when no price is stored yet and the device is online
     */
    private void checkDistributorWiseProductPrice(int PartyId) {
        String sSelect = "";
        DataHolder mDataHolder = null;
        sSelect = "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster LIMIT 1";
        mDataHolder = WBTea.mDBAdapter.read(sSelect);
        // Only the presence of any row in the master table is checked. A single stored price for
        // any party suppresses the fetch, and when offline nothing is fetched and no message is
        // shown.
        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                distributorWiseProductPriceListAPICall(PartyId);
            }
        }
    }

    /**
     * Method Name : distributorWiseProductPriceListAPICall
     * Method Call :
     * 1. This method is to call the Distributor Wise Product Price List API and get the data
     * 2. After call the API, first of all it convert the JSON Data to Pojo Class .
     * 3. Second step is to set into database
     */
    public void distributorWiseProductPriceListAPICall(final int PartyId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().distributorWiseProductPriceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(),
                PartyId, WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DistributorWiseProductPricesPojo>() {
            @Override
            public void onResponse(Call<DistributorWiseProductPricesPojo> call, Response<DistributorWiseProductPricesPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getDistributorWiseProductPrices() != null && response.body().getDistributorWiseProductPrices().size() > 0) {
                                    // The price rows and the PartyId are passed to the insert
                                    // task, which receives the loader as well.
                                    new DistributorWiseProductPriceInsertProcessing(mCustomLoaderDialog, response.body().getDistributorWiseProductPrices(), PartyId).execute();
                                } else {
                                    // An empty price list is taken as "no prices" for this scope.
                                    // PartyId 0 empties both price tables. Any other PartyId
                                    // removes only that retailer's master rows.
                                    if (PartyId == 0) {
                                        WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", null, null);
                                        WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", null, null);
                                    } else {
                                        WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "RetailerID =? ", new String[]{String.valueOf(PartyId)});
                                        // This must run after the master delete. It removes
                                        // transaction rows whose DistributorWiseProductPriceId no
                                        // longer has a master row, so reversing the two steps
                                        // would leave orphans.
                                        WBTea.mDBAdapter.deleteNotIn("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId",
                                                "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster");
                                    }
                                }
                                // SyncMaster keeps one row per module name. The row is updated if
                                // present and inserted otherwise. This runs for both an empty and
                                // a non-empty list, and it runs right after the insert task is
                                // started.
                                String sSelect = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_distributor_wise_product_price) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sSelect);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any response code other than 1 or -1 is handled like an empty
                                // result. Cached prices for the scope are cleared and the sync
                                // time is still stamped.
                                if (PartyId == 0) {
                                    WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", null, null);
                                    WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", null, null);
                                } else {
                                    WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "RetailerID =? ", new String[]{String.valueOf(PartyId)});
                                    WBTea.mDBAdapter.deleteNotIn("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId",
                                            "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster");
                                }
                                String sSelect = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_distributor_wise_product_price) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sSelect);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            }
                        } else {
                            // A missing body, message or response code leaves the cached prices
                            // and SyncMaster untouched and only shows a toast.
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
            public void onFailure(Call<DistributorWiseProductPricesPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * This sets up the drawer header and menu for the session's role, resets local data on a party
     * change, and fetches today's beat if none is stored.
     */
    private void sfaModuleProcessing() {

        Intent intentSrv = new Intent(mActivity, DocumentPostingService.class);
        // The document posting service is started every time this method runs.
        startService(intentSrv);
        // The avatar is set first so it shows while Picasso loads the remote image.
        ivProfilePic.setImageResource(R.drawable.avtar);
        if (!SessionManager.getUserImage().equalsIgnoreCase("")) {
            String image = SessionManager.getUserImage();
            // Only spaces are encoded for the URL. Every other character is passed to Picasso as
            // stored.
            image = image.replaceAll(" ", "%20");
            Picasso.with(mActivity).load(image).into(ivProfilePic);
        } else {
            ivProfilePic.setImageResource(R.drawable.avtar);
        }

        tvLogin.setVisibility(View.GONE);

        // Role IDs are compared case-insensitively. The distributor and distributor executive
        // roles share one drawer menu, and unmatched roles get the drawer without role-specific
        // items.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            navigationView.inflateMenu(R.menu.drawer_company_executive);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            navigationView.inflateMenu(R.menu.drawer_distributor_executive);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_sales_manager_role))) {
            navigationView.inflateMenu(R.menu.drawer_sales_manager_role);
        } else {
            navigationView.inflateMenu(R.menu.drawer_without_role);
        }

        // The name is trimmed before both the blank check and display. A blank name shows the
        // sales force automation label instead.
        if (!SessionManager.getFullName().trim().equalsIgnoreCase(""))
            tvName.setText(SessionManager.getFullName().trim());
        else
            tvName.setText(getString(R.string.lbl_sales_force_automation));

        // The parent party line is hidden when the name is blank after trimming.
        if (!SessionManager.getParentPartyName().trim().equalsIgnoreCase("")) {
            tvParentParty.setText(SessionManager.getParentPartyName().trim());
            tvParentParty.setVisibility(View.VISIBLE);
        } else {
            tvParentParty.setVisibility(View.GONE);
        }

        tvDesignation.setVisibility(View.GONE);
        // Clear locally stored data when the working parent party has changed
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            // This runs before the parent-party comparison below, so it sees data from the
            // previous working party.
            checkRelevantData();
            // Distributor roles keep local data tied to one parent party, compared as trimmed
            // strings. The first run only records the current party ID, with no clearing. A blank
            // stored ID or a different one clears other-party data and then records the current
            // ID. For example, stored "12" with current party 15 clears the data and stores "15".
            // A matching ID changes nothing.
            if (!SessionManager.getFirstTime()) {
                SessionManager.setLastWorkingParentPartyID(String.valueOf(SessionManager.getParentPartyID()));
                SessionManager.setFirstTime(true);
            } else if (SessionManager.getLastWorkingParentPartyID().trim().equalsIgnoreCase("")) {
                WBTea.mDBAdapter.clearOtherPartyData();
                SessionManager.setLastWorkingParentPartyID(String.valueOf(SessionManager.getParentPartyID()));
                SessionManager.setFirstTime(true);
            } else if (!SessionManager.getLastWorkingParentPartyID().trim().equalsIgnoreCase("") &&
                    !SessionManager.getLastWorkingParentPartyID().trim().equalsIgnoreCase(String.valueOf(SessionManager.getParentPartyID()))) {
                WBTea.mDBAdapter.clearOtherPartyData();
                SessionManager.setLastWorkingParentPartyID(String.valueOf(SessionManager.getParentPartyID()));
                SessionManager.setFirstTime(true);
            }
        }

        // The beat API is called only when the beat ID or beat code is blank and the device is
        // online. Once both are stored, they are not refreshed here.
        if (SessionManager.getTodayBeatId().equalsIgnoreCase("") || SessionManager.getTodayBeatCode().equalsIgnoreCase("")) {
            if (utils.isConnectingToInternet(mActivity)) {
                myBeatCodeListAPICall();
            }
        }
    }
}
