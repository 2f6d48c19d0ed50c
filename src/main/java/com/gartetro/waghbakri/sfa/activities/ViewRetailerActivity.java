/*
 * Shows or edits one retailer on the inherited retailer form. super.onCreate builds the form, then
 * receiveIntent reads the party id and mode and locks the form when only viewing. It looks the
 * retailer up in PartyMaster, adds its beat from BeatRetailerMaster, and picks a source: the
 * server's detail for a submitted retailer when online, otherwise the local row. isPending, set
 * from the row's IsSubmit, then decides whether submitRetailer stores the edit locally or posts
 * it.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.RetailerDetail;
import com.gartetro.waghbakri.sfa.pojo.RetailerDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One retailer in the form of CreateRetailerActivity, read only when the "type" extra is lbl_view
 * and editable when it is lbl_edit ("PartyId" names the retailer). A retailer not yet posted, or
 * any retailer while offline, is read from PartyMaster; a posted one from the retailer detail
 * call. An edit of a posted retailer is posted with saveRetailer, one not yet posted is only
 * stored again, so that the pending posting sends it as edited.
 */
public class ViewRetailerActivity extends CreateRetailerActivity {

    /**
     * The retailer's id as text: the local queries bind it as a string and the detail call parses
     * it with Integer.parseInt, so it must be numeric by the time the call is made.
     */
    private String partyId = "";
    /**
     * True only when a PartyMaster row exists and its IsSubmit reads "false" in any letter case; a
     * missing row leaves it false.
     */
    private boolean isPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses tvTitle, utils, layoutContent and btnSubmit,
        // which the superclass sets up.
        receiveIntent();
    }

    private void receiveIntent() {
        // Read-only is the default: a missing type, or any type other than lbl_edit, gives the
        // view mode.
        String type = getString(R.string.lbl_view);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("PartyId")) {
                partyId = String.valueOf(getIntent().getExtras().get("PartyId"));
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
        }
        if (type.equalsIgnoreCase(getString(R.string.lbl_edit))) {
            tvTitle.setText(getString(R.string.lbl_edit_retailer));
        } else {
            tvTitle.setText(getString(R.string.lbl_view_retailer));
            // In view mode every control under layoutContent is disabled and the submit button
            // removed, so submitRetailer cannot be triggered.
            utils.disable(false, layoutContent);
            btnSubmit.setVisibility(View.GONE);
        }

        DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM PartyMaster WHERE PartyID = ? LIMIT 1", new String[]{partyId});
        LinkedHashMap<String, String> row = null;
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
            row = holder.getmRow().get(0);
            // Flags are stored as text, so the test compares against the string "false", not a
            // boolean.
            isPending = "false".equalsIgnoreCase(row.get("IsSubmit"));
            DataHolder beatHolder = WBTea.mDBAdapter.read("SELECT BeatID, BeatCode FROM BeatRetailerMaster WHERE PartyID = ? LIMIT 1", new String[]{partyId});
            if (beatHolder != null && beatHolder.getmRow() != null && beatHolder.getmRow().size() > 0) {
                // putAll adds BeatID and BeatCode to the party row, replacing any columns of the
                // same name, so the form can show the beat as well.
                row.putAll(beatHolder.getmRow().get(0));
            }
        }
        // A pending retailer is always read locally, even when online. A submitted one uses the
        // server when a connection exists. With no connection and no local row, the no-internet
        // toast is all that shows.
        if (!isPending && utils.isConnectingToInternet(mActivity)) {
            retailerDetailAPICall();
        } else if (row != null) {
            // The row's columns are the alternate keys of RetailerDetail.
            Gson gson = new Gson();
            // Gson maps the row onto RetailerDetail by name, so only columns whose names match its
            // serialized names are filled.
            setRetailerDetail(gson.fromJson(gson.toJsonTree(row), RetailerDetail.class));
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    @Override
    protected void submitRetailer() {
        // A pending edit rewrites the local record and closes with RESULT_OK, with no connection
        // needed.
        if (isPending) {
            saveRetailerInDB(partyId, "false", partyId, null);
            Toast.showShortToast(mActivity, getString(R.string.lbl_retailer_saved_offline));
            setResult(RESULT_OK);
            finish();
        } else if (utils.isConnectingToInternet(mActivity)) {
            // A submitted retailer can only be edited online. Offline the edit is refused with a
            // toast and the screen stays open.
            saveRetailerAPICall("2", partyId, partyId);
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    private void retailerDetailAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().retailerDetail(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), Integer.parseInt(partyId), getString(R.string.lbl_mobile)).enqueue(new Callback<RetailerDetailPojo>() {
            @Override
            public void onResponse(Call<RetailerDetailPojo> call, Response<RetailerDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    // Success needs both code 1 and a detail object. Code 1 without a detail falls
                    // through to the final branch and shows the server's message.
                    if (response.body().getMessage().getResponseCode() == 1 && response.body().getRetailerDetail() != null) {
                        setRetailerDetail(response.body().getRetailerDetail());
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<RetailerDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
