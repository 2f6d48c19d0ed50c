package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateCheckInActivity;
import com.gartetro.waghbakri.sfa.activities.CreatePaymentReceiptActivity;
import com.gartetro.waghbakri.sfa.activities.CreateReplacementActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private RelativeLayout relMain;
    private EditText edtSearch;
    private View viewSearch;
    private RecyclerView listData;
    private TextView tvNoDataFound;

    private Utils utils;
    private String selectedBeatCode = "";

    private PartyListHolderProcessing mPartyListHolderProcessing;
    private BeatListHolderProcessing mBeatListHolderProcessing;
    private BeatPlanningRetailerListAdapter mRetailerListAdapter;
    private ArrayList<BeatRetailer> mBeatRetailers;
    private int REQUEST_RETURN =4;

    private void openDialog(final BeatRetailer bMaster)
    {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mActivity);
        LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
        mAlertDialog.setView(mLayoutInflater.inflate(R.layout.dialog_beat_options,null));
        final AlertDialog mDailog = mAlertDialog.create();
        mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog must be shown before the option views are looked up. AlertDialog installs the
        // view passed to setView only when it is created, so findViewById would return null before
        // show(). The title feature is requested before show() because window features cannot be
        // changed once content is added.
        mDailog.show();

        RelativeLayout relSalesOrder = mDailog.findViewById(R.id.relSalesOrder);
        RelativeLayout relSalesInvoice = mDailog.findViewById(R.id.relSalesInvoice);
        RelativeLayout relSalesReplacement = mDailog.findViewById(R.id.relSalesReplacement);
        RelativeLayout relSalesReturn = mDailog.findViewById(R.id.relSalesReturn);
        RelativeLayout relCheckIns = mDailog.findViewById(R.id.relCheckIns);
        RelativeLayout relPaymentReceipt = mDailog.findViewById(R.id.relPaymentReceipt);
        RelativeLayout relNoActivity = mDailog.findViewById(R.id.relNoActivity);

        // Each option is wired only if the layout contains it. A layout without a given row simply
        // offers fewer actions and does not fail.
        if(relSalesOrder != null)
        {
            relSalesOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateSalesOrderActivity.class);
                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    // Channel name, beat id and beat code are sent only when non-blank after
                    // trimming. The receiving screen sees a missing extra rather than an empty
                    // string. Retailer id and channel id are checked for null only.
                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    startActivityForResult(in,30);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relSalesInvoice != null)
        {
            relSalesInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateSalesInvoiceActivity.class);

                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    startActivityForResult(in,9);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        // Replacement and return open the same activity and differ only in the "reason" extra.
        // Replacement uses request code 20, which check-in also uses, so their results cannot be
        // told apart by code.
        if(relSalesReplacement != null)
        {
            relSalesReplacement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateReplacementActivity.class);

                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    in.putExtra("reason", WBTea.res.getString(R.string.lbl_replacement));
                    startActivityForResult(in,20);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relSalesReturn != null)
        {
            relSalesReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "reason" string is taken from resources, so the receiving activity gets
                    // the localized label text rather than a fixed key.
                    Intent in = new Intent(mActivity, CreateReplacementActivity.class);

                    if(bMaster.getRetailerId() !=null)
                        in.putExtra("selectedCustomerID",bMaster.getRetailerId());

                    if (bMaster.getBeatId() != null && !bMaster.getBeatId().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatID",bMaster.getBeatId().trim());

                    if (bMaster.getBeatCode() != null && !bMaster.getBeatCode().trim().equalsIgnoreCase(""))
                        in.putExtra("selectedBeatCode",bMaster.getBeatCode().trim());

                    if(bMaster.getSalesChannelId() !=null)
                        in.putExtra("retailerSalesChannelID",bMaster.getSalesChannelId());

                    if(bMaster.getSalesChannelName() != null && !bMaster.getSalesChannelName().trim().equalsIgnoreCase("") )
                        in.putExtra("retailerSalesChannelName",bMaster.getSalesChannelName().trim());

                    in.putExtra("reason", WBTea.res.getString(R.string.lbl_sales_return));
                    startActivityForResult(in,REQUEST_RETURN);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();

                }
            });
        }

        if(relCheckIns != null)
        {
            relCheckIns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateCheckInActivity.class);
                    // Check-in and no-activity open the same screen. Only IsCheckIn tells them
                    // apart. The retailer id is passed without a null check here.
                    in.putExtra("selectedCustomerID",bMaster.getRetailerId());
                    in.putExtra("IsCheckIn",true);
                    startActivityForResult(in,20);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();
                }
            });
        }

        if(relPaymentReceipt != null)
        {
            relPaymentReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreatePaymentReceiptActivity.class);
                    in.putExtra("selectedCustomerID",bMaster.getRetailerId());
                    startActivityForResult(in,10);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();
                }
            });
        }

        if(relNoActivity != null)
        {
            relNoActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mActivity, CreateCheckInActivity.class);
                    in.putExtra("selectedCustomerID",bMaster.getRetailerId());
                    in.putExtra("IsCheckIn",false);
                    startActivityForResult(in,5);//req code for den fetch activity data when activity ends
                    mDailog.dismiss();
                }
            });
        }
    }

    /**
     * Decides where the beat list comes from. Any stored beat for the distributor means the local
     * copy is used. Otherwise the list is downloaded when online, or a toast is shown offline.
     */
    private void getBeatListOffline(int distId) {
        // distId is an int, so quoting it still compares as text with the stored column value.
        String selQry = "SELECT BeatID FROM BeatMaster WHERE DistributorID = '" + distId + "' " +
                "LIMIT 1";
        DataHolder mDataHolderBeatList = WBTea.mDBAdapter.read(selQry);
        // The LIMIT 1 query only tests whether at least one row exists. The full list is read
        // later in the background task.
        if (mDataHolderBeatList != null && mDataHolderBeatList.getmRow() != null && mDataHolderBeatList.getmRow().size() > 0) {
            (mBeatListHolderProcessing = new BeatListHolderProcessing()).execute(new String[]{String.valueOf(distId)});
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                myBeatCodeListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Uses local beat retailers when they exist and the first one maps to an active party.
     * Otherwise it falls back to the server, or shows a toast when there is no connection.
     */
    private void getRetailerListOffline(String beatCode) {
        // A null beatCode becomes the quoted text "null" and finds no rows, so the server path is
        // taken.
        String selQry = "SELECT * FROM BeatRetailerMaster WHERE BeatCode =" + DatabaseUtils.sqlEscapeString(String.valueOf(beatCode)) + " " +
                "LIMIT 1";
        DataHolder mDataHolderBeatRetailerList = WBTea.mDBAdapter.read(selQry);
        if (mDataHolderBeatRetailerList != null && mDataHolderBeatRetailerList.getmRow() != null &&  mDataHolderBeatRetailerList.getmRow().size() > 0) {
            // Only the first retailer row of the beat is checked against PartyMaster. If that
            // party is missing or inactive, the whole list is fetched from the server again, even
            // when other rows would have matched. A null PartyID becomes the text "null", which
            // matches no party and also triggers the server fetch.
            String selQry1 ="SELECT PartyID FROM PartyMaster WHERE PartyID =" + DatabaseUtils.sqlEscapeString(String.valueOf((String) ((LinkedHashMap) mDataHolderBeatRetailerList.getmRow().get(0)).get("PartyID"))) + " AND IsActive ='true' LIMIT 1";
            DataHolder mDataHolderPartyList = WBTea.mDBAdapter.read(selQry1);
            if (mDataHolderPartyList != null && mDataHolderPartyList.getmRow() != null &&  mDataHolderPartyList.getmRow().size() > 0) {
                (mPartyListHolderProcessing = new PartyListHolderProcessing()).execute(new String[]{beatCode});
            } else {
                if (utils.isConnectingToInternet(mActivity)) {
                    // The server call uses the field selectedBeatCode, not the beatCode parameter.
                    // The two must match for the fetched list to belong to the beat that was
                    // checked.
                    getBeatRetailerListAPICall(selectedBeatCode);
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                }
            }
        } else {
            if (utils.isConnectingToInternet(mActivity)) {
                getBeatRetailerListAPICall(selectedBeatCode);
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }
    }

    /**
     * Builds the beat's retailer list from local tables off the main thread, then binds it to the
     * RecyclerView. A loader dialog covers the work.
     */
    private class PartyListHolderProcessing extends AsyncTask<String, Void, Boolean> {

        private CustomLoaderDialog mCustomLoaderDialog;

        private String beatCode;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            beatCode = strings[0];
            if (beatCode != null && !beatCode.equalsIgnoreCase("")) {
                // SortOrder gives the visiting order within the beat, and the list is shown in
                // that order.
                String selQry = "SELECT * FROM BeatRetailerMaster WHERE BeatCode =" + DatabaseUtils.sqlEscapeString(beatCode) + " ORDER BY SortOrder";
                DataHolder mDataHolderPartyList = WBTea.mDBAdapter.read(selQry);
                if (mDataHolderPartyList != null && mDataHolderPartyList.getmRow() != null && mDataHolderPartyList.getmRow().size() > 0) {
                    // The list is replaced only when the beat has stored rows. With an empty beat
                    // code or no rows, mBeatRetailers keeps whatever it held before.
                    mBeatRetailers = new ArrayList<>();
                    for (int i = 0; i < mDataHolderPartyList.getmRow().size(); i++) {
                        // Each beat row is joined to PartyMaster one query at a time, and only
                        // rows stored with IsActive as the text 'true' are kept. Retailers whose
                        // party is missing or inactive are dropped without an error, so the list
                        // follows SortOrder among active parties only.
                        String selQry1 ="SELECT * FROM PartyMaster WHERE PartyID =" + DatabaseUtils.sqlEscapeString(String.valueOf((String) ((LinkedHashMap) mDataHolderPartyList.getmRow().get(i)).get("PartyID"))) + " AND IsActive ='true'";
                        DataHolder mDataHolderPartyList1 = WBTea.mDBAdapter.read(selQry1);
                        if (mDataHolderPartyList1 != null && mDataHolderPartyList1.getmRow() != null && mDataHolderPartyList1.getmRow().size() > 0) {
                            // A PartyID can match several PartyMaster rows, and each match adds
                            // its own entry to the list.
                            for (int j = 0; j < mDataHolderPartyList1.getmRow().size(); j++) {

                                    BeatRetailer iBeatRetailer = new BeatRetailer();

                                    if (((LinkedHashMap) mDataHolderPartyList.getmRow().get(0)).get("BeatCode") != null && !((String) ((LinkedHashMap) mDataHolderPartyList.getmRow().get(0)).get("BeatCode")).equalsIgnoreCase("")) {
                                        iBeatRetailer.setBeatId(String.valueOf(((LinkedHashMap) mDataHolderPartyList.getmRow().get(0)).get("BeatCode")).trim());
                                    } else {
                                        iBeatRetailer.setBeatId("");
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList.getmRow().get(0)).get("BeatID") != null && !((String) ((LinkedHashMap) mDataHolderPartyList.getmRow().get(0)).get("BeatID")).equalsIgnoreCase("")) {
                                        iBeatRetailer.setBeatCode(String.valueOf(((LinkedHashMap) mDataHolderPartyList.getmRow().get(0)).get("BeatID")).trim());
                                    } else {
                                        iBeatRetailer.setBeatCode("");
                                    }

                                    // A PartyID that is present but not numeric throws
                                    // NumberFormatException on the worker thread. A missing or
                                    // blank one becomes -1.
                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("PartyID") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("PartyID")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setRetailerId(Integer.parseInt(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("PartyID")).trim()));
                                    } else {
                                        iBeatRetailer.setRetailerId(-1);
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("PartyName") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("PartyName")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setRetailerName(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("PartyName")).trim());
                                    } else {
                                        iBeatRetailer.setRetailerName("");
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("Address") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("Address")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setRetailerAddress(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("Address")).trim());
                                    } else {
                                        iBeatRetailer.setRetailerAddress("");
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("ParentPartyID") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("ParentPartyID")).trim().equalsIgnoreCase("")) {
                                        // Same rule as the retailer id: a missing or blank
                                        // distributor id becomes -1, and non-numeric text throws.
                                        iBeatRetailer.setDistributorId(Integer.parseInt(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("ParentPartyID")).trim()));
                                    } else {
                                        iBeatRetailer.setDistributorId(-1);
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("ParentPartyName") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("ParentPartyName")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setDistributorName(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("ParentPartyName")).trim());
                                    } else {
                                        iBeatRetailer.setDistributorName("");
                                    }

                                    // A missing or blank outstanding amount counts as 0.0, so it
                                    // shows as nothing owed rather than as unknown.
                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("NetOutstandingAmount") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("NetOutstandingAmount")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setNetOutstandingAmount(Double.parseDouble(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("NetOutstandingAmount")).trim()));
                                    } else {
                                        iBeatRetailer.setNetOutstandingAmount(0.0);
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("GSTIN") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("GSTIN")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setGSTIN(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("GSTIN")).trim());
                                    } else {
                                        iBeatRetailer.setGSTIN("");
                                    }

                                    // A missing sales channel becomes 0 rather than -1. Because 0
                                    // is never null, the intents in openDialog always carry
                                    // retailerSalesChannelID for rows built here.
                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("SalesChannelID") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("SalesChannelID")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setSalesChannelId(Integer.parseInt(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("SalesChannelID")).trim()));
                                    } else {
                                        iBeatRetailer.setSalesChannelId(0);
                                    }

                                    if (((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("SalesChannelName") != null && !String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("SalesChannelName")).trim().equalsIgnoreCase("")) {
                                        iBeatRetailer.setSalesChannelName(String.valueOf(((LinkedHashMap) mDataHolderPartyList1.getmRow().get(j)).get("SalesChannelName")).trim());
                                    } else {
                                        iBeatRetailer.setSalesChannelName("");
                                    }
                                    mBeatRetailers.add(iBeatRetailer);
                            }
                        }
                    }
                }
            }
            // Always returns true, so onPostExecute always takes the success branch.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                // Clearing the reference marks that no load is running.
                mPartyListHolderProcessing = null;
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                // With an empty or null list, the message replaces the list and the search box is
                // hidden, because there is nothing to filter.
                if (mBeatRetailers != null && mBeatRetailers.size() > 0) {
                    listData.setLayoutManager(new LinearLayoutManager(mActivity));
                    listData.setItemAnimator(new DefaultItemAnimator());
                    // A new adapter is created for every load, so the layout manager and animator
                    // are set again each time as well.
                    mRetailerListAdapter = new BeatPlanningRetailerListAdapter(mActivity, mBeatRetailers);
                    listData.setAdapter(mRetailerListAdapter);
                    mRetailerListAdapter.notifyDataSetChanged();

                    relMain.setVisibility(View.VISIBLE);
                    listData.setVisibility(View.VISIBLE);
                    edtSearch.setVisibility(View.VISIBLE);
                    viewSearch.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                } else {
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
