package com.gartetro.waghbakri.sfa.fragments;

import android.content.Intent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the sales order list. It fetches unsynced sales orders from the server and stores them
 * locally, then calls getInvoiceList for the sales order type. A swipe down runs the same request
 * again through the OnRefreshListener.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private CardView cardSalesOrder;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Utils utils;
    private ArrayList<Invoice> salesInvoiceList = null;
    private ArrayList<Invoice> salesOrderList = null;



    /* *****************************************************************************************
     *
     * Section 1:  Call API for UNSYNC Invoice/Sale Order
     *             and Insert in SQLite database
     *
     *********************************************************************************************/
    /*** Call API for Sync SalesOrder ***/
    private void orderListAPICall() {
        //progressbar
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the request is queued. Both callbacks hide it first, so it
        // closes on every outcome, including the switch to login.
        mCustomLoaderDialog.show(false);

        //API call
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // Only the distributor executive role sends its own user id and trimmed full name. Every
        // other role sends empty strings for both. The role match ignores case.
        String executiveId, executiveName;
        // getRoleID(), getFullName() and getParentPartyName() are dereferenced directly, so a null
        // value from any of them throws before the request is built.
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))){
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        else {
            executiveId = "";
            executiveName = "";
        }
        // Arguments are matched by position to ApiInterface.salesInvoiceList, so their order must
        // follow that declaration. The sixth argument goes as the int 1, while the two numbers
        // near the end go as the strings "0" and "10".
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_order_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                SessionManager.getParentPartyName().trim(),
                "",
                "",
                "",
                executiveId,
                executiveName,
                String.valueOf(0),
                String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, which is why they can change views and show toasts directly.
        call.enqueue(new Callback<SalesInvoiceListPojo>() {

            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {
                //progressbar
                if(mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A missing body, message or response code gets the same fallback on each level:
                // hide the card, load the local list and show the "no response from server" toast.
                if(response.body() != null){
                    if(response.body().getMessage() != null){
                        if(response.body().getMessage().getResponseCode() != null){
                            // getResponseCode() returns a boxed Integer, so == 1 unboxes it. The
                            // null check just above must stay before this comparison, or a missing
                            // code throws.
                            if(response.body().getMessage().getResponseCode() == 1){
                                // A non-empty list is handed to InvoiceInsertProcessing to store
                                // under the sales order type. An empty or missing list clears the
                                // local sales order transactions and hides the card instead.
                                if(response.body().getInvoices() != null && response.body().getInvoices().size() > 0){
                                    // A new list is assigned on each such response. A later
                                    // response therefore replaces the field rather than emptying
                                    // the list already given to the task.
                                    salesOrderList = new ArrayList<>();
                                    salesOrderList.addAll(response.body().getInvoices());
                                    new InvoiceInsertProcessing(salesOrderList).execute(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }
                                else{
                                    utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                    cardSalesOrder.setVisibility(View.GONE);
                                    //get invoice list
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }
                                // SyncMaster holds the last sync time per module. The time is
                                // stamped after any success, whether or not orders came back. The
                                // code reads first and inserts only when no row exists, otherwise
                                // it updates, so it never adds a second row for the sales order
                                // module.
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                            }else if(response.body().getMessage().getResponseCode() == -1){
                                // A code of -1 means the session is rejected. The app shows the
                                // server's message, clears the session and restarts at login. This
                                // path changes no local invoice data and no sync time.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                // FLAG_ACTIVITY_NEW_TASK. Together they empty the task, so Back
                                // cannot return to screens from the cleared session.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            }else{
                                // Any other response code also clears the local sales order data
                                // and stamps the sync time, then falls back to the local list with
                                // the card hidden.
                                utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                cardSalesOrder.setVisibility(View.GONE);
                                //get invoice list
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            }
                        }else{
                            cardSalesOrder.setVisibility(View.GONE);
                            //get invoice list
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else{
                        cardSalesOrder.setVisibility(View.GONE);
                        //get invoice list
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else{
                    cardSalesOrder.setVisibility(View.GONE);
                    //get invoice list
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            // On a network or conversion failure, no local data is cleared and no sync time is
            // written. The last synced data stays in place. t.getMessage() can be null for some
            // exceptions.
            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {
                //progressbar
                if(mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                cardSalesOrder.setVisibility(View.GONE);
                //get invoice list
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                //toast
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /* *****************************************************************************************
     *
     * Section 2:  On Refresh Api Calls
     *
     *********************************************************************************************/
    private void pullRefreshOrderListAPICall() {
        // The refresh path shows the swipe spinner instead of the loader dialog. Both callbacks
        // turn the spinner off, because it keeps running until setRefreshing(false) is called.
        mSwipeRefreshLayout.setRefreshing(true);
        //API call
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // The executive id and name follow the same role rule as in orderListAPICall. Both
        // requests must stay in step so that a refresh returns the same set of orders.
        String executiveId, executiveName;
        if(SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))){
            executiveId = String.valueOf(SessionManager.getUserId());
            executiveName = SessionManager.getFullName().trim();
        }
        else {
            executiveId = "";
            executiveName = "";
        }
        Call<SalesInvoiceListPojo> call = apiService.salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_order_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                SessionManager.getParentPartyName().trim(),
                "",
                "",
                "",
                executiveId,
                executiveName,
                String.valueOf(0),
                String.valueOf(10),
                WBTea.res.getString(R.string.lbl_mobile));
        // Handles responses the same way as orderListAPICall, with one difference: when orders
        // arrive, the sales order card is made visible.
        call.enqueue(new Callback<SalesInvoiceListPojo>() {

            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {
                // The spinner is stopped before any branch runs, so it also ends on the logout
                // path that finishes the activity.
                mSwipeRefreshLayout.setRefreshing(false);
                if(response.body() != null){
                    if(response.body().getMessage() != null){
                        if(response.body().getMessage().getResponseCode() != null){
                            if(response.body().getMessage().getResponseCode() == 1){
                                if(response.body().getInvoices() != null && response.body().getInvoices().size() > 0){
                                    salesOrderList = new ArrayList<>();
                                    salesOrderList.addAll(response.body().getInvoices());
                                    if(salesOrderList.size() > 0){
                                        new InvoiceInsertProcessing(salesOrderList).execute(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                        // Only the refresh path shows the card on success. The
                                        // first load in orderListAPICall leaves the card's
                                        // visibility as it was.
                                        cardSalesOrder.setVisibility(View.VISIBLE);
                                    }else{
                                        cardSalesOrder.setVisibility(View.GONE);
                                        //get invoice list
                                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                    }
                                }
                                else{
                                    utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                    cardSalesOrder.setVisibility(View.GONE);
                                    //get invoice list
                                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                            }else if(response.body().getMessage().getResponseCode() == -1){
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(mIntent);
                                mActivity.finish();
                            }else{
                                utils.clearInvoiceTrans(("true"), WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                String syncQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"+WBTea.res.getString(R.string.lbl_sales_order)+"' LIMIT 1";
                                DataHolder syncDatahoder = WBTea.mDBAdapter.read(syncQuery);
                                if (syncDatahoder == null || syncDatahoder.getmRow()==null || syncDatahoder.getmRow().size()<=0) {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }else
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_order)});

                                cardSalesOrder.setVisibility(View.GONE);
                                //get invoice list
                                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            }
                        }else{
                            cardSalesOrder.setVisibility(View.GONE);
                            //get invoice list
                            getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    }else{
                        cardSalesOrder.setVisibility(View.GONE);
                        //get invoice list
                        getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                }else{
                    cardSalesOrder.setVisibility(View.GONE);
                    //get invoice list
                    getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                cardSalesOrder.setVisibility(View.GONE);
                //get invoice list
                getInvoiceList(WBTea.res.getString(R.string.lbl_code_sales_order_type));
                //toast
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
