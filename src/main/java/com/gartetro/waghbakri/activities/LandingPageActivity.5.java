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
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentModePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTypePojo;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCodePojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that downloads four master lists (beats, invoice types, state-wise GSTIN codes, payment
 * modes) into local tables and records each download time in SyncMaster, one row per ModuleName.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants{

    /**
     * Used as the context for dialogs, toasts, strings and navigation, so it and utils must be
     * non-null before any API call method or check method runs.
     */
    private LandingPageActivity mActivity;
    private Utils utils;

    // Beat List API Call
    public void beatListAPICall() {
        // The loader is hidden first thing in both callbacks, so every response and failure path
        // closes it; the same dialog object is also handed to the insert processing object.
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // Arguments are positional and must follow the order of the beatList endpoint declaration;
        // the literal 2 and the empty string are sent as they stand.
        RetrofitClient.getApiEndPoint().
                beatList(mActivity.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        2,
                        "",
                        SessionManager.getParentPartyID(),
                        mActivity.getString(R.string.lbl_mobile)).
                enqueue(new Callback<BeatListPojo>() {
                    // Retrofit on Android delivers callbacks on the main thread, so the dialog,
                    // toast and database work below all run on the UI thread.
                    @Override
                    public void onResponse(Call<BeatListPojo> call, Response<BeatListPojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    // Response code 1 refreshes local data, -1 ends the session,
                                    // and any other code is treated as "no beats" and empties
                                    // BeatMaster.
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getBeats() != null &&
                                                response.body().getBeats().size() > 0){
                                            // A non-empty list goes to the insert processing
                                            // object, while an empty or null list deletes every
                                            // BeatMaster row; in both cases SyncMaster is stamped
                                            // below.
                                            new BeatInsertProcessing(cd, response.body().getBeats()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("BeatMaster", null, null);
                                        }
                                        // The ModuleName must use the same lbl_beat string as the
                                        // update and insert below, or every sync adds another row
                                        // instead of updating the existing one.
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" + WBTea.res.getString(R.string.lbl_beat) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        // Update if a row for this module exists, otherwise
                                        // insert, so repeated syncs keep a single SyncMaster row
                                        // per module as long as writes go through this path.
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_beat)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_beat),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        // A -1 code shows the server's message, clears the stored
                                        // session and sends the user to login; BeatMaster and
                                        // SyncMaster are left unchanged.
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                        // FLAG_ACTIVITY_NEW_TASK; together they drop the whole
                                        // back stack so Back cannot return to this screen without
                                        // a session.
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        // Closes this activity as well, so nothing here runs again
                                        // on the cleared session.
                                        mActivity.finish();
                                    }else{
                                        // Any code other than 1 or -1 wipes BeatMaster and still
                                        // stamps SyncMaster, so the module is recorded as synced
                                        // with no rows.
                                        WBTea.mDBAdapter.delete("BeatMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" + WBTea.res.getString(R.string.lbl_beat) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_beat)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_beat),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    // A missing response code, missing message or null body
                                    // (Retrofit returns a null body for non-2xx HTTP replies) only
                                    // shows a toast; local tables and SyncMaster are not changed.
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<BeatListPojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        // Network or parsing failure: nothing is deleted or stamped, so previously
                        // stored beats stay in place.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    // Fetch Invoice Type List when none is stored locally
    private void checkInvoiceType(){
        // Only checks whether at least one row exists; any stored row skips the fetch, so this
        // check never refreshes an existing list.
        DataHolder invoiceTypeListData = WBTea.mDBAdapter.read("SELECT InvoiceTypeId FROM InvoiceTypeMaster LIMIT 1");
        // A null result or zero rows both count as "nothing stored" and trigger the fetch.
        if(invoiceTypeListData == null || invoiceTypeListData.getmRow().size() == 0){
            // WS Call for fetching Invoice Type List
            if(utils.isConnectingToInternet(mActivity)){
                invoiceTypeListAPICall();
            }
        }
    }

    // Invoice Type List WS Call
    public void invoiceTypeListAPICall() {
        // Same loader handling as the beat call: hidden at the start of both callbacks and passed
        // on to the insert processing object.
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // Unlike the beat call, this request also sends today's date formatted with
        // WBTea.sdf_date, taken at call time.
        RetrofitClient.getApiEndPoint().
                salesInvoiceTypesList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                        SessionManager.getParentPartyID(),
                        WBTea.sdf_date.format(Calendar.getInstance().getTime()),
                        WBTea.res.getString(R.string.lbl_mobile)).
                enqueue(new Callback<SalesInvoiceTypePojo>() {
                    @Override
                    public void onResponse(Call<SalesInvoiceTypePojo> call,
                                           Response<SalesInvoiceTypePojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    // Same code handling as the beat call: 1 refreshes, -1 logs
                                    // out, any other code empties InvoiceTypeMaster and stamps
                                    // SyncMaster.
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getInvoiceType() != null &&
                                                response.body().getInvoiceType().size() > 0){
                                            // A non-empty list goes to the insert processing
                                            // object; an empty or null list deletes all
                                            // InvoiceTypeMaster rows.
                                            new InvoiceTypeInsertProcessing(cd, response.body().
                                                    getInvoiceType()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("InvoiceTypeMaster", null, null);
                                        }
                                        // Must use the same lbl_invoice_type string as the update
                                        // and insert below to keep one SyncMaster row for this
                                        // module.
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_invoice_type) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_invoice_type)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_invoice_type),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        // Session rejected: shows the server's message, clears the
                                        // session and replaces the task with the login screen,
                                        // leaving invoice data untouched.
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        // An unrecognised code empties InvoiceTypeMaster and still
                                        // marks the module as synced.
                                        WBTea.mDBAdapter.delete("InvoiceTypeMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_invoice_type) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_invoice_type)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_invoice_type),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    // Incomplete or missing reply: only a toast; stored invoice
                                    // types and SyncMaster are unchanged.
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<SalesInvoiceTypePojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        // Failure leaves InvoiceTypeMaster and SyncMaster as they were.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    // Fetch State wise GSTIN Code List when none is stored locally
    private void checkStateWiseGSTINCode(){
        // Any stored row counts as "already present", so codes are fetched only when the table is
        // empty.
        DataHolder stateWiseGSTINCodeListData = WBTea.mDBAdapter.read("SELECT StateID FROM StateWiseGSTINCodeMaster LIMIT 1");
        if(stateWiseGSTINCodeListData == null || stateWiseGSTINCodeListData.getmRow().size() == 0){
            // WS Call for fetching State wise GSTIN Code List
            if(utils.isConnectingToInternet(mActivity)){
                stateWiseGSTINCodeListAPICall();
            }
        }
    }

    // State wise GSTIN Code List API Call
    public void stateWiseGSTINCodeListAPICall() {
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // This request sends no parent party id and no date, only the credentials, an empty string
        // and the mobile label.
        RetrofitClient.getApiEndPoint().
                getStateWiseGSTINCode(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        "",
                        WBTea.res.getString(R.string.lbl_mobile)).
                enqueue(new Callback<StateWiseGSTINCodePojo>() {
                    @Override
                    public void onResponse(Call<StateWiseGSTINCodePojo> call,
                                           Response<StateWiseGSTINCodePojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    // Same code handling as the other lists: 1 refreshes, -1 logs
                                    // out, any other code empties StateWiseGSTINCodeMaster and
                                    // stamps SyncMaster.
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getGSTNCodes() != null &&
                                                response.body().getGSTNCodes().size() > 0){
                                            // A non-empty list goes to the insert processing
                                            // object; an empty or null list deletes all
                                            // StateWiseGSTINCodeMaster rows.
                                            new StateWiseGSTINCodeInsertProcessing(cd, response.body().
                                                    getGSTNCodes()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                                        }
                                        // Must use the same lbl_state_wise_gstn_code string as the
                                        // update and insert below to keep one SyncMaster row for
                                        // this module.
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" + WBTea.res.getString(R.string.lbl_state_wise_gstn_code) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_state_wise_gstn_code)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_state_wise_gstn_code),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        // Session rejected: shows the server's message, clears the
                                        // session and opens login on a fresh task; GSTIN data is
                                        // left unchanged.
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        // An unrecognised code empties the table and still marks
                                        // the module as synced.
                                        WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_state_wise_gstn_code) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_state_wise_gstn_code)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_state_wise_gstn_code),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    // Incomplete or missing reply: only a toast, with no table or
                                    // SyncMaster change.
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<StateWiseGSTINCodePojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        // Failure leaves the stored codes and their sync time as they were.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    // Fetch Payment Mode List when none is stored locally
    private void checkPaymentMode(){
        // Any stored row counts as "already present", so payment modes are fetched only when the
        // table is empty.
        DataHolder paymentModeListData = WBTea.mDBAdapter.read("SELECT PaymentModeId FROM PaymentModeMaster LIMIT 1");
        if(paymentModeListData == null || paymentModeListData.getmRow().size() == 0){
            // WS Call for fetching Payment Mode List
            if(utils.isConnectingToInternet(mActivity)){
                paymentModeListAPICall();
            }
        }
    }

    // Payment Mode List WS Call
    public void paymentModeListAPICall() {
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // Argument order must match the paymentModeList endpoint; the literal 2 and the empty
        // string are sent as they stand, as in the beat call.
        RetrofitClient.getApiEndPoint().
                paymentModeList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        2,
                        "",
                        WBTea.res.getString(R.string.lbl_mobile)).
                enqueue(new Callback<PaymentModePojo>() {
                    @Override
                    public void onResponse(Call<PaymentModePojo> call,
                                           Response<PaymentModePojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    // Same code handling as the other lists: 1 refreshes, -1 logs
                                    // out, any other code empties PaymentModeMaster and stamps
                                    // SyncMaster.
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getPaymentGetways() != null &&
                                                response.body().getPaymentGetways().size() > 0){
                                            // A non-empty list goes to the insert processing
                                            // object; an empty or null list deletes all
                                            // PaymentModeMaster rows.
                                            new PaymentModeInsertProcessing(cd, response.body().
                                                    getPaymentGetways()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("PaymentModeMaster", null, null);
                                        }
                                        // Must use the same lbl_payment_mode string as the update
                                        // and insert below to keep one SyncMaster row for this
                                        // module.
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_payment_mode) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_payment_mode)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_payment_mode),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        // Session rejected: shows the server's message, clears the
                                        // session and replaces the task with login; payment data
                                        // is left unchanged.
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        // An unrecognised code empties PaymentModeMaster and still
                                        // marks the module as synced.
                                        WBTea.mDBAdapter.delete("PaymentModeMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_payment_mode) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_payment_mode)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_payment_mode),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    // Incomplete or missing reply: only a toast, with no table or
                                    // SyncMaster change.
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentModePojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        // Failure leaves stored payment modes and their sync time as they were.
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }
}
