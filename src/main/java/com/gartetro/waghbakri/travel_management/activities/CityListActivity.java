/*
 * Shows a searchable list of cities passed in by the caller and returns the tapped one as the
 * activity result. onCreate lays out the screen, and receiveIntent reads the full list under
 * "cityList" and attaches a CityListAdapter. Each edit of the search field runs the adapter's
 * filter. The filter always searches the full cityList and replaces the shared filteredCityList
 * field. The adapter draws that field, and a tap returns the City at that index under "data" with
 * RESULT_OK.
 */
package com.gartetro.waghbakri.travel_management.activities;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.City;

import java.io.Serializable;
import java.util.ArrayList;

public class CityListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private RecyclerView rvList;
    private TextView tvNoDataFound;

    private CityListActivity mActivity;
    private CityListAdapter cityListAdapter;
    /**
     * cityList is the full list from the Intent and is never modified here, while filteredCityList
     * is what the adapter shows and what a tap returns; the adapter constructor and each filter
     * pass reassign it.
     */
    private ArrayList<City> cityList = null,filteredCityList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = CityListActivity.this;
        new Utils().hideKeyBoard(mActivity);

        // Must run before setSupportActionBar and receiveIntent, because both read the view fields
        // it assigns.
        findViews();
        setSupportActionBar(toolbar);


        receiveIntent();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter stays null when the Intent carried no usable list, so typing then
                // only swaps the icon; otherwise each keystroke starts an asynchronous filter pass
                // on the whole current text.
                if (cityListAdapter!= null) {
                    cityListAdapter.getFilter().filter(s.toString());
                }

                if (s.length()>0){
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                }else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the clear icon at the end of the search field empties it
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, where the search
                    // or clear icon is placed.
                    if(edtSearch.getCompoundDrawables() [2] != null) {
                        // Hit test measured from the field's own left edge: with a width of 600, a
                        // 48 px icon and 20 px left padding, a release at x ≥ 532 counts as a tap
                        // on the icon.
                        if(event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing the text fires onTextChanged, which refilters with an empty
                            // string (showing every city) and restores the search icon.
                            edtSearch.setText("");

                        }
                    }
                }

                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still work.
                return false;
            }
        });

        rvList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Intent i = new Intent();
                // The position indexes the filtered list the adapter is currently showing, not the
                // full cityList.
                i.putExtra("data", (Serializable) filteredCityList.get(position));
                setResult(RESULT_OK,i);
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

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off because the list comes entirely from the Intent and there
        // is nothing to reload.
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_city_name));
        rvList = findViewById(R.id.listData);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_city_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_cities_found));
    }

    private void receiveIntent() {

        if (getIntent() != null){
            if ((getIntent().getExtras() != null)){
                if (getIntent().getExtras().containsKey("cityList")) {
                    cityList = (ArrayList<City>) getIntent().getExtras().getSerializable("cityList");
                    // A null or empty list hides the list and search field and shows the no-cities
                    // message instead, leaving cityListAdapter null.
                    if (cityList != null && cityList.size() > 0) {

                        rvList.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                        rvList.setLayoutManager(layoutManager);
                        rvList.setItemAnimator(new DefaultItemAnimator());
                        // The constructor points filteredCityList at this same list, so every city
                        // is visible until the first search.
                        cityListAdapter = new CityListAdapter(cityList);
                        rvList.setAdapter(cityListAdapter);

                    }else{
                        rvList.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Adapter over the activity's filteredCityList, with CityFilter producing narrowed copies of
     * cityList.
     */
    public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder>  implements Filterable {

        private CityFilter mFilter;
        private ClickListener clicklistener = null;

        CityListAdapter(ArrayList<City> cityList) {

            mFilter = new CityFilter();
            filteredCityList = cityList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            City obj = filteredCityList.get(position);

            // Blank or null names leave the row's text as inflated or as last bound.
            if (obj.getCityName() != null && !obj.getCityName().trim().equalsIgnoreCase("")) {

                holder.tvName.setText(obj.getCityName());
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while filteredCityList is null or empty.
            if (filteredCityList != null && filteredCityList.size() > 0)
                return filteredCityList.size();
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


        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvName;

            MyViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                tvName = itemView.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        private class CityFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                final ArrayList<City> list = cityList;


                int count = list.size();
                final ArrayList<City> nlist = new ArrayList<>(count);

                String filterableString;


                for (int i = 0; i < count; i++) {
                    // Prefixing "" lets a null city name be compared without a
                    // NullPointerException.
                    filterableString = "" + list.get(i).getCityName();


                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                }

                filterResults.values = nlist;
                filterResults.count = nlist.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, swapping the shared list that getItemCount,
                // onBindViewHolder and the tap handler read, then redrawing all rows.
                filteredCityList = (ArrayList<City>) results.values;
                cityListAdapter.notifyDataSetChanged();

            }
        }

    }


}
