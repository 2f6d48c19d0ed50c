/*
 * Shows a searchable list of Area objects passed in the launching Intent under "areaList" and
 * sends the row picked through RecyclerTouchListener back to the caller as the "data" extra with
 * RESULT_OK. onCreate binds the views first and then calls receiveIntent, which builds the adapter
 * only for a non-empty list; otherwise it hides the list and the search box and shows the empty
 * message. Typing runs the adapter's filter, which always scans the full areaList and swaps a new
 * result list into filteredAreaList. Both the adapter and the click handler read filteredAreaList,
 * so a click position matches the row that is shown.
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
import com.gartetro.waghbakri.pojo.Area;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaListActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvNoDataFound;
    private EditText edtSearch;
    private RecyclerView rvList;
    private Toolbar toolbar;
    private AreaListAdapter areaListAdapter;
    /**
     * The complete list from the Intent; filtering reads it but never changes it, so clearing the
     * search brings every area back.
     */
    private ArrayList<Area> areaList = null;
    /**
     * The list currently displayed. The adapter constructor points it at the same object as
     * areaList, and each filter result replaces it with a new list.
     */
    private ArrayList<Area> filteredAreaList = null;
    private AreaListActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView; Android throws if the window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_common_list);

        mActivity = AreaListActivity.this;
        Utils utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // findViews must come before setSupportActionBar and receiveIntent, because both use the
        // toolbar, list, search and empty-message views it looks up.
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
                // The adapter stays null when no non-empty list arrived, so this guard prevents a
                // null dereference on text changes.
                if (areaListAdapter != null) {
                    // When user changed the Text
                    areaListAdapter.getFilter().filter(s.toString());
                }

                // The delete icon appears only while text is present, and the touch listener below
                // treats that right-hand icon as a clear button.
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // getX is relative to the view, so the threshold is view width minus icon
                        // width minus left compound padding; for example, width 600, icon 48 and
                        // padding 20 give 532, so a release at x=540 clears the text and one at
                        // x=500 does not. Clearing fires onTextChanged, which restores the full
                        // list and the search icon.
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

        rvList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // The position indexes filteredAreaList, the list on screen, so after a search it
                // picks the filtered item and not the item at that index in areaList. The cast is
                // required by putExtra(String, Serializable).
                intent.putExtra("data", (Serializable) filteredAreaList.get(position));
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
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh from the shared layout is switched off because the data comes only from
        // the Intent.
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_area_name));

        rvList = findViewById(R.id.listData);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_area_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_areas_found));
    }

    @SuppressWarnings("unchecked")
    private void receiveIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // If the extras lack "areaList", none of the visibilities are set and the adapter
                // stays null.
                if (getIntent().getExtras().containsKey("areaList")) {
                    // An unchecked cast: the element type is not verified here, so a wrong element
                    // type fails later when an item is read as Area.
                    areaList = (ArrayList<Area>) getIntent().getExtras().getSerializable("areaList");
                    if (areaList != null && areaList.size() > 0) {
                        rvList.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                        rvList.setLayoutManager(mLayoutManager);
                        rvList.setItemAnimator(new DefaultItemAnimator());

                        areaListAdapter = new AreaListAdapter(areaList);
                        rvList.setAdapter(areaListAdapter);
                    } else {
                        rvList.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> implements Filterable {

        private AreaFilter mFilter = new AreaFilter();
        private ClickListener clicklistener = null;

        AreaListAdapter(ArrayList<Area> areaList) {
            // Starts as an alias of the activity's areaList. The filter later assigns new lists
            // instead of mutating this one, so the full list stays intact.
            filteredAreaList = areaList;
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


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Area area = filteredAreaList.get(position);

            if (area.getAreaName() != null && !area.getAreaName().trim().equalsIgnoreCase(""))
                holder.tvName.setText(area.getAreaName());
        }

        @Override
        public int getItemCount() {
            // Returns 0 for both a null list and an empty one, so the RecyclerView shows no rows
            // in either case.
            if (filteredAreaList != null && filteredAreaList.size() > 0)
                return filteredAreaList.size();
            else
                return 0;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class AreaFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final ArrayList<Area> list = areaList;
                int count = list.size();

                final ArrayList<Area> nlist = new ArrayList<>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
                    // Appending "" turns a null name into the text "null", so a null name never
                    // throws. Such an area matches inputs like "nu".
                    filterableString = list.get(i).getAreaName() + "";

                    // Both sides are lower-cased with the default locale, which makes the
                    // substring match case-insensitive.
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Swapping the field before notifyDataSetChanged makes the
                // rebind and getItemCount read the new results.
                filteredAreaList = (ArrayList<Area>) results.values;
                areaListAdapter.notifyDataSetChanged();
            }
        }
    }
}
