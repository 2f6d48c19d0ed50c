package com.gartetro.waghbakri.sfa.fragments;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.BeatPlanningListAdapter;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.MyBeatPlanningDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment showing the user's beat codes in a spinner and loading the retailer list for the chosen
 * beat; it also builds text receipts for a 48-column printer.
 */
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {
    private RelativeLayout relMain;
    private LinearLayout layoutSpinner;
    private RecyclerView listData;
    private Spinner spnBeatCode;
    private EditText edtSearch;
    private View viewSearch;
    private TextView tvNoDataFound;
    private LandingPageActivity mActivity;
    private BeatPlanningListAdapter mBeatPlanningListAdapter;
    private Utils utils;
    private int selectedSalesExecutivePos = 0;
    private String selectedBeatCode = "";
    private String selectedBeatId = "";
    private ArrayList<MyBeatCode> myAllBeatCodes;
    private ArrayList<MyBeatCode> myDistinctBeatCodes;

    /**
     * Fetches beat codes for the parent party, fills the spinner with distinct codes, picks one
     * beat and loads its retailers. Every path that finds nothing shows the same no-data state.
     */
    private void myBeatCodeListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<MyBeatPlanningDetailPojo> call = RetrofitClient.getApiEndPoint().myBeatCodeListDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),
                SessionManager.getParentPartyID(), WBTea.res.getString(R.string.lbl_mobile));
        Logg.e("DistributorId", SessionManager.getParentPartyID());
        Logg.e("SalesExecutiveId", SessionManager.getUserId());
        call.enqueue(new Callback<MyBeatPlanningDetailPojo>() {
            @Override
            public void onResponse(Call<MyBeatPlanningDetailPojo> call, Response<MyBeatPlanningDetailPojo> response) {
                // The loader is hidden before any branch runs, so it never stays on screen after a
                // reply, whether or not the reply has data.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // The null check above is needed because this line unboxes the code,
                            // and a null Integer would throw here.
                            int ResponseCode = response.body().getMessage().getResponseCode();
                            if (ResponseCode == 1) {
                                if (response.body().getBeatCodesGrid() != null) {
                                    if (response.body().getBeatCodesGrid().getBeatcodes() != null && response.body().getBeatCodesGrid().getBeatcodes().size() > 0) {
                                        myAllBeatCodes = new ArrayList<>();
                                        // A distributor executive keeps only the beats whose sales
                                        // executive id equals the logged-in user id. Other roles
                                        // keep every beat returned.
                                        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                                            for (int k = 0; k < response.body().getBeatCodesGrid().getBeatcodes().size(); k++) {
                                                if (response.body().getBeatCodesGrid().getBeatcodes().get(k).getSalesExecutiveId() != null && response.body().getBeatCodesGrid().getBeatcodes().get(k).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                    myAllBeatCodes.add(response.body().getBeatCodesGrid().getBeatcodes().get(k));
                                                }
                                            }
                                        } else {
                                            myAllBeatCodes = (ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes();
                                        }
                                        myDistinctBeatCodes = new ArrayList<>();
                                        // The distinct list is built from the full response, not
                                        // from myAllBeatCodes, so the spinner lists every beat
                                        // code even for a distributor executive.
                                        myDistinctBeatCodes = utils.removeDuplicatesBeatCode((ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes());
                                        if (myDistinctBeatCodes != null && myDistinctBeatCodes.size() > 0) {
                                            mBeatPlanningListAdapter = new BeatPlanningListAdapter(mActivity, myDistinctBeatCodes);
                                            spnBeatCode.setAdapter(mBeatPlanningListAdapter);
                                            // selectedSalesExecutivePos is reset to 0 after each
                                            // pick below, so this usually selects the first entry
                                            // until today's plan moves it.
                                            spnBeatCode.setSelection(selectedSalesExecutivePos);
                                            layoutSpinner.setVisibility(View.VISIBLE);

                                            MyBeatCode selectedBeatCodeDetail = null;
                                            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                                                if (response.body().getTodayBeatPlanningList() != null && response.body().getTodayBeatPlanningList().getBeatcodes() != null && response.body().getTodayBeatPlanningList().getBeatcodes().size() > 0) {
                                                    // Prefer today's planned beat of this sales executive, else the first beat
                                                    boolean isBeatPlanned = false;
                                                    for (int i = 0; i < response.body().getTodayBeatPlanningList().getBeatcodes().size(); i++) {
                                                        if (response.body().getTodayBeatPlanningList().getBeatcodes().get(i).getSalesExecutiveId() != null
                                                                && response.body().getTodayBeatPlanningList().getBeatcodes().get(i).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                            selectedBeatCodeDetail = response.body().getTodayBeatPlanningList().getBeatcodes().get(i);
                                                            // Codes are compared trimmed and case-insensitive.
                                                            // If no spinner entry matches, the spinner keeps its
                                                            // earlier selection, but retailers still load for
                                                            // today's planned beat.
                                                            for (int c = 0; c < myDistinctBeatCodes.size(); c++) {
                                                                if (myDistinctBeatCodes.get(c).getBeatCode().trim().equalsIgnoreCase(selectedBeatCodeDetail.getBeatCode().trim())) {
                                                                    selectedSalesExecutivePos = c;
                                                                    spnBeatCode.setSelection(selectedSalesExecutivePos);
                                                                    break;
                                                                }
                                                            }
                                                            isBeatPlanned = true;
                                                            // Only the first planned entry for this user is
                                                            // used, even if the plan lists several.
                                                            break;
                                                        }
                                                    }
                                                    if (!isBeatPlanned) {
                                                        selectedBeatCodeDetail = myDistinctBeatCodes.get(0);
                                                    }
                                                } else {
                                                    selectedBeatCodeDetail = myDistinctBeatCodes.get(0);
                                                }
                                            } else {
                                                selectedBeatCodeDetail = myDistinctBeatCodes.get(0);
                                            }
                                            if (selectedBeatCodeDetail != null) {
                                                // An empty or null code or id leaves the earlier
                                                // value in place, so the retailer load may use a
                                                // code from an earlier call, or "" on the first
                                                // call.
                                                if (selectedBeatCodeDetail.getBeatCode() != null && !selectedBeatCodeDetail.getBeatCode().equalsIgnoreCase("")) {
                                                    selectedBeatCode = selectedBeatCodeDetail.getBeatCode();
                                                }
                                                if (selectedBeatCodeDetail.getBeatId() != null && !selectedBeatCodeDetail.getBeatId().equalsIgnoreCase("")) {
                                                    selectedBeatId = selectedBeatCodeDetail.getBeatId();
                                                }
                                                // The position is reset so the next call starts
                                                // again at the first spinner entry.
                                                selectedSalesExecutivePos = 0;
                                                // With no connection the retailer list comes from
                                                // local storage instead of the server.
                                                if (utils.isConnectingToInternet(mActivity)) {
                                                    getBeatRetailerListAPICall(selectedBeatCode);
                                                } else {
                                                    getRetailerListOffline(selectedBeatCode);
                                                }
                                            }

                                        } else {
                                            // Same no-data state as the branches below: list and
                                            // search hidden, message shown. Here no toast is
                                            // shown, because the server did answer.
                                            relMain.setVisibility(View.VISIBLE);
                                            listData.setVisibility(View.GONE);
                                            edtSearch.setVisibility(View.GONE);
                                            viewSearch.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    relMain.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intentSignIn = new Intent(mActivity, LoginActivity.class);
                                intentSignIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intentSignIn);
                                mActivity.finish();
                            } else {
                                relMain.setVisibility(View.VISIBLE);
                                listData.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            relMain.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            // A reply without a response code is treated as no reply from the
                            // server.
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<MyBeatPlanningDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The toast shows the throwable's own message, which may be null for some
                // failures.
                Toast.showShortToast(mActivity, t.getMessage());
                relMain.setVisibility(View.VISIBLE);
                listData.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * blankLine and dashLine start 32 characters wide. printReceipt3Inch widens them to 48 and
     * never restores them, so any later use of them gets 48.
     */
    private PaymentReceiptDetailPojo mPaymentReceiptDetail;
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";

    /**
     * Builds the receipt as one long string of 48-character segments, then cuts it into printer
     * lines. Returns "" when there is no receipt or no entry number.
     */
    private String printReceipt3Inch() {
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        String receipt = "";
        if (mPaymentReceiptDetail != null && mPaymentReceiptDetail.getEntryNo() != null) {
            String enterReceipt = "";
            // Every segment must be exactly 48 characters wide. Otherwise the fixed 48-character
            // cut below splits fields across lines.
            enterReceipt = enterReceipt + utils.leftTextTrimSpace("PAYMENT RECEIPT", 48);
            enterReceipt = enterReceipt + blankLine;

            // Fields up to the payment mode are skipped only on null. An empty value still prints
            // its label with a blank value.
            if (mPaymentReceiptDetail.getVendorName() != null) {
                enterReceipt = enterReceipt + utils.leftTextTrimSpace(mPaymentReceiptDetail.getVendorName().trim(), 48);
            }
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + dashLine;
            enterReceipt = enterReceipt + blankLine;

            if (mPaymentReceiptDetail.getEntryDate() != null) {
                // Each labelled row is 13 label characters plus a value fitted to 35, for example
                // "DATE       : " (13) + 35 = 48.
                enterReceipt = enterReceipt + "DATE       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEntryDate().trim(), 35);
            }
            if (mPaymentReceiptDetail.getReceiptNo() != null) {
                enterReceipt = enterReceipt + "RCPT NO    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getReceiptNo().trim(), 35);
            }
            if (mPaymentReceiptDetail.getCustomerName() != null) {
                enterReceipt = enterReceipt + "CUST       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerName().trim(), 35);
            }
            if (mPaymentReceiptDetail.getReceivedAmount() != null) {
                // String.format with no Locale uses the device's default, so the decimal separator
                // may be a comma. For example, 1500 prints as "1500.00" or "1500,00".
                enterReceipt = enterReceipt + "RCV AMT    : " + utils.leftTextTrimSpace(String.valueOf(String.format("%.2f", mPaymentReceiptDetail.getReceivedAmount())), 35);
            }
            if (mPaymentReceiptDetail.getPaymentTypeName() != null) {
                enterReceipt = enterReceipt + "PMT MODE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getPaymentTypeName().trim(), 35);
            }
            // Cheque, e-payment, bank and receiver rows are left out when blank as well as when
            // null, so only the rows for the mode used appear.
            if (mPaymentReceiptDetail.getChequeDate() != null && !mPaymentReceiptDetail.getChequeDate().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "CHQ DATE   : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeDate().trim(), 35);
            }
            if (mPaymentReceiptDetail.getChequeNo() != null && !mPaymentReceiptDetail.getChequeNo().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "CHQ NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getChequeNo().trim(), 35);
            }
            if (mPaymentReceiptDetail.getEPaymentDate() != null && !mPaymentReceiptDetail.getEPaymentDate().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "E-PMT DATE : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentDate().trim(), 35);
            }
            if (mPaymentReceiptDetail.getEPaymentRefrenceNo() != null && !mPaymentReceiptDetail.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "REF NO.    : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getEPaymentRefrenceNo().trim(), 35);
            }
            if (mPaymentReceiptDetail.getCustomerBankName() != null && !mPaymentReceiptDetail.getCustomerBankName().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "BANK       : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getCustomerBankName().trim(), 35);
            }
            if (mPaymentReceiptDetail.getSalesExecutiveName() != null && !mPaymentReceiptDetail.getSalesExecutiveName().trim().equalsIgnoreCase("")) {
                enterReceipt = enterReceipt + "RCV BY     : " + utils.leftTextTrimSpace(mPaymentReceiptDetail.getSalesExecutiveName().trim(), 35);
            }
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + dashLine;
            enterReceipt = enterReceipt + utils.leftTextTrimSpace("SIGN       : ", 48);
            enterReceipt = enterReceipt + blankLine;
            // The realization note prints only when the payment type equals the cheque label,
            // ignoring case.
            if (mPaymentReceiptDetail.getPaymentTypeName() != null && !mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase("") && mPaymentReceiptDetail.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                enterReceipt = enterReceipt + utils.leftTextTrimSpace("Credit Subject to realization", 48);
            }
            // The three trailing blank lines feed paper past the tear bar.
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + blankLine;
            enterReceipt = enterReceipt + blankLine;

            // Break the receipt into 48-character printer lines
            for (int i = 0; i < enterReceipt.length(); i++) {
                // A newline goes before every 48th character but not after the last one. For
                // example, 240 characters become 5 lines with 4 newlines.
                if (i % 48 == 0 && i != 0) {
                    receipt = receipt + "\n";
                }
                receipt = receipt + enterReceipt.charAt(i);
            }
            Logg.e("Receipt ==> ", receipt);
        }

        return receipt;
    }

}
