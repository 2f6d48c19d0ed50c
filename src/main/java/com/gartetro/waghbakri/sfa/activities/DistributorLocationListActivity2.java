/*
 * Shows the locations of one distributor, read from the local DistributorLocations table, as a
 * searchable list, and returns the tapped location to the caller. onCreate binds the views and
 * reads the distributor ID and type from the launching Intent. It then queries the database and
 * builds PartyLocation objects, which feed the nested adapter. The activity and adapter share two
 * lists: distributorLocationList keeps every loaded row, and filteredDistributorLocationList holds
 * the rows on screen, replaced each time the search filter publishes. A row tap puts the matching
 * filtered item in the result Intent under "selectedLocation" and closes the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;

import java.io.Serializable;
import java.util.ArrayList;

public class DistributorLocationListActivity2 extends AppCompatActivity implements Constants {

    private Toolbar toolbar;
    private DistributorLocationListActivity2 mActivity;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private RecyclerView listData;
    private RelativeLayout relMain;
    private EditText edtSearch;
    /**
     * -1 means no distributor was passed; getDistributorLocationListFromDatabase then shows a
     * toast instead of querying.
     */
    private int selectedDistributorID = -1;
    /**
     * Compared without regard to case with "other" and "van" to narrow the query; any other value,
     * including the empty default, loads every location type.
     */
    private String type = "";
    /**
     * distributorLocationList is the full loaded set that the filter always searches;
     * filteredDistributorLocationList is what the adapter draws and what row taps index into, and
     * it starts as the same list object.
     */
    private ArrayList<PartyLocation> distributorLocationList, filteredDistributorLocationList;
    /**
     * Stays null when nothing was loaded, so the search watcher checks it before filtering.
     */
    private PartyLocationListAdapter2 partyLocationListAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so both window calls come
        // before setContentView; the flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = DistributorLocationListActivity2.this;
        // Views are looked up first: the toolbar is handed to the action bar next, and the loading
        // code below changes the visibility of relMain and tvNoDataFound.
        findViews();
        setSupportActionBar(toolbar);

        // Sets selectedDistributorID and type, which the database query on the next step depends
        // on.
        receiveIntent();

        getDistributorLocationListFromDatabase(selectedDistributorID, type);

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (partyLocationListAdapter2 != null) {
                    // Filtering runs asynchronously; the rows change only when publishResults
                    // swaps in the matching list.
                    partyLocationListAdapter2.getFilter().filter(charSequence.toString());
                }
                // While there is text, the right-hand icon works as a clear button, so it switches
                // to the delete image and back to the search image once the field is empty.
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Clears the field when the finger lifts over the right-hand drawable, which is
                // index 2 of getCompoundDrawables. The touch x is measured from the view's left
                // edge, so with a width of 600, a 48-pixel icon and 20 pixels of left padding, any
                // x of 532 or more clears the text.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (motionEvent.getX() >= (edtSearch.getRight() - edtSearch.getLeft()
                                - edtSearch.getCompoundDrawables()[2].getBounds().width()
                                - edtSearch.getCompoundPaddingLeft())) {
                            // Emptying the text fires onTextChanged, which filters again with an
                            // empty query, matching every name, and restores the search icon.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData,
                new ClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        Intent intent = new Intent();
                        // The position is that of a visible row, so the item is taken from the
                        // filtered list, not the full one; it is cast to Serializable to travel as
                        // an Intent extra.
                        intent.putExtra("selectedLocation", (Serializable) (filteredDistributorLocationList.get(position)));
                        setResult(RESULT_OK, intent);
                        finish();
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

    /**
     * This method is used for find all views from layout file.
     */
    private void findViews() {
        SwipeRefreshLayout mSwipeCommon = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is disabled; the list is loaded only once, in onCreate.
        mSwipeCommon.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_location_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_location_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_location_name));

        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
    }

    private void receiveIntent() {
        // Each missing value falls back to a default: -1 for the ID, which stops the query, and
        // the empty string for the type, which loads every location type.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selectedDistributorID")) {
                selectedDistributorID = getIntent().getExtras().getInt("selectedDistributorID");
            } else {
                selectedDistributorID = -1;
            }
            if (getIntent().getExtras().containsKey("type")) {
                type = getIntent().getExtras().getString("type");
            } else {
                type = "";
            }
        } else {
            selectedDistributorID = -1;
            type = "";
        }
    }

    private void getDistributorLocationListFromDatabase(int distributorID, String type) {

        // With no distributor selected only a toast is shown; no adapter is created, so the list
        // stays empty and typing in the search field does nothing.
        if (distributorID != -1) {

            String query = "";

            // Every branch keeps rows with PartyTypeID '4' and the given PartyID; the type then
            // keeps only non-VAN locations for "other", only VAN locations for "van", or all of
            // them. For example, ID 12 with type "VAN" selects the rows of party 12 whose
            // LocationType is 'VAN'.
            if (type.equalsIgnoreCase("other"))
                query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + distributorID + "' AND LocationType != 'VAN'";
            else if (type.equalsIgnoreCase("van"))
                query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + distributorID + "' AND LocationType = 'VAN'";
            else
                query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + distributorID + "'";

            DataHolder mDataHolder = WBTea.mDBAdapter.read(query);
            // A null holder, a null row list or zero rows all show the no-data message and hide
            // the list.
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0)
                setDistributorLocationListToArrayList(mDataHolder);
            else {
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
            }
        } else
            Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_distributor_first));
    }

    /**
     * Turns each database row, looked up by column name, into a PartyLocation, then attaches a new
     * adapter over the result. Missing numeric columns become -1 and missing text columns become
     * the empty string; a numeric column holding non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void setDistributorLocationListToArrayList(DataHolder mDataHolder) {
        distributorLocationList = new ArrayList<PartyLocation>();
        for (int i = 0; i < mDataHolder.getmRow().size(); i++) {

            PartyLocation mDistributorLocation = new PartyLocation();

            if ((mDataHolder.getmRow().get(i)).get("PartyLocationID") != null) {
                mDistributorLocation.setPartyLocationId(Integer.parseInt((mDataHolder.getmRow().get(i)).get("PartyLocationID")));
            } else {
                mDistributorLocation.setPartyLocationId(-1);
            }

            if ((mDataHolder.getmRow().get(i)).get("LocationType") != null) {
                mDistributorLocation.setLocationType((mDataHolder.getmRow().get(i)).get("LocationType"));
            } else {
                mDistributorLocation.setLocationType("");
            }

            if ((mDataHolder.getmRow().get(i)).get("LocationName") != null) {
                mDistributorLocation.setLocationName((mDataHolder.getmRow().get(i)).get("LocationName"));
            } else {
                mDistributorLocation.setLocationName("");
            }

            if ((mDataHolder.getmRow().get(i)).get("LocationAddress") != null) {
                mDistributorLocation.setLocationAddress((mDataHolder.getmRow().get(i)).get("LocationAddress"));
            } else {
                mDistributorLocation.setLocationAddress("");
            }

            if ((mDataHolder.getmRow().get(i)).get("GSTIN") != null) {
                mDistributorLocation.setGSTIN((mDataHolder.getmRow().get(i)).get("GSTIN"));
            } else {
                mDistributorLocation.setGSTIN("");
            }

            if ((mDataHolder.getmRow().get(i)).get("LocationStateID") != null) {
                mDistributorLocation.setLocationStateId(Integer.parseInt((mDataHolder.getmRow().get(i)).get("LocationStateID")));
            } else {
                mDistributorLocation.setLocationStateId(-1);
            }

            if ((mDataHolder.getmRow().get(i)).get("LocationStateName") != null) {
                mDistributorLocation.setLocationStateName((mDataHolder.getmRow().get(i)).get("LocationStateName"));
            } else {
                mDistributorLocation.setLocationStateName("");
            }

            distributorLocationList.add(mDistributorLocation);
        }

        // The adapter is created here and only when rows exist, which is why the search watcher
        // tests it for null.
        if (distributorLocationList != null && distributorLocationList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(layoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());
            // The constructor also points filteredDistributorLocationList at this list, so every
            // row shows until a search runs.
            partyLocationListAdapter2 = new PartyLocationListAdapter2(distributorLocationList);
            listData.setAdapter(partyLocationListAdapter2);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws each location's name with the list_item_common layout and filters rows by name against
     * the activity's full list.
     */
    public class PartyLocationListAdapter2 extends RecyclerView.Adapter<PartyLocationListAdapter2.MyViewHolder> implements Filterable {

        /**
         * One filter instance is reused for every search.
         */
        private PartyLocationFilter mFilter = new PartyLocationFilter();
        private com.gartetro.waghbakri.custom.ClickListener clicklistener = null;

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                tvName = view.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        PartyLocationListAdapter2(ArrayList<PartyLocation> filteredDistributorLocationListModels) {
            // Writes the outer activity's field, not an adapter field, so the tap handler in
            // onCreate reads the same list the adapter draws.
            filteredDistributorLocationList = filteredDistributorLocationListModels;
        }

        @Override
        public PartyLocationListAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(PartyLocationListAdapter2.MyViewHolder holder, int position) {
            PartyLocation mDistributorLocation = filteredDistributorLocationList.get(position);
            // Names are trimmed before display; a null or blank name leaves the text view unset.
            if (mDistributorLocation.getLocationName() != null && !mDistributorLocation.getLocationName().trim().equalsIgnoreCase(""))
                holder.tvName.setText(mDistributorLocation.getLocationName().trim());

        }

        @Override
        public int getItemCount() {
            // Reports 0 when the list is null as well as when it is empty.
            if (filteredDistributorLocationList != null && filteredDistributorLocationList.size() > 0)
                return filteredDistributorLocationList.size();
            else
                return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its ID.
            return i;
        }

        private class PartyLocationFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<PartyLocation> data = null;
                data = distributorLocationList;
                final ArrayList<PartyLocation> list = data;

                int count = list.size();
                final ArrayList<PartyLocation> nList = new ArrayList<>(count);

                for (int i = 0; i < list.size(); i++) {
                    // Concatenating with "" turns a null name into the text "null" instead of
                    // throwing.
                    String filterableString = "" + list.get(i).getLocationName();
                    if (filterableString.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        nList.add(list.get(i));
                    }
                }

                results.values = nList;
                results.count = nList.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; the shared field is replaced before notifying, so the
                // drawn rows and the tap positions both follow the new result.
                filteredDistributorLocationList = ((ArrayList<PartyLocation>) results.values);
                partyLocationListAdapter2.notifyDataSetChanged();
            }
        }

    }
}
