/*
 * Shows a searchable list of DA types passed in by the caller and returns the tapped one as the
 * activity result. onCreate builds the screen, and receiveIntent reads the full list under
 * "daTypes" and attaches a DATypeListAdapter. Each edit of the search field runs the adapter's
 * filter. The filter matches on either the DA type name or the city type name, always starting
 * from the full daTypes list, and replaces the shared filteredDaTypeList field. The adapter draws
 * that field, and a tap returns the entry at that index under "data" with RESULT_OK.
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
import com.gartetro.waghbakri.travel_management.pojo.DAType;

import java.io.Serializable;
import java.util.ArrayList;

public class DATypeListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    private EditText edtSearch;
    private RecyclerView rvList;
    private TextView tvNoDataFound;

    private DATypeListActivity mActivity;
    private DATypeListAdapter daTypeListAdapter;
    private ArrayList<DAType> daTypes = null;
    /**
     * daTypes holds the full list from the Intent and is never modified here; filteredDaTypeList
     * is the visible subset, set by the adapter constructor and replaced by every filter pass.
     */
    private ArrayList<DAType> filteredDaTypeList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = DATypeListActivity.this;
        new Utils().hideKeyBoard(mActivity);

        // Has to precede setSupportActionBar and receiveIntent, which use the view fields assigned
        // there.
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
                // daTypeListAdapter is null when the Intent held no usable list, so typing then
                // only changes the icon; otherwise each keystroke starts an asynchronous filter
                // pass on the full current text.
                if (daTypeListAdapter!= null) {
                    daTypeListAdapter.getFilter().filter(s.toString());
                }

                // The right-hand icon becomes a clear button while there is text and reverts to a
                // search icon when the field is empty.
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
                    // getCompoundDrawables()[2] is the right-hand drawable, checked before its
                    // bounds are read.
                    if(edtSearch.getCompoundDrawables() [2] != null) {
                        // Hit test measured from the field's own left edge: a field 600 px wide
                        // with a 48 px icon and 20 px left padding treats releases at x ≥ 532 as
                        // taps on the icon.
                        if(event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Emptying the text triggers onTextChanged, which refilters with "" so
                            // every DA type returns and the search icon comes back.
                            edtSearch.setText("");

                        }
                    }
                }

                // false lets the EditText still handle the touch itself, for focus and the cursor.
                return false;
            }
        });

        rvList.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Intent i = new Intent();
                // The position refers to the filtered list shown on screen, so the returned DAType
                // is the one the user saw at that row.
                i.putExtra("data", (Serializable) filteredDaTypeList.get(position));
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
        // Refresh gestures are disabled because the data arrives only through the Intent.
        swipeRefreshLayout.setEnabled(false);

        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.lbl_da_type_name));
        rvList = findViewById(R.id.listData);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getText(R.string.lbl_da_type_list));

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_da_type_found));
    }

    private void receiveIntent() {

        if (getIntent() != null){
            if ((getIntent().getExtras() != null)){
                if (getIntent().getExtras().containsKey("daTypes")) {
                    daTypes = (ArrayList<DAType>) getIntent().getExtras().getSerializable("daTypes");
                    // For a null or empty list, the list and search field are hidden and the
                    // no-DA-type message is shown, and daTypeListAdapter stays null.
                    if (daTypes != null && daTypes.size() > 0) {

                        rvList.setVisibility(View.VISIBLE);
                        edtSearch.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
                        rvList.setLayoutManager(layoutManager);
                        rvList.setItemAnimator(new DefaultItemAnimator());
                        // The constructor sets filteredDaTypeList to this same list, so every
                        // entry shows until the first search.
                        daTypeListAdapter = new DATypeListAdapter(daTypes);
                        rvList.setAdapter(daTypeListAdapter);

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
     * Adapter over the activity's filteredDaTypeList; its CityFilter builds narrowed copies of
     * daTypes.
     */
    public class DATypeListAdapter extends RecyclerView.Adapter<DATypeListAdapter.MyViewHolder>  implements Filterable {

        private CityFilter mFilter;
        private ClickListener clicklistener = null;

        DATypeListAdapter(ArrayList<DAType> daTypes) {

            mFilter = new CityFilter();
            filteredDaTypeList = daTypes;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            DAType obj = filteredDaTypeList.get(position);

            // A row gets text only when the DA type name is non-blank. The city type is appended
            // when it is also non-blank, so "Daily" with city type "Metro" reads "Daily - Metro",
            // and without a city type just "Daily".
            if (obj.getDATypeName() != null && !obj.getDATypeName().trim().equalsIgnoreCase("")) {

                if (obj.getCityTypeName() != null && !obj.getCityTypeName().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(obj.getDATypeName().trim() + " - " + obj.getCityTypeName().trim());
                }else {
                    holder.tvName.setText(obj.getDATypeName().trim());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 while filteredDaTypeList is null or empty.
            if (filteredDaTypeList != null && filteredDaTypeList.size() > 0)
                return filteredDaTypeList.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when filtering reorders which entry sits at
            // an index.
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
                final ArrayList<DAType> list = daTypes;


                int count = list.size();
                final ArrayList<DAType> nlist = new ArrayList<>(count);

                String daTypeName,cityDATypeName;


                for (int i = 0; i < count; i++) {
                    // The "" prefix lets null names be lowercased and compared without a
                    // NullPointerException.
                    daTypeName = "" + list.get(i).getDATypeName();
                    cityDATypeName = "" + list.get(i).getCityTypeName();


                    if (daTypeName.toLowerCase().contains(constraint.toString().toLowerCase())
                    ||cityDATypeName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(list.get(i));
                    }
                }

                filterResults.values = nlist;
                filterResults.count = nlist.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and swaps the shared list that getItemCount,
                // onBindViewHolder and the tap handler all read, then redraws every row.
                filteredDaTypeList = (ArrayList<DAType>) results.values;
                daTypeListAdapter.notifyDataSetChanged();

            }
        }

    }


}
