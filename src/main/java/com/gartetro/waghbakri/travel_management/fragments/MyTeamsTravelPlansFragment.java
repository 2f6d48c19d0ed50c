/*
 * Shows the travel plans of the user's team as a list fetched from the server with Retrofit, and
 * opens a calendar screen for the tapped plan. onViewCreated binds the views, loads the list if
 * the device is online and registers the row tap handler. myTeamsTravelPlanAPICall fills
 * myPlanList and builds a fresh adapter on each successful load. The tap handler reads myPlanList
 * by position, so it depends on a load having succeeded first. A calendar screen that returns
 * RESULT_OK for request code 1 causes a reload, and onResume turns the back key into closing the
 * drawer or going home.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.activities.MyTeamsTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.adapters.MyPlanListAdapter;
import com.gartetro.waghbakri.travel_management.pojo.EventsStatus;
import com.gartetro.waghbakri.travel_management.pojo.MyTravelPlanListPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamsTravelPlansFragment extends Fragment{
    /**
     * Host activity, cast in onViewCreated. The back-key handler uses its drawerLayout and
     * replaceHome, so attaching this fragment to any other activity makes the cast throw
     * ClassCastException.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    private RecyclerView listMyPlans;
    private FloatingActionButton fabAddPlan;
    private TextView tvNoDataFound;
    /**
     * Rows from the latest successful response. Each load replaces it with a new list, and the row
     * tap handler reads it by position.
     */
    private ArrayList<EventsStatus> myPlanList;
    private MyPlanListAdapter myPlanListAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the notes screen; findViews hides its add button here.
        View rootView = inflater.inflate(R.layout.fragment_my_travel_plans, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);

        // The list is loaded only when a connection is reported. Otherwise a toast is shown and
        // the list stays as inflated; the next attempt comes from onActivityResult or from a newly
        // created view.
        if (utils.isConnectingToInternet(mActivity)) {
            myTeamsTravelPlanAPICall();
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
        listMyPlans.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listMyPlans, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The extra keys and the plans marker all come from string resources, so the
                // calendar screen must read the same resource keys. Year and month are converted
                // with toString and would throw NullPointerException if the tapped row held null
                // for either.
                Intent intent = new Intent(mActivity, MyTeamsTravelPlanCalendarActivity.class);
                intent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), WBTea.res.getString(R.string.lbl_plans));
                intent.putExtra(WBTea.res.getString(R.string.lbl_travel_year), myPlanList.get(position).getTravelYear().toString());
                intent.putExtra(WBTea.res.getString(R.string.lbl_travel_month), myPlanList.get(position).getTravelMonth().toString());
                intent.putExtra(WBTea.res.getString(R.string.lbl_approval_status), myPlanList.get(position).getApprovalStatus());
                intent.putExtra(WBTea.res.getString(R.string.lbl_submitted_user_id), myPlanList.get(position).getSubmittedUserId());
                intent.putExtra(WBTea.res.getString(R.string.lbl_submitted_user_name), myPlanList.get(position).getSubmittedUser());
                // Request code 1 is the code onActivityResult checks before it reloads the list.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus for its OnKeyListener to receive key
        // events, including back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back press delivers both a down and an up event, so acting only on ACTION_UP
                // handles each press once. Returning true consumes the press; every other event
                // returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.replaceHome();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 triggers a reload. A cancelled calendar screen
        // leaves the current list as it is.
        if(mActivity.RESULT_OK == resultCode) {
            if(requestCode == 1) {
                if (utils.isConnectingToInternet(mActivity)) {
                    myTeamsTravelPlanAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }

    private void findViews(View view) {
        listMyPlans = view.findViewById(R.id.listMyPlans);
        fabAddPlan = view.findViewById(R.id.fabAddPlan);
        // This screen offers no add action, so the floating button from the shared layout is
        // hidden.
        fabAddPlan.setVisibility(View.GONE);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_any_plan_list_found));
    }

    private void myTeamsTravelPlanAPICall(){
        // A new loader dialog is created for each call. Both onResponse and onFailure hide it as
        // their first step, so every outcome dismisses it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code from resources together with the session token and secret key;
        // the two trailing integer arguments are sent as 0 and 0.
        Call<MyTravelPlanListPojo> callMetricsSendStatusCodeCall =
                RetrofitClient.getApiEndPoint().getMyTeamsTravelPlan(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        0,
                        0);
        // enqueue runs the request off the main thread and, on Android, Retrofit delivers the
        // callbacks on the main thread, so the views below can be updated directly.
        callMetricsSendStatusCodeCall.enqueue(new Callback<MyTravelPlanListPojo>() {
            @Override
            public void onResponse(Call<MyTravelPlanListPojo> call, Response<MyTravelPlanListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The checks go body, then message, then response code, in that order. A null at
                // any of these levels shows the empty view with a "no response from server" toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1: a non-empty event list replaces myPlanList and is shown with
                            // a new adapter and layout manager. A null or empty list shows the
                            // empty view with no toast.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if(response.body().getEventsStatus() != null && response.body().getEventsStatus().size() > 0) {
                                    myPlanList = new ArrayList<EventsStatus>();
                                    myPlanList.addAll(response.body().getEventsStatus());

                                    if(myPlanList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        listMyPlans.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                                        listMyPlans.setLayoutManager(layoutManager);
                                        listMyPlans.setItemAnimator(new DefaultItemAnimator());

                                        myPlanListAdapter = new MyPlanListAdapter(myPlanList);
                                        listMyPlans.setAdapter(myPlanListAdapter);
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        listMyPlans.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listMyPlans.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyPlans.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyPlans.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            listMyPlans.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        listMyPlans.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    listMyPlans.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }
            @Override
            public void onFailure(Call<MyTravelPlanListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A failed call, such as a network or parsing error, shows the empty view and
                // toasts the throwable's message.
                tvNoDataFound.setVisibility(View.VISIBLE);
                listMyPlans.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
