/*
 * Shows a searchable list of promoters who have started their day, fetched from a remote endpoint
 * for one date, and hands the tapped row back to the calling screen. onCreate reads an optional
 * agencyId extra and calls employeeListAPICall, while a swipe calls
 * employeeListPullRefreshAPICall. Both store the response in masterDayStartedPromoters and pass
 * control to getPromotorsListFromAgency, which narrows the rows by agency into mLocalPromoters and
 * builds a new adapter. The adapter's filter matches typed text against names in mLocalPromoters
 * and writes the matches into the activity's filteredItemList, which both the adapter and the tap
 * handler read. A response code of -1 clears the session and opens the login screen.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.content.Intent;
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
import com.gartetro.waghbakri.promoter_tracking.pojo.DayStartedPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in findViews as the swipe listener, so a pull-down gesture lands in onRefresh below.
 */
public class DayStartedListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ImageView ivBack;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText edtSearchItem;
    private TextView tvNoDataFound;
    private Toolbar toolbar;
    private RecyclerView rvItemList;

    private DayStartedListActivity mActivity;
    private Utils utils;

    /**
     * Holds every row from the last successful response. The responses replace this reference with
     * the body's own list instead of copying the rows into it.
     */
    private ArrayList<DtDayStarted> masterDayStartedPromoters = new ArrayList<>();
    /**
     * Rows currently displayed. The adapter constructor points it at mLocalPromoters, and each
     * filter pass replaces it. The tap handler indexes into it with the adapter position, so it
     * must always match what the adapter shows.
     */
    private List<DtDayStarted> filteredItemList = new ArrayList<>();
    /**
     * Agency-narrowed rows that the search filter scans. When agencyId is -1 this is the same list
     * object as masterDayStartedPromoters.
     */
    private List<DtDayStarted> mLocalPromoters = new ArrayList<>();

    private EmployeeListAdapter mEmployeeListAdapter;

    /**
     * -1 means no agency restriction, and every row is listed.
     */
    private int agencyId = -1;

    /**
     * Captured once when the activity is built. Both requests send its formatted time, so a later
     * refresh still asks for the date on which the screen was opened.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws when the
        // window is configured.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_common_list);

        mActivity = DayStartedListActivity.this;
        utils = new Utils();

        findViews();

        setSupportActionBar(toolbar);

        // Without the extra, agencyId stays -1 and every promoter is shown.
        if (getIntent().hasExtra("agencyId")) {
            agencyId = getIntent().getIntExtra("agencyId", -1);
        }

        // On a new instance the master list starts empty, so this check routes to the network
        // request.
        if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
            getPromotorsListFromAgency(agencyId);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                employeeListAPICall();
            } else {
                // When offline, only a toast is shown, and no adapter is built until a pull
                // refresh succeeds.
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter is null until the first successful load, so typing before then
                // leaves the list untouched.
                if (mEmployeeListAdapter != null) {
                    mEmployeeListAdapter.getFilter().filter(charSequence.toString());
                }

                // The right icon becomes a delete mark while text is present. The touch listener
                // below treats a tap on that mark as "clear".
                if (charSequence.length() > 0) {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edtSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of the compound drawables is the right-hand one.
                    if (edtSearchItem.getCompoundDrawables()[2] != null) {
                        // X is measured from the field's left edge, and the threshold is the field
                        // width minus the icon width minus the left compound padding. For example,
                        // with width 600, icon 48 and padding 20, any release at x >= 532 clears
                        // the text. Clearing re-runs onTextChanged with empty text, which restores
                        // all rows and the search icon.
                        if (motionEvent.getX() >= (edtSearchItem.getRight() - edtSearchItem.getLeft() -
                                edtSearchItem.getCompoundDrawables()[2].getBounds().width() -
                                edtSearchItem.getCompoundPaddingLeft())) {
                            edtSearchItem.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still process the touch for focus and cursor
                // placement.
                return false;
            }
        });

        rvItemList.addOnItemTouchListener(new RecyclerTouchListener(mActivity,
                rvItemList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes filteredItemList, so after a search it selects from the
                // filtered rows and not the full list. The chosen row is returned under "data"
                // with RESULT_OK.
                if (filteredItemList != null && filteredItemList.size() > 0) {

                    DtDayStarted dtDayStarted = filteredItemList.get(position);

                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("data", dtDayStarted);
                    intent.putExtras(b);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
            }
        });
    }

    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner cycles through these four colours while refreshing.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvTitle.setText(getString(R.string.lbl_promoter));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edtSearchItem = (EditText) findViewById(R.id.edtSearch);
        edtSearchItem.setHint(getString(R.string.lbl_enter_promoters));
        rvItemList = (RecyclerView) findViewById(R.id.listData);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    @Override
    public void onRefresh() {
        // Clearing the search first keeps the box consistent with the new adapter, which starts
        // unfiltered.
        edtSearchItem.setText("");
        if (utils.isConnectingToInternet(mActivity)) {
            employeeListPullRefreshAPICall();
        } else {
            // No request will run to stop the spinner, so it is stopped here.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }

    private void employeeListAPICall() {
        // A loader dialog covers the initial load. Both callbacks hide it before handling the
        // result.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        RetrofitClient.getApiEndPoint().dayStartedList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                String.valueOf(WBTea.dateFormat.format(calendar.getTime())), SessionManager.getUserId(),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DayStartedPojo>() {
            @Override
            public void onResponse(Call<DayStartedPojo> call, Response<DayStartedPojo> response) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    // The outcomes are these. A null body or null message shows the empty state
                    // with a no-response toast. Code 1 with rows builds the list. Code 1 with no
                    // rows, or any other code except -1, shows the empty state silently. Code -1
                    // forces a logout.
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                    masterDayStartedPromoters.clear();
                                    // The cast requires the body's list to be an ArrayList. Any
                                    // exception in this block is caught below and only printed,
                                    // leaving the screen as it was.
                                    masterDayStartedPromoters = (ArrayList<DtDayStarted>) response.body().getDailyAttendance();
                                    getPromotorsListFromAgency(agencyId);
                                } else {
                                    rvItemList.setVisibility(View.GONE);
                                    edtSearchItem.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                // The session is cleared before the login screen opens, and finish
                                // removes this screen so back does not return to it.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                rvItemList.setVisibility(View.GONE);
                                edtSearchItem.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvItemList.setVisibility(View.GONE);
                            edtSearchItem.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        rvItemList.setVisibility(View.GONE);
                        edtSearchItem.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DayStartedPojo> call, Throwable t) {
                try {
                    // A network failure shows the empty state without any toast.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void employeeListPullRefreshAPICall() {
        // Unlike the initial load, this path shows no loader dialog, has no exception guard, and
        // toasts the server message for empty or unexpected codes.
        mSwipeRefreshLayout.setRefreshing(true);

        RetrofitClient.getApiEndPoint().dayStartedList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                WBTea.dateFormat.format(calendar.getTime()), SessionManager.getUserId(),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DayStartedPojo>() {
            @Override
            public void onResponse(Call<DayStartedPojo> call, Response<DayStartedPojo> response) {
                // The spinner is stopped first, so every response branch ends it.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null &&
                                response.body().getMessage().getResponseCode() == 1) {

                            if (response.body().getDailyAttendance() != null && response.body().getDailyAttendance().size() > 0) {
                                masterDayStartedPromoters.clear();
                                masterDayStartedPromoters = (ArrayList<DtDayStarted>) response.body().getDailyAttendance();
                                getPromotorsListFromAgency(agencyId);
                            } else {
                                rvItemList.setVisibility(View.GONE);
                                edtSearchItem.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                // An empty list here also surfaces the server's message, which the
                                // initial load does not.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else if (response.body().getMessage().getResponseCode() != null &&
                                response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            mActivity.finish();
                        } else {
                            rvItemList.setVisibility(View.GONE);
                            edtSearchItem.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }
                    } else {
                        rvItemList.setVisibility(View.GONE);
                        edtSearchItem.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<DayStartedPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                // The failure toast shows the throwable's message.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void getPromotorsListFromAgency(int agencyId) {
        // A fresh list per call drops rows and filter results from any earlier response.
        mLocalPromoters = new ArrayList<>();

        if (agencyId == -1) {
            if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
                // Shares the master list itself, so the filter scans the full response.
                mLocalPromoters = masterDayStartedPromoters;

                rvItemList.setVisibility(View.VISIBLE);
                edtSearchItem.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);

                // The layout manager, animator and adapter are rebuilt on every load. The new
                // adapter's constructor repoints filteredItemList at mLocalPromoters.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                rvItemList.setLayoutManager(mLayoutManager);
                rvItemList.setItemAnimator(new DefaultItemAnimator());

                mEmployeeListAdapter = new EmployeeListAdapter(mLocalPromoters);
                rvItemList.setAdapter(mEmployeeListAdapter);
                mEmployeeListAdapter.notifyDataSetChanged();
            } else {
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        } else {

            if (masterDayStartedPromoters != null && masterDayStartedPromoters.size() > 0) {
                // Keeps rows whose agency id equals agencyId and whose user id is not -1; rows
                // with a null agency id are skipped. For example, with agencyId 5, the rows (5,
                // user 10), (5, user -1), (null, user 11) and (3, user 12) leave only the first.
                for (int i = 0; i < masterDayStartedPromoters.size(); i++) {
                    if (agencyId != -1) {
                        if (masterDayStartedPromoters.get(i).getAgencyID() != null && agencyId == masterDayStartedPromoters.get(i).getAgencyID() &&
                                masterDayStartedPromoters.get(i).getUserID() != -1) {
                            mLocalPromoters.add(masterDayStartedPromoters.get(i));
                        }
                    }
                }

                // Matching rows for the agency are shown; if none match, the empty state appears
                // even though the response had data.
                if (mLocalPromoters != null && mLocalPromoters.size() > 0) {
                    rvItemList.setVisibility(View.VISIBLE);
                    edtSearchItem.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    rvItemList.setLayoutManager(mLayoutManager);
                    rvItemList.setItemAnimator(new DefaultItemAnimator());

                    mEmployeeListAdapter = new EmployeeListAdapter(mLocalPromoters);
                    rvItemList.setAdapter(mEmployeeListAdapter);
                    mEmployeeListAdapter.notifyDataSetChanged();
                } else {
                    rvItemList.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                rvItemList.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Has no list of its own. It reads and writes the activity's filteredItemList, so replacing
     * that field changes what every adapter method sees.
     */
    public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> implements Filterable {

        private ItemFilter mFilter = new ItemFilter();

        EmployeeListAdapter(List<DtDayStarted> modalList) {
            // Points the shared display list at the given rows, discarding any earlier filter
            // result.
            filteredItemList = modalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Position comes from getItemCount, which is the size of filteredItemList.
            DtDayStarted dtDayStarted = filteredItemList.get(position);

            if (dtDayStarted != null) {
                // Only non-blank names are written, trimmed of surrounding spaces.
                if (dtDayStarted.getPromoterName() != null && !dtDayStarted.getPromoterName().equalsIgnoreCase("")) {
                    holder.tvName.setText(dtDayStarted.getPromoterName().trim());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports zero rows.
            if (filteredItemList != null && filteredItemList.size() > 0) {
                return filteredItemList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
            }
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Always scans mLocalPromoters rather than the current display list, so each query
                // starts from all agency rows, not from the previous result.
                List<DtDayStarted> mScheduleStoreList = new ArrayList<>(mLocalPromoters.size());

                for (int i = 0; i < mLocalPromoters.size(); i++) {
                    // This is a case-insensitive substring test. For example, "ra" matches "Ravi"
                    // and "Kiran". An empty query keeps every row. A null name becomes the text
                    // "null" through the concatenation, so it matches queries such as "nu".
                    if (("" + mLocalPromoters.get(i).getPromoterName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        DtDayStarted mScheduleItem = mLocalPromoters.get(i);
                        mScheduleStoreList.add(mScheduleItem);
                    }
                }

                results.values = mScheduleStoreList;
                results.count = mScheduleStoreList.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shared display list and refreshes the activity's current adapter,
                // so the next tap resolves against these rows.
                filteredItemList = (List<DtDayStarted>) results.values;
                mEmployeeListAdapter.notifyDataSetChanged();
            }
        }
    }
}
