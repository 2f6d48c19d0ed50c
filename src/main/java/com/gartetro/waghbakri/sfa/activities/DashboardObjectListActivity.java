/*
 * Shows the detail rows behind one dashboard figure. receiveIntent reads the extras and, given an
 * ObjectName and a connection, calls dashboardDetailAPICall; a successful response goes to
 * showList, and every other outcome goes to showNoData. showList turns the received rows into the
 * listed rows, either unchanged or grouped into one row per location for the stock figure, then
 * builds the adapter and the total. The is… helpers decide the figure's kind from objectName and
 * displayName, and that kind steers how each row is named, valued and formatted and how the total
 * is counted. The search filter and the stock tap both read the listed and filtered lists.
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
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailData;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The documents behind one dashboard figure of one user (the calls, invoices,
 * orders or receipts of the day) from the dashboard-detail endpoint, with their total. Extras:
 * ObjectName (the figure's key), displayName (title), userId (the session's user when absent) and
 * header. The stock figure lists the user's locations with their stock; a location opens
 * LocationWiseStockActivity over the rows kept in LandingPageActivity.dashboardStockDetailList.
 */
public class DashboardObjectListActivity extends AppCompatActivity {

    private DashboardObjectListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvHeader, tvTotal, tvNoDataFound;
    private EditText edtSearch;
    private View viewSearch;
    private LinearLayout layoutTotal;
    private RecyclerView listData;
    private RelativeLayout relMain;

    /**
     * These stay empty until receiveIntent fills them. Every is… helper reads objectName or
     * displayName, so the helpers only mean something after receiveIntent has run.
     */
    private String objectName = "", displayName = "", header = "";
    /**
     * The user whose figure is fetched. It falls back to the session's own user when the extras
     * carry no userId.
     */
    private Integer userId = 0;

    /**
     * The rows as received. For the stock figure these are the product rows of every location.
     */
    private ArrayList<DashboardDetailData> mDashboardDetailList = new ArrayList<>();
    /**
     * The rows listed: the received rows, or for the stock figure one row per location.
     */
    private ArrayList<DashboardDetailData> mObjectList = new ArrayList<>();
    /**
     * What the adapter shows and what a tap indexes: the listed rows, or a new list produced by
     * the filter.
     */
    private ArrayList<DashboardDetailData> filteredObjectList = new ArrayList<>();
    private DashboardObjectListAdapter mDashboardObjectListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();

        // The search icon shows while the box is empty. Typing swaps it for the delete icon, which
        // the touch listener below turns into a clear button.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mDashboardObjectListAdapter != null) {
                    // The adapter exists only after showList found rows. Until then, typing only
                    // changes the icon.
                    mDashboardObjectListAdapter.getFilter().filter(charSequence.toString());
                }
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
                // A tap on the right-hand icon clears the search.
                if (event.getAction() == MotionEvent.ACTION_UP && edtSearch.getCompoundDrawables()[2] != null) {
                    // The delete icon is the right-hand compound drawable, and a tap counts when
                    // its x lies within the icon's width of the right edge, less the left compound
                    // padding. For example, a box 400 wide with a 48-wide icon and 20 left padding
                    // gives a threshold of 332, so an up-tap at x 340 clears the text.
                    if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                        edtSearch.setText("");
                    }
                }
                // Returning false leaves the touch to the EditText, so focus and cursor still
                // work. Clearing the text fires onTextChanged, which restores the full list and
                // the search icon.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only a location of the stock figure opens a further screen: its products, split
                // into the WB and CP tabs, read from the static list set here.
                if (isStock() && filteredObjectList != null && filteredObjectList.size() > position && filteredObjectList.get(position).getLocationId() != null) {
                    // A new list is made on each tap and holds every received product row of every
                    // location, not just the tapped one. The next screen is told which location
                    // through locationId.
                    LandingPageActivity.dashboardStockDetailList = new ArrayList<>();
                    LandingPageActivity.dashboardStockDetailList.addAll(mDashboardDetailList);
                    Intent intent = new Intent(mActivity, LocationWiseStockActivity.class);
                    intent.putExtra("locationName", filteredObjectList.get(position).getLocationName());
                    intent.putExtra("displayName", displayName);
                    intent.putExtra("locationId", filteredObjectList.get(position).getLocationId());
                    intent.putExtra("dataList", true);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is disabled, so the data is fetched once per opening.
        swipeRefreshLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvHeader = findViewById(R.id.tvHeader);
        // The header, search box, total, add button and submit button all start hidden. Only the
        // header extra, showList or showNoData make any of them appear, and the add and submit
        // buttons never reappear.
        tvHeader.setVisibility(View.GONE);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_search));
        edtSearch.setVisibility(View.GONE);
        viewSearch = findViewById(R.id.viewSearch);
        viewSearch.setVisibility(View.GONE);
        layoutTotal = findViewById(R.id.layoutTotal);
        layoutTotal.setVisibility(View.GONE);
        tvTotal = findViewById(R.id.tvTotal);
        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
        findViewById(R.id.fabAdd).setVisibility(View.GONE);
        findViewById(R.id.btnSubmit).setVisibility(View.GONE);
    }

    /**
     * Reads the extras as the dashboards send them and loads the rows; without an ObjectName
     * there is nothing to ask for.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("displayName")) {
                // A null or blank displayName leaves the layout's default title in place.
                displayName = getIntent().getExtras().getString("displayName");
                if (displayName != null && !displayName.trim().equalsIgnoreCase("")) {
                    tvTitle.setText(displayName.trim());
                }
            }
            if (getIntent().getExtras().containsKey("ObjectName")) {
                objectName = getIntent().getExtras().getString("ObjectName");
            }
            if (getIntent().getExtras().containsKey("userId")) {
                // getInt without a default gives 0 when the key holds a value of another type.
                userId = getIntent().getExtras().getInt("userId");
            } else {
                userId = SessionManager.getUserId();
            }
            if (getIntent().getExtras().containsKey("header")) {
                header = getIntent().getExtras().getString("header");
                if (header != null && !header.trim().equalsIgnoreCase("")) {
                    tvHeader.setText(header.trim());
                    tvHeader.setVisibility(View.VISIBLE);
                }
            }
        }
        // Without an ObjectName there is nothing to ask the server for, so no call is made and the
        // no-data text shows.
        if (objectName != null && !objectName.trim().equalsIgnoreCase("")) {
            if (utils.isConnectingToInternet(mActivity)) {
                dashboardDetailAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                showNoData();
            }
        } else {
            showNoData();
        }
    }

    /**
     * Fetches the rows of objectName for userId. Code 1 lists them, -1 ends the session, anything
     * else shows the no-data text.
     */
    private void dashboardDetailAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // objectName is trimmed before it is sent, just as it is in every comparison the helpers
        // make.
        Call<DashboardDetailPojo> call = RetrofitClient.getApiEndPoint().getSFADashboardDetailsData(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), objectName.trim(), userId, getString(R.string.lbl_mobile));
        call.enqueue(new Callback<DashboardDetailPojo>() {
            @Override
            public void onResponse(Call<DashboardDetailPojo> call, Response<DashboardDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // A new list is built on each success. A null data list becomes empty, and
                        // showList then falls through to showNoData.
                        mDashboardDetailList = new ArrayList<>();
                        if (response.body().getDashboardDetailData() != null) {
                            mDashboardDetailList.addAll(response.body().getDashboardDetailData());
                        }
                        showList();
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        // Response code -1 ends the session. The flags clear the back stack so
                        // Back cannot return to this screen.
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // For any other code, only the no-data text shows; unlike a missing body,
                        // no toast appears.
                        showNoData();
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    showNoData();
                }
            }

            @Override
            public void onFailure(Call<DashboardDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                showNoData();
            }
        });
    }

    /**
     * Lists the rows (one per location for the stock figure) with their total, or the no-data
     * text when there are none.
     */
    private void showList() {
        if (isStock()) {
            // For stock, each location becomes one row whose stock is the sum over its products,
            // and the received rows stay intact for the tap handler.
            mObjectList = groupByLocation(mDashboardDetailList, isStockInPacks());
        } else {
            // Other figures list the received rows as they are, so both fields then share one
            // list.
            mObjectList = mDashboardDetailList;
        }
        if (mObjectList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            listData.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.VISIBLE);
            viewSearch.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            // The layout manager and animator are set here, once rows have arrived, rather than in
            // findViews.
            listData.setLayoutManager(new LinearLayoutManager(mActivity));
            listData.setItemAnimator(new DefaultItemAnimator());
            mDashboardObjectListAdapter = new DashboardObjectListAdapter(mObjectList);
            listData.setAdapter(mDashboardObjectListAdapter);
            // The total always comes from the unfiltered rows, so searching does not change it.
            // For example, a count figure with 12 rows shows "12", with the long cast dropping the
            // ".0". A sales-amount figure with rows of 1200.5 and 300 shows "₹ 1500.50".
            tvTotal.setText(isCount() ? String.valueOf((long) total(mObjectList)) : formatValue(total(mObjectList)));
            layoutTotal.setVisibility(View.VISIBLE);
        } else {
            showNoData();
        }
    }

    private void showNoData() {
        // The header is not touched here, so a header sent by the caller stays visible above the
        // no-data text.
        relMain.setVisibility(View.GONE);
        listData.setVisibility(View.GONE);
        edtSearch.setVisibility(View.GONE);
        viewSearch.setVisibility(View.GONE);
        layoutTotal.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.VISIBLE);
    }

    private boolean isStock() {
        // The check ignores case and surrounding spaces, against the key_stock string resource.
        return objectName.trim().equalsIgnoreCase(getString(R.string.key_stock));
    }

    /**
     * The stock figure is shown in packets when the stock-in-packets tile asked for it, else in KG.
     */
    private boolean isStockInPacks() {
        // This choice follows displayName, not objectName, so the same stock object yields KG or
        // packets depending on which tile's title was sent.
        return displayName != null && displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts));
    }

    /**
     * Whether the figure is a number of calls, which have no value per row.
     */
    private boolean isCalls() {
        return objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls)) || objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls));
    }

    /**
     * Whether the figure is a count (of calls, orders or cash invoices): its total is the number
     * of rows.
     */
    private boolean isCount() {
        return isCalls() || objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count)) || objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice));
    }

    /**
     * Whether the figure is a weight (sales or orders in KG).
     */
    private boolean isWeight() {
        return objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg)) || objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg));
    }

    /**
     * One row per location, in the order the locations first appear, each holding the sum of its
     * rows' KG stock and packet stock. The rows are clones, so the received rows keep their own
     * stock. Rows without a location are left out.
     */
    public static ArrayList<DashboardDetailData> groupByLocation(ArrayList<DashboardDetailData> rows, boolean inPacks) {
        // Matching rows by location ID through equals, rows at 5 (KG 2.0, packets 10), 7 (KG 1.5,
        // packets null) and 5 (KG null, packets 4) give two rows: 5 with KG 2.0 and packets 14,
        // and 7 with KG 1.5 and packets 0.0.
        ArrayList<DashboardDetailData> locations = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            DashboardDetailData row = rows.get(i);
            if (row.getLocationId() == null) {
                continue;
            }
            DashboardDetailData location = null;
            for (int j = 0; j < locations.size(); j++) {
                if (locations.get(j).getLocationId().equals(row.getLocationId())) {
                    location = locations.get(j);
                    break;
                }
            }
            if (location == null) {
                location = row.clone();
                // A null stock on a location's first row becomes 0.0, so later additions never
                // unbox a null.
                location.setKgStock(row.getKgStock() != null ? row.getKgStock() : 0.0);
                location.setPackStock(row.getPackStock() != null ? row.getPackStock() : 0.0);
                locations.add(location);
            } else {
                // A null stock on a later row is skipped rather than resetting the running sum.
                if (row.getKgStock() != null) {
                    location.setKgStock(location.getKgStock() + row.getKgStock());
                }
                if (row.getPackStock() != null) {
                    location.setPackStock(location.getPackStock() + row.getPackStock());
                }
            }
        }
        return locations;
    }

    /**
     * The value of a row: its stock in KG or packets, the KG of a weight figure, else its amount.
     */
    private double rowValue(DashboardDetailData row) {
        if (isStock()) {
            // The stock figure reads packets or KG according to isStockInPacks, and a null counts
            // as 0.
            Double stock = isStockInPacks() ? row.getPackStock() : row.getKgStock();
            return stock != null ? stock : 0.0;
        } else if (isWeight()) {
            return row.getQtyKG() != null ? row.getQtyKG() : 0.0;
        } else {
            return row.getTotalAmount() != null ? row.getTotalAmount() : 0.0;
        }
    }

    /**
     * The figure's total: the number of rows for a count, else the sum of the rows' values.
     */
    private double total(ArrayList<DashboardDetailData> rows) {
        if (isCount()) {
            // A count is the number of rows whatever their amounts. Three cash invoices total 3
            // even if one has no amount.
            return rows.size();
        }
        double total = 0.0;
        for (int i = 0; i < rows.size(); i++) {
            total += rowValue(rows.get(i));
        }
        return total;
    }

    /**
     * Weights and stock with three decimals, amounts in rupees with two, as the dashboards show
     * them.
     */
    private String formatValue(double value) {
        if (isStock() || isWeight()) {
            // String.format uses the device's default locale, so the decimal mark follows it; for
            // example, 2.5 becomes "2.500".
            return String.format("%.3f", value);
        }
        // For example, 1500.5 becomes "₹ 1500.50", with the rupee sign and a space in front.
        return "\u20B9 " + String.format("%.2f", value);
    }

    /**
     * The rows of the list: the party (or location) with its address, and the document and value
     * where the figure has them. The filter matches the name and the document number.
     */
    public class DashboardObjectListAdapter extends RecyclerView.Adapter<DashboardObjectListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter instance is reused for every keystroke.
         */
        private ObjectFilter mFilter = new ObjectFilter();

        DashboardObjectListAdapter(ArrayList<DashboardDetailData> objectList) {
            // The constructor sets the activity's filteredObjectList, so building a new adapter
            // discards any earlier search result.
            filteredObjectList = objectList;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvAmount, tvAddress, tvType;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                tvAmount = view.findViewById(R.id.tvAmount);
                tvAddress = view.findViewById(R.id.tvAddress);
                tvType = view.findViewById(R.id.tvType);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DashboardDetailData row = filteredObjectList.get(position);
            holder.tvName.setText(nameOf(row));
            // Location rows of the stock figure show neither an address nor a document, only the
            // name and the stock.
            String address = isStock() ? "" : textOf(row.getPartyAddress());
            holder.tvAddress.setText(address);
            holder.tvAddress.setVisibility(address.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
            String type = isStock() ? "" : documentOf(row);
            holder.tvType.setText(type);
            holder.tvType.setVisibility(type.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
            // Calls never show an amount. Order counts and cash invoices show one only when the
            // row has a total amount. Weights, stock and amounts always show one, with 0 in place
            // of null.
            if (isCalls() || (isCount() && row.getTotalAmount() == null)) {
                holder.tvAmount.setVisibility(View.GONE);
            } else {
                holder.tvAmount.setText(formatValue(rowValue(row)));
                holder.tvAmount.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return filteredObjectList != null ? filteredObjectList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The item ID is just the position, so it changes whenever the filter changes the
            // list.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class ObjectFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The text is lowercased but not trimmed, so surrounding spaces are part of what
                // is searched for.
                String text = constraint.toString().toLowerCase();
                ArrayList<DashboardDetailData> tempList = new ArrayList<>();
                // The scan runs over mObjectList, which for the stock figure holds the location
                // rows, so a search matches location names.
                for (int i = 0; i < mObjectList.size(); i++) {
                    if (nameOf(mObjectList.get(i)).toLowerCase().contains(text) || documentOf(mObjectList.get(i)).toLowerCase().contains(text)) {
                        tempList.add(mObjectList.get(i));
                    }
                }
                results.values = tempList;
                results.count = tempList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android runs publishResults on the main thread. It swaps in the list that both
                // onBindViewHolder and the tap handler read.
                filteredObjectList = (ArrayList<DashboardDetailData>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The location for the stock figure, else the party, or the customer of a document.
     */
    private String nameOf(DashboardDetailData row) {
        if (isStock()) {
            return textOf(row.getLocationName());
        }
        // A non-blank party name wins; otherwise the customer name is used, which may itself be
        // empty.
        if (!textOf(row.getPartyName()).equalsIgnoreCase("")) {
            return textOf(row.getPartyName());
        }
        return textOf(row.getCustomerName());
    }

    /**
     * The call's activity, or the document's number: invoice, receipt or entry.
     */
    private String documentOf(DashboardDetailData row) {
        // The first non-blank of activity, invoice number and receipt number wins. Failing all
        // three, the entry number is used, possibly as "".
        if (!textOf(row.getActivity()).equalsIgnoreCase("")) {
            return textOf(row.getActivity());
        } else if (!textOf(row.getInvoiceNumber()).equalsIgnoreCase("")) {
            return textOf(row.getInvoiceNumber());
        } else if (!textOf(row.getReceiptNo()).equalsIgnoreCase("")) {
            return textOf(row.getReceiptNo());
        }
        return textOf(row.getEntryNo());
    }

    /**
     * Nulls become "" and text is trimmed, so callers can compare against "" without any null
     * checks.
     */
    private static String textOf(String value) {
        return value != null ? value.trim() : "";
    }
}
