/*
 * Shows claim entries fetched from the pendingTravelClaimEntryList endpoint and lets the user open
 * each one in a detail screen. The fetch runs once when the view is created and again whenever a
 * detail screen started from a row returns RESULT_OK. Each response either fills the list through
 * a new adapter or shows the "no data" text instead, and a response code of -1 clears the session
 * and restarts the app at the login screen. The inner adapter binds each entry, filters entries by
 * user name and dates, and can delete an entry through a confirmation dialog and a second API call
 * that updates its lists on success. The back key closes the open drawer or returns the landing
 * activity to its home screen.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.app.Activity;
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment shown inside LandingPageActivity, whose drawer and home navigation it drives directly.
 */
public class MyTeamClaimRequestFragment extends Fragment {

    private RecyclerView listMyClaims;
    private FloatingActionButton fabAddPlan;
    private TextView tvNoDataFound;
    /**
     * Holds the entries from the latest successful fetch; it is replaced with a new list on each
     * fetch, not refilled in place.
     */
    private ArrayList<ClaimEntryData> claimEntryData;
    private ClaimEntryListAdapter claimEntryListAdapter;
    private Utils utils;
    /**
     * Host activity typed as LandingPageActivity so the back handler can reach its drawerLayout
     * and replaceHome().
     */
    private LandingPageActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the travel plans layout; findViews hides its add button and rewrites its
        // empty-state text for this screen.
        return inflater.inflate(R.layout.fragment_my_travel_plans, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than LandingPageActivity.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);
        // The request is sent only when a connection is reported; otherwise a toast is shown and
        // the list stays empty until a later RESULT_OK triggers a refetch.
        if (utils.isConnectingToInternet(mActivity)) {
            myTeamPendingClaimRequestAPICall ();
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, or the key listener set below would not
        // receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so the press event returns false and passes on;
                // every key other than back also returns false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The first back press closes an open drawer; only when the drawer is
                        // closed does back send the user to the home screen.
                        if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            return true;
                        } else {
                            mActivity.replaceHome();
                            return true;
                        }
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
        // The detail screen is started from the adapter with request code 1, but any RESULT_OK
        // reaching this fragment reloads the whole list from the server.
        if (resultCode == Activity.RESULT_OK) {
            if (utils.isConnectingToInternet(mActivity)) {
                myTeamPendingClaimRequestAPICall ();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Find views.
     *
     * @param view the view
     */
    private void findViews(View view) {
        listMyClaims = (RecyclerView) view.findViewById(R.id.listMyPlans);
        fabAddPlan = (FloatingActionButton) view.findViewById(R.id.fabAddPlan);
        // The shared layout's add button is hidden because this screen only lists and reviews
        // existing entries.
        fabAddPlan.setVisibility(View.GONE);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_any_claim_request_list_found));
    }

    private void myTeamPendingClaimRequestAPICall () {
        // The loader is shown before the request is queued and hidden in both callbacks, so every
        // finished request, success or failure, removes it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The fixed 1 and the four empty strings are passed as they stand; the session token and
        // secret key come from SessionManager at call time.
        Call<ClaimEntryPojo> call1 = RetrofitClient.getApiEndPoint().pendingTravelClaimEntryList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                "",
                "",
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile)
        );
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the callbacks can touch views directly.
        call1.enqueue(new Callback<ClaimEntryPojo>() {
            @Override
            public void onResponse(Call<ClaimEntryPojo> call, Response<ClaimEntryPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Body, message and response code are checked in turn; a missing level shows the
                // empty state with a "no response from server" toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Code 1 with a non-empty list is the only path that shows the
                                // list; code 1 with a null or empty list shows the empty state
                                // without a toast.
                                if (response.body().getClaimEntryies() != null &&
                                        response.body().getClaimEntryies().size() > 0) {
                                    claimEntryData = new ArrayList<>();
                                    claimEntryData.addAll(response.body().getClaimEntryies());
                                    if (claimEntryData.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        listMyClaims.setVisibility(View.VISIBLE);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                        listMyClaims.setLayoutManager(mLayoutManager);
                                        listMyClaims.setItemAnimator(new DefaultItemAnimator());
                                        // A new adapter is built on every successful fetch;
                                        // passing true makes a row tap open the detail screen in
                                        // approve mode.
                                        claimEntryListAdapter = new ClaimEntryListAdapter(mActivity, claimEntryData, true);
                                        listMyClaims.setAdapter(claimEntryListAdapter);
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        listMyClaims.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listMyClaims.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyClaims.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity from the task, so back from the login screen cannot
                                // return to this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyClaims.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            listMyClaims.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        listMyClaims.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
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
                tvNoDataFound.setVisibility(View.VISIBLE);
                listMyClaims.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Adapter that binds claim entries to rows and exposes a filter and a delete flow; it reads
     * the session role each time it binds or filters, so the role can change what rows show and
     * match.
     */
    public class ClaimEntryListAdapter extends RecyclerView.Adapter<ClaimEntryListAdapter.MyViewHolder> implements Filterable {

        /**
         * Full list that filtering reads from; a successful delete also removes the deleted entry
         * from it.
         */
        private ArrayList<ClaimEntryData> claimEntry;
        /**
         * List the rows are bound from; it starts as the same object as claimEntry and becomes a
         * separate list after the first filter run.
         */
        private ArrayList<ClaimEntryData> filteredClaimEntry;

        private AppCompatActivity mActivity;
        private CompetitorDetailFilter mFilter;
        private ClickListener clicklistener = null;
        private Utils utils;
        /**
         * When true, a tap opens the detail screen with reason "approve" and the entry's stage id;
         * when false, with reason "view".
         */
        private boolean isApprove = false;

        /**
         * Instantiates a new claim entry list adapter.
         */
        public ClaimEntryListAdapter(AppCompatActivity mActivity, ArrayList<ClaimEntryData> claimEntry, boolean isApprove) {
            mFilter = new CompetitorDetailFilter();
            this.mActivity = mActivity;
            this.claimEntry = claimEntry;
            // Both fields point at one list object, so until a filter runs, any change to one is
            // also a change to the other.
            this.filteredClaimEntry = claimEntry;
            this.isApprove = isApprove;
            utils = new Utils();
        }

        /* (non-Javadoc)
         * @see androidx.recyclerview.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_claim_entry, parent, false);
            return new MyViewHolder(itemView);
        }

        /* (non-Javadoc)
         * @see androidx.recyclerview.widget.RecyclerView.Adapter#onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Positions always index the filtered list, which matches what getItemCount reports.
            final ClaimEntryData obj = filteredClaimEntry.get(position);

            // Rows are recycled, so the user name is hidden first and shown again only for the
            // role below.
            holder.tvUserName.setVisibility(View.GONE);
            // The user name row is shown only when the session role id equals "6"; the filter uses
            // the same check to decide whether names are searched.
            if (SessionManager.getRoleID().equalsIgnoreCase("6")) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                if (obj.getUserName() != null &&
                        !obj.getUserName().trim().equalsIgnoreCase("")) {
                    holder.tvUserName.setText(obj.getUserName().trim());
                }
            } else {
                holder.tvUserName.setVisibility(View.GONE);
            }

            if (obj.getTotalDAAmount() != null) {
                // String.format uses the default locale, so 1250.5 becomes "DA : ₹ 1250.50" where
                // the decimal separator is a dot.
                holder.tvDAAmount.setText("DA : \u20b9 " + String.format("%.2f", obj.getTotalDAAmount()));
            } else {
                holder.tvDAAmount.setText("");
            }

            if (obj.getTotalExpenseAmount() != null) {
                holder.tvExpenseAmount.setText("Expense : \u20b9 " + String.format("%.2f", obj.getTotalExpenseAmount()));
            } else {
                holder.tvExpenseAmount.setText("");
            }


            // A from date with a to date shows "A - B", a from date alone shows "A", and with no
            // from date the text is left as it was.
            if (obj.getFromDate() != null &&
                    !obj.getFromDate().trim().equalsIgnoreCase("")) {

                if (obj.getToDate() != null &&
                        !obj.getToDate().trim().equalsIgnoreCase("")) {

                    holder.tvDate.setText(obj.getFromDate().trim() + " - " + obj.getToDate().trim());

                } else {
                    holder.tvDate.setText(obj.getFromDate().trim());
                }
            }

            // The listener captures this bind's position and reads the entry again from the
            // filtered list when the row is clicked.
            holder.relMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only when the entry at that position exists and has a
                    // non-blank claim entry id, which the detail screen receives trimmed.
                    if (filteredClaimEntry != null &&
                            filteredClaimEntry.size() > 0 &&
                            filteredClaimEntry.get(position) != null &&
                            filteredClaimEntry.get(position).getClaimEntryId() != null
                            && !filteredClaimEntry.get(position).getClaimEntryId().trim().equalsIgnoreCase("")) {
                        Intent intent = new Intent(mActivity, ViewExpenseDetailActivity.class);
                        if (isApprove) {
                            intent.putExtra("reason", "approve");
                            // The stage id extra is added only when present, so the detail screen
                            // may get approve mode without a stage id.
                            if (filteredClaimEntry.get(position).getStageId() != null) {
                                intent.putExtra("stageId", filteredClaimEntry.get(position).getStageId());
                            }
                        } else {
                            intent.putExtra("reason", "view");
                        }
                        intent.putExtra("ClaimEntryId", filteredClaimEntry.get(position).getClaimEntryId().trim());
                        // The fragment's own startActivityForResult is called, so the result comes
                        // back to this fragment's onActivityResult, which refetches the list on
                        // RESULT_OK.
                        startActivityForResult(intent, 1);
                    }
                }
            });

            // The status text is set only when a status label exists; status ids 0 through 6 each
            // pick their own color, and any other id uses the same color as id 1.
            if (obj.getApprovalStatus()!= null) {
                if (obj.getApprovalStatusId() == 0) {
                    holder.tvStatus.setTextColor(Color.parseColor("#FF375BF1"));
                } else if (obj.getApprovalStatusId() == 1) {
                    holder.tvStatus.setTextColor(Color.parseColor("#757575"));
                } else if (obj.getApprovalStatusId() == 2) {
                    holder.tvStatus.setTextColor(Color.parseColor("#20639B"));
                } else if (obj.getApprovalStatusId() == 3) {
                    holder.tvStatus.setTextColor(Color.parseColor("#F6D55C"));
                } else if (obj.getApprovalStatusId() == 4) {
                    holder.tvStatus.setTextColor(Color.parseColor("#ED553B"));
                } else if (obj.getApprovalStatusId() == 5) {
                    holder.tvStatus.setTextColor(Color.parseColor("#3CAEA3"));
                } else if (obj.getApprovalStatusId() == 6) {
                    holder.tvStatus.setTextColor(Color.parseColor("#c8211c"));
                } else {
                    holder.tvStatus.setTextColor(Color.parseColor("#757575"));
                }
                // The trimmed label is prefixed with "- ", so "Pending" displays as "- Pending".
                holder.tvStatus.setText("- " + obj.getApprovalStatus().trim());
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * androidx.recyclerview.widget.RecyclerView.Adapter#getItemCount()
         */
        @Override
        public int getItemCount() {
            // A null filtered list counts as zero rows, so binding is never asked for a position
            // in a null list.
            if (filteredClaimEntry != null &&
                    filteredClaimEntry.size() > 0)
                return filteredClaimEntry.size();
            else
                return 0;
        }

        @Override
        public Filter getFilter() {
            // The same filter instance is returned on every call, so filter requests go through
            // one object.
            return mFilter;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#getItemId(int) Gets the item id.
         */
        @Override
        public long getItemId(int position) {
            // Each item's id is simply its position in the current filtered list.
            return position;
        }

        /**
         * Holds a row's views, which are looked up once when the holder is created and reused when
         * the holder is bound again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout relMain;
            TextView tvUserName;
            TextView tvDAAmount;
            TextView tvDate;
            TextView tvExpenseAmount;
            TextView tvStatus;

            /**
             * Instantiates a new my view holder.
             *
             * @param itemView
             *            the item view
             */
            MyViewHolder(View itemView) {
                super(itemView);
                // The whole item view forwards clicks to onClick below, in addition to the relMain
                // listener set during binding.
                itemView.setOnClickListener(this);
                relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);
                tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
                tvDAAmount = (TextView) itemView.findViewById(R.id.tvDAAmount);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                tvExpenseAmount = (TextView) itemView.findViewById(R.id.tvExpenseAmount);
                tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            }

            @Override
            public void onClick(View v) {
                // The click is forwarded with the holder's current adapter position only when a
                // click listener has been set.
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        /**
         * The Class CompetitorDetailFilter.
         */
        private class CompetitorDetailFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Matching always starts from the full list, so narrowing and then widening the
                // search brings back entries that were hidden earlier.
                final ArrayList<ClaimEntryData> lstItems = claimEntry;
                int count = lstItems.size();
                final ArrayList<ClaimEntryData> filterClaims = new ArrayList<ClaimEntryData>(count);
                for (int i = 0; i < count; i++) {
                    // Reset for each entry so a missing to date never reuses the previous entry's
                    // value.
                    String toDateString = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase("6")) {
                        String userNameString = lstItems.get(i).getUserName() != null &&
                                !lstItems.get(i).getUserName().trim().equalsIgnoreCase("")
                                ? lstItems.get(i).getUserName().trim() : "";
                        String fromDateString = lstItems.get(i).getFromDate() != null &&
                                !lstItems.get(i).getFromDate().trim().equalsIgnoreCase("")
                                ? lstItems.get(i).getFromDate().trim() : "";
                        if (lstItems.get(i).getToDate() != null &&
                                !lstItems.get(i).getToDate().trim().equalsIgnoreCase("")) {
                            toDateString = lstItems.get(i).getToDate().trim();
                        }
                        // For role "6" a match on any of three fields keeps the entry; for example
                        // the constraint "ram" keeps an entry whose user name is "Ramesh" even if
                        // neither date matches.
                        if (userNameString.toLowerCase().contains(constraint.toString().toLowerCase())
                                || fromDateString.toLowerCase().contains(constraint.toString().toLowerCase())
                                || toDateString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterClaims.add(lstItems.get(i));
                        }
                    } else {
                        // For other roles user names are never searched, only the from and to
                        // dates.
                        String fromDateString = lstItems.get(i).getFromDate() != null &&
                                !lstItems.get(i).getFromDate().trim().equalsIgnoreCase("")
                                ? lstItems.get(i).getFromDate().trim() : "";
                        if (lstItems.get(i).getToDate() != null &&
                                !lstItems.get(i).getToDate().trim().equalsIgnoreCase("")) {
                            toDateString = lstItems.get(i).getToDate().trim();
                        }
                        if (fromDateString.toLowerCase().contains(constraint.toString().toLowerCase())
                                || toDateString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterClaims.add(lstItems.get(i));
                        }
                    }
                }
                // A new list is returned, so the full list is never changed by filtering.
                results.values = filterClaims;
                results.count = filterClaims.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread; the adapter switches to the new list,
                // which is no longer the same object as claimEntry, and redraws every row.
                filteredClaimEntry = (ArrayList<ClaimEntryData>) results.values;
                notifyDataSetChanged();
            }
        }

        /**
         * Walks a view tree, removing non-group children and recursing into child groups; when it
         * finds an AdapterView it removes that view and stops processing the current group.
         */
        public void removeAllChildViews(ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    if (child instanceof AdapterView<?>) {
                        viewGroup.removeView(child);
                        return;
                    }
                    removeAllChildViews((ViewGroup) child);
                } else {
                    viewGroup.removeView(child);
                }
            }
        }

        /**
         * Builds a confirmation dialog from the given texts; submit dismisses it and, when
         * connected, calls the delete request with stage value 3 and the given claim entry id.
         */
        public void deleteClaimRequestDialog(final AppCompatActivity mActivity, String msgTitle, String msg,
                                             String positiveText, String negativeText, final int STAGE_APPROVE,
                                             final String claimEntryId) {
            final Dialog dialog_exit = new Dialog(mActivity);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside touches do not close it; only the two
            // buttons do.
            dialog_exit.setCancelable(false);
            dialog_exit.setContentView(R.layout.dialog_exit);
            // The dialog is shown before its views are looked up, and the title, message and
            // button texts are filled in after it is on screen.
            dialog_exit.show();

            TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
            TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
            TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
            TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

            tvTitle.setText(msgTitle);
            tvMsg.setText(msg);
            tvCancel.setText(negativeText);
            tvSubmit.setText(positiveText);

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_exit.dismiss();
                    if (utils.isConnectingToInternet(mActivity)) {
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
         * Sends the delete request for one claim entry with the session credentials and the given
         * stage value, showing the loader until a callback runs.
         */
        private void deleteClaimEntryAPICall (int STAGE_APPROVE, final String claimEntryId) {
            final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            Call<CommonResponsePojo> call1 = RetrofitClient.getApiEndPoint().deleteClaim(
                    WBTea.res.getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(),
                    STAGE_APPROVE,
                    claimEntryId,
                    WBTea.res.getString(R.string.lbl_mobile)
            );
            call1.enqueue(new Callback<CommonResponsePojo>() {
                @Override
                public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null) {
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    // On code 1 the first entry whose id equals the deleted id,
                                    // ignoring case, is removed from the filtered list and then
                                    // from the full list; each loop stops at its first match.
                                    if (filteredClaimEntry != null &&
                                            filteredClaimEntry.size() > 0) {
                                        for (int i=0; i<filteredClaimEntry.size(); i++) {
                                            if (filteredClaimEntry.get(i).getClaimEntryId() != null
                                                    && !filteredClaimEntry.get(i).getClaimEntryId().equalsIgnoreCase("")
                                                    && filteredClaimEntry.get(i).getClaimEntryId().equalsIgnoreCase(claimEntryId)) {
                                                filteredClaimEntry.remove (i);
                                                break;
                                            }
                                        }
                                    }
                                    if (claimEntry != null &&
                                            claimEntry.size() > 0) {
                                        for (int i = 0; i < claimEntry.size(); i++) {
                                            if (claimEntry.get(i).getClaimEntryId() != null
                                                    && !claimEntry.get(i).getClaimEntryId().equalsIgnoreCase("")
                                                    && claimEntry.get(i).getClaimEntryId().equalsIgnoreCase(claimEntryId)) {
                                                claimEntry.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // All rows are redrawn after removal, and the server's message
                                    // is shown as confirmation.
                                    notifyDataSetChanged ();
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                } else if (response.body().getMessage().getResponseCode() == -1) {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    // Any other response code shows the server's message and
                                    // leaves both lists unchanged.
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                // A missing code, message or body leaves the lists unchanged and
                                // shows the "no response from server" text.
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
                    // On failure the loader is hidden and the exception message is toasted; the
                    // lists are not touched.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
}
