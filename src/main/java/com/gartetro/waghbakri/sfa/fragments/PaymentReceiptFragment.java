/*
 * Shows the user's payment receipts in a searchable, paged list. When a connection exists it loads
 * pages from the server; otherwise it reads the local InvoicePaymentMaster table. Start-up,
 * pull-to-refresh and a successful return from the create screen all restart at page one, and the
 * Paginate callbacks fetch later pages as the user scrolls. Each page received is shown at once
 * and then written to the local database by a background task, which afterwards re-reads the table
 * only when offline. Every path shares the page counters, the paymentReceiptEntry list, the
 * adapter and the loading flag, and ends by switching the same four views between list and empty
 * state.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.paginate.Paginate;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreatePaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.adapters.PaymentReceiptEntryListAdapter;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptEntryListPojo;
import com.gartetro.waghbakri.sfa.pojo.ReceiptEntry;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentReceiptFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants, Paginate.Callbacks {

    /**
     * Host activity, cast to LandingPageActivity in onViewCreated. The back-key handler uses its
     * drawerLayout and replaceHome, so the fragment must sit in that activity or the cast throws
     * ClassCastException.
     */
    private LandingPageActivity mActivity;

    /**
     * The list, the empty-state text, the search field and its divider view are switched together
     * on every load result: either the first alone is hidden, or the text is shown and the other
     * three are hidden.
     */
    private RecyclerView listData;
    private TextView tvNoDataFound;

    /**
     * Add button that opens the create screen. The list's scroll listener hides it on downward
     * scrolls and shows it on upward ones.
     */
    private FloatingActionButton fabAdd;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View viewSearch;
    private EditText edtSearch;
    /**
     * Replaced on each full reload. The search watcher filters through it and loadMorePage only
     * notifies it, so it is null until the first list has been shown.
     */
    private PaymentReceiptEntryListAdapter mPaymentReceiptEntryListAdapter;

    private Utils utils;
    /**
     * Request code given to startActivityForResult for the create screen. onActivityResult reloads
     * only when this code comes back with RESULT_OK.
     */
    private int REQUEST_CODE_ADD_PAYMENT_RECEIPT = 10;

    /**
     * Receipts held for display, sorted newest first on full reloads. It is null until a load
     * succeeds. A first-page response replaces it with the server's list, a later page is appended
     * to it, and the offline read rebuilds it from the database.
     */
    private ArrayList<ReceiptEntry> paymentReceiptEntry = null;

    /**
     * Total record count reported by the last server response. It is used only to derive
     * totalPages.
     */
    private int data_size;
    /**
     * Page size sent to the server. It is a double so that data_size / itemsPerPage is not
     * truncated before Math.ceil: 25 records give 2.5 and so 3 pages, where integer division would
     * give 2.
     */
    private double itemsPerPage = 10;
    private double totalPages;
    /**
     * Number of pages requested so far, counting one still in flight. Both first-page calls set it
     * to 1, loadMorePage raises it by one, and a failed loadMorePage lowers it again. Comparing it
     * with totalPages decides whether more pages exist.
     */
    private double currentPageNo = 0;
    /**
     * Offset of the first record of the current page, sent to the server as an int. It moves in
     * steps of itemsPerPage, so the third page starts at 20.
     */
    private double start = 0;
    /**
     * The Paginate binding attached to listData. Every rebuild unbinds the previous one first, so
     * only one set of scroll callbacks stays attached.
     */
    private Paginate paginate;
    /**
     * Loading trigger threshold given to Paginate, so onLoadMore may fire once the list is
     * scrolled to within this many items of its end.
     */
    private int threshold = 2;
    /**
     * Result of the last currentPageNo != totalPages check. The server paths use it to pick
     * between the two setup methods, and the search watcher copies it into isPaginationEnable.
     */
    private boolean hasNextPage = false;
    /**
     * True while a page request is outstanding. Paginate reads it through isLoading and asks for
     * no further page while it is set; each response and failure callback clears it.
     */
    private boolean loading = false;
    /**
     * Cleared while search text is present, so hasLoadedAllItems reports true and no pages are
     * fetched during filtering. When the search text is emptied it is restored from hasNextPage.
     */
    private boolean isPaginationEnable = true;
    /**
     * References to the running database read and insert tasks. Each task clears its own field in
     * onPostExecute.
     */
    private ReceiptHolderProcessing mReceiptHolderProcessing;
    private ReceiptInsertProcessing mReceiptInsertProcessing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared list layout. findViews expects it to contain the swipe layout,
        // search field, search divider, list, add button and empty-state text.
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity reference and the Utils helper are set here, before findViews and the first
        // load, because the listeners and callbacks below read both.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();

        // findViews must run first, since every later step uses the views it assigns.
        // setLayoutManager must run before any adapter is set on listData.
        findViews(view);
        setLayoutManager();
        // Starts the first load through a task that waits 300 ms off the main thread, then chooses
        // between the server and the local table.
        new PaymentReceiptFragmentProcessing().execute();
        // The search field starts with the search icon on its right. The watcher swaps it for a
        // delete icon while text is present, and the touch listener treats a tap on that
        // right-hand icon as a clear.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs through the adapter's Filter over the receipts already loaded; it
                // does not call the server. Before the first list is shown the adapter is null, so
                // typing leaves the list untouched.
                if (mPaymentReceiptEntryListAdapter != null) {
                    mPaymentReceiptEntryListAdapter.getFilter().filter(s.toString());
                }
                // The icon reflects whether any text, including spaces, is present. Pagination
                // below uses the trimmed text, so a field holding only spaces shows the delete
                // icon but keeps paging on.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Paging is reconfigured only when online. Offline there is no server paging, so
                // the local list is only filtered.
                if (utils.isConnectingToInternet(mActivity)) {
                    if (s.toString().trim().length() > 0) {
                        // With search text present, paging is switched off. isPaginationEnable
                        // false makes hasLoadedAllItems return true, and Paginate is rebuilt
                        // without a loading row, so none shows under the filtered results.
                        isPaginationEnable = false;
                        hasNextPage = false;
                        if (paginate != null) {
                            paginate.unbind();
                        }
                        paginate = Paginate.with(listData, PaymentReceiptFragment.this)
                                .setLoadingTriggerThreshold(threshold)
                                .addLoadingListItem(false)
                                .build();
                    } else {
                        // When the text is cleared and data exists, paging is restored from the
                        // counters. For example, 25 records give totalPages 3; after two pages
                        // currentPageNo is 2, so hasNextPage is true and setupPagination re-sorts
                        // the list and sets a new adapter.
                        if (paymentReceiptEntry != null && paymentReceiptEntry.size() > 0) {
                            hasNextPage = currentPageNo != totalPages;
                            isPaginationEnable = hasNextPage;
                            if (hasNextPage) {
                                setupPagination();
                            } else {
                                setupWithoutPagination();
                            }
                        }
                    }
                }
            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, because Android
                // returns them in the order left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                // Only the finger-up event is checked, so one tap clears the field once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // The tap counts as a press on the icon when its x position, relative to
                        // the view, lies beyond the view width minus the icon width minus the left
                        // compound padding. Clearing the text fires the watcher, which restores
                        // the search icon, the unfiltered list and paging.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work.
                return false;
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create screen opens only when validateFinancialYear passes. Otherwise a
                // short toast is shown and nothing is started.
                if (utils.validateFinancialYear()) {
                    Intent mAddIntent = new Intent(mActivity, CreatePaymentReceiptActivity.class);
                    // Started for a result so that onActivityResult can reload the list after a
                    // receipt is saved.
                    startActivityForResult(mAddIntent, REQUEST_CODE_ADD_PAYMENT_RECEIPT);
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }

            }
        });

        listData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A downward scroll (positive dy) hides the add button and an upward scroll shows
                // it again. The visibility checks keep the calls from repeating on every scroll
                // event of the same direction.
                if (dy > 0 && fabAdd.getVisibility() == View.VISIBLE) {
                    fabAdd.setVisibility(View.GONE);
                    fabAdd.hide();
                } else if (dy < 0 && fabAdd.getVisibility() != View.VISIBLE) {
                    fabAdd.setVisibility(View.VISIBLE);
                    fabAdd.show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for its key listener to receive the back
        // key. This runs on every resume, each time the fragment returns to the front.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Back is acted on only at key-up. An open drawer is closed first; otherwise the
            // activity's replaceHome is called. Returning true consumes the event, and every other
            // key returns false and passes on.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    return true;
                }
                mActivity.replaceHome();
                return true;
            }
            return false;
        });

    }

    /**
     * Find view ids
     */
    private void findViews(View view) {
        // The fragment itself is the refresh listener, so a pull calls onRefresh. The four colours
        // cycle in the refresh spinner.
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        viewSearch = view.findViewById(R.id.viewSearch);
        edtSearch = view.findViewById(R.id.edtSearch);
        // The hint depends on the session role. A role matching the distributor role string,
        // ignoring case, gets one hint; every other role gets the other.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            edtSearch.setHint(WBTea.res.getString(R.string.lbl_rcpt_customer_executive_name));
        } else {
            edtSearch.setHint(WBTea.res.getString(R.string.lbl_rcpt_customer));
        }
        listData = view.findViewById(R.id.listData);
        fabAdd = view.findViewById(R.id.fabAdd);
        // The add button starts visible. The scroll listener hides and shows it after that.
        fabAdd.setVisibility(View.VISIBLE);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        // The empty-state message is set once here. The load paths only toggle its visibility.
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_payment_receipt_entry_found));

    }


    private void setLayoutManager() {
        // A vertical linear list with default item animations and a divider line between rows.
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(), DividerItemDecoration.VERTICAL);
        listData.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onRefresh() {
        // Clearing the search first makes the text watcher drop any filter before the reload
        // begins.
        edtSearch.setText("");
        edtSearch.clearFocus();
        // Online, page one is fetched again with the swipe spinner as progress. Offline, the
        // spinner is stopped at once and the list is rebuilt from the local table.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshFirstPagePaymentReceiptAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            getPaymentReceiptList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create screen reloads, so a cancelled create leaves
        // the list as it was. Online, the reload fetches the server's first page behind a modal
        // loader; offline, it reads the local table.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_PAYMENT_RECEIPT) {
                if (utils.isConnectingToInternet(mActivity)) {
                    paymentReceiptFirstPageAPICall();
                } else {
                    getPaymentReceiptList();
                }
            }
        }
    }

    /**
     * Offline entry point. It checks for at least one stored receipt before starting the database
     * task; with none, the empty-state text is shown and the search bar and list are hidden.
     */
    private void getPaymentReceiptList() {
        DataHolder mHolder = WBTea.mDBAdapter.read("SELECT EntryNo FROM InvoicePaymentMaster");
        if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
            mReceiptHolderProcessing = new ReceiptHolderProcessing();
            mReceiptHolderProcessing.execute();
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Loads page one from the server behind a modal loader and replaces the whole list with the
     * response. Because start and currentPageNo are reset first, currentPageNo is 1 and start is 0
     * when the request is built.
     */
    private void paymentReceiptFirstPageAPICall() {
        start = 0;
        currentPageNo = 0;

        // Marked as loading before the request, so Paginate does not fire onLoadMore while page
        // one is in flight.
        loading = true;
        currentPageNo = currentPageNo + 1;
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();

        // User id and full name are sent only for the distributor executive role; for every other
        // role both are sent as empty strings. The other two server calls apply the same rule.
        String strUserID = "", strPartyName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            strUserID = String.valueOf(SessionManager.getUserId());
            strPartyName = SessionManager.getFullName().trim();
        }

        // Offset and page size are sent as whole-number strings: with start 0 and itemsPerPage 10
        // they are "0" and "10". The other arguments are the same in all three server calls.
        Call<PaymentReceiptEntryListPojo> mCall = apiService.paymentReceiptEntryList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                1, "", SessionManager.getParentPartyName().trim(), strUserID, strPartyName,
                String.valueOf((int) start), String.valueOf((int) itemsPerPage),
                WBTea.res.getString(R.string.lbl_mobile));

        // Retrofit's enqueue runs the request off the main thread and on Android delivers both
        // callbacks on the main thread, so the views can be changed directly inside them.
        mCall.enqueue(new Callback<PaymentReceiptEntryListPojo>() {
            @Override
            public void onResponse(@NotNull Call<PaymentReceiptEntryListPojo> call, @NotNull Response<PaymentReceiptEntryListPojo> response) {

                // The loader is hidden on every response before the body is read, error bodies
                // included.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                loading = false;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // A response code of 1 shows the returned page, -1 ends the session,
                            // and any other code is handled as no data. A null body, message or
                            // code falls through to the no-response toast.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getReceiptEntries() != null && response.body().getReceiptEntries().size() > 0) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.VISIBLE);
                                    viewSearch.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.VISIBLE);
                                    // The server's list becomes the shared list. The cast requires
                                    // getReceiptEntries to return an ArrayList at run time, or it
                                    // throws ClassCastException.
                                    paymentReceiptEntry = new ArrayList<>();
                                    paymentReceiptEntry = (ArrayList<ReceiptEntry>) response.body().getReceiptEntries();
                                    // Each entry gets a sorting Date parsed from its trimmed
                                    // created date with WBTea.sdf_created_date_time. An entry
                                    // without a created date is stamped with the current time, so
                                    // it sorts as newest. On a ParseException only the stack trace
                                    // is printed and no date is set here; the comparator places
                                    // null sorting dates last.
                                    for (int i = 0; i < paymentReceiptEntry.size(); i++) {
                                        if (paymentReceiptEntry.get(i).getCreatedDate() != null && !paymentReceiptEntry.get(i).getCreatedDate().trim().equalsIgnoreCase("")) {
                                            try {
                                                paymentReceiptEntry.get(i).setSortingDate(WBTea.sdf_created_date_time.parse(paymentReceiptEntry.get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            paymentReceiptEntry.get(i).setSortingDate(Calendar.getInstance().getTime());
                                        }
                                    }
                                    // Pages come from the reported total. 25 records at 10 per
                                    // page give ceil(2.5) = 3, so with currentPageNo 1 hasNextPage
                                    // is true and the list gets a loading row. 10 records give 1
                                    // page, and the list is set up without one.
                                    data_size = response.body().getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);

                                    hasNextPage = currentPageNo != totalPages;
                                    if (hasNextPage) {
                                        setupPagination();
                                    } else {
                                        setupWithoutPagination();
                                    }
                                    // The page is written to the local table after it is shown, in
                                    // a background task with its own loader.
                                    mReceiptInsertProcessing = new ReceiptInsertProcessing(paymentReceiptEntry);
                                    mReceiptInsertProcessing.execute();
                                } else {
                                    // On success with no entries, stored receipts whose IsSubmit
                                    // is "true" are deleted, and rows with any other IsSubmit
                                    // value stay. deleteNotIn then runs on the transaction table
                                    // against the EntryNo values left in the master table. That
                                    // order matters, because its subquery must see the master
                                    // table after the delete.
                                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                                            "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo",
                                            "SELECT EntryNo FROM InvoicePaymentMaster");
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }

                                // Records the time of this sync for the payment receipt module:
                                // the module's row is updated if it exists, otherwise inserted.
                                // For code 1 this runs whether or not entries came back.
                                String strUpdateModuleWise = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_payment_receipt) + "' LIMIT 1";
                                DataHolder mHolder = WBTea.mDBAdapter.read(strUpdateModuleWise);
                                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 shows the server's message, clears the session and opens
                                // the login screen in a new task with the old task cleared. It
                                // then finishes the host activity, so Back cannot return here.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {

                                // Any other code is handled like an empty result. Submitted rows
                                // and the transaction rows that no longer match a master entry are
                                // removed, the sync time is still recorded, and the empty state is
                                // shown.
                                WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                                        "IsSubmit =? ",
                                        new String[]{"true"});

                                WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo",
                                        "SELECT EntryNo FROM InvoicePaymentMaster");

                                String strUpdateModuleWise = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_payment_receipt) + "' LIMIT 1";
                                DataHolder mHolder = WBTea.mDBAdapter.read(strUpdateModuleWise);
                                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            // A body with no response code, or with no message, shows the
                            // no-response toast along with the empty state.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }


                } else {
                    // A null body, which Retrofit returns for a non-success HTTP status, gets the
                    // same empty state and toast.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }

            }

            @Override
            public void onFailure(@NotNull Call<PaymentReceiptEntryListPojo> call, @NotNull Throwable t) {
                // On a network or conversion failure, the throwable's message is shown, the list
                // is replaced by the empty state, and loading is cleared so paging can try again
                // later.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                loading = false;

            }
        });


    }

    /**
     * Called by Paginate when the user nears the end of the list. It sets loading before checking
     * the connection. Offline, it shows a toast and clears loading at once, so a later scroll can
     * retry.
     */
    @Override
    public void onLoadMore() {
        loading = true;
        if (utils.isConnectingToInternet(mActivity)) {
            loadMorePage("");
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            loading = false;
        }
    }

    /**
     * Paginate polls this and holds back onLoadMore while a request is in flight.
     */
    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Everything counts as loaded while paging is switched off for a search, or once the pages
     * requested reach the computed total. With totalPages 3, for example, currentPageNo 3 returns
     * true and scrolling fetches nothing more.
     */
    @Override
    public boolean hasLoadedAllItems() {
        return !isPaginationEnable || currentPageNo >= totalPages;
    }

    /**
     * Shows the current list with paging on. It sorts newest first, replaces the adapter and binds
     * a new Paginate that adds a loading row at the end. paymentReceiptEntry must be non-null
     * here, because the sort reads it directly.
     */
    private void setupPagination() {
        // Sorts newest first by sorting date, with null dates placed after all non-null ones. obj2
        // is compared to obj1, so an entry created later comes before one created earlier.
        Collections.sort(paymentReceiptEntry, new Comparator<ReceiptEntry>() {
            @Override
            public int compare(ReceiptEntry obj1, ReceiptEntry obj2) {
                // Newest first
                return obj1.getSortingDate() == null ? (obj2.getSortingDate() == null ? 0 : 1) : obj2.getSortingDate() == null ? -1 : obj2.getSortingDate().compareTo(obj1.getSortingDate());
            }
        });
        // The previous binding is unbound before the adapter is replaced, so it stops watching
        // listData.
        if (paginate != null) {
            paginate.unbind();
        }
        mPaymentReceiptEntryListAdapter = new PaymentReceiptEntryListAdapter(mActivity, paymentReceiptEntry);
        // loading is cleared before the new Paginate is built, so the fresh binding can ask for
        // the next page as soon as the list is near its end.
        loading = false;
        mPaymentReceiptEntryListAdapter.removeAllChildViews(listData);
        mPaymentReceiptEntryListAdapter = new PaymentReceiptEntryListAdapter(mActivity, paymentReceiptEntry);
        listData.setAdapter(mPaymentReceiptEntryListAdapter);
        // Built after setAdapter, because Paginate wraps whichever adapter is set on listData at
        // build time.
        paginate = Paginate.with(listData, this)
                .setLoadingTriggerThreshold(threshold)
                .addLoadingListItem(true)
                .build();
    }

    /**
     * Same as setupPagination, except the new Paginate adds no loading row. It stays bound, and
     * hasLoadedAllItems keeps it from fetching once all pages are counted.
     */
    private void setupWithoutPagination() {
        Collections.sort(paymentReceiptEntry, new Comparator<ReceiptEntry>() {
            @Override
            public int compare(ReceiptEntry obj1, ReceiptEntry obj2) {
                // Newest first
                return obj1.getSortingDate() == null ? (obj2.getSortingDate() == null ? 0 : 1) : obj2.getSortingDate() == null ? -1 : obj2.getSortingDate().compareTo(obj1.getSortingDate());
            }
        });
        if (paginate != null) {
            paginate.unbind();
        }
        mPaymentReceiptEntryListAdapter = new PaymentReceiptEntryListAdapter(mActivity, paymentReceiptEntry);
        loading = false;
        mPaymentReceiptEntryListAdapter.removeAllChildViews(listData);
        mPaymentReceiptEntryListAdapter = new PaymentReceiptEntryListAdapter(mActivity, paymentReceiptEntry);
        listData.setAdapter(mPaymentReceiptEntryListAdapter);
        paginate = Paginate.with(listData, this)
                .setLoadingTriggerThreshold(threshold)
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Fetches the next page and appends it to the list. The counters are advanced before the
     * request, so the second page is requested with start 10 and currentPageNo 2; onFailure steps
     * both back.
     */
    private void loadMorePage(String strSearch) {

        loading = true;
        currentPageNo = currentPageNo + 1;
        start = start + itemsPerPage;
        ApiInterface apiService = RetrofitClient.getApiEndPoint();

        String strUserID = "", strPartyName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            strUserID = String.valueOf(SessionManager.getUserId());
            strPartyName = SessionManager.getFullName().trim();
        }

        Call<PaymentReceiptEntryListPojo> mCall = apiService.paymentReceiptEntryList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                1, "", SessionManager.getParentPartyName().trim(), strUserID, strPartyName,
                String.valueOf((int) start), String.valueOf((int) itemsPerPage),
                WBTea.res.getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<PaymentReceiptEntryListPojo>() {
            @Override
            public void onResponse(@NotNull Call<PaymentReceiptEntryListPojo> call, @NotNull Response<PaymentReceiptEntryListPojo> response) {
                // No loader dialog is used here; the Paginate loading row, when one was added, is
                // the only progress shown.
                loading = false;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getReceiptEntries() != null && response.body().getReceiptEntries().size() > 0) {
                                    // The new page gets sorting dates by the same rules as page
                                    // one, before it is appended.
                                    for (int i = 0; i < response.body().getReceiptEntries().size(); i++) {
                                        if (response.body().getReceiptEntries().get(i).getCreatedDate() != null && !response.body().getReceiptEntries().get(i).getCreatedDate().trim().equalsIgnoreCase("")) {
                                            try {
                                                response.body().getReceiptEntries().get(i).setSortingDate(WBTea.sdf_created_date_time.parse(response.body().getReceiptEntries().get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            response.body().getReceiptEntries().get(i).setSortingDate(Calendar.getInstance().getTime());
                                        }
                                    }
                                    // The page is appended after the entries already shown, in
                                    // server order; this path does not re-sort. If the shared list
                                    // is null or empty, a new list is created to hold the page.
                                    if (paymentReceiptEntry != null && paymentReceiptEntry.size() > 0) {
                                        paymentReceiptEntry.addAll(response.body().getReceiptEntries());
                                    } else {
                                        paymentReceiptEntry = new ArrayList<>();
                                        paymentReceiptEntry.addAll(response.body().getReceiptEntries());
                                    }
                                    // Total and page count are refreshed from this response, so a
                                    // total that changed on the server moves the point where
                                    // paging stops.
                                    data_size = response.body().getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);
                                    hasNextPage = currentPageNo != totalPages;
                                    // The adapter is told the whole data set changed, so it
                                    // redraws with the appended rows.
                                    if (mPaymentReceiptEntryListAdapter != null) {
                                        mPaymentReceiptEntryListAdapter.notifyDataSetChanged();
                                    }

                                    // Only the newly received page is written to the local table,
                                    // not the whole list.
                                    mReceiptInsertProcessing = new ReceiptInsertProcessing(response.body().getReceiptEntries());
                                    mReceiptInsertProcessing.execute();
                                } else {

                                    // An empty later page deletes submitted local rows and their
                                    // unmatched transaction rows, then shows the empty state in
                                    // place of the entries loaded so far. Unlike the first-page
                                    // calls, this path records no sync time.
                                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                                            "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo",
                                            "SELECT EntryNo FROM InvoicePaymentMaster");
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Session expiry during paging is handled exactly as on the first
                                // page.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other response code shows the empty state without touching
                                // the local table.
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }

            }

            @Override
            public void onFailure(@NotNull Call<PaymentReceiptEntryListPojo> call, @NotNull Throwable t) {
                // The throwable's message is shown, and the counters step back so the next
                // onLoadMore asks for the same offset again: after a failed request for page 3,
                // currentPageNo returns to 2 and start to 10.
                Toast.showShortToast(mActivity, t.getMessage());
                // The page was not received, so the counters step back and the next load asks for
                // it again.
                currentPageNo = currentPageNo - 1;
                start = start - itemsPerPage;
                // The empty state is shown only when nothing was loaded before, so a failed later
                // page leaves the current list on screen.
                if (paymentReceiptEntry == null || paymentReceiptEntry.isEmpty()) {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
                loading = false;

            }
        });

    }


    /**
     * The same first-page load as paymentReceiptFirstPageAPICall, but driven by pull-to-refresh.
     * Progress is the swipe spinner instead of a modal loader, and every callback stops the
     * spinner.
     */
    private void pullRefreshFirstPagePaymentReceiptAPICall() {

        currentPageNo = 0;
        start = 0;

        loading = true;
        currentPageNo = currentPageNo + 1;
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();

        String strUserID = "", strPartyName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            strUserID = String.valueOf(SessionManager.getUserId());
            strPartyName = SessionManager.getFullName().trim();
        }

        Call<PaymentReceiptEntryListPojo> mCall = apiService.paymentReceiptEntryList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                1, "", SessionManager.getParentPartyName().trim(), strUserID, strPartyName,
                String.valueOf((int) start), String.valueOf((int) itemsPerPage),
                WBTea.res.getString(R.string.lbl_mobile));

        mCall.enqueue(new Callback<PaymentReceiptEntryListPojo>() {
            @Override
            public void onResponse(@NotNull Call<PaymentReceiptEntryListPojo> call, @NotNull Response<PaymentReceiptEntryListPojo> response) {

                // The spinner is stopped before the body is read, so it never stays running on any
                // response.
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getReceiptEntries() != null && response.body().getReceiptEntries().size() > 0) {
                                    tvNoDataFound.setVisibility(View.GONE);
                                    edtSearch.setVisibility(View.VISIBLE);
                                    viewSearch.setVisibility(View.VISIBLE);
                                    listData.setVisibility(View.VISIBLE);
                                    // The response list replaces the shared one, as in the
                                    // first-page call.
                                    paymentReceiptEntry = new ArrayList<>();
                                    paymentReceiptEntry = (ArrayList<ReceiptEntry>) response.body().getReceiptEntries();
                                    for (int i = 0; i < paymentReceiptEntry.size(); i++) {
                                        if (paymentReceiptEntry.get(i).getCreatedDate() != null && !paymentReceiptEntry.get(i).getCreatedDate().trim().equalsIgnoreCase("")) {
                                            try {
                                                // Here a date that fails to parse falls back to the
                                                // current time, so the entry sorts as newest rather
                                                // than among the null dates.
                                                paymentReceiptEntry.get(i).setSortingDate(WBTea.sdf_created_date_time.parse(paymentReceiptEntry.get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                                paymentReceiptEntry.get(i).setSortingDate(Calendar.getInstance().getTime());
                                            }
                                        } else {
                                            paymentReceiptEntry.get(i).setSortingDate(Calendar.getInstance().getTime());
                                        }
                                    }
                                    data_size = response.body().getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);

                                    hasNextPage = currentPageNo != totalPages;
                                    if (hasNextPage) {
                                        setupPagination();
                                    } else {
                                        setupWithoutPagination();
                                    }
                                    // The received page is written to the local table after the
                                    // list is set up.
                                    mReceiptInsertProcessing = new ReceiptInsertProcessing(response.body().getReceiptEntries());
                                    mReceiptInsertProcessing.execute();
                                } else {

                                    // Success without entries triggers the same cleanup of
                                    // submitted rows and unmatched transaction rows as the
                                    // first-page call.
                                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                                            "IsSubmit =? ",
                                            new String[]{"true"});

                                    WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo",
                                            "SELECT EntryNo FROM InvoicePaymentMaster");

                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }

                                // The sync time for the module is recorded after every code 1
                                // response, with an update if the row exists and an insert
                                // otherwise.
                                String strUpdateModuleWise = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_payment_receipt) + "' LIMIT 1";
                                DataHolder mHolder = WBTea.mDBAdapter.read(strUpdateModuleWise);
                                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Code -1 clears the session and returns to the login screen in a
                                // fresh task.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {

                                // Other codes clean up submitted rows, still record the sync time,
                                // and show the empty state.
                                WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                                        "IsSubmit =? ",
                                        new String[]{"true"});

                                WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo",
                                        "SELECT EntryNo FROM InvoicePaymentMaster");

                                String strUpdateModuleWise = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_payment_receipt) + "' LIMIT 1";
                                DataHolder mHolder = WBTea.mDBAdapter.read(strUpdateModuleWise);
                                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_payment_receipt),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }

            }

            @Override
            public void onFailure(@NotNull Call<PaymentReceiptEntryListPojo> call, @NotNull Throwable t) {
                // On failure the spinner stops, the throwable's message is shown and the empty
                // state replaces whatever list was visible.
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                loading = false;

            }
        });

    }


    /**
     * Delays the first load by 300 ms on a worker thread. Then, on the main thread, it picks the
     * server's first page or the local table depending on the connection at that moment.
     */
    private class PaymentReceiptFragmentProcessing extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            return;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // sleep is a static method, so this pauses the worker thread running
                // doInBackground. An interruption is caught and printed, and the task still
                // returns true.
                Thread.currentThread().sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean resultKey) {
            super.onPostExecute(resultKey);

            // The connection is checked in onPostExecute rather than before the delay, so the
            // choice reflects the state after the 300 ms wait.
            if (utils.isConnectingToInternet(mActivity)) {
                paymentReceiptFirstPageAPICall();
            } else {
                getPaymentReceiptList();
            }


        }

    }

    /**
     * Rebuilds the shared list from the local InvoicePaymentMaster table, but only while offline.
     * Both doInBackground and onPostExecute check the connection and leave the list alone when
     * online, though the loader is still shown and hidden.
     */
    private class ReceiptHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // The modal loader is created and shown on the main thread before the read starts;
            // onPostExecute hides it.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            return;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // The connection is checked again here, because it may have changed since the caller
            // checked it. Online, no rows are read and the task just returns true.
            if (!utils.isConnectingToInternet(mActivity)) {
                String strSelectQuery = "SELECT * FROM InvoicePaymentMaster";
                DataHolder mHolder = WBTea.mDBAdapter.read(strSelectQuery);
                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                    // A new list is built on each run, so rows from an earlier run are not added
                    // twice.
                    paymentReceiptEntry = new ArrayList<>();
                    for (int i = 0; i < mHolder.getmRow().size(); i++) {
                        ReceiptEntry mEntry = new ReceiptEntry();


                        // Each column is copied as trimmed text. A null or blank value becomes an
                        // empty string, -1 for the integer ids, or 0 for the amount, and the same
                        // pattern repeats for every field below.
                        if (mHolder.getmRow().get(i).get("EntryNo") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("EntryNo")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setEntryNo(String.valueOf(mHolder.getmRow().get(i).get("EntryNo")).trim());
                        } else {
                            mEntry.setEntryNo("");
                        }

                        if (mHolder.getmRow().get(i).get("EntryDate") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("EntryDate")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setEntryDate(String.valueOf(mHolder.getmRow().get(i).get("EntryDate")).trim());
                        } else {
                            mEntry.setEntryDate("");
                        }


                        // Choosing the receipt number: if IsSubmit is present and parses as true,
                        // ReceiptNo is used. If it is present but not "true", PaymentType "1"
                        // selects ProvisionalReceiptNo and any other or blank PaymentType selects
                        // ReceiptNo. If IsSubmit is null or blank, ProvisionalReceiptNo is used.
                        if (mHolder.getmRow().get(i).get("IsSubmit") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("IsSubmit")).trim().
                                        equalsIgnoreCase("")) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case, so "1", "yes" or "false" all count as not submitted here.
                            if (Boolean.parseBoolean(String.valueOf(mHolder.getmRow().get(i).get("IsSubmit")).trim())) {
                                if (mHolder.getmRow().get(i).get("ReceiptNo") != null &&
                                        !String.valueOf(mHolder.getmRow().get(i).get("ReceiptNo")).trim().
                                                equalsIgnoreCase("")) {
                                    mEntry.setReceiptNo(String.valueOf(mHolder.getmRow().get(i).get("ReceiptNo")).trim());
                                } else {
                                    mEntry.setReceiptNo("");
                                }
                            } else {
                                if (mHolder.getmRow().get(i).get("PaymentType") != null &&
                                        !String.valueOf(mHolder.getmRow().get(i).get("PaymentType")).trim().
                                                equalsIgnoreCase("")) {
                                    // For example, a row with IsSubmit "false" and PaymentType "1"
                                    // shows its ProvisionalReceiptNo, while the same row with
                                    // PaymentType "2" shows its ReceiptNo.
                                    if (String.valueOf(mHolder.getmRow().get(i).get("PaymentType")).trim().
                                            equalsIgnoreCase("1")) {
                                        if (mHolder.getmRow().get(i).get("ProvisionalReceiptNo") != null &&
                                                !String.valueOf(mHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim().
                                                        equalsIgnoreCase("")) {
                                            mEntry.setReceiptNo(String.valueOf(mHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim());
                                        } else {
                                            mEntry.setReceiptNo("");
                                        }
                                    } else {
                                        if (mHolder.getmRow().get(i).get("ReceiptNo") != null &&
                                                !String.valueOf(mHolder.getmRow().get(i).get("ReceiptNo")).trim().
                                                        equalsIgnoreCase("")) {
                                            mEntry.setReceiptNo(String.valueOf(mHolder.getmRow().get(i).get("ReceiptNo")).trim());
                                        } else {
                                            mEntry.setReceiptNo("");
                                        }
                                    }
                                } else {
                                    if (mHolder.getmRow().get(i).get("ReceiptNo") != null &&
                                            !String.valueOf(mHolder.getmRow().get(i).get("ReceiptNo")).trim().
                                                    equalsIgnoreCase("")) {
                                        mEntry.setReceiptNo(String.valueOf(mHolder.getmRow().get(i).get("ReceiptNo")).trim());
                                    } else {
                                        mEntry.setReceiptNo("");
                                    }
                                }

                            }
                        } else {
                            // A row with no IsSubmit value shows its provisional receipt number,
                            // or an empty one if that is missing too.
                            if (mHolder.getmRow().get(i).get("ProvisionalReceiptNo") != null &&
                                    !String.valueOf(mHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim().
                                            equalsIgnoreCase("")) {
                                mEntry.setReceiptNo(String.valueOf(mHolder.getmRow().get(i).get("ProvisionalReceiptNo")).trim());
                            } else {
                                mEntry.setReceiptNo("");
                            }
                        }


                        // Party and executive ids must be stored as whole-number text, because
                        // Integer.parseInt has no guard here; a blank or null value maps to -1.
                        if (mHolder.getmRow().get(i).get("VendorPartyId") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("VendorPartyId")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setVendor(Integer.parseInt(String.valueOf(mHolder.getmRow().get(i).get("VendorPartyId")).trim()));
                        } else {
                            mEntry.setVendor(-1);
                        }

                        if (mHolder.getmRow().get(i).get("VendorPartyName") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("VendorPartyName")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setVendorName(String.valueOf(mHolder.getmRow().get(i).get("VendorPartyName")).trim());
                        } else {
                            mEntry.setVendorName("");
                        }

                        if (mHolder.getmRow().get(i).get("CustomerPartyId") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("CustomerPartyId")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setCustomer(Integer.parseInt(String.valueOf(mHolder.getmRow().get(i).get("CustomerPartyId")).trim()));
                        } else {
                            mEntry.setCustomer(-1);
                        }

                        if (mHolder.getmRow().get(i).get("CustomerPartyName") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("CustomerPartyName")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setCustomerName(String.valueOf(mHolder.getmRow().get(i).get("CustomerPartyName")).trim());
                        } else {
                            mEntry.setCustomerName("");
                        }


                        if (mHolder.getmRow().get(i).get("SalesExecutiveID") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("SalesExecutiveID")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setSalesExecutive(Integer.parseInt(String.valueOf(mHolder.getmRow().get(i).get("SalesExecutiveID")).trim()));
                        } else {
                            mEntry.setSalesExecutive(-1);
                        }

                        if (mHolder.getmRow().get(i).get("SalesExecutiveName") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("SalesExecutiveName")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setSalesExecutiveName(String.valueOf(mHolder.getmRow().get(i).get("SalesExecutiveName")).trim());
                        } else {
                            mEntry.setSalesExecutiveName("");
                        }

                        // The payment mode id is kept as text, and the mode name is stored through
                        // setPaymentTypeName.
                        if (mHolder.getmRow().get(i).get("PaymentModeId") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("PaymentModeId")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setModeOfPayment(String.valueOf(mHolder.getmRow().get(i).get("PaymentModeId")).trim());
                        } else {
                            mEntry.setModeOfPayment("");
                        }

                        if (mHolder.getmRow().get(i).get("PaymentModeName") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("PaymentModeName")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setPaymentTypeName(String.valueOf(mHolder.getmRow().get(i).get("PaymentModeName")).trim());
                        } else {
                            mEntry.setPaymentTypeName("");
                        }

                        if (mHolder.getmRow().get(i).get("ChequeNo") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("ChequeNo")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setChequeNo(String.valueOf(mHolder.getmRow().get(i).get("ChequeNo")).trim());
                        } else {
                            mEntry.setChequeNo("");
                        }

                        if (mHolder.getmRow().get(i).get("ChequeDate") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("ChequeDate")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setChequeDate(String.valueOf(mHolder.getmRow().get(i).get("ChequeDate")).trim());
                        } else {
                            mEntry.setChequeDate("");
                        }

                        if (mHolder.getmRow().get(i).get("EPaymentDate") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("EPaymentDate")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setEPaymentDate(String.valueOf(mHolder.getmRow().get(i).get("EPaymentDate")).trim());
                        } else {
                            mEntry.setEPaymentDate("");
                        }

                        if (mHolder.getmRow().get(i).get("EPaymentReferenceNo") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setEPaymentRefrenceNo(String.valueOf(mHolder.getmRow().get(i).get("EPaymentReferenceNo")).trim());
                        } else {
                            mEntry.setEPaymentRefrenceNo("");
                        }

                        if (mHolder.getmRow().get(i).get("CustomerBankName") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("CustomerBankName")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setCustomerBankName(String.valueOf(mHolder.getmRow().get(i).get("CustomerBankName")).trim());
                        } else {
                            mEntry.setCustomerBankName("");
                        }

                        if (mHolder.getmRow().get(i).get("Remarks") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("Remarks")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setRemarks(String.valueOf(mHolder.getmRow().get(i).get("Remarks")).trim());
                        } else {
                            mEntry.setRemarks("");
                        }

                        // The amount must be numeric text for Double.parseDouble; a blank or null
                        // value becomes 0.
                        if (mHolder.getmRow().get(i).get("ReceivedAmount") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("ReceivedAmount")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setReceivedAmount(Double.parseDouble(String.valueOf(mHolder.getmRow().get(i).get("ReceivedAmount")).trim()));
                        } else {
                            mEntry.setReceivedAmount(0);
                        }


                        // Local rows are parsed with WBTea.sdf_date_time, the format this fragment
                        // writes into SyncMaster, not the format used for server dates. A row
                        // without a created date is stamped with the current time and sorts as
                        // newest; a parse failure is only printed and sets no sorting date.
                        if (mHolder.getmRow().get(i).get("CreatedDate") != null &&
                                !String.valueOf(mHolder.getmRow().get(i).get("CreatedDate")).trim().
                                        equalsIgnoreCase("")) {
                            mEntry.setCreatedDate(String.valueOf(mHolder.getmRow().get(i).get("CreatedDate")).trim());
                            try {
                                mEntry.setSortingDate(WBTea.sdf_date_time.parse(mEntry.getCreatedDate().trim()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mEntry.setCreatedDate("");
                            mEntry.setSortingDate(Calendar.getInstance().getTime());
                        }

                        paymentReceiptEntry.add(mEntry);
                    }
                }
            }
            // Returns true on every path, so onPostExecute always runs its body.
            return true;

        }

        @Override
        protected void onPostExecute(Boolean resultKey) {
            if (resultKey) {
                // Clears its own field so the fragment stops holding this finished task.
                mReceiptHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Checked again on the main thread. If the connection came back in the meantime,
                // the list built in the background is not shown.
                if (!utils.isConnectingToInternet(mActivity)) {
                    if (paymentReceiptEntry != null && paymentReceiptEntry.size() > 0) {
                        // Sorted newest first with the same comparator as the online paths, then
                        // shown through a new adapter with the search bar visible. No Paginate is
                        // bound here, because offline data is not paged.
                        Collections.sort(paymentReceiptEntry, new Comparator<ReceiptEntry>() {
                            @Override
                            public int compare(ReceiptEntry obj1, ReceiptEntry obj2) {
                                // Newest first
                                return obj1.getSortingDate() == null ? (obj2.getSortingDate() == null ? 0 : 1) : obj2.getSortingDate() == null ? -1 : obj2.getSortingDate().compareTo(obj1.getSortingDate());
                            }
                        });
                        tvNoDataFound.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.VISIBLE);
                        viewSearch.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.VISIBLE);
                        mPaymentReceiptEntryListAdapter = new PaymentReceiptEntryListAdapter(mActivity, paymentReceiptEntry);
                        listData.setAdapter(mPaymentReceiptEntryListAdapter);
                        mPaymentReceiptEntryListAdapter.notifyDataSetChanged();
                    } else {
                        // With no rows read, the empty state is shown and the search bar and list
                        // are hidden.
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                    }


                }
            }
        }
    }

    /**
     * Writes a list of receipts to the local database in the background behind a modal loader.
     * Afterwards, if the table holds at least one row, it starts ReceiptHolderProcessing to
     * re-read it.
     */
    private class ReceiptInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private List<ReceiptEntry> mReceiptEntries;
        /**
         * Created with the task object, which the response callbacks construct on the main thread.
         */
        private CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);

        /**
         * Keeps the entries to store until doInBackground writes them.
         */
        private ReceiptInsertProcessing(List<ReceiptEntry> mReceiptEntries) {
            this.mReceiptEntries = mReceiptEntries;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null) {
                // Shown only when not already visible.
                if (!mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.show(false);
                }
            }
            return;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The insert runs on the worker thread, so a large page does not block the list from
            // scrolling.
            utils.insertPaymentReceiptInDB(mReceiptEntries, false);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                mReceiptInsertProcessing = null;
                if (mCustomLoaderDialog != null) {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                }
                // LIMIT 1 is enough here, because only whether a row exists matters.
                String strSelectQuery = "SELECT EntryNo FROM InvoicePaymentMaster LIMIT 1";
                DataHolder mHolder = WBTea.mDBAdapter.read(strSelectQuery);
                if (mHolder != null && mHolder.getmRow() != null && mHolder.getmRow().size() > 0) {
                    // The follow-up read rebuilds the list only when offline, because that task
                    // checks the connection itself; online it only shows and hides its loader.
                    mReceiptHolderProcessing = new ReceiptHolderProcessing();
                    mReceiptHolderProcessing.execute();
                }
            }
        }
    }
}
