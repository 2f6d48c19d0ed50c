/*
 * Shows a list of districts passed in by the launching Intent as a searchable list and returns the
 * tapped district to the caller. Nothing is loaded from storage: receiveIntent reads the
 * serialized "districtList" extra and, if it holds any rows, creates the nested adapter over it.
 * districtList keeps every district, while filteredDistrictList holds the rows on screen; the
 * filter always searches the first and replaces the second. A tapped row is returned under
 * "selectedDistrict" with RESULT_OK.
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
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.pojo.District;

import java.io.Serializable;
import java.util.ArrayList;

public class DistrictListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private DistrictListActivity mActivity;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private RecyclerView listData;
    private RelativeLayout relMain;
    private EditText edtSearch;
    /**
     * districtList is the full set from the Intent; filteredDistrictList is what the adapter draws
     * and what row taps index into.
     */
    private ArrayList<District> districtList, filteredDistrictList;
    /**
     * Null when the Intent carried no districts, so the search watcher checks it before filtering.
     */
    private DistrictListAdapter districtListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = DistrictListActivity.this;
        // findViews runs before receiveIntent, which toggles relMain and tvNoDataFound and
        // attaches the adapter to listData.
        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (districtListAdapter != null) {
                    // Filtering is asynchronous; the rows change when DistrictFilter publishes its
                    // result.
                    districtListAdapter.getFilter().filter(charSequence.toString());
                }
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
                // Treats a lift over the right-hand drawable, index 2, as a tap on the clear icon.
                // With a width of 600, a 48-pixel icon and 20 pixels of left padding, an x of 532
                // or more clears the field, which filters again with an empty query and shows
                // every district. Returning false keeps the normal EditText touch handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (motionEvent.getX() >= (edtSearch.getRight() - edtSearch.getLeft()
                                - edtSearch.getCompoundDrawables()[2].getBounds().width()
                                - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                return false;
            }
        });
        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData,
                new ClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        Intent intent = new Intent();
                        // The position is that of a visible row, so the item comes from the
                        // filtered list; it is cast to Serializable for the Intent extra.
                        intent.putExtra("selectedDistrict", (Serializable) (filteredDistrictList.get(position)));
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
        // Pull-to-refresh is disabled; the list comes only from the Intent.
        mSwipeCommon.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_district_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_district_found));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_district_name));

        listData = findViewById(R.id.listData);
        relMain = findViewById(R.id.relMain);
    }

    private void receiveIntent() {
        // With no extras at all, neither view's visibility changes, no adapter exists and the
        // search field filters nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("districtList")) {
                // The extra is cast unchecked to ArrayList<District>; a null or empty list shows
                // the no-data message instead of the list.
                districtList = (ArrayList<District>) getIntent().getExtras().getSerializable("districtList");
                if (districtList != null && districtList.size() > 0) {
                    relMain.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                    listData.setLayoutManager(layoutManager);
                    listData.setItemAnimator(new DefaultItemAnimator());
                    // Creating the adapter also sets filteredDistrictList, so every district is
                    // visible before any search.
                    districtListAdapter = new DistrictListAdapter(districtList);
                    listData.setAdapter(districtListAdapter);
                    districtListAdapter.notifyDataSetChanged();
                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }

            } else {
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    public class DistrictListAdapter extends RecyclerView.Adapter<DistrictListAdapter.MyViewHolder> implements Filterable {

        private DistrictFilter mFilter = new DistrictFilter();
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

        DistrictListAdapter(ArrayList<District> districtModelList) {
            // Reads the activity's districtList field, not the argument; receiveIntent assigns
            // that field before calling this constructor, so at that point both refer to the same
            // list.
            filteredDistrictList = districtList;
        }

        @Override
        public DistrictListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(DistrictListAdapter.MyViewHolder holder, int position) {
            District mDistrict = filteredDistrictList.get(position);
            // Shows the trimmed name; a null or blank name leaves the text view unset.
            if (mDistrict.getDistrictName() != null && !mDistrict.getDistrictName().trim().equalsIgnoreCase(""))
                holder.tvName.setText(mDistrict.getDistrictName().trim());

        }

        @Override
        public int getItemCount() {
            if (filteredDistrictList != null && filteredDistrictList.size() > 0)
                return filteredDistrictList.size();
            else
                return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private class DistrictFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<District> data = null;
                data = districtList;
                final ArrayList<District> list = data;

                int count = list.size();
                final ArrayList<District> nList = new ArrayList<>(count);

                for (int i = 0; i < list.size(); i++) {
                    String filterableString = "" + list.get(i).getDistrictName();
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
                // Runs on the main thread; the shared field is swapped before notifying, so the
                // drawn rows and the tap positions stay in step.
                filteredDistrictList = ((ArrayList<District>) results.values);
                districtListAdapter.notifyDataSetChanged();
            }
        }

    }
}
