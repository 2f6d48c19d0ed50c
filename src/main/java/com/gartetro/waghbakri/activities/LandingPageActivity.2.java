package com.gartetro.waghbakri.activities;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.fragments.AboutUsFragment;
import com.gartetro.waghbakri.fragments.CommonFragment;
import com.gartetro.waghbakri.fragments.ContactUsFragment;
import com.gartetro.waghbakri.fragments.HomeFragment;
import com.gartetro.waghbakri.fragments.LocateUsFragment;
import com.gartetro.waghbakri.fragments.MediaFragment;
import com.gartetro.waghbakri.fragments.NotificationFragment;
import com.gartetro.waghbakri.fragments.SettingsFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.ActivityLogFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.ActivityLogInputFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayEndFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayStartFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.ItemFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.LunchFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.PromoterSalesFragment;
import com.gartetro.waghbakri.sfa.fragments.CompetitorDetailsFragment;
import com.gartetro.waghbakri.sfa.fragments.DashboardFragment;
import com.gartetro.waghbakri.sfa.fragments.MyActivityLogFragment;
import com.gartetro.waghbakri.sfa.fragments.MyAttendanceFragment;
import com.gartetro.waghbakri.sfa.fragments.MyBeatPlanFragment;
import com.gartetro.waghbakri.sfa.fragments.MyCheckInsFragment;
import com.gartetro.waghbakri.sfa.fragments.MyLeaveRequestFragment;
import com.gartetro.waghbakri.sfa.fragments.MyRetailersFragment;
import com.gartetro.waghbakri.sfa.fragments.PaymentReceiptFragment;
import com.gartetro.waghbakri.sfa.fragments.ProductCatalogFragment;
import com.gartetro.waghbakri.sfa.fragments.ReportsFragment;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.gartetro.waghbakri.sfa.fragments.VanFragment;
import com.gartetro.waghbakri.sfa.pojo.ProductMasterPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.gartetro.waghbakri.travel_management.fragments.MyClaimRequestFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamClaimRequestFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamsTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamsTravelPlansFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelPlansFragment;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drawer host screen: every menu entry swaps one fragment into R.id.frameLayout and sets the
 * toolbar title in tvTitle, so a new entry needs both a title and a fragment.
 */
public class LandingPageActivity extends AppCompatActivity implements Constants {

    public DrawerLayout drawerLayout;
    public TextView tvTitle;
    private NavigationView navigationView;
    private Utils utils;
    boolean isPendingClaimList = false;

    private LandingPageActivity mActivity;

    /**
     * Routes a drawer selection to its screen. An id not listed here does nothing: the title,
     * fragment and drawer state all stay as they were.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.dashboard:
                // An empty module name falls back to the app name. The same rule is used for home
                // and in replaceHome, so keep all three in step.
                if (SessionManager.getCurrentModule().equalsIgnoreCase("")) {
                    tvTitle.setText(getString(R.string.lbl_app_name));
                } else {
                    tvTitle.setText(SessionManager.getCurrentModule());
                }
                replaceFragment(DashboardFragment.class);
                break;
            case R.id.activitylog:
                tvTitle.setText(getString(R.string.lbl_activity_log));
                replaceFragment(ActivityLogFragment.class);
                break;
            case R.id.myActivityLog:
                tvTitle.setText(getString(R.string.lbl_my_activity_log));
                replaceFragment(MyActivityLogFragment.class);
                break;
            case R.id.products:
                // The same Products entry opens ItemFragment in the promoter tracking module and
                // the product catalog everywhere else. The match ignores case against the label
                // text.
                if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_promoter_tracking))) {
                    tvTitle.setText(getString(R.string.lbl_products));
                    replaceFragment(ItemFragment.class);
                } else {
                    tvTitle.setText(getString(R.string.lbl_products));
                    replaceFragment(ProductCatalogFragment.class);
                }
                break;
            case R.id.competitorDetails:
                tvTitle.setText(getString(R.string.lbl_competitor_details));
                replaceFragment(CompetitorDetailsFragment.class);
                break;
            case R.id.day_start_activity:
                tvTitle.setText(getString(R.string.lbl_day_start_activity));
                replaceFragment(DayStartFragment.class);
                break;
            case R.id.day_end_activity:
                tvTitle.setText(getString(R.string.lbl_day_end_activity));
                replaceFragment(DayEndFragment.class);
                break;
            case R.id.lunch_time_activity:
                tvTitle.setText(getString(R.string.lbl_lunch_time_activity));
                replaceFragment(LunchFragment.class);
                break;
            case R.id.daily_sales_activity:
                tvTitle.setText(getString(R.string.lbl_sales));
                replaceFragment(PromoterSalesFragment.class);
                break;
            case R.id.sales:
                tvTitle.setText(getString(R.string.lbl_sales));
                replaceFragment(SalesFragment.class);
                break;
            case R.id.van:
                tvTitle.setText(getString(R.string.lbl_van));
                replaceFragment(VanFragment.class);
                break;
            case R.id.reports:
                tvTitle.setText(getString(R.string.lbl_reports));
                replaceFragment(ReportsFragment.class);
                break;
            case R.id.report_fragment:
                tvTitle.setText(getString(R.string.lbl_activity_log));
                replaceFragment(ActivityLogInputFragment.class);
                break;
            case R.id.myAttendance:
                tvTitle.setText(getString(R.string.lbl_my_attendance));
                replaceFragment(MyAttendanceFragment.class);
                break;
            case R.id.myLeaves:
                tvTitle.setText(getString(R.string.lbl_my_leaves));
                replaceFragment(MyLeaveRequestFragment.class);
                break;
            case R.id.myBeatPlans:
                tvTitle.setText(getString(R.string.lbl_my_beat_plans));
                replaceFragment(MyBeatPlanFragment.class);
                break;
            case R.id.myCheckIns:
                tvTitle.setText(getString(R.string.lbl_my_check_ins));
                replaceFragment(MyCheckInsFragment.class);
                break;
            case R.id.noActivity:
                tvTitle.setText(getString(R.string.lbl_no_activity));
                // replaceFragment cannot be used here because it only builds fragments through a
                // no-argument constructor. This entry needs MyCheckInsFragment.newInstance(false),
                // so it repeats the drawer close and the replace itself.
                try {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers();
                    }
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frameLayout, MyCheckInsFragment.newInstance(false))
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.myRetailers:
                tvTitle.setText(getString(R.string.lbl_my_retailers));
                replaceFragment(MyRetailersFragment.class);
                break;
            case R.id.paymentReceipts:
                tvTitle.setText(getString(R.string.lbl_payment_receipts));
                replaceFragment(PaymentReceiptFragment.class);
                break;
            case R.id.settings_fragment:
                tvTitle.setText(getString(R.string.lbl_settings));
                replaceFragment(SettingsFragment.class);
                break;
            case R.id.media:
                tvTitle.setText(getString(R.string.lbl_media));
                replaceFragment(MediaFragment.class);
                break;
            case R.id.creative:
                tvTitle.setText(getString(R.string.lbl_creative));
                replaceFragment(CommonFragment.class);
                break;
            case R.id.about_us:
                tvTitle.setText(getString(R.string.lbl_about_us));
                replaceFragment(AboutUsFragment.class);
                break;
            case R.id.contact_us:
                tvTitle.setText(getString(R.string.lbl_contact_us));
                replaceFragment(ContactUsFragment.class);
                break;
            case R.id.locate_us:
                tvTitle.setText(getString(R.string.lbl_locate_us));
                replaceFragment(LocateUsFragment.class);
                break;
            case R.id.notifications:
                tvTitle.setText(getString(R.string.lbl_notifications));
                replaceFragment(NotificationFragment.class);
                break;
            case R.id.home:
                if (SessionManager.getCurrentModule().equalsIgnoreCase("")) {
                    tvTitle.setText(getString(R.string.lbl_app_name));
                } else {
                    tvTitle.setText(SessionManager.getCurrentModule());
                }
                replaceFragment(HomeFragment.class);
                break;
            case R.id.productCatalog:
                tvTitle.setText(getString(R.string.lbl_product_catalog));
                replaceFragment(ProductCatalogFragment.class);
                break;
            case R.id.my_teams_claim:
                // With no pending approvals the fragment is not opened and only a toast is shown.
                // The drawer is left open because replaceFragment, which closes it, is never
                // reached.
                if (isPendingClaimList){
                    tvTitle.setText(getString(R.string.lbl_my_team_claim));
                    replaceFragment(MyTeamClaimRequestFragment.class);
                }else{
                    Toast.showShortToast(mActivity, "Pending Claim Entry Approvals list not found!");
                }
                break;
            case R.id.my_claim:
                tvTitle.setText(getString(R.string.lbl_my_claim));
                replaceFragment(MyClaimRequestFragment.class);
                break;
            case R.id.my_teams_travel_note:
                tvTitle.setText(getString(R.string.lbl_my_team_travel_note));
                replaceFragment(MyTeamsTravelNotesFragment.class);
                break;
            case R.id.my_travel_note:
                tvTitle.setText(getString(R.string.lbl_my_travel_note));
                replaceFragment(MyTravelNotesFragment.class);
                break;
            case R.id.my_teams_travel_plan:
                tvTitle.setText(getString(R.string.lbl_my_team_travel_plan));
                replaceFragment(MyTeamsTravelPlansFragment.class);
                break;
            case R.id.my_travel_plan:
                tvTitle.setText(getString(R.string.lbl_my_travel_plan));
                replaceFragment(MyTravelPlansFragment.class);
                break;
            case R.id.settings:
                tvTitle.setText(getString(R.string.lbl_settings));
                replaceFragment(SettingsFragment.class);
                break;
        }
    }

    /**
     * Builds the fragment reflectively, so the class must be a Fragment with a public no-argument
     * constructor. Any failure, such as a missing constructor or a failed cast, is only printed,
     * and the current fragment stays on screen.
     */
    public void replaceFragment(Class fragmentClass) {
        Fragment fragment;
        try {
            // The drawer is closed first so it shuts even when building the fragment fails.
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
            fragment = (Fragment) fragmentClass.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameLayout, fragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps back to the home screen from outside the drawer. setCheckedItem keeps the drawer
     * highlight on home so it matches the shown fragment.
     */
    public void replaceHome() {
        navigationView.setCheckedItem(R.id.home);
        Fragment fragment = new HomeFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
        if (SessionManager.getCurrentModule().equalsIgnoreCase("")) {
            tvTitle.setText(getString(R.string.lbl_app_name));
        } else {
            tvTitle.setText(SessionManager.getCurrentModule());
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Downloads the product master. The loader is hidden first in both callbacks, so every exit
     * path dismisses it.
     */
    public void productListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        Call<ProductMasterPojo> call = RetrofitClient.getApiEndPoint().masterProductList(mActivity
                .getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(),
                mActivity.getString(R.string.lbl_mobile));
        call.enqueue(new Callback<ProductMasterPojo>() {
            @Override
            public void onResponse(Call<ProductMasterPojo> call,
                                   Response<ProductMasterPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Retrofit gives a null body for non-2xx HTTP replies, so server errors end in the
                // generic no-response toast, as do a missing message or a missing code.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // A response code of 1 means success. An empty or null product list is
                            // not inserted, but the sync time below is still stamped.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getProducts() != null &&
                                        response.body().getProducts().size() > 0) {
                                    new ProductListInsertProcessing(mCustomLoaderDialog, response.body().getProducts()).execute();
                                }
                                // SyncMaster holds one row per module, keyed by the product
                                // catalog label text. Changing that string leaves the old row
                                // behind and starts a new one.
                                String selectSyncModuleSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_product_catalog) + "' LIMIT 1";
                                DataHolder dataHolderModule = WBTea.mDBAdapter.read(selectSyncModuleSQL);
                                if (dataHolderModule != null && dataHolderModule.getmRow() != null && dataHolderModule.getmRow().size() > 0) {
                                    // An existing row only has its timestamp overwritten.
                                    // Inserting instead would add a second row for the same
                                    // module.
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_product_catalog)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_product_catalog), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else {
                                if (response.body().getMessage().getResponseCode() == -1) {
                                    // Session is no longer valid: clear it and return to login
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    utils.clearSession();
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mActivity.startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    // Codes other than 1 and -1 still stamp the sync time, the
                                    // same as a successful call, but nothing is inserted.
                                    String selectSyncModuleSQL = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_product_catalog) + "' LIMIT 1";
                                    DataHolder dataHolderModule = WBTea.mDBAdapter.read(selectSyncModuleSQL);
                                    if (dataHolderModule != null && dataHolderModule.getmRow() != null && dataHolderModule.getmRow().size() > 0) {
                                        WBTea.mDBAdapter.update("SyncMaster",
                                                new String[]{"UpdatedDateTime"},
                                                new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                "ModuleName=?",
                                                new String[]{WBTea.res.getString(R.string.lbl_product_catalog)});
                                    } else {
                                        WBTea.mDBAdapter.insert("SyncMaster",
                                                new String[]{"ModuleName", "UpdatedDateTime"},
                                                new String[]{WBTea.res.getString(R.string.lbl_product_catalog), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                    }
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductMasterPojo> call, Throwable t) {
                // A network failure leaves SyncMaster untouched. ProductMasterOffline stays empty,
                // so checkProductMaster calls the API again on the next sync.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Location-wise products are fetched only while SalesProductMaster has no rows and the device
     * is online. Once any row exists, this check never refreshes them.
     */
    private void checkSalesProductByLocation() {
        String query = "SELECT PID FROM SalesProductMaster LIMIT 1";
        DataHolder dataHolderPID = WBTea.mDBAdapter.read(query);
        if (dataHolderPID == null || dataHolderPID.getmRow().size() == 0) {
            if(utils.isConnectingToInternet(mActivity)) {
                salesProductListAPICall();
            }
        }
    }

    /**
     * Startup sync. Each check decides for itself whether its data still needs fetching.
     * checkProductMaster runs first, so a product download is already queued before the other
     * checks start.
     */
    private void syncFirstTime() {
        checkProductMaster();
        // Location-wise products are only refreshed when no local entries are waiting to be posted
        if (!utils.isPendingPostRetailer() && !utils.isPendingPostSalesOrder() && !utils.isPendingPostVanLoading() && !utils.isPendingPostSalesInvoice() && !utils.isPendingPostGoodsIssue() && !utils.isPendingPostVanUnLoading()){
            checkSalesProductByLocation();
        }
        checkBeatPlanning();
        checkInvoiceProductDetails();

        checkRetailer();

        checkPartyList();
        checkPartyLocationList();
        checkBeatList();
        checkInvoiceType();

        checkPaymentMode();
        checkSchemeDetails();
        // The same pending-post guard as above applies here: pending consumption is not refreshed
        // while local retailers, orders, van loadings, invoices, goods issues or van unloadings
        // are still waiting to be posted.
        if (!utils.isPendingPostRetailer() && !utils.isPendingPostSalesOrder() && !utils.isPendingPostVanLoading() && !utils.isPendingPostSalesInvoice() && !utils.isPendingPostGoodsIssue() && !utils.isPendingPostVanUnLoading()){
            checkPendingConsumption();
        }
        checkSalesOrder();
        checkSalesInvoice();

        checkReplacement();
        checkStateWiseGSTINCode();
        checkDistributorWiseProductPrice(0);
    }

    private void checkRelevantData() {
        checkRelevantSalesInvoice();
        checkRelevantPaymentReceipt();
        checkRelevantVanLoadings();
    }

    /**
     * Downloads the product master only when ProductMasterOffline is empty. When offline it does
     * nothing and shows no message, and it retries on the next call.
     */
    private void checkProductMaster() {
        String query = "SELECT PID FROM ProductMasterOffline LIMIT 1";
        DataHolder dataHolderPID = WBTea.mDBAdapter.read(query);
        if (dataHolderPID == null || dataHolderPID.getmRow().size() == 0) {
            if(utils.isConnectingToInternet(mActivity)) {
                productListAPICall();
            }
        }
    }

}
