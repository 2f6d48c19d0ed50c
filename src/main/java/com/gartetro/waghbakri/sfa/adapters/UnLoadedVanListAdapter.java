/*
 * Lists unloaded van records in a RecyclerView and lets the user open each one or post it to the
 * server. Rows, counts and clicks read filteredUnLoadedVanList, which starts as the same list
 * object as unLoadedVanList and is replaced by a new list whenever the filter runs on the document
 * number. When pendingPost is false, a row tap opens ViewVanDetailActivity. When it is true, the
 * tap opens an option dialog whose submit path re-reads the unsubmitted row from the local
 * database, asks for confirmation in a second dialog, and then calls postDataToServer. That method
 * builds the request from the stored header and product rows. On a success code it rewrites the
 * local id, number and submit flag with the server's values and removes the row from both lists;
 * on any other outcome it raises the stored retry count.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.ViewVanDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.VANLoading;
import com.gartetro.waghbakri.sfa.pojo.VanDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnLoadedVanListAdapter extends RecyclerView.Adapter<UnLoadedVanListAdapter.MyViewHolder> implements Filterable, Constants {

    /**
     * Used as the context for every dialog, intent, toast and loader this adapter creates, and as
     * the activity that starts the detail screen.
     */
    private AppCompatActivity mActivity;
    /**
     * unLoadedVanList is what every filter pass reads from; filteredUnLoadedVanList is what
     * binding, counting and clicks index into. Both hold the same object until the first
     * publishResults, after which a removal must touch both.
     */
    private ArrayList<VANLoading> unLoadedVanList, filteredUnLoadedVanList;
    private Utils utils;
    /**
     * One filter instance is created per adapter and handed out by getFilter, so every search on
     * this adapter runs through it.
     */
    private LoadedVanFilter unLoadedVanFilter = new LoadedVanFilter();
    /**
     * Compared case-insensitively with "dashboard" in getItemCount to decide whether the row count
     * is capped.
     */
    private String from = "";
    /**
     * Fixed at construction: false makes a row tap open the detail screen, true makes it open the
     * post option dialog.
     */
    private boolean pendingPost;

    /**
     * Stores the passed list itself, not a copy, as both the full and the visible list, so
     * removals made here are seen by anyone holding the same list.
     */
    public UnLoadedVanListAdapter(AppCompatActivity mActivity, String from, ArrayList<VANLoading> unLoadedVanList, boolean pendingPost) {
        this.mActivity = mActivity;
        this.unLoadedVanList = unLoadedVanList;
        this.filteredUnLoadedVanList = unLoadedVanList;
        this.from = from;
        this.pendingPost = pendingPost;
        // utils supplies the financial year check used by both dialog options and the connectivity
        // check made before posting.
        utils = new Utils();
    }

    /**
     * Passing parent with attachToRoot false applies the layout params of list_item_van while
     * leaving attachment to the RecyclerView.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflating the Layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_van, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // set the data in items
        final VANLoading free = filteredUnLoadedVanList.get(position);
        // A null entry is skipped entirely: no text is set and no click listener is attached for
        // that row.
        if (free != null) {
            //DocNo
            if (free.getNo() != null) {
                holder.tvDocNo.setText(free.getNo());
            }

            //Distributor and beat
            if (free.getDistributorName() != null) {
                // The beat is appended in brackets only when it is non-blank. For example,
                // distributor "ABC" with beat "B7" shows "ABC (B7)", while a blank beat shows just
                // "ABC".
                if (free.getBeatCode() != null && !free.getBeatCode().trim().equalsIgnoreCase(""))
                    holder.tvVehicleNo.setText(free.getDistributorName().trim() + " (" + free.getBeatCode().trim() + ")");
                else
                    holder.tvVehicleNo.setText(free.getDistributorName().trim());
            }

            //Van detail
            if (free.getVehicleName() != null) {
                // Vehicle and location are joined with a dash only when the location is non-blank.
                // For example, "Van 1" with "Depot" shows "Van 1 - Depot"; a blank location shows
                // "Van 1".
                if (free.getLocationName() != null && !free.getLocationName().trim().equalsIgnoreCase(""))
                    holder.tvAddress.setText(free.getVehicleName().trim() + " - " + free.getLocationName().trim());
                else
                    holder.tvAddress.setText(free.getVehicleName().trim());
            }

            //Date
            if (free.getEntryDate() != null) {
                holder.tvDate.setText(free.getEntryDate());
            }

            //RelMain
            holder.relMain.setOnClickListener(new View.OnClickListener() {
                // The position is captured at bind time and the visible list is read again on
                // click. In the non-pending branch nothing opens unless that entry exists and has
                // a non-blank VANLoadingId.
                @Override
                public void onClick(View view) {
                    //Opening van detail when not pending post, otherwise showing option dialog to post the van
                    if (!pendingPost) {
                        //Checking if list is null or it has 0 data
                        if (filteredUnLoadedVanList != null && filteredUnLoadedVanList.size() > 0
                                && filteredUnLoadedVanList.get(position) != null
                                && filteredUnLoadedVanList.get(position).getVANLoadingId() != null
                                && !filteredUnLoadedVanList.get(position).getVANLoadingId().trim().equalsIgnoreCase("")) {
                            //Opening van detail activity
                            Intent newActivity = new Intent(mActivity, ViewVanDetailActivity.class);
                            newActivity.putExtra("VanId", filteredUnLoadedVanList.get(position).getVANLoadingId());
                            // The detail screen receives the unload label as its type, the same
                            // string used as VANType when this adapter queries and posts unloads.
                            newActivity.putExtra("type", WBTea.res.getString(R.string.lbl_unload));
                            mActivity.startActivity(newActivity);
                        }
                    } else {
                        //Opening option dialog
                        openOptionDialog(position, WBTea.res.getString(R.string.lbl_van_unloading));
                    }
                }
            });
        }

    }

    /**
     * The count is capped at 2 only for the dashboard. With 5 visible vans and from "Dashboard" it
     * returns 2; with from "list" it returns 5; a null visible list gives 0. Rows past the cap are
     * never bound, but the filter still searches them.
     */
    @Override
    public int getItemCount() {
        //Showing at most 2 items on dashboard
        if (filteredUnLoadedVanList != null) {
            if (filteredUnLoadedVanList.size() > 2 && from.equalsIgnoreCase("dashboard"))
                return 2;
            else
                return filteredUnLoadedVanList.size();
        } else
            return 0;
    }

    @Override
    public Filter getFilter() {
        // Always the same instance, so a search started here replaces the visible list of this
        // adapter.
        return unLoadedVanFilter;
    }

    /**
     * Walks the children of vg. It removes each non-group view and descends into nested groups. On
     * reaching an AdapterView it removes that view and returns at once, ending the loop at this
     * level.
     */
    public void removeAllChildViews(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                // Groups that are not AdapterViews are kept and only their contents are processed
                // by the recursive call.
                if (v instanceof AdapterView) {
                    vg.removeView(v);
                    return;
                } else {
                    removeAllChildViews((ViewGroup) v);
                }
            } else {
                vg.removeView(v);
            }
        }
    }

    /**
     * Caches the row's views once per holder so onBindViewHolder can set text without searching
     * the layout on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDocNo, tvVehicleNo, tvAddress, tvDate, tvTime;
        RelativeLayout relMain;
        ImageView ivVan;

        MyViewHolder(View itemView) {
            super(itemView);
            relMain = itemView.findViewById(R.id.relMain);
            tvDocNo = itemView.findViewById(R.id.tvDocNo);
            tvVehicleNo = itemView.findViewById(R.id.tvVehicleNo);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivVan = itemView.findViewById(R.id.ivVan);
            // Every row of this adapter uses the unloaded icon, so the icon is set once when the
            // holder is created rather than on each bind.
            ivVan.setImageResource(R.drawable.unloaded);
        }
    }

    private class LoadedVanFilter extends Filter {

        /**
         * As with any Android Filter, performFiltering runs on a worker thread and publishResults
         * on the UI thread, so only publishResults swaps the list the adapter reads.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults oReturn = new FilterResults();
            // Reads the full list, not the previous result, so widening a query brings rows back.
            // Typing "12" and then deleting back to "1" searches all vans again.
            final ArrayList<VANLoading> results1 = unLoadedVanList;
            final ArrayList<VANLoading> results = new ArrayList<>(results1.size());

            for (int k = 0; k < results1.size(); k++) {
                // Case-insensitive substring match on the document number. A null number is
                // concatenated as the text "null", and an empty constraint keeps every van. For
                // example, numbers "VU-0012" and "VU-0031" with query "u-001" keep only the first.
                if (("" + results1.get(k).getNo()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                    //Adding filtered value to filtered list
                    results.add(results1.get(k));
                }
            }

            // The result is always a new list, even when every van matches.
            oReturn.values = results;
            oReturn.count = results.size();
            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here the visible list is a separate object from unLoadedVanList, which is why
            // the post success path checks identity before removing from the full list.
            filteredUnLoadedVanList = (ArrayList<VANLoading>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Builds a context menu that offers only view and submit for the van at the given position.
     * The pageTitle argument is not read in the body.
     */
    private void openOptionDialog(int position, String pageTitle) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Inflated with a null parent because the AlertDialog supplies its own container once the
        // view is set on the builder.
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_context_menu, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The option views are looked up only after show(), because the AlertDialog's content is
        // attached when it is first shown.
        dialog.show();

        TextView tvView = dialog.findViewById(R.id.tvView);
        TextView tvEdit = dialog.findViewById(R.id.tvEdit);
        // Edit, delete and their viewEdit and viewDelete views are hidden, leaving view and
        // submit. Each lookup is null-checked in case the layout lacks that id.
        if (tvEdit != null)
            tvEdit.setVisibility(View.GONE);
        View viewEdit = dialog.findViewById(R.id.viewEdit);
        if (viewEdit != null)
            viewEdit.setVisibility(View.GONE);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        if (tvDelete != null)
            tvDelete.setVisibility(View.GONE);
        View viewDelete = dialog.findViewById(R.id.viewDelete);
        if (viewDelete != null)
            viewDelete.setVisibility(View.GONE);

        if (tvView != null) {
            tvView.setOnClickListener(new View.OnClickListener() {
                // Both options first require utils.validateFinancialYear(). A failed check shows
                // the invalid year toast, and the menu is dismissed in every case.
                @Override
                public void onClick(View view) {
                    //Validating current financial year or invalid year
                    if (utils.validateFinancialYear()) {
                        //Checking if list is null or it has 0 data
                        if (filteredUnLoadedVanList != null && filteredUnLoadedVanList.size() > 0
                                && filteredUnLoadedVanList.get(position) != null
                                && filteredUnLoadedVanList.get(position).getVANLoadingId() != null
                                && !filteredUnLoadedVanList.get(position).getVANLoadingId().trim().equalsIgnoreCase("")) {
                            //Opening van detail activity
                            Intent newActivity = new Intent(mActivity, ViewVanDetailActivity.class);
                            newActivity.putExtra("VanId", filteredUnLoadedVanList.get(position).getVANLoadingId());
                            newActivity.putExtra("type", WBTea.res.getString(R.string.lbl_unload));
                            mActivity.startActivity(newActivity);
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }
                    dialog.dismiss();
                }
            });
        }

        if (tvSubmit != null) {
            // Submit re-reads the van from VanLodaingMaster limited to IsSubmit 'false' and the
            // unload VANType, so a van that is already posted or of another type opens no post
            // dialog. The id and type are turned into quoted SQL literals by sqlEscapeString
            // before concatenation.
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Checking financial year
                    if (utils.validateFinancialYear()) {
                        //Checking if list is null or it has 0 data
                        if (filteredUnLoadedVanList != null && filteredUnLoadedVanList.size() > 0
                                && filteredUnLoadedVanList.get(position) != null
                                && filteredUnLoadedVanList.get(position).getVANLoadingId() != null
                                && !filteredUnLoadedVanList.get(position).getVANLoadingId().trim().equalsIgnoreCase("")) {
                            //Getting van loading detail
                            DataHolder result = WBTea.mDBAdapter.read("SELECT * FROM VanLodaingMaster WHERE IsSubmit ='false' AND VANLoadingId ="
                                    + DatabaseUtils.sqlEscapeString(filteredUnLoadedVanList.get(position).getVANLoadingId().trim())
                                    + " AND VANType =" + DatabaseUtils.sqlEscapeString(WBTea.res.getString(R.string.lbl_unload)));
                            //Checking result
                            if (result != null && result.getmRow().size() > 0) {
                                //Opening post dialog
                                openPostDialog(result, WBTea.res.getString(R.string.lbl_unload), position);
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }
                    // The menu closes whether or not the post dialog was opened; the post dialog
                    // is a separate Dialog and stays up.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows a yes/no confirmation for posting the row already read in result. Only the Post button
     * leads to the network call, and only when a connection is reported.
     */
    private void openPostDialog(DataHolder result, String mode, int adPosition) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside touches do not close it. Only
        // Cancel, the offline branch or the server callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        // The only caller passes the unload label, so this branch sets the title and message; any
        // other mode would keep the layout's own text.
        if (mode.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_unload))) {
            tvTitle.setText(WBTea.res.getString(R.string.lbl_post_van_unloading));
            tvMsg.setText(WBTea.res.getString(R.string.lbl_confirm_post_van_unloading));
        }
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_post));
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Checking internet connection
                if (utils.isConnectingToInternet(mActivity)) {
                    // The confirmation dialog is passed on and stays open during the request;
                    // postDataToServer's callbacks dismiss it.
                    postDataToServer(result, dialog, adPosition);
                } else {
                    dialog.dismiss();
                    // When offline, the dialog closes and nothing is written, so the van stays
                    // unsubmitted with its retry count unchanged.
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        });
    }

    /**
     * Reads the header row and its product rows from the local database, sends them with loadVan,
     * and records the outcome in VanLodaingMaster. adPosition is used only on success, to drop the
     * posted row from the lists.
     */
    private void postDataToServer(DataHolder result, Dialog dialog, int adPosition) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before anything is read and is hidden only in the response and
        // failure callbacks.
        mCustomLoaderDialog.show(false);

        if (result != null && result.getmRow() != null && result.getmRow().size() > 0) {
            String VanLoadingId = "";
            // Each header column is read from the first row only. A missing or blank value keeps
            // the default "" or 0; otherwise the text is trimmed and numeric columns are parsed,
            // so a DistributorID of " 42 " becomes 42.
            if (result.getmRow().get(0).get("VANLoadingId") != null && !String.valueOf(result.getmRow().get(0).get("VANLoadingId")).trim().equalsIgnoreCase(""))
                VanLoadingId = String.valueOf(result.getmRow().get(0).get("VANLoadingId")).trim();
            String VanLoadingNo = "";
            if (result.getmRow().get(0).get("VANLoadingNo") != null && !String.valueOf(result.getmRow().get(0).get("VANLoadingNo")).trim().equalsIgnoreCase(""))
                VanLoadingNo = String.valueOf(result.getmRow().get(0).get("VANLoadingNo")).trim();
            String VanType = "";
            if (result.getmRow().get(0).get("VANType") != null && !String.valueOf(result.getmRow().get(0).get("VANType")).trim().equalsIgnoreCase(""))
                VanType = String.valueOf(result.getmRow().get(0).get("VANType")).trim();
            String EntryDate = "";
            if (result.getmRow().get(0).get("EntryDate") != null && !String.valueOf(result.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase(""))
                EntryDate = String.valueOf(result.getmRow().get(0).get("EntryDate")).trim();
            int DistributorID = 0;
            if (result.getmRow().get(0).get("DistributorID") != null && !String.valueOf(result.getmRow().get(0).get("DistributorID")).trim().equalsIgnoreCase(""))
                DistributorID = Integer.parseInt(String.valueOf(result.getmRow().get(0).get("DistributorID")).trim());
            int SalesExecutiveID = 0;
            if (result.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(result.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase(""))
                SalesExecutiveID = Integer.parseInt(String.valueOf(result.getmRow().get(0).get("SalesExecutiveID")).trim());
            String BeatID = "";
            if (result.getmRow().get(0).get("BeatID") != null && !String.valueOf(result.getmRow().get(0).get("BeatID")).trim().equalsIgnoreCase(""))
                BeatID = String.valueOf(result.getmRow().get(0).get("BeatID")).trim();
            int locationID = 0;
            if (result.getmRow().get(0).get("LocationID") != null && !String.valueOf(result.getmRow().get(0).get("LocationID")).trim().equalsIgnoreCase(""))
                locationID = Integer.parseInt(String.valueOf(result.getmRow().get(0).get("LocationID")).trim());
            String Remarks = "";
            if (result.getmRow().get(0).get("Remarks") != null && !String.valueOf(result.getmRow().get(0).get("Remarks")).trim().equalsIgnoreCase(""))
                Remarks = String.valueOf(result.getmRow().get(0).get("Remarks")).trim();
            int VehicleID = 0;
            if (result.getmRow().get(0).get("VehicleID") != null && !String.valueOf(result.getmRow().get(0).get("VehicleID")).trim().equalsIgnoreCase(""))
                VehicleID = Integer.parseInt(String.valueOf(result.getmRow().get(0).get("VehicleID")).trim());
            String VehicleName = "";
            if (result.getmRow().get(0).get("VehicleName") != null && !String.valueOf(result.getmRow().get(0).get("VehicleName")).trim().equalsIgnoreCase(""))
                VehicleName = String.valueOf(result.getmRow().get(0).get("VehicleName")).trim();
            String TotalCashCollected = "";
            if (result.getmRow().get(0).get("TotalCashCollected") != null && !String.valueOf(result.getmRow().get(0).get("TotalCashCollected")).trim().equalsIgnoreCase(""))
                TotalCashCollected = String.valueOf(result.getmRow().get(0).get("TotalCashCollected")).trim();
            // The coordinates default to 0 when not stored, so a van saved without a location is
            // posted with latitude and longitude 0.
            double GeoLocationLat = 0;
            if (result.getmRow().get(0).get("GeoLocationLat") != null && !String.valueOf(result.getmRow().get(0).get("GeoLocationLat")).trim().equalsIgnoreCase(""))
                GeoLocationLat = Double.parseDouble(String.valueOf(result.getmRow().get(0).get("GeoLocationLat")).trim());
            double GeoLocationLng = 0;
            if (result.getmRow().get(0).get("GeoLocationLng") != null && !String.valueOf(result.getmRow().get(0).get("GeoLocationLng")).trim().equalsIgnoreCase(""))
                GeoLocationLng = Double.parseDouble(String.valueOf(result.getmRow().get(0).get("GeoLocationLng")).trim());
            String GeoLocationDesc = "";
            if (result.getmRow().get(0).get("GeoLocationDesc") != null && !String.valueOf(result.getmRow().get(0).get("GeoLocationDesc")).trim().equalsIgnoreCase(""))
                GeoLocationDesc = String.valueOf(result.getmRow().get(0).get("GeoLocationDesc")).trim();


            //Making json
            String query = "SELECT * FROM VanLoadingProductTrans WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(VanLoadingId);
            // The product rows are looked up by the local VANLoadingId read from the header, the
            // same key the success path later rewrites.
            DataHolder result1 = WBTea.mDBAdapter.read(query);
            String VANLoadingProductsJson = "";
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (result1 != null && result1.getmRow() != null && result1.getmRow().size() > 0) {
                // The VANLoadingProducts array is put into jsonObject and serialised after every
                // row, so the string left after the last row holds all products. For example, two
                // rows give {"VANLoadingProducts":[{...},{...}]}. With no product rows the string
                // stays empty.
                for (int k = 0; k < result1.getmRow().size(); k++) {
                    JSONObject obj = new JSONObject();
                    try {
                        int ProductId = 0;
                        if (result1.getmRow().get(k).get("ProductID") != null && !String.valueOf(result1.getmRow().get(k).get("ProductID")).trim().equalsIgnoreCase(""))
                            ProductId = Integer.parseInt(String.valueOf(result1.getmRow().get(k).get("ProductID")).trim());
                        obj.put("ProductId", ProductId);

                        String BatchNo = "";
                        if (result1.getmRow().get(k).get("BatchNo") != null && !String.valueOf(result1.getmRow().get(k).get("BatchNo")).trim().equalsIgnoreCase(""))
                            BatchNo = String.valueOf(result1.getmRow().get(k).get("BatchNo")).trim();
                        obj.put("BatchNo", BatchNo);

                        String VANLoadingDetailId = "";
                        // VANLoadingDetailId is always sent as an empty string.
                        obj.put("VANLoadingDetailId", VANLoadingDetailId);

                        double Qty = 0;
                        if (result1.getmRow().get(k).get("Qty") != null && !String.valueOf(result1.getmRow().get(k).get("Qty")).trim().equalsIgnoreCase(""))
                            Qty = Double.parseDouble(String.valueOf(result1.getmRow().get(k).get("Qty")).trim());
                        obj.put("Qty", Qty);

                        int UnitId = 0;
                        if (result1.getmRow().get(k).get("UnitID") != null && !String.valueOf(result1.getmRow().get(k).get("UnitID")).trim().equalsIgnoreCase(""))
                            UnitId = Integer.parseInt(String.valueOf(result1.getmRow().get(k).get("UnitID")).trim());
                        obj.put("UnitId", UnitId);

                        jsonArray.put(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("VANLoadingProducts", jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VANLoadingProductsJson = jsonObject.toString();
                }
            }

            // The arguments are positional and must match the parameter order of loadVan; the
            // trailing comments name most of them. VanType is the stored VANType column, which the
            // submit query limited to the unload label.
            Call<VanDetailPojo> responseCall = RetrofitClient.getApiEndPoint().loadVan(
                    WBTea.res.getString(R.string.lbl_enterprise_code_value), //EnterpriseCode
                    SessionManager.getToken(), //DeviceToken
                    SessionManager.getSecretKey(), //SecretKey
                    1, //RequestType
                    VanType, //VANType
                    "",
                    "",
                    EntryDate, //EntryDate
                    DistributorID, //DistributorId
                    SalesExecutiveID, //SalesExecutiveId
                    BeatID, //BeatId
                    locationID, //LocationId
                    Remarks, //Remarks
                    VehicleID, //VehicleId
                    VehicleName, //VehicleName
                    VANLoadingProductsJson, //VANLoadingProductsJson
                    TotalCashCollected, //TotalCashCollected
                    "Road",
                    1,
                    "",
                    "",
                    GeoLocationLat, //GeoLocationLat
                    GeoLocationLng, //GeoLocationLng
                    GeoLocationDesc, //GeoLocationDesc
                    WBTea.res.getString(R.string.lbl_invoice_source),
                    WBTea.res.getString(R.string.lbl_mobile) //CallFrom
            );

            Logg.d("EnterprisesCode", WBTea.res.getString(R.string.lbl_enterprise_code_value));
            // These log lines echo the main request fields. VANType is logged from the label, not
            // from the stored column that is actually sent.
            Logg.e("RequestType", 1);
            Logg.e("VANType", WBTea.res.getString(R.string.lbl_unload));
            Logg.e("DistributorId", "" + DistributorID);
            Logg.e("SalesExecutiveId", "" + SalesExecutiveID);
            Logg.e("BeatId", BeatID);
            Logg.e("LocationId", "" + locationID);
            Logg.e("Remarks", Remarks);
            Logg.e("TotalCashCollected", TotalCashCollected);
            Logg.e("VehicleId", "" + VehicleID);
            Logg.e("VehicleName", VehicleName);
            Logg.e("VANLoadingProductsJson", VANLoadingProductsJson);
            Logg.e("CallFrom", WBTea.res.getString(R.string.lbl_mobile));

            // Copied into an effectively final local so the callbacks can use it. It is the local
            // id the stored rows carry until the success branch rewrites them.
            String finalVanLoadingId = VanLoadingId;
            responseCall.enqueue(new Callback<VanDetailPojo>() {
                @Override
                public void onResponse(Call<VanDetailPojo> responseCall, Response<VanDetailPojo> response) {
                    try {
                        // The confirmation dialog is closed and the loader hidden before the body
                        // is examined, so both go away whatever the outcome.
                        dialog.dismiss();

                        if (mCustomLoaderDialog.isShowing())
                            mCustomLoaderDialog.hide();

                        // Only a message with ResponseCode 1 counts as posted. Every other path
                        // below leaves IsSubmit 'false', so the van can be submitted again, and
                        // only raises RetryCount.
                        if (response.body() != null) {
                            //Checking message
                            if (response.body().getMessage() != null) {
                                //Checking response code for success
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    //Updating response of van
                                    //Getting retry count
                                    DataHolder result3 = WBTea.mDBAdapter.read("SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ="
                                            + DatabaseUtils.sqlEscapeString(finalVanLoadingId));
                                    // RetryCount becomes the stored value plus one, so 2 becomes
                                    // 3. A missing row or a null value leaves it at 0.
                                    int countRetry = 0;
                                    if (result3 != null && result3.getmRow().size() > 0) {
                                        if (result3.getmRow().get(0).get("RetryCount") != null)
                                            countRetry = Integer.parseInt(String.valueOf(result3.getmRow().get(0).get("RetryCount")).trim()) + 1;
                                    }
                                    String VanId = "";
                                    // The server's id and number are trimmed. A null or blank
                                    // value leaves the empty string, and that is what gets written
                                    // to the row.
                                    if (response.body().getVANLoadingId() != null && !response.body().getVANLoadingId().trim().equalsIgnoreCase("")) {
                                        VanId = response.body().getVANLoadingId().trim();
                                        Logg.e("VAN_UNLOADING_ID", "==>" + VanId);
                                    }
                                    String VanNo = "";
                                    if (response.body().getNo() != null && !response.body().getNo().trim().equalsIgnoreCase("")) {
                                        VanNo = response.body().getNo().trim();
                                        Logg.e("VAN_UNLOADING_NO", "==>" + VanNo);
                                    }
                                    // The local id is the WHERE key while the server's
                                    // VANLoadingId and number replace it, and IsSubmit becomes
                                    // 'true', so the submit query no longer finds this van. The
                                    // product and tax rows that follow are then re-keyed from the
                                    // local id to the server id, so they stay linked to the master
                                    // row.
                                    WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"VANLoadingId", "VANLoadingNo", "IsSubmit", "RetryCount"},
                                            new String[]{VanId, VanNo, "true", String.valueOf(countRetry)}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                    //Updating prod trans
                                    WBTea.mDBAdapter.update("VanLoadingProductTrans", new String[]{"VANLoadingId"},
                                            new String[]{VanId}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                    //Updating tax trans
                                    WBTea.mDBAdapter.update("VanLoadingTaxTrans", new String[]{"VANLoadingId"},
                                            new String[]{VanId}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                    //Showing message
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    // adPosition is the position bound when the menu was opened.
                                    // Every row is redrawn so the positions bound to clicks stay
                                    // current.
                                    VANLoading postedVan = filteredUnLoadedVanList.remove(adPosition);
                                    // Before any filtering both fields hold the same list, so the
                                    // removal above has already taken the van out of the full list
                                    // and a second removal is skipped. After filtering, the same
                                    // object is also removed from the separate full list.
                                    if (unLoadedVanList != filteredUnLoadedVanList)
                                        unLoadedVanList.remove(postedVan);
                                    // A full refresh rebinds every row, so positions captured by
                                    // click listeners and open menus match the shortened list.
                                    notifyDataSetChanged();
                                } else {
                                    //Updating response of van
                                    //Getting retry count
                                    DataHolder result3 = WBTea.mDBAdapter.read("SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ="
                                            + DatabaseUtils.sqlEscapeString(finalVanLoadingId));
                                    int countRetry = 0;
                                    if (result3 != null && result3.getmRow().size() > 0) {
                                        if (result3.getmRow().get(0).get("RetryCount") != null)
                                            countRetry = Integer.parseInt(String.valueOf(result3.getmRow().get(0).get("RetryCount")).trim()) + 1;
                                    }
                                    // Only RetryCount changes. The van keeps its local id and
                                    // unsubmitted flag, and the server's message is shown.
                                    WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"},
                                            new String[]{String.valueOf(countRetry)}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                    //Showing message
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                //Updating response of van
                                //Getting retry count
                                DataHolder result3 = WBTea.mDBAdapter.read("SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ="
                                        + DatabaseUtils.sqlEscapeString(finalVanLoadingId));
                                int countRetry = 0;
                                if (result3 != null && result3.getmRow().size() > 0) {
                                    if (result3.getmRow().get(0).get("RetryCount") != null)
                                        countRetry = Integer.parseInt(String.valueOf(result3.getmRow().get(0).get("RetryCount")).trim()) + 1;
                                }
                                // A body without a message is handled like a rejected response as
                                // far as RetryCount is concerned.
                                WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"},
                                        new String[]{String.valueOf(countRetry)}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                //Showing message
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            //Updating response of van
                            //Getting retry count
                            DataHolder result3 = WBTea.mDBAdapter.read("SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ="
                                    + DatabaseUtils.sqlEscapeString(finalVanLoadingId));
                            int countRetry = 0;
                            if (result3 != null && result3.getmRow().size() > 0) {
                                if (result3.getmRow().get(0).get("RetryCount") != null)
                                    countRetry = Integer.parseInt(String.valueOf(result3.getmRow().get(0).get("RetryCount")).trim()) + 1;
                            }
                            // An empty body, which Retrofit gives for a non-2xx status, also only
                            // raises RetryCount and shows no toast.
                            WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"},
                                    new String[]{String.valueOf(countRetry)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the response ends up here, and
                        // RetryCount is raised from the value stored at that moment.
                        e.printStackTrace();

                        //Updating response of van
                        //Getting retry count
                        DataHolder result3 = WBTea.mDBAdapter.read("SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ="
                                + DatabaseUtils.sqlEscapeString(finalVanLoadingId));
                        int countRetry = 0;
                        if (result3 != null && result3.getmRow().size() > 0) {
                            if (result3.getmRow().get(0).get("RetryCount") != null)
                                countRetry = Integer.parseInt(String.valueOf(result3.getmRow().get(0).get("RetryCount")).trim()) + 1;
                        }
                        WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"},
                                new String[]{String.valueOf(countRetry)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                    }
                }

                @Override
                public void onFailure(Call<VanDetailPojo> responseCall, Throwable throwable) {
                    // Network and conversion failures arrive here. Both dialogs close, the van
                    // stays unsubmitted, and RetryCount is raised by the same rule as in
                    // onResponse, with no toast shown.
                    Logg.e("VAN UNLOAD FAIL", throwable.getMessage());

                    dialog.dismiss();
                    if (mCustomLoaderDialog.isShowing())
                        mCustomLoaderDialog.hide();

                    //Updating response of van
                    //Getting retry count
                    DataHolder result3 = WBTea.mDBAdapter.read("SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId ="
                            + DatabaseUtils.sqlEscapeString(finalVanLoadingId));
                    int countRetry = 0;
                    if (result3 != null && result3.getmRow().size() > 0) {
                        if (result3.getmRow().get(0).get("RetryCount") != null)
                            countRetry = Integer.parseInt(String.valueOf(result3.getmRow().get(0).get("RetryCount")).trim()) + 1;
                    }
                    WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"},
                            new String[]{String.valueOf(countRetry)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                }
            });
        }
    }
}
