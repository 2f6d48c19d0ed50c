/*
 * Lets the user pick a city from a searchable list, and returns the chosen City to the calling
 * activity as the "selectedCity" extra with RESULT_OK. Cities are read from the local CityMaster
 * table. When that table has no rows and the device is online, the list is fetched from the
 * server, written to the table by CityInsertProcessing, and then read back by
 * CityHolderProcessing, which builds the adapter. cityList holds every loaded city and
 * filteredCityList holds the rows the RecyclerView shows and that clicks index into. Lifecycle
 * callbacks cancel running work, and onRestart reloads when a database task was cut short by
 * onStop.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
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
import com.gartetro.waghbakri.pojo.City;
import com.gartetro.waghbakri.pojo.CityListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityListActivity extends AppCompatActivity implements Constants {

    private ImageView ivBack;
    private RelativeLayout relMain;
    private EditText edtSearch;
    private RecyclerView listData;
    /**
     * Alias of this activity, used as the Context by the anonymous listeners and inner classes.
     */
    private CityListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvNoDataFound;
    /**
     * Every city read from CityMaster, rebuilt by getCityListFromDatabase on a background thread;
     * it stays null until the first read that finds rows, and each filter pass searches it.
     */
    private ArrayList<City> cityList;
    /**
     * Rows currently displayed: set to cityList when the adapter is built, then replaced by each
     * filter result, so click positions refer to this list and not to cityList.
     */
    private ArrayList<City> filteredCityList;
    /**
     * Kept so onStop and onDestroy can cancel it; the task sets this back to null itself when it
     * finishes.
     */
    private CityHolderProcessing mCityHolderProcessing;
    private CityInsertProcessing mCityInsertProcessing;
    private CityListAdapter mCityListAdapter;
    /**
     * Kept only so onDestroy can cancel a request still in flight.
     */
    private Call<CityListPojo> mCityListCall;
    /**
     * Set by onStop when it cancels a database task, and consumed once by onRestart.
     */
    private boolean mReloadOnRestart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_common_list);
        this.mActivity = this;
        this.utils = new Utils();
        this.findViews();
        this.setSupportActionBar(this.toolbar);
        // Loading starts before the listeners below are attached, and the adapter may not exist
        // yet; that is why the text watcher checks mCityListAdapter for null.
        this.checkCityListFromDatabase();
        this.edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        this.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the adapter exists is not applied; a later adapter shows the
                // full list until the text changes again.
                if (mCityListAdapter != null) {
                    mCityListAdapter.getFilter().filter(s.toString());
                }
                // The right-hand icon becomes a delete icon while there is text and a search icon
                // when empty, and the touch listener below reads that same right-hand slot.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Clear the search text when the right-hand drawable is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right-hand icon set by the text watcher.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The tap x is relative to the view, so the clear zone starts at the view
                        // width minus the icon width and the left compound padding. For example, a
                        // width of 600, an icon of 48 and a padding of 16 clear the text for taps
                        // at x >= 536. Clearing the text fires onTextChanged, which resets the
                        // filter and the icon.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
        // position is an adapter position into filteredCityList, so the returned city matches the
        // row shown after filtering.
        this.listData.addOnItemTouchListener(new RecyclerTouchListener(this.mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // The cast succeeds only if City implements Serializable; otherwise it throws
                // ClassCastException at the moment of the click.
                intent.putExtra("selectedCity", (Serializable) filteredCityList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Method is used to find Views
     */
    private void findViews() {
        SwipeRefreshLayout swipe_refresh = this.findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is off, so the list only reloads through checkCityListFromDatabase.
        swipe_refresh.setEnabled(false);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.ivBack = this.findViewById(R.id.ivBack);

        TextView tvTitle = this.findViewById(R.id.tvTitle);
        tvTitle.setText(this.getString(R.string.lbl_city_list));

        this.tvNoDataFound = this.findViewById(R.id.tvNoDataFound);
        this.tvNoDataFound.setText(this.getString(R.string.lbl_no_city_found));

        this.edtSearch = this.findViewById(R.id.edtSearch);
        this.edtSearch.setHint(this.getString(R.string.lbl_city_name));

        this.listData = this.findViewById(R.id.listData);

        // relMain is shown or hidden opposite to tvNoDataFound once loading finishes.
        this.relMain = this.findViewById(R.id.relMain);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Retrofit call makes onFailure run with isCanceled() true, and that
        // callback then returns without a toast.
        if (this.mCityListCall != null) {
            this.mCityListCall.cancel();
            this.mCityListCall = null;
        }
        if (this.mCityHolderProcessing != null) {
            // cancel(true) interrupts the background thread, and onPostExecute is skipped for a
            // cancelled AsyncTask.
            this.mCityHolderProcessing.cancel(true);
            this.mCityHolderProcessing = null;
        }
        if (this.mCityInsertProcessing != null) {
            this.mCityInsertProcessing.cancel(true);
            this.mCityInsertProcessing = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled AsyncTask skips onPostExecute, so its loader is hidden here and onRestart
        // starts loading again.
        if (this.mCityHolderProcessing != null) {
            if (this.mCityHolderProcessing.mCustomLoaderDialog != null && this.mCityHolderProcessing.mCustomLoaderDialog.isShowing()) {
                this.mCityHolderProcessing.mCustomLoaderDialog.hide();
            }
            // Only the two database tasks set this flag; the network call keeps running across
            // onStop and is cancelled only in onDestroy.
            this.mReloadOnRestart = true;
            this.mCityHolderProcessing.cancel(true);
            this.mCityHolderProcessing = null;
        }
        if (this.mCityInsertProcessing != null) {
            if (this.mCityInsertProcessing.mCustomLoaderDialog != null && this.mCityInsertProcessing.mCustomLoaderDialog.isShowing()) {
                this.mCityInsertProcessing.mCustomLoaderDialog.hide();
            }
            this.mReloadOnRestart = true;
            this.mCityInsertProcessing.cancel(true);
            this.mCityInsertProcessing = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.mReloadOnRestart) {
            // The flag is cleared before reloading, so a later restart without a new cancellation
            // does not load again.
            this.mReloadOnRestart = false;
            this.checkCityListFromDatabase();
        }
    }

    /**
     * Method is used to check data and execute CityHolderProcessing
     */
    private void checkCityListFromDatabase() {
        // Existence probe: one row is enough to choose the local path, so LIMIT 1 avoids reading
        // the whole table.
        String countQuery = "SELECT CityID FROM CityMaster LIMIT 1";
        DataHolder mDataHolder1 = WBTea.mDBAdapter.read(countQuery);
        // Any stored row means the cached table is used and the server is not asked again.
        if (mDataHolder1 != null && mDataHolder1.getmRow() != null && mDataHolder1.getmRow().size() > 0) {
            this.mCityHolderProcessing = new CityHolderProcessing();
            this.mCityHolderProcessing.execute();
        } else {
            // With an empty table the list can only come from the network; when offline, only a
            // toast is shown and no list is built.
            if (this.utils.isConnectingToInternet(this.mActivity)) {
                this.cityListAPICall();
            } else {
                Toast.showShortToast(this.mActivity, this.getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Method is used to fetch City data from database table
     */
    private void getCityListFromDatabase() {
        // Runs on the background thread of CityHolderProcessing and only fills cityList; the UI is
        // updated later in onPostExecute.
        String countQuery = "SELECT * FROM CityMaster";
        DataHolder mDataHolder = WBTea.mDBAdapter.read(countQuery);
        // When the read fails or finds no rows, cityList keeps its previous value (null on first
        // load), which onPostExecute treats as no data.
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            // A fresh list is created on each call, so a reload replaces the cities rather than
            // appending to them.
            this.cityList = new ArrayList<>();
            for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
                City city = new City();
                // Missing numeric columns default to -1 and missing text columns to ""; a
                // non-numeric ID makes Integer.parseInt throw NumberFormatException inside the
                // background task.
                if (mDataHolder.getmRow().get(i).get("CityID") != null) {
                    city.setCityId(Integer.parseInt(mDataHolder.getmRow().get(i).get("CityID")));
                } else {
                    city.setCityId(-1);
                }
                if (mDataHolder.getmRow().get(i).get("CityName") != null) {
                    city.setCityName(mDataHolder.getmRow().get(i).get("CityName"));
                } else {
                    city.setCityName("");
                }
                if (mDataHolder.getmRow().get(i).get("DistrictID") != null) {
                    city.setDistrictId(Integer.parseInt(mDataHolder.getmRow().get(i).get("DistrictID")));
                } else {
                    city.setDistrictId(-1);
                }
                if (mDataHolder.getmRow().get(i).get("DistrictName") != null) {
                    city.setDistrictName(mDataHolder.getmRow().get(i).get("DistrictName"));
                } else {
                    city.setDistrictName("");
                }
                if (mDataHolder.getmRow().get(i).get("StateID") != null) {
                    city.setStateID(Integer.parseInt(mDataHolder.getmRow().get(i).get("StateID")));
                } else {
                    city.setStateID(-1);
                }
                if (mDataHolder.getmRow().get(i).get("StateName") != null) {
                    city.setStateName(mDataHolder.getmRow().get(i).get("StateName"));
                } else {
                    city.setStateName("");
                }
                if (mDataHolder.getmRow().get(i).get("CountryID") != null) {
                    city.setCountryID(Integer.parseInt(mDataHolder.getmRow().get(i).get("CountryID")));
                } else {
                    city.setCountryID(-1);
                }
                if (mDataHolder.getmRow().get(i).get("CountryName") != null) {
                    city.setCountryName(mDataHolder.getmRow().get(i).get("CountryName"));
                } else {
                    city.setCountryName("");
                }
                // Only "true" in any letter case gives true: "TRUE" is true, while "1", an empty
                // value or a missing value are all false.
                if (mDataHolder.getmRow().get(i).get("IsActive") != null && !mDataHolder.getmRow().get(i).get("IsActive").equalsIgnoreCase("")) {
                    city.setIsActive(mDataHolder.getmRow().get(i).get("IsActive").equalsIgnoreCase("true"));
                } else {
                    city.setIsActive(false);
                }
                this.cityList.add(city);
            }
        }
    }

    /**
     * Reads CityMaster off the UI thread behind a loader dialog, then builds the adapter or shows
     * the no-data message.
     */
    private class CityHolderProcessing extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shown in onPreExecute and hidden either in onPostExecute or by onStop when the task is
         * cancelled.
         */
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            getCityListFromDatabase();
            // Always true, so the onPostExecute branch runs whenever the task was not cancelled.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Clearing the reference means a later onStop neither cancels a finished task nor
                // schedules a reload for it.
                mCityHolderProcessing = null;
                if (this.mCustomLoaderDialog != null && this.mCustomLoaderDialog.isShowing()) {
                    this.mCustomLoaderDialog.hide();
                }
                // An empty or null cityList shows the no-data message instead of the list.
                if (cityList != null && cityList.size() > 0) {
                    relMain.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                    // The layout manager and adapter are recreated on every load; the adapter
                    // constructor points filteredCityList at cityList, so the full list is shown
                    // at first.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    listData.setLayoutManager(linearLayoutManager);
                    listData.setItemAnimator(new DefaultItemAnimator());
                    mCityListAdapter = new CityListAdapter(cityList);
                    listData.setAdapter(mCityListAdapter);
                    mCityListAdapter.notifyDataSetChanged();
                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes the cities received from the server into the database off the UI thread, then starts
     * CityHolderProcessing to display them.
     */
    private class CityInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<City> mCityList;
        private CustomLoaderDialog mCustomLoaderDialog;

        private CityInsertProcessing(List<City> mCityList) {
            // The dialog is created in the constructor, which runs in the Retrofit callback; on
            // Android that callback is delivered on the main thread.
            this.mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            this.mCityList = mCityList;
        }

        @Override
        protected void onPreExecute() {
            if (this.mCustomLoaderDialog != null) {
                if (!this.mCustomLoaderDialog.isShowing()) {
                    this.mCustomLoaderDialog.show(false);
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null or empty list writes nothing, but onPostExecute still probes the table
            // afterwards.
            if (this.mCityList != null && this.mCityList.size() > 0) {
                utils.insertCitiesInDB(this.mCityList);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                if (this.mCustomLoaderDialog != null && this.mCustomLoaderDialog.isShowing()) {
                    this.mCustomLoaderDialog.hide();
                }
                // The table is probed again after the write, and the read task starts only if rows
                // now exist; an insert that stored nothing leaves the screen as it was.
                String countQuery = "SELECT CityID FROM CityMaster LIMIT 1";
                DataHolder mDataHolder1 = WBTea.mDBAdapter.read(countQuery);
                if (mDataHolder1 != null && mDataHolder1.getmRow() != null && mDataHolder1.getmRow().size() > 0) {
                    mCityHolderProcessing = new CityHolderProcessing();
                    mCityHolderProcessing.execute();
                }
            }
        }
    }

    /**
     * Method is used to fetch city list from network
     */
    private void cityListAPICall() {
        // This loader is local, so onStop cannot reach it; each of the two callbacks hides it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<CityListPojo> cityListPojo = RetrofitClient.getApiEndPoint().cityList(this.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "", this.getString(R.string.lbl_mobile));
        // Stored so onDestroy can cancel the request if the screen closes first.
        this.mCityListCall = cityListPojo;
        cityListPojo.enqueue(new Callback<CityListPojo>() {
            @Override
            public void onResponse(Call<CityListPojo> call, Response<CityListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 with cities starts the insert task. Code 1 with an empty list
                            // clears CityMaster, so the next visit asks the server again.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getCity() != null && response.body().getCity().size() > 0) {
                                    mCityInsertProcessing = new CityInsertProcessing(response.body().getCity());
                                    mCityInsertProcessing.execute();
                                } else {
                                    WBTea.mDBAdapter.delete("CityMaster", null, null);
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                                // On both code-1 paths the city sync time is stamped right away,
                                // without waiting for the insert task: an existing SyncMaster row
                                // for the module is updated, otherwise one is inserted.
                                String selectionQuery = "SELECT UpdatedDateTime FROM SyncMaster" +
                                        " WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_city) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(selectionQuery);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_city)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_city), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intenLogin = new Intent(mActivity, LoginActivity.class);
                                intenLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intenLogin);
                                finish();
                            } else {
                                // Any other code also empties CityMaster and still stamps the sync
                                // time before showing the server message.
                                WBTea.mDBAdapter.delete("CityMaster", null, null);
                                String selectionQuery = "SELECT UpdatedDateTime FROM SyncMaster" +
                                        " WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_city) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(selectionQuery);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_city)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_city), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // A body without a response code, a body without a message, and a
                            // missing body (which Retrofit returns for non-2xx HTTP replies) all
                            // show the same generic toast.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<CityListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A call cancelled by onDestroy ends silently; any other failure shows the
                // throwable's message.
                if (call.isCanceled()) {
                    return;
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Shows city names and filters them by the search text; it reads and writes the activity's
     * filteredCityList instead of keeping its own list.
     */
    public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder> implements Filterable {
        private ClickListener clicklistener = null;
        private CityFilter mFilter = new CityFilter();

        CityListAdapter(ArrayList<City> list) {
            // The list is not copied: filteredCityList becomes the same object as cityList until
            // the first filter result replaces it.
            filteredCityList = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binding reads the filtered list, so positions match what the click handler in
            // onCreate reads.
            City city = filteredCityList.get(position);

            // A null or blank name skips setText; other names are shown trimmed.
            if (city.getCityName() != null && !city.getCityName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(city.getCityName().trim());
            }
        }

        @Override
        public int getItemCount() {
            // A null filtered list counts as zero rows.
            if (filteredCityList != null && filteredCityList.size() > 0) {
                return filteredCityList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            return this.mFilter;
        }

        @Override
        public long getItemId(int position) {
            // The id is the current position, so it changes whenever filtering reorders or removes
            // rows.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                tvName = view.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View view) {
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        /**
         * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
         * UI thread.
         */
        private class CityFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Each pass starts from the full cityList, so widening the text works too:
                // changing "nas" back to "n" searches all cities again.
                ArrayList<City> allMembers = cityList;
                City allMember;
                int count = allMembers.size();
                ArrayList<City> filteredList = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    allMember = allMembers.get(i);

                    // Prefixing "" turns a null name into the text "null" instead of throwing.
                    String name = "" + allMember.getCityName();

                    // Case-insensitive substring match: "ash" matches "Nashik", and empty text
                    // matches every city.
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(allMember);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing this field also changes which city a click position in onCreate
                // resolves to.
                filteredCityList = (ArrayList<City>) results.values;
                // The refresh goes through the activity's mCityListAdapter, which is the adapter
                // that owns this filter.
                mCityListAdapter.notifyDataSetChanged();
            }
        }
    }
}
