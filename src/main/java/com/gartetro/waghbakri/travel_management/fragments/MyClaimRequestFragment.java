/*
 * Shows the signed-in user's claim entries in a list, fetched from a Retrofit endpoint when the
 * view is created and again whenever a launched detail screen returns RESULT_OK with request code
 * 1. Each fetch switches between the list and a "no data" label and installs a fresh inner
 * adapter, which formats rows, colours the approval status, opens the detail screen on tap, and
 * can delete an entry and then call back into the fragment to reload. A floating button opens a
 * confirmation dialog with a date picker, and its submit starts the detail screen in create mode
 * with the chosen date. A server response code of -1 on either call clears the session and sends
 * the user to login. The back key is intercepted to close the navigation drawer or go home.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.travel_management.activities.ViewExpenseDetailActivity;
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryData;
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by LandingPageActivity: the view setup casts the host to it, and the back-key
 * handling uses its drawerLayout and replaceHome().
 */
public class MyClaimRequestFragment extends Fragment {
    //Variable Declaration
    private LandingPageActivity mActivity;
    private RecyclerView listMyClaims;
    /**
     * Replaced with a new instance on every successful fetch rather than updated in place.
     */
    private ClaimEntryListAdapter claimEntryListAdapter;
    /**
     * Reset to an empty list on most failure paths; on a -1 response it keeps whatever was loaded
     * before.
     */
    public ArrayList<ClaimEntryData> claimEntryData;
    private Utils utils;
    /**
     * tvLeaveDateValue is bound only while the claim dialog exists; it is a field so
     * dateSetListener can write the picked date into it.
     */
    public TextView tvNoDataFound, tvLeaveDateValue;
    /**
     * Created when the claim dialog opens and changed by the picker, so openDatePicker depends on
     * the dialog having been shown first.
     */
    private Calendar calendarToDate;
    /**
     * Holds the to-date text in WBTea.sdf_date format and is the value sent to the detail screen;
     * it is always set together with the dialog label.
     */
    private String selectedToDate = "";
    private FloatingActionButton fabAddPlan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_travel_plans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // The views must be bound before the fetch starts, because the asynchronous callbacks
        // write straight to listMyClaims and tvNoDataFound.
        findViews(view);
        //My Claim Request API Call
        if (utils.isConnectingToInternet(mActivity)) {
            myClaimRequestAPICall();
        } else {
            // Without a connection no request is made and the list area keeps its layout default
            // state.
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
        // The resource strings are passed as title, message, submit label and cancel label, the
        // order applyClaimRequestDialog expects.
        fabAddPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyClaimRequestDialog(mActivity, WBTea.res.getString(R.string.lbl_apply_claim),
                        WBTea.res.getString(R.string.lbl_apply_claim_msg_confirmation), WBTea.res.getString(R.string.lbl_submit),
                        WBTea.res.getString(R.string.lbl_cancel));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused or it receives no key events and the
        // listener below never fires; doing this in onResume restores focus each time the fragment
        // returns to the foreground.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of a back press is acted on, so one press triggers one
                // action; the matching key-down returns false and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            mActivity.replaceHome();
                        }
                        // Returning true consumes the back press, so the activity's default back
                        // handling does not also run.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the create flow started from the claim dialog; a cancelled result
        // or any other code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                //My Claim Request API Call
                if (utils.isConnectingToInternet(mActivity)) {
                    myClaimRequestAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }

    //Method to Find the Control
    private void findViews(View view) {
        listMyClaims = (RecyclerView) view.findViewById(R.id.listMyPlans);
        fabAddPlan = (FloatingActionButton) view.findViewById(R.id.fabAddPlan);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        // The empty-state text is set once here; only its visibility changes later, in the fetch
        // callbacks.
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_any_claim_request_list_found));
    }

    /**
     * Fetches the claim list and renders it. The enterprise code and mobile label come from
     * resources, the token and secret key from SessionManager, and the fixed 1, "" and ""
     * arguments are passed as they stand. The call is asynchronous, so the method returns before
     * any view changes; both callbacks hide the blocking loader first.
     */
    private void myClaimRequestAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<ClaimEntryPojo> calls = RetrofitClient.getApiEndPoint().claimEntryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 1, "", "",
                WBTea.res.getString(R.string.lbl_mobile));
        calls.enqueue(new Callback<ClaimEntryPojo>() {
            @Override
            public void onResponse(Call<ClaimEntryPojo> call, Response<ClaimEntryPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Outcomes: a null body, message or code gives the empty state plus a no-response
                // toast; code 1 with entries fills the list; code 1 with none shows the empty
                // state silently; -1 logs out; any other code shows the empty state with no toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A null or empty list in a code-1 response counts as no data, not
                                // as an error.
                                if (response.body().getClaimEntryies() != null && response.body().getClaimEntryies().size() > 0) {
                                    claimEntryData = new ArrayList<>();
                                    claimEntryData.addAll(response.body().getClaimEntryies());
                                    if (claimEntryData.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        listMyClaims.setVisibility(View.VISIBLE);
                                        // A new layout manager and adapter are set on each
                                        // successful fetch, so a reload after a create or delete
                                        // replaces the old rows entirely and drops any filter
                                        // applied to the previous adapter.
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                        listMyClaims.setLayoutManager(mLayoutManager);
                                        listMyClaims.setItemAnimator(new DefaultItemAnimator());
                                        // Passing false puts the adapter in view mode, so tapped
                                        // rows open the detail screen with reason "view".
                                        claimEntryListAdapter = new ClaimEntryListAdapter(mActivity, claimEntryData, false);
                                        listMyClaims.setAdapter(claimEntryListAdapter);
                                    } else {
                                        claimEntryData = new ArrayList<>();
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        listMyClaims.setVisibility(View.GONE);
                                    }
                                } else {
                                    claimEntryData = new ArrayList<>();
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listMyClaims.setVisibility(View.GONE);
                                }
                            } else {
                                // A -1 code ends the session: the server's message is shown,
                                // stored session data is cleared, and login is started.
                                if (response.body().getMessage().getResponseCode() != null
                                        && (response.body().getMessage().getResponseCode() == -1)) {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listMyClaims.setVisibility(View.GONE);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    // Finishing the host activity after starting login removes it
                                    // from the back stack, so pressing back on login does not
                                    // return to this list.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    claimEntryData = new ArrayList<>();
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listMyClaims.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            claimEntryData = new ArrayList<>();
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            listMyClaims.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        claimEntryData = new ArrayList<>();
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        listMyClaims.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    claimEntryData = new ArrayList<>();
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    listMyClaims.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ClaimEntryPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A failed call leaves an empty backing list and the no-data label, and the toast
                // shows the throwable's own message.
                claimEntryData = new ArrayList<>();
                tvNoDataFound.setVisibility(View.VISIBLE);
                listMyClaims.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    //Dialog
    public void applyClaimRequestDialog(AppCompatActivity mActivity, String title, String msg, String submit, String cancel) {
        // Builds the apply-claim confirmation on the shared dialog_exit layout. The mActivity
        // parameter shadows the field of the same name inside this method and its listeners.
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the submit or cancel buttons close it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();
        final TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        final TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        final TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);
        final RelativeLayout relLeaveDate = (RelativeLayout) dialog_exit.findViewById(R.id.relLeaveDate);
        // This dialog uses the date row of the shared layout, so it is made visible here; the
        // delete dialog does not touch it.
        relLeaveDate.setVisibility(View.VISIBLE);
        final TextView tvLeaveDate = (TextView) dialog_exit.findViewById(R.id.tvLeaveDate);
        tvLeaveDate.setText(WBTea.res.getString(R.string.lbl_to_date));

        tvLeaveDateValue = (TextView) dialog_exit.findViewById(R.id.tvLeaveDateValue);
        // The date defaults to today each time the dialog opens, discarding a date picked in an
        // earlier dialog.
        calendarToDate = Calendar.getInstance();
        selectedToDate = WBTea.sdf_date.format(calendarToDate.getTime());
        tvLeaveDateValue.setText(selectedToDate);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(cancel);
        tvSubmit.setText(submit);
        tvLeaveDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission requires non-blank label text; the request itself carries
                // selectedToDate, which is set in the same step as the label.
                if (!tvLeaveDateValue.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent intent = new Intent(mActivity, ViewExpenseDetailActivity.class);
                    intent.putExtra("reason", "create");
                    intent.putExtra("selectedToDate", selectedToDate);
                    // Started through the fragment with request code 1, so a RESULT_OK return
                    // reaches onActivityResult above and reloads the list.
                    startActivityForResult(intent, 1);
                    dialog_exit.dismiss();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_please_select_claim_date));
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
     * Seeds the picker with the date held in calendarToDate, so reopening it shows the last
     * choice, or today if nothing has been picked yet.
     */
    private void openDatePicker() {
        int day = calendarToDate.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so the value
        // passes through without conversion.
        int month = calendarToDate.get(Calendar.MONTH);
        int year = calendarToDate.get(Calendar.YEAR);
        DatePickerDialog dialog = new DatePickerDialog(mActivity, dateSetListener, year, month, day);
        dialog.show();
    }

    /**
     * Writes the picked date back into calendarToDate, then reformats it into both selectedToDate
     * and the dialog label to keep all three in step. For example, choosing the third month
     * arrives as monthOfYear 2 and is stored unchanged, since Calendar also counts from zero.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendarToDate.set(Calendar.YEAR, year);
            calendarToDate.set(Calendar.MONTH, monthOfYear);
            calendarToDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedToDate = WBTea.sdf_date.format(calendarToDate.getTime());
            tvLeaveDateValue.setText(selectedToDate);
        }
    };

    /**
     * An inner (non-static) adapter, so it can call the fragment's myClaimRequestAPICall after a
     * delete. It keeps the full list in claimEntry and the visible rows in filteredClaimEntry;
     * binding, clicks and the item count all read the filtered list.
     */
    public class ClaimEntryListAdapter extends RecyclerView.Adapter<ClaimEntryListAdapter.MyViewHolder> implements Filterable {
        private CompetitorDetailFilter mFilter = new CompetitorDetailFilter();
        private ClickListener clicklistener = null;
        /**
         * When true, row taps open the detail screen in approve mode with the stage id; this
         * fragment always passes false.
         */
        private boolean isApprove = false;

        /**
         * Keeps rows whose from-date or to-date contains the constraint, plus the user name when
         * the SessionManager role id is "6", compared case-insensitively. For example, the
         * constraint "AB" matches the user name "xabc" because both sides are lowercased first. An
         * empty constraint matches every row, since any string contains the empty string, and null
         * or blank fields are treated as empty.
         */
        private class CompetitorDetailFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults e_filterResults = new FilterResults();
                // Always filters from the full list, so narrowing and then widening the query
                // brings rows back.
                ArrayList<ClaimEntryData> sourceObjects = claimEntry;
                ArrayList<ClaimEntryData> filterObjects = new ArrayList<>(sourceObjects.size());
                for (int i = 0; i < sourceObjects.size(); i++) {
                    String toDate = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase("6")) {
                        String userName = "";
                        if (sourceObjects.get(i).getUserName() != null && !sourceObjects.get(i).getUserName().trim().equalsIgnoreCase("")) {
                            userName = sourceObjects.get(i).getUserName().trim();
                        }
                        String fromDate = "";
                        if (sourceObjects.get(i).getFromDate() != null && !sourceObjects.get(i).getFromDate().trim().equalsIgnoreCase("")) {
                            fromDate = sourceObjects.get(i).getFromDate().trim();
                        }
                        if (sourceObjects.get(i).getToDate() != null && !sourceObjects.get(i).getToDate().trim().equalsIgnoreCase("")) {
                            toDate = sourceObjects.get(i).getToDate().trim();
                        }
                        if (userName.toLowerCase().contains(constraint.toString().toLowerCase())
                                || fromDate.toLowerCase().contains(constraint.toString().toLowerCase())
                                || toDate.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterObjects.add(sourceObjects.get(i));
                        }
                    } else {
                        String fromDate = "";
                        if (sourceObjects.get(i).getFromDate() != null && !sourceObjects.get(i).getFromDate().trim().equalsIgnoreCase("")) {
                            fromDate = sourceObjects.get(i).getFromDate().trim();
                        }
                        if (sourceObjects.get(i).getToDate() != null && !sourceObjects.get(i).getToDate().trim().equalsIgnoreCase("")) {
                            toDate = sourceObjects.get(i).getToDate().trim();
                        }
                        if (fromDate.toLowerCase().contains(constraint.toString().toLowerCase())
                                || toDate.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterObjects.add(sourceObjects.get(i));
                        }
                    }
                }
                e_filterResults.values = filterObjects;
                e_filterResults.count = filterObjects.size();
                return e_filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the visible list and leaves claimEntry untouched, so the next
                // query still searches every entry.
                filteredClaimEntry = (ArrayList<ClaimEntryData>) results.values;
                notifyDataSetChanged();
            }
        }

        private AppCompatActivity mActivity;
        private ArrayList<ClaimEntryData> claimEntry, filteredClaimEntry;
        private Utils utils;

        /**
         * Both list fields start as the same list object, so every entry is shown until a filter
         * publishes a new list.
         */
        public ClaimEntryListAdapter(AppCompatActivity mActivity, ArrayList<ClaimEntryData> filteredClaimEntry, boolean isApprove) {
            this.mActivity = mActivity;
            this.claimEntry = filteredClaimEntry;
            this.filteredClaimEntry = filteredClaimEntry;
            this.isApprove = isApprove;
            utils = new Utils();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_claim_entry, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Rows are read from the filtered list, so positions here index the visible rows, not
            // the full list.
            ClaimEntryData data = filteredClaimEntry.get(position);
            // The name view is hidden first because holders are recycled; only role id "6" makes
            // it visible.
            holder.tvUserName.setVisibility(View.GONE);
            if (SessionManager.getRoleID().equalsIgnoreCase("6")) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                if (data.getUserName() != null && !data.getUserName().trim().equalsIgnoreCase("")) {
                    holder.tvUserName.setText(data.getUserName().trim());
                }
            } else {
                holder.tvUserName.setVisibility(View.GONE);
            }
            if (data.getTotalDAAmount() != null) {
                // Totals are shown with two decimals; for example, a DA total of 250.5 displays as
                // "DA : ₹ 250.50". A null total blanks the field so a recycled row does not show
                // an old amount.
                holder.tvDAAmount.setText("DA : ₹ " + String.format("%.2f", data.getTotalDAAmount()));
            } else {
                holder.tvDAAmount.setText("");
            }
            if (data.getTotalExpenseAmount() != null) {
                holder.tvExpenseAmount.setText("Expense : ₹ " + String.format("%.2f", data.getTotalExpenseAmount()));
            } else {
                holder.tvExpenseAmount.setText("");
            }
            // With both dates the label reads "from - to", and with only a from-date it shows that
            // alone. Without a from-date the text is left as it was.
            if (data.getFromDate() != null && !data.getFromDate().trim().equalsIgnoreCase("")) {
                if (data.getToDate() != null && !data.getToDate().trim().equalsIgnoreCase("")) {
                    holder.tvDate.setText(data.getFromDate().trim() + " - " + data.getToDate().trim());
                } else {
                    holder.tvDate.setText(data.getFromDate().trim());
                }
            }
            //Approval Status
            if (data.getApprovalStatus() != null) {
                // Status ids 0 to 6 each pick a colour. The delete icon is shown for ids 0, 1, 2,
                // 4 and 6 and hidden for 3, 5, any other id, and when the status text is null.
                if (data.getApprovalStatusId() == 0) {
                    holder.tvStatus.setTextColor(Color.parseColor("#FF375BF1"));
                    holder.ivRemove.setVisibility(View.VISIBLE);
                } else if (data.getApprovalStatusId() == 1) {
                    holder.tvStatus.setTextColor(Color.parseColor("#757575"));
                    holder.ivRemove.setVisibility(View.VISIBLE);
                } else if (data.getApprovalStatusId() == 2) {
                    holder.tvStatus.setTextColor(Color.parseColor("#20639B"));
                    holder.ivRemove.setVisibility(View.VISIBLE);
                } else if (data.getApprovalStatusId() == 3) {
                    holder.tvStatus.setTextColor(Color.parseColor("#F6D55C"));
                    holder.ivRemove.setVisibility(View.GONE);
                } else if (data.getApprovalStatusId() == 4) {
                    holder.tvStatus.setTextColor(Color.parseColor("#ED553B"));
                    holder.ivRemove.setVisibility(View.VISIBLE);
                } else if (data.getApprovalStatusId() == 5) {
                    holder.tvStatus.setTextColor(Color.parseColor("#3CAEA3"));
                    holder.ivRemove.setVisibility(View.GONE);
                } else if (data.getApprovalStatusId() == 6) {
                    holder.tvStatus.setTextColor(Color.parseColor("#c8211c"));
                    holder.ivRemove.setVisibility(View.VISIBLE);
                } else {
                    holder.tvStatus.setTextColor(Color.parseColor("#757575"));
                    holder.ivRemove.setVisibility(View.GONE);
                }
                holder.tvStatus.setText("- " + data.getApprovalStatus().trim());
            } else {
                holder.ivRemove.setVisibility(View.GONE);
            }
            // Opens the detail screen only for a row with a non-blank ClaimEntryId; taps on other
            // rows do nothing.
            holder.relMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filteredClaimEntry != null && filteredClaimEntry.size() > 0) {
                        if (filteredClaimEntry.get(position) != null) {
                            if (filteredClaimEntry.get(position).getClaimEntryId() != null && !filteredClaimEntry.get(position).getClaimEntryId().trim().equalsIgnoreCase("")) {
                                Intent intent = new Intent(mActivity, ViewExpenseDetailActivity.class);
                                // Approve mode also forwards the stage id when present; view mode
                                // sends only the entry id.
                                if (isApprove) {
                                    intent.putExtra("reason", "approve");
                                    if (filteredClaimEntry.get(position).getStageId() != null) {
                                        intent.putExtra("stageId", filteredClaimEntry.get(position).getStageId());
                                    }
                                } else {
                                    intent.putExtra("reason", "view");
                                }
                                intent.putExtra("ClaimEntryId", filteredClaimEntry.get(position).getClaimEntryId().trim());
                                // Launched through the host activity rather than the fragment,
                                // with request code 1.
                                mActivity.startActivityForResult(intent, 1);
                            }
                        }
                    }
                }
            });

            // Delete asks for confirmation first; the entry id is read from the filtered list at
            // the position bound here.
            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteClaimRequestDialog(mActivity, WBTea.res.getString(R.string.lbl_delete_claim),
                            WBTea.res.getString(R.string.lbl_delete_claim_msg_confirmation), WBTea.res.getString(R.string.lbl_delete),
                            WBTea.res.getString(R.string.lbl_cancel), position, filteredClaimEntry.get(position).getClaimEntryId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty filtered list reports zero rows.
            if (filteredClaimEntry != null && filteredClaimEntry.size() > 0) {
                return filteredClaimEntry.size();
            } else {
                return 0;
            }

        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the adapter positions.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * The whole item view forwards taps to clicklistener when one is set, passing the current
         * adapter position; relMain gets its own listener during binding.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout relMain;
            TextView tvDate, tvUserName, tvStatus, tvDAAmount, tvExpenseAmount;
            ImageView ivRemove;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                relMain = (RelativeLayout) view.findViewById(R.id.relMain);
                tvUserName = (TextView) view.findViewById(R.id.tvUserName);
                tvDAAmount = (TextView) view.findViewById(R.id.tvDAAmount);
                tvDate = (TextView) view.findViewById(R.id.tvDate);
                tvExpenseAmount = (TextView) view.findViewById(R.id.tvExpenseAmount);
                tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        public void removeAllChildViews(ViewGroup layout) {
            for (int index = 0; index < layout.getChildCount(); index++) {
                View child = layout.getChildAt(index);
                if (child instanceof ViewGroup) {
                    if (child instanceof AdapterView<?>) {
                        layout.removeView(child);
                        return;
                    } else
                        removeAllChildViews((ViewGroup) child);
                } else {
                    layout.removeView(child);
                }
            }
        }

        //Dialog
        public void deleteClaimRequestDialog(AppCompatActivity mActivity, String title, String msg, String submit,
                                             String cancel, int position, String claimEntryId) {
            // Uses the same shared layout as the apply dialog but leaves the date row alone; it is
            // not cancelable, so only its buttons close it.
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_exit);
            dialog_exit.show();
            final TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            final TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            final TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            final TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);
            tvTitle.setText(title);
            tvMsg.setText(msg);
            tvCancel.setText(cancel);
            tvSubmit.setText(submit);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the connectivity check, so with no connection the
                    // user sees a toast and must reopen the dialog to retry.
                    dialog_exit.dismiss();
                    //Delete Claim API Call
                    if (utils.isConnectingToInternet(mActivity)) {
                        // The fixed action id 3 is passed to deleteClaim along with the entry id.
                        deleteClaimEntryAPICall(3, claimEntryId);
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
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
         * Sends the delete request. On response code 1 it shows the server message and reloads the
         * whole list through the fragment, which installs a new adapter in place of this one.
         */
        private void deleteClaimEntryAPICall(int actionId, String claimEntryId) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            Call<CommonResponsePojo> calls = RetrofitClient.getApiEndPoint().deleteClaim(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(), actionId, claimEntryId,
                    WBTea.res.getString(R.string.lbl_mobile));
            calls.enqueue(new Callback<CommonResponsePojo>() {
                @Override
                public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null) {
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    if (utils.isConnectingToInternet(mActivity)) {
                                        myClaimRequestAPICall();
                                    } else {
                                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                                    }
                                } else if (response.body().getMessage().getResponseCode() == -1) {
                                    // A -1 code logs out the same way the list fetch does: the
                                    // session is cleared, login is started and the host activity
                                    // finishes.
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    // Any other code only shows the server's message and leaves
                                    // the list unchanged.
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                // These toasts read the string through mActivity rather than
                                // WBTea.res; the list is not touched on any of these paths.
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
                public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                    // On failure the loader is hidden and the throwable's message is shown; the
                    // list stays as it was.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
}
