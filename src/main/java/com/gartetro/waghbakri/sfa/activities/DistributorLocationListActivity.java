/*
 * Shows the locations of one distributor in a searchable list and hands the tapped location back
 * to the screen that started it. onCreate reads the distributor ID and a "from" extra from the
 * intent. It then queries the local DistributorLocations table, turns the rows into PartyLocation
 * objects and installs the adapter. Typing in the search box runs the adapter's filter, which
 * rebuilds the shown list from the full list by a case-insensitive match on location name. The
 * full list and the filtered list are activity fields shared by the adapter, its filter and the
 * tap handler. A tap returns the chosen item with RESULT_OK under the key "selectedLocation".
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

public class DistributorLocationListActivity extends AppCompatActivity implements Constants {

    private DistributorLocationListActivity mActivity;
    private ImageView ivBack;
    private Toolbar toolbar;
    private RecyclerView listData;

    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RelativeLayout relMain;

    /**
     * An empty value keeps only rows whose LocationType is "Location". Any non-empty value keeps
     * every row returned by the query.
     */
    private String from = "";
    /**
     * -1 means no distributor was passed in. In that case the query is skipped and a toast is
     * shown instead.
     */
    private int selectedDistributorID = -1;

    /**
     * Stays null when no rows are loaded, which is why the search watcher checks it before
     * filtering.
     */
    private PartyLocationListAdapter partyLocationListAdapter;

    /**
     * The complete mapped list. The filter always searches this list, so each new search starts
     * from all rows rather than from the previous result.
     */
    private ArrayList<PartyLocation> distributorLocationList;
    /**
     * Points at the full list once the adapter is built, then at each new filter result. Binding,
     * item count and the tap handler all index into this list.
     */
    private ArrayList<PartyLocation> filteredDistributorLocationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = DistributorLocationListActivity.this;
        findViews();
        // The toolbar is only available after findViews has assigned it.
        setSupportActionBar(toolbar);

        // receiveIntent sets selectedDistributorID, so it must run before the database read on the
        // next line.
        receiveIntent();
        getDistributorLocationListFromDatabase(selectedDistributorID);

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter runs the matching off the UI thread and posts the result back
                // later. If no rows were loaded the adapter is null and typing only changes the
                // icon.
                if (partyLocationListAdapter != null)
                    partyLocationListAdapter.getFilter().filter(s.toString());
                // The right-hand icon switches to a delete glyph while there is text; the touch
                // listener below relies on this.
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

        // Tapping the right-hand drawable clears the search text
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // X is measured from the view's left edge, so the hit zone starts at the
                        // view width minus the right drawable's width, minus the left compound
                        // padding. For example, width 400, drawable 48 and padding 16 give a
                        // threshold of 336, so a release at x=350 clears the text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width()) - edtSearch.getCompoundPaddingLeft()) {
                            // Clearing fires onTextChanged with an empty string. Every name
                            // contains "", so the full list comes back and the search icon
                            // returns.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles focus
                // and cursor placement.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData,
                new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        Intent intent = new Intent();
                        // position is an index into the filtered list, so it matches the row the
                        // user sees after a search. The cast lets the PartyLocation go through the
                        // Serializable overload of putExtra.
                        intent.putExtra("selectedLocation", ((Serializable) (filteredDistributorLocationList.get(position))));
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
        // The pull-to-refresh gesture is switched off; the list is loaded only once, in onCreate.
        layoutSwipeRefresh.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_distributor_location_list));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_distributor_location_found));

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_distributor_location_name));

        listData = (RecyclerView) findViewById(R.id.listData);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

    /**
     * Defaults to -1 and "" whenever the intent, its extras or a key is missing.
     * selectedDistributorID must be stored as an Integer extra, since it is cast directly to int.
     */
    private void receiveIntent() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("selectedDistributorID"))
                    selectedDistributorID = (int) getIntent().getExtras().get("selectedDistributorID");
                else
                    selectedDistributorID = -1;

                if (getIntent().getExtras().containsKey("from"))
                    from = (String) getIntent().getExtras().get("from");
                else
                    from = "";
            } else {
                selectedDistributorID = -1;
                from = "";
            }
        } else {
            selectedDistributorID = -1;
            from = "";
        }
    }

    private void getDistributorLocationListFromDatabase(int selectedDistributorID) {
        if (selectedDistributorID != -1) {
            // Selects only rows with the fixed PartyTypeID value whose PartyID equals the given
            // distributor ID, both compared as quoted literals.
            String query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedDistributorID + "'";
            DataHolder holder = WBTea.mDBAdapter.read(query);
            // With a null holder or no rows nothing further runs. The full list and the adapter
            // then stay null.
            if (holder != null && holder.getmRow() != null && holder.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(holder);
            }
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_select_parent_party));
        }
    }

    /**
     * Both branches copy the same seven columns; they differ only in whether rows are screened by
     * LocationType. A missing ID or state ID becomes -1 and a missing text column becomes "". A
     * present but non-numeric ID makes Integer.parseInt throw NumberFormatException.
     */
    private void setDistributorLocationListToArrayList(DataHolder holder) {
        distributorLocationList = new ArrayList<>();
        for (int i = 0; i < holder.getmRow().size(); ++i) {
            PartyLocation partyLocation = new PartyLocation();
            // With no "from" extra, a row typed "location" in any case is kept, and rows of any
            // other or null type are skipped.
            if(from.equalsIgnoreCase("")){
                if (holder.getmRow().get(i).get("LocationType") != null && holder.getmRow().get(i).get("LocationType").equalsIgnoreCase("Location")) {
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

                    distributorLocationList.add(partyLocation);
                }
            } else{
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

                distributorLocationList.add(partyLocation);
            }
        }
        // The list can still be empty here even though the query returned rows, for example when
        // no row is of type "Location". In that case the no-data text is shown and no adapter is
        // created.
        if (distributorLocationList != null && distributorLocationList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(mLayoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());

            // The constructor points the filtered list at this same list object, so both fields
            // share one list until the first search.
            partyLocationListAdapter = new PartyLocationListAdapter(distributorLocationList);
            listData.setAdapter(partyLocationListAdapter);
            partyLocationListAdapter.notifyDataSetChanged();
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds location names into the shared list_item_common row and filters them by name through a
     * single reusable filter instance.
     */
    public class PartyLocationListAdapter extends RecyclerView.Adapter<PartyLocationListAdapter.MyViewHolder> implements Filterable {
        private ClickListener clicklistener = null;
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
                    // getAdapterPosition gives the holder's current index in the adapter. This
                    // handler fires only when a clicklistener has been assigned.
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        PartyLocationListAdapter(ArrayList<PartyLocation> filteredDistributorLocationList) {
            // Assigns the activity's field rather than an adapter field, so the filter, the
            // binding code and the tap handler all see the same reference.
            DistributorLocationListActivity.this.filteredDistributorLocationList = filteredDistributorLocationList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PartyLocation partyLocation = filteredDistributorLocationList.get(position);
            // A null or blank name after trimming skips setText, leaving the row's TextView with
            // whatever text it already held.
            if (partyLocation.getLocationName() != null && !partyLocation.getLocationName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(partyLocation.getLocationName().trim());
            }
        }

        @Override
        public int getItemCount() {
            // A null filtered list counts as zero rows, so the adapter can be attached before any
            // data is set.
            if (filteredDistributorLocationList != null && filteredDistributorLocationList.size() > 0)
                return filteredDistributorLocationList.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // The ID is simply the position, so it changes whenever filtering reorders or removes
            // rows.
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
                // This is the same list object, not a copy; the filter only reads it. For example,
                // with the names "Pune Depot" and "Nashik", the constraint "DEP" lower-cases to
                // "dep" and matches only "Pune Depot".
                ArrayList<PartyLocation> listdataconstantClone = distributorLocationList;
                ArrayList<PartyLocation> arrFilterList = new ArrayList<>(listdataconstantClone.size());
                for (int i = 0; i < listdataconstantClone.size(); ++i) {
                    // Appending "" turns a null name into the text "null", so a search such as
                    // "nul" matches rows that have no name.
                    String filterCriteria = listdataconstantClone.get(i).getLocationName() + "";
                    if (filterCriteria.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        arrFilterList.add(listdataconstantClone.get(i));
                    }
                }
                filterResults.values = arrFilterList;
                filterResults.count = arrFilterList.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so replacing the list and notifying the
                // adapter happen together. Binds that follow read the new list.
                filteredDistributorLocationList = (ArrayList<PartyLocation>) results.values;
                // This is the activity's adapter field, which holds this same adapter instance, so
                // the RecyclerView redraws against the new filtered list.
                partyLocationListAdapter.notifyDataSetChanged();
            }
        }
    }
}
