/*
 * Shows the distributors held in LandingPageActivity.filteredDistributorList as a searchable list
 * and returns the tapped one to the caller as a serialized "selectedDistributor" extra with
 * RESULT_OK. onCreate finds the views, then receiveIntent installs the adapter, and only after
 * that are the text watcher and touch listeners attached. The activity and its inner adapter and
 * filter share two list fields: distributorList is the full source, and filteredDistributorList is
 * what the rows show and what a tap indexes. Typing runs DistributorFilter, which rebuilds
 * filteredDistributorList from distributorList and refreshes the adapter; a blank query restores
 * the full list.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.Party;

import java.io.Serializable;
import java.util.ArrayList;

public class FilteredDistributorListActivity extends AppCompatActivity implements Constants {

    private FilteredDistributorListActivity mActivity;
    private Utils utils;

    private Toolbar toolbar;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView listData;
    private RelativeLayout relMain;
    private ImageView ivBack;

    /**
     * Full source list. After receiveIntent it refers to the same list object as
     * LandingPageActivity.filteredDistributorList, and it stays null when that static list is null
     * or empty.
     */
    private ArrayList<Party> distributorList;
    /**
     * Rows currently shown. The adapter constructor sets this field and
     * DistributorFilter.publishResults replaces it. Tap positions index this list, so it has to
     * match what the adapter displays.
     */
    private ArrayList<Party> filteredDistributorList;

    /**
     * Null when there are no distributors, which the text watcher checks before filtering.
     */
    private DistributorListAdapter distributorListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = FilteredDistributorListActivity.this;
        utils = new Utils();
        findViews();
        setSupportActionBar(toolbar);

        // Must run after findViews, since it toggles relMain and tvNoDataFound and attaches the
        // adapter to listData.
        receiveIntent();

        //setting drawable to search view
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {

                //filter distributor list as per search keyword
                if (distributorListAdapter != null) {
                    // Filtering is asynchronous: Filter runs performFiltering off the main thread
                    // and then publishResults on it, so the list updates shortly after each
                    // keystroke.
                    distributorListAdapter.getFilter().filter(text.toString());
                }

                //setting drawable to search view
                if (text.length() > 0) {
                    // While text is present, the right drawable doubles as a clear button; the
                    // touch listener below relies on this slot.
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }
        });

        //clear search text on tapping the right drawable
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // Treats a release in the rightmost strip as a tap on the icon. For
                        // example, a 600px-wide field with a 48px icon and 20px left compound
                        // padding clears on any x of 532 or more. The check runs for whichever
                        // icon is showing, so tapping the search icon on empty text just sets
                        // empty text again.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the event, so focus and cursor
                // placement work as usual.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent returnIntent = new Intent();
                // The position refers to filteredDistributorList, so a tap during a search returns
                // the filtered item, not the one at that index in the full list.
                returnIntent.putExtra("selectedDistributor", (Serializable) filteredDistributorList.get(position));
                setResult(Activity.RESULT_OK, returnIntent);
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

        //SwipeRefreshLayout
        SwipeRefreshLayout layoutSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is disabled because the list only comes from memory here.
        layoutSwipeRefresh.setEnabled(false);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //ImageView
        ivBack = (ImageView) findViewById(R.id.ivBack);

        //TextView
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_distributor_list));

        //TextView
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_distributor_found));


        //EditText
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_distributor_name));

        //RecyclerView
        listData = (RecyclerView) findViewById(R.id.listData);

        //RelativeLayout
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

    /**
     * Reads no Intent extras; the data comes from the static list on LandingPageActivity. With
     * data it shows relMain and builds the adapter. Otherwise it hides relMain and shows the empty
     * message, and the adapter stays null.
     */
    private void receiveIntent() {
        if (LandingPageActivity.filteredDistributorList != null && LandingPageActivity.filteredDistributorList.size() > 0) {
            distributorList = new ArrayList<>();
            distributorList = LandingPageActivity.filteredDistributorList;
        }
        if (distributorList != null && distributorList.size() > 0) {
            relMain.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
            listData.setLayoutManager(layoutManager);
            listData.setItemAnimator(new DefaultItemAnimator());
            distributorListAdapter = new DistributorListAdapter(distributorList);
            listData.setAdapter(distributorListAdapter);
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Distributor List Adapter
     */
    public class DistributorListAdapter extends RecyclerView.Adapter<DistributorListAdapter.MyViewHolder> implements Filterable {

        private DistributorFilter mFilter;

        private ClickListener clicklistener = null;

        /**
         * Points the activity's filteredDistributorList at the given list, so the unfiltered list
         * is shown first.
         */
        DistributorListAdapter(ArrayList<Party> list) {
            filteredDistributorList = list;
            mFilter = new DistributorFilter();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            Party party = filteredDistributorList.get(position);

            // Shows "name - city" with both parts trimmed, e.g. "ABC Traders" in "Pune" gives "ABC
            // Traders - Pune". Without a city only the name is shown, and a blank name sets no
            // text on the row.
            if (party.getPartyName() != null && !party.getPartyName().equalsIgnoreCase("")) {
                if (party.getCityName() != null && !party.getCityName().equalsIgnoreCase("")) {
                    holder.tvName.setText(party.getPartyName().trim() + " - " + party.getCityName().trim());
                } else {
                    holder.tvName.setText(party.getPartyName().trim());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while filteredDistributorList is null, so the adapter tolerates an unset
            // list.
            if (filteredDistributorList != null && filteredDistributorList.size() > 0) {
                return filteredDistributorList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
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
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }


        /**
         * Custom Filter class for Distributor List
         */
        private class DistributorFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // A null or blank query returns null results; publishResults then restores the
                // full list instead of reading the results.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("")) {
                    FilterResults results = new FilterResults();
                    final ArrayList<Party> mList = distributorList;
                    // Sized to the full list, the most it can hold.
                    final ArrayList<Party> newList = new ArrayList<>(mList.size());
                    // Keeps a party when the query is a case-insensitive substring of its trimmed
                    // party name or trimmed city name; missing names count as empty. For example,
                    // "pun" keeps a party whose city is "Pune" even if its name does not contain
                    // it. The query itself is not trimmed, so a leading space must also appear in
                    // the text.
                    for (int i = 0; i < mList.size(); i++) {
                        String partyName = "";
                        if (mList.get(i).getPartyName() != null && !mList.get(i).getPartyName().equalsIgnoreCase("")) {
                            partyName = mList.get(i).getPartyName().trim();
                        }
                        String cityName = "";
                        if (mList.get(i).getCityName() != null && !mList.get(i).getCityName().equalsIgnoreCase("")) {
                            cityName = mList.get(i).getCityName().trim();
                        }

                        if (partyName.toLowerCase().contains(constraint.toString().toLowerCase()) || cityName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            newList.add(mList.get(i));
                        }
                    }
                    results.values = newList;
                    results.count = newList.size();
                    return results;
                } else {
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Non-blank query with results shows the filtered list. The constraint is checked
                // first, so results.values is never read for a blank query, whose results are
                // null.
                if (constraint != null && !constraint.toString().trim().equalsIgnoreCase("") &&
                        results.values != null) {
                    filteredDistributorList = (ArrayList<Party>) results.values;
                    // Refreshes through the activity's adapter field, which is this adapter once
                    // receiveIntent has run.
                    distributorListAdapter.notifyDataSetChanged();
                } else if (constraint == null || constraint.toString().trim().equalsIgnoreCase("")) {
                    //empty search shows the full list again
                    filteredDistributorList = distributorList;
                    distributorListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
