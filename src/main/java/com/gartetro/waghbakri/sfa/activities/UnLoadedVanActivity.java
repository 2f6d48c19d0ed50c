/*
 * Shows a list of van documents of one type. When online it fetches them page by page from the
 * server; when offline, or when opened to list documents still waiting to be posted, it reads them
 * from the local van-loading table. Each server page gets a sort date per row, is sorted newest
 * first and is shown in a RecyclerView driven by Paginate, and a background task writes it to the
 * local table and then reads that table back. The three API calls, the search box and the Paginate
 * callbacks all read and change the same list, page counters and loading flag, so a first-page or
 * refresh call must reset them before loadMorePage can append pages. Protected hooks supply the
 * title, document type, form class and row adapter, so a subclass can run the same flow for
 * another document type.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.paginate.Paginate;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.service.DocumentPostingService;
import com.gartetro.waghbakri.sfa.adapters.UnLoadedVanListAdapter;
import com.gartetro.waghbakri.sfa.pojo.VANLoading;
import com.gartetro.waghbakri.sfa.pojo.VanLoadUnLoadListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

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
 * The activity is its own swipe-refresh listener, Paginate callback and posting-service callback,
 * so each of these entry points reads and writes the same list and counters declared below.
 */
public class UnLoadedVanActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, Constants, CallBack, Paginate.Callbacks {

    // Define Activity Variables
    private UnLoadedVanActivity mActivity;

    // Toolbar Fields
    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * The title is set twice: findViews writes the normal title, and receiveIntent then writes it
     * again and may switch it to the pending title.
     */
    private TextView tvTitle;

    // View Fields
    private Utils utils;
    /**
     * Shown in place of the list whenever there are no rows or a request fails; each of those
     * paths also hides edtSearch, viewSearch and listData together.
     */
    private TextView tvNoDataFound;
    private EditText edtSearch;
    /**
     * Each time a first page, a refresh or a local read completes, the list gets a new adapter;
     * only loadMorePage keeps the current adapter and notifies it.
     */
    private RecyclerView listData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Hidden while the list scrolls down and shown again on scroll up; a tap opens the document
     * form for a new entry.
     */
    private FloatingActionButton fabAdd;
    /**
     * Held as the base adapter type so the hook can return any adapter, but the search box casts
     * it to Filterable, so whatever newVanListAdapter returns must implement that interface.
     */
    private RecyclerView.Adapter mUnLoadedVanListAdapter;

    // List Data
    private ArrayList<VANLoading> unLoadedVanList = null;

    // Define Activity Constants and Variables
    private int REQUEST_CODE_UNLOAD_VAN = 1;
    /**
     * The current Paginate binding on listData. It is unbound before each new binding, so only one
     * set of load-more triggers watches the list at a time.
     */
    private Paginate paginate;
    /**
     * Background read of the local table. It is kept so onStop and onDestroy can cancel it, and it
     * is set back to null when it finishes.
     */
    private VanLoadingHolderProcessing mVanLoadingHolderProcessing;
    /**
     * Background write of fetched rows to the local table. It is cancelled the same way, and on
     * completion it starts a local read.
     */
    private VanLoadingInsertProcessing mVanLoadingInsertProcessing;
    /**
     * A view that is always shown and hidden together with edtSearch.
     */
    private View viewSearch;

    /**
     * Read from the "pendingPost" extra in receiveIntent. When true, the screen reads the local
     * table first, lists only rows whose IsSubmit is 'false' and is refreshed by the posting
     * service through updateUI.
     */
    boolean pendingPost = false;

    /*
        check if module is opened while pending document posting.
    */

    private int data_size;
    /**
     * Page size. It is a double so that recordsTotal divided by it keeps its fraction for
     * Math.ceil, and it is cast to int when sent, as "10".
     */
    private double itemsPerPage = 10;
    /**
     * Set to ceil(recordsTotal / itemsPerPage) from the latest response; for example, 23 records
     * give ceil(2.3) = 3.
     */
    private double totalPages;
    /**
     * Number of the last page requested. It is 1 after a first-page or refresh call, and
     * loadMorePage raises it before its request and lowers it again if the request fails.
     */
    private double currentPageNo = 0;
    /**
     * Offset of the last page requested, kept equal to (currentPageNo - 1) * itemsPerPage; for
     * example, page 3 starts at offset 20.
     */
    private double start = 0;
    /**
     * Given to Paginate as its loading trigger threshold: how close to the end of the list
     * scrolling must get before the next page is requested.
     */
    private int threshold = 2;
    /**
     * True while the last page requested is not the last page the server reported. It only chooses
     * between setupPagination and setupWithoutPagination; Paginate itself asks hasLoadedAllItems.
     */
    private boolean hasNextPage = false;
    /**
     * Reported to Paginate through isLoading. It is set before each request and cleared in every
     * response and failure callback, so the same page is not requested twice at once.
     */
    private boolean loading = false;
    /**
     * Cleared while a search filter is typed, so hasLoadedAllItems reports the end and no page is
     * fetched; restored from hasNextPage when the search box is emptied.
     */
    private boolean isPaginationEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        // mActivity is the context for toasts, loader dialogs and connectivity checks, including
        // those made inside the inner tasks and the Retrofit callbacks.
        mActivity = this;
        utils = new Utils();
        // findViews must run before setLayoutManager, which uses listData, and before
        // receiveIntent, which writes to tvTitle.
        findViews();
        setLayoutManager();
        setSupportActionBar(toolbar);
        receiveIntent();

        // In normal mode an online device fetches the first server page and an offline one reads
        // the local table. In pending mode the local table is read first either way, and
        // getVanLoadingList falls back to the server only when the table has no row of this type.
        if (!pendingPost) {
            // CallApi / Offline Sync
            if (utils.isConnectingToInternet(mActivity)) {
                firstPageUnLoadedVanListAPICall();
            } else {
                getVanLoadingList(getString(getTypeId()));
            }
        } else {
            // Callback Interface
            if (DocumentPostingService.getServiceObject() != null) {
                // Registering lets the posting service call updateUI after it posts a document, so
                // the pending list is read again. If no service object exists, nothing is
                // registered and no such updates arrive.
                DocumentPostingService.getServiceObject().postOrder.registerCallback(this);
            }
            getVanLoadingList(getString(getTypeId()));
        }

        // The right-hand drawable also works as a clear button: it shows the search icon while the
        // box is empty and the delete icon once text is typed, and the touch listener below treats
        // it as a tap target.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on the adapter's own filter over the rows it already holds; no
                // server search is made. The adapter is null until the first list is shown, so
                // typing before then only changes the icon.
                if (mUnLoadedVanListAdapter != null) {
                    ((Filterable) mUnLoadedVanListAdapter).getFilter().filter(s.toString());
                }

                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Paginate binding is switched only when online; offline, onLoadMore already
                // shows a toast instead of fetching.
                if (utils.isConnectingToInternet(mActivity)) {
                    // While a filter is typed, no further pages are fetched: with
                    // isPaginationEnable false, hasLoadedAllItems returns true, so fetched pages
                    // are not mixed into filtered results.
                    if (s.toString().trim().length() > 0) {
                        isPaginationEnable = false;
                        hasNextPage = false;
                        if (paginate != null) {
                            paginate.unbind();
                        }
                        // The binding is rebuilt without a loading row, so no spinner is left at
                        // the end of the filtered list.
                        paginate = Paginate.with(listData, UnLoadedVanActivity.this)
                                .setLoadingTriggerThreshold(threshold)
                                .addLoadingListItem(false)
                                .build();
                    } else {
                        // Once the box is emptied, paging resumes where it stopped. For example,
                        // with 3 pages reported and 1 loaded, hasNextPage is true, and
                        // setupPagination rebuilds the adapter over the full, re-sorted list with
                        // the loading row back; if no list was ever loaded, nothing is rebuilt.
                        if (unLoadedVanList != null && unLoadedVanList.size() > 0) {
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

        // Clears the text when a finger lifts over the right-hand drawable. The tap area starts at
        // the view width minus the drawable width and the left compound padding, measured from the
        // view's own left edge, as getX is.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() -
                                edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }

                    }

                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still work; the cleared text then runs the watcher above, which restores the
                // full list.
                return false;
            }
        });

        listData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the direction of movement matters: a positive dy hides the add button, a
                // negative one shows it, and a dy of zero leaves it as it is.
                if (dy > 0) {
                    //Scroll Down
                    if (fabAdd.getVisibility() == View.VISIBLE) {
                        fabAdd.setVisibility(View.GONE);
                        fabAdd.hide();
                    }
                } else if (dy < 0) {
                    //Scroll UP
                    if (fabAdd.getVisibility() != View.VISIBLE) {
                        fabAdd.setVisibility(View.VISIBLE);
                        fabAdd.show();
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller receives RESULT_OK whenever the screen is left through the back
                // arrow.
                setResult(RESULT_OK);
                finish();
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new document needs both a valid financial year and a true result from
                // checkPendingDocument. The form's result comes back in onActivityResult under
                // REQUEST_CODE_UNLOAD_VAN.
                if (utils.validateFinancialYear()) {
                    if (checkPendingDocument()) {
                        Intent i = new Intent(mActivity, getVanFormClass());
                        startActivityForResult(i, REQUEST_CODE_UNLOAD_VAN);
                    } else {
                        Toast.showShortToast(mActivity, "Please upload pending invoice first.");
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });
    }

    /**
     * @Description: The list's title; LoadedVanActivity gives its own for this and each member below.
     */
    protected int getTitleId() {
        return R.string.lbl_un_loaded_van_list;
    }

    /**
     * @Description: The title when the screen lists the documents waiting to be posted.
     */
    protected int getPendingTitleId() {
        return R.string.lbl_pending_unloaded_van_list;
    }

    /**
     * @Description: The message shown when the list is empty.
     */
    protected int getNoDataMessageId() {
        return R.string.lbl_no_unloaded_van_found;
    }

    /**
     * @Description: The type of the documents listed: asked of the server, kept in and read from the
     * local tables.
     */
    protected int getTypeId() {
        return R.string.lbl_unload;
    }

    /**
     * @Description: The form that fabAdd opens.
     */
    protected Class<?> getVanFormClass() {
        return UnLoadVanActivity.class;
    }

    /**
     * @Description: True when a new document may be started, here when no invoice waits to be posted.
     */
    protected boolean checkPendingDocument() {
        return utils.checkPendingDocument();
    }

    /**
     * @Description: The adapter of the list rows, which open their document's detail.
     */
    protected RecyclerView.Adapter newVanListAdapter(AppCompatActivity activity, String from, ArrayList<VANLoading> vanList, boolean pendingPost) {
        // The search box casts this adapter to Filterable and removeAllChildViews casts it to
        // UnLoadedVanListAdapter, so an override must return a type both casts accept, or override
        // removeAllChildViews as well.
        return new UnLoadedVanListAdapter(activity, from, vanList, pendingPost);
    }

    /**
     * @Description: Clears the list's child views through the adapter's own removeAllChildViews.
     */
    protected void removeAllChildViews(RecyclerView.Adapter adapter, ViewGroup vg) {
        ((UnLoadedVanListAdapter) adapter).removeAllChildViews(vg);
    }

    /**
     * Looks up the views and applies fixed text. The no-data message comes from
     * getNoDataMessageId, so a subclass can change it without touching this method.
     */
    private void findViews() {
        // Refresh Layout
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // This activity handles the pull gesture itself through onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.greenDark));

        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(getTitleId()));

        fabAdd = findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.VISIBLE);

        // Widgets
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(getNoDataMessageId()));
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_doc_no));
        listData = findViewById(R.id.listData);
        viewSearch = findViewById(R.id.viewSearch);
    }

    /**
     * Without extras, or without the key, pendingPost is false and the normal title is used. When
     * the key is present its boolean value sets pendingPost, and the pending title is shown
     * whatever that value is.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("pendingPost")) {
                pendingPost = getIntent().getExtras().getBoolean("pendingPost");
                tvTitle.setText(getString(getPendingTitleId()));
            } else {
                pendingPost = false;
                tvTitle.setText(getString(getTitleId()));
            }
        } else {
            pendingPost = false;
            tvTitle.setText(getString(getTitleId()));
        }
    }

    /**
     * Paginate calls this near the end of the list. loading is set first so isLoading reports true
     * at once; offline it is cleared again after the toast, so a later scroll can try again.
     */
    @Override
    public void onLoadMore() {
        loading = true;
        if (utils.isConnectingToInternet(mActivity)) {
            loadMorePage();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            loading = false;
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * While paging is on, the end is reached once the last page requested is at least the reported
     * page count; for example, page 3 of 3 gives true. While a search filter is active it reports
     * that all items are loaded.
     */
    @Override
    public boolean hasLoadedAllItems() {
        if (isPaginationEnable) {
            return currentPageNo >= totalPages;
        } else {
            return true;
        }
    }

    /**
     * Called by the posting service after it posts a document. Its arguments are not used; the
     * whole list of this screen's type is read again from the local table.
     */
    @Override
    public void updateUI(String vanType, String updatedDocNo, String vanId) {
        try {
            // An exception from the reload, such as a database error, ends here with a short toast
            // instead of reaching the service that made the call.
            getVanLoadingList(getString(getTypeId()));
        } catch (Exception e) {
            Toast.showShortToast(mActivity, "Unable to update UI");
            e.printStackTrace();
        }
    }

    /**
     * Clearing the search box first removes any filter, which also runs afterTextChanged, before
     * the list is fetched again. Offline, the spinner is stopped at once and the local table is
     * read again.
     */
    @Override
    public void onRefresh() {
        edtSearch.setText("");
        edtSearch.clearFocus();
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshUnLoadedVanListAPICall();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            getVanLoadingList(getString(getTypeId()));
        }
    }

    /**
     * Cancelling an AsyncTask makes it end in onCancelled, which hides its loader dialog, instead
     * of onPostExecute, so no views are changed after the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVanLoadingInsertProcessing != null) {
            mVanLoadingInsertProcessing.cancel(true);
            mVanLoadingInsertProcessing = null;
        }

        if (mVanLoadingHolderProcessing != null) {
            mVanLoadingHolderProcessing.cancel(true);
            mVanLoadingHolderProcessing = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The posting service outlives this screen, so the callback registered in pending mode is
        // taken back here.
        if (pendingPost && DocumentPostingService.getServiceObject() != null) {
            DocumentPostingService.getServiceObject().postOrder.registerCallback(null);
        }
        // Repeats the cancellation from onStop. Each field is already null if onStop has run since
        // that task last started.
        if (mVanLoadingInsertProcessing != null) {
            mVanLoadingInsertProcessing.cancel(true);
            mVanLoadingInsertProcessing = null;
        }

        if (mVanLoadingHolderProcessing != null) {
            mVanLoadingHolderProcessing.cancel(true);
            mVanLoadingHolderProcessing = null;
        }
    }

    /**
     * Sets up a vertical linear list with default item animations and a divider between rows. It
     * is called once from onCreate, after findViews has found listData.
     */
    private void setLayoutManager() {
        // Set LayoutManager For Data List
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listData.getContext(),
                DividerItemDecoration.VERTICAL);
        listData.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Only a RESULT_OK from the document form reloads the list: from the first server page when
     * online and from the local table otherwise. A cancelled form leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_UNLOAD_VAN) {
                if (utils.isConnectingToInternet(mActivity)) {
                    firstPageUnLoadedVanListAPICall();
                } else {
                    getVanLoadingList(getString(getTypeId()));
                }
            }
        }
    }

    /**
     * Starts the list over from page 1 at offset 0 behind a loader dialog, then replaces the list,
     * adapter and Paginate binding with the response. The refresh call follows the same steps but
     * shows the swipe spinner instead.
     */
    private void firstPageUnLoadedVanListAPICall() {
        // Prepare Parameters
        start = 0;
        // currentPageNo ends at 1, the page about to be requested, and loading stays true until
        // the response or failure callback.
        currentPageNo = 0;
        loading = true;
        currentPageNo = currentPageNo + 1;


        // Prepare Loader
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The dialog stays up until onResponse or onFailure hides it.
        mCustomLoaderDialog.show(false);


        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();

        String sessionStaffId = "";
        String sessionStaffName = "";

        // Only the distributor executive role sends its own user id and trimmed full name; every
        // other role sends empty strings for both staff fields.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            sessionStaffId = String.valueOf(SessionManager.getUserId());
            sessionStaffName = SessionManager.getFullName().trim();
        }

        // Offset and page size are sent as whole-number strings, "0" and "10" for the first page,
        // and the document type comes from getTypeId.
        apiEndPoint.vanLoadUnloadList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, getString(getTypeId()),
                SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), sessionStaffId, sessionStaffName, String.valueOf((int) start),
                String.valueOf((int) itemsPerPage), getString(R.string.lbl_mobile)).enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                // The dialog is hidden before any branch runs, so every outcome closes it,
                // including a session expiry.
                loading = false;
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is the only branch that can show rows. -1 sends the user to
                            // login after clearing the session, and any other code clears the
                            // local rows of this type as an empty result does.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A success with no rows wipes this type's local rows through
                                // clearVanLoadingTrans, so an offline visit afterwards shows the
                                // empty state rather than older rows.
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {

                                    // Modify Date To Sorting Date - Start
                                    for (int i = 0; i < response.body().getVANLoadings().size(); i++) {
                                        if (response.body().getVANLoadings().get(i).getCreatedDate() == null
                                                || response.body().getVANLoadings().get(i).getCreatedDate().trim().equalsIgnoreCase("")) {
                                            response.body().getVANLoadings().get(i).setSortingDate(Calendar.getInstance().getTime());
                                        } else {
                                            try {
                                                response.body().getVANLoadings().get(i).setSortingDate(WBTea.sdf_created_date_time.parse(response.body().getVANLoadings().get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Modify Date To Sorting Date - End

                                    unLoadedVanList = new ArrayList<>();
                                    // A new list replaces any earlier pages, because this response
                                    // is page 1.
                                    unLoadedVanList.addAll(response.body().getVANLoadings());

                                    // For example, recordsTotal 23 gives totalPages = ceil(23 /
                                    // 10.0) = 3; with currentPageNo 1, hasNextPage is true, so the
                                    // binding with a loading row is used.
                                    data_size = response.body().getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);
                                    hasNextPage = currentPageNo != totalPages;

                                    // Data List | Update Adapter | Save In Database
                                    if (hasNextPage) {
                                        setupPagination();
                                    } else {
                                        setupWithoutPagination();
                                    }

                                    // Perform Data Insert Processing For Offline Sync
                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(unLoadedVanList);
                                    // The insert task gets the full first-page list. After writing
                                    // it starts a local read, which changes the screen only
                                    // offline or in pending mode.
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(getTypeId()));
                                } else {
                                    // Clear All Van Loading Trans Details
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(getTypeId()));

                                    // Error
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // On -1 the server's own message is shown before the session is
                                // cleared; unlike the other failure codes, this branch keeps the
                                // local rows.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Clear All Van Loading Trans Details
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(getTypeId()));

                                // Error
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            // Error
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            // A missing response code, message or body keeps the local rows and
                            // only switches to the empty state with a toast.
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        // Error
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // Error
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                // A failed call switches to the empty state and shows the throwable's message as
                // the toast text.
                loading = false;
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Error
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Fetches the next page without a dialog, since Paginate shows its own loading row, and adds
     * it to the shown list. For example, after page 1, currentPageNo becomes 2 and start becomes
     * 10, so the server is asked for offset 10 with page size 10.
     */
    private void loadMorePage() {
        loading = true;
        currentPageNo = currentPageNo + 1;
        start = start + itemsPerPage;

        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();

        String sessionStaffId = "";
        String sessionStaffName = "";

        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            sessionStaffId = String.valueOf(SessionManager.getUserId());
            sessionStaffName = SessionManager.getFullName().trim();
        }

        apiEndPoint.vanLoadUnloadList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, getString(getTypeId()),
                SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), sessionStaffId, sessionStaffName, String.valueOf((int) start),
                String.valueOf((int) itemsPerPage), getString(R.string.lbl_mobile)).enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                // Cleared at once, so Paginate can ask for the next page once this one has been
                // handled.
                loading = false;
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // An empty page, like any code other than 1 or -1, clears this
                                // type's local rows and switches to the empty state, replacing the
                                // rows already on screen.
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {

                                    // Modify Date To Sorting Date - Start
                                    for (int i = 0; i < response.body().getVANLoadings().size(); i++) {
                                        // Rows get their sort date as on the first page, over this
                                        // page's rows only.
                                        if (response.body().getVANLoadings().get(i).getCreatedDate() == null
                                                || response.body().getVANLoadings().get(i).getCreatedDate().trim().equalsIgnoreCase("")) {
                                            response.body().getVANLoadings().get(i).setSortingDate(Calendar.getInstance().getTime());
                                        } else {
                                            try {
                                                response.body().getVANLoadings().get(i).setSortingDate(WBTea.sdf_created_date_time.parse(response.body().getVANLoadings().get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Modify Date To Sorting Date - End

                                    if (unLoadedVanList != null && unLoadedVanList.size() > 0) {
                                        // New rows are appended after the rows already held,
                                        // without sorting again, and the adapter is then notified;
                                        // a new list is made only when the current one is null or
                                        // empty.
                                        unLoadedVanList.addAll(response.body().getVANLoadings());
                                    } else {
                                        unLoadedVanList = new ArrayList<>();
                                        unLoadedVanList.addAll(response.body().getVANLoadings());
                                    }

                                    // totalPages is recomputed from each response, so if
                                    // recordsTotal changes between pages, the end point that
                                    // hasLoadedAllItems checks moves with it.
                                    data_size = response.body().getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);
                                    hasNextPage = currentPageNo != totalPages;

                                    if (mUnLoadedVanListAdapter != null) {
                                        mUnLoadedVanListAdapter.notifyDataSetChanged();
                                    }

                                    // Perform Data Insert Processing For Offline Sync
                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(response.body().getVANLoadings());
                                    // Only this page's rows go to the insert task, so rows written
                                    // for earlier pages are not written again by this call.
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(getTypeId()));
                                } else {
                                    // Clear All Van Loading Trans Details
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(getTypeId()));

                                    // Error
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Clear All Van Loading Trans Details
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(getTypeId()));

                                // Error
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            // Error
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        // Error
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // Error
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                loading = false;
                // The counters step back so the same page is asked for again on the next scroll.
                currentPageNo = currentPageNo - 1;
                start = start - itemsPerPage;

                // Error
                if (unLoadedVanList == null || unLoadedVanList.isEmpty()) {
                    // The empty state appears only when nothing was loaded before; otherwise the
                    // earlier pages stay on screen with only the toast.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sends the same request and handles the response as firstPageUnLoadedVanListAPICall does,
     * with the swipe spinner as the progress sign. Both callbacks stop the spinner first, so it
     * does not stay on after any outcome.
     */
    private void pullRefreshUnLoadedVanListAPICall() {
        // Prepare Parameters
        start = 0;
        currentPageNo = 0;
        loading = true;
        currentPageNo = currentPageNo + 1;

        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();

        String sessionStaffId = "";
        String sessionStaffName = "";

        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            sessionStaffId = String.valueOf(SessionManager.getUserId());
            sessionStaffName = SessionManager.getFullName().trim();
        }

        apiEndPoint.vanLoadUnloadList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, getString(getTypeId()),
                SessionManager.getParentPartyID(), SessionManager.getParentPartyName().trim(), sessionStaffId, sessionStaffName, String.valueOf((int) start),
                String.valueOf((int) itemsPerPage), getString(R.string.lbl_mobile)).enqueue(new Callback<VanLoadUnLoadListPojo>() {
            @Override
            public void onResponse(Call<VanLoadUnLoadListPojo> call, Response<VanLoadUnLoadListPojo> response) {
                loading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getVANLoadings() != null && response.body().getVANLoadings().size() > 0) {

                                    // Modify Date To Sorting Date - Start
                                    for (int i = 0; i < response.body().getVANLoadings().size(); i++) {
                                        if (response.body().getVANLoadings().get(i).getCreatedDate() == null
                                                || response.body().getVANLoadings().get(i).getCreatedDate().trim().equalsIgnoreCase("")) {
                                            response.body().getVANLoadings().get(i).setSortingDate(Calendar.getInstance().getTime());
                                        } else {
                                            try {
                                                response.body().getVANLoadings().get(i).setSortingDate(WBTea.sdf_created_date_time.parse(response.body().getVANLoadings().get(i).getCreatedDate().trim()));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Modify Date To Sorting Date - End

                                    unLoadedVanList = new ArrayList<>();
                                    unLoadedVanList.addAll(response.body().getVANLoadings());

                                    // As on the first page: for example, 5 records give ceil(0.5)
                                    // = 1 page, hasNextPage is false for page 1, and the list is
                                    // bound without a loading row.
                                    data_size = response.body().getRecordsTotal();
                                    totalPages = Math.ceil(data_size / itemsPerPage);
                                    hasNextPage = currentPageNo != totalPages;

                                    // Data List | Update Adapter | Save In Database
                                    if (hasNextPage) {
                                        setupPagination();
                                    } else {
                                        setupWithoutPagination();
                                    }

                                    // Perform Data Insert Processing For Offline Sync
                                    mVanLoadingInsertProcessing = new VanLoadingInsertProcessing(unLoadedVanList);
                                    mVanLoadingInsertProcessing.execute(WBTea.res.getString(getTypeId()));
                                } else {
                                    // Clear All Van Loading Trans Details
                                    utils.clearVanLoadingTrans("true", WBTea.res.getString(getTypeId()));

                                    // Error
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                    edtSearch.setVisibility(View.GONE);
                                    viewSearch.setVisibility(View.GONE);
                                    listData.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Clear All Van Loading Trans Details
                                utils.clearVanLoadingTrans("true", WBTea.res.getString(getTypeId()));

                                // Error
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                edtSearch.setVisibility(View.GONE);
                                viewSearch.setVisibility(View.GONE);
                                listData.setVisibility(View.GONE);
                            }
                        } else {
                            // Error
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        // Error
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    // Error
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanLoadUnLoadListPojo> call, Throwable t) {
                loading = false;
                mSwipeRefreshLayout.setRefreshing(false);

                // Error
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Sorts the whole list, attaches a new adapter over it, makes the list views visible and binds
     * Paginate with a loading row, so scrolling near the end calls onLoadMore.
     */
    private void setupPagination() {
        // Sort In Descending Order By Sorting Date
        Collections.sort(unLoadedVanList, new Comparator<VANLoading>() {
            public int compare(VANLoading obj1, VANLoading obj2) {
                // Newer dates come first, equal dates compare as 0, and rows without a date go last.
                return obj1.getSortingDate() == null ? (obj2.getSortingDate() == null ? 0 : 1) : obj2.getSortingDate() == null ? -1 : obj2.getSortingDate().compareTo(obj1.getSortingDate());
            }
        });

        // The old binding is unbound before the new one is built, so listData is never watched by
        // two bindings at once.
        if (paginate != null) {
            paginate.unbind();
        }
        // loading is cleared so the new binding does not see a request in progress and can ask for
        // the next page.
        loading = false;
        mUnLoadedVanListAdapter = newVanListAdapter(UnLoadedVanActivity.this, WBTea.res.getString(getTypeId()), unLoadedVanList, pendingPost);
        loading = false;
        // The list's child views are cleared through the adapter hook before the adapter is
        // attached to listData.
        removeAllChildViews(mUnLoadedVanListAdapter, listData);
        mUnLoadedVanListAdapter = newVanListAdapter(UnLoadedVanActivity.this, WBTea.res.getString(getTypeId()), unLoadedVanList, pendingPost);
        listData.setAdapter(mUnLoadedVanListAdapter);
        tvNoDataFound.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        viewSearch.setVisibility(View.VISIBLE);
        listData.setVisibility(View.VISIBLE);

        // The loading row shows that more pages can come; Paginate checks isLoading and
        // hasLoadedAllItems before each onLoadMore.
        paginate = Paginate.with(listData, UnLoadedVanActivity.this)
                .setLoadingTriggerThreshold(threshold)
                .addLoadingListItem(true)
                .build();
    }

    /**
     * Used when the last page is already loaded, or when the search box is emptied with nothing
     * more to fetch. It shows the list as setupPagination does but binds Paginate without a
     * loading row.
     */
    private void setupWithoutPagination() {
        // Sort In Descending Order By Sorting Date
        Collections.sort(unLoadedVanList, new Comparator<VANLoading>() {
            public int compare(VANLoading obj1, VANLoading obj2) {
                // For example, rows dated 10:00, none and 12:00 end up ordered 12:00, 10:00, then
                // the row without a date.
                return obj1.getSortingDate() == null ? (obj2.getSortingDate() == null ? 0 : 1) : obj2.getSortingDate() == null ? -1 : obj2.getSortingDate().compareTo(obj1.getSortingDate());
            }
        });

        if (paginate != null) {
            paginate.unbind();
        }
        mUnLoadedVanListAdapter = newVanListAdapter(UnLoadedVanActivity.this, WBTea.res.getString(getTypeId()), unLoadedVanList, pendingPost);
        loading = false;
        removeAllChildViews(mUnLoadedVanListAdapter, listData);
        mUnLoadedVanListAdapter = newVanListAdapter(UnLoadedVanActivity.this, WBTea.res.getString(getTypeId()), unLoadedVanList, pendingPost);
        listData.setAdapter(mUnLoadedVanListAdapter);
        tvNoDataFound.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        viewSearch.setVisibility(View.VISIBLE);
        listData.setVisibility(View.VISIBLE);

        // A binding is still made, without a loading row. With currentPageNo at totalPages,
        // hasLoadedAllItems returns true, so no page is requested.
        paginate = Paginate.with(listData, UnLoadedVanActivity.this)
                .setLoadingTriggerThreshold(threshold)
                .addLoadingListItem(false)
                .build();
    }

    // region Get Van Load Details From Local Database | Or Throw To API
    private void getVanLoadingList(String vanType) {
        // Checks whether the local table holds at least one row of the given type. If it does, a
        // background task reads and shows them; if not, the first server page is fetched when
        // online, and a no-internet toast is shown when offline.
        String query = "SELECT VANLoadingId FROM VanLodaingMaster WHERE VANType ='" + vanType + "'  LIMIT 1";
        DataHolder dhVanLoading = WBTea.mDBAdapter.read(query);
        // Getting Data From Local DB List Adapter
        if (dhVanLoading != null && dhVanLoading.getmRow() != null && dhVanLoading.getmRow().size() > 0) {
            mVanLoadingHolderProcessing = new VanLoadingHolderProcessing();
            mVanLoadingHolderProcessing.execute(vanType);
        } else {
            // Getting Data From API List Adapter
            if (utils.isConnectingToInternet(mActivity)) {
                firstPageUnLoadedVanListAPICall();
            } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Writes one batch of server rows to the local table in the background behind a loader dialog.
     * Then, if the table holds any row at all, it starts a local read of the same type.
     */
    private class VanLoadingInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        private String vanType = "";
        private List<VANLoading> mVanLoadings;

        private VanLoadingInsertProcessing(List<VANLoading> mVanLoadings) {
            // The dialog is created with the task, and onPreExecute shows it only if it is not
            // already showing.
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mVanLoadings = mVanLoadings;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean doneFlag = true;
            // strings[0] is the document type, so execute must be given at least one argument.
            vanType = strings[0];

            // Save In Database
            if (vanType != null && !vanType.equalsIgnoreCase("")) {
                // Rows of the load label and of this screen's own type are written under their own
                // labels. Any other type, or an empty one, writes nothing, but the task still
                // returns true and the follow-up read still runs.
                if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_load))) {
                    if (mVanLoadings != null && mVanLoadings.size() > 0) {
                        utils.insertVanLoadings(mVanLoadings, WBTea.res.getString(R.string.lbl_load), false);
                    }
                } else if (vanType.equalsIgnoreCase(WBTea.res.getString(getTypeId()))) {
                    if (mVanLoadings != null && mVanLoadings.size() > 0) {
                        utils.insertVanLoadings(mVanLoadings, WBTea.res.getString(getTypeId()), false);
                    }
                }
            }
            return doneFlag;
        }

        @Override
        protected void onCancelled() {
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @Override
        protected void onPostExecute(Boolean doneFlag) {
            if (doneFlag) {
                // The field is cleared so onStop and onDestroy do not cancel a task that has
                // already finished.
                mVanLoadingInsertProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // This query has no type filter; it only checks that the table is not empty before
                // the read of vanType starts.
                String query = "SELECT VANLoadingId FROM VanLodaingMaster LIMIT 1";
                DataHolder dhVanLoading = WBTea.mDBAdapter.read(query);
                if (dhVanLoading != null && dhVanLoading.getmRow() != null && dhVanLoading.getmRow().size() > 0) {
                    mVanLoadingHolderProcessing = new VanLoadingHolderProcessing();
                    mVanLoadingHolderProcessing.execute(vanType);
                }
            }
        }
    }

    /**
     * Reads local rows of one type into unLoadedVanList in the background and shows them, sorted
     * newest first, in onPostExecute. Both the query and the display depend on pendingPost and on
     * connectivity, which are checked once in each phase.
     */
    private class VanLoadingHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        private String vanType = "";

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            // A new dialog is created for each run and hidden in onCancelled or onPostExecute.
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected void onCancelled() {
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }

        @SuppressWarnings("all")
        @Override
        protected Boolean doInBackground(String... strings) {
            // doneFlag starts false and becomes true only after the query has returned rows.
            boolean doneFlag = false;
            vanType = strings[0];

            // Get Data From Local Database
            DataHolder dhVanLoading = null;

            // The query stays empty when online outside pending mode; then nothing is read,
            // doneFlag stays false and onPostExecute leaves the screen as it is.
            String query = "";
            // Offline | Pending Posts
            if (pendingPost) {
                // Pending mode lists only rows not yet submitted, those with IsSubmit stored as
                // the text 'false'; offline mode lists every row of the type.
                query = "SELECT * FROM VanLodaingMaster WHERE VANType ='" + vanType + "' AND IsSubmit ='false'";
            } else if (!utils.isConnectingToInternet(mActivity)) {
                query = "SELECT * FROM VanLodaingMaster WHERE VANType ='" + vanType + "'";
            }

            if (!query.equalsIgnoreCase("")) {
                dhVanLoading = WBTea.mDBAdapter.read(query);
                if (dhVanLoading != null && dhVanLoading.getmRow() != null && dhVanLoading.getmRow().size() > 0) {
                    // The shared list is replaced only when the type is this screen's own; rows of
                    // any other type are built but not kept.
                    if (vanType.equalsIgnoreCase(WBTea.res.getString(getTypeId()))) {
                        unLoadedVanList = new ArrayList<>();
                    }

                    // Each column follows the same rule: a null or blank value becomes the field's
                    // empty default ("", 0, 0.0 or false), and anything else is converted to the
                    // field's type, with most columns trimmed first.
                    for (int i = 0; i < dhVanLoading.getmRow().size(); i++) {
                        VANLoading vanLoading = new VANLoading();

                        if (dhVanLoading.getmRow().get(i).get("VANLoadingId") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("VANLoadingId")).trim().equalsIgnoreCase("")) {
                            vanLoading.setVANLoadingId(String.valueOf(dhVanLoading.getmRow().get(i).get("VANLoadingId")).trim());
                        } else {
                            vanLoading.setVANLoadingId("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("VANLoadingNo") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("VANLoadingNo")).trim().equalsIgnoreCase("")) {
                            vanLoading.setNo(String.valueOf(dhVanLoading.getmRow().get(i).get("VANLoadingNo")).trim());
                        } else {
                            vanLoading.setNo("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("VANType") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("VANType")).trim().equalsIgnoreCase("")) {
                            vanLoading.setVANType(String.valueOf(dhVanLoading.getmRow().get(i).get("VANType")).trim());
                        } else {
                            vanLoading.setVANType("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("EntryDate") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("EntryDate")).trim().equalsIgnoreCase("")) {
                            // EntryDate is passed on as stored, without the String.valueOf and
                            // trim used for the other columns.
                            vanLoading.setEntryDate(dhVanLoading.getmRow().get(i).get("EntryDate"));
                        } else {
                            vanLoading.setEntryDate("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("DistributorID") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("DistributorID")).trim().equalsIgnoreCase("")) {
                            // The ID columns, and TransportModeId, are read as whole numbers with
                            // Integer.parseInt.
                            vanLoading.setDistributorId(Integer.parseInt(String.valueOf(dhVanLoading.getmRow().get(i).get("DistributorID")).trim()));
                        } else {
                            vanLoading.setDistributorId(0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("DistributorName") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("DistributorName")).trim().equalsIgnoreCase("")) {
                            vanLoading.setDistributorName(String.valueOf(dhVanLoading.getmRow().get(i).get("DistributorName")).trim());
                        } else {
                            vanLoading.setDistributorName("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("SalesExecutiveID") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                            vanLoading.setSalesExecutiveId(Integer.parseInt(String.valueOf(dhVanLoading.getmRow().get(i).get("SalesExecutiveID")).trim()));
                        } else {
                            vanLoading.setSalesExecutiveId(0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("SalesExecutiveName") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("SalesExecutiveName")).trim().equalsIgnoreCase("")) {
                            vanLoading.setSalesExecutiveName(String.valueOf(dhVanLoading.getmRow().get(i).get("SalesExecutiveName")).trim());
                        } else {
                            vanLoading.setSalesExecutiveName("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("BeatID") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("BeatID")).trim().equalsIgnoreCase("")) {
                            vanLoading.setBeatId(String.valueOf(dhVanLoading.getmRow().get(i).get("BeatID")).trim());
                        } else {
                            vanLoading.setBeatId("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("BeatCode") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("BeatCode")).trim().equalsIgnoreCase("")) {
                            vanLoading.setBeatCode(String.valueOf(dhVanLoading.getmRow().get(i).get("BeatCode")).trim());
                        } else {
                            vanLoading.setBeatCode("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("LocationID") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("LocationID")).trim().equalsIgnoreCase("")) {
                            vanLoading.setLocationId(Integer.parseInt(String.valueOf(dhVanLoading.getmRow().get(i).get("LocationID")).trim()));
                        } else {
                            vanLoading.setLocationId(0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("LocationName") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("LocationName")).trim().equalsIgnoreCase("")) {
                            vanLoading.setLocationName(String.valueOf(dhVanLoading.getmRow().get(i).get("LocationName")).trim());
                        } else {
                            vanLoading.setLocationName("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("Remarks") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("Remarks")).trim().equalsIgnoreCase("")) {
                            vanLoading.setRemarks(String.valueOf(dhVanLoading.getmRow().get(i).get("Remarks")).trim());
                        } else {
                            vanLoading.setRemarks("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("VehicleID") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("VehicleID")).trim().equalsIgnoreCase("")) {
                            vanLoading.setVehicleId(Integer.parseInt(String.valueOf(dhVanLoading.getmRow().get(i).get("VehicleID")).trim()));
                        } else {
                            vanLoading.setVehicleId(0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("VehicleName") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("VehicleName")).trim().equalsIgnoreCase("")) {
                            vanLoading.setVehicleName(String.valueOf(dhVanLoading.getmRow().get(i).get("VehicleName")).trim());
                        } else {
                            vanLoading.setVehicleName("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("IsActive") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("IsActive")).trim().equalsIgnoreCase("")) {
                            // Boolean.parseBoolean gives true only for the text "true" in any
                            // letter case, so any other stored text reads as inactive.
                            vanLoading.setIsActive(Boolean.parseBoolean(String.valueOf(dhVanLoading.getmRow().get(i).get("IsActive")).trim()));
                        } else {
                            vanLoading.setIsActive(false);
                        }

                        if (dhVanLoading.getmRow().get(i).get("TotalCashCollected") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("TotalCashCollected")).trim().equalsIgnoreCase("")) {
                            // Cash and coordinates are read as doubles, so a stored "250.5"
                            // becomes 250.5.
                            vanLoading.setTotalCashCollected(Double.parseDouble(String.valueOf(dhVanLoading.getmRow().get(i).get("TotalCashCollected")).trim()));
                        } else {
                            vanLoading.setTotalCashCollected(0.0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("TransportModeId") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("TransportModeId")).trim().equalsIgnoreCase("")) {
                            vanLoading.setTransportModeId(Integer.parseInt(String.valueOf(dhVanLoading.getmRow().get(i).get("TransportModeId")).trim()));
                        } else {
                            vanLoading.setTransportModeId(0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("TransportModeName") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("TransportModeName")).trim().equalsIgnoreCase("")) {
                            vanLoading.setTransportModeName(String.valueOf(dhVanLoading.getmRow().get(i).get("TransportModeName")).trim());
                        } else {
                            vanLoading.setTransportModeName("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("PackingSlipNo") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("PackingSlipNo")).trim().equalsIgnoreCase("")) {
                            vanLoading.setPackingSlipNo(String.valueOf(dhVanLoading.getmRow().get(i).get("PackingSlipNo")).trim());
                        } else {
                            vanLoading.setPackingSlipNo("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("PackingSlipDate") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("PackingSlipDate")).trim().equalsIgnoreCase("")) {
                            vanLoading.setPackingSlipDate(String.valueOf(dhVanLoading.getmRow().get(i).get("PackingSlipDate")).trim());
                        } else {
                            vanLoading.setPackingSlipDate("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("GeoLocationLat") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("GeoLocationLat")).trim().equalsIgnoreCase("")) {
                            vanLoading.setGeoLocationLat(Double.parseDouble(String.valueOf(dhVanLoading.getmRow().get(i).get("GeoLocationLat")).trim()));
                        } else {
                            vanLoading.setGeoLocationLat(0.0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("GeoLocationLng") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("GeoLocationLng")).trim().equalsIgnoreCase("")) {
                            vanLoading.setGeoLocationLng(Double.parseDouble(String.valueOf(dhVanLoading.getmRow().get(i).get("GeoLocationLng")).trim()));
                        } else {
                            vanLoading.setGeoLocationLng(0.0);
                        }

                        if (dhVanLoading.getmRow().get(i).get("GeoLocationDesc") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("GeoLocationDesc")).trim().equalsIgnoreCase("")) {
                            vanLoading.setGeoLocationDesc(String.valueOf(dhVanLoading.getmRow().get(i).get("GeoLocationDesc")).trim());
                        } else {
                            vanLoading.setGeoLocationDesc("");
                        }

                        if (dhVanLoading.getmRow().get(i).get("CreatedDate") != null
                                && !String.valueOf(dhVanLoading.getmRow().get(i).get("CreatedDate")).trim().equalsIgnoreCase("")) {
                            // Local CreatedDate text is parsed with sdf_date_time, not the
                            // sdf_created_date_time used for server rows. A blank date sorts as
                            // now, and text that fails to parse leaves the sorting date as
                            // VANLoading starts it.
                            vanLoading.setCreatedDate(String.valueOf(dhVanLoading.getmRow().get(i).get("CreatedDate")).trim());

                            try {
                                vanLoading.setSortingDate(WBTea.sdf_date_time.parse(vanLoading.getCreatedDate().trim()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            vanLoading.setCreatedDate("");
                            vanLoading.setSortingDate(Calendar.getInstance().getTime());
                        }

                        if (vanType.equalsIgnoreCase(WBTea.res.getString(getTypeId()))) {
                            unLoadedVanList.add(vanLoading);
                        }
                    }

                    // Set only when the query returned at least one row; an empty result leaves
                    // the screen unchanged, so no empty state is shown from here.
                    doneFlag = true;
                }
            }
            return doneFlag;
        }

        @Override
        protected void onPostExecute(Boolean doneFlag) {
            // Cleared first so the finished task is not cancelled later by onStop or onDestroy.
            mVanLoadingHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // The pending-or-offline test is repeated at display time; if it no longer holds, the
            // rows just read are not shown.
            if (pendingPost || !utils.isConnectingToInternet(mActivity)) {
                if (vanType.equalsIgnoreCase(WBTea.res.getString(getTypeId()))) {
                    if (doneFlag) {
                        if (unLoadedVanList != null && unLoadedVanList.size() > 0) {
                            // Sort In Descending Order By Sorting Date
                            Collections.sort(unLoadedVanList, new Comparator<VANLoading>() {
                                public int compare(VANLoading obj1, VANLoading obj2) {
                                    return obj1.getSortingDate() == null ? (obj2.getSortingDate() == null ? 0 : 1) : obj2.getSortingDate() == null ? -1 : obj2.getSortingDate().compareTo(obj1.getSortingDate());
                                }
                            });

                            tvNoDataFound.setVisibility(View.GONE);
                            edtSearch.setVisibility(View.VISIBLE);
                            viewSearch.setVisibility(View.VISIBLE);
                            listData.setVisibility(View.VISIBLE);

                            // A new adapter is created over the sorted list and attached. No
                            // Paginate binding is made here; offline, onLoadMore would only show a
                            // toast.
                            mUnLoadedVanListAdapter = newVanListAdapter(UnLoadedVanActivity.this, WBTea.res.getString(getTypeId()), unLoadedVanList, pendingPost);
                            listData.setAdapter(mUnLoadedVanListAdapter);
                            mUnLoadedVanListAdapter.notifyDataSetChanged();
                        } else {
                            // Error
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            edtSearch.setVisibility(View.GONE);
                            viewSearch.setVisibility(View.GONE);
                            listData.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
    // endregion
}
