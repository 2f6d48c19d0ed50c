/*
 * Shows up to two of the newest van load records and up to two of the newest van unload records,
 * each list on its own dashboard card. Data comes from the server when online and from the local
 * VanLodaingMaster table otherwise. Startup and any OK return from a child screen run
 * VanFragmentProcessing, which waits 300 ms and then either calls both list APIs or reads the
 * cache. A successful API reply is copied into loadedVanList or unLoadedVanList and written to the
 * database by VanLoadingInsertProcessing. VanLoadingHolderProcessing then reads those rows back,
 * rebuilds the list, sorts it newest first and binds it to its card. The two list fields are
 * shared by the network callbacks, both background tasks and the row click handlers, so a tap
 * indexes whatever list the last finished step left there.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.NavigationMenu;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.LoadVanActivity;
import com.gartetro.waghbakri.sfa.activities.LoadedVanActivity;
import com.gartetro.waghbakri.sfa.activities.UnLoadVanActivity;
import com.gartetro.waghbakri.sfa.activities.UnLoadedVanActivity;
import com.gartetro.waghbakri.sfa.activities.ViewVanDetailActivity;
import com.gartetro.waghbakri.sfa.adapters.LoadedVanListAdapter;
import com.gartetro.waghbakri.sfa.adapters.UnLoadedVanListAdapter;
import com.gartetro.waghbakri.sfa.pojo.VANLoading;
import com.gartetro.waghbakri.sfa.pojo.VanLoadUnLoadListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own swipe-to-refresh listener. onViewCreated must run before any other callback
 * here, because it assigns mActivity, utils and every view field that the handlers and tasks read.
 */
public class VanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {
    /**
     * Helper created in onViewCreated. The network, financial-year and pending-document checks and
     * every database write of van loadings go through it.
     */
    private Utils utils;

    /**
     * Used both for the load/unload entry screens and for the matching "more" list screens, so an
     * OK result from any of those four screens reloads the dashboard in onActivityResult.
     */
    private int REQUEST_CODE_LOAD_VAN = 1, REQUEST_CODE_UNLOAD_VAN = 2;

    /**
     * Host activity. Its drawerLayout and replaceHome serve the back-key handler, and it is the
     * context for every dialog, intent and toast created here.
     */
    private LandingPageActivity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FabSpeedDial fabVanLoadUnLoad;
    /**
     * Each card wraps one list. A card is hidden when its list has nothing to show or when the
     * server reports no records for that type.
     */
    private CardView cardLoadedVan, cardUnLoadedVan;
    private TextView tvMoreLoadedVan, tvMoreUnLoadedVan;
    private RecyclerView listLoadedVan, listUnLoadedVan;

    /**
     * Both fields stay null until an API reply or a database read fills them. Each refill assigns
     * a new ArrayList instead of clearing the old one, so an adapter keeps the list it was built
     * with until a new adapter replaces it.
     */
    private ArrayList<VANLoading> loadedVanList = null, unLoadedVanList = null;
    private LoadedVanListAdapter mLoadedVanListAdapter;
    private UnLoadedVanListAdapter mUnLoadedVanListAdapter;
    /**
     * Elapsed-realtime stamp of the last accepted row tap. It is shared by both lists, so a tap on
     * either list blocks taps on both for one second.
     */
    private long mLastClickTime = 0;

    /**
     * Each field holds the most recently started task of its kind. Each task sets its field back
     * to null when it finishes, and a newer task simply overwrites an older reference without
     * stopping it.
     */
    private VanLoadingHolderProcessing mVanLoadingHolderProcessing;
    private VanLoadingInsertProcessing mVanLoadingInsertProcessing;

    public VanFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout. View lookup and wiring happen in onViewCreated, so they run
     * against the view that was just created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_van, container, false);
    }

    /**
     * Sets up the helpers and views, starts the first data load and attaches every click handler.
     * findViews must come first, because setLayoutManager and all the listeners below read the
     * view fields it assigns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An unchecked cast, so hosting this fragment in any other activity throws
        // ClassCastException here.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        findViews(view);
        setLayoutManager();

        // Starts the initial load. Its 300 ms pause runs in the background, so the listeners below
        // are attached before any network or database step can begin.
        new VanFragmentProcessing().execute();

        // Menu entries are told apart by comparing their titles case-insensitively with the label
        // resources. A menu title that no longer matches its string resource therefore falls
        // through both branches and does nothing.
        fabVanLoadUnLoad.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // When the financial-year check fails, both actions are refused and the
                // invalid-year toast is shown.
                if (utils.validateFinancialYear()) {
                    if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_load_van))) {
                        Intent mLoadVanIntent = new Intent(mActivity, LoadVanActivity.class);
                        // Started for result, so an OK return from the load screen triggers the
                        // reload in onActivityResult.
                        startActivityForResult(mLoadVanIntent, REQUEST_CODE_LOAD_VAN);
                    } else if (menuItem.getTitle().toString().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_unload_van))) {
                        // Unloading also requires checkPendingDocument to return true. Otherwise
                        // the user is told to upload pending invoices first and no screen opens.
                        if (utils.checkPendingDocument()) {
                            Intent mUnLoadVanIntent = new Intent(mActivity, UnLoadVanActivity.class);
                            startActivityForResult(mUnLoadVanIntent, REQUEST_CODE_UNLOAD_VAN);
                        } else {
                            Toast.showShortToast(mActivity, "Please upload pending invoice first.");
                        }
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }

                return false;
            }

            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;
            }
        });

        // Opens the full loaded-van list for result, reusing the load request code so that an OK
        // result refreshes this dashboard.
        tvMoreLoadedVan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mLoadedVanIntent = new Intent(mActivity, LoadedVanActivity.class);
                startActivityForResult(mLoadedVanIntent, REQUEST_CODE_LOAD_VAN);
            }
        });

        // Opens the full unloaded-van list under the unload request code, with the same
        // OK-triggers-reload behaviour.
        tvMoreUnLoadedVan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mUnLoadedVanIntent = new Intent(mActivity, UnLoadedVanActivity.class);
                startActivityForResult(mUnLoadedVanIntent, REQUEST_CODE_UNLOAD_VAN);
            }
        });

        // Row taps are caught by RecyclerTouchListener rather than by the adapter. The tapped
        // position indexes the loadedVanList field directly, so it relies on that field still
        // matching what the adapter shows.
        listLoadedVan.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listLoadedVan, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // One-second debounce. If a tap was accepted at 5000 ms of elapsed realtime, a tap
                // at 5600 ms (600 < 1000) is dropped without updating the stamp. A tap at 6200 ms
                // (1200 ms later) opens the detail screen.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Taps do nothing until the list has been filled at least once.
                if (loadedVanList != null && loadedVanList.size() > 0) {
                    Intent mLoadedVanDetailIntent = new Intent(mActivity, ViewVanDetailActivity.class);

                    // The detail screen receives the record's VANLoadingId under "VanId" and the
                    // load label under "type". The unloaded list sends the unload label under the
                    // same key.
                    mLoadedVanDetailIntent.putExtra("VanId", loadedVanList.get(position).getVANLoadingId());
                    mLoadedVanDetailIntent.putExtra("type", WBTea.res.getString(R.string.lbl_load));

                    // Started without a request code, so returning from the detail screen does not
                    // trigger a reload.
                    mActivity.startActivity(mLoadedVanDetailIntent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Same handling as the loaded list, but it indexes unLoadedVanList and sends the unload
        // label. It shares mLastClickTime, so the one-second window spans both lists.
        listUnLoadedVan.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listUnLoadedVan, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (unLoadedVanList != null && unLoadedVanList.size() > 0) {
                    Intent mUnLoadedVanDetailIntent = new Intent(mActivity, ViewVanDetailActivity.class);
                    mUnLoadedVanDetailIntent.putExtra("VanId", unLoadedVanList.get(position).getVANLoadingId());
                    mUnLoadedVanDetailIntent.putExtra("type", WBTea.res.getString(R.string.lbl_unload));
                    mActivity.startActivity(mUnLoadedVanDetailIntent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * The key listener is attached to the root view, which only receives key events while it has
     * focus. Making the view focusable and requesting focus on every resume keeps the back key
     * routed here after other screens have held focus.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts only on key release, so the key-down event returns false and passes on.
                // Back first closes an open drawer and otherwise calls mActivity.replaceHome();
                // the key is consumed in both cases.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        mActivity.drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    } else {
                        mActivity.replaceHome();
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Looks up every view this fragment uses and registers the fragment as the refresh listener.
     * It must run before setLayoutManager and before any listener or task touches these fields.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colour resources. getResources() needs the
        // fragment to be attached, which holds because this runs from onViewCreated.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));

        fabVanLoadUnLoad = (FabSpeedDial) view.findViewById(R.id.fabVanLoadUnLoad);
        cardLoadedVan = (CardView) view.findViewById(R.id.cardLoadedVan);
        cardUnLoadedVan = (CardView) view.findViewById(R.id.cardUnLoadedVan);
        listLoadedVan = (RecyclerView) view.findViewById(R.id.listLoadedVan);
        listUnLoadedVan = (RecyclerView) view.findViewById(R.id.listUnLoadedVan);
        tvMoreLoadedVan = (TextView) view.findViewById(R.id.tvMoreLoadedVan);
        tvMoreUnLoadedVan = (TextView) view.findViewById(R.id.tvMoreUnLoadedVan);
    }

    /**
     * Both lists get a vertical LinearLayoutManager and the default item animator. A RecyclerView
     * lays out no rows until a layout manager is set.
     */
    private void setLayoutManager() {
        listLoadedVan.setLayoutManager(new LinearLayoutManager(mActivity));
        listLoadedVan.setItemAnimator(new DefaultItemAnimator());

        listUnLoadedVan.setLayoutManager(new LinearLayoutManager(mActivity));
        listUnLoadedVan.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Online, both pull-refresh calls start, and each turns the spinner on and off in its own
     * callback. Offline, the spinner is stopped at once and each type falls back to cached rows
     * through getVanLoadingList.
     */
    @Override
    public void onRefresh() {
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshLoadedVanListAPICall();
            pullRefreshUnLoadedVanListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            getVanLoadingList(WBTea.res.getString(R.string.lbl_load));
            getVanLoadingList(WBTea.res.getString(R.string.lbl_unload));
        }
    }

    /**
     * Any RESULT_OK from the load, unload or "more" screens reruns the full startup load. Other
     * result codes and other request codes leave the cards as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOAD_VAN || requestCode == REQUEST_CODE_UNLOAD_VAN) {
                new VanFragmentProcessing().execute();
            }
        }
    }

    /**
     * Fetches load-type records behind a loader dialog, then routes the outcome. Records go to the
     * database through VanLoadingInsertProcessing. An empty or unsuccessful reply clears stored
     * load transactions and hides the card. Response code -1 logs the user out.
     */
    private void loadedVanListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // Besides the session token and secret key, the request carries the load label and the
        // parent party. Only when the role ID equals the distributor executive role (ignoring
        // case) does it send the user ID and trimmed full name; other roles send empty strings for
        // both. The two numbers 0 and 10 are sent as strings.
        Call<VanLoadUnLoadListPojo> call = apiService.vanLoadUnloadList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, WBTea.res.getString(R.string.lbl_load), SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? String.valueOf(SessionManager.getUserId()) : "", SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? SessionManager.getFullName().trim() : "", String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                // The dialog is hidden before any branch, so every outcome, logout included,
                // leaves no loader on screen.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // A missing body, a missing message and a missing response code all lead to the
                // same no-response toast. Cards and stored data stay untouched.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // The null check must come first, because comparing the boxed response
                            // code with 1 unboxes it and would throw on null.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {
                                    // A new list is built, so the list held by the current adapter
                                    // is not changed. The insert task receives this same list
                                    // object.
                                    loadedVanList = new ArrayList<VANLoading>();
                                    loadedVanList.addAll(response.body().getVANLoadings());

                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(loadedVanList);
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(R.string.lbl_load));
                                } else {
                                    // With code 1 but no records, utils.clearVanLoadingTrans is
                                    // called for the load type and the card is hidden. Any code
                                    // other than 1 and -1 takes the same path.
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_load));
                                    cardLoadedVan.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mLogoutIntent = new Intent(mActivity, LoginActivity.class);
                                mLogoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mLogoutIntent);
                                mActivity.finish();
                            } else {
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_load));
                                cardLoadedVan.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Unload counterpart of loadedVanListAPICall. It writes unLoadedVanList and controls
     * cardUnLoadedVan. It is started right after the load call, so both run at once, each with its
     * own loader dialog.
     */
    private void unLoadedVanListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Call<VanLoadUnLoadListPojo> call = apiService.vanLoadUnloadList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, WBTea.res.getString(R.string.lbl_unload), SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? String.valueOf(SessionManager.getUserId()) : "", SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? SessionManager.getFullName().trim() : "", String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {
                                    unLoadedVanList = new ArrayList<VANLoading>();
                                    unLoadedVanList.addAll(response.body().getVANLoadings());

                                    // Overwrites mVanLoadingInsertProcessing, which may still
                                    // refer to the load task started by the parallel call. Both
                                    // tasks still run; the field simply forgets the older one.
                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(unLoadedVanList);
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(R.string.lbl_unload));
                                } else {
                                    // Clears stored unload transactions and hides the unload card
                                    // when the server returns no unload records or any code other
                                    // than 1 and -1.
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_unload));
                                    cardUnLoadedVan.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mLogoutIntent = new Intent(mActivity, LoginActivity.class);
                                mLogoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mLogoutIntent);
                                mActivity.finish();
                            } else {
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_unload));
                                cardUnLoadedVan.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Same request and reply handling as loadedVanListAPICall, but progress is shown by the swipe
     * spinner instead of a dialog, because it is called from onRefresh.
     */
    private void pullRefreshLoadedVanListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Call<VanLoadUnLoadListPojo> call = apiService.vanLoadUnloadList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, WBTea.res.getString(R.string.lbl_load), SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? String.valueOf(SessionManager.getUserId()) : "", SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? SessionManager.getFullName().trim() : "", String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                // The spinner is shared with the unload pull call, so whichever reply arrives
                // first stops it while the other request may still be pending.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {
                                    loadedVanList = new ArrayList<VANLoading>();
                                    loadedVanList.addAll(response.body().getVANLoadings());

                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(loadedVanList);
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(R.string.lbl_load));
                                } else {
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_load));
                                    cardLoadedVan.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mLogoutIntent = new Intent(mActivity, LoginActivity.class);
                                mLogoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mLogoutIntent);
                                mActivity.finish();
                            } else {
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_load));
                                cardLoadedVan.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                // A failure stops the shared spinner and shows the error text. It does not cancel
                // the other pull call.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Unload counterpart of pullRefreshLoadedVanListAPICall. Started right after the load pull, it
     * sets the same spinner on again, and the spinner stays visible until the first of the two
     * replies.
     */
    private void pullRefreshUnLoadedVanListAPICall() {
        mSwipeRefreshLayout.setRefreshing(true);

        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        Call<VanLoadUnLoadListPojo> call = apiService.vanLoadUnloadList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, WBTea.res.getString(R.string.lbl_unload), SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? String.valueOf(SessionManager.getUserId()) : "", SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role)) ? SessionManager.getFullName().trim() : "", String.valueOf(0), String.valueOf(10), WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {
                                    unLoadedVanList = new ArrayList<VANLoading>();
                                    unLoadedVanList.addAll(response.body().getVANLoadings());

                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(unLoadedVanList);
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(R.string.lbl_unload));
                                } else {
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_unload));
                                    cardUnLoadedVan.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mLogoutIntent = new Intent(mActivity, LoginActivity.class);
                                mLogoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mLogoutIntent);
                                mActivity.finish();
                            } else {
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(R.string.lbl_unload));
                                cardUnLoadedVan.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Chooses the data source for one type. If VanLodaingMaster holds a row with that VANType, the
     * rows are read locally. Otherwise, when online, both API calls start whichever type was asked
     * for; when offline, a no-internet toast is shown. Called for both types with an empty table
     * while offline, it shows that toast twice.
     */
    private void getVanLoadingList(String vanType) {
        // LIMIT 1 makes this only an existence check; the id it selects is never read.
        String query = "SELECT VANLoadingId FROM VanLodaingMaster WHERE VANType ='" + vanType + "'  LIMIT 1";
        DataHolder holder = WBTea.mDBAdapter.read(query);
        if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
            mVanLoadingHolderProcessing = new VanLoadingHolderProcessing();
            mVanLoadingHolderProcessing.execute(vanType);
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                loadedVanListAPICall();
                unLoadedVanListAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * On a background thread, reads up to the two newest stored records of one type and turns each
     * row into a VANLoading. On the main thread it then sorts them and binds them to that type's
     * card. The type arrives as the single execute argument and is kept in vanType for
     * onPostExecute.
     */
    private class VanLoadingHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        private String vanType = "";

        @Override
        protected void onPreExecute() {
            // The dialog is created and shown in onPreExecute, which runs on the main thread;
            // views must not be touched from doInBackground.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only params[0] is used, so execute must be given at least one string or this throws
            // ArrayIndexOutOfBoundsException.
            vanType = params[0];
            // Returns at most two rows, with the latest CreatedDate first as the database orders
            // it. onPostExecute sorts them again using the parsed date.
            String query = "SELECT * FROM VanLodaingMaster WHERE VANType ='" + vanType + "'" + "ORDER BY CreatedDate DESC LIMIT 2";
            DataHolder holder = WBTea.mDBAdapter.read(query);
            // When no row matches, false is returned and onPostExecute hides the card, while the
            // list field keeps its previous contents.
            if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_load))) {
                    // The field is replaced here on the worker thread, while click handlers and
                    // API callbacks read and replace it on the main thread.
                    loadedVanList = new ArrayList<VANLoading>();
                    for (int i = 0; i < holder.getmRow().size(); i++) {
                        VANLoading mVANLoading = new VANLoading();
                        // Every column follows the same rule: a null or blank-after-trim value
                        // falls back to a default ("" for text, 0 for ids, 0.0 for amounts and
                        // coordinates, false for flags). Any other value is trimmed and then
                        // stored or parsed.
                        if (holder.getmRow().get(i).get("VANLoadingId") != null && !String.valueOf(holder.getmRow().get(i).get("VANLoadingId")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVANLoadingId(((String.valueOf(holder.getmRow().get(i).get("VANLoadingId")))).trim());
                        else mVANLoading.setVANLoadingId("");

                        if (holder.getmRow().get(i).get("VANLoadingNo") != null && !String.valueOf(holder.getmRow().get(i).get("VANLoadingNo")).trim().equalsIgnoreCase(""))
                            mVANLoading.setNo(((String.valueOf(holder.getmRow().get(i).get("VANLoadingNo")))).trim());
                        else mVANLoading.setNo("");

                        if (holder.getmRow().get(i).get("VANType") != null && !String.valueOf(holder.getmRow().get(i).get("VANType")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVANType(((String.valueOf(holder.getmRow().get(i).get("VANType")))).trim());
                        else mVANLoading.setVANType("");

                        // EntryDate is the only column stored exactly as read, without
                        // String.valueOf or trim.
                        if (holder.getmRow().get(i).get("EntryDate") != null && !String.valueOf(holder.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase(""))
                            mVANLoading.setEntryDate(holder.getmRow().get(i).get("EntryDate"));
                        else mVANLoading.setEntryDate("");

                        // Integer.parseInt throws NumberFormatException for non-integer text such
                        // as "12.0", and nothing in this method catches it.
                        if (holder.getmRow().get(i).get("DistributorID") != null && !String.valueOf(holder.getmRow().get(i).get("DistributorID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setDistributorId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("DistributorID")).trim()));
                        else mVANLoading.setDistributorId(0);

                        if (holder.getmRow().get(i).get("DistributorName") != null && !String.valueOf(holder.getmRow().get(i).get("DistributorName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setDistributorName(String.valueOf(holder.getmRow().get(i).get("DistributorName")).trim());
                        else mVANLoading.setDistributorName("");

                        if (holder.getmRow().get(i).get("SalesExecutiveID") != null && !String.valueOf(holder.getmRow().get(i).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setSalesExecutiveId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("SalesExecutiveID")).trim()));
                        else mVANLoading.setSalesExecutiveId(0);

                        if (holder.getmRow().get(i).get("SalesExecutiveName") != null && !String.valueOf(holder.getmRow().get(i).get("SalesExecutiveName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setSalesExecutiveName(String.valueOf(holder.getmRow().get(i).get("SalesExecutiveName")).trim());
                        else mVANLoading.setSalesExecutiveName("");

                        if (holder.getmRow().get(i).get("BeatID") != null && !String.valueOf(holder.getmRow().get(i).get("BeatID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setBeatId(String.valueOf(holder.getmRow().get(i).get("BeatID")).trim());
                        else mVANLoading.setBeatId("");

                        if (holder.getmRow().get(i).get("BeatCode") != null && !String.valueOf(holder.getmRow().get(i).get("BeatCode")).trim().equalsIgnoreCase(""))
                            mVANLoading.setBeatCode(String.valueOf(holder.getmRow().get(i).get("BeatCode")).trim());
                        else mVANLoading.setBeatCode("");

                        if (holder.getmRow().get(i).get("LocationID") != null && !String.valueOf(holder.getmRow().get(i).get("LocationID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setLocationId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("LocationID")).trim()));
                        else mVANLoading.setLocationId(0);

                        if (holder.getmRow().get(i).get("LocationName") != null && !String.valueOf(holder.getmRow().get(i).get("LocationName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setLocationName(String.valueOf(holder.getmRow().get(i).get("LocationName")).trim());
                        else mVANLoading.setLocationName("");

                        if (holder.getmRow().get(i).get("Remarks") != null && !String.valueOf(holder.getmRow().get(i).get("Remarks")).trim().equalsIgnoreCase(""))
                            mVANLoading.setRemarks(String.valueOf(holder.getmRow().get(i).get("Remarks")).trim());
                        else mVANLoading.setRemarks("");

                        if (holder.getmRow().get(i).get("VehicleID") != null && !String.valueOf(holder.getmRow().get(i).get("VehicleID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVehicleId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("VehicleID")).trim()));
                        else mVANLoading.setVehicleId(0);

                        if (holder.getmRow().get(i).get("VehicleName") != null && !String.valueOf(holder.getmRow().get(i).get("VehicleName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVehicleName(String.valueOf(holder.getmRow().get(i).get("VehicleName")).trim());
                        else mVANLoading.setVehicleName("");

                        // Boolean.parseBoolean yields true only for "true" in any letter case, so
                        // a stored "1" becomes false.
                        if (holder.getmRow().get(i).get("IsActive") != null && !String.valueOf(holder.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase(""))
                            mVANLoading.setIsActive(Boolean.parseBoolean(String.valueOf(holder.getmRow().get(i).get("IsActive")).trim()));
                        else mVANLoading.setIsActive(false);

                        // Double.parseDouble takes plain decimals such as "250.50" and gives
                        // 250.5. A blank value becomes 0.0.
                        if (holder.getmRow().get(i).get("TotalCashCollected") != null && !String.valueOf(holder.getmRow().get(i).get("TotalCashCollected")).trim().equalsIgnoreCase(""))
                            mVANLoading.setTotalCashCollected(Double.parseDouble(String.valueOf(holder.getmRow().get(i).get("TotalCashCollected")).trim()));
                        else mVANLoading.setTotalCashCollected(0.0);

                        if (holder.getmRow().get(i).get("TransportModeId") != null && !String.valueOf(holder.getmRow().get(i).get("TransportModeId")).trim().equalsIgnoreCase(""))
                            mVANLoading.setTransportModeId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("TransportModeId")).trim()));
                        else mVANLoading.setTransportModeId(0);

                        if (holder.getmRow().get(i).get("TransportModeName") != null && !String.valueOf(holder.getmRow().get(i).get("TransportModeName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setTransportModeName(String.valueOf(holder.getmRow().get(i).get("TransportModeName")).trim());
                        else mVANLoading.setTransportModeName("");

                        if (holder.getmRow().get(i).get("PackingSlipNo") != null && !String.valueOf(holder.getmRow().get(i).get("PackingSlipNo")).trim().equalsIgnoreCase(""))
                            mVANLoading.setPackingSlipNo(String.valueOf(holder.getmRow().get(i).get("PackingSlipNo")).trim());
                        else mVANLoading.setPackingSlipNo("");

                        if (holder.getmRow().get(i).get("PackingSlipDate") != null && !String.valueOf(holder.getmRow().get(i).get("PackingSlipDate")).trim().equalsIgnoreCase(""))
                            mVANLoading.setPackingSlipDate(String.valueOf(holder.getmRow().get(i).get("PackingSlipDate")).trim());
                        else mVANLoading.setPackingSlipDate("");

                        // For the three geo columns the blank check uses the untrimmed value,
                        // unlike every other column.
                        if (holder.getmRow().get(i).get("GeoLocationLat") != null && !String.valueOf(holder.getmRow().get(i).get("GeoLocationLat")).equalsIgnoreCase(""))
                            mVANLoading.setGeoLocationLat(Double.parseDouble(String.valueOf(holder.getmRow().get(i).get("GeoLocationLat")).trim()));
                        else mVANLoading.setGeoLocationLat(0.0);

                        if (holder.getmRow().get(i).get("GeoLocationLng") != null && !String.valueOf(holder.getmRow().get(i).get("GeoLocationLng")).equalsIgnoreCase(""))
                            mVANLoading.setGeoLocationLng(Double.parseDouble(String.valueOf(holder.getmRow().get(i).get("GeoLocationLng")).trim()));
                        else mVANLoading.setGeoLocationLng(0.0);

                        if (holder.getmRow().get(i).get("GeoLocationDesc") != null && !String.valueOf(holder.getmRow().get(i).get("GeoLocationDesc")).equalsIgnoreCase(""))
                            mVANLoading.setGeoLocationDesc(String.valueOf(holder.getmRow().get(i).get("GeoLocationDesc")).trim());
                        else mVANLoading.setGeoLocationDesc("");

                        // CreatedDate supplies the sort key, parsed with WBTea.sdf_date_time. If
                        // parsing fails, the stack trace is printed and no sorting date is set, so
                        // the comparator places the record last. If the column is blank, the
                        // current time is used, so that record sorts first.
                        if (holder.getmRow().get(i).get("CreatedDate") != null && !String.valueOf(holder.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")) {
                            mVANLoading.setCreatedDate(((String.valueOf(holder.getmRow().get(i).get("CreatedDate")))).trim());
                            try {
                                mVANLoading.setSortingDate(WBTea.sdf_date_time.parse(mVANLoading.getCreatedDate().trim()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mVANLoading.setCreatedDate("");
                            mVANLoading.setSortingDate(Calendar.getInstance().getTime());
                        }

                        loadedVanList.add(mVANLoading);
                    }
                } else if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_unload))) {
                    unLoadedVanList = new ArrayList<VANLoading>();
                    for (int i = 0; i < holder.getmRow().size(); i++) {
                        VANLoading mVANLoading = new VANLoading();
                        if (holder.getmRow().get(i).get("VANLoadingId") != null && !String.valueOf(holder.getmRow().get(i).get("VANLoadingId")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVANLoadingId(((String.valueOf(holder.getmRow().get(i).get("VANLoadingId")))).trim());
                        else mVANLoading.setVANLoadingId("");

                        if (holder.getmRow().get(i).get("VANLoadingNo") != null && !String.valueOf(holder.getmRow().get(i).get("VANLoadingNo")).trim().equalsIgnoreCase(""))
                            mVANLoading.setNo(((String.valueOf(holder.getmRow().get(i).get("VANLoadingNo")))).trim());
                        else mVANLoading.setNo("");

                        if (holder.getmRow().get(i).get("VANType") != null && !String.valueOf(holder.getmRow().get(i).get("VANType")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVANType(((String.valueOf(holder.getmRow().get(i).get("VANType")))).trim());
                        else mVANLoading.setVANType("");

                        if (holder.getmRow().get(i).get("EntryDate") != null && !String.valueOf(holder.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase(""))
                            mVANLoading.setEntryDate(holder.getmRow().get(i).get("EntryDate"));
                        else mVANLoading.setEntryDate("");

                        if (holder.getmRow().get(i).get("DistributorID") != null && !String.valueOf(holder.getmRow().get(i).get("DistributorID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setDistributorId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("DistributorID")).trim()));
                        else mVANLoading.setDistributorId(0);

                        if (holder.getmRow().get(i).get("DistributorName") != null && !String.valueOf(holder.getmRow().get(i).get("DistributorName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setDistributorName(String.valueOf(holder.getmRow().get(i).get("DistributorName")).trim());
                        else mVANLoading.setDistributorName("");

                        if (holder.getmRow().get(i).get("SalesExecutiveID") != null && !String.valueOf(holder.getmRow().get(i).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setSalesExecutiveId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("SalesExecutiveID")).trim()));
                        else mVANLoading.setSalesExecutiveId(0);

                        if (holder.getmRow().get(i).get("SalesExecutiveName") != null && !String.valueOf(holder.getmRow().get(i).get("SalesExecutiveName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setSalesExecutiveName(String.valueOf(holder.getmRow().get(i).get("SalesExecutiveName")).trim());
                        else mVANLoading.setSalesExecutiveName("");

                        if (holder.getmRow().get(i).get("BeatID") != null && !String.valueOf(holder.getmRow().get(i).get("BeatID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setBeatId(String.valueOf(holder.getmRow().get(i).get("BeatID")).trim());
                        else mVANLoading.setBeatId("");

                        if (holder.getmRow().get(i).get("BeatCode") != null && !String.valueOf(holder.getmRow().get(i).get("BeatCode")).trim().equalsIgnoreCase(""))
                            mVANLoading.setBeatCode(String.valueOf(holder.getmRow().get(i).get("BeatCode")).trim());
                        else mVANLoading.setBeatCode("");

                        if (holder.getmRow().get(i).get("LocationID") != null && !String.valueOf(holder.getmRow().get(i).get("LocationID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setLocationId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("LocationID")).trim()));
                        else mVANLoading.setLocationId(0);

                        if (holder.getmRow().get(i).get("LocationName") != null && !String.valueOf(holder.getmRow().get(i).get("LocationName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setLocationName(String.valueOf(holder.getmRow().get(i).get("LocationName")).trim());
                        else mVANLoading.setLocationName("");

                        if (holder.getmRow().get(i).get("Remarks") != null && !String.valueOf(holder.getmRow().get(i).get("Remarks")).trim().equalsIgnoreCase(""))
                            mVANLoading.setRemarks(String.valueOf(holder.getmRow().get(i).get("Remarks")).trim());
                        else mVANLoading.setRemarks("");

                        if (holder.getmRow().get(i).get("VehicleID") != null && !String.valueOf(holder.getmRow().get(i).get("VehicleID")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVehicleId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("VehicleID")).trim()));
                        else mVANLoading.setVehicleId(0);

                        if (holder.getmRow().get(i).get("VehicleName") != null && !String.valueOf(holder.getmRow().get(i).get("VehicleName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setVehicleName(String.valueOf(holder.getmRow().get(i).get("VehicleName")).trim());
                        else mVANLoading.setVehicleName("");

                        if (holder.getmRow().get(i).get("IsActive") != null && !String.valueOf(holder.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase(""))
                            mVANLoading.setIsActive(Boolean.parseBoolean(String.valueOf(holder.getmRow().get(i).get("IsActive")).trim()));
                        else mVANLoading.setIsActive(false);

                        if (holder.getmRow().get(i).get("TotalCashCollected") != null && !String.valueOf(holder.getmRow().get(i).get("TotalCashCollected")).trim().equalsIgnoreCase(""))
                            mVANLoading.setTotalCashCollected(Double.parseDouble(String.valueOf(holder.getmRow().get(i).get("TotalCashCollected")).trim()));
                        else mVANLoading.setTotalCashCollected(0.0);

                        if (holder.getmRow().get(i).get("TransportModeId") != null && !String.valueOf(holder.getmRow().get(i).get("TransportModeId")).trim().equalsIgnoreCase(""))
                            mVANLoading.setTransportModeId(Integer.parseInt(String.valueOf(holder.getmRow().get(i).get("TransportModeId")).trim()));
                        else mVANLoading.setTransportModeId(0);

                        if (holder.getmRow().get(i).get("TransportModeName") != null && !String.valueOf(holder.getmRow().get(i).get("TransportModeName")).trim().equalsIgnoreCase(""))
                            mVANLoading.setTransportModeName(String.valueOf(holder.getmRow().get(i).get("TransportModeName")).trim());
                        else mVANLoading.setTransportModeName("");

                        if (holder.getmRow().get(i).get("PackingSlipNo") != null && !String.valueOf(holder.getmRow().get(i).get("PackingSlipNo")).trim().equalsIgnoreCase(""))
                            mVANLoading.setPackingSlipNo(String.valueOf(holder.getmRow().get(i).get("PackingSlipNo")).trim());
                        else mVANLoading.setPackingSlipNo("");

                        if (holder.getmRow().get(i).get("PackingSlipDate") != null && !String.valueOf(holder.getmRow().get(i).get("PackingSlipDate")).trim().equalsIgnoreCase(""))
                            mVANLoading.setPackingSlipDate(String.valueOf(holder.getmRow().get(i).get("PackingSlipDate")).trim());
                        else mVANLoading.setPackingSlipDate("");

                        if (holder.getmRow().get(i).get("GeoLocationLat") != null && !String.valueOf(holder.getmRow().get(i).get("GeoLocationLat")).equalsIgnoreCase(""))
                            mVANLoading.setGeoLocationLat(Double.parseDouble(String.valueOf(holder.getmRow().get(i).get("GeoLocationLat")).trim()));
                        else mVANLoading.setGeoLocationLat(0.0);

                        if (holder.getmRow().get(i).get("GeoLocationLng") != null && !String.valueOf(holder.getmRow().get(i).get("GeoLocationLng")).equalsIgnoreCase(""))
                            mVANLoading.setGeoLocationLng(Double.parseDouble(String.valueOf(holder.getmRow().get(i).get("GeoLocationLng")).trim()));
                        else mVANLoading.setGeoLocationLng(0.0);

                        if (holder.getmRow().get(i).get("GeoLocationDesc") != null && !String.valueOf(holder.getmRow().get(i).get("GeoLocationDesc")).equalsIgnoreCase(""))
                            mVANLoading.setGeoLocationDesc(String.valueOf(holder.getmRow().get(i).get("GeoLocationDesc")).trim());
                        else mVANLoading.setGeoLocationDesc("");

                        if (holder.getmRow().get(i).get("CreatedDate") != null && !String.valueOf(holder.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")){
                            mVANLoading.setCreatedDate(((String.valueOf(holder.getmRow().get(i).get("CreatedDate")))).trim());
                            try {
                                mVANLoading.setSortingDate(WBTea.sdf_date_time.parse(mVANLoading.getCreatedDate().trim()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mVANLoading.setCreatedDate("");
                            mVANLoading.setSortingDate(Calendar.getInstance().getTime());
                        }

                        unLoadedVanList.add(mVANLoading);
                    }
                }
                // Returns true whenever rows were found, even when vanType matched neither label
                // and no list was filled.
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean state) {
            mVanLoadingHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_load))) {
                if (state) {
                    if (loadedVanList != null && loadedVanList.size() > 0) {
                        // Newest first: when order2 is later, order2.compareTo(order1) is
                        // positive, so order2 goes ahead. Records without a sorting date go after
                        // all dated ones, and two undated records compare equal. With records at
                        // 10:00 and 09:00, the 10:00 one ends at index 0.
                        Collections.sort(loadedVanList, new Comparator<VANLoading>() {
                            public int compare(VANLoading order1, VANLoading order2) {
                                return order1.getSortingDate() == null ? (order2.getSortingDate() == null ? 0 : 1) : order2.getSortingDate() == null ? -1 : order2.getSortingDate().compareTo(order1.getSortingDate());
                            }
                        });

                        // A new adapter is built on every load, using the "dashboard" tag and
                        // false, and it replaces whatever adapter the list had. The card is shown
                        // only after binding.
                        mLoadedVanListAdapter = new LoadedVanListAdapter(mActivity, "dashboard", loadedVanList, false);
                        listLoadedVan.setAdapter(mLoadedVanListAdapter);
                        mLoadedVanListAdapter.notifyDataSetChanged();
                        cardLoadedVan.setVisibility(View.VISIBLE);
                    } else {
                        cardLoadedVan.setVisibility(View.GONE);
                    }
                } else {
                    cardLoadedVan.setVisibility(View.GONE);
                }
            } else if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_unload))) {
                if (state) {
                    if (unLoadedVanList != null && unLoadedVanList.size() > 0) {
                        // Same newest-first order and null placement as the loaded list.
                        Collections.sort(unLoadedVanList, new Comparator<VANLoading>() {
                            public int compare(VANLoading order1, VANLoading order2) {
                                return order1.getSortingDate() == null ? (order2.getSortingDate() == null ? 0 : 1) : order2.getSortingDate() == null ? -1 : order2.getSortingDate().compareTo(order1.getSortingDate());
                            }
                        });
                        // Built with the same "dashboard" tag and false flag as the loaded
                        // adapter, then the unload card is shown.
                        mUnLoadedVanListAdapter = new UnLoadedVanListAdapter(mActivity, "dashboard", unLoadedVanList, false);
                        listUnLoadedVan.setAdapter(mUnLoadedVanListAdapter);
                        mUnLoadedVanListAdapter.notifyDataSetChanged();
                        cardUnLoadedVan.setVisibility(View.VISIBLE);
                    } else {
                        cardUnLoadedVan.setVisibility(View.GONE);
                    }
                } else {
                    cardUnLoadedVan.setVisibility(View.GONE);
                }
            } else {
                cardLoadedVan.setVisibility(View.GONE);
                cardUnLoadedVan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the API records for one type to the database on a background thread. It then starts
     * VanLoadingHolderProcessing for the same type, so the cards are rebuilt from stored rows
     * rather than straight from the response list.
     */
    private class VanLoadingInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private List<VANLoading> mVanLoadings;
        private String vanType = "";
        /**
         * Created together with the task on the main thread, where the API callbacks construct it.
         * onPreExecute shows it unless it is already showing.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        /**
         * Keeps the caller's list object itself. The caller also stores that object in
         * loadedVanList or unLoadedVanList, so both names refer to the same list.
         */
        private VanLoadingInsertProcessing(List<VANLoading> mVanLoadings) {
            this.mVanLoadings = mVanLoadings;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            vanType = params[0];
            // A null, empty or unknown type, or an empty list, writes nothing. Otherwise
            // utils.insertVanLoadings receives the list, the matching type label and false.
            if (vanType != null && !vanType.equalsIgnoreCase("")) {
                if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_load))) {
                    if (mVanLoadings != null && mVanLoadings.size() > 0) {
                        utils.insertVanLoadings(mVanLoadings, WBTea.res.getString(R.string.lbl_load), false);
                    }
                } else if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_unload))) {
                    if (mVanLoadings != null && mVanLoadings.size() > 0) {
                        utils.insertVanLoadings(mVanLoadings, WBTea.res.getString(R.string.lbl_unload), false);
                    }
                }
            }
            // Always returns true, so onPostExecute always runs its follow-up, whether or not
            // anything was written.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean state) {
            if (state) {
                mVanLoadingInsertProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // This existence check covers every type, not just vanType. The follow-up read
                // filters by vanType itself and hides the card when it finds nothing.
                String query = "SELECT VANLoadingId FROM VanLodaingMaster LIMIT 1";
                DataHolder holder = WBTea.mDBAdapter.read(query);

                // The read task starts only when the table holds at least one row; otherwise the
                // cards keep their current state.
                if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                    mVanLoadingHolderProcessing = new VanLoadingHolderProcessing();
                    mVanLoadingHolderProcessing.execute(vanType);
                }
            }
        }
    }

    /**
     * Entry point of each full reload. It waits 300 ms off the main thread, then onPostExecute
     * chooses between the network and the local database.
     */
    private class VanFragmentProcessing extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.currentThread();
                // Sleeps the worker thread, not the UI thread. An interruption is printed and the
                // task still returns true.
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean state) {
            super.onPostExecute(state);
            // Online, both API calls start together, each with its own dialog. Offline, each type
            // is read from the database, or getVanLoadingList shows a no-internet toast for a type
            // with no stored rows.
            if (utils.isConnectingToInternet(mActivity)) {
                loadedVanListAPICall();
                unLoadedVanListAPICall();
            } else {
                getVanLoadingList(WBTea.res.getString(R.string.lbl_load));
                getVanLoadingList(WBTea.res.getString(R.string.lbl_unload));
            }
        }
    }
}
