/*
 * Loads competitor brands from the server into a searchable, checkable list and hands the ticked
 * brands back through the static selectedCompetitorBrandList of CreateCompetitorDetailActivity.
 * onCreate starts the first load, or shows the empty state when offline, and a swipe reloads
 * through pullRefreshCompetitorBrandList, which keeps earlier ticks by brand id. brandList holds
 * the full server list and filteredBrandList holds the rows the adapter draws; typing in the
 * search box runs BrandFilter, which scans brandList and swaps in a new filteredBrandList. Both
 * lists hold the same CompetitorBrands objects, so a tick made while filtered is seen in brandList
 * when the add button collects selections. A response code of -1 clears the session and restarts
 * at LoginActivity.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CompetitorBrandListPojo;
import com.gartetro.waghbakri.sfa.pojo.CompetitorBrands;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the brand list screen and its adapter, and answers pull-to-refresh gestures through
 * onRefresh.
 */
public class BrandListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    //region Variable declaration
    private BrandListActivity mActivity;
    /**
     * Assigned in findViews and installed as the action bar in onCreate, so findViews must run
     * first.
     */
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView listData;
    private View viewSearch;
    private TextView tvNoDataFound;
    private Button btnSubmit;
    private BrandListAdapter mBrandListAdapter;
    /**
     * Full brand list from the last successful load; null until a response with at least one brand
     * arrives, and replaced with a new list on each successful load.
     */
    private ArrayList<CompetitorBrands> brandList = null;
    /**
     * Rows the adapter currently draws: the adapter constructor and a refresh point it at
     * brandList itself, and BrandFilter replaces it with a narrowed copy holding the same brand
     * objects.
     */
    private ArrayList<CompetitorBrands> filteredBrandList = null;
    private Utils utils;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been set.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_common_list);

        mActivity = BrandListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // With no connection no request is made, so brandList and the adapter stay null and only
        // the empty-state text is shown.
        if (utils.isConnectingToInternet(mActivity)) {
            getCompetitorBrandList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }

        // Starts with the search icon; the text watcher below swaps it for the delete icon while
        // the box holds text.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (mBrandListAdapter != null) {
                    // Filtering starts only once a load has created the adapter; text typed
                    // earlier is applied on a later refresh, which filters by the current search
                    // text.
                    mBrandListAdapter.getFilter().filter(arg0.toString());
                }
                // The right-hand drawable doubles as a clear button: with any text it becomes the
                // delete icon that the touch listener below reacts to.
                if (arg0.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Treats a finger lifted over the right-hand drawable as a tap on it, which empties the
        // box; the text watcher then refilters and restores the search icon.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The hot zone starts at the view width minus the drawable width minus the
                        // left compound padding, in view-local x; for example a 600 px wide box
                        // with a 48 px icon and 16 px left padding clears on any lift at x of 536
                        // or more.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false leaves the touch to the EditText, so cursor placement and focus
                // still work.
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives no extras; the selection is handed over only through the
                // static list filled below.
                setResult(RESULT_OK);
                // The static list is emptied first, so it ends up holding exactly the brands
                // ticked now, with unticked ones dropped.
                CreateCompetitorDetailActivity.selectedCompetitorBrandList.clear();
                // Scans the full brandList rather than the filtered rows, so a brand ticked but
                // hidden by the current search is still added.
                for (int i = 0; i < brandList.size(); i++) {
                    if (brandList.get(i).isSelected()) {
                        CreateCompetitorDetailActivity.selectedCompetitorBrandList.add(brandList.get(i));
                    }
                }
                finish();
            }
        });
    }

    private void findViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Sets the colours that the refresh spinner cycles through during a swipe refresh.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ivBack = (ImageView) findViewById(R.id.ivBack);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        // The layout is shared with other list screens, so the button label, title, empty text and
        // search hint are set here for brands.
        btnSubmit.setText(getString(R.string.lbl_add));

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_competitor_brand_list));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_competitor_detail_brand_found));

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_brand_name));

        listData = (RecyclerView) findViewById(R.id.listData);
        // Divider or frame around the search box; it is shown and hidden together with edtSearch
        // in every branch.
        viewSearch = (View) findViewById(R.id.viewSearch);

    }

    @Override
    public void onRefresh() {
        // On the offline branch the spinner that the swipe started is stopped by hand, because no
        // callback will arrive to stop it.
        if (utils.isConnectingToInternet(mActivity)) {
            pullRefreshCompetitorBrandList();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    private void getCompetitorBrandList() {
        // Blocking loader for the first load only; a refresh uses the swipe spinner instead.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Same request as the refresh path: enterprise code and mobile label from string
        // resources, the session token and secret key, and the fixed arguments 2 and an empty
        // string.
        Call<CompetitorBrandListPojo> call = RetrofitClient.getApiEndPoint().competitorBrandList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", getString(R.string.lbl_mobile));
        // Retrofit runs the call off the main thread and delivers onResponse or onFailure on the
        // main thread, so the views can be updated directly in the callbacks.
        call.enqueue(new Callback<CompetitorBrandListPojo>() {
            @Override
            public void onResponse(Call<CompetitorBrandListPojo> call, Response<CompetitorBrandListPojo> response) {

                // The loader is hidden before any branch runs, so it also goes away when the -1
                // branch closes this screen.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 means success; -1 means the session is no longer accepted;
                            // any other code shows the empty state with no toast.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A successful response with a null or empty brand list also shows
                                // the empty state, without a toast.
                                if (response.body().getCompetitorBrandss() != null && response.body().getCompetitorBrandss().size() > 0) {
                                    brandList = new ArrayList<CompetitorBrands>();
                                    brandList.addAll(response.body().getCompetitorBrandss());
                                    if (brandList != null && brandList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.VISIBLE);
                                        viewSearch.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.VISIBLE);
                                        // Only a successful load makes the add button visible.
                                        btnSubmit.setVisibility(View.VISIBLE);
                                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                        listData.setLayoutManager(manager);
                                        listData.setItemAnimator(new DefaultItemAnimator());
                                        // The adapter constructor points filteredBrandList at
                                        // brandList and copies ticks from the static selection, so
                                        // brands chosen on an earlier visit show as ticked.
                                        mBrandListAdapter = new BrandListAdapter(brandList);
                                        listData.setAdapter(mBrandListAdapter);
                                        mBrandListAdapter.notifyDataSetChanged();
                                    } else {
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
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                // The session is cleared before LoginActivity starts; CLEAR_TASK
                                // with NEW_TASK removes this screen and everything under it from
                                // the back stack.
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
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
                            // The no-response toast appears only when the body, its message or its
                            // response code is null.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CompetitorBrandListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                // Shows the Throwable message as given, for example the text of a timeout or a
                // connection error.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void pullRefreshCompetitorBrandList() {
        // Turns the spinner on here as well, so it also shows if this is ever called outside a
        // swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        Call<CompetitorBrandListPojo> call = RetrofitClient.getApiEndPoint().competitorBrandList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", getString(R.string.lbl_mobile));
        call.enqueue(new Callback<CompetitorBrandListPojo>() {
            @Override
            public void onResponse(Call<CompetitorBrandListPojo> call, Response<CompetitorBrandListPojo> response) {

                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getCompetitorBrandss() != null && response.body().getCompetitorBrandss().size() > 0) {
                                    // Keeps the previous list so its ticks can be carried onto the
                                    // new brand objects below; it is non-null whenever the adapter
                                    // exists, since the adapter is only built after brandList is
                                    // set.
                                    ArrayList<CompetitorBrands> oldBrandList = brandList;
                                    brandList = new ArrayList<CompetitorBrands>();
                                    brandList.addAll(response.body().getCompetitorBrandss());
                                    if (brandList != null && brandList.size() > 0) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        edtSearch.setVisibility(View.VISIBLE);
                                        viewSearch.setVisibility(View.VISIBLE);
                                        listData.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.VISIBLE);
                                        if (mBrandListAdapter != null) {
                                            // The refreshed brands keep the ticks of the brands
                                            // they replace.
                                            for (int i = 0; i < oldBrandList.size(); i++) {
                                                for (int j = 0; j < brandList.size(); j++) {
                                                    if (oldBrandList.get(i).isSelected() && brandList.get(j).getCompetitorBrandId().equals(oldBrandList.get(i).getCompetitorBrandId())) {
                                                        brandList.get(j).setSelected(true);
                                                    }
                                                }
                                            }
                                            // Shows the whole new list at once, then reapplies the
                                            // current search text so the visible rows match the
                                            // search box again.
                                            filteredBrandList = brandList;
                                            mBrandListAdapter.notifyDataSetChanged();
                                            mBrandListAdapter.getFilter().filter(edtSearch.getText().toString());
                                        } else {
                                            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                                            listData.setLayoutManager(manager);
                                            listData.setItemAnimator(new DefaultItemAnimator());
                                            mBrandListAdapter = new BrandListAdapter(brandList);
                                            listData.setAdapter(mBrandListAdapter);
                                            mBrandListAdapter.notifyDataSetChanged();
                                        }
                                    } else {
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
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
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
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        listData.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.GONE);
                    viewSearch.setVisibility(View.GONE);
                    listData.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CompetitorBrandListPojo> call, Throwable t) {
                // Stops the spinner before updating the views, and like the first-load failure it
                // shows the empty state with the error message.
                mSwipeRefreshLayout.setRefreshing(false);
                tvNoDataFound.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.GONE);
                viewSearch.setVisibility(View.GONE);
                listData.setVisibility(View.GONE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Draws filteredBrandList, one row per brand with a checkbox; because it is an inner class it
     * reads and writes the activity's brandList and filteredBrandList directly.
     */
    public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.MyViewHolder> implements Filterable {

        //region Variable declaration
        private BrandFilter mFilter = new BrandFilter();
        /**
         * Never set in the shown code, so row taps go nowhere; only the checkbox changes
         * selection.
         */
        private ClickListener clicklistener = null;
        //endregion

        BrandListAdapter(ArrayList<CompetitorBrands> list) {
            // Points the activity's filteredBrandList at the incoming list itself, so ticks set
            // here are seen through brandList too.
            filteredBrandList = list;
            // With an existing selection, every brand whose id matches a selected brand is ticked;
            // for example ids 4 and 9 selected earlier tick those two rows and leave the rest as
            // the server sent them.
            if (CreateCompetitorDetailActivity.selectedCompetitorBrandList.size() > 0) {
                for (int i = 0; i < CreateCompetitorDetailActivity.selectedCompetitorBrandList.size(); i++) {
                    for (int j = 0; j < filteredBrandList.size(); j++) {
                        if (filteredBrandList.get(j).getCompetitorBrandId().equals(CreateCompetitorDetailActivity.selectedCompetitorBrandList.get(i).getCompetitorBrandId())) {
                            filteredBrandList.get(j).setSelected(true);
                        }
                    }
                }
            } else {
                // With no earlier selection every brand is unticked, so no selection flag sent by
                // the server is shown.
                for (int i = 0; i < filteredBrandList.size(); i++) {
                    filteredBrandList.get(i).setSelected(false);
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Reads filteredBrandList at bind time, so after publishResults swaps the list the
            // same position can show a different brand.
            final CompetitorBrands brand = filteredBrandList.get(position);
            if (brand != null) {
                // A null or blank name leaves the recycled text view as it was, which may still
                // show a name from an earlier bind.
                if (brand.getCompetitorBrandName() != null && !brand.getCompetitorBrandName().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(brand.getCompetitorBrandName());
                }

                // Removes the previous listener before setting the checked state; otherwise the
                // recycled holder's listener would fire and write this brand's state into the
                // brand it last showed.
                holder.cbSelected.setOnCheckedChangeListener(null);
                if (brand.isSelected()) {
                    holder.cbSelected.setChecked(true);
                } else {
                    holder.cbSelected.setChecked(false);
                }

                holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes the tick straight into the shared brand object, which the add
                        // button later reads through brandList.
                        brand.setSelected(isChecked);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero before any load and whenever the filter matches nothing.
            if (filteredBrandList != null && filteredBrandList.size() > 0)
                return filteredBrandList.size();
            else
                return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id, so an id changes whenever filtering moves a
            // brand.
            return position;
        }

        /**
         * Case-insensitive substring search on brand names; matching runs off the main thread, and
         * results are published on the main thread.
         */
        private class BrandFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                // Always filters the full brandList, never the current filteredBrandList, so each
                // new search text starts from every brand again.
                final ArrayList<CompetitorBrands> list = brandList;
                final ArrayList<CompetitorBrands> newList = new ArrayList<CompetitorBrands>(list.size());
                String data_name = "";
                for (int i = 0; i < list.size(); i++) {
                    // Concatenating with an empty string turns a null name into the text "null",
                    // which is then matched like any other name.
                    data_name = "" + list.get(i).getCompetitorBrandName();
                    // An empty search text is contained in every name, so clearing the box brings
                    // back all brands; for example "TEA" matches a brand named "Green Tea Co".
                    if (data_name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newList.add(list.get(i));
                    }
                }
                results.values = newList;
                results.count = newList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the activity's filteredBrandList with the new list of matches and
                // redraws every row.
                filteredBrandList = (ArrayList<CompetitorBrands>) results.values;
                mBrandListAdapter.notifyDataSetChanged();
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            //region Variable declaration
            TextView tvName;
            CheckBox cbSelected;
            //endregion

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                tvName = (TextView) view.findViewById(R.id.tvName);
                cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
                // The shared row layout is set here to show the checkbox used for selection.
                cbSelected.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition indexes the currently filtered rows, not brandList.
                if (clicklistener != null)
                    clicklistener.onClick(view, getAdapterPosition());
            }
        }
    }

}
