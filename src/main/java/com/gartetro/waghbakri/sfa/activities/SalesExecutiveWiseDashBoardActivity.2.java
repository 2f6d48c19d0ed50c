package com.gartetro.waghbakri.sfa.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.pojo.DashboardData;

import java.util.ArrayList;

/**
 * Screen that lists dashboard rows passed in through the intent, grouped per user or per party
 * depending on the role filter, with an optional grand total for one chosen metric.
 */
public class SalesExecutiveWiseDashBoardActivity extends AppCompatActivity{

    private LinearLayout layoutTotal;
    private RecyclerView listData;
    private SalesExecutiveWiseDashBoardActivity mActivity;
    private DashboardDetailListAdapter mDashboardDetailListAdapter;
    private RelativeLayout relMain;
    private TextView tvHeader,tvNoDataFound,tvTitle,tvTotal;
    private Utils utils;

    /**
     * These stay empty when their extras are absent. An empty filterBy takes the branch that never
     * merges rows, so every incoming row is listed as it is.
     */
    private String objectName = "",displayName = "",filterBy = "";
    /**
     * A partyId of -1 means no party was given. The distributor filter then groups by user alone
     * instead of also restricting to one party.
     */
    private Integer userId = 0,partyId = -1;

    /**
     * Reused for whichever single metric is being totalled. It is reset before each total so
     * values from an earlier call do not carry over.
     */
    private Double total = 0.00;
    private String header = "";

    /**
     * mDashboardData holds the rows as received. filteredDashboardData holds the grouped copies
     * that the adapter shows and the totals are summed from.
     */
    private ArrayList<DashboardData> mDashboardData = new ArrayList<>(),filteredDashboardData = new ArrayList<>();

    // Reads the intent extras, merges or copies the dashboard rows into the filtered list, and shows the totals.
    private void receiveIntent(){
        // Without extras nothing is filled in, so the views keep their layout defaults.
        if(getIntent() != null && getIntent().getExtras() != null){

            if(getIntent().getExtras().containsKey("displayName")){
                displayName = getIntent().getExtras().getString("displayName");
                // The title is only replaced when the name is non-blank. The trimmed form is what
                // is shown.
                if(displayName != null && !displayName.trim().equalsIgnoreCase("")){
                    tvTitle.setText(displayName.trim());

                }
            }

            if(getIntent().getExtras().containsKey("ObjectName")){
                objectName = getIntent().getExtras().getString("ObjectName");
            }

            if(getIntent().getExtras().containsKey("filterBy")){
                filterBy = getIntent().getExtras().getString("filterBy");
            }

            // When no userId extra is present, the logged-in user's id from the session is used.
            if(getIntent().getExtras().containsKey("userId")){
                userId = getIntent().getExtras().getInt("userId");
            }else{
                userId = SessionManager.getUserId();
            }


            // When this extra is absent, partyId stays -1 and no party restriction applies.
            if(getIntent().getExtras().containsKey("partyId")){
                partyId = getIntent().getExtras().getInt("partyId");
            }



            if(getIntent().getExtras().containsKey("header")){
                header = getIntent().getExtras().getString("header");
                // The header view is only made visible when a non-empty header arrives. Otherwise
                // it keeps its layout visibility.
                if(header != null && !header.equalsIgnoreCase("")){
                    tvHeader.setText(header.trim());
                    tvHeader.setVisibility(View.VISIBLE);
                }
            }



            if (getIntent().getExtras().containsKey("dataList"))
            {

                // The extra must be an ArrayList of DashboardData. The cast is unchecked, so any
                // other serializable type fails with a ClassCastException here.
                mDashboardData = (ArrayList<DashboardData>) getIntent().getExtras().getSerializable("dataList");
                if(mDashboardData != null && mDashboardData.size() > 0){

                    // Cleared first so that running this again starts from nothing and does not
                    // add the same rows twice.
                    filteredDashboardData.clear();

                    // Each incoming row is either added into an existing filtered row with the
                    // same grouping key, or appended as a new copy. A new copy is only appended
                    // when no match was found, so keys in the filtered list stay unique and each
                    // incoming row is counted at most once.
                    for(int i = 0;i < mDashboardData.size();i++){

                        // Set when the row was merged into an existing filtered row
                        int flag = 0;

                        // The first row has nothing to merge into and goes straight to the append
                        // rules in the else branch. From then on, filterBy is dereferenced on
                        // every row, so it must not be null when dataList is non-empty.
                        if(filteredDashboardData.size() > 0){


                            // For the distributor filter, rows are grouped by user. When a party
                            // was given, only filtered rows belonging to that party are
                            // candidates.
                            if(filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                                if(partyId != null && partyId != -1){
                                    for(int j = 0;j < filteredDashboardData.size();j++){

                                        // Rows with a null userId can never match. They either
                                        // stay out of the list or are appended on their own,
                                        // depending on the append rules below.
                                        if(filteredDashboardData.get(j).getUserId() != null &&
                                                mDashboardData.get(i).getUserId() != null &&
                                                filteredDashboardData.get(j).getPartyId() != null && filteredDashboardData.get(j).getPartyId().equals(partyId) && filteredDashboardData.get(j).getUserId().equals(mDashboardData.get(i).getUserId())){

                                            flag = 1;

                                            // A metric is summed only when both sides are
                                            // non-null. If the filtered row holds 5 calls and the
                                            // incoming row 3, the result is 8. If the filtered row
                                            // holds null, it stays null and the incoming 3 is
                                            // dropped. If the incoming row holds null, the
                                            // existing 5 is kept.
                                            if(filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null){
                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                            }

                                            if(filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null){
                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                            }

                                            if(filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null){
                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null){
                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null){
                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null){
                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                            }

                                            if(filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null){
                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                            }

                                            if(filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null){
                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                            }

                                            if(filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null){
                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null){
                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null){
                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                            }

                                            if(filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null){
                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null){
                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                            }
                                        }
                                    }
                                }else{
                                    // When no party was given, every filtered row is a candidate
                                    // and the user id is the only key.
                                    for(int j = 0;j < filteredDashboardData.size();j++){

                                        if(filteredDashboardData.get(j).getUserId() != null &&
                                                mDashboardData.get(i).getUserId() != null &&
                                                filteredDashboardData.get(j).getUserId().equals(mDashboardData.get(i).getUserId())){

                                            flag = 1;

                                            // Same both-non-null rule as above. Stock fields are
                                            // not summed, so a merged row keeps the stock values
                                            // of the first row copied for that key.
                                            if(filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null){
                                                filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                            }

                                            if(filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null){
                                                filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                            }

                                            if(filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null){
                                                filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null){
                                                filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null){
                                                filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                            }

                                            if(filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null){
                                                filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                            }

                                            if(filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null){
                                                filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                            }

                                            if(filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null){
                                                filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                            }

                                            if(filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null){
                                                filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null){
                                                filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null){
                                                filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                            }

                                            if(filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null){
                                                filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                            }

                                            if(filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null){
                                                filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                            }
                                        }
                                    }
                                }

                            }else if(filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))){
                                // For the company executive filter, rows are grouped by party.
                                // Rows with a null partyId never match, so each one is appended as
                                // a separate entry.
                                for(int j = 0;j < filteredDashboardData.size();j++){

                                    if(filteredDashboardData.get(j).getPartyId() != null &&
                                            mDashboardData.get(i).getPartyId() != null && filteredDashboardData.get(j).getPartyId().equals(mDashboardData.get(i).getPartyId())){

                                        flag = 1;

                                        // Sums follow the same both-non-null rule as the other
                                        // groupings.
                                        if(filteredDashboardData.get(j).getTotalCalls() != null && mDashboardData.get(i).getTotalCalls() != null){
                                            filteredDashboardData.get(j).setTotalCalls(filteredDashboardData.get(j).getTotalCalls() + mDashboardData.get(i).getTotalCalls());
                                        }

                                        if(filteredDashboardData.get(j).getProductiveCalls() != null && mDashboardData.get(i).getProductiveCalls() != null){
                                            filteredDashboardData.get(j).setProductiveCalls(filteredDashboardData.get(j).getProductiveCalls() + mDashboardData.get(i).getProductiveCalls());
                                        }

                                        if(filteredDashboardData.get(j).getSalesInKg() != null && mDashboardData.get(i).getSalesInKg() != null){
                                            filteredDashboardData.get(j).setSalesInKg(filteredDashboardData.get(j).getSalesInKg() + mDashboardData.get(i).getSalesInKg());
                                        }

                                        if(filteredDashboardData.get(j).getSalesAmount() != null && mDashboardData.get(i).getSalesAmount() != null){
                                            filteredDashboardData.get(j).setSalesAmount(filteredDashboardData.get(j).getSalesAmount() + mDashboardData.get(i).getSalesAmount());
                                        }

                                        if(filteredDashboardData.get(j).getSalesOrderInKg() != null && mDashboardData.get(i).getSalesOrderInKg() != null){
                                            filteredDashboardData.get(j).setSalesOrderInKg(filteredDashboardData.get(j).getSalesOrderInKg() + mDashboardData.get(i).getSalesOrderInKg());
                                        }

                                        if(filteredDashboardData.get(j).getSalesOrderCount() != null && mDashboardData.get(i).getSalesOrderCount() != null){
                                            filteredDashboardData.get(j).setSalesOrderCount(filteredDashboardData.get(j).getSalesOrderCount() + mDashboardData.get(i).getSalesOrderCount());
                                        }

                                        if(filteredDashboardData.get(j).getCashCollected() != null && mDashboardData.get(i).getCashCollected() != null){
                                            filteredDashboardData.get(j).setCashCollected(filteredDashboardData.get(j).getCashCollected() + mDashboardData.get(i).getCashCollected());
                                        }

                                        if(filteredDashboardData.get(j).getCashSales() != null && mDashboardData.get(i).getCashSales() != null){
                                            filteredDashboardData.get(j).setCashSales(filteredDashboardData.get(j).getCashSales() + mDashboardData.get(i).getCashSales());
                                        }

                                        if(filteredDashboardData.get(j).getCashInvoice() != null && mDashboardData.get(i).getCashInvoice() != null){
                                            filteredDashboardData.get(j).setCashInvoice(filteredDashboardData.get(j).getCashInvoice() + mDashboardData.get(i).getCashInvoice());
                                        }

                                        if(filteredDashboardData.get(j).getDebitInvoice() != null && mDashboardData.get(i).getDebitInvoice() != null){
                                            filteredDashboardData.get(j).setDebitInvoice(filteredDashboardData.get(j).getDebitInvoice() + mDashboardData.get(i).getDebitInvoice());
                                        }

                                        if(filteredDashboardData.get(j).getDebitAmount() != null && mDashboardData.get(i).getDebitAmount() != null){
                                            filteredDashboardData.get(j).setDebitAmount(filteredDashboardData.get(j).getDebitAmount() + mDashboardData.get(i).getDebitAmount());
                                        }

                                        if(filteredDashboardData.get(j).getChequeInvoice() != null && mDashboardData.get(i).getChequeInvoice() != null){
                                            filteredDashboardData.get(j).setChequeInvoice(filteredDashboardData.get(j).getChequeInvoice() + mDashboardData.get(i).getChequeInvoice());
                                        }

                                        if(filteredDashboardData.get(j).getChequeAmount() != null && mDashboardData.get(i).getChequeAmount() != null){
                                            filteredDashboardData.get(j).setChequeAmount(filteredDashboardData.get(j).getChequeAmount() + mDashboardData.get(i).getChequeAmount());
                                        }
                                    }
                                }
                            }else{
                                // Any other filter value never merges, so every incoming row ends
                                // up as its own entry.
                                flag = 0;
                            }


                            // No existing row matched, so the incoming row is added as a fresh
                            // copy, subject to the party restriction below.
                            if(flag == 0){

                                if(filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                                    if(partyId != null && partyId != -1){
                                        // When a party is given, rows with a null party or a
                                        // different party are skipped entirely and appear nowhere
                                        // in the list.
                                        if(mDashboardData.get(i).getPartyId() != null){
                                            if(mDashboardData.get(i).getPartyId().equals(partyId)){
                                                // A new object is filled instead of adding the
                                                // incoming row itself. Later merges call setters on
                                                // the filtered rows, and this keeps those sums from
                                                // changing the objects in mDashboardData.
                                                DashboardData data = new DashboardData();
                                                data.setPartyId(mDashboardData.get(i).getPartyId());
                                                data.setPartyName(mDashboardData.get(i).getPartyName());
                                                data.setUserId(mDashboardData.get(i).getUserId());
                                                data.setUserName(mDashboardData.get(i).getUserName());
                                                data.setRoleId(mDashboardData.get(i).getRoleId());
                                                data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                                data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                                data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                                data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                                data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                                data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                                data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                                data.setCashSales(mDashboardData.get(i).getCashSales());
                                                data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                                data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                                data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                                data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                                data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                                data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                                data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                                filteredDashboardData.add(data);
                                            }
                                        }
                                    }else{
                                        // Distributor filter without a party: every unmatched row
                                        // is added.
                                        DashboardData data = new DashboardData();
                                        data.setPartyId(mDashboardData.get(i).getPartyId());
                                        data.setPartyName(mDashboardData.get(i).getPartyName());
                                        data.setUserId(mDashboardData.get(i).getUserId());
                                        data.setUserName(mDashboardData.get(i).getUserName());
                                        data.setRoleId(mDashboardData.get(i).getRoleId());
                                        data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                        data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                        data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                        data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                        data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                        data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                        data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                        data.setCashSales(mDashboardData.get(i).getCashSales());
                                        data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                        data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                        data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                        data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                        data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                        data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                        data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                        filteredDashboardData.add(data);
                                    }


                                }else{
                                    // Company executive or any other filter: every unmatched row
                                    // is added.
                                    DashboardData data = new DashboardData();
                                    data.setPartyId(mDashboardData.get(i).getPartyId());
                                    data.setPartyName(mDashboardData.get(i).getPartyName());
                                    data.setUserId(mDashboardData.get(i).getUserId());
                                    data.setUserName(mDashboardData.get(i).getUserName());
                                    data.setRoleId(mDashboardData.get(i).getRoleId());
                                    data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                    data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                    data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                    data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                    data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                    data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                    data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                    data.setCashSales(mDashboardData.get(i).getCashSales());
                                    data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                    data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                    data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                    data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                    data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                    data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                    data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                    filteredDashboardData.add(data);
                                }
                            }

                        }else{
                            // Same append rules as the no-match case above, applied to the first
                            // row when the filtered list is still empty.
                            if(filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))){
                                if(partyId != null && partyId != -1){
                                    // With a party given, the first row only seeds the list when
                                    // it belongs to that party. Otherwise the list stays empty
                                    // until a matching row arrives.
                                    if(mDashboardData.get(i).getPartyId() != null){
                                        if(mDashboardData.get(i).getPartyId().equals(partyId)){
                                            DashboardData data = new DashboardData();
                                            data.setPartyId(mDashboardData.get(i).getPartyId());
                                            data.setPartyName(mDashboardData.get(i).getPartyName());
                                            data.setUserId(mDashboardData.get(i).getUserId());
                                            data.setUserName(mDashboardData.get(i).getUserName());
                                            data.setRoleId(mDashboardData.get(i).getRoleId());
                                            data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                            data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                            data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                            data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                            data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                            data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                            data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                            data.setCashSales(mDashboardData.get(i).getCashSales());
                                            data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                            data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                            data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                            data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                            data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                            // Stock values are copied once here and then left
                                            // untouched by merges.
                                            data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                            data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                            filteredDashboardData.add(data);
                                        }
                                    }
                                }else{
                                    DashboardData data = new DashboardData();
                                    data.setPartyId(mDashboardData.get(i).getPartyId());
                                    data.setPartyName(mDashboardData.get(i).getPartyName());
                                    data.setUserId(mDashboardData.get(i).getUserId());
                                    data.setUserName(mDashboardData.get(i).getUserName());
                                    data.setRoleId(mDashboardData.get(i).getRoleId());
                                    data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                    data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                    data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                    data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                    data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                    data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                    data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                    data.setCashSales(mDashboardData.get(i).getCashSales());
                                    data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                    data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                    data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                    data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                    data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                    data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                    data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                    filteredDashboardData.add(data);
                                }


                            }else{
                                DashboardData data = new DashboardData();
                                data.setPartyId(mDashboardData.get(i).getPartyId());
                                data.setPartyName(mDashboardData.get(i).getPartyName());
                                data.setUserId(mDashboardData.get(i).getUserId());
                                data.setUserName(mDashboardData.get(i).getUserName());
                                data.setRoleId(mDashboardData.get(i).getRoleId());
                                data.setTotalCalls(mDashboardData.get(i).getTotalCalls());
                                data.setProductiveCalls(mDashboardData.get(i).getProductiveCalls());
                                data.setSalesInKg(mDashboardData.get(i).getSalesInKg());
                                data.setSalesAmount(mDashboardData.get(i).getSalesAmount());
                                data.setSalesOrderInKg(mDashboardData.get(i).getSalesOrderInKg());
                                data.setSalesOrderCount(mDashboardData.get(i).getSalesOrderCount());
                                data.setCashCollected(mDashboardData.get(i).getCashCollected());
                                data.setCashSales(mDashboardData.get(i).getCashSales());
                                data.setCashInvoice(mDashboardData.get(i).getCashInvoice());
                                data.setDebitInvoice(mDashboardData.get(i).getDebitInvoice());
                                data.setDebitAmount(mDashboardData.get(i).getDebitAmount());
                                data.setChequeInvoice(mDashboardData.get(i).getChequeInvoice());
                                data.setChequeAmount(mDashboardData.get(i).getChequeAmount());
                                data.setStockInKGS(mDashboardData.get(i).getStockInKGS());
                                data.setStockInPKTS(mDashboardData.get(i).getStockInPKTS());
                                filteredDashboardData.add(data);
                            }

                        }

                    }

                    // The party restriction can leave this list empty even when data arrived, and
                    // that case shows the no-data view.
                    if(filteredDashboardData != null && filteredDashboardData.size() > 0){

                        relMain.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                        listData.setLayoutManager(mLayoutManager);
                        listData.setItemAnimator(new DefaultItemAnimator());
                        // The adapter is given the filtered list itself, not the incoming rows.
                        mDashboardDetailListAdapter = new DashboardDetailListAdapter(filteredDashboardData);
                        listData.setAdapter(mDashboardDetailListAdapter);

                        // A total is only computed when a metric key was passed. Without one, the
                        // total layout keeps its layout visibility.
                        if(objectName != null && !objectName.trim().equalsIgnoreCase("")){


                            // Reset so that a previous call's sum is not added to this one.
                            total = 0.00;


                            // Each key is checked separately against objectName, and at most one
                            // of these metric keys is expected to match.
                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_total_calls))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getTotalCalls() != null){
                                        total = total + filteredDashboardData.get(i).getTotalCalls();
                                    }
                                }

                                // String.valueOf on a Double always prints a decimal part, so 5
                                // and 3 calls show as "8.0".
                                tvTotal.setText(String.valueOf(total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_productive_calls))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getProductiveCalls() != null){
                                        total = total + filteredDashboardData.get(i).getProductiveCalls();
                                    }
                                }

                                tvTotal.setText(String.valueOf(total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_kg))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesInKg() != null){
                                        total = total + filteredDashboardData.get(i).getSalesInKg();
                                    }
                                }

                                // Kilogram totals are shown with three decimals, using the default
                                // locale. For example, 2.5 plus 1.25 shows as "3.750", or with a
                                // comma where the locale uses one.
                                tvTotal.setText(String.format("%.3f", total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_amount))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesAmount() != null){
                                        total = total + filteredDashboardData.get(i).getSalesAmount();
                                    }
                                }

                                // Amounts get a rupee sign and two decimals. For example, 1200.5
                                // plus 34 shows as "₹ 1234.50".
                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_kg))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesOrderInKg() != null){
                                        total = total + filteredDashboardData.get(i).getSalesOrderInKg();
                                    }
                                }

                                tvTotal.setText(String.format("%.3f", total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_sales_order_count))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getSalesOrderCount() != null){
                                        total = total + filteredDashboardData.get(i).getSalesOrderCount();
                                    }
                                }

                                // Double.toString gives the same "8.0" style output as
                                // String.valueOf above.
                                tvTotal.setText(total.toString());
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_invoice))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getCashInvoice() != null){
                                        total = total + filteredDashboardData.get(i).getCashInvoice();
                                    }
                                }

                                tvTotal.setText(String.valueOf(total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_sales))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getCashSales() != null){
                                        total = total + filteredDashboardData.get(i).getCashSales();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cheque_amount))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getChequeAmount() != null){
                                        total = total + filteredDashboardData.get(i).getChequeAmount();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_cash_collected))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getCashCollected() != null){
                                        total = total + filteredDashboardData.get(i).getCashCollected();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            if(objectName.trim().equalsIgnoreCase(getString(R.string.key_debit_amount))){

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getDebitAmount() != null){
                                        total = total + filteredDashboardData.get(i).getDebitAmount();
                                    }
                                }

                                tvTotal.setText("₹ "+String.format("%.2f", total));
                            }

                            // Stock totals are chosen by the display name rather than objectName,
                            // and the sum is reset first. A stock total therefore replaces any
                            // metric total computed above. It is only reached when objectName is
                            // non-blank, and displayName must not be null here.
                            if(displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))){

                                total = 0.00;

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getStockInKGS() != null){
                                        total = total + filteredDashboardData.get(i).getStockInKGS();
                                    }
                                }

                                // Three decimals, using the default locale, as with the other
                                // kilogram totals.
                                tvTotal.setText(String.format("%.3f", total));
                                layoutTotal.setVisibility(View.VISIBLE);
                            }

                            if(displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))){

                                total = 0.00;

                                for(int i = 0; i < filteredDashboardData.size();i++){
                                    if(filteredDashboardData.get(i).getStockInPKTS() != null){
                                        total = total + filteredDashboardData.get(i).getStockInPKTS();
                                    }
                                }

                                // Packet counts are summed as doubles and printed with three
                                // decimals, so 4 and 6 packets show as "10.000".
                                tvTotal.setText(String.format("%.3f", total));
                                layoutTotal.setVisibility(View.VISIBLE);
                            }

                            // Shown for any non-blank objectName, even one that matched no key. In
                            // that case tvTotal keeps whatever text it already had.
                            layoutTotal.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Rows arrived, but none survived the filter.
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                }else{
                    // The dataList extra was present but null or empty.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }

            }
            else {

                // Without dataList, the data is fetched instead, but only when a non-empty flow
                // extra is present.
                if (getIntent().getExtras().containsKey("flow") && getIntent().getExtras().getString("flow") != null) {

                    String flow = getIntent().getExtras().getString("flow");

                    if (!flow.equalsIgnoreCase("")) {

                        // When offline, only a toast is shown and the views keep their current
                        // state.
                        if (utils.isConnectingToInternet(mActivity))
                        {
                            sfaDashboardAPICall();
                        }
                        else
                        {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                        }
                        // Returning here keeps the no-data view from being shown while the fetch
                        // path was taken.
                        return;
                    }
                }
                // Reached when there is neither a dataList nor a usable flow extra.
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }

        }

    }
}
