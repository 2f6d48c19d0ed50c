/*
 * Shows a searchable, tappable list of expense types handed in through the launching intent, and
 * returns the tapped one to the caller. onCreate finds the views, loads the list from the intent
 * extras, then wires up search, item taps and the back button. The full list lives in expenseTypes
 * and the displayed subset in filteredExpenseTypes; the adapter first points both at the same
 * list, and each filter pass replaces only the displayed one. A tap puts the item at that position
 * in the displayed list into the result under "data", returns RESULT_OK and closes the screen.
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
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity of List of ExpenseType works
 */
public class ExpenseTypeListActivity extends AppCompatActivity {

    /**
     * Kept as the Context passed to the keyboard helper, layout manager and touch listener.
     */
    private ExpenseTypeListActivity mActivity;

    private RecyclerView rvList;
    private TextView tvNoDataFound;
    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;

    private ExpenseTypeListAdapter expenseTypeListAdapter;
    /**
     * Complete list taken from the intent; every filter pass searches this list, never the
     * filtered one.
     */
    private ArrayList<OtherExpenseType> expenseTypes = null;
    /**
     * List currently on screen; adapter positions and tap positions both index into it.
     */
    private ArrayList<OtherExpenseType> filteredExpenseTypes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = ExpenseTypeListActivity.this;
        new Utils().hideKeyBoard(mActivity);

        // Must run before receiveIntent, which changes the visibility of rvList, edtSearch and
        // tvNoDataFound and so needs them already found.
        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (expenseTypeListAdapter != null) {
                    // Filtering is asynchronous, so the list refreshes a little after the
                    // keystroke, when publishResults runs.
                    expenseTypeListAdapter.getFilter().filter(s.toString());
                }

                // The end drawable becomes a delete icon while there is text, and the touch
                // listener below treats a tap on that drawable as a clear.
                if (s.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }
        });

        // Clears the search text when the trailing icon is tapped
        edtSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (edtSearch.getCompoundDrawables()[2] != null) {
                        // The tap counts only in the end-drawable area: with width 600, drawable
                        // width 48 and left compound padding 20, any x from 532 upward clears the
                        // text.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch normally, such as focus
                // and cursor placement.
                return false;
            }
        });

        rvList.addOnItemTouchListener(new RecyclerTouchListener(
                mActivity, rvList, new ClickListener() {

            @Override
            public void onClick(View view, int position) {

                Intent intent = new Intent();
                // Reads from the filtered list because the position is on the list as shown;
                // OtherExpenseType is cast to Serializable to fit the Intent extra.
                intent.putExtra("data", (Serializable) filteredExpenseTypes.get(position));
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
        SwipeRefreshLayout swipeLayout = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is turned off because the data comes only from the intent and there is
        // nothing to reload.
        swipeLayout.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_expense_type_name));
        rvList = findViewById(R.id.listData);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_expense_type_list));
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_expense_type_found));
    }

    private void receiveIntent() {

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("otherExpenseTypes")) {
            // Unchecked cast: the caller must put an ArrayList of OtherExpenseType under
            // "otherExpenseTypes".
            expenseTypes = (ArrayList<OtherExpenseType>) getIntent().getExtras().getSerializable("otherExpenseTypes");

            // An empty or null list hides both the list and the search box and shows the no-data
            // message, and no adapter is created, so typing filters nothing.
            if (expenseTypes != null && expenseTypes.size() > 0) {
                rvList.setVisibility(View.VISIBLE);
                edtSearch.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                rvList.setLayoutManager(mLayoutManager);
                rvList.setItemAnimator(new DefaultItemAnimator());
                expenseTypeListAdapter = new ExpenseTypeListAdapter(expenseTypes);
                rvList.setAdapter(expenseTypeListAdapter);
            } else {
                rvList.setVisibility(View.GONE);
                edtSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws rows from the activity's filteredExpenseTypes rather than from its own list, so
     * replacing that field and calling notifyDataSetChanged is enough to redraw.
     */
    public class ExpenseTypeListAdapter extends RecyclerView.Adapter<ExpenseTypeListAdapter.MyViewHolder> implements
            Filterable {

        private ClickListener clicklistener = null;
        private Filter mFilter = new CityFilter();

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

        ExpenseTypeListAdapter(ArrayList<OtherExpenseType> filteredExpenseTypes) {
            // Aliases the displayed list to the list passed in, here the full list, so every item
            // shows before any search.
            ExpenseTypeListActivity.this.filteredExpenseTypes = filteredExpenseTypes;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new ExpenseTypeListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ExpenseTypeListAdapter.MyViewHolder holder, int position) {

            OtherExpenseType expenseType = filteredExpenseTypes.get(position);

            // A null or blank name shows as an empty row, and the shown name is trimmed.
            if (expenseType.getOtherExpenseTypeName() != null &&
                    !expenseType.getOtherExpenseTypeName().trim().equalsIgnoreCase("")) {
                holder.tvName.setText(expenseType.getOtherExpenseTypeName().trim());
            } else {
                holder.tvName.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, not an error.
            if (filteredExpenseTypes != null && filteredExpenseTypes.size() > 0) {
                return filteredExpenseTypes.size();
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
            // The id is just the row position, so the same item has a different id after filtering
            // moves it.
            return position;
        }

        private class CityFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();

                List<OtherExpenseType> tempList = ExpenseTypeListActivity.this.expenseTypes;
                ArrayList<OtherExpenseType> filteredList = new ArrayList<>(tempList.size());

                for (int i = 0; i < tempList.size(); i++) {
                    if (("" + tempList.get(i).getOtherExpenseTypeName()).toLowerCase().
                            contains(constraint.toString().toLowerCase())) {
                        filteredList.add(tempList.get(i));
                    }
                }
                result.values = filteredList;
                result.count = filteredList.size();
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so swapping the displayed list and notifying the
                // adapter here keeps the list and the RecyclerView in step.
                ExpenseTypeListActivity.this.filteredExpenseTypes = ((ArrayList<OtherExpenseType>) results.values);
                ExpenseTypeListActivity.this.expenseTypeListAdapter.notifyDataSetChanged();
            }
        }
    }
}
