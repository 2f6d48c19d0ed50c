/*
 * Fetches the travel-plan list from the server, shows it in a RecyclerView, and opens the calendar
 * screen to add a plan or view a tapped one. onViewCreated binds the views, fetches if the device
 * is online, and wires the add button and row taps. Both of these launch the calendar activity
 * with request code 1, and onActivityResult fetches again when that screen returns RESULT_OK. The
 * fetch callback replaces myPlanList and builds a new adapter from it, and row taps read
 * myPlanList by the same position, so a tap always maps to the latest loaded list. A response code
 * of -1 clears the session and sends the user to the login screen. While the fragment is resumed,
 * back closes an open drawer or else asks the host activity to go home.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.activities.MyTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.adapters.MyPlanListAdapter;
import com.gartetro.waghbakri.travel_management.pojo.EventsStatus;
import com.gartetro.waghbakri.travel_management.pojo.MyTravelPlanListPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTravelPlansFragment extends Fragment {

    private Utils utils;
    /**
     * Cast from getActivity() in onViewCreated, so the fragment must be hosted by
     * LandingPageActivity or the cast throws ClassCastException; the back handler also relies on
     * its drawerLayout and replaceHome.
     */
    private LandingPageActivity mActivity;

    private RecyclerView listMyPlans;
    private FloatingActionButton fabAddPlan;
    private TextView tvNoDataFound;

    /**
     * Rows from the last fetch that had entries, used as the adapter's data and indexed by tap
     * position; null until such a fetch returns, which is harmless because the list has no rows
     * before then.
     */
    private ArrayList<EventsStatus> myPlanList;
    private MyPlanListAdapter myPlanListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_travel_plans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mActivity and utils must be set before findViews and the API call, because the
        // connectivity check, toasts, loader dialog and listeners all use them.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);

        // When offline only a toast is shown and nothing is fetched, so the list and empty-text
        // visibility stay as the layout defines them until a later refresh.
        if (utils.isConnectingToInternet(mActivity)) {
            myTravelPlanAPICall();
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }

        fabAddPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(mActivity, MyTravelPlanCalendarActivity.class);
                addIntent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), WBTea.res.getString(R.string.lbl_plans));
                // Request code 1 must match the check in onActivityResult; if either side changes
                // alone, returning from this screen no longer refreshes the list.
                startActivityForResult(addIntent, 1);
            }
        });

        // RecyclerTouchListener reports the tapped adapter position, which is used directly as an
        // index into myPlanList.
        listMyPlans.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listMyPlans, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent detailIntent = new Intent(mActivity, MyTravelPlanCalendarActivity.class);
                detailIntent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), WBTea.res.getString(R.string.lbl_plans));
                // The add button sends only the plans-or-notes extra, while a tap also sends this
                // "from" marker plus the row's data. The calendar activity must read the same
                // resource-string keys to tell the two launches apart.
                detailIntent.putExtra(WBTea.res.getString(R.string.lbl_from), WBTea.res.getString(R.string.lbl_list_click));
                // getTravelYear, getTravelMonth and getRemarks must be non-null because toString
                // is called on each; the approval status is passed as returned.
                detailIntent.putExtra(WBTea.res.getString(R.string.lbl_travel_year), myPlanList.get(position).getTravelYear().toString());
                detailIntent.putExtra(WBTea.res.getString(R.string.lbl_travel_month), myPlanList.get(position).getTravelMonth().toString());
                detailIntent.putExtra(WBTea.res.getString(R.string.lbl_remarks), myPlanList.get(position).getRemarks().toString());
                detailIntent.putExtra(WBTea.res.getString(R.string.lbl_approval_status), myPlanList.get(position).getApprovalStatus());
                startActivityForResult(detailIntent, 1);

            }

            // A long press is received but does nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable in touch mode and given focus so that its key listener
        // receives the back key; the listener is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP of back is handled, so one press acts once. Returning true
                // consumes it so the activity's own back handling does not run; other keys and the
                // down event return false and pass on.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled return, or any other request code, leaves the current list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (utils.isConnectingToInternet(mActivity)) {
                myTravelPlanAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    private void findViews(View view) {

        listMyPlans = view.findViewById(R.id.listMyPlans);
        fabAddPlan = view.findViewById(R.id.fabAddPlan);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);

        // The empty-state text is set once here; the fetch callback only toggles its visibility
        // against the list.
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_any_plan_list_found));
    }

    /**
     * Shows a loader, then sends the enterprise code from resources with the session token and
     * secret key, plus two zeros that the log lines below label as plan type and approval status.
     * Each call creates its own dialog, and both callbacks hide it.
     */
    private void myTravelPlanAPICall() {

        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<MyTravelPlanListPojo> call = RetrofitClient.getApiEndPoint().getMyTravelPlanList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                0, 0);

        Logg.e("MyTravelPlanList", "API Call");
        Logg.e("EnterprisesCode", "" + WBTea.res.getString(R.string.lbl_enterprise_code_value));
        Logg.e("PlanType", "0");
        Logg.e("ApprovalStatus", "0");

        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // views and start activities directly.
        call.enqueue(new Callback<MyTravelPlanListPojo>() {
            @Override
            public void onResponse(Call<MyTravelPlanListPojo> call, Response<MyTravelPlanListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // The nested checks fall through in this order: a null body, null message or null
                // code each show the empty state with a no-response toast. Code 1 with entries
                // shows the list, and code 1 with none shows the empty state without a toast. Code
                // -1 logs out, and any other code shows the empty state silently.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getEventsStatus() != null &&
                                        response.body().getEventsStatus().size() > 0) {

                                    // A fresh list is built on each success, and the layout
                                    // manager, animator and adapter are recreated with it rather
                                    // than updated.
                                    myPlanList = new ArrayList<>();
                                    myPlanList.addAll(response.body().getEventsStatus());

                                    if (myPlanList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        listMyPlans.setVisibility(View.VISIBLE);

                                        //set up Recycler View and list Data
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                        listMyPlans.setLayoutManager(mLayoutManager);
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
                            } else if (response.body().getMessage().getResponseCode() != null &&
                                    response.body().getMessage().getResponseCode() == -1) {

                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyPlans.setVisibility(View.GONE);

                                // The server's own message is shown before the session is cleared
                                // and the screen changes.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                utils.clearSession();

                                Intent i = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes the existing activity
                                // stack, so back from login cannot return to the signed-out
                                // screens; the host is also finished explicitly.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(i);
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

            // Called when the request could not complete or its response could not be read. It
            // shows the empty state and toasts the throwable's message.
            @Override
            public void onFailure(Call<MyTravelPlanListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                listMyPlans.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
