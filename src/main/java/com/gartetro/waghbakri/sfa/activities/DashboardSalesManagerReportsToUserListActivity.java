/*
 * Lists the users who report to one user for a single dashboard metric, and lets a manager walk
 * down the reporting chain one level per screen. On start it reads the metric key, title, optional
 * header and user id from the intent. An AsyncTask then fetches that user's sub-users into a
 * RecyclerView, whose adapter filters rows by name or designation as the search text changes.
 * Tapping a row fetches the tapped user's sub-users through an enqueued Retrofit call: if any come
 * back, this same screen opens again for that user; otherwise the metric key picks a
 * SalesExecutiveWiseDashBoardActivity screen and request code. The full list and the filtered list
 * are shared by the activity, the adapter and its filter, and row positions from taps index the
 * filtered list.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.SubUserDetail;
import com.gartetro.waghbakri.sfa.pojo.SubUserListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen per level of the reporting chain; each drill-down starts a new instance of this
 * activity with the tapped user's id, so the back stack holds one screen per level visited.
 */
public class DashboardSalesManagerReportsToUserListActivity extends AppCompatActivity {

    /**
     * Holds this instance so anonymous listeners, the AsyncTask and the adapter can pass the
     * activity as a Context without qualifying it.
     */
    private DashboardSalesManagerReportsToUserListActivity mActivity;
    private Toolbar toolbar;
    private TextView tvTitle, tvNoDataFound, tvHeader;
    private EditText edtSearch;
    private View viewSearch;
    /**
     * Full result of the last successful fetch; the filter always reads from this list, so each
     * search narrows the complete list rather than a previous result. onPostExecute replaces it
     * with a new list on success.
     */
    private ArrayList<SubUserDetail> mDashboardDetailList = new ArrayList<>();
    /**
     * The list the adapter draws and the one tap positions index. The adapter constructor makes it
     * the same object as the full list, and each filter pass then replaces it with a new list.
     */
    private ArrayList<SubUserDetail> filteredDashboardDetailList = new ArrayList<>();
    private RecyclerView listData;
    private RelativeLayout relMain;
    private SalesManagerReportsToUserListAdapter mDashboardDetailListAdapter;
    /**
     * objectName is the metric key that decides whether anything is fetched and which detail
     * screen a tap opens. displayName is the title and also tells the two stock variants apart.
     * header is an optional subtitle.
     */
    private String objectName = "", displayName = "", header = "";
    private ImageView ivBack;
    private Utils utils;
    /**
     * Points at the running initial fetch and is set back to null once its results are handled.
     */
    private DashboardSMReportsToUserBGProcessing mSmReportsToUserBGProcessing;
    private LinearLayout layoutTotal;
    private TextView tvTotal;
    /**
     * Id of the user whose sub-users this screen lists; receiveIntent replaces the default 0 with
     * the intent extra or the logged-in user's id.
     */
    private Integer userId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the framework throws; together
        // with the fullscreen flag it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        this.mActivity = this;
        utils=new Utils();

        // Must run before receiveIntent and before the listeners below, because both read the view
        // fields it fills; with the order reversed they would be null.
        findViews();
        setSupportActionBar(toolbar);

        // May start the network fetch, so it comes after the views and the support toolbar are set
        // up.
        receiveIntent();

        // The right-hand drawable starts as the search icon; the text watcher swaps it and the
        // touch listener treats whatever sits in that slot as a clear button.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter only exists after a successful fetch, so text typed before then is
                // not filtered; the search box is also hidden until that point.
                if (mDashboardDetailListAdapter != null) {
                    // Android's Filter runs performFiltering on a worker thread and publishResults
                    // on the main thread, so the visible rows change a moment after each keystroke
                    // rather than inside this call.
                    mDashboardDetailListAdapter.getFilter().filter(charSequence.toString());
                }

                // With text present the icon becomes the delete icon; with the text cleared it
                // goes back to the search icon.
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Tapping the right-hand drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns the drawables in the order left, top, right,
                // bottom, so index 2 is the right-hand icon.
                final int DRAWABLE_RIGHT = 2;
                // Only a finger lift counts as a tap; down and move events fall through untouched.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // The tap must fall in the strip where the icon sits. Example: a view 600
                        // px wide (right minus left), a 48 px icon and 20 px left compound padding
                        // give a threshold of 600 - 48 - 20 = 532, so any lift at x of 532 or more
                        // clears the text. The search icon is in that slot when the text is empty,
                        // and tapping it then leaves the text unchanged.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Setting empty text fires onTextChanged, which filters with an empty
                            // constraint (every row matches) and puts the search icon back.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText handle the same touch as usual, so focus and
                // cursor placement still work.
                return false;
            }
        });

        // RecyclerTouchListener reports row taps with an adapter position, which here indexes
        // filteredDashboardDetailList.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Checks connectivity before any request is made; when offline only a toast is
                // shown and no state changes.
                if (utils.isConnectingToInternet(mActivity)) {
                    // Reads the filtered list because that is what the rows show; a row whose user
                    // id is null ignores the tap without any message.
                    if(filteredDashboardDetailList.get(position).getUserID() != null) {
                        checkDashboardSMReportsToUserBGProcessing(position, filteredDashboardDetailList.get(position).getUserID());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The back arrow closes only this level, returning to the previous screen in the
        // drill-down chain.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up every view from activity_common_list and sets the starting visibility:
     * pull-to-refresh off, search box and divider hidden, total row hidden.
     */
    private void findViews() {
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // This screen registers no refresh handler, so the swipe gesture is switched off.
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvHeader = findViewById(R.id.tvHeader);

        tvTitle = findViewById(R.id.tvTitle);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_search));
        // The search box and its divider stay hidden until onPostExecute has rows to show; every
        // failure branch hides them again.
        edtSearch.setVisibility(View.GONE);

        viewSearch = findViewById(R.id.viewSearch);
        viewSearch.setVisibility(View.GONE);

        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);

        layoutTotal = findViewById(R.id.layoutTotal);
        tvTotal = findViewById(R.id.tvTotal);

        // This screen has no total to show, and nothing here makes the total row visible again.
        layoutTotal.setVisibility(View.GONE);
    }

    /**
     * Reads the extras into fields and starts the first fetch. With no intent or no extras,
     * nothing runs: no fetch, no no-data message, and the layout keeps its default state.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("displayName")) {
                displayName = getIntent().getExtras().getString("displayName");
                // A missing or blank displayName leaves the layout's own title text in place.
                if (displayName != null && !displayName.trim().equalsIgnoreCase("")) {
                    tvTitle.setText(displayName.trim());
                }
            }

            if (getIntent().getExtras().containsKey("ObjectName")) {
                objectName = getIntent().getExtras().getString("ObjectName");
            } else {
                // Without a metric key nothing can be fetched, so the list is hidden and the
                // no-data label shown; the blank check further down repeats this for an empty key.
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }

            if (getIntent().getExtras().containsKey("userId")) {
                // Drill-down intents put the tapped user's id here; the first screen may leave it
                // out and fall back to the logged-in user from the session.
                userId = getIntent().getExtras().getInt("userId");
            }else {
                userId= SessionManager.getUserId();
            }

            // Only the entry screen can show a header; the drill-down intents built in this class
            // never add the extra, so deeper levels keep the header hidden.
            if (getIntent().getExtras().containsKey("header")) {
                header = getIntent().getExtras().getString("header");
                if (header != null && !header.equalsIgnoreCase("")) {
                    tvHeader.setText(header.trim());
                    tvHeader.setVisibility(View.VISIBLE);
                }
            }

            // The fetch only starts when a non-blank metric key is present. When offline, a toast
            // appears and the screen stays empty with no retry.
            if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                if (utils.isConnectingToInternet(mActivity)) {
                    mSmReportsToUserBGProcessing = new DashboardSMReportsToUserBGProcessing();
                    mSmReportsToUserBGProcessing.execute();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            } else {
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds the request on the main thread in onPreExecute, runs it synchronously in
     * doInBackground, and applies the result to the views in onPostExecute back on the main
     * thread.
     */
    private class DashboardSMReportsToUserBGProcessing extends AsyncTask<Void, Void, SubUserListPojo> {

        Call<SubUserListPojo> callDashboardDetail;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            // The loader appears before the request is built and is hidden at the end of
            // onPostExecute, whatever the outcome.
            mCustomLoaderDialog.show(false);
            // Uses the activity's userId field, so it fetches the sub-users of the user this
            // screen was opened for.
            callDashboardDetail = RetrofitClient.getApiEndPoint().getSFADashboardSubUser(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), userId, getString(R.string.lbl_mobile));
        }

        @Override
        protected SubUserListPojo doInBackground(Void... voids) {
            SubUserListPojo mDashboardListResponse = null;
            try {
                // execute() blocks the worker thread. body() is null for a non-2xx reply, and an
                // IOException leaves the result null, so both reach onPostExecute as null and show
                // the no-response toast.
                mDashboardListResponse = callDashboardDetail.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mDashboardListResponse;
        }

        @Override
        protected void onPostExecute(SubUserListPojo mDashboardListResponse) {
            // Outcomes in order: a null body, a null message or a null code gives a no-response
            // toast. Code 1 with rows fills the list. Code 1 with no rows shows the server message
            // as a toast. Code -1 ends the session. Any other code shows the server message in the
            // no-data label.
            if (mDashboardListResponse != null) {
                if (mDashboardListResponse.getMessage() != null) {
                    if (mDashboardListResponse.getMessage().getResponseCode() != null) {
                        if (mDashboardListResponse.getMessage().getResponseCode() == 1) {
                            if (mDashboardListResponse.getSubUserDetails() != null && mDashboardListResponse.getSubUserDetails().size() > 0) {
                                // A new list object each time; the adapter created below and the
                                // filter both read this field.
                                mDashboardDetailList = new ArrayList<>();
                                mDashboardDetailList.addAll(mDashboardListResponse.getSubUserDetails());

                                if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                                    if (mDashboardDetailList.size() > 0) {
                                        // Shows the list and the search controls together, so
                                        // searching only becomes possible once rows exist.
                                        relMain.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.VISIBLE);
                                        viewSearch.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);

                                        // The layout manager and animator are set here, not in
                                        // findViews, because the list is only set up once data has
                                        // arrived.
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                        listData.setLayoutManager(mLayoutManager);
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        // Passing the full list makes the activity's filtered list
                                        // the same object as the full list until the first filter
                                        // pass replaces it.
                                        mDashboardDetailListAdapter = new SalesManagerReportsToUserListAdapter(mDashboardDetailList);
                                        listData.setAdapter(mDashboardDetailListAdapter);
                                    } else {
                                        relMain.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    relMain.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                relMain.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);

                                // Code 1 with an empty or missing list shows the server's own
                                // message as a toast on top of the no-data label.
                                Toast.showShortToast(mActivity, mDashboardListResponse.getMessage().getResponseMessage());
                            }
                        } else if (mDashboardListResponse.getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, mDashboardListResponse.getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            relMain.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            // For any other code, the server's message replaces the no-data label
                            // text instead of being shown as a toast.
                            tvNoDataFound.setText(mDashboardListResponse.getMessage().getResponseMessage());
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        relMain.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);

                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    relMain.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);

                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            } else {
                relMain.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);

                Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
            }

            // Drops the reference to the finished task whichever branch ran.
            mSmReportsToUserBGProcessing = null;

            // Hidden after every branch, including the login redirect, so the dialog is not left
            // on screen.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    /**
     * Draws rows from the activity's filteredDashboardDetailList rather than from a list of its
     * own, and exposes a filter that rebuilds that list from the full list.
     */
    public class SalesManagerReportsToUserListAdapter extends RecyclerView.Adapter<SalesManagerReportsToUserListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance serves every keystroke; Android's Filter queues the requests it
         * receives and handles them in turn.
         */
        private RetailerFilter mFilter = new RetailerFilter();
        private ClickListener clicklistener = null;

        /**
         * Stores the given list in the activity's field, not in an adapter field, so the activity,
         * this adapter and the filter all read one shared reference.
         */
        SalesManagerReportsToUserListAdapter(ArrayList<SubUserDetail> filteredDashboardDetailList) {
            DashboardSalesManagerReportsToUserListActivity.this.filteredDashboardDetailList = filteredDashboardDetailList;
        }

        /**
         * Holds the row views. Its own click handler only forwards when clicklistener is set; row
         * taps reach the activity through the RecyclerTouchListener instead.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName, tvAmount, tvAddress, tvType;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                tvName = view.findViewById(R.id.tvName);

                tvAmount = view.findViewById(R.id.tvAmount);
                // dashboard_list_item also has amount and type views; this screen hides both and
                // shows only the name and designation.
                tvAmount.setVisibility(View.GONE);

                tvAddress = view.findViewById(R.id.tvAddress);

                tvType = view.findViewById(R.id.tvType);
                tvType.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_list_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Position indexes the filtered list, the same list getItemCount measures.
            SubUserDetail subUserDetail = filteredDashboardDetailList.get(position);

            // Holders are reused across rows, so the text is cleared first; a user with a blank
            // name then shows empty text rather than the previous row's name.
            holder.tvName.setText("");
            if (subUserDetail.getFullName() != null && !subUserDetail.getFullName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(subUserDetail.getFullName().trim());
            } else {
                holder.tvName.setText("");
            }

            holder.tvAddress.setText("");
            // The designation is shown in the view the layout names tvAddress, trimmed, or empty
            // when blank.
            if (subUserDetail.getDesignationName() != null && !subUserDetail.getDesignationName().trim().equalsIgnoreCase("")) {
                holder.tvAddress.setText(subUserDetail.getDesignationName().trim());
            } else {
                holder.tvAddress.setText("");
            }

        }

        @Override
        public int getItemCount() {
            // A null or empty filtered list reports 0 rows, so nothing is bound after a search
            // that matches nothing.
            int filteredDashboardDetailListSize = 0;
            if (filteredDashboardDetailList != null && filteredDashboardDetailList.size() > 0) {
                filteredDashboardDetailListSize = filteredDashboardDetailList.size();
            }
            return filteredDashboardDetailListSize;
        }


        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id.
            return position;
        }

        /**
         * Case-insensitive substring match against each user's full name and designation, always
         * starting from the full list.
         */
        private class RetailerFilter extends Filter {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and swaps in the new list built by performFiltering,
                // then redraws through the activity's adapter field, which holds this adapter.
                filteredDashboardDetailList = (ArrayList<SubUserDetail>) results.values;
                mDashboardDetailListAdapter.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // Reading the full list, not the filtered one, lets deleting characters widen the
                // result again.
                final ArrayList<SubUserDetail> list = mDashboardDetailList;

                int count = list.size();
                // Sized to the full count because at most every row can match, so the list never
                // has to grow.
                final ArrayList<SubUserDetail> tempList = new ArrayList<>(count);
                String filterableString = "", filterableStringType = "";
                for (int i = 0; i < list.size(); i++) {

                    // A null or blank name becomes an empty string, which only an empty search
                    // text can match.
                    if (list.get(i).getFullName() != null && !list.get(i).getFullName().trim().equalsIgnoreCase("")) {
                        filterableString = list.get(i).getFullName().trim();
                    } else {
                        filterableString = "";
                    }

                    if (list.get(i).getDesignationName() != null && !list.get(i).getDesignationName().trim().equalsIgnoreCase("")) {
                        filterableStringType = list.get(i).getDesignationName().trim();
                    } else {
                        filterableStringType = "";
                    }

                    // A row matches when either field contains the search text, ignoring case.
                    // Example: "man" matches a designation of "Area Manager"; the empty string
                    // matches every row because any string contains "", which restores the full
                    // list after clearing. toLowerCase uses the device's default locale.
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())
                            || filterableStringType.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(list.get(i));
                    }
                }

                // Returns a new list each time, so publishResults never changes the full list in
                // place.
                results.values = tempList;
                results.count = tempList.size();

                return results;
            }
        }
    }

    /**
     * Called when a row is tapped. It asks the server for the tapped user's sub-users. If any
     * exist, it opens this screen again one level down; otherwise it opens the detail screen for
     * the current metric. The position is read again from the filtered list when the reply
     * arrives, so it relies on that list being unchanged since the tap.
     */
    public void checkDashboardSMReportsToUserBGProcessing(final int position,int userId) {
        // Each tap creates its own loader; both Retrofit callbacks hide it before doing anything
        // else.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The same endpoint and session values as the first load, but with the tapped user's id.
        Call<SubUserListPojo> callDashboardDetail = RetrofitClient.getApiEndPoint().getSFADashboardSubUser(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(),userId, getString(R.string.lbl_mobile));
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so views and activities can be handled directly here.
        callDashboardDetail.enqueue(new Callback<SubUserListPojo>() {
            @Override
            public void onResponse(Call<SubUserListPojo> call, Response<SubUserListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A non-empty sub-user list means the tapped user manages others,
                                // so the chain continues at the next level down.
                                if (response.body().getSubUserDetails() != null && response.body().getSubUserDetails().size() > 0) {
                                    Intent mIntent = new Intent(mActivity, DashboardSalesManagerReportsToUserListActivity.class);
                                    // The metric key and title carry over so every level shows the
                                    // same metric; header is not passed, so deeper levels have no
                                    // subtitle.
                                    mIntent.putExtra("ObjectName", objectName);
                                    mIntent.putExtra("displayName", displayName);
                                    // Reads the user id from the filtered list at the same
                                    // position as the tap. The extra it writes becomes this.userId
                                    // in the new instance.
                                    mIntent.putExtra("userId", filteredDashboardDetailList.get(position).getUserID());
                                    // Drill-down always uses request code 1.
                                    startActivityForResult(mIntent, 1);
                                } else {
                                    // With no sub-users the tapped user is the last level, so the
                                    // metric key picks the detail screen. A key that matches no
                                    // branch below opens nothing.
                                    if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                                        // Every branch below sends the same extras: the metric key
                                        // and label from resources, the user id when it is not
                                        // null, a filterBy value from lbl_company_executive_role
                                        // and a flow value from lbl_sales_manager_flow. Only the
                                        // label and the request code change. The key comparison
                                        // trims and ignores case.
                                        if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                                            // Total calls: labelled lbl_total_calls, request code
                                            // 1.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_total_calls));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_total_calls));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 1);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                                            // Productive calls: labelled lbl_productive_calls,
                                            // request code 2.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_productive_calls));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_productive_calls));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 2);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                                            // Sales by weight: labelled lbl_sales_in_kg, request
                                            // code 3.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_kg));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_sales_in_kg));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 3);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                                            // Sales amount: labelled lbl_total_sale, request code
                                            // 4.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_amount));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_total_sale));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 4);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                                            // Sales order weight: labelled lbl_sales_order_in_kg,
                                            // using request code 3 like the sales-by-weight
                                            // branch.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_order_kg));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_sales_order_in_kg));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 3);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                                            // Sales order count: labelled lbl_total_sale_order,
                                            // using request code 4 like the sales-amount branch.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_order_count));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_total_sale_order));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 4);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                                            // Cash sales: labelled lbl_cash_invoice_amount,
                                            // request code 5.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_cash_sales));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_cash_invoice_amount));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 5);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                                            // Debit amount: labelled lbl_debit_invoice, request
                                            // code 6.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_debit_amount));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_debit_invoice));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 6);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                                            // Cheque amount: labelled lbl_cheque_amount, request
                                            // code 7.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_cheque_amount));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_cheque_amount));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 7);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                                            // Cash collected: labelled lbl_cash_collected, request
                                            // code 8.
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_cash_collected));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_cash_collected));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 8);
                                        } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_stock))) {
                                            // Stock by weight: request code 9, keeping
                                            // lbl_stock_in_kg as the title.
                                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                                                Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                                Bundle args = new Bundle();
                                                args.putString("ObjectName", WBTea.res.getString(R.string.key_stock));
                                                args.putString("displayName", WBTea.res.getString(R.string.lbl_stock_in_kg));
                                                if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                    args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                                }
                                                args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                                args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                                mIntent.putExtras(args);
                                                startActivityForResult(mIntent, 9);
                                            } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                                                Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                                Bundle args = new Bundle();
                                                args.putString("ObjectName", WBTea.res.getString(R.string.key_stock));
                                                args.putString("displayName", WBTea.res.getString(R.string.lbl_stock_in_pkts));
                                                if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                    args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                                }
                                                args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                                args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                                mIntent.putExtras(args);
                                                startActivityForResult(mIntent, 10);
                                            }
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Same session-expiry handling as the first load: toast the server
                                // message, clear the session, and restart at login in a fresh
                                // task.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any code other than 1 or -1 is handled like a successful reply
                                // with no sub-users: the tapped user is treated as the last level
                                // and the detail screen for the metric opens.
                                if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                                    if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                                        // Total calls: same extras as the branch above, request
                                        // code 1.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_total_calls));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_total_calls));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 1);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                                        // Productive calls: request code 2.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_productive_calls));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_productive_calls));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 2);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                                        // Sales by weight: request code 3.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_kg));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_sales_in_kg));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 3);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                                        // Sales amount: request code 4.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_amount));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_total_sale));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 4);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                                        // Sales order weight: shares request code 3 with sales by
                                        // weight.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_order_kg));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_sales_order_in_kg));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 3);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                                        // Sales order count: shares request code 4 with sales
                                        // amount.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_sales_order_count));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_total_sale_order));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 4);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                                        // Cash sales: request code 5.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_cash_sales));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_cash_invoice_amount));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 5);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                                        // Debit amount: request code 6.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_debit_amount));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_debit_invoice));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 6);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                                        // Cheque amount: request code 7.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_cheque_amount));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_cheque_amount));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 7);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                                        // Cash collected: request code 8.
                                        Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                        Bundle args = new Bundle();
                                        args.putString("ObjectName", WBTea.res.getString(R.string.key_cash_collected));
                                        args.putString("displayName", WBTea.res.getString(R.string.lbl_cash_collected));
                                        if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                            args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                        }
                                        args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                        args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                        mIntent.putExtras(args);
                                        startActivityForResult(mIntent, 8);
                                    } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_stock))) {
                                        if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_stock));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_stock_in_kg));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 9);
                                        } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                                            Intent mIntent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);

                                            Bundle args = new Bundle();
                                            args.putString("ObjectName", WBTea.res.getString(R.string.key_stock));
                                            args.putString("displayName", WBTea.res.getString(R.string.lbl_stock_in_pkts));
                                            if(filteredDashboardDetailList.get(position).getUserID() != null) {
                                                args.putInt("userId", filteredDashboardDetailList.get(position).getUserID());
                                            }
                                            args.putString("filterBy", WBTea.res.getString(R.string.lbl_company_executive_role));
                                            args.putString("flow", WBTea.res.getString(R.string.lbl_sales_manager_flow));
                                            mIntent.putExtras(args);
                                            startActivityForResult(mIntent, 10);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A reply with a message but no response code gives the generic
                            // no-response toast, and the user stays on this screen.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        // A body without a message block gives the same no-response toast.
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // A null body, such as a non-2xx reply, gives the no-response toast with
                    // nothing else changed.
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SubUserListPojo> call, Throwable t) {
                // A network failure or an unreadable reply lands here; the loader is hidden first
                // so the screen stays usable.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Shows the throwable's own message as the toast text, so its wording depends on
                // the error.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
