/*
 * Lets the user pick a from date and a to date for an activity-log report, checks them, and opens
 * ActivityLogReportActivity with both dates as intent extras. Each date label opens a
 * DatePickerDialog seeded from its own Calendar, and the matching listener writes the chosen day
 * back into that Calendar, the formatted string and the label. The back key closes the open
 * navigation drawer or returns the host to its home fragment. A promoter-list request fills the
 * spinner and reveals the promoter row when users come back; a response code of -1 clears the
 * session and sends the user to login.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.promoter_tracking.activities.ActivityLogReportActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.PromoterAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.PromoterListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogInputFragment extends Fragment {
    /**
     * Assigned in onViewCreated by casting getActivity(), so the fragment must be hosted by
     * LandingPageActivity or that cast throws ClassCastException.
     */
    private LandingPageActivity mActivity;
    private TextView tvFromDateValue, tvToDateValue, tvItemGroup, tvClear, tvGenerateReport;
    private RelativeLayout relPromoter;
    private Utils utils;
    /**
     * Strings formatted with WBTea.dateFormat; onViewCreated sets both to today, and they are what
     * Generate Report checks and sends.
     */
    private String selectedFromDate = "", selectedToDate = "";
    /**
     * Hold the last picked day so a reopened picker starts there; created in onViewCreated, so no
     * picker may open before that runs.
     */
    private Calendar cal_from, cal_to;
    private Spinner spnActivity;
    private ArrayList<User> promoterList = new ArrayList<>();

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged;
     * picking 5 March sets MONTH to 2 before the day is reformatted into the label.
     */
    private DatePickerDialog.OnDateSetListener dateSetListenerFromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_from.set(Calendar.YEAR, year);
            cal_from.set(Calendar.MONTH, monthOfYear);
            cal_from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedFromDate = WBTea.dateFormat.format(cal_from.getTime());
            tvFromDateValue.setText(selectedFromDate);
        }
    };

    /**
     * Mirrors the from-date listener but writes into cal_to, selectedToDate and the to-date label.
     */
    private DatePickerDialog.OnDateSetListener dateSetListenerToDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            cal_to.set(Calendar.YEAR, year);
            cal_to.set(Calendar.MONTH, monthOfYear);
            cal_to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedToDate = WBTea.dateFormat.format(cal_to.getTime());
            tvToDateValue.setText(selectedToDate);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_input_activity_log, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: it assigns the views that the listeners and default texts below use.
        findViews(view);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        cal_from = Calendar.getInstance();
        cal_to = Calendar.getInstance();

        // Both dates default to today's date, formatted the same way as a picked date.
        selectedFromDate = WBTea.dateFormat.format(Calendar.getInstance().getTime());
        tvFromDateValue.setText(selectedFromDate);

        selectedToDate = WBTea.dateFormat.format(Calendar.getInstance().getTime());
        tvToDateValue.setText(selectedFromDate);

        tvFromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("from");
            }
        });

        tvToDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker("to");
            }
        });

        tvGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Utils.checkDates rejects the pair, only a toast is shown; otherwise the
                // strings travel under the keys fromDate and toDate, which the report activity
                // must read with the same names.
                if (!utils.checkDates(selectedFromDate, selectedToDate)) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_valid_date));
                } else {
                    Intent intent = new Intent(mActivity, ActivityLogReportActivity.class);
                    intent.putExtra("fromDate", selectedFromDate);
                    intent.putExtra("toDate", selectedToDate);
                    mActivity.startActivity(intent);
                }

            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the strings and labels to today but leaves cal_from and cal_to alone, so
                // the pickers still open on the previously picked days.
                selectedFromDate = WBTea.dateFormat.format(Calendar.getInstance().getTime());
                selectedToDate = WBTea.dateFormat.format(Calendar.getInstance().getTime());
                tvFromDateValue.setText(selectedFromDate);
                tvToDateValue.setText(selectedToDate);
            }
        });
    }

    /**
     * Also hides the promoter row and the item-group label; only a promoter response with at least
     * one user makes them visible again.
     */
    private void findViews(View view) {
        relPromoter = view.findViewById(R.id.relPromoter);
        relPromoter.setVisibility(View.GONE);
        tvFromDateValue = view.findViewById(R.id.tvFromDateValue);
        tvToDateValue = view.findViewById(R.id.tvToDateValue);
        tvItemGroup = view.findViewById(R.id.tvItemGroup);
        tvItemGroup.setVisibility(View.GONE);
        tvClear = view.findViewById(R.id.tvClear);
        tvGenerateReport = view.findViewById(R.id.tvGenerateReport);
        spnActivity = view.findViewById(R.id.spnActivity);

    }

    /**
     * The type is matched ignoring case; a value other than from or to opens no dialog.
     */
    private void openDatePicker(String type) {
        if (type.equalsIgnoreCase("from")) {
            int dd = cal_from.get(Calendar.DAY_OF_MONTH);
            int mm = cal_from.get(Calendar.MONTH);
            int yy = cal_from.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerFromDate, yy, mm, dd);
            datePickerDialog.show();
        } else if (type.equalsIgnoreCase("to")) {
            int dd = cal_to.get(Calendar.DAY_OF_MONTH);
            int mm = cal_to.get(Calendar.MONTH);
            int yy = cal_to.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, dateSetListenerToDate, yy, mm, dd);
            datePickerDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key; the listener is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once; an open drawer is closed
                // first, and other keys return false so normal handling goes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        mActivity.drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    mActivity.openHomeFragment();
                    return true;
                }
                return false;
            }
        });

    }

    private void promoterListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the request and hidden in both onResponse and onFailure.
        mCustomLoaderDialog.show(false);

        retrofit2.Call<PromoterListPojo> call;
        // Sends the enterprise code and mobile label from resources together with the session
        // token and secret key held by SessionManager.
        call = RetrofitClient.getApiEndPoint().promoterList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                WBTea.res.getString(R.string.lbl_mobile)
        );
        call.enqueue(new Callback<PromoterListPojo>() {
            @Override
            public void onResponse(Call<PromoterListPojo> call, Response<PromoterListPojo> response) {

                // Hidden before any body checks so the loader goes away on every response path.
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        // The null check comes before the comparison because the code is compared
                        // as an object that may be null; 1 is the success branch.
                        if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                            // A null or empty user list leaves the promoter row hidden and the
                            // spinner unchanged.
                            if (response.body().getUsers()!=null && response.body().getUsers().size()>0){
                                relPromoter.setVisibility(View.VISIBLE);
                                tvItemGroup.setVisibility(View.VISIBLE);

                                // The cast requires the returned list to be an ArrayList at
                                // runtime; the adapter is then built over that same list.
                                promoterList = (ArrayList<User>) response.body().getUsers();
                                PromoterAdapter adapter = new PromoterAdapter(mActivity, promoterList);
                                spnActivity.setAdapter(adapter);
                            }


                        } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                            // A code of -1 clears the stored session, starts LoginActivity and
                            // finishes the host activity.
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        } else {
                            // Any other code only shows the server's own message.
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }
                    } else {
                        // A body without a message object gets the generic no-response text.
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // A null body, as retrofit gives for a non-success HTTP status, also gets the
                    // generic text.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PromoterListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) mCustomLoaderDialog.hide();
                // On a transport failure the throwable's own message is shown.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


}
