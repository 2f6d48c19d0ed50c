/*
 * Loads one travel claim's expense lines from the server, shows them, and lets the user save them
 * as a new claim or approve or reject an existing one. onCreate finds the views and calls
 * receiveIntent, which reads the extras, shows the controls for the chosen reason and enqueues one
 * of two detail calls. A successful reply is stored in the claim field and drawn by showClaim. The
 * submit, approve and reject buttons check their input, confirm in a dialog and then call
 * claimActionAPICall, which finishes with RESULT_OK on success. Every server reply passes through
 * isSuccess, which also handles an expired session.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.travel_management.adapters.DAExpenseDetailAdapter;
import com.gartetro.waghbakri.travel_management.adapters.ExpenseDetailAdapter;
import com.gartetro.waghbakri.travel_management.pojo.CreateClaimExpenseDetailPojo;
import com.gartetro.waghbakri.travel_management.pojo.DaAmountDetail;
import com.gartetro.waghbakri.travel_management.pojo.ExpenseAmountDetail;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One travel claim: its DA and fare per day and its other expenses, with totals. The "reason"
 * extra picks the job: "create" gathers the expenses up to "selectedToDate" and saves them as a
 * new claim, "view" shows the claim "ClaimEntryId", and "approve" shows it to the approver, who
 * approves a confirmed amount or rejects it with remarks (at stage "stageId"). A saved, approved
 * or rejected claim closes the screen with RESULT_OK.
 */
public class ViewExpenseDetailActivity extends AppCompatActivity {

    /**
     * Compared case-insensitively with the "reason" extra; any other value, including the default
     * "view", gives the read-only mode with no action buttons.
     */
    private static final String REASON_CREATE = "create";
    private static final String REASON_APPROVE = "approve";

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvClaimDate, tvUserName, tvApprovalStatus, tvTotalDAAmount, tvTotalExpenseAmount,
            tvNoDataFound, tvSubmit, tvApprove, tvReject;
    private EditText edtConfirmAmount, edtRemarks;
    private RecyclerView listDAExpense, listOtherExpense;

    private ViewExpenseDetailActivity mActivity;
    private Utils utils;
    /**
     * These defaults stay in place whenever the matching extra is absent.
     */
    private String reason = "view", claimEntryId = "", selectedToDate = "";
    /**
     * Sent only with an approve or reject request.
     */
    private int stageId = 0;
    /**
     * Set only by a successful detail load, so it stays null after a failed or skipped load; the
     * submit guard and the save path depend on it.
     */
    private CreateClaimExpenseDetailPojo claim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects a window feature requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_expense_detail);

        mActivity = this;
        utils = new Utils();

        // findViews must run first, because setSupportActionBar and receiveIntent both use the
        // fields it fills.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntent();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a loaded claim with at least one DA or expense line; if the
                // load failed, claim is still null and only the no-expense toast appears.
                if (claim == null || (isEmpty(claim.getDaAmountDetails()) && isEmpty(claim.getExpenseAmountDetails()))) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_expense_found));
                } else {
                    // -1 selects the save path in claimActionAPICall.
                    openConfirmationDialog(getString(R.string.lbl_apply_claim), getString(R.string.lbl_apply_claim_msg_confirmation), getString(R.string.lbl_submit), -1);
                }
            }
        });

        tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm amount must parse as a double, so an empty or non-numeric entry is
                // blocked; showClaim prefills it from the server.
                if (!utils.isDouble(edtConfirmAmount.getText().toString().trim())) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_confirm_amount));
                } else {
                    // 1 is forwarded to the server as the approve flag.
                    openConfirmationDialog(getString(R.string.lbl_approval_status), getString(R.string.lbl_approval_confirmation_message), getString(R.string.lbl_approve), 1);
                }
            }
        });

        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As a plan is sent back, a claim is rejected only with remarks.
                if (edtRemarks.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_enter_remarks));
                } else {
                    // 0 marks a rejection; the confirm amount is still sent, formatted, or "0.00"
                    // if it does not parse.
                    openConfirmationDialog(getString(R.string.lbl_approval_status), getString(R.string.lbl_reject_confirmation_message), getString(R.string.lbl_reject), 0);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvClaimDate = findViewById(R.id.tvClaimDate);
        tvUserName = findViewById(R.id.tvUserName);
        tvApprovalStatus = findViewById(R.id.tvApprovalStatus);
        tvTotalDAAmount = findViewById(R.id.tvTotalDAAmount);
        tvTotalExpenseAmount = findViewById(R.id.tvTotalExpenseAmount);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvApprove = findViewById(R.id.tvApprove);
        tvReject = findViewById(R.id.tvReject);
        edtConfirmAmount = findViewById(R.id.edtConfirmAmount);
        edtRemarks = findViewById(R.id.edtRemarks);
        listDAExpense = findViewById(R.id.listDAExpense);
        listOtherExpense = findViewById(R.id.listOtherExpense);
        // Both lists need a layout manager before showClaim attaches their adapters.
        listDAExpense.setLayoutManager(new LinearLayoutManager(mActivity));
        listOtherExpense.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * Sets up the screen for its reason and loads the expenses.
     */
    private void receiveIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra is read only when present, so a missing one keeps the field's default.
            if (extras.getString("reason") != null) {
                reason = extras.getString("reason");
            }
            if (extras.getString("ClaimEntryId") != null) {
                claimEntryId = extras.getString("ClaimEntryId");
            }
            if (extras.getString("selectedToDate") != null) {
                selectedToDate = extras.getString("selectedToDate");
            }
            if (extras.getSerializable("stageId") != null) {
                // stageId is read as a Serializable and cast to Integer, so an extra of any other
                // type throws ClassCastException here.
                stageId = (Integer) extras.getSerializable("stageId");
            }
        }

        boolean create = reason.equalsIgnoreCase(REASON_CREATE);
        boolean approve = reason.equalsIgnoreCase(REASON_APPROVE);
        // Create takes priority over approve in the title; any other reason gets the view title.
        tvTitle.setText(getString(create ? R.string.lbl_apply_claim : approve ? R.string.lbl_approve_claim : R.string.lbl_view_claim));
        tvSubmit.setVisibility(create ? View.VISIBLE : View.GONE);
        tvApprove.setVisibility(approve ? View.VISIBLE : View.GONE);
        tvReject.setVisibility(approve ? View.VISIBLE : View.GONE);
        edtConfirmAmount.setVisibility(approve ? View.VISIBLE : View.GONE);
        // Remarks are editable only where they are sent, in create and approve; in view mode they
        // only display the stored remarks.
        edtRemarks.setEnabled(create || approve);

        // With no connection the method returns before loading, so claim stays null and the screen
        // shows no data.
        if (!utils.isConnectingToInternet(mActivity)) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            return;
        }
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the call and hidden in both callbacks.
        mCustomLoaderDialog.show(false);
        Call<CreateClaimExpenseDetailPojo> call;
        // Create asks for the pending expenses up to selectedToDate; view and approve fetch the
        // stored claim by claimEntryId.
        if (create) {
            call = RetrofitClient.getApiEndPoint().createClaimExpenseDetails(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), selectedToDate, getString(R.string.lbl_mobile));
        } else {
            call = RetrofitClient.getApiEndPoint().claimExpenseDetails(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), claimEntryId, getString(R.string.lbl_mobile));
        }
        call.enqueue(new Callback<CreateClaimExpenseDetailPojo>() {
            @Override
            public void onResponse(Call<CreateClaimExpenseDetailPojo> call, Response<CreateClaimExpenseDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body passes null to isSuccess, which shows the no-response toast, so
                // claim is set only on code 1.
                if (isSuccess(response.body() != null ? response.body().getMessage() : null)) {
                    claim = response.body();
                    showClaim();
                }
            }

            @Override
            public void onFailure(Call<CreateClaimExpenseDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network failure claim is left unchanged and the screen keeps whatever it
                // showed.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Shows the claim's period, user, status, totals and the two expense lists.
     */
    private void showClaim() {
        String fromDate = claim.getFromDate() != null ? claim.getFromDate().trim() : "";
        // A blank server to-date falls back to selectedToDate; for example from "A", blank to-date
        // and selectedToDate "B" show "A - B", and with no from-date only "B" is shown.
        String toDate = claim.getToDate() != null && !claim.getToDate().trim().equalsIgnoreCase("") ? claim.getToDate().trim() : selectedToDate;
        tvClaimDate.setText(fromDate.equalsIgnoreCase("") ? toDate : fromDate + " - " + toDate);
        tvUserName.setText(claim.getUserName() != null ? claim.getUserName().toString().trim() : "");
        if (claim.getApprovalStatus() != null) {
            // Approver remarks are appended only when non-blank; status "S" with remarks "R" shows
            // "S - R".
            String remarks = claim.getClaimApproveRemarks() != null && !claim.getClaimApproveRemarks().trim().equalsIgnoreCase("")
                    ? " - " + claim.getClaimApproveRemarks().trim() : "";
            tvApprovalStatus.setText(claim.getApprovalStatus().trim() + remarks);
        }
        // Totals use two decimals in the default locale, so 1234.5 shows as "DA : ₹ 1234.50"; a
        // null total leaves the line empty.
        tvTotalDAAmount.setText(claim.getTotalDAAmount() != null ? "DA : ₹ " + String.format("%.2f", claim.getTotalDAAmount()) : "");
        tvTotalExpenseAmount.setText(claim.getTotalExpenseAmount() != null ? "Expense : ₹ " + String.format("%.2f", claim.getTotalExpenseAmount()) : "");
        // View mode shows the stored remarks, approve clears the field so the approver writes
        // their own, and create leaves it as typed.
        if (!reason.equalsIgnoreCase(REASON_CREATE) && claim.getRemarks() != null) {
            edtRemarks.setText(reason.equalsIgnoreCase(REASON_APPROVE) ? "" : claim.getRemarks().trim());
        }
        if (reason.equalsIgnoreCase(REASON_APPROVE)) {
            // The confirm amount is prefilled with the existing confirmed amount when it is above
            // zero, otherwise with the requested amount; for example confirm 0 and requested 850
            // give "850.00".
            Double amount = claim.getConfirmAmount() != null && claim.getConfirmAmount() > 0 ? claim.getConfirmAmount() : claim.getRequestedAmount();
            edtConfirmAmount.setText(amount != null ? String.format("%.2f", amount) : "");
        }

        // Null lists become empty ArrayLists, so the adapters never receive null and the empty
        // check below works.
        ArrayList<DaAmountDetail> daAmountDetails = claim.getDaAmountDetails() != null ? new ArrayList<>(claim.getDaAmountDetails()) : new ArrayList<DaAmountDetail>();
        ArrayList<ExpenseAmountDetail> expenseAmountDetails = claim.getExpenseAmountDetails() != null ? new ArrayList<>(claim.getExpenseAmountDetails()) : new ArrayList<ExpenseAmountDetail>();
        listDAExpense.setAdapter(new DAExpenseDetailAdapter(mActivity, daAmountDetails));
        listOtherExpense.setAdapter(new ExpenseDetailAdapter(mActivity, expenseAmountDetails));
        // The no-data label appears only when both lists are empty.
        tvNoDataFound.setVisibility(daAmountDetails.isEmpty() && expenseAmountDetails.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks before the claim is saved (isApprove -1), approved (1) or rejected (0).
     */
    private void openConfirmationDialog(String title, String msg, String action, final int isApprove) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close the dialog.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();
        ((TextView) dialog_exit.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog_exit.findViewById(R.id.tvMsg)).setText(msg);
        TextView dialogSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView dialogCancel = dialog_exit.findViewById(R.id.tvCancel);
        dialogSubmit.setText(action);
        dialogCancel.setText(getString(R.string.lbl_cancel));

        dialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then the connection is checked at click time; with no
                // connection only a toast appears and nothing is sent.
                dialog_exit.dismiss();
                if (utils.isConnectingToInternet(mActivity)) {
                    claimActionAPICall(isApprove);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Saves the new claim with its expense lines as JSON (isApprove -1), or sends the approver's
     * decision. Success closes with RESULT_OK.
     */
    private void claimActionAPICall(int isApprove) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Remarks are read when the request is sent and go out with every action.
        String remarks = edtRemarks.getText().toString().trim();
        Call<CommonResponsePojo> call;
        if (isApprove == -1) {
            // Uses the same to-date fallback as showClaim, so the saved period matches the one on
            // screen.
            String toDate = claim.getToDate() != null && !claim.getToDate().trim().equalsIgnoreCase("") ? claim.getToDate().trim() : selectedToDate;
            // Both lists are serialized with Gson into JSON strings, so a null list is sent as
            // "[]".
            call = RetrofitClient.getApiEndPoint().saveClaimEntry(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), 1, "", SessionManager.getUserId(),
                    claim.getFromDate() != null ? claim.getFromDate().trim() : "", toDate, remarks,
                    new Gson().toJson(claim.getExpenseAmountDetails() != null ? claim.getExpenseAmountDetails() : new ArrayList<ExpenseAmountDetail>()),
                    new Gson().toJson(claim.getDaAmountDetails() != null ? claim.getDaAmountDetails() : new ArrayList<DaAmountDetail>()),
                    getString(R.string.lbl_mobile));
        } else {
            // The amount is parsed again and sent with two decimals, for example "850.5" becomes
            // "850.50"; if it does not parse, which only the reject path allows, "0.00" is sent.
            String confirmAmount = utils.isDouble(edtConfirmAmount.getText().toString().trim())
                    ? String.format("%.2f", Double.parseDouble(edtConfirmAmount.getText().toString().trim())) : "0.00";
            // The stored claim is identified by claimEntryId, together with the 1/0 decision and
            // stageId.
            call = RetrofitClient.getApiEndPoint().approveRejectClaimRequest(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), claimEntryId, confirmAmount, isApprove, stageId,
                    remarks, getString(R.string.lbl_mobile));
        }
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Only response code 1 shows the server's message, sets RESULT_OK and closes the
                // screen; any other outcome leaves it open for another try.
                if (isSuccess(response.body() != null ? response.body().getMessage() : null)) {
                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // On a network failure the screen stays open with its inputs intact, so the action
                // can be retried.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Treats null and empty alike for the submit guard.
     */
    private boolean isEmpty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Response code 1 is success; -1 ends the session and opens login; any other code shows the
     * server's message.
     */
    private boolean isSuccess(CommonMessage message) {
        // A reply with no message or no code counts as no response from the server.
        if (message == null || message.getResponseCode() == null) {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
            return false;
        }
        if (message.getResponseCode() == -1) {
            Toast.showShortToast(mActivity, message.getResponseMessage());
            // Code -1 clears the stored session before sending the user to login.
            utils.clearSession();
            Intent intent = new Intent(mActivity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing back stack, so back from login cannot
            // return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return false;
        }
        // Any other code, such as 0, shows the server's text and returns false, so callers neither
        // store the claim nor finish.
        if (message.getResponseCode() != 1) {
            Toast.showShortToast(mActivity, message.getResponseMessage());
            return false;
        }
        return true;
    }
}
