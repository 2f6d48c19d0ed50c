/*
 * Lets the user pick a state from the list passed in the "stateList" extra, with a search box that
 * filters the list by name. The chosen State is returned as the "data" extra with RESULT_OK. The
 * adapter's constructor and its filter both write the activity's filteredStateList, and the
 * row-click handler reads that same list, so a clicked position is looked up in the list being
 * shown.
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
import com.gartetro.waghbakri.sfa.pojo.State;

import java.io.Serializable;
import java.util.ArrayList;

public class StateListActivity extends AppCompatActivity {

    private StateListActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private RecyclerView rvList;
    private StateListAdapter stateListAdapter;
    private TextView tvNoDataFound;
    private Utils utils;

    /**
     * stateList is the full list from the intent and is not changed here. filteredStateList is
     * what the adapter shows; it starts as the same object and is replaced after each filter pass.
     */
    private ArrayList<State> stateList = null;
    private ArrayList<State> filteredStateList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);

        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();

        // The right-hand drawable doubles as an indicator: a search icon when the box is empty and
        // a delete icon once text is typed.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke. Filter works on a worker thread and publishes on the
                // UI thread. Empty text matches every state, because contains("") is always true.
                if (stateListAdapter != null)
                    stateListAdapter.getFilter().filter(charSequence.toString());

                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger up, a tap at or past the icon's left edge clears the text. For
                // example, a 400-wide box with a 48-wide icon and 16 left padding clears for x of
                // 336 or more. Returning false lets the EditText still handle the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        if (motionEvent.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                return false;
            }
        });

        rvList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                // The selected State is sent back as a Serializable extra, so the cast throws if
                // State is not Serializable.
                intent.putExtra("data", (Serializable) filteredStateList.get(position));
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

    private void findViews() {
        SwipeRefreshLayout layoutSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off because the list comes only from the intent.
        layoutSwipeRefresh.setEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        rvList = (RecyclerView) findViewById(R.id.listData);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_states));
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
    }

    /**
     * A non-empty list shows the list and the search box. A null or empty list hides both and
     * shows the no-data label. Without the key, no adapter is created, so typing filters nothing.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("stateList")) {
                stateList = (ArrayList<State>) getIntent().getExtras().getSerializable("stateList");
                if (stateList != null && stateList.size() > 0) {
                    rvList.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                    rvList.setLayoutManager(mLayoutManager);
                    rvList.setItemAnimator(new DefaultItemAnimator());
                    stateListAdapter = new StateListAdapter(stateList);
                    rvList.setAdapter(stateListAdapter);
                } else {
                    rvList.setVisibility(View.GONE);
                    edtSearch.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inner class, so it reads and writes the activity's stateList and filteredStateList directly
     * instead of holding its own copies.
     */
    public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.MyViewHolder>
            implements Filterable {
        private StateFilter mFilter = new StateFilter();
        private ClickListener clicklistener = null;

        StateListAdapter(ArrayList<State> stateList) {
            filteredStateList = stateList;
        }

        @NonNull
        @Override
        public StateListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
            return new StateListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull StateListAdapter.MyViewHolder holder, int position) {
            State data = filteredStateList.get(position);
            // Only non-blank names are written to the row.
            if (data.getStateName() != null && !data.getStateName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(data.getStateName());
            }
        }

        @Override
        public int getItemCount() {
            return filteredStateList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;

            MyViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                tvName = v.findViewById(R.id.tvName);
            }

            @Override
            public void onClick(View view) {
                //Send position of the clicked item.
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }


        @Override
        public Filter getFilter() {
            return mFilter;
        }


        /**
         * Case-insensitive substring match that keeps the original order; for example, "RA"
         * matches "Maharashtra" and "Gujarat". The "" + prefix turns a null name into the text
         * "null".
         */
        private class StateFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                // case-insensitive match on the state name
                ArrayList<State> originalList = stateList;
                ArrayList<State> filterList = new ArrayList<>(originalList.size());
                for (int i = 0; i < originalList.size(); i++) {
                    String filterableString = "" + originalList.get(i).getStateName();
                    if (filterableString.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(originalList.get(i));
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown list is replaced; stateList stays whole, so the next search again
                // starts from every state.
                filteredStateList = (ArrayList<State>) results.values;
                stateListAdapter.notifyDataSetChanged();
            }
        }
    }
}
