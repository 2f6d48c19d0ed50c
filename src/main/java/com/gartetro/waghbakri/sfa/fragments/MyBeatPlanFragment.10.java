package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.BeatPlanningListAdapter;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailer;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.MyBeatPlanningDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment showing the beat codes and the retailers of the selected beat.
 */
public class MyBeatPlanFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, Constants {


    private LandingPageActivity mActivity;

    /**
     * Position applied to the spinner after each beat code load; starting at 0 selects the first
     * entry.
     */
    private int selectedSalesExecutivePos = 0;

    /**
     * Holds every beat row allowed for the current role, duplicates included; the spinner is fed
     * from myDistinctBeatCodes instead.
     */
    private ArrayList<MyBeatCode> myAllBeatCodes;
    private ArrayList<MyBeatCode> myDistinctBeatCodes;
    private BeatPlanningListAdapter mBeatPlanningListAdapter;

    private ArrayList<BeatRetailer> mBeatRetailers;
    private BeatPlanningRetailerListAdapter mRetailerListAdapter;

    // Progress
    private SwipeRefreshLayout mSwipeRefreshLayout;

    // Views
    private Spinner spnBeatCode;
    /**
     * relMain stays visible in every outcome; the list, search box, divider and no-data text are
     * toggled as one group.
     */
    private RelativeLayout relMain;
    private LinearLayout layoutSpinner;
    private EditText edtSearch;
    private RecyclerView listData;
    private View viewSearch;
    private TextView tvNoDataFound;

    // Class objects
    private Utils utils; /** Refers to the Utils class(Utility class) object */

    /**
     * Rest API call to get the list of retailers of the given beat code.
     */
    private void getBeatRetailerListAPICall(String beatCode) {


        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The parent party ID is sent as the distributor together with the beat code; the
        // enterprise code and the lbl_mobile value come from string resources.
        Call<BeatRetailerListPojo> call = RetrofitClient.getApiEndPoint().getBeatRetailerList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(), beatCode, WBTea.res.getString(R.string.lbl_mobile));

        // Request keys are logged to help trace which distributor and beat a response belongs to.
        Logg.e("DistributorId", SessionManager.getParentPartyID());
        Logg.e("beatCode", beatCode);

        call.enqueue(new Callback<BeatRetailerListPojo>() {

            /** This method is invoked when getting response */
            @Override
            public void onResponse(Call<BeatRetailerListPojo> call, Response<BeatRetailerListPojo> response) {

                // The loader is hidden before branching so it closes on every outcome, including
                // the session-expiry path that finishes the activity.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        // getResponseCode() is unboxed by the == comparisons below, so this null
                        // check keeps a missing code from throwing and sends it to the no-response
                        // state instead.
                        if (response.body().getMessage().getResponseCode() != null) {

                            // Response code 1 means success, -1 ends the session and returns to
                            // login, and any other code shows the empty state without a toast.
                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getBeatRetailers() != null && response.body().getBeatRetailers().size() > 0) {

                                    mBeatRetailers = new ArrayList<>();
                                    mBeatRetailers = (ArrayList<BeatRetailer>) response.body().getBeatRetailers();

                                    if (mBeatRetailers != null && mBeatRetailers.size() > 0) {

                                        // A new layout manager and adapter are attached on every
                                        // successful load, replacing the retailers of the
                                        // previously selected beat rather than merging with them.
                                        listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        mRetailerListAdapter = new BeatPlanningRetailerListAdapter(mActivity, mBeatRetailers);
                                        listData.setAdapter(mRetailerListAdapter);
                                        mRetailerListAdapter.notifyDataSetChanged();

                                        // The list, search box and divider are shown together and
                                        // the no-data text is hidden; every other outcome does the
                                        // reverse, and relMain is made visible in all of them.
                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.VISIBLE);
                                        edtSearch.setVisibility(View.VISIBLE);
                                        viewSearch.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);

                                    } else {

                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }

                                } else {

                                    relMain.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // The session is cleared before the login screen is started, so
                                // the stored values the server just rejected are gone before
                                // navigation.
                                utils.clearSession();
                                // Start again login activity,
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK drops every activity in the current
                                // task, so Back from the login screen cannot return here; finish()
                                // below also ends the hosting activity explicitly.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();

                            } else {

                                relMain.setVisibility(View.VISIBLE);
                                listData.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // A missing response code, message or body counts as no server
                            // response and adds a toast; an empty list or an unknown code shows
                            // the empty state silently.
                            relMain.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }

                    } else {

                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }

                } else {

                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<BeatRetailerListPojo> call, Throwable t) {

                // Hidden here too, so a network failure never leaves the loader on screen.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // Network or parsing failures show the throwable's message and fall back to the
                // empty state.
                Toast.showShortToast(mActivity, t.getMessage());

                relMain.setVisibility(View.VISIBLE);
                listData.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rest API call to get list of myAllBeatCodes.
     */
    private void pullRefreshBeatCodeListAPICall() {
        // Showing Swipe Refresh animation while loading
        mSwipeRefreshLayout.setRefreshing(true);

        // No beat code is sent here; narrowing the rows to the current sales executive happens on
        // the client below.
        Call<MyBeatPlanningDetailPojo> call = RetrofitClient.getApiEndPoint().myBeatCodeListDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(), WBTea.res.getString(R.string.lbl_mobile));

        Logg.e("DistributorId", SessionManager.getParentPartyID());
        Logg.e("SalesExecutiveId", SessionManager.getUserId());

        call.enqueue(new Callback<MyBeatPlanningDetailPojo>() {
            /** This method is invoked when getting response */
            @Override
            public void onResponse(Call<MyBeatPlanningDetailPojo> call, Response<MyBeatPlanningDetailPojo> response) {

                //Remove swiperefresh spinner
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        // Needed because the response code is unboxed by the == comparisons below;
                        // a missing code falls through to the no-response state.
                        if (response.body().getMessage().getResponseCode() != null) {

                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getBeatCodesGrid() != null) {

                                    // A null beat list and an empty beat list both end in the
                                    // empty state.
                                    if (response.body().getBeatCodesGrid().getBeatcodes() != null
                                            && response.body().getBeatCodesGrid().getBeatcodes().size() > 0) {

                                        // Started empty so that a distributor executive with no
                                        // matching rows ends up with an empty list rather than
                                        // null.
                                        myAllBeatCodes = new ArrayList<>();
                                        // A distributor executive only keeps the beat codes assigned to them
                                        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {

                                            for (int i = 0; i < response.body().getBeatCodesGrid().getBeatcodes().size(); i++) {

                                                // Rows with a null sales executive ID are skipped.
                                                // The match with the current user ID is exact and
                                                // case-sensitive, unlike the role check above, which
                                                // ignores case.
                                                if (response.body().getBeatCodesGrid().getBeatcodes().get(i).getSalesExecutiveId() != null
                                                        && response.body().getBeatCodesGrid().getBeatcodes().get(i).getSalesExecutiveId().equals(SessionManager.getUserId())) {

                                                    myAllBeatCodes.add(response.body().getBeatCodesGrid().getBeatcodes().get(i));
                                                }
                                            }

                                        } else {

                                            // Any other role keeps the server list unfiltered,
                                            // duplicates included.
                                            myAllBeatCodes = (ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes();
                                        }

                                        myDistinctBeatCodes = new ArrayList<>();
                                        myDistinctBeatCodes = utils.removeDuplicatesBeatCode((ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes());

                                        if (myDistinctBeatCodes != null && myDistinctBeatCodes.size() > 0) {

                                            // The spinner and its container are shown only when at
                                            // least one distinct beat code exists.
                                            mBeatPlanningListAdapter = new BeatPlanningListAdapter(mActivity, myDistinctBeatCodes);
                                            spnBeatCode.setAdapter(mBeatPlanningListAdapter);
                                            // With the default of 0, the first distinct beat code
                                            // is selected after each refresh.
                                            spnBeatCode.setSelection(selectedSalesExecutivePos);
                                            layoutSpinner.setVisibility(View.VISIBLE);

                                        } else {

                                            relMain.setVisibility(View.VISIBLE);
                                            listData.setVisibility(View.GONE);
                                            edtSearch.setVisibility(View.GONE);
                                            viewSearch.setVisibility(View.GONE);
                                            tvNoDataFound.setVisibility(View.VISIBLE);
                                        }

                                    } else {

                                        relMain.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.GONE);
                                        viewSearch.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }

                                } else {

                                    relMain.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }


                            } else if (response.body().getMessage().getResponseCode() == -1) {

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                // Start again login activity,
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // Clears the whole task so Back from the login screen cannot
                                // return to the landing page.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();

                            } else {

                                relMain.setVisibility(View.VISIBLE);
                                listData.setVisibility(View.GONE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else {

                            relMain.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }

                    } else {

                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }

                } else {

                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<MyBeatPlanningDetailPojo> call, Throwable t) {
                //Remove swiperefresh spinner
                mSwipeRefreshLayout.setRefreshing(false);

                // On failure the refresh spinner is already stopped, the error text is shown and
                // the empty state replaces the list.
                Toast.showShortToast(mActivity, t.getMessage());

                relMain.setVisibility(View.VISIBLE);
                listData.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }


}
