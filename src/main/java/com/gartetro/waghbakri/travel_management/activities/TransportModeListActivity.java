/*
 * Lets the user pick one transport mode from a list passed in by the caller, and hands the choice
 * back as the activity result. onCreate builds the views and reads the "transportModes" extra into
 * transportModeList. When that list is non-empty, it wraps the list in the inner adapter, whose
 * constructor points filteredTransportModeList at the same list. Typing in the search box runs the
 * adapter's filter over transportModeList and replaces filteredTransportModeList with the matches.
 * Shown rows and tap positions both index that filtered list. A tap puts the chosen item under
 * "data" with RESULT_OK and finishes the activity.
 */
package com.gartetro.waghbakri.travel_management.activities;

import android.annotation.SuppressLint;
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
import com.gartetro.waghbakri.travel_management.pojo.TransportMode;

import java.io.Serializable;
import java.util.ArrayList;

public class TransportModeListActivity extends AppCompatActivity {

    private TransportModeListActivity mActivity = null;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private RecyclerView rvList;
    private TextView tvNoDataFound;

    /**
     * Full list received from the intent. The filter always searches this list, never the filtered
     * one, so clearing the search text brings back every row.
     */
    private ArrayList<TransportMode> transportModeList = null;
    private TransportModeListAdapter transportModeListAdapter = null;
    /**
     * Rows currently shown. It starts as the same reference as transportModeList and is replaced
     * by a new list on each filter pass. Tap positions are looked up here, so it must stay in step
     * with what the adapter displays.
     */
    private ArrayList<TransportMode> filteredTransportModeList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features such as no-title must be requested before setContentView adds content,
        // so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = TransportModeListActivity.this;
        Utils utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // findViews must run before setSupportActionBar and receiveIntent, since both use the
        // views it looks up.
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
                // The adapter exists only when the intent carried a non-empty list; without it,
                // typing changes only the icon.
                if (transportModeListAdapter != null) {
                    transportModeListAdapter.getFilter().filter(s.toString());
                }

                // Swaps the right-hand icon: a delete icon while there is text, the search icon
                // when the box is empty. The touch handler below clears the text on a tap over
                // whichever icon is shown.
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A tap counts as
                    // on the icon when its x, measured from the view's left edge, reaches the
                    // width minus the icon width minus the left compound padding. For example,
                    // width 600, icon 48 and padding 20 give x >= 532.
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() -
                                edtSearch.getCompoundPaddingLeft())) {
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
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // position refers to the filtered list, so the item is read from
                // filteredTransportModeList rather than transportModeList. The item's class must
                // be Serializable for this cast to succeed.
                intent.putExtra("data", (Serializable) filteredTransportModeList.get(position));
                setResult(RESULT_OK,intent);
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

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is switched off; the list comes only from the intent.
        layoutSwipeRefresh.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_transport_mode_name));
        rvList = findViewById(R.id.listData);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_transport_mode_list));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_transport_mode_found));
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("transportModes")) {
                // The extra is cast unchecked to ArrayList<TransportMode>. A null or empty list
                // hides the list and the search box and shows the no-data text.
                transportModeList = (ArrayList<TransportMode>) getIntent().getExtras().getSerializable("transportModes");
                if (transportModeList != null && transportModeList.size() > 0) {
                    rvList.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    rvList.setLayoutManager(mLayoutManager);
                    rvList.setItemAnimator(new DefaultItemAnimator());
                    // The adapter constructor also sets filteredTransportModeList, so the first
                    // bind shows the full list.
                    transportModeListAdapter = new TransportModeListAdapter(transportModeList);
                    rvList.setAdapter(transportModeListAdapter);
                } else {
                    rvList.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class TransportModeListAdapter extends RecyclerView.Adapter<TransportModeListAdapter.MyViewHolder>
            implements Filterable {

        /**
         * One filter instance serves every search. Filter runs performFiltering off the UI thread
         * and publishResults back on it.
         */
        private Filter mFilter = new CityFilter();
        private ClickListener clicklistener = null;

        TransportModeListAdapter(ArrayList<TransportMode> cityLists) {
            filteredTransportModeList = cityLists;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_common
                    , viewGroup, false);
            return new MyViewHolder(view);
        }

        @SuppressLint({"SetTextI18n", "RecyclerView"})
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
            final TransportMode transportMode = filteredTransportModeList.get(i);
            // Only a non-blank name is written, trimmed; a null or blank name leaves tvName
            // unchanged.
            if (transportMode.getTransportMode() != null 	&& !transportMode.getTransportMode().trim().equalsIgnoreCase("")) {
                myViewHolder.tvName.setText(transportMode.getTransportMode().trim());
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            if (filteredTransportModeList != null && filteredTransportModeList.size() > 0) {
                return filteredTransportModeList.size();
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
            // Ids equal row positions, so they change whenever the filter changes the list.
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
                // Clicks are forwarded only when clicklistener is set. Selection in the activity
                // is handled by the RecyclerTouchListener on rvList.
                if (clicklistener != null) {
                    clicklistener.onClick(v, getAdapterPosition());
                }
            }
        }

        private class CityFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<TransportMode> allList = transportModeList;
                // Case-insensitive substring match over the full list. An empty constraint matches
                // every item. For example, "BU" keeps "Bus" because "bus" contains "bu".
                ArrayList<TransportMode> filteredList = new ArrayList<>(allList.size());
                for (int i = 0; i < allList.size(); i++) {
                    if (("" + allList.get(i).getTransportMode())
                            .toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(allList.get(i));
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @SuppressLint("DefaultLocale")
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the new matches and redraws, so tap positions now
                // refer to this list.
                filteredTransportModeList = (ArrayList<TransportMode>) results.values;
                transportModeListAdapter.notifyDataSetChanged();
            }
        }
    }
}
