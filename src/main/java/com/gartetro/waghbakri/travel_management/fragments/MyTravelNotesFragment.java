/*
 * Lists the user's own travel notes fetched with Retrofit, and lets the user open an existing note
 * or start a new one in MyTravelPlanCalendarActivity. onViewCreated binds the views, loads the
 * list when online and wires both the add button and row taps. myTravelNotesAPICall rebuilds
 * myNoteList and its adapter on every successful response. Both entry points start the calendar
 * with request code 1, and an OK result from either one triggers a fresh load. onResume takes over
 * the back key to close the drawer or return home.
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
import com.gartetro.waghbakri.travel_management.activities.MyTravelPlanCalendarActivity;
import com.gartetro.waghbakri.travel_management.adapters.MyPlanListAdapter;
import com.gartetro.waghbakri.travel_management.pojo.EventsStatus;
import com.gartetro.waghbakri.travel_management.pojo.MyTravelPlanListPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTravelNotesFragment extends Fragment {
    /**
     * Host activity. The cast in onViewCreated requires LandingPageActivity, whose drawerLayout
     * and replaceHome the back-key handler calls.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    private RecyclerView listMyPlans;
    private FloatingActionButton fabAddPlan;
    private TextView tvNoDataFound;
    /**
     * Latest notes from the server. The row tap handler indexes into it, and it lines up with the
     * rows because the adapter is built from this same list.
     */
    private ArrayList<EventsStatus> myNoteList;
    private MyPlanListAdapter myNoteListAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the plans layout; unlike the team screen, its add button stays visible here.
        View rootView = inflater.inflate(R.layout.fragment_my_travel_plans, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);

        // A fetch is attempted only when a connection is reported. Offline, a toast is shown and
        // nothing loads until a calendar screen returns OK or the view is created again.
        if (utils.isConnectingToInternet(mActivity)) {
            myTravelNotesAPICall();
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }
        fabAddPlan.setOnClickListener(new View.OnClickListener() {
            // This intent carries only the notes marker. The row tap intent also adds the "from"
            // marker and the row's year, month, remarks and approval status.
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyTravelPlanCalendarActivity.class);
                intent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), WBTea.res.getString(R.string.lbl_notes));
                startActivityForResult(intent, 1);
            }
        });
        listMyPlans.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listMyPlans, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, MyTravelPlanCalendarActivity.class);
                intent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), WBTea.res.getString(R.string.lbl_notes));
                // The "from" marker with the list-click value is the extra that sets this launch
                // apart from the add button's.
                intent.putExtra(WBTea.res.getString(R.string.lbl_from), WBTea.res.getString(R.string.lbl_list_click));
                // Year, month and remarks go through toString, so a row holding null in any of
                // them throws on tap; approval status is passed unconverted.
                intent.putExtra(WBTea.res.getString(R.string.lbl_travel_year), myNoteList.get(position).getTravelYear().toString());
                intent.putExtra(WBTea.res.getString(R.string.lbl_travel_month), myNoteList.get(position).getTravelMonth().toString());
                intent.putExtra(WBTea.res.getString(R.string.lbl_remarks), myNoteList.get(position).getRemarks().toString());
                intent.putExtra(WBTea.res.getString(R.string.lbl_approval_status), myNoteList.get(position).getApprovalStatus());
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
        // Focus is requested so that the key listener below actually receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the up event of the back key is acted on, so one press acts once. It closes
                // an open drawer first, otherwise it returns to home, and it is consumed in both
                // cases; other keys return false.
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
        // The add button and row taps share request code 1, so an OK return from either launch
        // refreshes the list; any other result is ignored.
        if(mActivity.RESULT_OK == resultCode) {
            if(requestCode == 1) {
                if (utils.isConnectingToInternet(mActivity)) {
                    myTravelNotesAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }

    private void findViews(View view) {
        listMyPlans = view.findViewById(R.id.listMyPlans);
        fabAddPlan = view.findViewById(R.id.fabAddPlan);
        // Only the empty-state text changes, to the notes message; the add button keeps its layout
        // visibility.
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_any_note_list_found));
    }

    private void myTravelNotesAPICall(){
        // The loader is shown before the request and hidden at the start of both callbacks, so it
        // never outlives the call.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Calls getMyTravelPlanList, not the team endpoint, with the enterprise code, session
        // token and secret key, and with the trailing integer arguments 1 and 0.
        Call<MyTravelPlanListPojo> callMetricsSendStatusCodeCall =
                RetrofitClient.getApiEndPoint().getMyTravelPlanList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        1,
                        0);
        // Retrofit on Android runs enqueued callbacks on the main thread, which lets them change
        // view visibility and adapters directly.
        callMetricsSendStatusCodeCall.enqueue(new Callback<MyTravelPlanListPojo>() {
            @Override
            public void onResponse(Call<MyTravelPlanListPojo> call, Response<MyTravelPlanListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body, message or response code each fall to the empty view plus a "no
                // response from server" toast, checked in that order.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // On code 1, a non-empty list becomes a new myNoteList and gets a new
                            // layout manager, animator and adapter. A null or empty list only
                            // shows the empty view.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if(response.body().getEventsStatus() != null && response.body().getEventsStatus().size() > 0) {
                                    myNoteList = new ArrayList<EventsStatus>();
                                    myNoteList.addAll(response.body().getEventsStatus());

                                    if(myNoteList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        listMyPlans.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                                        listMyPlans.setLayoutManager(layoutManager);
                                        listMyPlans.setItemAnimator(new DefaultItemAnimator());

                                        myNoteListAdapter = new MyPlanListAdapter(myNoteList);
                                        listMyPlans.setAdapter(myNoteListAdapter);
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
                // On failure, the list is hidden and the throwable's message is toasted. Earlier
                // rows are not kept visible.
                tvNoDataFound.setVisibility(View.VISIBLE);
                listMyPlans.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
