/*
 * Lists the signed-in user's leave requests and lets the user file a new one for a chosen date.
 * Loading goes through loadLeaveRequests, which checks the connection and calls the server. Every
 * outcome ends in showList, which replaces leaveRequestList and shows either the rows or the
 * no-data text. The add button opens a date picker limited to today onward, and
 * createLeaveRequestAPICall sends the chosen date and reloads the list on success. A response code
 * of -1 on either call clears the session and sends the user to login.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.pojo.LeaveRequest;
import com.gartetro.waghbakri.sfa.pojo.LeaveRequestsPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The user's leave requests (date and name), with pull-to-refresh. The add button
 * asks for the date of leave, from today on, and sends the request; the list then reloads.
 */
public class MyLeaveRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private LandingPageActivity mActivity;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton fabAdd;
    private RecyclerView listData;
    private TextView tvNoDataFound;

    /**
     * Shared by showList and the adapter, which reads this field on every bind and count. It is
     * replaced only in showList, which sets a new adapter when the list is non-empty.
     */
    private ArrayList<LeaveRequest> leaveRequestList = new ArrayList<>();

    public MyLeaveRequestFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout shared with other lists; findViews hides its search field, shows its add button
        // and sets its empty text.
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);

        loadLeaveRequests(false);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLeaveDateDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back closes an open drawer, else goes home.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, and returning true consumes the back press
                // whichever branch runs.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.replaceHome();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        // The shared layout carries a search box and its view, which this screen does not use.
        view.findViewById(R.id.edtSearch).setVisibility(View.GONE);
        view.findViewById(R.id.viewSearch).setVisibility(View.GONE);
        listData = view.findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        fabAdd = view.findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.VISIBLE);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_leave_request_found));
    }

    @Override
    public void onRefresh() {
        loadLeaveRequests(true);
    }

    private void loadLeaveRequests(boolean pullRefresh) {
        if (utils.isConnectingToInternet(mActivity)) {
            leaveRequestListAPICall(pullRefresh);
        } else {
            // Offline, no call will stop the spinner, so it is stopped here, and the list empties
            // so the no-data text shows.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            showList(new ArrayList<LeaveRequest>());
        }
    }

    /**
     * The date of leave, from today on; the chosen date is sent as dd-MM-yyyy.
     */
    private void openLeaveDateDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar leaveDate = Calendar.getInstance();
                // DatePicker and Calendar both count months from 0, so the value passes straight
                // through: the third month arrives as 2 and is set as 2. Only year, month and day
                // are set, and the time keeps the current clock.
                leaveDate.set(year, month, dayOfMonth);
                // The connection is checked when a date is chosen, not when the dialog opens.
                if (utils.isConnectingToInternet(mActivity)) {
                    createLeaveRequestAPICall(WBTea.sdf_date.format(leaveDate.getTime()));
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable moment is one second before now, so today can be picked but no
        // earlier day.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        dialog.setTitle(WBTea.res.getString(R.string.lbl_select_leave_date));
        dialog.show();
    }

    /**
     * Sends one leave request; on success the server's message shows and the list reloads.
     */
    private void createLeaveRequestAPICall(String leaveRequestDate) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The date goes as the string WBTea.sdf_date gives; the other values come from the session
        // and the app's resources.
        Call<CommonResponsePojo> call = RetrofitClient.getApiEndPoint().createLeaveRequest(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), "1", leaveRequestDate, WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<CommonResponsePojo>() {
            @Override
            public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                    // Only code 1 reloads the list; other codes only show the server's message.
                    if (response.body().getMessage().getResponseCode() == 1) {
                        loadLeaveRequests(false);
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fetches the requests; a pull to refresh shows the spinner instead of the loader.
     */
    private void leaveRequestListAPICall(final boolean pullRefresh) {
        // A new loader for each call; it and the pull spinner are both stopped in either callback.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        if (pullRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mCustomLoaderDialog.show(false);
        }
        Call<LeaveRequestsPojo> call = RetrofitClient.getApiEndPoint().myLeaveRequest(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<LeaveRequestsPojo>() {
            @Override
            public void onResponse(Call<LeaveRequestsPojo> call, Response<LeaveRequestsPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        ArrayList<LeaveRequest> list = new ArrayList<>();
                        // A successful response with a null list shows as empty instead of
                        // failing.
                        if (response.body().getLeaveRequests() != null) {
                            list.addAll(response.body().getLeaveRequests());
                        }
                        showList(list);
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // Any other code empties the list without a message.
                        showList(new ArrayList<LeaveRequest>());
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    showList(new ArrayList<LeaveRequest>());
                }
            }

            @Override
            public void onFailure(Call<LeaveRequestsPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                // On failure the list empties, so earlier rows do not stay next to the error
                // message.
                showList(new ArrayList<LeaveRequest>());
            }
        });
    }

    private void showList(ArrayList<LeaveRequest> list) {
        leaveRequestList = list;
        // When the list is empty, the old adapter stays attached but hidden and now counts 0 rows.
        // A non-empty list gets a new adapter rather than a change notification.
        if (leaveRequestList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            listData.setVisibility(View.VISIBLE);
            listData.setAdapter(new LeaveRequestListAdapter());
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Rows of the requests: the date of leave and the user's name.
     */
    public class LeaveRequestListAdapter extends RecyclerView.Adapter<LeaveRequestListAdapter.MyViewHolder> {

        /**
         * Holds the row's two text views, found once when the row is created so binding does not
         * search again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvLeaveDateValue, tvName;

            MyViewHolder(View view) {
                super(view);
                tvLeaveDateValue = view.findViewById(R.id.tvLeaveDateValue);
                tvName = view.findViewById(R.id.tvName);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leave_request, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Reads the list that showList last set; a null date or name shows as empty text.
            LeaveRequest leaveRequest = leaveRequestList.get(position);
            holder.tvLeaveDateValue.setText(leaveRequest.getLeaveRequestDate() != null ? leaveRequest.getLeaveRequestDate().trim() : "");
            holder.tvName.setText(leaveRequest.getUserName() != null ? leaveRequest.getUserName().trim() : "");
        }

        @Override
        public int getItemCount() {
            // Follows the field, so after showList swaps in an empty list the count drops to 0.
            return leaveRequestList.size();
        }
    }
}
