/*
 * Shows one dashboard metric as a list of per-user or per-party entries with an optional grand
 * total. The rows come either from a serialized list in the launching intent or, when only a
 * non-blank flow extra is present, from one call to the SFA dashboard endpoint. receiveIntent
 * first stores the extras in fields that every later step reads. The rows are then copied into
 * filteredDashboardData, and rows that share a user id or party id are merged according to
 * filterBy before the chosen metric is summed into the total bar. The inner adapter shows only
 * entries whose metric is positive, and a tap opens either DashboardObjectListActivity or a new
 * instance of this screen one level down.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.DashboardData;
import com.gartetro.waghbakri.pojo.DashboardPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets up the screen: inflates the layout, finds the views, wires the search field,
 * the list touch handling and the back button, and reads the incoming intent.
 *
 * Screen that lists dashboard rows passed in through the intent, grouped per user or per party
 * depending on the role filter, with an optional grand total for one chosen metric.
 *
 * Loads the sales executive dashboard data, groups rows by party or user according
 * to the role and filter, and shows the total for the selected object or display name.
 *
 * Holds the dashboard detail list adapter, its row view holder and the name filter used to narrow the list.
 */
public class SalesExecutiveWiseDashBoardActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    /**
     * tvTotal sits inside layoutTotal and carries the formatted sum. tvNoDataFound is the message
     * that replaces relMain whenever no entries survive the grouping, the response is unusable, or
     * the request fails.
     */
    private TextView tvHeader, tvTotal, tvTitle, tvNoDataFound;
    private EditText edtSearch;
    private LinearLayout layoutTotal;
    private RecyclerView listData;
    private RelativeLayout relMain;
    /**
     * Holds the activity so that anonymous listeners and the Retrofit callback can pass it as a
     * Context, start activities from it and finish it without qualifying this.
     */
    private SalesExecutiveWiseDashBoardActivity mActivity;
    /**
     * Supplies the connectivity check made before the network call and the clearSession call made
     * when the server answers with response code -1.
     */
    private Utils utils;
    /**
     * Stays null until a non-empty data set has been shown. The search watcher checks it for null,
     * and the filter's publishResults refreshes the list through this field.
     */
    private DashboardDetailListAdapter mDashboardDetailListAdapter;

    /**
     * mDashboardData holds the rows as received. filteredDashboardData holds the grouped copies
     * that the adapter shows and the totals are summed from.
     *
     * Raw rows from the last response that carried any. The grouping passes copy from these rows
     * without changing them.
     */
    private ArrayList<DashboardData> mDashboardData = new ArrayList<>();
    /**
     * Grouped entries that the adapter shows and the total sums. The list is rebuilt on each
     * successful response.
     *
     * The filter always starts from this list, so every query is matched against the full set and
     * never narrows the previous result.
     */
    private ArrayList<DashboardData> filteredDashboardData = new ArrayList<>();
    /**
     * Holds the entries the adapter actually draws and the tap handler indexes by position. The
     * adapter constructor replaces it with the positive-metric entries, and every filter result
     * replaces it again. Its elements are the same objects as in filteredDashboardData and are not
     * copies.
     */
    private ArrayList<DashboardData> mAdapterList = new ArrayList<>();

    /**
     * These stay empty when their extras are absent. An empty filterBy takes the branch that never
     * merges rows, so every incoming row is listed as it is.
     *
     * objectName picks the summed field, displayName the stock total, and filterBy the grouping
     * key. With their empty defaults nothing is grouped and no total is shown.
     */
    private String objectName = "", displayName = "", filterBy = "", header = "";
    /**
     * A partyId of -1 means no party was given. The distributor filter then groups by user alone
     * instead of also restricting to one party.
     *
     * Sent as the user id of the dashboard request; it starts at 0.
     */
    private Integer userId = 0, partyId = -1;
    /**
     * Reused for whichever single metric is being totalled. It is reset before each total so
     * values from an earlier call do not carry over.
     *
     * Running sum shared by all totals. It is reset before each total is computed.
     */
    private Double total = 0.0;


    /**
     * Builds the screen in a fixed order. The window flags are set before setContentView, the
     * views are looked up before the toolbar and receiveIntent use them, and the listeners are
     * attached after receiveIntent may already have created the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen mode hides the status bar, so the toolbar found in findViews is the only bar
        // at the top of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        // Set before receiveIntent runs, because that method may start the network call, which
        // uses mActivity for the loader dialog, the connectivity check and the toast.
        mActivity = this;
        utils = new Utils();
        // findViews must come before setSupportActionBar, which needs the toolbar it looks up, and
        // before receiveIntent, which writes into tvTitle, tvHeader, tvTotal and the list.
        findViews();
        setSupportActionBar(toolbar);

        // Fills displayName, objectName, filterBy, header, userId and partyId, which the listeners
        // below read at event time. It may also build the adapter or enqueue the network request
        // before any listener is attached.
        receiveIntent();

        // The field starts with the search icon at its right end. The watcher swaps it for the
        // delete icon once text is present, and the touch listener treats a tap on that right-hand
        // icon as a request to clear the field.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter exists only after a non-empty data set was shown, so typing earlier
                // only swaps the icon. Each keystroke filters again from the whole of
                // filteredDashboardData, so deleting a character widens the list instead of
                // narrowing the previous result.
                if (mDashboardDetailListAdapter != null)
                    mDashboardDetailListAdapter.getFilter().filter(charSequence.toString());

                // Showing the delete icon from the first character and the search icon on empty
                // text keeps the right drawable slot always filled. The touch listener depends on
                // that slot, because it only clears the field when a right drawable is present.
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 selects the right drawable, because getCompoundDrawables returns its
                // four drawables in the order left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                // The field is cleared only when the finger lifts, so one tap clears it once
                // rather than on every move or down event.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // The tap counts as on the icon when its x position, measured from the
                        // field's left edge, is at least the field width minus the icon width
                        // minus the left compound padding. For example, with a 400 px wide field,
                        // a 48 px icon and 16 px of left padding, taps at x 336 or more clear the
                        // text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Setting empty text fires onTextChanged. That re-runs the filter with
                            // an empty query, which matches every entry, and puts the search icon
                            // back.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still work after a tap that clears or misses the icon.
                return false;
            }
        });

        // Row taps arrive through RecyclerTouchListener, and its position is used as an index into
        // mAdapterList, the list the adapter currently draws. After a search, a position therefore
        // refers to the filtered entry at that place.
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Nothing happens while mAdapterList is empty, for example when no entry had a
                // positive value for the chosen metric.
                if (mAdapterList != null && mAdapterList.size() > 0 && mAdapterList.get(position) != null) {
                    // The branches are tried in order, so a stock display name wins over filterBy.
                    // On a stock screen every tap opens DashboardObjectListActivity with request
                    // code 3, whatever role filter this screen was given.
                    if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                        Intent intent = new Intent(mActivity, DashboardObjectListActivity.class);
                        // Both stock branches send the stock key and their own stock label from
                        // resources rather than passing this screen's objectName and displayName
                        // on as they are.
                        intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_stock));
                        intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_stock_in_kg));
                        // The userId extra is added only when the tapped entry has a user id.
                        // Without it the next screen receives no userId extra at all.
                        if (mAdapterList.get(position).getUserId() != null)
                            intent.putExtra("userId", mAdapterList.get(position).getUserId());
                        startActivityForResult(intent, 3);
                    } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                        Intent intent = new Intent(mActivity, DashboardObjectListActivity.class);
                        intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_stock));
                        intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_stock_in_pkts));
                        if (mAdapterList.get(position).getUserId() != null)
                            intent.putExtra("userId", mAdapterList.get(position).getUserId());
                        startActivityForResult(intent, 3);
                    } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                        Intent intent = new Intent(mActivity, DashboardObjectListActivity.class);
                        intent.putExtra("ObjectName", objectName);
                        intent.putExtra("displayName", displayName);

                        // A blank or missing user name sends no header. Otherwise an existing
                        // header is prefixed, so a header A and a user B give "A : B", and with no
                        // header only B is sent.
                        if (mAdapterList.get(position).getUserName() != null && !mAdapterList.get(position).getUserName().trim().equalsIgnoreCase("")) {
                            if (header != null && !header.trim().equalsIgnoreCase(""))
                                intent.putExtra("header", header + " : " + mAdapterList.get(position).getUserName().trim());
                            else
                                intent.putExtra("header", mAdapterList.get(position).getUserName().trim());
                        }

                        // As in the stock branches, the user id is passed only when the tapped
                        // entry carries one.
                        if (mAdapterList.get(position).getUserId() != null)
                            intent.putExtra("userId", mAdapterList.get(position).getUserId());

                        startActivityForResult(intent, 1);
                    } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                        Intent intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ObjectName", objectName);
                        bundle.putString("displayName", displayName);
                        // The raw rows are passed rather than the grouped entries, so the child
                        // can regroup them by user. The merges here only ever changed copies, so
                        // these rows still hold their original values.
                        bundle.putSerializable("dataList", mDashboardData);
                        bundle.putString("filterBy", getString(R.string.lbl_distributor_role));

                        // The child screen's header becomes the tapped party's trimmed name. A
                        // blank or missing name leaves the child without a header.
                        if (mAdapterList.get(position).getPartyName() != null && !mAdapterList.get(position).getPartyName().trim().equalsIgnoreCase("")) {
                            bundle.putString("header", mAdapterList.get(position).getPartyName().trim());
                        }

                        // Without a party id the child gets no partyId extra and keeps -1. It then
                        // merges rows by user across all parties instead of keeping a single
                        // party.
                        if (mAdapterList.get(position).getPartyId() != null)
                            bundle.putInt("partyId", mAdapterList.get(position).getPartyId());

                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called without setResult, so a caller that started this screen for a
                // result receives RESULT_CANCELED.
                finish();
            }
        });

    }


    /**
     * Looks up every view this class touches. It must run after setContentView, because
     * findViewById searches only the layout that has already been inflated.
     */
    private void findViews() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off, so the list only ever holds what receiveIntent or its
        // single network call loaded.
        swipeRefreshLayout.setEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        layoutTotal = (LinearLayout) findViewById(R.id.layoutTotal);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // The search field and the viewSearch view are hidden here, and nothing else in this class
        // sets them visible again.
        edtSearch.setVisibility(View.GONE);
        findViewById(R.id.viewSearch).setVisibility(View.GONE);
        listData = (RecyclerView) findViewById(R.id.listData);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

    // Reads the intent extras, merges or copies the dashboard rows into the filtered list, and shows the totals.
    private void receiveIntent(){
        // Without any extras nothing below runs. The fields keep their defaults and neither the
        // list nor the no-data message changes visibility.
        if(getIntent() != null && getIntent().getExtras() != null){

            // A present but blank displayName still replaces the field, while tvTitle changes only
            // for a non-blank one. The stock checks later trim displayName and compare it
            // case-insensitively.
            if(getIntent().getExtras().containsKey("displayName")){
                displayName = getIntent().getExtras().getString("displayName");
                if(displayName != null && !displayName.trim().equalsIgnoreCase("")){
                    tvTitle.setText(displayName.trim());

                }
            }

            // objectName chooses which metric field the adapter shows, which one the constructor
            // tests for a positive value, and which one the total sums. It keeps its default when
            // the extra is absent.
            if(getIntent().getExtras().containsKey("ObjectName")){
                objectName = getIntent().getExtras().getString("ObjectName");
            }

            // filterBy is compared case-insensitively against the distributor and
            // company-executive role labels. Any other value makes the grouping below copy each
            // row into its own entry.
            if(getIntent().getExtras().containsKey("filterBy")){
                filterBy = getIntent().getExtras().getString("filterBy");
            }

            // An explicit userId extra wins, and otherwise the session's user id is used. userId
            // is read only when building the dashboard request, so it matters only on the flow
            // path.
            if(getIntent().getExtras().containsKey("userId")){
                userId = getIntent().getExtras().getInt("userId");
            }else{
                userId = SessionManager.getUserId();
            }


            // getInt is read only after containsKey, so a missing key leaves the -1 marker rather
            // than turning into 0. A real partyId limits the distributor grouping to rows of that
            // party.
            if(getIntent().getExtras().containsKey("partyId")){
                partyId = getIntent().getExtras().getInt("partyId");
            }



            if(getIntent().getExtras().containsKey("header")){
                header = getIntent().getExtras().getString("header");
                // A blank header leaves tvHeader hidden, but the header field still takes the
                // value, so the tap handler's own blank check decides what the next screen
                // receives.
                if(header != null && !header.equalsIgnoreCase("")){
                    tvHeader.setText(header.trim());
                    tvHeader.setVisibility(View.VISIBLE);
                }
            }



            // A dataList extra means the caller already holds the rows, and only without it does
            // the flow branch below fetch them from the server.
            if (getIntent().getExtras().containsKey("dataList"))
            {

                // The extra is cast back to the ArrayList it was put in as. A null or empty list
                // skips the grouping and shows the no-data message.
                mDashboardData = (ArrayList<DashboardData>) getIntent().getExtras().getSerializable("dataList");
                if(mDashboardData != null && mDashboardData.size() > 0){

                    // Clearing the list first makes the rows of this intent the only input to the
                    // grouping.
                    filteredDashboardData.clear();

                    // Each raw row is either merged into an existing entry or copied into a new
                    // one. For example, with the distributor filter and partyId 3, the rows (user
                    // 7, party 3, 2 calls), (user 7, party 3, 5 calls), (user 9, party 3, 1 call)
                    // and (user 7, party 4, 4 calls) give two entries: user 7 with 7 calls and
                    // user 9 with 1 call. The party 4 row is dropped.
                    for(int i = 0;i < mDashboardData.size();i++){

                        // Set when the row was merged into an existing filtered row
                        int flag = 0;

                        // The first row has nothing to merge with and takes the else branch. Later
                        // rows do the same while every earlier row has been dropped by the party
                        // check, because the list is then still empty.
                        if(filteredDashboardData.size() > 0){


                            if(filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                                // -1 is the marker for no party. The null check comes first
                                // because partyId is an Integer.
                                if(partyId != null && partyId != -1){
                                    for(int j = 0;j < filteredDashboardData.size();j++){

                                        // A row merges only when both it and the entry belong to
                                        // partyId and they share a user id. The loop does not stop
                                        // at a match, but entries here are unique per user id, so
                                        // at most one entry matches.
                                        if(filteredDashboardData.get(j).getUserId() != null &&
                                                mDashboardData.get(i).getUserId() != null &&
                                                mDashboardData.get(i).getPartyId() != null && mDashboardData.get(i).getPartyId().equals(partyId) &&
                                                filteredDashboardData.get(j).getPartyId() != null && filteredDashboardData.get(j).getPartyId().equals(partyId) && filteredDashboardData.get(j).getUserId().equals(mDashboardData.get(i).getUserId())){

                                            // Marks the row as merged, so the flag check below
                                            // does not also add it as a new entry.
                                            flag = 1;

                                            // Each metric is added only when both sides are
                                            // non-null, and otherwise the entry keeps its own
                                            // value. An entry with 120.5 kg plus a row with 30 kg
                                            // becomes 150.5 kg. An entry with no sales amount
                                            // stays null even when the row carries 500.
                                            if(filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null){
                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                            }

                                            if(filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null){
                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                            }

                                            if(filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null){
                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null){
                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null){
                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null){
                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                            }

                                            if(filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null){
                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                            }

                                            if(filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null){
                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                            }

                                            if(filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null){
                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null){
                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null){
                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                            }

                                            if(filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null){
                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                            }

                                            // Cheque amount is the last summed field. The stock
                                            // fields, names and role id are not merged, so a
                                            // merged entry keeps those values from the row that
                                            // created it.
                                            if(filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null){
                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                            }
                                        }
                                    }
                                }else{
                                    // With no party given, rows from any party merge by user id
                                    // alone. A user who appears under two parties becomes one
                                    // entry that adds up both parties' figures and shows the party
                                    // name of whichever row came first.
                                    for(int j = 0;j < filteredDashboardData.size();j++){

                                        // A row or an entry without a user id never matches, so
                                        // each such row ends up listed on its own.
                                        if(filteredDashboardData.get(j).getUserId() != null &&
                                                mDashboardData.get(i).getUserId() != null &&
                                                filteredDashboardData.get(j).getUserId().equals(mDashboardData.get(i).getUserId())){

                                            flag = 1;

                                            if(filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null){
                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                            }

                                            if(filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null){
                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                            }

                                            if(filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null){
                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                            }

                                            // The summed fields and the null rule are the same as
                                            // in the party-restricted branch above; only the match
                                            // condition differs.
                                            if(filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null){
                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null){
                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null){
                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                            }

                                            if(filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null){
                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                            }

                                            if(filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null){
                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                            }

                                            if(filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null){
                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null){
                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null){
                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                            }

                                            if(filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null){
                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null){
                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                            }
                                        }
                                    }
                                }

                            }else if(filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))){
                                // Company-executive lists hold one entry per party, so rows from
                                // different users of the same party collapse together. For
                                // example, party 3 rows with sales amounts of 200 and 300 give one
                                // party 3 entry with 500.
                                for(int j = 0;j < filteredDashboardData.size();j++){

                                    // Rows without a party id never merge and each become their
                                    // own entry, just as rows without a user id do under the
                                    // distributor filter.
                                    if(filteredDashboardData.get(j).getPartyId() != null &&
                                            mDashboardData.get(i).getPartyId() != null && filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())){

                                        flag = 1;

                                        if(filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null){
                                            filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                        }

                                        if(filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null){
                                            filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                        }

                                        if(filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null){
                                            filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                        }

                                        if(filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null){
                                            // The money fields add as Doubles with no rounding;
                                            // rounding happens only when the adapter or the total
                                            // formats them with two decimals.
                                            filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                        }

                                        if(filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null){
                                            filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                        }

                                        if(filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null){
                                            filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                        }

                                        if(filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null){
                                            filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                        }

                                        if(filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null){
                                            filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                        }

                                        if(filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null){
                                            filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                        }

                                        if(filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null){
                                            filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                        }

                                        if(filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null){
                                            filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                        }

                                        if(filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null){
                                            filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                        }

                                        if(filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null){
                                            filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                        }
                                    }
                                }
                            }else{
                                // Any filterBy other than the two role labels lands here. The flag
                                // stays 0, so the row is appended below as a new entry, and rows
                                // sharing a user or party stay separate.
                                flag = 0;
                            }


                            // A row that merged nowhere starts a new entry, subject to the same
                            // party restriction the merge used.
                            if(flag == 0){

                                if(filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                                    // With a party given, rows that have no party id or belong to
                                    // another party are skipped completely rather than listed
                                    // separately.
                                    if(partyId != null && partyId != -1){
                                        if(mDashboardData.get(i).getPartyId() != null){
                                            if(mDashboardData.get(i).getPartyId().equals(partyId)){
                                                // A new DashboardData is built field by field, so
                                                // later merges add into this copy while the raw row
                                                // keeps its values. That matters because the
                                                // company-executive tap passes mDashboardData on to
                                                // a child screen.
                                                DashboardData data = new DashboardData();
                                                data.setPartyId(mDashboardData.get(i).getPartyId());
                                                data.setPartyName(mDashboardData.get(i).getPartyName());
                                                data.setUserId(mDashboardData.get(i).getUserId());
                                                data.setUserName(mDashboardData.get(i).getUserName());
                                                data.setRoleId(mDashboardData.get(i).getRoleId());
                                                data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                                data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                                data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                                data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                                data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                                data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                                data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                                data.setCashSales(mDashboardData.get(i).getCashSales());
                                                data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                                data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                                data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                                data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                                data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                                // The stock values are copied here, but the merges
                                                // never add them, so this first row's stock figures
                                                // stand for the whole entry.
                                                data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                                data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(data);
                                            }
                                        }
                                    }else{
                                        // Under the distributor filter without a party, every
                                        // unmatched row is kept whatever its party, and it becomes
                                        // the entry that later rows with the same user id merge
                                        // into.
                                        DashboardData data = new DashboardData();
                                        data.setPartyId(mDashboardData.get(i).getPartyId());
                                        data.setPartyName(mDashboardData.get(i).getPartyName());
                                        data.setUserId(mDashboardData.get(i).getUserId());
                                        data.setUserName(mDashboardData.get(i).getUserName());
                                        data.setRoleId(mDashboardData.get(i).getRoleId());
                                        data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                        data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                        data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                        data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                        data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                        data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                        data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                        data.setCashSales(mDashboardData.get(i).getCashSales());
                                        data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                        data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                        data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                        data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                        data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                        data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                        data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                        filteredDashboardData.add(data);
                                    }


                                }else{
                                    // The company-executive filter and any other filterBy keep
                                    // every unmatched row. For company executives it becomes the
                                    // entry later rows of its party merge into.
                                    DashboardData data = new DashboardData();
                                    data.setPartyId(mDashboardData.get(i).getPartyId());
                                    data.setPartyName(mDashboardData.get(i).getPartyName());
                                    data.setUserId(mDashboardData.get(i).getUserId());
                                    data.setUserName(mDashboardData.get(i).getUserName());
                                    data.setRoleId(mDashboardData.get(i).getRoleId());
                                    data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                    data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                    data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                    data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                    data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                    data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                    data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                    data.setCashSales(mDashboardData.get(i).getCashSales());
                                    data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                    data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                    data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                    data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                    data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                    data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                    data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                    filteredDashboardData.add(data);
                                }
                            }

                        }else{
                            // This is the same placement rule for the empty list: the distributor
                            // filter with a party admits only rows of that party as the first
                            // entry.
                            if(filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                                if(partyId != null && partyId != -1){
                                    if(mDashboardData.get(i).getPartyId() != null){
                                        if(mDashboardData.get(i).getPartyId().equals(partyId)){
                                            DashboardData data = new DashboardData();
                                            data.setPartyId(mDashboardData.get(i).getPartyId());
                                            data.setPartyName(mDashboardData.get(i).getPartyName());
                                            data.setUserId(mDashboardData.get(i).getUserId());
                                            data.setUserName(mDashboardData.get(i).getUserName());
                                            data.setRoleId(mDashboardData.get(i).getRoleId());
                                            data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                            data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                            data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                            data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                            data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                            data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                            data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                            data.setCashSales(mDashboardData.get(i).getCashSales());
                                            data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                            data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                            data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                            data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                            data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                            data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                            data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                            filteredDashboardData.add(data);
                                        }
                                    }
                                }else{
                                    // Under the distributor filter without a party, the first row
                                    // is always admitted.
                                    DashboardData data = new DashboardData();
                                    data.setPartyId(mDashboardData.get(i).getPartyId());
                                    data.setPartyName(mDashboardData.get(i).getPartyName());
                                    data.setUserId(mDashboardData.get(i).getUserId());
                                    data.setUserName(mDashboardData.get(i).getUserName());
                                    data.setRoleId(mDashboardData.get(i).getRoleId());
                                    data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                    data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                    data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                    data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                    data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                    data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                    data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                    data.setCashSales(mDashboardData.get(i).getCashSales());
                                    data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                    data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                    data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                    data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                    data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                    data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                    data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                    filteredDashboardData.add(data);
                                }


                            }else{
                                // Other filters always admit the first row.
                                DashboardData data = new DashboardData();
                                data.setPartyId(mDashboardData.get(i).getPartyId());
                                data.setPartyName(mDashboardData.get(i).getPartyName());
                                data.setUserId(mDashboardData.get(i).getUserId());
                                data.setUserName(mDashboardData.get(i).getUserName());
                                data.setRoleId(mDashboardData.get(i).getRoleId());
                                data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                data.setCashSales(mDashboardData.get(i).getCashSales());
                                data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                filteredDashboardData.add(data);
                            }

                        }

                    }

                    // The list can still be empty here when the party check dropped every row, and
                    // in that case the no-data message is shown instead of the list.
                    if(filteredDashboardData != null && filteredDashboardData.size() > 0){

                        relMain.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        // A fresh layout manager and adapter are installed. The adapter
                        // constructor rebuilds mAdapterList from the entries, so the visible rows
                        // are chosen there and not here.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                        listData.setLayoutManager(mLayoutManager);
                        listData.setItemAnimator(new DefaultItemAnimator());
                        // Passing filteredDashboardData itself means the constructor's
                        // reassignment of that field leaves it pointing at the same list.
                        mDashboardDetailListAdapter = new DashboardDetailListAdapter(filteredDashboardData);
                        listData.setAdapter(mDashboardDetailListAdapter);

                        // The total bar is filled only when a metric is named. Otherwise
                        // layoutTotal keeps whatever visibility the layout gives it.
                        if(objectName != null && !objectName.trim().equalsIgnoreCase("")){


                            // total is reset once for the objectName checks below. Each check that
                            // matches adds its sum onto this running value and writes tvTotal.
                            total = 0.00;


                            // The whole counts are summed into the Double total and printed with
                            // String.valueOf, so entries with 3 and 11 calls show as 14.0.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getTotalCalls() != null){
                                        total = total + filteredDashboardData.get(i).getTotalCalls();
                                    }
                                }

                                tvTotal.setText(String.valueOf(total));
                            }

                            // Productive calls are summed and printed the same way, so 2 and 5
                            // show as 7.0.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getProductiveCalls() != null){
                                        total = total + filteredDashboardData.get(i).getProductiveCalls();
                                    }
                                }

                                tvTotal.setText(String.valueOf(total));
                            }

                            // Kilograms are printed with three decimals in the default locale:
                            // 10.25 and 2.1234 give 12.373.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesInKg() != null){
                                        total = total + filteredDashboardData.get(i).getSalesInKg();
                                    }
                                }

                                tvTotal.setText(String.format("%.3f", total));
                            }

                            // Money is printed with two decimals after the currency sign and a
                            // space, so 1200 and 34.5 show as ₹ 1234.50.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesAmount() != null){
                                        total = total + filteredDashboardData.get(i).getSalesAmount();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            // Ordered kilograms use the same three-decimal format as sales, so 0.5
                            // and 0.25 show as 0.750.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesOrderInKg() != null){
                                        total = total + filteredDashboardData.get(i).getSalesOrderInKg();
                                    }
                                }

                                tvTotal.setText(String.format("%.3f", total));
                            }

                            // Double.toString prints the same way String.valueOf does for the
                            // other counts, so 4 orders show as 4.0.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesOrderCount() != null){
                                        total = total + filteredDashboardData.get(i).getSalesOrderCount();
                                    }
                                }

                                tvTotal.setText(total.toString());
                            }

                            // Cash invoice counts are printed like the call counts, so 1 and 2
                            // invoices show as 3.0.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getCashInvoice() != null){
                                        total = total + filteredDashboardData.get(i).getCashInvoice();
                                    }
                                }

                                tvTotal.setText(String.valueOf(total));
                            }

                            // Cash sales use the two-decimal money format, so 99.999 rounds to ₹
                            // 100.00.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getCashSales() != null){
                                        total = total + filteredDashboardData.get(i).getCashSales();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            // Cheque amounts use the same money format as the other amounts.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getChequeAmount() != null){
                                        total = total + filteredDashboardData.get(i).getChequeAmount();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            // Cash collected uses the same money format as the other amounts.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getCashCollected() != null){
                                        total = total + filteredDashboardData.get(i).getCashCollected();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            // Debit amounts use the same money format as the other amounts.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getDebitAmount() != null){
                                        total = total + filteredDashboardData.get(i).getDebitAmount();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            // The stock totals are keyed on displayName rather than objectName,
                            // and each resets total itself. A stock label is therefore summed even
                            // when objectName is the stock key, which none of the checks above
                            // compare against.
                            if(displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))){

                                total = 0.00;

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getStockInKGS() != null){
                                        total = total + filteredDashboardData.get(i).getStockInKGS();
                                    }
                                }

                                // Stock in kilograms shows three decimals, like the sales weights.
                                tvTotal.setText(String.format("%.3f", total));
                                layoutTotal.setVisibility(View.VISIBLE);
                            }

                            // Packet stock is also printed with three decimals, so 40 packets show
                            // as 40.000.
                            if(displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))){

                                total = 0.00;

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getStockInPKTS() != null){
                                        total = total + filteredDashboardData.get(i).getStockInPKTS();
                                    }
                                }

                                tvTotal.setText(String.format("%.3f", total));
                                layoutTotal.setVisibility(View.VISIBLE);
                            }

                            // layoutTotal is shown for any non-blank objectName, including one
                            // that matched none of the checks. In that case tvTotal keeps the text
                            // the layout gave it.
                            layoutTotal.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Every row was dropped by the party check, so the no-data message
                        // replaces the list.
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                }else{
                    // The dataList extra was present but null or empty.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }

            }
            else {

                // The flow extra only has to be present and non-blank, and its value is not used
                // beyond that check.
                if (getIntent().getExtras().containsKey("flow") && getIntent().getExtras().getString("flow") != null) {

                    String flow = getIntent().getExtras().getString("flow");

                    if (!flow.equalsIgnoreCase("")) {

                        // When offline, a toast is shown and the method returns before the no-data
                        // view, so relMain and tvNoDataFound keep the visibility the layout gives
                        // them.
                        if (utils.isConnectingToInternet(mActivity))
                        {
                            // The request runs asynchronously, and the list, total and no-data
                            // message are set later in its callback.
                            sfaDashboardAPICall();
                        }
                        else
                        {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                        return;
                    }
                }
                // Reached when there is neither a dataList nor a usable flow extra.
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Fetches the dashboard rows for userId through Retrofit. The method returns once the call is
     * enqueued. onResponse or onFailure later hides the loader and fills the same views
     * receiveIntent fills for intent data, using the same grouping rules and total formats.
     */
    private void sfaDashboardAPICall() {
        // Declared final so the callbacks can reach it to hide it once the request ends.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The enterprise code and the platform label come from string resources, while the token
        // and the secret key come from the session. userId is the value receiveIntent resolved.
        RetrofitClient.getApiEndPoint().getSFADashboardData(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), userId, WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DashboardPojo>() {
            @Override
            public void onResponse(Call<DashboardPojo> call, Response<DashboardPojo> response) {
                // The loader is hidden before any branch runs, so it does not stay up on any
                // outcome, including the logout below.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A missing body, message or response code at any level ends in the no-data
                // message.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 is success. Code -1 clears the session and restarts at the
                            // login screen. Any other code shows the no-data message.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // An empty or missing row list skips the role pass but still
                                // reaches the filterBy pass below, which then sees the earlier
                                // mDashboardData. On this path that is the initial empty list, so
                                // the no-data message shows.
                                if (response.body().getDashboardData() != null && response.body().getDashboardData().size() > 0) {
                                    mDashboardData = new ArrayList<>();
                                    mDashboardData = response.body().getDashboardData();
                                    // This first pass groups by the logged-in role from the
                                    // session, not by filterBy.
                                    if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                                        filteredDashboardData = new ArrayList<>();
                                        for (int i = 0; i < mDashboardData.size(); i++) {
                                            if (filteredDashboardData.size() > 0) {
                                                boolean isUpdated = false;
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    // For the distributor role, a row merges only when
                                                    // its party is the session's parent party. Rows of
                                                    // any other party never set isUpdated, so each is
                                                    // appended as its own entry even when two share a
                                                    // party.
                                                    if (filteredDashboardData.get(j).getPartyId() != null && mDashboardData.get(i).getPartyId() != null && mDashboardData.get(i).getPartyId().equals(SessionManager.getParentPartyID())) {
                                                        if (filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())) {
                                                            // No break follows a match, but entries are unique
                                                            // per party whenever they were merged this way, so
                                                            // at most one entry is updated.
                                                            isUpdated = true;
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                                // A row that matched nothing becomes a new entry
                                                // built from its own fields.
                                                if (!isUpdated) {
                                                    // The local variable has the same name as the field,
                                                    // so inside this block mDashboardData means the new
                                                    // entry and the raw list is reached through
                                                    // SalesExecutiveWiseDashBoardActivity.this.
                                                    DashboardData mDashboardData = new DashboardData();
                                                    mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                    mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                    mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                    mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                    mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                    mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                    mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                    mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                    mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                    mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                    mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                    mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                    mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                    mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                    mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                    mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                    mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                    mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                    mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                    mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                    filteredDashboardData.add(mDashboardData);
                                                }
                                            } else {
                                                // The first row always opens the list, whatever its
                                                // party.
                                                DashboardData mDashboardData = new DashboardData();
                                                mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(mDashboardData);
                                            }
                                        }
                                    } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_company_executive_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_sales_manager_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_office_admin_sales_role)) || SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_reports_admin_role))) {
                                        // These four roles merge rows by party id alone. Any other
                                        // role skips this pass, leaving filteredDashboardData as
                                        // it was before the response.
                                        filteredDashboardData = new ArrayList<>();
                                        for (int i = 0; i < mDashboardData.size(); i++) {
                                            if (filteredDashboardData.size() > 0) {
                                                boolean isUpdated = false;
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    // Rows or entries without a party id never match and
                                                    // stay as separate entries.
                                                    if (filteredDashboardData.get(j).getPartyId() != null && mDashboardData.get(i).getPartyId() != null) {
                                                        if (filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())) {
                                                            isUpdated = true;
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                                // A row that matched no party becomes a new entry,
                                                // copied field by field so the raw rows stay
                                                // unchanged.
                                                if (!isUpdated) {
                                                    DashboardData mDashboardData = new DashboardData();
                                                    mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                    mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                    mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                    mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                    mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                    mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                    mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                    mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                    mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                    mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                    mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                    mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                    mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                    mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                    mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                    mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                    mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                    mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                    mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                    mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                    filteredDashboardData.add(mDashboardData);
                                                }
                                            } else {
                                                // The first row starts the list.
                                                DashboardData mDashboardData = new DashboardData();
                                                mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(mDashboardData);
                                            }
                                        }
                                    }
                                }
                                // This pass clears what the role pass built and regroups the same
                                // rows by filterBy, so the list and the total follow filterBy.
                                // Unlike receiveIntent, it applies no partyId restriction.
                                if (mDashboardData != null && mDashboardData.size() > 0) {
                                    filteredDashboardData.clear();
                                    for (int i = 0; i < mDashboardData.size(); i++) {
                                        if (filteredDashboardData.size() > 0) {
                                            boolean isUpdated = false;
                                            // The distributor filter merges by user id, as in
                                            // receiveIntent when no party is given.
                                            if (filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    if (filteredDashboardData.get(j).getUserId() != null && mDashboardData.get(i).getUserId() != null) {
                                                        if (filteredDashboardData.get(j).getUserId().equals(mDashboardData.get(i).getUserId())) {
                                                            isUpdated = true;
                                                            // The fields are summed only when both sides are
                                                            // non-null, with the stock fields left untouched,
                                                            // exactly as in receiveIntent.
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                                                // The company-executive filter merges by party id.
                                                for (int j = 0; j < filteredDashboardData.size(); j++) {
                                                    if (filteredDashboardData.get(j).getPartyId() != null && mDashboardData.get(i).getPartyId() != null) {
                                                        if (filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())) {
                                                            isUpdated = true;
                                                            if (filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null) {
                                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null) {
                                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null) {
                                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                                            }
                                                            if (filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null) {
                                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null) {
                                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null) {
                                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                                            }
                                                            if (filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null) {
                                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null) {
                                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null) {
                                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null) {
                                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                                            }
                                                            if (filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null) {
                                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Unmatched rows are appended. Under any other
                                            // filterBy, isUpdated stays false, so every row
                                            // becomes its own entry.
                                            if (!isUpdated) {
                                                DashboardData mDashboardData = new DashboardData();
                                                mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                                mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                                mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                                mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                                mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                                mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                                mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                                mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                                mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                                mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                                mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                                mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                                mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                                mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                                mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                                mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                                mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                                mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                                mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                                mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(mDashboardData);
                                            }
                                        } else {
                                            // The first row starts the list, whatever filterBy is.
                                            DashboardData mDashboardData = new DashboardData();
                                            mDashboardData.setPartyId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyId());
                                            mDashboardData.setPartyName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getPartyName());
                                            mDashboardData.setUserId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserId());
                                            mDashboardData.setUserName(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getUserName());
                                            mDashboardData.setRoleId(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getRoleId());
                                            mDashboardData.setTotalCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getTotalCalls());
                                            mDashboardData.setProductiveCalls(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getProductiveCalls());
                                            mDashboardData.setSalesInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesInKg());
                                            mDashboardData.setSalesAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesAmount());
                                            mDashboardData.setSalesOrderInKg(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderInKg());
                                            mDashboardData.setSalesOrderCount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getSalesOrderCount());
                                            mDashboardData.setCashCollected(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashCollected());
                                            mDashboardData.setCashSales(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashSales());
                                            mDashboardData.setCashInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getCashInvoice());
                                            mDashboardData.setDebitInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitInvoice());
                                            mDashboardData.setDebitAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getDebitAmount());
                                            mDashboardData.setChequeInvoice(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeInvoice());
                                            mDashboardData.setChequeAmount(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getChequeAmount());
                                            mDashboardData.setStockInKGS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInKGS());
                                            mDashboardData.setStockInPKTS(SalesExecutiveWiseDashBoardActivity.this.mDashboardData.get(i).getStockInPKTS());
                                            filteredDashboardData.add(mDashboardData);
                                        }
                                    }
                                    // The entries are installed exactly as in receiveIntent, with
                                    // a fresh layout manager and adapter.
                                    if (filteredDashboardData.size() > 0) {
                                        relMain.setVisibility(View.VISIBLE);
                                        tvNoDataFound.setVisibility(View.GONE);
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                                        listData.setLayoutManager(mLayoutManager);
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        // The constructor chooses the visible entries, those with
                                        // a positive value for the chosen metric.
                                        mDashboardDetailListAdapter = new DashboardDetailListAdapter(filteredDashboardData);
                                        listData.setAdapter(mDashboardDetailListAdapter);
                                        if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                                            // The totals repeat receiveIntent's sums and formats,
                                            // with Double.valueOf boxing each count before it is
                                            // added.
                                            total = 0.0;
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getTotalCalls() != null) {
                                                        // For example, counts of 3 and 11 give 14.0.
                                                        total += Double.valueOf(filteredDashboardData.get(i).getTotalCalls());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getProductiveCalls() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getProductiveCalls());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesInKg() != null) {
                                                        total += filteredDashboardData.get(i).getSalesInKg();
                                                    }
                                                }
                                                // Three decimals: 10.25 and 2.1234 give 12.373.
                                                tvTotal.setText(String.format("%.3f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesAmount() != null) {
                                                        total += filteredDashboardData.get(i).getSalesAmount();
                                                    }
                                                }
                                                // Two decimals after the currency sign, so 1200 and
                                                // 34.5 give ₹ 1234.50.
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesOrderInKg() != null) {
                                                        total += filteredDashboardData.get(i).getSalesOrderInKg();
                                                    }
                                                }
                                                tvTotal.setText(String.format("%.3f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getSalesOrderCount() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getSalesOrderCount());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getCashInvoice() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getCashInvoice());
                                                    }
                                                }
                                                tvTotal.setText(String.valueOf(total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getCashSales() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getCashSales());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getChequeAmount() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getChequeAmount());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getCashCollected() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getCashCollected());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getDebitAmount() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getDebitAmount());
                                                    }
                                                }
                                                tvTotal.setText("\u20B9 " + String.format("%.2f", total));
                                            }
                                            // The stock labels reset total and sum the stock
                                            // fields, keyed on displayName as in receiveIntent.
                                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                                                total = 0.0;
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getStockInKGS() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getStockInKGS());
                                                    }
                                                }
                                                tvTotal.setText(String.format("%.3f", total));
                                                layoutTotal.setVisibility(View.VISIBLE);
                                            }
                                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                                                total = 0.0;
                                                for (int i = 0; i < filteredDashboardData.size(); i++) {
                                                    if (filteredDashboardData.get(i).getStockInPKTS() != null) {
                                                        total += Double.valueOf(filteredDashboardData.get(i).getStockInPKTS());
                                                    }
                                                }
                                                tvTotal.setText(String.format("%.3f", total));
                                                layoutTotal.setVisibility(View.VISIBLE);
                                            }
                                            // Shown for any non-blank objectName, as in
                                            // receiveIntent.
                                            layoutTotal.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Every row was lost before display, so the no-data
                                        // message shows.
                                        relMain.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // No rows arrived with this response and none were left from
                                    // earlier.
                                    relMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // The server's own message is shown before the session is cleared
                                // and the login screen opens.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the task, so Back from
                                // the login screen cannot return to this or any earlier dashboard
                                // screen.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(mIntent);
                                // Finishing here as well ends this activity at once instead of
                                // waiting for the cleared task to remove it.
                                mActivity.finish();
                            } else {
                                // Any response code other than 1 or -1.
                                relMain.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The message had no response code.
                            relMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The body had no message.
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // There was no body, as with an error status whose body Retrofit does not
                    // parse into DashboardPojo.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            // Retrofit calls this for network errors and for failures while building the request
            // or converting the response. The loader is hidden and the no-data message shown, with
            // no toast.
            @Override
            public void onFailure(Call<DashboardPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The adapter is an inner class that reads and writes the activity's fields directly. Its
     * constructor sets filteredDashboardData and mAdapterList, binding consults objectName,
     * displayName and filterBy, and its filter replaces mAdapterList. Because the tap handler also
     * indexes mAdapterList, the entries drawn and the entries tapped stay in step.
     */
    public class DashboardDetailListAdapter extends RecyclerView.Adapter<DashboardDetailListAdapter.MyViewHolder> implements Filterable {

            /**
             * Holds the four text views of one dashboard_list_item row. The amount, address and
             * type start hidden, and only the amount is shown again by onBindViewHolder.
             */
            class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                TextView tvName,tvAmount,tvAddress,tvType;
                MyViewHolder(View view) {
                    super(view);
                    view.setOnClickListener(this);
                    tvName = (TextView)view.findViewById(R.id.tvName);
                    tvAmount = (TextView)view.findViewById(R.id.tvAmount);
                    tvAddress = (TextView)view.findViewById(R.id.tvAddress);
                    tvType = (TextView)view.findViewById(R.id.tvType);
                    // Hiding these once at creation means a row shows only its name until
                    // onBindViewHolder decides on the amount.
                    tvAmount.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    tvType.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View view) {
                    // The tap is forwarded only when clicklistener is non-null. Its position can
                    // be RecyclerView.NO_POSITION while the adapter data is changing.
                    if (clicklistener != null) clicklistener.onClick(view, getAdapterPosition());

                }
            }

            /**
             * One filter instance per adapter, which getFilter returns to the search watcher.
             */
            private RetailerFilter mFilter = new RetailerFilter();
            private ClickListener clicklistener = null;

            // Keeps only the rows whose value for the selected dashboard object is positive.
            DashboardDetailListAdapter(ArrayList<DashboardData> dashboardDataArrayList) {
                    // Points the activity's filteredDashboardData at the list passed in, so the
                    // filter and the totals work on that same list.
                    filteredDashboardData = dashboardDataArrayList;
                    // A new list is started for each adapter. It shares its entry objects with
                    // filteredDashboardData rather than copying them.
                    mAdapterList = new ArrayList<>();
                // For example, with the sales amount key, entries with 500, 0 and null give an
                // mAdapterList holding only the 500 entry. The total computed by the caller still
                // sums every entry, giving 500.
                for (int i = 0; i < filteredDashboardData.size(); i++) {
                    // With a blank objectName nothing is added, so the list shows no rows even
                    // though relMain is visible.
                    if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                        if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                            // A count of 0 or less, or a missing value, keeps the entry out of the
                            // visible list; the same test follows for each metric below.
                            if (filteredDashboardData.get(i).getTotalCalls() != null && filteredDashboardData.get(i).getTotalCalls() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                            if (filteredDashboardData.get(i).getProductiveCalls() != null && filteredDashboardData.get(i).getProductiveCalls() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                            if (filteredDashboardData.get(i).getSalesInKg() != null && filteredDashboardData.get(i).getSalesInKg() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                            if (filteredDashboardData.get(i).getSalesAmount() != null && filteredDashboardData.get(i).getSalesAmount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                            if (filteredDashboardData.get(i).getSalesOrderInKg() != null && filteredDashboardData.get(i).getSalesOrderInKg() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                            if (filteredDashboardData.get(i).getSalesOrderCount() != null && filteredDashboardData.get(i).getSalesOrderCount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))) {
                            if (filteredDashboardData.get(i).getCashInvoice() != null && filteredDashboardData.get(i).getCashInvoice() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                            if (filteredDashboardData.get(i).getCashSales() != null && filteredDashboardData.get(i).getCashSales() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                            if (filteredDashboardData.get(i).getDebitAmount() != null && filteredDashboardData.get(i).getDebitAmount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                            if (filteredDashboardData.get(i).getChequeAmount() != null && filteredDashboardData.get(i).getChequeAmount() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                            if (filteredDashboardData.get(i).getCashCollected() != null && filteredDashboardData.get(i).getCashCollected() > 0)
                                    mAdapterList.add(filteredDashboardData.get(i));
                        }else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_stock))) {
                            // For the stock key the label decides: only the kilogram or packet
                            // stock label selects a stock field, and any other label adds nothing.
                            if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))
                                    && filteredDashboardData.get(i).getStockInKGS() != null && filteredDashboardData.get(i).getStockInKGS() > 0) {
                                        mAdapterList.add(filteredDashboardData.get(i));
                            } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))
                                    && filteredDashboardData.get(i).getStockInPKTS() != null && filteredDashboardData.get(i).getStockInPKTS() > 0) {
                                        mAdapterList.add(filteredDashboardData.get(i));
                            }
                        }
                    }
                }
            }

            /**
             * Inflates one row with attachToRoot false, because RecyclerView attaches the view
             * itself.
             */
            @Override
            public DashboardDetailListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_item, parent, false);
                return new MyViewHolder(v);
            }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Reads from mAdapterList rather than filteredDashboardData, so positions match the
            // count getItemCount reports.
            final DashboardData dashboardDetail = mAdapterList.get(position);

            // The name shown follows filterBy: user names for the distributor role and party names
            // for the company-executive role. For other filterBy values, tvName is not set here.
            if (filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                if (dashboardDetail.getUserName() != null && !dashboardDetail.getUserName().trim().equalsIgnoreCase("")){
                    holder.tvName.setText(dashboardDetail.getUserName().trim());
                }
            } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                if (dashboardDetail.getPartyName() != null && !dashboardDetail.getPartyName().trim().equalsIgnoreCase("")){
                    holder.tvName.setText(dashboardDetail.getPartyName().trim());
                }
            }

            // The amount starts hidden on each bind, so with a blank or unmatched objectName no
            // amount shows.
            holder.tvAmount.setVisibility(View.GONE);
            if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
                // The zero branch is reached only by entries the constructor would have dropped,
                // that is entries brought back by a search with a value of 0 or less. Negative
                // values also show as 0.
                if (objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))) {
                    if (dashboardDetail.getTotalCalls() != null) {
                        if (dashboardDetail.getTotalCalls() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(String.valueOf(dashboardDetail.getTotalCalls()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        // A missing count hides the amount instead of printing a number.
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))) {
                    if (dashboardDetail.getProductiveCalls() != null) {
                        if (dashboardDetail.getProductiveCalls() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(String.valueOf(dashboardDetail.getProductiveCalls()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))) {
                    // Three decimals, so 3.5 shows as 3.500.
                    if (dashboardDetail.getSalesInKg() != null) {
                        if (dashboardDetail.getSalesInKg() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            String str = String.format("%.3f", dashboardDetail.getSalesInKg());
                            holder.tvAmount.setText(str);
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0.000");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))) {
                    // Two decimals with the currency sign, so 250 shows as ₹ 250.00.
                    if (dashboardDetail.getSalesAmount() != null) {
                        if (dashboardDetail.getSalesAmount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getSalesAmount()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))) {
                    // Ordered kilograms use the same three-decimal format, so 0.25 shows as 0.250.
                    if (dashboardDetail.getSalesOrderInKg() != null) {
                        if (dashboardDetail.getSalesOrderInKg() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            String str = String.format("%.3f", dashboardDetail.getSalesOrderInKg());
                            holder.tvAmount.setText(str);
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0.000");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))) {
                    // toString on the count, so 4 shows as 4 when the getter returns an integer
                    // type.
                    if (dashboardDetail.getSalesOrderCount() != null) {
                        if (dashboardDetail.getSalesOrderCount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(dashboardDetail.getSalesOrderCount().toString());
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))) {
                    // Cash invoice counts are printed as they are, and non-positive counts show as
                    // 0.
                    if (dashboardDetail.getCashInvoice() != null) {
                        if (dashboardDetail.getCashInvoice() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText(String.valueOf(dashboardDetail.getCashInvoice()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("0");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))) {
                    // Cash sales in the money format, so 12.5 shows as ₹ 12.50.
                    if (dashboardDetail.getCashSales() != null) {
                        if (dashboardDetail.getCashSales() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getCashSales()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))) {
                    // Debit amounts in the money format.
                    if (dashboardDetail.getDebitAmount() != null) {
                        if (dashboardDetail.getDebitAmount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getDebitAmount()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))) {
                    // Cheque amounts in the money format.
                    if (dashboardDetail.getChequeAmount() != null) {
                        if (dashboardDetail.getChequeAmount() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getChequeAmount()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))) {
                    // Cash collected in the money format.
                    if (dashboardDetail.getCashCollected() != null) {
                        if (dashboardDetail.getCashCollected() > 0) {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + String.format("%.2f", dashboardDetail.getCashCollected()));
                        } else {
                            holder.tvAmount.setVisibility(View.VISIBLE);
                            holder.tvAmount.setText("\u20B9 " + "0.00");
                        }
                    } else {
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                } else if (objectName.trim().equalsIgnoreCase(getString(R.string.key_stock))) {
                    // Stock entries always show the party name, overriding the name chosen from
                    // filterBy when one exists.
                    if (dashboardDetail.getPartyName() != null && !dashboardDetail.getPartyName().trim().equalsIgnoreCase("")) {
                        holder.tvName.setText(dashboardDetail.getPartyName().trim());
                    }
                    // Address and type are hidden again and the amount is reset before the stock
                    // label decides which stock field to show.
                    holder.tvAddress.setVisibility(View.GONE);
                    holder.tvType.setVisibility(View.GONE);
                    holder.tvAmount.setVisibility(View.GONE);

                    // Kilogram stock shows three decimals, so 12 shows as 12.000.
                    if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                        if (dashboardDetail.getStockInKGS() != null) {
                            if (dashboardDetail.getStockInKGS() > 0) {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                String str = String.format("%.3f", dashboardDetail.getStockInKGS());
                                holder.tvAmount.setText(str);
                            } else {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                holder.tvAmount.setText("0.000");
                            }
                        } else {
                            holder.tvAmount.setVisibility(View.GONE);
                        }
                    } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                        // Packet stock also shows three decimals, so 40 shows as 40.000.
                        if (dashboardDetail.getStockInPKTS() != null) {
                            if (dashboardDetail.getStockInPKTS() > 0) {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                String str = String.format("%.3f", dashboardDetail.getStockInPKTS());
                                holder.tvAmount.setText(str);
                            } else {
                                holder.tvAmount.setVisibility(View.VISIBLE);
                                holder.tvAmount.setText("0.000");
                            }
                        } else {
                            holder.tvAmount.setVisibility(View.GONE);
                        }
                    } else {
                        // A stock key with neither stock label shows no amount.
                        holder.tvAmount.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, which can happen if a filter publishes a null result.
            if (mAdapterList != null && mAdapterList.size() > 0) {
                return mAdapterList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the id, so an id names a slot in mAdapterList rather than a
            // particular entry.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Matches the query case-insensitively as a substring of each entry's trimmed party name.
         * Results are taken from filteredDashboardData, not from the constructor's positive-only
         * list, so a search can bring back entries whose metric is zero or missing.
         */
        private class RetailerFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // filteredList is the activity's list itself, not a copy. Android's Filter runs
                // performFiltering on a worker thread while the main thread may still read the
                // same list.
                ArrayList<DashboardData> filteredList = filteredDashboardData;

                String name, address, type;
                FilterResults result = new FilterResults();
                // Sized for the case where every entry matches.
                ArrayList<DashboardData> nlist = new ArrayList<>(filteredList.size());
                for (int i = 0; i < filteredList.size(); i++) {
                    // Only name is ever filled here. address and type stay empty, so they match
                    // only an empty query, which the name check already matches.
                    name = "";
                    address = "";
                    type = "";
                    if (filteredList.get(i).getPartyName() != null && !filteredList.get(i).getPartyName().trim().equalsIgnoreCase("")){
                        name = filteredList.get(i).getPartyName().trim();
                    }

                    // For example, the query "ab" matches a party named "Cabin Stores" because
                    // "cabin stores" contains "ab". An empty query matches every entry, and an
                    // entry with no party name matches only the empty query.
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase()) || address.toLowerCase().contains(constraint.toString().toLowerCase()) || type.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(filteredList.get(i));
                    }
                }

                result.values = nlist;
                // The count mirrors the size of values, and publishResults uses only values.
                result.count = nlist.size();


                return result;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // This runs on the main thread. Replacing mAdapterList changes both what is drawn
                // and which entry a tap at a given position opens.
                mAdapterList = (ArrayList<DashboardData>) results.values;
                // The refresh goes through the activity's adapter field, which is the adapter
                // holding this filter whenever the filter was reached through that field, as the
                // search watcher does.
                mDashboardDetailListAdapter.notifyDataSetChanged();
            }
        }

    }

}
