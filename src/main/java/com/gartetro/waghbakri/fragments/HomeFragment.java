/*
 * Drives the home screen and picks what to show from the session's login state, current module and
 * role ID. The choices are a rotating banner pager, KPI tiles with a work-status tile, or a list
 * of running schemes or sales targets. onViewCreated binds the views and click routing. onResume
 * and onRefresh make the same branch choices: onResume fires Retrofit calls behind a modal loader,
 * while onRefresh fires their swipe-spinner variants. Callbacks store results in schemeList,
 * mPromoterSalesTargets and mDashboardData, which the tile clicks and the list touch listener read
 * later. Every endpoint treats response code 1 as success and -1 as an ended session, which clears
 * the session and restarts at login.
 */
package com.gartetro.waghbakri.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CircleIndicator;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.DashboardData;
import com.gartetro.waghbakri.pojo.DashboardPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.PromoterSalesTarget;
import com.gartetro.waghbakri.promoter_tracking.pojo.SalesTargetPojo;
import com.gartetro.waghbakri.sfa.activities.DashboardObjectListActivity;
import com.gartetro.waghbakri.sfa.activities.SalesExecutiveWiseDashBoardActivity;
import com.gartetro.waghbakri.sfa.activities.ViewSchemeDetailActivity;
import com.gartetro.waghbakri.sfa.fragments.DashboardFragment;
import com.gartetro.waghbakri.sfa.pojo.BannerPojo;
import com.gartetro.waghbakri.sfa.pojo.DailySubUserWorkStatusPojo;
import com.gartetro.waghbakri.sfa.pojo.DailyWorkStatusPojo;
import com.gartetro.waghbakri.sfa.pojo.RunningSchemesPojo;
import com.gartetro.waghbakri.sfa.pojo.Scheme;
import com.gartetro.waghbakri.sfa.pojo.SubUserWorkStatusDetail;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own swipe-refresh listener and as the single click listener for every KPI tile, so
 * onRefresh and onClick branch on session role and view ID rather than on per-view listeners.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewPager viewPager;
    /**
     * Index of the next banner page the auto-advance runnable will show. It is shared across timer
     * ticks and wraps to 0 when it reaches the banner count.
     */
    private int currentPage = 0;
    /**
     * Holds the one auto-advance timer. It is cancelled in onPause and before a replacement is
     * created, so at most one timer is scheduled by this fragment at a time.
     */
    private Timer swipeTimer;
    private CircleIndicator indicator;
    private TextView tvRunningScheme, tvTotalCallsValue, tvProductiveCallsValue, tvSalesInKgValue, tvToday, tvSalesAmountValue, tvChequeAmountValue, tvCashCollectedValue, tvStockInKGValue, tvStockInPKTSValue, tvCashAmount, tvCashAmountValue, tvCashInvoice, tvCashInvoiceValue;
    private RelativeLayout relRunningScheme, relCashCollected, relChequeAmount, relToday, relSalesAmount, relSalesInKg, relProductiveCalls, relCashAmount, relTotalCalls, relWorkStatus, relCashInvoice, relStockInKG, relStockInPKTS;
    private RelativeLayout layoutBanner, layoutProduct;
    private RecyclerView listData;
    private LinearLayout layoutReport, layoutDashboard;
    private LandingPageActivity mActivity;
    private Utils utils;
    /**
     * Stays null until a running-scheme call succeeds with a non-empty list. The list touch
     * listener indexes it by adapter position, so it is replaced together with the adapter to keep
     * positions aligned.
     */
    private ArrayList<Scheme> schemeList = null;
    /**
     * Replaced on each successful sales-target response and handed to a new SalesTargetAdapter.
     * The touch listener never reads it.
     */
    private ArrayList<PromoterSalesTarget> mPromoterSalesTargets = null;
    private CircleImageView ivWorkStatus;
    private TextView tvWorkStatusValue;
    /**
     * Starts empty and is replaced wholesale by each successful dashboard response. Tile clicks
     * put the current list into the bundle for the per-executive dashboard, so a tap before the
     * first response sends an empty list.
     */
    private ArrayList<DashboardData> mDashboardData = new ArrayList<>();
    private ArrayList<DashboardData> filteredDashboardData = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor, because the framework re-creates them by
     * reflection after process death or configuration change.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Wires the UI once the layout exists. Data loading is left to onResume, so it repeats each
     * time the fragment returns to the foreground.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the host to be LandingPageActivity. The back-key handler later reaches into its
        // drawerLayout, and any other host would fail this cast.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        // findViews must run before setLayoutManager and before the listeners below, because they
        // use the fields it assigns.
        findViews(view);
        setLayoutManager();
        // All tiles, including the work-status tile, share this fragment's onClick, which
        // dispatches on view ID and then on role.
        relTotalCalls.setOnClickListener(this);
        relProductiveCalls.setOnClickListener(this);
        relSalesInKg.setOnClickListener(this);
        relSalesAmount.setOnClickListener(this);
        relCashInvoice.setOnClickListener(this);
        relCashAmount.setOnClickListener(this);
        relChequeAmount.setOnClickListener(this);
        relCashCollected.setOnClickListener(this);
        relStockInKG.setOnClickListener(this);
        relStockInPKTS.setOnClickListener(this);
        relWorkStatus.setOnClickListener(this);

        // The scheme-detail touch listener is attached only for the sales-force module and the
        // three roles that load running schemes. In the promoter module the same list holds sales
        // targets, and tapping a row does nothing there.
        if (SessionManager.isLogin() && !SessionManager.isLocked() && SessionManager.isActive() && SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_force_automation)) && (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role)))) {
            listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Opens scheme details only when a list exists and the tapped row has a
                    // non-blank scheme ID. The trimmed ID is passed as the "SchemeId" extra.
                    if (schemeList != null && schemeList.size() > 0 && (schemeList.get(position).getSchemeId() != null && !schemeList.get(position).getSchemeId().trim().equalsIgnoreCase(""))) {
                        Intent i = new Intent(mActivity, ViewSchemeDetailActivity.class);
                        i.putExtra("SchemeId", schemeList.get(position).getSchemeId().trim());
                        mActivity.startActivity(i);
                    }
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        }
    }

    /**
     * Installs the back-key handler, then chooses by module and role which sections to show and
     * which calls to start. The choice runs on every resume, so returning from a detail screen
     * reloads the data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The key listener only receives events while the root view holds focus, so it is made
        // focusable in touch mode and focused before the listener is set.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP gives one handling per press instead of one for the
                // down event and one for the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back first closes an open start-side drawer. Only a back press with the
                        // drawer closed asks to exit the app.
                        if (mActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                            mActivity.drawerLayout.closeDrawer(Gravity.START);
                            return true;
                        } else {
                            utils.showExitDialog(mActivity, WBTea.res.getString(R.string.lbl_exit_application), WBTea.res.getString(R.string.lbl_exit_application), WBTea.res.getString(R.string.lbl_exit_application_confirmation), WBTea.res.getString(R.string.lbl_exit), WBTea.res.getString(R.string.lbl_cancel));
                        }
                        // The back key is consumed in both branches, so the default behaviour of
                        // popping the activity never runs from this screen.
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        // Sales-force module: every role gets the running-scheme list below. The role only decides
        // whether work status and KPI tiles, work status alone, or the banner pager is shown.
        if (SessionManager.isLogin() && !SessionManager.isLocked() && SessionManager.isActive() && SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_force_automation))) {
            // Distributor executive, distributor and company executive roles get both the
            // work-status tile and the KPI tiles. The two calls run in parallel, each with its own
            // loader dialog.
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                if (utils.isConnectingToInternet(mActivity)) {
                    getDailyWorkStatusAPICall();
                    sfaDashboardAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
                layoutReport.setVisibility(View.VISIBLE);
                layoutDashboard.setVisibility(View.GONE);
                if (utils.isConnectingToInternet(mActivity)) {
                    getDailyWorkStatusAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            } else {
                // Any other sales-force role falls back to the banner pager, which needs no
                // network.
                viewCommonDashboard();
            }
            tvRunningScheme.setText(WBTea.res.getString(R.string.lbl_running_scheme));
            if (utils.isConnectingToInternet(mActivity)) {
                getRunningSchemeAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        } else if (SessionManager.isLogin() && !SessionManager.isLocked() && SessionManager.isActive() && SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_promoter_tracking))) {
            viewCommonDashboard();
            // The role ID is parsed as an integer here, and only numeric IDs up to 7 load sales
            // targets. For example, "5" loads the list, "9" skips it, and an empty ID skips it
            // without parsing.
            if (!SessionManager.getRoleID().equalsIgnoreCase("") && Integer.parseInt(SessionManager.getRoleID()) <= 7) {
                tvRunningScheme.setText(WBTea.res.getString(R.string.lbl_sales_target));
                if (utils.isConnectingToInternet(mActivity)) {
                    getPromoterSalesTargetAPICall();
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        } else {
            viewCommonDashboard();
        }
    }

    /**
     * Stops the banner timer while the fragment is not visible, so no page changes are posted to a
     * paused view. A new timer is created only when onResume reaches viewCommonDashboard again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Binds every view field from the inflated layout. It also sets two fixed states: the "today"
     * row is hidden, and the cash-amount tile's label is replaced with the debit-invoice label.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        // The swipe gesture is routed to onRefresh. Each path there must turn the spinner off
        // again, or it keeps spinning.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        relRunningScheme = (RelativeLayout) view.findViewById(R.id.relRunningScheme);
        listData = (RecyclerView) view.findViewById(R.id.listData);
        relToday = (RelativeLayout) view.findViewById(R.id.relToday);
        // The "today" row is hidden at bind time, and nothing else in this class shows it again.
        relToday.setVisibility(View.GONE);
        tvToday = (TextView) view.findViewById(R.id.tvToday);
        layoutBanner = (RelativeLayout) view.findViewById(R.id.layoutBanner);
        layoutProduct = (RelativeLayout) view.findViewById(R.id.layoutProduct);
        layoutReport = (LinearLayout) view.findViewById(R.id.layoutReport);
        layoutDashboard = (LinearLayout) view.findViewById(R.id.layoutDashboard);
        relTotalCalls = (RelativeLayout) view.findViewById(R.id.relTotalCalls);
        tvTotalCallsValue = (TextView) view.findViewById(R.id.tvTotalCallsValue);
        relProductiveCalls = (RelativeLayout) view.findViewById(R.id.relProductiveCalls);
        tvProductiveCallsValue = (TextView) view.findViewById(R.id.tvProductiveCallsValue);
        relSalesInKg = (RelativeLayout) view.findViewById(R.id.relSalesInKg);
        tvSalesInKgValue = (TextView) view.findViewById(R.id.tvSalesInKgValue);
        relSalesAmount = (RelativeLayout) view.findViewById(R.id.relSalesAmount);
        tvSalesAmountValue = (TextView) view.findViewById(R.id.tvSalesAmountValue);
        relCashCollected = (RelativeLayout) view.findViewById(R.id.relCashCollected);
        tvCashCollectedValue = (TextView) view.findViewById(R.id.tvCashCollectedValue);
        relChequeAmount = (RelativeLayout) view.findViewById(R.id.relChequeAmount);
        tvChequeAmountValue = (TextView) view.findViewById(R.id.tvChequeAmountValue);
        relCashAmount = (RelativeLayout) view.findViewById(R.id.relCashAmount);
        tvCashAmountValue = (TextView) view.findViewById(R.id.tvCashAmountValue);
        relCashInvoice = (RelativeLayout) view.findViewById(R.id.relCashInvoice);
        tvCashAmount = (TextView) view.findViewById(R.id.tvCashAmount);
        // The tile bound as tvCashAmount is relabelled as debit invoice. Its click handler opens
        // the debit-amount object list, so the label and the action stay in agreement.
        tvCashAmount.setText(WBTea.res.getString(R.string.lbl_debit_invoice));
        tvCashInvoice = (TextView) view.findViewById(R.id.tvCashInvoice);
        tvCashInvoiceValue = (TextView) view.findViewById(R.id.tvCashInvoiceValue);
        relStockInKG = (RelativeLayout) view.findViewById(R.id.relStockInKG);
        tvStockInKGValue = (TextView) view.findViewById(R.id.tvStockInKGValue);
        relStockInPKTS = (RelativeLayout) view.findViewById(R.id.relStockInPKTS);
        tvStockInPKTSValue = (TextView) view.findViewById(R.id.tvStockInPKTSValue);
        tvRunningScheme = (TextView) view.findViewById(R.id.tvRunningScheme);
        relWorkStatus = (RelativeLayout) view.findViewById(R.id.relWorkStatus);
        ivWorkStatus = view.findViewById(R.id.ivWorkStatus);
        tvWorkStatusValue = (TextView) view.findViewById(R.id.tvWorkStatusValue);
    }

    /**
     * Mirrors the branch logic of onResume but calls the pull-refresh variants, which report
     * progress through the swipe spinner rather than a modal dialog. Every path that starts no
     * call sets refreshing to false itself. Pulling reloads work status and the scheme or target
     * list, but not the KPI tiles.
     */
    @Override
    public void onRefresh() {
        if (SessionManager.isLogin() && !SessionManager.isLocked() && SessionManager.isActive() && SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_force_automation))) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                if (utils.isConnectingToInternet(mActivity)) {
                    // The work-status pull does not touch the spinner. The spinner is ended by the
                    // running-scheme pull started further down in this same branch.
                    pullRefreshDailyWorkStatusAPICall();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
                layoutReport.setVisibility(View.VISIBLE);
                layoutDashboard.setVisibility(View.GONE);
                if (utils.isConnectingToInternet(mActivity)) {
                    pullRefreshDailyWorkStatusAPICall();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            } else {
                // Roles with no work-status call clear the spinner here. The running-scheme pull
                // below turns it back on.
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // As in onResume, every sales-force role reloads the running-scheme list, and this
            // call owns the spinner's final state.
            tvRunningScheme.setText(WBTea.res.getString(R.string.lbl_running_scheme));
            if (utils.isConnectingToInternet(mActivity)) {
                pullRefreshRunningSchemeAPICall();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        } else if (SessionManager.isLogin() && !SessionManager.isLocked() && SessionManager.isActive() && SessionManager.getCurrentModule().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_promoter_tracking))) {
            // Uses the same numeric role-ID rule as onResume: only IDs up to 7 reload sales
            // targets, and any other role simply stops the spinner.
            if (!SessionManager.getRoleID().equalsIgnoreCase("") && Integer.parseInt(SessionManager.getRoleID()) <= 7) {
                tvRunningScheme.setText(WBTea.res.getString(R.string.lbl_sales_target));
                if (utils.isConnectingToInternet(mActivity)) {
                    getPullRefreshPromoterSalesTargetAPICall();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Gives the shared list a vertical linear layout with divider lines. The scheme adapter and
     * the sales-target adapter both render into this configuration.
     */
    private void setLayoutManager() {
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        listData.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Builds the fixed four-item banner pager, links the circle indicator to it, and starts a
     * timer that advances one page every five seconds. It also shows the banner and product
     * sections and hides the report layout.
     */
    private void viewCommonDashboard() {
        final ArrayList<BannerPojo> banners = new ArrayList<>();
        BannerPojo banner = new BannerPojo();
        banner.setText(WBTea.res.getString(R.string.lbl_first_banner_text));
        // The media photo is stored as a numeric string, which DashBoardAdapter.instantiateItem
        // parses back to an int and passes to setImageResource.
        banner.setMediaPhoto("2131230811");
        banners.add(banner);
        banner = new BannerPojo();
        banner.setText(WBTea.res.getString(R.string.lbl_second_banner_text));
        banner.setMediaPhoto("2131230812");
        banners.add(banner);
        banner = new BannerPojo();
        banner.setText(WBTea.res.getString(R.string.lbl_third_banner_text));
        banner.setMediaPhoto("2131230813");
        banners.add(banner);
        banner = new BannerPojo();
        banner.setText(WBTea.res.getString(R.string.lbl_fourth_banner_text));
        banner.setMediaPhoto("2131230814");
        banners.add(banner);
        DashBoardAdapter mDashboardAdapter = new DashBoardAdapter(banners);
        viewPager.setAdapter(mDashboardAdapter);
        indicator.setViewPager(viewPager);
        // Registering the indicator's observer lets the dots redraw whenever the adapter reports a
        // data-set change.
        mDashboardAdapter.registerDataSetObserver(indicator.getDataSetObserver());

        // Auto-advance the banner pager, wrapping back to the first page
        final Handler handler = new Handler();
        // Shows currentPage and then increments it. With four banners the pages go 0, 1, 2, 3; on
        // the next tick currentPage equals 4, so it resets to 0 and shows the first page again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == banners.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // onResume can reach this method repeatedly, so any earlier timer is cancelled first.
        // Otherwise several timers would advance the pager at once.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        // TimerTask runs on the timer's own thread. It only posts the runnable to a Handler
        // created here on the main thread, because the ViewPager may only be changed on the UI
        // thread.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 5000);
        layoutBanner.setVisibility(View.VISIBLE);
        layoutProduct.setVisibility(View.VISIBLE);
        layoutReport.setVisibility(View.GONE);
    }

    /**
     * Opens the detail screen for a tapped tile. A distributor executive gets
     * DashboardObjectListActivity with the tile's object key and display name. A distributor or
     * company executive gets SalesExecutiveWiseDashBoardActivity with the same key and name, plus
     * the current dashboard list, its own role as filterBy, and the parent party ID. Any other
     * role is ignored on these tiles.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;

        switch (v.getId()) {
            case R.id.relCashAmount:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_debit_amount));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_debit_invoice));
                    // Request codes group tiles: 1 total calls, 2 productive calls, 3 kilogram and
                    // stock lists, 4 amount lists, 6 debit and cash invoices, 7 cheques, 8 cash
                    // collected.
                    startActivityForResult(intent, 6);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_debit_amount));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_debit_invoice));
                    // The list as it stands at tap time goes into the bundle. A later dashboard
                    // response replaces the field with a new list instead of changing this one.
                    bundle.putSerializable("dataList", mDashboardData);
                    // filterBy is simply the caller's role string. The outer condition guarantees
                    // it is either the company executive role or the distributor role, so it is
                    // never left empty here.
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 6);
                }
                break;
            // Same two-way role routing as the debit tile, using the cash-collected key and
            // request code 8.
            case R.id.relCashCollected:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_cash_collected));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_cash_collected));
                    startActivityForResult(intent, 8);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_cash_collected));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_cash_collected));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 8);
                }
                break;
            // Uses the cash-sales key with the cash-invoice label, and shares request code 6 with
            // the debit tile.
            case R.id.relCashInvoice:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_cash_sales));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_cash_invoice_amount));
                    startActivityForResult(intent, 6);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_cash_sales));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_cash_invoice_amount));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 6);
                }
                break;
            // Cheque tile: same routing, cheque-amount key, request code 7.
            case R.id.relChequeAmount:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_cheque_amount));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_cheque_amount));
                    startActivityForResult(intent, 7);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_cheque_amount));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_cheque_amount));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 7);
                }
                break;
            // Productive-calls tile: same routing, request code 2.
            case R.id.relProductiveCalls:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_productive_calls));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_productive_calls));
                    startActivityForResult(intent, 2);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_productive_calls));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_productive_calls));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                }
                break;
            // Sales-amount tile: same routing under the total-sale label, request code 4.
            case R.id.relSalesAmount:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_sales_amount));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_total_sale));
                    startActivityForResult(intent, 4);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_sales_amount));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_total_sale));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4);
                }
                break;
            // Sales-in-kilograms tile: same routing, request code 3.
            case R.id.relSalesInKg:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_sales_kg));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_sales_in_kg));
                    startActivityForResult(intent, 3);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_sales_kg));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_sales_in_kg));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
                break;
            // Sales-order amount: same routing with the sales-order-count key under request code
            // 4.
            case R.id.relSalesOrderAmount:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_sales_order_count));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_total_sale_order));
                    startActivityForResult(intent, 4);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_sales_order_count));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_total_sale_order));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4);
                }
                break;
            // Sales-order kilograms: same routing with the sales-order-kg key under request code
            // 3.
            case R.id.relSalesOrderInKg:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_sales_order_kg));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_sales_order_in_kg));
                    startActivityForResult(intent, 3);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_sales_order_kg));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_sales_order_in_kg));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
                break;
            // Both stock tiles open the object list for every role. They use the same stock key
            // and differ only in display name, so the detail screen can only tell kilograms from
            // packets by the displayName extra.
            case R.id.relStockInKG:
                intent = new Intent(mActivity, DashboardObjectListActivity.class);
                intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_stock));
                intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_stock_in_kg));
                startActivityForResult(intent, 3);
                break;
            case R.id.relStockInPKTS:
                intent = new Intent(mActivity, DashboardObjectListActivity.class);
                intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_stock));
                intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_stock_in_pkts));
                startActivityForResult(intent, 3);
                break;
            // Total-calls tile: same routing, request code 1.
            case R.id.relTotalCalls:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    intent = new Intent(mActivity, DashboardObjectListActivity.class);
                    intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_total_calls));
                    intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_total_calls));
                    startActivityForResult(intent, 1);
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                    intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                    bundle = new Bundle();
                    bundle.putString("ObjectName", WBTea.res.getString(R.string.key_total_calls));
                    bundle.putString("displayName", WBTea.res.getString(R.string.lbl_total_calls));
                    bundle.putSerializable("dataList", mDashboardData);
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    }
                    bundle.putString("filterBy", filterBy);
                    bundle.putInt("partyId", SessionManager.getParentPartyID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            // Work-status drill-down is open to roles that have subordinates, and the distributor
            // executive is left out. filterBy records the caller's role so the dialog's rows can
            // decide whether they can drill further.
            case R.id.relWorkStatus:
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
                    String filterBy = "";
                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_company_executive_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_distributor_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_sales_manager_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_office_admin_sales_role);
                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
                        filterBy = WBTea.res.getString(R.string.lbl_reports_admin_role);
                    }
                    if (utils.isConnectingToInternet(mActivity)) {
                        // The drill-down starts from the session's own user ID and name, so the
                        // first dialog lists that user's direct sub-users.
                        getDailySubUsersWorkStatusAPICall(SessionManager.getUserId(), filterBy, SessionManager.getUserName());
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    }
                }
                break;
        }
    }

    /**
     * Loads running schemes behind a non-cancellable loader dialog and fills the shared list.
     * Every outcome other than a successful non-empty list hides the scheme section, and code -1
     * ends the session.
     */
    private void getRunningSchemeAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<RunningSchemesPojo> call = RetrofitClient.getApiEndPoint().getRunningSchemes(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<RunningSchemesPojo>() {
            @Override
            public void onResponse(Call<RunningSchemesPojo> call, Response<RunningSchemesPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Each link in the body, message and response-code chain is checked, and any
                // missing link takes the hide-section path instead of throwing.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                if (response.body().getSchemess() != null && response.body().getSchemess().size() > 0) {
                                    // A fresh list replaces the field, so the touch listener's
                                    // positions index the same data the new adapter shows.
                                    schemeList = new ArrayList<Scheme>();
                                    schemeList.addAll(response.body().getSchemess());
                                    relRunningScheme.setVisibility(View.VISIBLE);
                                    if (schemeList.size() > 0) {
                                        listData.setVisibility(View.VISIBLE);
                                        SchemeListAdapter adapter = new SchemeListAdapter(schemeList);
                                        listData.setAdapter(adapter);
                                    } else {
                                        listData.setVisibility(View.GONE);
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    }
                                } else {
                                    relRunningScheme.setVisibility(View.GONE);
                                }
                            } else if (responseCode == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                relRunningScheme.setVisibility(View.GONE);
                            }
                        } else {
                            relRunningScheme.setVisibility(View.GONE);
                        }
                    } else {
                        relRunningScheme.setVisibility(View.GONE);
                    }
                } else {
                    relRunningScheme.setVisibility(View.GONE);
                }
            }

            // On network failure the loader closes and the section is hidden. No message is shown
            // to the user.
            @Override
            public void onFailure(Call<RunningSchemesPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                relRunningScheme.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same request and handling as getRunningSchemeAPICall, except that the swipe spinner is
     * forced on at the start and switched off in both callbacks instead of a loader dialog.
     */
    private void pullRefreshRunningSchemeAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<RunningSchemesPojo> call = RetrofitClient.getApiEndPoint().getRunningSchemes(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<RunningSchemesPojo>() {
            @Override
            public void onResponse(Call<RunningSchemesPojo> call, Response<RunningSchemesPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                if (response.body().getSchemess() != null && response.body().getSchemess().size() > 0) {
                                    schemeList = new ArrayList<Scheme>();
                                    schemeList.addAll(response.body().getSchemess());
                                    relRunningScheme.setVisibility(View.VISIBLE);
                                    if (schemeList.size() > 0) {
                                        listData.setVisibility(View.VISIBLE);
                                        SchemeListAdapter adapter = new SchemeListAdapter(schemeList);
                                        listData.setAdapter(adapter);
                                    } else {
                                        listData.setVisibility(View.GONE);
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    }
                                } else {
                                    relRunningScheme.setVisibility(View.GONE);
                                }
                            } else if (responseCode == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                relRunningScheme.setVisibility(View.GONE);
                            }
                        } else {
                            relRunningScheme.setVisibility(View.GONE);
                        }
                    } else {
                        relRunningScheme.setVisibility(View.GONE);
                    }
                } else {
                    relRunningScheme.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RunningSchemesPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                relRunningScheme.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the session user's sales targets through the promoter-tracking API client. Its
     * separate RetrofitClient class is written fully qualified, because the sales-force
     * RetrofitClient is the one imported. Success fills the shared list with a SalesTargetAdapter;
     * anything else hides the section.
     */
    private void getPromoterSalesTargetAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<SalesTargetPojo> call = com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient.getApiEndPoint().promoterSalesTargetDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<SalesTargetPojo>() {
            @Override
            public void onResponse(Call<SalesTargetPojo> call, Response<SalesTargetPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                // A null or empty target list hides the whole section rather than
                                // showing an empty list under the sales-target heading.
                                if (response.body().getPromoterSalesTargets() != null && response.body().getPromoterSalesTargets().size() > 0) {
                                    mPromoterSalesTargets = new ArrayList<PromoterSalesTarget>();
                                    mPromoterSalesTargets.addAll(response.body().getPromoterSalesTargets());
                                    relRunningScheme.setVisibility(View.VISIBLE);
                                    if (mPromoterSalesTargets.size() > 0) {
                                        listData.setVisibility(View.VISIBLE);
                                        SalesTargetAdapter adapter = new SalesTargetAdapter(mPromoterSalesTargets);
                                        listData.setAdapter(adapter);
                                    } else {
                                        listData.setVisibility(View.GONE);
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    }
                                } else {
                                    relRunningScheme.setVisibility(View.GONE);
                                }
                            } else if (responseCode == -1) {
                                // Same session-ended handling as the scheme call: toast the server
                                // message, clear the session, restart at login on a fresh task.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                relRunningScheme.setVisibility(View.GONE);
                            }
                        } else {
                            relRunningScheme.setVisibility(View.GONE);
                        }
                    } else {
                        relRunningScheme.setVisibility(View.GONE);
                    }
                } else {
                    relRunningScheme.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SalesTargetPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                relRunningScheme.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pull-refresh twin of getPromoterSalesTargetAPICall. Progress is shown through the swipe
     * spinner, which is cleared in both callbacks.
     */
    private void getPullRefreshPromoterSalesTargetAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);
        Call<SalesTargetPojo> call = com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient.getApiEndPoint().promoterSalesTargetDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<SalesTargetPojo>() {
            @Override
            public void onResponse(Call<SalesTargetPojo> call, Response<SalesTargetPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                if (response.body().getPromoterSalesTargets() != null && response.body().getPromoterSalesTargets().size() > 0) {
                                    mPromoterSalesTargets = new ArrayList<PromoterSalesTarget>();
                                    mPromoterSalesTargets.addAll(response.body().getPromoterSalesTargets());
                                    relRunningScheme.setVisibility(View.VISIBLE);
                                    if (mPromoterSalesTargets.size() > 0) {
                                        listData.setVisibility(View.VISIBLE);
                                        SalesTargetAdapter adapter = new SalesTargetAdapter(mPromoterSalesTargets);
                                        listData.setAdapter(adapter);
                                    } else {
                                        listData.setVisibility(View.GONE);
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    }
                                } else {
                                    relRunningScheme.setVisibility(View.GONE);
                                }
                            } else if (responseCode == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                relRunningScheme.setVisibility(View.GONE);
                            }
                        } else {
                            relRunningScheme.setVisibility(View.GONE);
                        }
                    } else {
                        relRunningScheme.setVisibility(View.GONE);
                    }
                } else {
                    relRunningScheme.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SalesTargetPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                relRunningScheme.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches whether the session user has started today's work and paints the work-status tile.
     * The tile becomes visible only after a successful answer, and failures leave it as it was.
     */
    private void getDailyWorkStatusAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<DailyWorkStatusPojo> call = RetrofitClient.getApiEndPoint().getDailyWorkStatus(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DailyWorkStatusPojo>() {
            @Override
            public void onResponse(Call<DailyWorkStatusPojo> call, Response<DailyWorkStatusPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                relWorkStatus.setVisibility(View.VISIBLE);
                                // The flag is a nullable Boolean, so null is treated the same as
                                // false and shows "Not Started" with the alternate background and
                                // icon.
                                if (response.body().getIsUserDailyWorkStatus() != null && response.body().getIsUserDailyWorkStatus()) {
                                    tvWorkStatusValue.setText("Started");
                                    relWorkStatus.setBackground(WBTea.res.getDrawable(R.drawable.bg1));
                                    ivWorkStatus.setImageResource(R.mipmap.ic_work_start);
                                } else {
                                    tvWorkStatusValue.setText("Not Started");
                                    relWorkStatus.setBackground(WBTea.res.getDrawable(R.drawable.bg8));
                                    ivWorkStatus.setImageResource(R.mipmap.ic_work_not_start);
                                }
                            } else if (responseCode == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyWorkStatusPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Same request and tile painting as getDailyWorkStatusAPICall, but with no progress indicator
     * of its own. Failures are ignored and leave the tile as it was.
     */
    private void pullRefreshDailyWorkStatusAPICall() {
        Call<DailyWorkStatusPojo> call = RetrofitClient.getApiEndPoint().getDailyWorkStatus(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DailyWorkStatusPojo>() {
            @Override
            public void onResponse(Call<DailyWorkStatusPojo> call, Response<DailyWorkStatusPojo> response) {
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                relWorkStatus.setVisibility(View.VISIBLE);
                                if (response.body().getIsUserDailyWorkStatus() != null && response.body().getIsUserDailyWorkStatus()) {
                                    tvWorkStatusValue.setText("Started");
                                    relWorkStatus.setBackground(WBTea.res.getDrawable(R.drawable.bg1));
                                    ivWorkStatus.setImageResource(R.mipmap.ic_work_start);
                                } else {
                                    tvWorkStatusValue.setText("Not Started");
                                    relWorkStatus.setBackground(WBTea.res.getDrawable(R.drawable.bg8));
                                    ivWorkStatus.setImageResource(R.mipmap.ic_work_not_start);
                                }
                            } else if (responseCode == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyWorkStatusPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the work status of the given user's sub-users and opens a dialog listing them. The
     * same method serves the session user and every deeper level reached by tapping rows, each
     * time with the original filterBy.
     */
    private void getDailySubUsersWorkStatusAPICall(int userId, final String filterBy, String userName) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The user ID is sent as a string, and the session token and secret key come from
        // SessionManager, as in the other calls.
        Call<DailySubUserWorkStatusPojo> call = RetrofitClient.getApiEndPoint().getDailySubUsersWorkStatus(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), String.valueOf(userId), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DailySubUserWorkStatusPojo>() {
            @Override
            public void onResponse(Call<DailySubUserWorkStatusPojo> call, Response<DailySubUserWorkStatusPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            int responseCode = response.body().getMessage().getResponseCode();
                            if (responseCode == 1) {
                                if (response.body().getSubUserWorkStatusDetails() != null && response.body().getSubUserWorkStatusDetails().size() > 0) {
                                    // The dialog opens only for a non-empty list. An empty or
                                    // failed answer closes the loader without any message, so
                                    // nothing visible happens.
                                    openSubUserWorkStatusDetailDialog((ArrayList<SubUserWorkStatusDetail>) response.body().getSubUserWorkStatusDetails(), filterBy, userId, userName);
                                }
                            } else if (responseCode == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DailySubUserWorkStatusPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Shows a cancellable, title-less dialog listing sub-user work statuses. It reuses the
     * scheme-product dialog layout and relabels its title and close button. Each call opens a new
     * dialog, so drilling down stacks dialogs until each is closed.
     */
    private void openSubUserWorkStatusDetailDialog(final ArrayList<SubUserWorkStatusDetail> mUserWorkStatusDetails, final String filterBy, int userId, String userName) {
        final Dialog workStatusDialog = new Dialog(mActivity);
        workStatusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        workStatusDialog.setCancelable(true);
        workStatusDialog.setContentView(R.layout.dialog_scheme_product);
        workStatusDialog.show();
        RecyclerView listSchemeProducts = (RecyclerView) workStatusDialog.findViewById(R.id.listSchemeProducts);
        TextView tvTitle = (TextView) workStatusDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_work_status));
        // The title is extended with the user name only when the list belongs to someone other
        // than the session user. For example, a drill-down into a user named "Ravi" reads "<work
        // status label> - Ravi".
        if (userId != SessionManager.getUserId()) {
            tvTitle.setText(tvTitle.getText().toString().trim() + " - " + userName);
        }
        TextView tvClose = (TextView) workStatusDialog.findViewById(R.id.tvClose);
        tvClose.setText(WBTea.res.getString(R.string.lbl_cancel));
        if (mUserWorkStatusDetails != null && mUserWorkStatusDetails.size() > 0) {
            listSchemeProducts.setVisibility(View.VISIBLE);
            listSchemeProducts.setLayoutManager(new LinearLayoutManager(mActivity));
            listSchemeProducts.setItemAnimator(new DefaultItemAnimator());
            WorkStatusListAdapter adapter = new WorkStatusListAdapter(mUserWorkStatusDetails, filterBy);
            listSchemeProducts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workStatusDialog.dismiss();
            }
        });
    }

    /**
     * Renders promoter sales targets in the scheme row layout. The type field shows the product,
     * the name field the target, and the code field the actual sales, while the duration field is
     * hidden.
     */
    public class SalesTargetAdapter extends RecyclerView.Adapter<SalesTargetAdapter.MyViewHolder> {
        ArrayList<PromoterSalesTarget> mPromoterSalesTargets;

        SalesTargetAdapter(ArrayList<PromoterSalesTarget> mPromoterSalesTargets) {
            this.mPromoterSalesTargets = mPromoterSalesTargets;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvSchemeType, tvSchemeName, tvSchemeCode, tvSchemeDuration;

            MyViewHolder(View view) {
                super(view);
                tvSchemeType = (TextView) view.findViewById(R.id.tvSchemeType);
                tvSchemeName = (TextView) view.findViewById(R.id.tvSchemeName);
                tvSchemeCode = (TextView) view.findViewById(R.id.tvSchemeCode);
                tvSchemeDuration = (TextView) view.findViewById(R.id.tvSchemeDuration);
                // Sales-target rows have no date range, so the duration field is hidden when each
                // holder is created.
                tvSchemeDuration.setVisibility(View.GONE);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scheme, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            PromoterSalesTarget mPromoterSalesTarget = mPromoterSalesTargets.get(position);
            if (mPromoterSalesTarget != null) {
                if (mPromoterSalesTarget.getProductName() != null && !mPromoterSalesTarget.getProductName().trim().equalsIgnoreCase("")) {
                    holder.tvSchemeType.setText(mPromoterSalesTarget.getProductName().trim());
                }
                String targetInKG, targetInPKTS, actualSalesInKG, actualSalesInPKTS;
                // A null or zero value becomes "0.0" for kilograms and "0" for packets; anything
                // else is converted with String.valueOf. For example, a null kilogram target
                // yields "0.0".
                targetInKG = (mPromoterSalesTarget.getSalesTargetInKGS() != null && mPromoterSalesTarget.getSalesTargetInKGS() != 0) ? String.valueOf(mPromoterSalesTarget.getSalesTargetInKGS()) : "0.0";
                targetInPKTS = (mPromoterSalesTarget.getSalesTargetInPKTS() != null && mPromoterSalesTarget.getSalesTargetInPKTS() != 0) ? String.valueOf(mPromoterSalesTarget.getSalesTargetInPKTS()) : "0";
                actualSalesInKG = (mPromoterSalesTarget.getActualSalesInKGS() != null && mPromoterSalesTarget.getActualSalesInKGS() != 0) ? String.valueOf(mPromoterSalesTarget.getActualSalesInKGS()) : "0.0";
                actualSalesInPKTS = (mPromoterSalesTarget.getActualSalesInPKTS() != null && mPromoterSalesTarget.getActualSalesInPKTS() != 0) ? String.valueOf(mPromoterSalesTarget.getActualSalesInPKTS()) : "0";
                // The kilogram string is parsed back to a double and printed with four decimals,
                // so 12.5 shows as "12.5000" and the "0.0" default as "0.0000". Packets are shown
                // as given. Html.fromHtml applies the bold tags.
                holder.tvSchemeName.setText(Html.fromHtml("Target - Kg : <b>" + String.format("%.4f", Double.parseDouble(targetInKG)) + "</b> Pkts : <b>" + targetInPKTS + "</b>"));
                holder.tvSchemeCode.setText(Html.fromHtml("Sales - Kg : <b>" + String.format("%.4f", Double.parseDouble(actualSalesInKG)) + "</b> Pkts : <b>" + actualSalesInPKTS + "</b>"));
            }
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows, so the adapter tolerates being built from a
            // list that is null.
            if (mPromoterSalesTargets != null && mPromoterSalesTargets.size() > 0) {
                return mPromoterSalesTargets.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are simply positions, so they carry no identity across data changes.
            return position;
        }
    }

    /**
     * Renders running schemes in the list. The touch listener set up in onViewCreated maps a
     * tapped position back to the same schemeList these rows come from.
     */
    public class SchemeListAdapter extends RecyclerView.Adapter<SchemeListAdapter.MyViewHolder> {
        ArrayList<Scheme> schemes;

        SchemeListAdapter(ArrayList<Scheme> schemes) {
            this.schemes = schemes;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvSchemeType, tvSchemeName, tvSchemeCode, tvSchemeDuration;

            MyViewHolder(View view) {
                super(view);
                tvSchemeType = (TextView) view.findViewById(R.id.tvSchemeType);
                tvSchemeName = (TextView) view.findViewById(R.id.tvSchemeName);
                tvSchemeCode = (TextView) view.findViewById(R.id.tvSchemeCode);
                tvSchemeDuration = (TextView) view.findViewById(R.id.tvSchemeDuration);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scheme, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Scheme mScheme = schemes.get(position);
            if (mScheme != null) {
                // Each field is set only when present. The name and code are prefixed with "Name :
                // " and "Code : ".
                if (mScheme.getSchemeTypeName() != null) {
                    holder.tvSchemeType.setText(mScheme.getSchemeTypeName());
                }
                if (mScheme.getSchemeName() != null) {
                    holder.tvSchemeName.setText("Name : " + mScheme.getSchemeName());
                }
                if (mScheme.getSchemeCode() != null) {
                    holder.tvSchemeCode.setText("Code : " + mScheme.getSchemeCode());
                }
                // The duration line is written only when both dates are non-null and non-empty.
                // For example, start "01-04" and end "30-04" show as "01-04 To 30-04".
                if ((mScheme.getStartDate() != null && !mScheme.getStartDate().equalsIgnoreCase("")) && ((mScheme.getEndDate() != null && !mScheme.getEndDate().equalsIgnoreCase("")))) {
                    holder.tvSchemeDuration.setText(mScheme.getStartDate() + " To " + mScheme.getEndDate());
                }
            }
        }

        @Override
        public int getItemCount() {
            if (schemes != null && schemes.size() > 0) {
                return schemes.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Renders one row per sub-user with a started or not-started style. filterBy is the role of
     * the user who opened the first dialog, and it decides whether rows can be tapped to drill
     * further down.
     */
    public class WorkStatusListAdapter extends RecyclerView.Adapter<WorkStatusListAdapter.MyViewHolder> {
        private ArrayList<SubUserWorkStatusDetail> filteredUserWorkStatusDetails;
        private String filterBy;

        WorkStatusListAdapter(ArrayList<SubUserWorkStatusDetail> filteredUserWorkStatusDetails, String filterBy) {
            this.filteredUserWorkStatusDetails = filteredUserWorkStatusDetails;
            this.filterBy = filterBy;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvStatus;
            RelativeLayout relMain;
            CircleImageView ivWorkStatus;

            MyViewHolder(View view) {
                super(view);
                relMain = (RelativeLayout) view.findViewById(R.id.relMain);
                tvName = (TextView) view.findViewById(R.id.tvName);
                ivWorkStatus = (CircleImageView) view.findViewById(R.id.ivWorkStatus);
                tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_status_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final SubUserWorkStatusDetail mUserWorkStatusDetail = filteredUserWorkStatusDetails.get(position);
            if (mUserWorkStatusDetail != null) {
                if (mUserWorkStatusDetail.getUserName() != null && !mUserWorkStatusDetail.getUserName().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(mUserWorkStatusDetail.getUserName().trim());
                }
                // A null flag counts as not started, matching the session user's own tile.
                if (mUserWorkStatusDetail.getIsUserDailyWorkStatus() != null && mUserWorkStatusDetail.getIsUserDailyWorkStatus()) {
                    holder.tvStatus.setText("Started");
                    holder.relMain.setBackground(WBTea.res.getDrawable(R.drawable.bg1));
                    holder.ivWorkStatus.setImageResource(R.mipmap.ic_work_start);
                } else {
                    holder.tvStatus.setText("Not Started");
                    holder.relMain.setBackground(WBTea.res.getDrawable(R.drawable.bg8));
                    holder.ivWorkStatus.setImageResource(R.mipmap.ic_work_not_start);
                }
                holder.relMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only company executive, sales manager, office admin and reports admin
                        // callers can drill into a sub-user; a distributor's rows do nothing.
                        // getString needs the fragment to still be attached to its activity when
                        // the row is tapped.
                        if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role)) || filterBy.equalsIgnoreCase(getString(R.string.lbl_sales_manager_role)) || filterBy.equalsIgnoreCase(getString(R.string.lbl_office_admin_sales_role)) || filterBy.equalsIgnoreCase(getString(R.string.lbl_reports_admin_role))) {
                            // The next level is requested only for rows with a user ID. A missing
                            // name is passed as an empty string, which
                            // getDailySubUsersWorkStatusAPICall hands on to the title.
                            if (mUserWorkStatusDetail.getUserId() != null) {
                                if (utils.isConnectingToInternet(mActivity)) {
                                    getDailySubUsersWorkStatusAPICall(mUserWorkStatusDetail.getUserId(), filterBy, mUserWorkStatusDetail.getUserName() != null ? mUserWorkStatusDetail.getUserName().trim() : "");
                                } else {
                                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (filteredUserWorkStatusDetails != null && filteredUserWorkStatusDetails.size() > 0) {
                return filteredUserWorkStatusDetails.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Pager adapter for the banner carousel. Each page's root view doubles as its key object,
     * which is why isViewFromObject compares by identity.
     */
    public class DashBoardAdapter extends PagerAdapter {
        private ArrayList<BannerPojo> banners;
        private LayoutInflater layoutInflater;

        DashBoardAdapter(ArrayList<BannerPojo> banners) {
            this.banners = banners;
            layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null or empty banner list yields no pages.
            if (banners != null && banners.size() > 0) {
                return banners.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.list_item_banner, container, false);
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
            // The stored media-photo string must parse as an integer and name an existing
            // drawable, or this throws. viewCommonDashboard supplies the four values used here.
            ivImage.setImageResource(Integer.parseInt(banners.get(position).getMediaPhoto()));
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(banners.get(position).getText());
            // The pager expects instantiateItem to add the page view to the container itself.
            // destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast expects the banner item layout's root view to be a CardView. This view is
            // the object returned by instantiateItem.
            container.removeView((CardView) object);
        }
    }

    /**
     * Fills the KPI tiles, and the rows that a tile sends to the per-executive dashboard, from
     * the dashboard endpoint for the session's user. Any other answer leaves the tiles as they are.
     */
    private void sfaDashboardAPICall() {
        RetrofitClient.getApiEndPoint().getSFADashboardData(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getUserId(), WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DashboardPojo>() {
            @Override
            public void onResponse(Call<DashboardPojo> call, Response<DashboardPojo> response) {
                // isAdded stops a late response from updating views after the fragment has left
                // its activity. Only response code 1 with non-null dashboard data updates
                // anything, and the -1 session case is not handled here.
                if (isAdded() && response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null
                        && response.body().getMessage().getResponseCode() == 1 && response.body().getDashboardData() != null) {
                    // A new list replaces the field instead of being filled in place, so bundles
                    // built by earlier tile taps keep the data they were given.
                    mDashboardData = new ArrayList<>(response.body().getDashboardData());
                    // Each tile shows the formatted total for its own key, computed by the shared
                    // DashboardFragment helper over the same list the tile clicks pass on.
                    tvTotalCallsValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_total_calls)));
                    tvProductiveCallsValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_productive_calls)));
                    tvSalesInKgValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_sales_kg)));
                    tvSalesAmountValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_sales_amount)));
                    tvCashInvoiceValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_cash_sales)));
                    tvCashAmountValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_debit_amount)));
                    tvChequeAmountValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_cheque_amount)));
                    tvCashCollectedValue.setText(DashboardFragment.formatTotal(mDashboardData, WBTea.res.getString(R.string.key_cash_collected)));
                    // The kilogram tile asks stockTotal for false and the packets tile for true.
                    // Both results are printed with three decimals, so 12.5 shows as "12.500".
                    tvStockInKGValue.setText(String.format("%.3f", DashboardFragment.stockTotal(mDashboardData, false)));
                    tvStockInPKTSValue.setText(String.format("%.3f", DashboardFragment.stockTotal(mDashboardData, true)));
                }
            }

            // Failures are ignored, so the tiles keep whatever values they last showed.
            @Override
            public void onFailure(Call<DashboardPojo> call, Throwable t) {
            }
        });
    }
}
