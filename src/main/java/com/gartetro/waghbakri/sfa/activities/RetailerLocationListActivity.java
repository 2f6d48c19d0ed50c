/*
 * Shows a searchable list of one retailer's locations and hands the tapped one back to the calling
 * screen. onCreate reads the retailer id. getRetailerLocationListFromDatabase then either builds
 * PartyLocation objects from stored rows or starts RetailerLocationBGProcessing, which fetches the
 * locations, stores them and shows them. Both paths end in showRetailerLocationList, which builds
 * the adapter. The adapter's filter always searches retailerLocationList and replaces
 * filteredRetailerLocationList, which is the list the adapter binds and the item click reads. The
 * search box's text drives that filter, and its end icon clears the text.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Lists the locations of one retailer, given as the "selectedRetailerID" int extra, and returns
 * the one the user taps to the caller as the "selectedLocation" result extra. The locations come
 * from PartyLocationMaster; a retailer without rows there is asked from the server, and the
 * locations it gives are kept there for working offline.
 */
public class RetailerLocationListActivity extends AppCompatActivity implements Constants {

    private RetailerLocationListActivity mActivity;
    private Utils utils;
    /**
     * Holds the running fetch; onPostExecute sets it back to null once the result is handled.
     */
    private RetailerLocationBGProcessing mRetailerLocationBGProcessing;
    private ImageView ivBack;
    private Toolbar toolbar;
    private RecyclerView listData;

    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RelativeLayout relMain;

    /**
     * -1 stands for "no retailer"; getRetailerLocationListFromDatabase checks for it before any
     * query.
     */
    private int selectedRetailerID = -1;

    private PartyLocationListAdapter partyLocationListAdapter;

    /**
     * The full list as last loaded. The filter always searches this list, never the filtered one,
     * so widening a search brings rows back.
     */
    private ArrayList<PartyLocation> retailerLocationList;
    /**
     * The rows on screen. The adapter's constructor points it at the full list, and each filter
     * result replaces it. Item clicks index into this list, so it has to match what the adapter
     * shows.
     */
    private ArrayList<PartyLocation> filteredRetailerLocationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = RetailerLocationListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // receiveIntent must run before the read, because it is what sets selectedRetailerID.
        receiveIntent();
        getRetailerLocationListFromDatabase(selectedRetailerID);

        // The box starts with the search icon at its end; onTextChanged swaps it for the delete
        // icon while there is text.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter stays null until a non-empty list has been shown, so typing before
                // then filters nothing.
                if (partyLocationListAdapter != null)
                    partyLocationListAdapter.getFilter().filter(s.toString());
                // The icon at index 2 (the end icon) is what the touch listener below tests, so it
                // decides whether a tap clears the box.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // An up-touch lands on the end icon when x is at least the view's width, minus
                    // the icon's width, minus the left compound padding. For a 500 px wide box, a
                    // 48 px icon and 10 px padding, any x of 442 or more clears the text. Clearing
                    // fires onTextChanged, which filters with "" and restores the search icon.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width()) - edtSearch.getCompoundPaddingLeft()) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // cursor behave as usual.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData,
                new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        Intent intent = new Intent();
                        // The position comes from the filtered list, so after a search the object
                        // returned is the row that was tapped. It is sent as a Serializable under
                        // the "selectedLocation" name the caller reads.
                        intent.putExtra("selectedLocation", ((Serializable) (filteredRetailerLocationList.get(position))));
                        // Finishing without setResult, as the back icon does, leaves the caller
                        // with RESULT_CANCELED and no location.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off; the list loads once, in onCreate.
        layoutSwipeRefresh.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_location_list));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_location_found));

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_location_name));

        listData = (RecyclerView) findViewById(R.id.listData);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

    /**
     * A missing extra leaves the retailer at -1, for which nothing is read.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("selectedRetailerID")) {
            selectedRetailerID = getIntent().getExtras().getInt("selectedRetailerID", -1);
        }
    }

    private void getRetailerLocationListFromDatabase(int selectedRetailerID) {
        if (selectedRetailerID != -1) {
            DataHolder holder = WBTea.mDBAdapter.read("SELECT * FROM PartyLocationMaster WHERE PartyID = ?",
                    new String[]{String.valueOf(selectedRetailerID)});
            // Any stored row for the retailer is used as it is; the server is asked only when the
            // table has no rows for this PartyID.
            if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                setRetailerLocationListToArrayList(holder);
            } else if (utils.isConnectingToInternet(mActivity)) {
                mRetailerLocationBGProcessing = new RetailerLocationBGProcessing();
                mRetailerLocationBGProcessing.execute();
            } else {
                // Offline with nothing stored shows the empty state together with the no-internet
                // message.
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        } else {
            // Without a retailer id there is only a message; no query and no request are made.
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_customer));
        }
    }

    /**
     * Each stored row becomes a PartyLocation. Missing ids become -1 and missing text becomes "",
     * so later code sees no nulls. Integer.parseInt throws NumberFormatException if a stored id is
     * not a number.
     */
    private void setRetailerLocationListToArrayList(DataHolder holder) {
        ArrayList<PartyLocation> locations = new ArrayList<>();
        for (int i = 0; i < holder.getmRow().size(); ++i) {
            PartyLocation partyLocation = new PartyLocation();
            if (holder.getmRow().get(i).get("PartyLocationID") != null)
                partyLocation.setPartyLocationId(Integer.parseInt(holder.getmRow().get(i).get("PartyLocationID")));
            else
                partyLocation.setPartyLocationId(-1);

            if (holder.getmRow().get(i).get("LocationType") != null)
                partyLocation.setLocationType(holder.getmRow().get(i).get("LocationType"));
            else
                partyLocation.setLocationType("");

            if (holder.getmRow().get(i).get("LocationName") != null)
                partyLocation.setLocationName(holder.getmRow().get(i).get("LocationName"));
            else
                partyLocation.setLocationName("");

            if (holder.getmRow().get(i).get("LocationAddress") != null)
                partyLocation.setLocationAddress(holder.getmRow().get(i).get("LocationAddress"));
            else
                partyLocation.setLocationAddress("");

            if (holder.getmRow().get(i).get("GSTIN") != null)
                partyLocation.setGSTIN(holder.getmRow().get(i).get("GSTIN"));
            else
                partyLocation.setGSTIN("");

            if (holder.getmRow().get(i).get("LocationStateID") != null)
                partyLocation.setLocationStateId(Integer.parseInt(holder.getmRow().get(i).get("LocationStateID")));
            else
                partyLocation.setLocationStateId(-1);

            if (holder.getmRow().get(i).get("LocationStateName") != null)
                partyLocation.setLocationStateName(holder.getmRow().get(i).get("LocationStateName"));
            else
                partyLocation.setLocationStateName("");

            locations.add(partyLocation);
        }
        showRetailerLocationList(locations);
    }

    private void showRetailerLocationList(ArrayList<PartyLocation> locations) {
        // This is stored before the size check, so the filter always searches the latest list.
        retailerLocationList = locations;
        if (retailerLocationList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(mLayoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());

            // An adapter is made only for a non-empty list. Its constructor also points
            // filteredRetailerLocationList at this same list object, so the two are one list until
            // the first filter runs.
            partyLocationListAdapter = new PartyLocationListAdapter(retailerLocationList);
            listData.setAdapter(partyLocationListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Displays filteredRetailerLocationList and filters it by location name.
     */
    public class PartyLocationListAdapter extends RecyclerView.Adapter<PartyLocationListAdapter.MyViewHolder> implements Filterable {
        private ClickListener clicklistener = null;
        /**
         * Android's Filter runs performFiltering on a worker thread and publishResults on the main
         * thread. Each filter(...) call cancels any earlier request that has not yet run.
         */
        private PartyLocationFilter mFilter = new PartyLocationFilter();

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                tvName = (TextView) view.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        PartyLocationListAdapter(ArrayList<PartyLocation> filteredRetailerLocationList) {
            // This writes the activity's field rather than a field of the adapter, so the click
            // listener and the filter share one list with the adapter.
            RetailerLocationListActivity.this.filteredRetailerLocationList = filteredRetailerLocationList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PartyLocation partyLocation = filteredRetailerLocationList.get(position);
            // Only a non-blank name is written, and it is trimmed first.
            if (partyLocation.getLocationName() != null && !partyLocation.getLocationName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(partyLocation.getLocationName().trim());
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (filteredRetailerLocationList != null && filteredRetailerLocationList.size() > 0)
                return filteredRetailerLocationList.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class PartyLocationFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The capacity is the size of the full list, because at most every location can
                // match.
                ArrayList<PartyLocation> arrFilterList = new ArrayList<>(retailerLocationList.size());
                for (int i = 0; i < retailerLocationList.size(); ++i) {
                    // Concatenating with "" always yields a String, even when the name is null, so
                    // toLowerCase below does not throw.
                    String filterCriteria = retailerLocationList.get(i).getLocationName() + "";
                    // This is a case-insensitive substring match. For example, "ware" matches
                    // "Pune Warehouse". An empty constraint matches every location, so clearing
                    // the box shows the whole list again.
                    if (filterCriteria.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        arrFilterList.add(retailerLocationList.get(i));
                    }
                }
                filterResults.values = arrFilterList;
                filterResults.count = arrFilterList.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the list and then notifying makes the adapter and later clicks use the
                // filtered rows.
                filteredRetailerLocationList = (ArrayList<PartyLocation>) results.values;
                partyLocationListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the server for the retailer's locations (party type 5, as the create screens ask),
     * keeps them and lists them.
     */
    private class RetailerLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {
        /**
         * The call is built on the main thread in onPreExecute and executed synchronously in
         * doInBackground.
         */
        Call<PartyLocationListPojo> callPartyLocationList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // The request sends the enterprise code, the session token, the secret key, the
            // numbers 2 and 5, the retailer id and the mobile label.
            callPartyLocationList = RetrofitClient.getApiEndPoint().partyLocationList(getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(), SessionManager.getSecretKey(),
                    2, 5, selectedRetailerID, getString(R.string.lbl_mobile));
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo mPartyLocationListPojo = null;
            try {
                // Retrofit's body() is null for a non-2xx response, and an IOException leaves the
                // result null. Both cases reach the "no response from server" branch.
                mPartyLocationListPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPartyLocationListPojo;
        }

        @Override
        protected void onPostExecute(PartyLocationListPojo result) {
            mRetailerLocationBGProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            if (result != null && result.getMessage() != null && result.getMessage().getResponseCode() != null) {
                // On code 1 the locations are stored and then shown. An empty or null location
                // list stores nothing useful and shows the no-data text.
                if (result.getMessage().getResponseCode() == 1) {
                    ArrayList<PartyLocation> locations = new ArrayList<>();
                    if (result.getPartyLocations() != null) {
                        locations.addAll(result.getPartyLocations());
                    }
                    // Storing before showing means a later open for this retailer reads these rows
                    // locally instead of asking the server.
                    utils.insertRetailerLocationInDB(locations, selectedRetailerID);
                    showRetailerLocationList(locations);
                } else if (result.getMessage().getResponseCode() == -1) {
                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                    utils.clearSession();
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other code shows the server's own message on the empty state.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());
                }
            } else {
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
            }
        }
    }
}
