/*
 * Loads the team's claim entries from the server and switches the screen between its list and a
 * "no claim request" message, depending on the reply. The request runs when the view is created,
 * and again whenever the calendar screen opened by tapping a row comes back with RESULT_OK. The
 * layout is shared with the travel-plans screen, so its add button is hidden and its empty-state
 * text is replaced. A reply code of -1 clears the session and restarts the app at the login
 * screen. The back key closes the host's drawer, or returns the host to its home content.
 */
package com.gartetro.waghbakri.travel_management.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryData;
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryPojo;
import com.gartetro.waghbakri.travel_management.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamsClaimsFragment extends Fragment {

    /**
     * The host must be a LandingPageActivity, because the back handler uses its drawerLayout and
     * replaceHome. The cast in onViewCreated throws ClassCastException for any other host.
     */
    private LandingPageActivity mActivity;
    private Utils utils;

    private RecyclerView listMyNotes;
    private FloatingActionButton fabAddNote;
    private TextView tvNoDataFound;

    /**
     * Null until the first successful non-empty reply. Each such reply replaces it with a fresh
     * copy of the returned entries rather than appending to it.
     */
    private ArrayList<ClaimEntryData> myNoteList;
    private MyPlanListAdapter myNoteListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_travel_plans, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host is read here, once the view exists, so the fragment is attached and getActivity
        // returns the hosting activity.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);

        // With no connection, no request is made. The list and the empty message keep the
        // visibility the layout gives them, and only a toast appears.
        if (utils.isConnectingToInternet(mActivity)) {
            myTeamsTravelNotesAPICall();
        } else {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
        }

        // The touch listener is attached whatever the load result, but taps can only land on rows
        // the RecyclerView currently shows.
        listMyNotes.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listMyNotes, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Intent intent = new Intent(mActivity, MyTeamsTravelPlanCalendarActivity.class);
                // Both the key and the value of this extra come from string resources. Nothing
                // about the tapped row is attached, so every row sends the same intent.
                intent.putExtra(WBTea.res.getString(R.string.lbl_plans_or_notes), WBTea.res.getString(R.string.lbl_notes));

                // Request code 1 is the value onActivityResult checks before reloading.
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
        // The root view has to be focusable and hold focus for its OnKeyListener to receive the
        // back key. This is redone on every resume because another screen may have taken focus in
        // the meantime.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is acted on, so one back press is handled once. The matching
                // ACTION_DOWN falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        mActivity.drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    } else {
                        // With the drawer closed, back asks the host to show its home content
                        // instead of popping this fragment. Returning true consumes the event.
                        mActivity.replaceHome();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A calendar screen that returns any result other than RESULT_OK, or any other request
        // code, leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (utils.isConnectingToInternet(mActivity)) {
                myTeamsTravelNotesAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        }

    }

    private void findViews(View view) {
        listMyNotes = view.findViewById(R.id.listMyPlans);
        fabAddNote = view.findViewById(R.id.fabAddPlan);
        // This screen offers no add action, so the shared layout's add button is hidden.
        fabAddNote.setVisibility(View.GONE);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_any_claim_request_list_found));
    }

    private void myTeamsTravelNotesAPICall() {
        // A new loader dialog is made for each request and kept in a final local, so both
        // callbacks can hide it before they touch the views.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The arguments are the enterprise code from resources, the token and secret key held by
        // SessionManager, the literal 1, three empty strings, and the mobile label from resources.
        Call<ClaimEntryPojo> call = RetrofitClient.getApiEndPoint().myTeamClaimEntryList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, "", "", "", WBTea.res.getString(R.string.lbl_mobile));

        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which is why they update views directly.
        call.enqueue(new Callback<ClaimEntryPojo>() {
            @Override
            public void onResponse(Call<ClaimEntryPojo> call, Response<ClaimEntryPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Each missing level is checked in turn: body, then message, then response code.
                // Any of them missing ends in the empty state with a no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 means success and -1 ends the session. Any other code shows
                            // the empty state without a toast.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A null or empty entry list on a successful reply is shown the
                                // same way as no data.
                                if (response.body().getClaimEntryies() != null && response.body().getClaimEntryies().size() > 0) {
                                    myNoteList = new ArrayList<ClaimEntryData>();
                                    myNoteList.addAll(response.body().getClaimEntryies());
                                    if (myNoteList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        listMyNotes.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        listMyNotes.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    listMyNotes.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                // Session no longer valid: clear it and return to login
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyNotes.setVisibility(View.GONE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The session is cleared before login starts. NEW_TASK together
                                // with CLEAR_TASK removes every activity in the task, so back
                                // cannot return here, and finish also ends the host explicitly.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                listMyNotes.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            listMyNotes.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        listMyNotes.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    listMyNotes.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ClaimEntryPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                tvNoDataFound.setVisibility(View.VISIBLE);
                listMyNotes.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

}
