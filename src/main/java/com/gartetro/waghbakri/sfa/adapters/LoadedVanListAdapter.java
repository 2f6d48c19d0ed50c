/*
 * Lists van-loading records in a RecyclerView, filters them by document number, and lets the user
 * open a record's detail screen or post a pending record to the server. A row tap opens the detail
 * activity at once when pendingPost is false. Otherwise it leads through an option dialog and a
 * confirm dialog to postDataToServer. Posting reads the record and its product lines from the
 * local database and sends them through the Retrofit endpoint. On success it replaces the local
 * ids with the server's, marks the record submitted and drops it from the lists; every other
 * outcome only raises the record's RetryCount.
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

public class LoadedVanListAdapter extends RecyclerView.Adapter<LoadedVanListAdapter.MyViewHolder> implements Filterable, Constants {

    /**
     * Hosting activity: it inflates the dialog layouts, starts the detail activity, and is the
     * context for toasts, the loader and the connectivity check.
     */
    private AppCompatActivity mActivity;
    /**
     * Full list as handed in by the caller, kept by reference rather than copied. The filter
     * always searches this list, so one query never narrows the next.
     */
    private ArrayList<VANLoading> localVanList;
    /**
     * List that is actually bound and counted. It starts as the very same object as localVanList
     * and is swapped for a new list on each filter publish, which is why the post-success code
     * compares the two references before removing.
     */
    private ArrayList<VANLoading> filteredVanList;
    /**
     * A single filter instance, returned by getFilter for every request.
     */
    private LoadedVanFilter loadedVanFilter = new LoadedVanFilter();
    /**
     * Caller-supplied source label; the value "dashboard", in any letter case, caps the visible
     * rows at two in getItemCount.
     */
    private String from = "";
    /**
     * Chooses what a row tap does: false opens the detail screen directly, true offers the
     * view/post option dialog.
     */
    private boolean pendingPost;
    /**
     * Helper used here for the financial-year check before viewing or posting, and for the
     * connectivity check before sending.
     */
    private Utils utils;

    /**
     * Because the caller's list is stored as is, a removal after a successful post also shortens
     * the caller's own list.
     */
    public LoadedVanListAdapter(AppCompatActivity activity, String from, ArrayList<VANLoading> localVanList, boolean pendingPost) {
        this.mActivity = activity;
        this.localVanList = localVanList;
        this.filteredVanList = localVanList;
        this.from = from;
        this.pendingPost = pendingPost;
        utils = new Utils();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_van, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position indexes the filtered list, which can be shorter than the full list once a query
        // is applied.
        final VANLoading vanLoading = filteredVanList.get(position);

        if (vanLoading != null) {
            // Each field is written only when it is non-null; a blank but non-null value is still
            // written.
            if (vanLoading.getNo() != null) {
                holder.tvDocNo.setText(vanLoading.getNo());
            }
            if (vanLoading.getDistributorName() != null) {
                // The beat code is appended in parentheses only when it has non-blank text. For
                // example, distributor " ABC " with beat "B1" shows "ABC (B1)", and with beat "  "
                // it shows just "ABC".
                if (vanLoading.getBeatCode() != null && !vanLoading.getBeatCode().trim().equalsIgnoreCase("")) {
                    holder.tvVehicleNo.setText(vanLoading.getDistributorName().trim() + " (" + vanLoading.getBeatCode().trim() + ")");
                } else {
                    holder.tvVehicleNo.setText(vanLoading.getDistributorName().trim());
                }
            }
            if (vanLoading.getLocationName() != null) {
                // Same rule for location and vehicle, joined by " - ": location "Depot" with
                // vehicle "V2" shows "Depot - V2", and with a blank vehicle it shows "Depot".
                if (vanLoading.getVehicleName() != null && !vanLoading.getVehicleName().trim().equalsIgnoreCase("")) {
                    holder.tvAddress.setText(vanLoading.getLocationName().trim() + " - " + vanLoading.getVehicleName().trim());
                } else {
                    holder.tvAddress.setText(vanLoading.getLocationName().trim());
                }
            }
            if (vanLoading.getEntryDate() != null) {
                holder.tvDate.setText(vanLoading.getEntryDate().trim());
            }

            // The listener captures this row's record and its bind-time position. The direct path
            // uses the record, while the dialog path later re-reads filteredVanList at that
            // position.
            holder.relMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pendingPost) {
                        // A null or blank loading id makes the tap do nothing.
                        if (vanLoading.getVANLoadingId() != null && !vanLoading.getVANLoadingId().trim().equalsIgnoreCase("")) {
                            Intent i = new Intent(mActivity, ViewVanDetailActivity.class);
                            i.putExtra("VanId", vanLoading.getVANLoadingId());
                            // The detail screen is always told that the record is of the load
                            // type.
                            i.putExtra("type", WBTea.res.getString(R.string.lbl_load));
                            mActivity.startActivity(i);
                        }
                    } else {
                        // Pending records go through the option dialog, which checks the database
                        // again before anything is posted.
                        openOptionDialog(position, WBTea.res.getString(R.string.lbl_van_loading));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (filteredVanList != null) {
            // With five records, a "dashboard" source shows 2 rows and any other source shows all
            // 5; with two or fewer records, every one is shown.
            if (filteredVanList.size() > 2 && from.equalsIgnoreCase("dashboard")) {
                return 2;
            } else {
                return filteredVanList.size();
            }
        } else {
            // A null list counts as empty, so nothing is rendered.
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return loadedVanFilter;
    }

    /**
     * Holds the row views, looked up once per inflated item; tvTime is looked up but
     * onBindViewHolder never writes to it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relMain;
        TextView tvDocNo, tvVehicleNo, tvAddress, tvDate, tvTime;

        MyViewHolder(View view) {
            super(view);

            relMain = view.findViewById(R.id.relMain);
            tvDocNo = view.findViewById(R.id.tvDocNo);
            tvVehicleNo = view.findViewById(R.id.tvVehicleNo);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvDate = view.findViewById(R.id.tvDate);
            tvTime = view.findViewById(R.id.tvTime);
        }
    }

    /**
     * Walks the children of vg. Plain views are removed, nested groups are searched recursively
     * rather than removed, and an AdapterView is removed whole.
     */
    public void removeAllChildViews(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            final View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                // On reaching an AdapterView, removing it ends the scan of the current level only;
                // the caller one level up carries on with its own loop.
                if (v instanceof AdapterView) {
                    vg.removeView(v);
                    break;
                }
                removeAllChildViews((ViewGroup) v);
            } else {
                vg.removeView(v);
            }
        }
    }

    /**
     * Per the Android Filter contract, performFiltering runs on a worker thread and publishResults
     * runs on the main thread, so only the publish step touches the adapter.
     */
    private class LoadedVanFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            // Filtering always starts from the full list, never from the previous result.
            ArrayList<VANLoading> originalList = localVanList;

            //new array list that will hold the filtered data
            ArrayList<VANLoading> mFilteredList = new ArrayList<>(originalList.size());

            //looping through existing elements

            for (int i = 0; i < originalList.size(); i++) {

                // Case-insensitive substring match on the document number. Query "vl0" matches
                // "VL0012" and "vl0100", and an empty query matches every row because contains("")
                // is true. The "" + prefix turns a null number into the text "null".
                if (("" + originalList.get(i).getNo()).toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    //if the number matches then add it to the filtered list
                    mFilteredList.add(originalList.get(i));
                }
            }

            //setting the filteredList and the count to filterResults

            filterResults.values = mFilteredList;
            // The count mirrors the list size so the framework sees a consistent result.
            filterResults.count = mFilteredList.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // From here on, filteredVanList and localVanList are different objects, so removals
            // must touch both.
            filteredVanList = (ArrayList<VANLoading>) filterResults.values;
            // A full refresh is used because both the size and the membership of the list can
            // change.
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a context-menu dialog that keeps only the view and post actions. position indexes
     * filteredVanList as it was when the row was bound.
     */
    private void openOptionDialog(final int position, final String vanType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(mActivity.getLayoutInflater().inflate(R.layout.dialog_context_menu, null));
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The item lookups come after show(), since an AlertDialog's content views are in place
        // only once it has been shown.
        dialog.show();

        TextView tvView = dialog.findViewById(R.id.tvView);

        TextView tvEdit = dialog.findViewById(R.id.tvEdit);
        // Each edit and delete item, and its divider, is hidden only if the layout contains it, so
        // a layout missing any of them still opens.
        if (tvEdit != null) {
            tvEdit.setVisibility(View.GONE);
        }
        View viewEdit = dialog.findViewById(R.id.viewEdit);
        if (viewEdit != null) {
            viewEdit.setVisibility(View.GONE);
        }

        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        if (tvDelete != null) {
            tvDelete.setVisibility(View.GONE);
        }
        View viewDelete = dialog.findViewById(R.id.viewDelete);
        if (viewDelete != null) {
            viewDelete.setVisibility(View.GONE);
        }

        if (tvView != null) {
            tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Viewing is allowed only while the utils financial-year check passes;
                    // otherwise a toast is shown and nothing opens.
                    if (utils.validateFinancialYear()) {
                        // Reads the record by the bind-time position, so this relies on
                        // filteredVanList still holding that row at the same index.
                        if (filteredVanList.get(position).getVANLoadingId() != null && !filteredVanList.get(position).getVANLoadingId().trim().equalsIgnoreCase("")) {
                            Intent i = new Intent(mActivity, ViewVanDetailActivity.class);
                            i.putExtra("VanId", filteredVanList.get(position).getVANLoadingId());
                            i.putExtra("type", WBTea.res.getString(R.string.lbl_load));
                            mActivity.startActivity(i);
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }

                    // The menu closes in every case, including when the year check fails or the id
                    // is blank.
                    dialog.dismiss();
                }
            });
        }

        if (tvSubmit != null) {
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting is gated by the same financial-year check as viewing.
                    if (utils.validateFinancialYear()) {
                        if (filteredVanList != null && filteredVanList.size() > 0) {
                            // An empty list, a null record or a blank id skips posting silently;
                            // the menu still closes below.
                            if (filteredVanList.get(position) != null && filteredVanList.get(position).getVANLoadingId() != null && !filteredVanList.get(position).getVANLoadingId().trim().equalsIgnoreCase("")) {
                                // Re-reads the master row, matching only unsubmitted rows of the
                                // load type. A record that has already been posted therefore never
                                // reaches the confirm dialog. Both values are escaped with
                                // sqlEscapeString before being spliced into the SQL.
                                DataHolder dataHolder = WBTea.mDBAdapter.read("SELECT * FROM VanLodaingMaster WHERE IsSubmit ='false' AND VANLoadingId =" + DatabaseUtils.sqlEscapeString(filteredVanList.get(position).getVANLoadingId().trim()) + " AND VANType =" + DatabaseUtils.sqlEscapeString(WBTea.res.getString(R.string.lbl_load)));
                                // With no matching row nothing is opened, and only the dismissal
                                // below takes effect.
                                if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                                    openPostDialog(dataHolder, WBTea.res.getString(R.string.lbl_load), position);
                                }
                            }
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                    }

                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Confirm dialog that passes the already-read master row and the list position on to
     * postDataToServer.
     */
    private void openPostDialog(final DataHolder dataHolder, String vanType, final int position) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the cancel or post action closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.show();


        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);

        // Title and message are set only for the load type; any other type keeps the layout's own
        // text.
        if (vanType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_load))) {
            tvTitle.setText(WBTea.res.getString(R.string.lbl_post_van_loading));
            tvMsg.setText(WBTea.res.getString(R.string.lbl_confirm_post_van_loading));
        }

        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_post));

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every tap. When offline, the dialog closes with a
                // toast and the record stays unposted; when online, the dialog stays open until
                // the request callback dismisses it.
                if (utils.isConnectingToInternet(mActivity)) {
                    postDataToServer(dataHolder, dialog, position);
                } else {
                    dialog.dismiss();
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                }
            }
        });
    }

    /**
     * Builds the post request from the first master row and all of its product rows, then sends it
     * asynchronously. The callback updates the local tables and this adapter according to the
     * response.
     */
    private void postDataToServer(final DataHolder dataHolder, final Dialog dialog, final int position) {
        final CustomLoaderDialog mCustomLoaderDialog;
        // Defaults sent for any column that is missing or blank: "" for text fields, 0 for integer
        // ids and 0.0 for coordinates.
        String vanLoadingId = "", vanLoadingNo = "", vanType = "", entryDate = "", beatId = "", remarks = "", vehicleName = "", vanLoadingJson = "", totalCashCollected = "";
        int distributorId = 0, salesExecutiveId = 0, locationId = 0, vehicleId = 0;
        double geoLocationLat = 0.0, geoLocationLng = 0.0;
        String geoLocationDesc = "";

        mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before any database work and is hidden only inside the two request
        // callbacks.
        mCustomLoaderDialog.show(false);

        // Only row 0 of the master result is used; when there is no row, no request is built or
        // sent.
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            // Each column is copied only when it is non-null and non-blank after trimming;
            // otherwise the default from the declarations stays.
            if (dataHolder.getmRow().get(0).get("VANLoadingId") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VANLoadingId")).trim().equalsIgnoreCase("")) {
                vanLoadingId = String.valueOf(dataHolder.getmRow().get(0).get("VANLoadingId")).trim();
            }
            if (dataHolder.getmRow().get(0).get("VANLoadingNo") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VANLoadingNo")).trim().equalsIgnoreCase("")) {
                vanLoadingNo = String.valueOf(dataHolder.getmRow().get(0).get("VANLoadingNo")).trim();
            }
            if (dataHolder.getmRow().get(0).get("VANType") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VANType")).trim().equalsIgnoreCase("")) {
                vanType = String.valueOf(dataHolder.getmRow().get(0).get("VANType")).trim();
            }
            if (dataHolder.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                entryDate = String.valueOf(dataHolder.getmRow().get(0).get("EntryDate")).trim();
            }
            if (dataHolder.getmRow().get(0).get("DistributorID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("DistributorID")).trim().equalsIgnoreCase("")) {
                // Integer ids are parsed with Integer.parseInt, which throws NumberFormatException
                // on non-numeric text; nothing in this method catches it.
                distributorId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("DistributorID")).trim());
            }
            if (dataHolder.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                salesExecutiveId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
            }
            if (dataHolder.getmRow().get(0).get("BeatID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("BeatID")).trim().equalsIgnoreCase("")) {
                // BeatID is kept as text, unlike the other ids, and is passed to the endpoint as a
                // string.
                beatId = String.valueOf(dataHolder.getmRow().get(0).get("BeatID")).trim();
            }
            if (dataHolder.getmRow().get(0).get("LocationID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("LocationID")).trim().equalsIgnoreCase("")) {
                locationId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("LocationID")).trim());
            }
            if (dataHolder.getmRow().get(0).get("Remarks") != null && !String.valueOf(dataHolder.getmRow().get(0).get("Remarks")).trim().equalsIgnoreCase("")) {
                remarks = String.valueOf(dataHolder.getmRow().get(0).get("Remarks")).trim();
            }
            if (dataHolder.getmRow().get(0).get("VehicleID") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VehicleID")).trim().equalsIgnoreCase("")) {
                vehicleId = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("VehicleID")).trim());
            }
            if (dataHolder.getmRow().get(0).get("VehicleName") != null && !String.valueOf(dataHolder.getmRow().get(0).get("VehicleName")).trim().equalsIgnoreCase("")) {
                vehicleName = String.valueOf(dataHolder.getmRow().get(0).get("VehicleName")).trim();
            }
            if (dataHolder.getmRow().get(0).get("TotalCashCollected") != null && !String.valueOf(dataHolder.getmRow().get(0).get("TotalCashCollected")).trim().equalsIgnoreCase("")) {
                totalCashCollected = String.valueOf(dataHolder.getmRow().get(0).get("TotalCashCollected")).trim();
            }

            if (dataHolder.getmRow().get(0).get("GeoLocationLat") != null && !String.valueOf(dataHolder.getmRow().get(0).get("GeoLocationLat")).trim().equalsIgnoreCase("")) {
                // Coordinates are parsed with Double.parseDouble and stay 0.0 when the column is
                // blank.
                geoLocationLat = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("GeoLocationLat")).trim());
            }
            if (dataHolder.getmRow().get(0).get("GeoLocationLng") != null && !String.valueOf(dataHolder.getmRow().get(0).get("GeoLocationLng")).trim().equalsIgnoreCase("")) {
                geoLocationLng = Double.parseDouble(String.valueOf(dataHolder.getmRow().get(0).get("GeoLocationLng")).trim());
            }
            if (dataHolder.getmRow().get(0).get("GeoLocationDesc") != null && !String.valueOf(dataHolder.getmRow().get(0).get("GeoLocationDesc")).trim().equalsIgnoreCase("")) {
                geoLocationDesc = String.valueOf(dataHolder.getmRow().get(0).get("GeoLocationDesc")).trim();
            }

            // Product lines are looked up by the local loading id read above, escaped before being
            // spliced into the SQL.
            String query = "SELECT * FROM VanLoadingProductTrans WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(vanLoadingId);
            DataHolder prodDataHolder = WBTea.mDBAdapter.read(query);
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            if (prodDataHolder != null && prodDataHolder.getmRow() != null && prodDataHolder.getmRow().size() > 0) {

                // Each product row becomes one JSON object. Two rows with ProductID 5 and 7 give
                // {"VANLoadingProducts":[{"ProductId":5,...},{"ProductId":7,...}]}.
                for (int i = 0; i < prodDataHolder.getmRow().size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        // A blank or missing product id is sent as 0, batch number as "", quantity
                        // as 0.0 and unit id as 0.
                        if (prodDataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(prodDataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                            jsonObject1.put("ProductId", Integer.parseInt(String.valueOf(prodDataHolder.getmRow().get(i).get("ProductID")).trim()));
                        } else {
                            jsonObject1.put("ProductId", 0);
                        }

                        if (prodDataHolder.getmRow().get(i).get("BatchNo") != null && !String.valueOf(prodDataHolder.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                            jsonObject1.put("BatchNo", String.valueOf(prodDataHolder.getmRow().get(i).get("BatchNo")).trim());
                        } else {
                            jsonObject1.put("BatchNo", "");
                        }

                        // VANLoadingDetailId is always sent as an empty string.
                        jsonObject1.put("VANLoadingDetailId", "");

                        if (prodDataHolder.getmRow().get(i).get("Qty") != null && !String.valueOf(prodDataHolder.getmRow().get(i).get("Qty")).trim().equalsIgnoreCase("")) {
                            jsonObject1.put("Qty", Double.parseDouble(String.valueOf(prodDataHolder.getmRow().get(i).get("Qty")).trim()));
                        } else {
                            jsonObject1.put("Qty", 0.0);
                        }

                        if (prodDataHolder.getmRow().get(i).get("UnitID") != null && !String.valueOf(prodDataHolder.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                            jsonObject1.put("UnitId", Integer.parseInt(String.valueOf(prodDataHolder.getmRow().get(i).get("UnitID")).trim()));
                        } else {
                            jsonObject1.put("UnitId", 0);
                        }

                        // If a put or parse fails for a row, that row is skipped, while earlier
                        // and later rows are still added.
                        jsonArray.put(jsonObject1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The wrapper is filled and serialized inside the loop, so the string left
                        // after the last pass holds every row. With no product rows,
                        // vanLoadingJson stays "".
                        jsonObject.put("VANLoadingProducts", jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    vanLoadingJson = jsonObject.toString();
                }
            }

            // Effectively final copy for the anonymous callback; every later update is keyed by
            // this pre-post local id.
            final String finalVanLoadingId = vanLoadingId;

            // Arguments are positional: the enterprise code, session token and secret key, then
            // the record fields, with the literals 1, "Road", 1 and empty strings in fixed slots.
            // Their order must match the endpoint's declared parameters.
            Call<VanDetailPojo> call = RetrofitClient.getApiEndPoint().loadVan(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                    SessionManager.getToken(),
                    SessionManager.getSecretKey(),
                    1,
                    vanType,
                    "",
                    "",
                    entryDate,
                    distributorId,
                    salesExecutiveId,
                    beatId,
                    locationId,
                    remarks,
                    vehicleId,
                    vehicleName,
                    vanLoadingJson,
                    totalCashCollected,
                    "Road",
                    1,
                    "",
                    "",
                    geoLocationLat,
                    geoLocationLng,
                    geoLocationDesc,
                    WBTea.res.getString(R.string.lbl_invoice_source),
                    WBTea.res.getString(R.string.lbl_mobile));

            // Request values are logged for tracing; the VANType entry logs the load label rather
            // than the value that is sent.
            Logg.d("EnterprisesCode", WBTea.res.getString(R.string.lbl_enterprise_code_value));
            Logg.e("RequestType", 1);
            Logg.e("VANType", WBTea.res.getString(R.string.lbl_load));
            Logg.e("DistributorId", distributorId + "");
            Logg.e("SalesExecutiveId", salesExecutiveId + "");
            Logg.e("BeatId", beatId);
            Logg.e("LocationId", locationId + "");
            Logg.e("Remarks", remarks);
            Logg.e("TotalCashCollected", totalCashCollected);
            Logg.e("VehicleId", vehicleId + "");
            Logg.e("VehicleName", vehicleName);
            Logg.e("VANLoadingProductsJson", vanLoadingJson);
            Logg.e("CallFrom", WBTea.res.getString(R.string.lbl_mobile));

            // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
            // thread, so updating dialogs and the adapter here is allowed.
            call.enqueue(new Callback<VanDetailPojo>() {
                @Override
                public void onResponse(Call<VanDetailPojo> call, Response<VanDetailPojo> response) {
                    try {
                        // Both the confirm dialog and the loader are closed before the response is
                        // examined.
                        dialog.dismiss();
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // Only response code 1 counts as success; any other code is
                                // treated as a failed attempt.
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    String query = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(finalVanLoadingId);
                                    DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                    // The stored count is read and raised by one, so 2 becomes 3.
                                    // With no row or a null column, 0 is written.
                                    int retryCount = 0;
                                    String id = "";
                                    String noo = "";
                                    if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                                        if (dataHolder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("RetryCount")).trim());
                                            retryCount += 1;
                                        }
                                    }

                                    // The server's id and number replace the local ones; a blank
                                    // value in the response writes an empty string.
                                    if (response.body().getVANLoadingId() != null && !response.body().getVANLoadingId().trim().equalsIgnoreCase("")) {
                                        id = response.body().getVANLoadingId().trim();
                                        Logg.e("VAN_LOADING_ID", "==>" + id);
                                    }
                                    if (response.body().getNo() != null && !response.body().getNo().trim().equalsIgnoreCase("")) {
                                        noo = response.body().getNo().trim();
                                        Logg.e("VAN_LOADING_NO", "==>" + noo);
                                    }

                                    // Marks the row submitted and stores the server id, number and
                                    // raised count, so it no longer matches the IsSubmit='false'
                                    // query used by the post action.
                                    WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"VANLoadingId", "VANLoadingNo", "IsSubmit", "RetryCount"}, new String[]{id, noo, "true", String.valueOf(retryCount)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                                    // Product and tax rows are re-keyed to the server id. All
                                    // three updates match on the old local id, which is why they
                                    // use finalVanLoadingId rather than id.
                                    WBTea.mDBAdapter.update("VanLoadingProductTrans", new String[]{"VANLoadingId"}, new String[]{id}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                                    WBTea.mDBAdapter.update("VanLoadingTaxTrans", new String[]{"VANLoadingId"}, new String[]{id}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    // The posted row is dropped from the backing lists and every
                                    // row is redrawn so the positions bound to clicks stay current.
                                    VANLoading postedVan = filteredVanList.remove(position);
                                    // When the lists are the same object, the first remove has
                                    // already taken the record out of both. Otherwise it is also
                                    // removed from the full list so a later filter cannot bring it
                                    // back.
                                    if (localVanList != filteredVanList) {
                                        localVanList.remove(postedVan);
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    // Rejected by the server: the retry count is raised, the
                                    // server's message is shown, and the row stays unsubmitted so
                                    // it can be posted again.
                                    String query = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(finalVanLoadingId);
                                    DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                    int retryCount = 0;
                                    if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                                        if (dataHolder.getmRow().get(0).get("RetryCount") != null) {
                                            retryCount = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("RetryCount")).trim());
                                            retryCount += 1;
                                        }
                                    }

                                    WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                // Response without a message object: the same retry-count increase
                                // is applied.
                                String query = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(finalVanLoadingId);
                                DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                                int retryCount = 0;
                                if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                                    if (dataHolder.getmRow().get(0).get("RetryCount") != null) {
                                        retryCount = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("RetryCount")).trim());
                                        retryCount += 1;
                                    }
                                }

                                WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "VANLoadingId=?", new String[]{finalVanLoadingId});

                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // No body, which Retrofit returns for non-2xx responses: only the
                            // retry count is raised and no toast is shown.
                            String query = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(finalVanLoadingId);
                            DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                            int retryCount = 0;
                            if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                                if (dataHolder.getmRow().get(0).get("RetryCount") != null) {
                                    retryCount = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("RetryCount")).trim());
                                    retryCount += 1;
                                }
                            }

                            WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                        }
                    } catch (Exception e) {
                        // Any exception while the response is handled also leads to a retry-count
                        // increase for the record.
                        e.printStackTrace();
                        String query = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(finalVanLoadingId);
                        DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                        int retryCount = 0;
                        if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                            if (dataHolder.getmRow().get(0).get("RetryCount") != null) {
                                retryCount = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("RetryCount")).trim());
                                retryCount += 1;
                            }
                        }

                        WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                    }
                }

                @Override
                public void onFailure(Call<VanDetailPojo> call, Throwable t) {
                    // Network or conversion failure: the dialogs are closed, the error is logged
                    // and the retry count is raised, leaving the record pending for another
                    // attempt.
                    dialog.dismiss();
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    Logg.e("VAN LOAD FAIL", t.getMessage());
                    String query = "SELECT RetryCount FROM VanLodaingMaster WHERE VANLoadingId =" + DatabaseUtils.sqlEscapeString(finalVanLoadingId);
                    DataHolder dataHolder = WBTea.mDBAdapter.read(query);
                    int retryCount = 0;
                    if (dataHolder != null && dataHolder.getmRow().size() > 0) {
                        if (dataHolder.getmRow().get(0).get("RetryCount") != null) {
                            retryCount = Integer.parseInt(String.valueOf(dataHolder.getmRow().get(0).get("RetryCount")).trim());
                            retryCount += 1;
                        }
                    }

                    WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(retryCount)}, "VANLoadingId=?", new String[]{finalVanLoadingId});
                }
            });
        }
    }

}
