/*
 * Shows a searchable list of Area objects passed in through the launching Intent and returns the
 * one the user taps. onCreate looks up the views and then calls receiveIntent, which reads the
 * "areaList" extra and either attaches an AreaListAdapter or shows the no-data text. Typing in the
 * search box runs the adapter's AreaFilter. The filter matches against the full areaList and
 * replaces the activity's filteredAreaList, which is the list the adapter binds from and the tap
 * handler reads. A tap returns the chosen Area under "data" with RESULT_OK and finishes.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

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

import androidx.annotation.NonNull;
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

    private Utils utils;
    private AreaListActivity mActivity;
    private ImageView ivBack;
    /**
     * Full list from the Intent. The filter always searches this list, so narrowing and then
     * widening the query brings items back.
     */
    private ArrayList<Area> areaList = null;
    /**
     * Rows currently shown. It starts as the same list object as areaList and is replaced by each
     * filter result, so its positions match on-screen row positions.
     */
    private ArrayList<Area> filteredAreaList = null;
    private EditText edtSearch;
    private TextView tvNoDataFound;
    private RecyclerView rvList;
    /**
     * Stays null when the extra is missing or empty, which is why the text watcher checks it
     * before filtering.
     */
    private AreaListAdapter areaListAdapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        // Must run before the action bar setup and receiveIntent, because both use the views it
        // looks up.
        findViews();

        ((AppCompatActivity) AreaListActivity.this).setSupportActionBar(toolbar);

        receiveIntent();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the whole list. An empty query matches every item
                // because contains("") is true, so clearing the box restores the full list.
                if (areaListAdapter != null)
                    areaListAdapter.getFilter().filter(s.toString());

                // The right-hand slot shows the delete icon while there is text and the search
                // icon when the box is empty. The touch listener below reads this slot.
                if (s.length() > 0)
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                else
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears the search text when the right-hand drawable is tapped
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The text is cleared only when the tap's x lies in the rightmost
                        // icon-wide strip, shifted left by the left compound padding. For example,
                        // a 600 px field with a 48 px icon and 20 px left padding clears for x >=
                        // 532.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement keep working.
                return false;
            }
        });

        rvList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Intent returnIntent = new Intent();
                // The position indexes the visible, filtered list. After searching "nag", the
                // first row returned is the first matching Area, not areaList.get(0).
                returnIntent.putExtra("data", (Serializable) filteredAreaList.get(position));
                setResult(RESULT_OK, returnIntent);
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
        // The shared layout wraps the list in a pull-to-refresh container, and disabling it turns
        // off the pull-down gesture on this screen.
        layoutSwipeRefresh.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        rvList = (RecyclerView) findViewById(R.id.listData);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_areas));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
    }

    private void receiveIntent() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // If the key is absent, nothing below runs. The views keep the visibility set in
                // the layout, and the adapter stays null.
                if (getIntent().getExtras().containsKey("areaList")) {
                    this.areaList = (ArrayList<Area>) getIntent().getExtras().getSerializable("areaList");

                    // A null or empty list hides both the list and the search box, leaving only
                    // the no-data text.
                    if (areaList != null && areaList.size() > 0) {
                        rvList.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                        rvList.setLayoutManager(layoutManager);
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

    /**
     * Binds rows of filteredAreaList into list_item_common views and hands out one reusable
     * AreaFilter through getFilter.
     */
    public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> implements Filterable {

        private ClickListener clicklistener = null;
        private AreaFilter mFilter = new AreaFilter();

        /**
         * Uses the row position as the id, so an item's id changes when filtering moves it.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                tvName = (TextView) view.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View v) {
                if (clicklistener != null)
                    clicklistener.onClick(v, getAdapterPosition());
            }
        }

        AreaListAdapter(ArrayList<Area> areaList) {

            // Points the activity's visible list at the given list without copying, so before any
            // search both fields refer to the same object.
            AreaListActivity.this.filteredAreaList = areaList;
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
            Area area = filteredAreaList.get(position);

            // A null or blank name leaves the row's TextView as it was.
            if (area.getAreaName() != null && !area.getAreaName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(area.getAreaName());
            }
        }

        @Override
        public int getItemCount() {
            return filteredAreaList.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class AreaFilter extends Filter {

            /**
             * Android runs this on a worker thread. It builds a new list from areaList and never
             * modifies areaList itself.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<Area> tempList = areaList;
                ArrayList<Area> list = new ArrayList<>(tempList.size());
                Area filterableString;

                for (int i = 0; i < tempList.size(); i++) {
                    filterableString = tempList.get(i);

                    // Prefixing an empty string turns a null name into the text "null", so such an
                    // item is compared as that word instead of throwing.
                    String actualString = "" + filterableString.getAreaName();

                    // Both sides are lowercased, so the query "NAG" keeps "Nagpur" because
                    // "nagpur" contains "nag".
                    String filterString = constraint.toString().toLowerCase();

                    if (actualString.toLowerCase().contains(filterString)) {
                        list.add(tempList.get(i));
                    }
                }

                results.values = list;
                results.count = list.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering. Swapping the reference and then notifying
                // redraws every row from the new list.
                filteredAreaList = (ArrayList<Area>) results.values;
                areaListAdapter.notifyDataSetChanged();
            }
        }
    }
}
