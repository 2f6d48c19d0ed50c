package com.gartetro.waghbakri.sfa.fragments;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.custom.TimelineView;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.BeatPlanningListAdapter;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailer;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.MyBeatOrderStatus;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Shows the distributor's beat codes in a spinner and the retailers of the chosen beat as a
 * searchable timeline list.
 */
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private RelativeLayout relMain;
    private TextView tvNoDataFound;
    private View viewSearch;
    private EditText edtSearch;
    private Spinner spnBeatCode;
    private RecyclerView listData;

    private Utils utils;
    private LandingPageActivity mActivity;

    private ArrayList<MyBeatCode> myAllBeatCodes;
    private ArrayList<MyBeatCode> myDistinctBeatCodes;
    private ArrayList<BeatRetailer> mBeatRetailers;
    private ArrayList<BeatRetailer> timeLineModels;

    private LinearLayout layoutSpinner;

    private BeatPlanningListAdapter mBeatPlanningListAdapter;

    private BeatListHolderProcessing mBeatListHolderProcessing;

    private int selectedSalesExecutivePos = 0;
    private String selectedBeatCode = "";
    private String selectedBeatId = "";

    /**
     * Binds beat retailers to timeline rows and filters them by name or address.
     */
    public class BeatPlanningRetailerListAdapter extends RecyclerView.Adapter<BeatPlanningRetailerListAdapter.MyViewHolder> implements MyBeatOrderStatus, Filterable {

        private AppCompatActivity mActivity;
        private ArrayList<BeatRetailer> mBeatRetailers;
        private RetailerFilter mFilter;

        public BeatPlanningRetailerListAdapter(AppCompatActivity mActivity, ArrayList<BeatRetailer> mBeatRetailers) {
            this.mFilter = new RetailerFilter();
            this.mBeatRetailers = mBeatRetailers;
            // The constructor also points the fragment's timeLineModels at this same list. Rows
            // are read from timeLineModels, while mBeatRetailers keeps the full list for
            // filtering.
            timeLineModels = mBeatRetailers;
            this.mActivity = mActivity;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends on the position within the shown list and on that list's size,
            // so it changes when a filter shrinks the list.
            return TimelineView.getTimeLineViewType(position, timeLineModels.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
            View view = mLayoutInflater.inflate(R.layout.list_item_my_beat, parent, false);
            return new MyViewHolder(view, 0);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final BeatRetailer mBeatRetailer = timeLineModels.get(position);
            if (mBeatRetailer != null) {
                holder.timeline.setMarker(mActivity.getResources().getDrawable(R.drawable.beat_icon));
                // Holders are recycled, so each text field is cleared before the new row's value
                // is set.
                holder.tvRetailerName.setText("");
                if (mBeatRetailer.getRetailerName() != null && !mBeatRetailer.getRetailerName().trim().equalsIgnoreCase("")) {
                    holder.tvRetailerName.setText(mBeatRetailer.getRetailerName().trim());
                } else {
                    holder.tvRetailerName.setText("");
                }
                holder.tvLocation.setText("");
                if (mBeatRetailer.getRetailerAddress() != null && !mBeatRetailer.getRetailerAddress().trim().equalsIgnoreCase("")) {
                    holder.tvLocation.setText(mBeatRetailer.getRetailerAddress().trim());
                } else {
                    holder.tvLocation.setText("");
                }
                holder.tvDay.setVisibility(View.GONE);

                // Red is the default colour; only a positive balance turns green.
                holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.red));
                if (mBeatRetailer.getNetOutstandingAmount() != null) {
                    if (mBeatRetailer.getNetOutstandingAmount() > 0.00) {
                        // Two decimals, e.g. 1234.5 shows as "₹ 1234.50" and -50 as "₹ -50.00".
                        holder.tvOutstandingAmount.setText("\u20b9 " + String.format("%.2f", mBeatRetailer.getNetOutstandingAmount()));
                        holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.green));
                    } else if (mBeatRetailer.getNetOutstandingAmount() < 0.00) {
                        holder.tvOutstandingAmount.setText("\u20b9 " + String.format("%.2f", mBeatRetailer.getNetOutstandingAmount()));
                        holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.red));
                    } else {
                        // Exactly zero is written as a fixed "₹ 0.00", still in red.
                        holder.tvOutstandingAmount.setText("\u20b9 0.00");
                        holder.tvOutstandingAmount.setTextColor(mActivity.getResources().getColor(R.color.red));
                    }
                }

                // Hidden first so a recycled holder does not keep an earlier GSTIN. Only an
                // exactly empty value stays hidden; a whitespace-only value shows as blank text.
                holder.tvGSTIN.setVisibility(View.GONE);
                if (mBeatRetailer.getGSTIN() != null && !mBeatRetailer.getGSTIN().equalsIgnoreCase("")) {
                    holder.tvGSTIN.setVisibility(View.VISIBLE);
                    holder.tvGSTIN.setText(mBeatRetailer.getGSTIN().trim());
                } else {
                    holder.tvGSTIN.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return (timeLineModels != null) ? timeLineModels.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TimelineView timeline;
            AppCompatTextView tvLocation;
            AppCompatTextView tvRetailerName;
            AppCompatTextView tvDay;
            AppCompatTextView tvOutstandingAmount;
            AppCompatTextView tvGSTIN;

            MyViewHolder(View itemView, int viewType) {
                super(itemView);
                timeline = itemView.findViewById(R.id.timeline);
                tvLocation = itemView.findViewById(R.id.tvLocation);
                tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
                tvDay = itemView.findViewById(R.id.tvDay);
                tvOutstandingAmount = itemView.findViewById(R.id.tvOutstandingAmount);
                tvOutstandingAmount.setVisibility(View.VISIBLE);
                tvGSTIN = itemView.findViewById(R.id.tvGSTIN);

                timeline.initLine(viewType);
                // Sizes are given in dp and converted to pixels for the device density, e.g. a 30
                // dp marker.
                timeline.setMarkerSize(Utils.dpToPx(30, mActivity));
                timeline.setMarkerColor(mActivity.getResources().getColor(android.R.color.transparent));
                timeline.setMarkerInCenter(true);

                timeline.setLinePadding(Utils.dpToPx(2, mActivity));
                timeline.setLineWidth(Utils.dpToPx(2, mActivity));
                timeline.setStartLineColor(mActivity.getResources().getColor(R.color.colorBeatLine), viewType);
                timeline.setEndLineColor(mActivity.getResources().getColor(R.color.colorBeatLine), viewType);
                // dashed line style
                timeline.setLineStyle(1);
                timeline.setLineStyleDashLength(Utils.dpToPx(2, mActivity));
                timeline.setLineStyleDashGap(Utils.dpToPx(1, mActivity));
            }

        }

        private class RetailerFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Filtering always starts from the full mBeatRetailers, not the current filtered
                // rows, so each new query searches every retailer. An empty constraint matches
                // every row, because contains("") is true.
                ArrayList<BeatRetailer> orig = mBeatRetailers;
                final ArrayList<BeatRetailer> nlist = new ArrayList<BeatRetailer>(orig.size());
                String query = "";
                String location = "";
                for (int i = 0; i < orig.size(); i++) {
                    query = "";
                    location = "";
                    // A null or blank name or address becomes "", which only an empty query
                    // matches.
                    query = (orig.get(i).getRetailerName() != null && !orig.get(i).getRetailerName().trim().equalsIgnoreCase("")) ? orig.get(i).getRetailerName().trim() : "";
                    location = (orig.get(i).getRetailerAddress() != null && !orig.get(i).getRetailerAddress().trim().equalsIgnoreCase("")) ? orig.get(i).getRetailerAddress().trim() : "";
                    // Case-insensitive substring match on name or address. For example, "ram"
                    // matches a retailer named "Shri Ram Stores".
                    if (query.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            location.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(orig.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the shown rows; mBeatRetailers keeps the full list for the next
                // query.
                timeLineModels = (ArrayList<BeatRetailer>) results.values;
                notifyDataSetChanged();
            }
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }

    /**
     * Reads the distributor's beats from the local BeatMaster table on a background thread, then
     * fills the spinner on the UI thread.
     */
    private class BeatListHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private String distributorId = "";
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            distributorId = params[0];
            // A null or empty id skips the query, but the task still reports true.
            if (distributorId != null && !distributorId.equalsIgnoreCase("")) {

                // Single quotes are doubled so a quote in the id stays inside the SQL string
                // literal, as in O'Neil becoming O''Neil. Rows come back sorted by BeatCode.
                String query = "SELECT * FROM BeatMaster WHERE DistributorID = '" + distributorId.replace("'", "''") + "' ORDER BY BeatCode";
                DataHolder mDHBeatMaster = WBTea.mDBAdapter.read(query);
                // When no rows come back, myAllBeatCodes is left as it was, not reset to an empty
                // list.
                if (mDHBeatMaster != null && mDHBeatMaster.getmRow() != null &&
                        mDHBeatMaster.getmRow().size() > 0) {
                    myAllBeatCodes = new ArrayList<>();
                    for (int n = 0; n < mDHBeatMaster.getmRow().size(); n++) {
                        MyBeatCode objMyBeatCode = new MyBeatCode();
                        // Missing columns become "", so later trim and equals calls on the beat
                        // code and id never see null.
                        if (((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("BeatID") != null) {
                            objMyBeatCode.setBeatId((String) ((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("BeatID"));
                        } else {
                            objMyBeatCode.setBeatId("");
                        }
                        if (((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("BeatCode") != null) {
                            objMyBeatCode.setBeatCode((String) ((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("BeatCode"));
                        } else {
                            objMyBeatCode.setBeatCode("");
                        }
                        if (((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("BeatDescription") != null) {
                            objMyBeatCode.setBeatDescription((String) ((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("BeatDescription"));
                        } else {
                            objMyBeatCode.setBeatDescription("");
                        }
                        if (((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("DistributorName") != null) {
                            objMyBeatCode.setDistributorName((String) ((LinkedHashMap) mDHBeatMaster.getmRow().get(n)).get("DistributorName"));
                        } else {
                            objMyBeatCode.setDistributorName("");
                        }
                        myAllBeatCodes.add(objMyBeatCode);
                    }
                }
            }
            // Always true; an empty result is handled by the list checks in onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Drops the fragment's reference to this task once it has finished.
            mBeatListHolderProcessing = null;
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            if (result) {
                if (myAllBeatCodes != null && myAllBeatCodes.size() > 0) {
                    myDistinctBeatCodes = utils.removeDuplicatesBeatCode(myAllBeatCodes);
                    if (myDistinctBeatCodes != null && myDistinctBeatCodes.size() > 0) {
                        mBeatPlanningListAdapter = new BeatPlanningListAdapter(mActivity, myDistinctBeatCodes);
                        spnBeatCode.setAdapter(mBeatPlanningListAdapter);
                        // Restores the last position first; the role check below may move it.
                        spnBeatCode.setSelection(selectedSalesExecutivePos);
                        layoutSpinner.setVisibility(View.VISIBLE);
                        MyBeatCode objMyBeatCode = null;
                        // For the distributor executive role, the spinner moves to the entry
                        // matching today's beat code, compared trimmed and ignoring case.
                        // objMyBeatCode stays null on this path, so no retailer load starts here.
                        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                            for (int b = 0; b < myDistinctBeatCodes.size(); b++) {
                                if (myDistinctBeatCodes.get(b).getBeatCode().trim().equalsIgnoreCase(SessionManager.getTodayBeatCode().trim())) {
                                    selectedSalesExecutivePos = b;
                                    spnBeatCode.setSelection(selectedSalesExecutivePos);
                                    break;
                                }
                            }
                        }
                        else {
                            // Every other role takes the first beat and loads its retailers
                            // straight away.
                            objMyBeatCode = myDistinctBeatCodes.get(0);
                        }
                        if (objMyBeatCode != null) {
                            // Code and id only replace the previous selection when they are
                            // non-empty.
                            if (objMyBeatCode.getBeatCode() != null && !objMyBeatCode.getBeatCode().equalsIgnoreCase("")) {
                                selectedBeatCode = objMyBeatCode.getBeatCode();
                            }
                            if (objMyBeatCode.getBeatId() != null && !objMyBeatCode.getBeatId().equalsIgnoreCase("")) {
                                selectedBeatId = objMyBeatCode.getBeatId();
                            }
                            selectedSalesExecutivePos = 0;
                            // Online, retailers come from the API; offline, they come from the
                            // local database.
                            if (utils.isConnectingToInternet(mActivity)) {
                                getBeatRetailerListAPICall(selectedBeatCode);
                            } else {
                                getRetailerListOffline(selectedBeatCode);
                            }
                        }
                    } else {
                        // Reached only when the de-duplicated list is empty. An empty
                        // myAllBeatCodes leaves the views unchanged.
                        relMain.setVisibility(View.VISIBLE);
                        listData.setVisibility(View.GONE);
                        edtSearch.setVisibility(View.GONE);
                        viewSearch.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Waits 300 ms off the UI thread, then picks the beat list source on the UI thread from the
     * connectivity state.
     */
    private class BeatPlanFragmentProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // sleep is static and pauses the worker thread. An interruption is only printed,
                // and the task still returns true.
                Thread.currentThread().sleep(300);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (utils.isConnectingToInternet(mActivity)) {
                myBeatCodeListAPICall();
            } else {
                getBeatListOffline(SessionManager.getParentPartyID());
            }
        }
    }
}
