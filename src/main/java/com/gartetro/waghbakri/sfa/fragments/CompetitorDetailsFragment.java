/*
 * Shows the user's competitor entries in a searchable list filled by one Retrofit call.
 * onViewCreated binds the views, starts the first load and wires the search box, the clear-icon
 * tap and the add button. loadCompetitorDetails checks the connection before
 * competitorDetailListAPICall, and every outcome ends in showList, which builds a fresh adapter.
 * Two lists are shared with the inner adapter: competitorDetailList holds the whole last answer,
 * and filteredCompetitorDetailList holds the rows on screen, which each filter result replaces. A
 * search typed before data arrives is applied again when showList builds the adapter.
 */
package com.gartetro.waghbakri.sfa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateCompetitorDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.CompetitorDetailslst;
import com.gartetro.waghbakri.sfa.pojo.CompetitorListPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The competitor details the user has entered (retailer, distributor, entry number
 * and date), searchable by retailer, with pull-to-refresh. The add button opens
 * CreateCompetitorDetailActivity; a saved entry reloads the list.
 */
public class CompetitorDetailsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity, cast in onViewCreated; the back key handling and the loader dialog both use
     * it.
     */
    private LandingPageActivity mActivity;
    private Utils utils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton fabAdd;
    private View viewSearch;
    private EditText edtSearch;
    private RecyclerView listData;
    private TextView tvNoDataFound;

    /**
     * The whole list from the last load; showList replaces it, and the filter searches this list
     * rather than the filtered one, so narrowing then widening a search brings rows back.
     */
    private ArrayList<CompetitorDetailslst> competitorDetailList = new ArrayList<>();
    /**
     * Rows the adapter binds; the adapter constructor points it at the same list as
     * competitorDetailList, and publishResults then swaps in each filter result.
     */
    private ArrayList<CompetitorDetailslst> filteredCompetitorDetailList = new ArrayList<>();
    /**
     * Null until the first load that returns rows, which is why the text watcher checks it before
     * filtering.
     */
    private CompetitorDetailListAdapter competitorDetailListAdapter;

    public CompetitorDetailsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast ties this fragment to LandingPageActivity; any other host throws
        // ClassCastException here.
        mActivity = (LandingPageActivity) getActivity();
        utils = new Utils();
        findViews(view);

        // The first load passes false, so the blocking loader dialog shows instead of the refresh
        // spinner.
        loadCompetitorDetails(false);

        // The search icon is set before any text is typed, so the touch listener below has a
        // right-hand drawable to measure from the start.
        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter runs the matching off the main thread and delivers it in publishResults,
                // so the list updates shortly after each keystroke, not within this call.
                if (competitorDetailListAdapter != null) {
                    competitorDetailListAdapter.getFilter().filter(s.toString());
                }
                // With text the right-hand slot shows the delete icon, otherwise the search icon;
                // since both fill the slot, a tap on the search icon only sets an already empty
                // text.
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
                // A tap on the right-hand icon clears the search.
                if (event.getAction() == MotionEvent.ACTION_UP && edtSearch.getCompoundDrawables()[2] != null) {
                    // The tap counts when its x, measured from the field's left edge, falls within
                    // the icon's width of the right edge, less the left compound padding; e.g. a
                    // 600 px field with a 48 px icon and 16 px left padding clears on x of 536 or
                    // more.
                    if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[2].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                        edtSearch.setText("");
                    }
                }
                // Returning false lets the EditText handle the same touch too, so focus and cursor
                // placement still work.
                return false;
            }
        });

        // Request code 1 is the value onActivityResult checks before reloading.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own startActivityForResult brings the result back here.
                startActivityForResult(new Intent(mActivity, CreateCompetitorDetailActivity.class), 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back closes an open drawer, else goes home.
        getView().setFocusableInTouchMode(true);
        // Done on every resume so the root view holds focus again and its key listener receives
        // the back key when the fragment returns to the front.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP alone runs the back action once per press; the matching
                // ACTION_DOWN falls through with false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.replaceHome();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.greenDark));
        viewSearch = view.findViewById(R.id.viewSearch);
        edtSearch = view.findViewById(R.id.edtSearch);
        // The hint names the retailer because the filter matches getRetailerName and nothing else.
        edtSearch.setHint(WBTea.res.getString(R.string.lbl_retailer_name));
        listData = view.findViewById(R.id.listData);
        listData.setLayoutManager(new LinearLayoutManager(mActivity));
        listData.setItemAnimator(new DefaultItemAnimator());
        fabAdd = view.findViewById(R.id.fabAdd);
        fabAdd.setVisibility(View.VISIBLE);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_competitor_detail_found));
    }

    @Override
    public void onRefresh() {
        // Pull to refresh passes true, keeping the spinner the gesture started instead of opening
        // the loader dialog.
        loadCompetitorDetails(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved entry (RESULT_OK from the create screen) reloads the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadCompetitorDetails(false);
        }
    }

    /**
     * Loads the list when online, else shows the no-data text.
     */
    private void loadCompetitorDetails(boolean pullRefresh) {
        // The connection is checked once here; a connection lost during the call ends in onFailure
        // instead.
        if (utils.isConnectingToInternet(mActivity)) {
            competitorDetailListAPICall(pullRefresh);
        } else {
            // The spinner is stopped here because no callback will run to stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
            // Going offline empties the list even when rows were shown, so the no-data text
            // replaces them.
            showList(new ArrayList<CompetitorDetailslst>());
        }
    }

    /**
     * Fetches the entries; a pull to refresh shows the spinner instead of the loader. Code -1 ends
     * the session; any other code than 1 leaves the list empty.
     */
    private void competitorDetailListAPICall(final boolean pullRefresh) {
        // A new dialog per call; the callbacks close over this instance, so each call hides its
        // own loader.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        if (pullRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mCustomLoaderDialog.show(false);
        }
        // Sends the enterprise code from resources, the session token and secret key, the fixed
        // value 2 and the mobile label.
        Call<CompetitorListPojo> call = RetrofitClient.getApiEndPoint().competitorDetailList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, WBTea.res.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<CompetitorListPojo>() {
            @Override
            public void onResponse(Call<CompetitorListPojo> call, Response<CompetitorListPojo> response) {
                // Stopped unconditionally, which does nothing when the loader dialog was used
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Each level is checked for null so a malformed body falls to the no-response
                // branch instead of throwing.
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        // Copying into a fresh list turns a missing entry list into an empty one,
                        // e.g. code 1 with no entries shows the no-data text.
                        ArrayList<CompetitorDetailslst> list = new ArrayList<>();
                        if (response.body().getCompetitorDetailslst() != null) {
                            list.addAll(response.body().getCompetitorDetailslst());
                        }
                        showList(list);
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // Any code other than 1 or -1 shows the no-data text without a message.
                        showList(new ArrayList<CompetitorDetailslst>());
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    showList(new ArrayList<CompetitorDetailslst>());
                }
            }

            @Override
            public void onFailure(Call<CompetitorListPojo> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The exception text is shown as is, then the list is emptied as in the other
                // error paths.
                Toast.showShortToast(mActivity, t.getMessage());
                showList(new ArrayList<CompetitorDetailslst>());
            }
        });
    }

    /**
     * Shows the entries, with the current search applied, or the no-data text when there are none.
     */
    private void showList(ArrayList<CompetitorDetailslst> list) {
        // The passed list becomes the master list and, through the new adapter's constructor, the
        // displayed list too, until a filter result replaces it.
        competitorDetailList = list;
        if (competitorDetailList.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            edtSearch.setVisibility(View.VISIBLE);
            viewSearch.setVisibility(View.VISIBLE);
            listData.setVisibility(View.VISIBLE);
            // A new adapter per load resets the displayed rows to the full list before any search
            // is applied.
            competitorDetailListAdapter = new CompetitorDetailListAdapter(competitorDetailList);
            listData.setAdapter(competitorDetailListAdapter);
            // Re-applies a search typed earlier, e.g. "tea" stays in force after a pull to
            // refresh.
            if (edtSearch.getText().length() > 0) {
                competitorDetailListAdapter.getFilter().filter(edtSearch.getText().toString());
            }
        } else {
            // The search box hides with the list but keeps its text, so the next load that returns
            // rows filters by it.
            tvNoDataFound.setVisibility(View.VISIBLE);
            edtSearch.setVisibility(View.GONE);
            viewSearch.setVisibility(View.GONE);
            listData.setVisibility(View.GONE);
        }
    }

    /**
     * Rows of the entries; the filter matches the retailer name.
     */
    public class CompetitorDetailListAdapter extends RecyclerView.Adapter<CompetitorDetailListAdapter.MyViewHolder> implements Filterable {

        /**
         * One filter per adapter; it reads the fragment's competitorDetailList, which showList set
         * to the same list this adapter was given.
         */
        private CompetitorDetailFilter mFilter = new CompetitorDetailFilter();

        CompetitorDetailListAdapter(ArrayList<CompetitorDetailslst> list) {
            // Writes the fragment's field rather than an adapter field, so the adapter, the filter
            // and showList all share the displayed list through the outer instance.
            filteredCompetitorDetailList = list;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvDistributorName, tvEntryNo, tvDate;

            MyViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tvName);
                tvDistributorName = view.findViewById(R.id.tvDistributorName);
                tvEntryNo = view.findViewById(R.id.tvEntryNo);
                tvDate = view.findViewById(R.id.tvDate);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_competitor_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Positions index the filtered list, the same list getItemCount measures, so they stay
            // in range after a filter.
            CompetitorDetailslst detail = filteredCompetitorDetailList.get(position);
            // Null fields show as empty text and others are trimmed; the same rule holds for the
            // next three fields.
            holder.tvName.setText(detail.getRetailerName() != null ? detail.getRetailerName().trim() : "");
            holder.tvDistributorName.setText(detail.getDistributorName() != null ? detail.getDistributorName().trim() : "");
            holder.tvEntryNo.setText(detail.getEntryNo() != null ? detail.getEntryNo().trim() : "");
            holder.tvDate.setText(detail.getEntryDateTime() != null ? detail.getEntryDateTime().trim() : "");
        }

        @Override
        public int getItemCount() {
            return filteredCompetitorDetailList != null ? filteredCompetitorDetailList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as id; setHasStableIds is not called, so RecyclerView does not
            // depend on these ids.
            return position;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class CompetitorDetailFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Builds a new list and leaves competitorDetailList untouched, so later searches
                // start from all rows.
                FilterResults results = new FilterResults();
                ArrayList<CompetitorDetailslst> items = new ArrayList<>();
                for (int i = 0; i < competitorDetailList.size(); i++) {
                    // Case-insensitive substring match on the retailer name; an empty search
                    // matches every row and restores the full list, e.g. "tea" keeps "Tea Point".
                    if (("" + competitorDetailList.get(i).getRetailerName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        items.add(competitorDetailList.get(i));
                    }
                }
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list and redraws every row, since the change is not
                // computed item by item.
                filteredCompetitorDetailList = (ArrayList<CompetitorDetailslst>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
