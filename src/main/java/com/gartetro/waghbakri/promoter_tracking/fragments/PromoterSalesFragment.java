/*
 * Shows the signed-in promoter's sales list for one date, fetched with a Retrofit call and shown
 * in a RecyclerView, with a label for when there is no data. A load starts when the view is
 * created, on each resume, after a successful return from the create-sales screen, and on a
 * swipe-to-refresh gesture, and each path checks connectivity first. The two loaders handle the
 * response the same way. Code 1 fills the list, -1 clears the session and opens login, and any
 * other code shows the empty label. The mSales field is shared by the loaders and the row click
 * handler, which opens day details for the tapped entry.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewDayDetailsActivity;
import com.gartetro.waghbakri.promoter_tracking.adapters.SalesListAdapter;
import com.gartetro.waghbakri.promoter_tracking.pojo.Sales;
import com.gartetro.waghbakri.promoter_tracking.pojo.SalesListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the refresh listener so that a pull on the swipe layout calls onRefresh.
 */
public class PromoterSalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by casting the host in onViewCreated; the back-key handler uses its drawerLayout and
     * openHomeFragment.
     */
    private LandingPageActivity mActivity;
    private Utils utils;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvMain;
    private FloatingActionButton fabAll;
    /**
     * Holds the rows from the latest successful response. Each load replaces the field rather than
     * appending, and the row click handler reads it to map a tapped position to an entry.
     */
    private ArrayList<Sales> mSales = new ArrayList<>();
    private TextView tvNoDataFound;
    /**
     * Assigned again in onViewCreated and not advanced anywhere here, so every request, including
     * later refreshes, asks for the date at which the view was created.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Request code for startActivityForResult, matched in onActivityResult to reload after a sale
     * is created.
     */
    private final int CREATE_SALES_REQUEST = 1;

    public PromoterSalesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A plain cast, so hosting this fragment in any other activity throws ClassCastException
        // here.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        calendar = Calendar.getInstance();

        findViews(view);

        // First load; when offline it only shows a toast and the list stays empty.
        if (utils.isConnectingToInternet(mActivity)) {
            salesListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        fabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CreateDailySalesActivity.class);
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                startActivityForResult(intent, CREATE_SALES_REQUEST);
            }
        });

        rvMain.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvMain, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The guard stops taps from opening details while no rows are loaded. The position
                // indexes mSales, which matches the adapter's rows because both are set from the
                // same response.
                if (mSales != null && mSales.size() > 0) {
                    Intent intent = new Intent(mActivity, ViewDayDetailsActivity.class);
                    // Passes the entry's attendance ID and a "sales" source tag to the details
                    // screen as extras.
                    intent.putExtra("id", mSales.get(position).getAttendanceID());
                    intent.putExtra("from", "sales");
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }


    /**
     * Binds the views of fragment_common_list and registers this fragment as the refresh listener.
     * It must run before any load, because the response callbacks write to rvMain and
     * tvNoDataFound.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));

        rvMain = view.findViewById(R.id.listData);

        fabAll = view.findViewById(R.id.fabAdd);
        // Shown so the promoter can open the create-sales screen.
        fabAll.setVisibility(View.VISIBLE);

        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list also reloads after coming back from
        // the details screen.
        if (utils.isConnectingToInternet(mActivity)) {
            salesListAPICall();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        // The root view must be focusable and focused in touch mode, or the key listener below
        // receives no events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of the back key is handled. An open drawer is closed first;
                // otherwise the home fragment opens. Both branches return true and consume the
                // event, while other keys return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    }

                    mActivity.openHomeFragment();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the create screen reports RESULT_OK for this request code; a cancelled
        // return leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CREATE_SALES_REQUEST) {
                if (utils.isConnectingToInternet(mActivity)) {
                    salesListAPICall();
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // When offline, the spinner started by the pull is turned off here, since no callback will
        // run to stop it.
        if (utils.isConnectingToInternet(mActivity)) {
            salesListPullRefreshAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }
    }


    /**
     * Common api call
     */
    private void salesListAPICall() {

        // A loader dialog is shown for the lifetime of the request and hidden in both the success
        // and failure callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The arguments are the enterprise code, the session token, secret key and user ID from
        // SessionManager, the calendar date formatted by WBTea.dateFormat, the constant 1, and a
        // mobile label.
        Call<SalesListPojo> mCall = RetrofitClient.getApiEndPoint().getPromotersSales(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), SessionManager.getUserId(), WBTea.dateFormat.format(calendar.getTime()), 1, WBTea.res.getString(R.string.lbl_mobile));

        // enqueue runs the request in the background; Retrofit on Android delivers these callbacks
        // on the main thread, so the views can be updated directly.
        mCall.enqueue(new Callback<SalesListPojo>() {
            @Override
            public void onResponse(Call<SalesListPojo> call, Response<SalesListPojo> response) {

                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // A null body or a null message both end in the no-response toast, and the list
                // keeps its previous contents.
                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        // Code 1 means success. The null check comes first so that a missing
                        // Integer is not unboxed.
                        if (response.body().getMessage().getResponseCode() != null
                                && response.body().getMessage().getResponseCode() == 1) {

                            // A success without a sales list changes nothing on screen.
                            if (response.body().getSales() != null) {

                                mSales.clear();
                                // The response list is cast to ArrayList, so a different List type
                                // from the converter would throw ClassCastException here.
                                mSales = (ArrayList<Sales>) response.body().getSales();

                                // Each load builds a new layout manager and adapter, so the
                                // adapter always wraps the current mSales; an empty list shows the
                                // no-sales label instead.
                                if (mSales != null && mSales.size() > 0) {
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                    rvMain.setLayoutManager(linearLayoutManager);
                                    rvMain.setItemAnimator(new DefaultItemAnimator());
                                    SalesListAdapter customAdapter = new SalesListAdapter(mActivity, mSales);
                                    rvMain.setAdapter(customAdapter);
                                    customAdapter.notifyDataSetChanged();
                                    rvMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    rvMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_sales_data));
                                }
                            }
                        } else if (response.body().getMessage().getResponseCode() != null
                                && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            // Any other response code is shown as no sales data for the date.
                            rvMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_sales_data));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // A network or conversion failure only shows the throwable's message as a toast,
                // and the list stays as it was.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    /**
     * Common api call
     */
    private void salesListPullRefreshAPICall() {

        // The swipe spinner stands in for the loader dialog; the request itself is built exactly
        // as in salesListAPICall.
        mSwipeRefreshLayout.setRefreshing(true);

        Call<SalesListPojo> mCall = RetrofitClient.getApiEndPoint().getPromotersSales(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), SessionManager.getUserId(), WBTea.dateFormat.format(calendar.getTime()), 1, WBTea.res.getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<SalesListPojo>() {
            @Override
            public void onResponse(Call<SalesListPojo> call, Response<SalesListPojo> response) {

                // The spinner is stopped before any branching, so it ends on every response path.
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.body() != null) {

                    if (response.body().getMessage() != null) {

                        // The branching matches salesListAPICall: code 1 fills or empties the
                        // list, -1 logs out, and other codes show the empty label.
                        if (response.body().getMessage().getResponseCode() != null
                                && response.body().getMessage().getResponseCode() == 1) {

                            if (response.body().getSales() != null) {

                                mSales.clear();
                                mSales = (ArrayList<Sales>) response.body().getSales();

                                if (mSales != null && mSales.size() > 0) {
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                    rvMain.setLayoutManager(linearLayoutManager);
                                    rvMain.setItemAnimator(new DefaultItemAnimator());
                                    SalesListAdapter customAdapter = new SalesListAdapter(mActivity, mSales);
                                    rvMain.setAdapter(customAdapter);
                                    customAdapter.notifyDataSetChanged();
                                    rvMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);
                                } else {
                                    rvMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_sales_data));
                                }
                            }
                        } else if (response.body().getMessage().getResponseCode() != null
                                && response.body().getMessage().getResponseCode() == -1) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            utils.clearSession();
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            rvMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_sales_data));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SalesListPojo> call, Throwable t) {
                // The spinner is also stopped on failure, so the layout can be pulled again.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
