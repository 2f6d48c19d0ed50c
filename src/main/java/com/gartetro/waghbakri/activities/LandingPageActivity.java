/*
 * Hosts the navigation drawer shown at start-up and, for the sales force automation module, fills
 * the local SQLite tables from the server. onCreate reads the login state, module and role from
 * SessionManager to choose a drawer menu and header. Each later drawer tap sets the toolbar title
 * and swaps a fragment into R.id.frameLayout. In that module, sfaModuleProcessing starts the
 * posting service, prunes or clears rows kept for another user or party, then calls syncFirstTime,
 * whose check methods each start one Retrofit call when their table is empty. Each callback passes
 * the list and its loader dialog to an AsyncTask that writes rows through Utils, while empty or
 * failed answers clear the table; distributor roles with no chosen van first pick one in a dialog
 * whose submit resumes this path.
 */
package com.gartetro.waghbakri.activities;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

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
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.promoter_tracking.activities.ProfileActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.ActivityLogFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.ActivityLogInputFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayEndFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayStartFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.ItemFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.LunchFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.PromoterSalesFragment;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayType;
import com.gartetro.waghbakri.promoter_tracking.pojo.Group;
import com.gartetro.waghbakri.promoter_tracking.pojo.Variety;
import com.gartetro.waghbakri.service.DocumentPostingService;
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
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailData;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPrice;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPricesPojo;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetail;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetailMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceType;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.MyBeatPlanningDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentMode;
import com.gartetro.waghbakri.sfa.pojo.PaymentModePojo;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetail;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetailsPojo;
import com.gartetro.waghbakri.sfa.pojo.Product;
import com.gartetro.waghbakri.sfa.pojo.ProductMaster;
import com.gartetro.waghbakri.sfa.pojo.ProductMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTypePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetailsOfflinePojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeMaster;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCode;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCodePojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.gartetro.waghbakri.travel_management.fragments.MyClaimRequestFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamClaimRequestFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamsTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTeamsTravelPlansFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelNotesFragment;
import com.gartetro.waghbakri.travel_management.fragments.MyTravelPlansFragment;
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryPojo;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Menu item ids are compared with if/else rather than switch, which still compiles when resource
 * ids are not final constants.
 * <p>
 * Drawer host screen: every menu entry swaps one fragment into R.id.frameLayout and sets the
 * toolbar title in tvTitle, so a new entry needs both a title and a fragment.
 * <p>
 * Landing screen that refreshes local master tables from the server. Each API call stamps its
 * module's row in SyncMaster after a response code of 1 or any code other than -1. A code of -1
 * ends the session and returns to login.
 * <p>
 * Landing screen that keeps local master tables in sync with the server. A sync runs only when the
 * target table is empty or when a list call is made directly.
 * <p>
 * Screen that downloads four master lists (beats, invoice types, state-wise GSTIN codes, payment
 * modes) into local tables and records each download time in SyncMaster, one row per ModuleName.
 * <p>
 * Landing screen that fills empty local tables from the server and drops submitted records that
 * belong to another user or party. Each fetch runs only when its local table is empty and a
 * connection is available.
 * <p>
 * This is the landing screen after login. It shows the user profile in the navigation drawer,
 * picks the drawer menu by role, keeps today's beat in the session, and loads pending claims and
 * distributor prices from the server.
 * <p>
 * Entry screen that sends a logged-out user to login and holds one background task per master-data
 * type for writing downloaded lists into the local database.
 */
@SuppressLint("NonConstantResourceId")
public class LandingPageActivity extends AppCompatActivity implements Constants {

    /**
     * Used as the context for dialogs, toasts, strings and navigation, so it and utils must be
     * non-null before any API call method or check method runs.
     * <p>
     * Used as the Context for the login Intent, so it must refer to this activity before
     * LandingPageProcessing finishes.
     */
    private LandingPageActivity mActivity;
    /**
     * Created once in onCreate. Besides the connectivity, permission, dialog and session helpers,
     * it owns every bulk insert that the background tasks in this class perform, so those tasks
     * run their database writes through this instance.
     */
    private Utils utils;
    private  RelativeLayout relHeader;
    /**
     * Public, so it can be reached from outside this class. Most methods here null-check it before
     * calling closeDrawers, so a layout without that id does not stop navigation.
     */
    public DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Toolbar title text. Every drawer branch writes it before swapping the fragment, so title and
     * fragment change together unless the fragment fails to build.
     */
    public TextView tvTitle;
    private ImageView ivProfilePic;
    private TextView tvName,tvDesignation, tvLogin, tvParentParty;
    private NavigationView navigationView;
    private RelativeLayout relFacebook, relInstagram, relTwitter, relYoutube, relBuyTea;
    /**
     * Login-check task that onStop and onDestroy cancel and clear. The task also clears it when it
     * finishes, so a non-null value means a check may still be pending.
     */
    private LandingPageProcessing mLandingPageProcessing;
    /**
     * Spinner adapter for the van dialog. Built in setDistributorLocationListToArrayList, and
     * checked for null before the spinner is reset to its first row.
     */
    private VanLocationListAdapter vanLocationListAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Static lists live beyond this activity instance, survive its recreation and can be reached
     * from any class without a reference to the activity. No method in this class reads or fills
     * them after creating them.
     */
    public static ArrayList<Product> allItemList = new ArrayList<>();
    public static ArrayList<Group> allGroupList = new ArrayList<>();
    public static ArrayList<Variety> allVarietyList = new ArrayList<>();
    public static ArrayList<DayType> mDayTypes = new ArrayList<>();
    public static ArrayList<APILocation> mLocations = new ArrayList<>();
    public static ArrayList<Agency> mAgencies = new ArrayList<>();
    public static ArrayList<User> mPromoters = new ArrayList<>();
    public static ArrayList<Product> mSelectedProducts = new ArrayList<>();
    public static ArrayList<Party> filteredDistributorList = new ArrayList<>();
    private Spinner spnCustomerLocation;
    /**
     * Written by myTeamPendingClaimRequestAPICall and read by the my_teams_claim drawer entry. It
     * stays false until that call answers with at least one claim, so a tap before the reply,
     * while offline or after any error shows the not-found toast.
     */
    boolean isPendingClaimList = false;
    /**
     * Spinner source for the van dialog: a placeholder row first, then only the locations whose
     * LocationType is VAN. Null until the location task has read DistributorLocations.
     */
    private ArrayList<PartyLocation> vanLocationList = null;
    /**
     * Copy of vanLocationList made by the adapter constructor. The adapter and the spinner
     * listener both index into it by position, so it must match the list the adapter was built
     * from.
     */
    private ArrayList<PartyLocation> filteredVanLocationList = null;
    /**
     * Van picked in the dialog. -1 means none, and the submit button refuses it. The placeholder
     * row carries -1, so reselecting the placeholder clears an earlier choice.
     */
    private int selectedVanLocationID = -1;

    public static ArrayList<DashboardDetailData> dashboardStockDetailList = new ArrayList<>();

    /**
     * Trimmed name of the van picked in the dialog, reset to empty when no van is chosen.
     */
    private String selectedVanLocationName = "";
    /**
     * Location fetch running for the van dialog. Its onPostExecute sets this back to null once the
     * result has been handled.
     */
    private DistributorLocationBGProcessing mDistributorLocationBGProcessing;

    /**
     * Builds the screen in a fixed order: window flags, layout, views and toolbar; then the module
     * and role branch that inflates a drawer menu (for a distributor with no van, the van dialog
     * takes over that step); then the drawer listener, fonts and home fragment; then click
     * handlers. setupDrawerContent and applyFontToMenuItem act on whatever menu exists when they
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException. The fullscreen flag hides the status bar for this screen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing_page);
        // Assigned right after setContentView, ahead of findViews and the permission check, which
        // receives it.
        mActivity = LandingPageActivity.this;
        utils=new Utils();
        // Views must be found first: setSupportActionBar needs the toolbar, and every branch below
        // writes into the drawer header views.
        findViews();
        setSupportActionBar(toolbar);
        // Permissions are requested only while the app-wide flag in WBTea says they are not all
        // granted. The request does not block the rest of onCreate.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        // Picks the drawer by current module. Promoter tracking, travel management and sales force
        // automation each have their own branch. A logged-in session with any other module is
        // cleared, and a user who is not logged in sees the guest drawer.
        if (SessionManager.isLogin()) {
            if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_promoter_tracking))) {
                ivProfilePic.setImageResource(R.drawable.avtar);
                SessionManager.getUserImage();
                if (!SessionManager.getUserImage().equalsIgnoreCase("")) {
                    // Spaces in the stored image path are replaced with %20 so Picasso receives a
                    // usable URL, e.g. "user photo.jpg" becomes "user%20photo.jpg".
                    Picasso.with(mActivity)
                            .load(SessionManager.getUserImage().replaceAll(" ", "%20"))
                            .into(ivProfilePic);
                } else {
                    ivProfilePic.setImageResource(R.drawable.avtar);
                }
                tvLogin.setVisibility(View.GONE);
                // A non-empty role id is parsed as an integer, so it must be numeric or parseInt
                // throws NumberFormatException. Ids up to 7 get the promoter tracking menu: "5"
                // gets it, while "8" falls to drawer_without_role, as does an empty id.
                if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                    if (Integer.parseInt(SessionManager.getRoleID()) <= 7) {
                        navigationView.inflateMenu(R.menu.drawer_promoter_tracking);
                    } else {
                        navigationView.inflateMenu(R.menu.drawer_without_role);
                    }
                } else {
                    navigationView.inflateMenu(R.menu.drawer_without_role);
                }
                // The header falls back to the module label when no full name is stored.
                if (!SessionManager.getFullName().equalsIgnoreCase("")) {
                    tvName.setText(SessionManager.getFullName().trim());
                } else {
                    tvName.setText(getString(R.string.lbl_promoter_tracking));
                }
                tvDesignation.setVisibility(View.GONE);

            } else if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_travel_management))) {
                // Travel management branch. The header is set up as in the promoter branch, but
                // the menu depends on both the role id and whether a reporting manager id is set.
                ivProfilePic.setImageResource(R.drawable.avtar);
                SessionManager.getUserImage();
                if (!SessionManager.getUserImage().equalsIgnoreCase("")) {
                    Picasso.with(mActivity)
                            .load(SessionManager.getUserImage().replaceAll(" ", "%20"))
                            .into(ivProfilePic);
                } else {
                    ivProfilePic.setImageResource(R.drawable.avtar);
                }
                tvLogin.setVisibility(View.GONE);

                if (!SessionManager.getFullName().equalsIgnoreCase("")) {
                    tvName.setText(SessionManager.getFullName().trim());
                } else {
                    tvName.setText(getString(R.string.lbl_travel_management));
                }
                // Outcome of the nested tests, where a manager id of -1 or 0 counts as unset: role
                // "7" with a manager set gets drawer_travel_management_executive; role "6" with a
                // manager set gets drawer_travel_management_executive_with_team; role "6" with no
                // manager gets drawer_travel_management_manager; role "7" with no manager, and any
                // other role, gets drawer_without_role.
                if (SessionManager.getReportingManagerID() != -1 && SessionManager.getReportingManagerID() != 0 || !SessionManager.getRoleID().equalsIgnoreCase("7")) {
                    if (SessionManager.getReportingManagerID() != -1 && SessionManager.getReportingManagerID() != 0 || !SessionManager.getRoleID().equalsIgnoreCase("6")) {
                        if (SessionManager.getReportingManagerID() == -1 && SessionManager.getReportingManagerID() == 0 || !SessionManager.getRoleID().equalsIgnoreCase("7")) {
                            if (SessionManager.getReportingManagerID() == -1 && SessionManager.getReportingManagerID() == 0 || !SessionManager.getRoleID().equalsIgnoreCase("6")) {
                                navigationView.inflateMenu(R.menu.drawer_without_role);
                            } else {
                                navigationView.inflateMenu(R.menu.drawer_travel_management_executive_with_team);
                            }
                        } else {
                            navigationView.inflateMenu(R.menu.drawer_travel_management_executive);
                        }
                    } else {
                        navigationView.inflateMenu(R.menu.drawer_travel_management_manager);
                    }
                } else {
                    navigationView.inflateMenu(R.menu.drawer_without_role);
                }
                tvDesignation.setVisibility(View.GONE);
                // Pending team claims are fetched only when online. Offline, isPendingClaimList
                // keeps its initial false and the team-claim entry keeps refusing to open.
                if (utils.isConnectingToInternet(mActivity)) {
                    myTeamPendingClaimRequestAPICall();
                }
            } else if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_sales_force_automation))) {
                // -1 means no van location has been chosen yet. Once a van id is stored, later
                // launches skip the dialog and go straight to sfaModuleProcessing.
                if (SessionManager.getLastLoadedVanID() == -1) {
                    // Only the two distributor roles must pick a van first. The dialog's submit
                    // stores the van and then runs sfaModuleProcessing, so on this path the drawer
                    // menu is inflated only after the user submits.
                    if (SessionManager.getRoleID().trim().equalsIgnoreCase(getString(R.string.lbl_distributor_role))
                          || SessionManager.getRoleID().trim().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
                        chooseLocationDialog(mActivity,getString(R.string.lbl_choose_location),getString(R.string.lbl_msg_choose_location),getString(R.string.lbl_submit),getString(R.string.lbl_cancel));
                    } else {
                        sfaModuleProcessing();
                    }
                } else {
                    sfaModuleProcessing();
                }
            } else {
                // A logged-in session whose module matches none of the three labels is cleared and
                // shown as a guest, but with drawer_without_role rather than drawer_view.
                utils.clearSession();
                ivProfilePic.setImageResource(R.drawable.avtar);
                tvLogin.setVisibility(View.VISIBLE);
                navigationView.inflateMenu(R.menu.drawer_without_role);
                tvName.setText(getString(R.string.lbl_app_name));
                tvDesignation.setVisibility(View.GONE);
            }
        } else {
            // Not logged in: guest header with the login link visible and the drawer_view menu.
            ivProfilePic.setImageResource(R.drawable.avtar);
            tvLogin.setVisibility(View.VISIBLE);
            navigationView.inflateMenu(R.menu.drawer_view);
            tvName.setText(getString(R.string.lbl_app_name));
            tvDesignation.setVisibility(View.GONE);
        }
        // The listener belongs to the NavigationView, not to one menu, so it also serves a menu
        // inflated later on the van dialog path.
        setupDrawerContent(navigationView);
        // Links the toolbar's drawer icon to the drawer, with the given open and close description
        // strings. onPostCreate and onConfigurationChanged keep its icon state in step.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.lbl_open, R.string.lbl_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // Asks the activity to rebuild its options menu so items can reflect the drawer
                // state; the open callback below does the same.
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu();
            }
        };
        // Without this listener the toggle never hears drawer slides, so neither its icon
        // animation nor the menu refresh above would run.
        drawerLayout.addDrawerListener(mDrawerToggle);

        // Runs after inflation because it can only restyle the items the menu holds at this
        // moment.
        utils.applyFontToMenuItem(navigationView.getMenu());
        // Home is shown on every start, whatever the module or login state.
        openHomeFragment();

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                // The login link does not open login directly. The task rechecks
                // SessionManager.isLogin after a short delay and opens LoginActivity only if the
                // user is still logged out.
                new LandingPageProcessing().execute();
            }
        });
        relHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile opens only for a logged-in user; a guest's tap on the header does
                // nothing beyond the click.
                if(SessionManager.isLogin()) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers();
                    }
                    Intent intent = new Intent(mActivity, ProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
        relFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                // Social links open the URL from string resources in whatever app handles
                // ACTION_VIEW. With no such app, startActivity throws ActivityNotFoundException,
                // which is not caught here.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lbl_facebook_url)));
                startActivity(intent1);
            }
        });
        relTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lbl_twitter_url)));
                startActivity(intent1);
            }
        });
        relYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lbl_youtube_url)));
                startActivity(intent1);
            }
        });
        relInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lbl_instagram_url)));
                startActivity(intent1);
            }
        });
        relBuyTea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                // Same pattern as the social links, using the buy-tea URL from resources.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lbl_buytea_url)));
                startActivity(intent1);
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle redraw its icon when the configuration changes, such as on rotation.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending login check held in the field. A cancelled AsyncTask skips
        // onPostExecute, so it cannot open LoginActivity after the screen has left the foreground.
        if(mLandingPageProcessing !=null){
            mLandingPageProcessing.cancel(true);
            mLandingPageProcessing =null;
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats onStop's cancel and does nothing when the field is already null.
        super.onDestroy();
        if(mLandingPageProcessing !=null){
            mLandingPageProcessing.cancel(true);
            mLandingPageProcessing =null;
        }
    }

    /**
     * Looks up the content views first, then the drawer header views, which are searched inside
     * the NavigationView's first header rather than the activity layout.
     */
    private void findViews()
    {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvLogin = findViewById(R.id.tvLogin);
        navigationView = findViewById(R.id.navigationView);
        relFacebook = findViewById(R.id.relFacebook);
        relInstagram = findViewById(R.id.relInstagram);
        relTwitter = findViewById(R.id.relTwitter);
        relYoutube = findViewById(R.id.relYoutube);
        relBuyTea = findViewById(R.id.relBuyTea);

        // Index 0 is the first header. The drawer layout must declare one for the header lookups
        // below to find anything.
        View view = navigationView.getHeaderView(0);
        relHeader = view.findViewById(R.id.relHeader);
        ivProfilePic = view.findViewById(R.id.ivProfilePic);
        tvName = view.findViewById(R.id.tvName);
        tvDesignation = view.findViewById(R.id.tvDesignation);
        tvParentParty = view.findViewById(R.id.tvParentParty);
    }


    @Override
    public void onBackPressed() {
        // Back never pops fragments or closes the drawer here; it opens the exit confirmation, and
        // Utils handles its buttons.
        utils.showExitDialog(mActivity,getString(R.string.lbl_exit_application),getString(R.string.lbl_exit_application),getString(R.string.lbl_exit_application_confirmation),getString(R.string.lbl_exit),getString(R.string.lbl_cancel));
    }

    @SuppressLint("NonConstantResourceId")
    private void setupDrawerContent(NavigationView navigationView) {
        // Every selected item returns true, which tells NavigationView to show that item as
        // checked.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
             @Override
             public boolean onNavigationItemSelected(MenuItem item) {
                 // Home goes through openHomeFragment, which titles the toolbar with the app name;
                 // every other id goes to selectDrawerItem.
                 if (item.getItemId() == R.id.home) {
                     openHomeFragment();
                 } else {
                     selectDrawerItem(item);
                 }
                 return true;
             }
         });
    }

    /**
     * Closes the drawer first, then marks the home item checked and puts a fresh HomeFragment in
     * the frame. Unlike replaceHome, it titles the toolbar with the app name rather than the
     * current module.
     */
    public void openHomeFragment()
    {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        navigationView.setCheckedItem(R.id.home);
        HomeFragment fragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        tvTitle.setText(getString(R.string.lbl_app_name));
    }

    /**
     * Delayed login check behind the login link. doInBackground only sleeps; the decision is made
     * on the main thread in onPostExecute.
     */
    private class LandingPageProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            try {
                Thread.currentThread();
                // Sleeps for 100 ms before the login check runs on the main thread. An interrupt is
                // only logged, and the check still happens because true is returned.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Cleared first, so onStop and onDestroy do not try to cancel a task that has already
            // finished.
            mLandingPageProcessing =null;
            // Still logged out: the login flag is written false, LoginActivity starts and this
            // screen finishes. A session that is logged in by now stays on this screen.
            if (!SessionManager.isLogin()) {
                SessionManager.setLogin(false);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Maps a menu id to a toolbar title and a fragment class built by replaceFragment. An id with
     * no case, or a refused team-claim entry, leaves the screen and the open drawer unchanged.
     * Each title is set before the fragment swap, so the title changes even if the fragment cannot
     * be built.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Dashboard and home are titled with the current module name, or with the app name
            // when no module is stored.
            case R.id.dashboard:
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
                // Two menus share the products entry: promoter tracking shows ItemFragment, and
                // every other module shows ProductCatalogFragment under the same title.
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
                // Built through newInstance(false) rather than replaceFragment, because
                // replaceFragment can only call the no-argument constructor and so cannot pass the
                // flag.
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
                // Opens only after myTeamPendingClaimRequestAPICall has reported pending claims.
                // Otherwise no fragment is swapped, the drawer stays open and a toast is shown.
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
     * Closes the drawer, builds the fragment by reflection and swaps it into R.id.frameLayout.
     * Class.newInstance needs a public no-argument constructor; if it fails, the exception is only
     * printed and the old fragment stays. commit also throws IllegalStateException after
     * onSaveInstanceState, and the same catch absorbs that.
     */
    public void replaceFragment(Class fragmentClass) {
        Fragment fragment;
        try {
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
     * Returns to HomeFragment titled with the module name. Unlike openHomeFragment, it closes the
     * drawer last and without a null check, so drawerLayout must already have been found.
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
     * Downloads the product master using the enterprise code, session token and secret key. The
     * loader dialog opened here is hidden in the callback, then shown again by
     * ProductListInsertProcessing while the rows are written.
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
                // Hidden before any branch, so every outcome, including the session-expired
                // redirect, leaves no loader on screen. The insert task shows the same dialog
                // again while it writes.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Each level is null-checked in turn. A missing body, message or code only shows
                // the no-response toast, without touching any table or SyncMaster.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Unlike the other masters, an empty product list deletes nothing:
                                // ProductMasterOffline is left as it was, and only the SyncMaster
                                // stamp is written.
                                if (response.body().getProducts() != null &&
                                        response.body().getProducts().size() > 0) {
                                    new ProductListInsertProcessing(mCustomLoaderDialog, response.body().getProducts()).execute();
                                }
                                // Stamped on the main thread right after execute() returns, so
                                // SyncMaster records the time before the background insert has
                                // finished. The read chooses between update and insert, keeping
                                // one row per module name.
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
                                    // Any code other than 1 and -1 still stamps SyncMaster and
                                    // leaves the product table untouched.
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
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * A single PID row in SalesProductMaster is enough to skip the download. Offline, nothing
     * happens and no message is shown.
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
     * Calls each check in turn without waiting. Each may start its own asynchronous request with
     * its own loader dialog, so responses and inserts arrive in any order, and no table can count
     * on another being filled first.
     */
    private void syncFirstTime() {
        checkProductMaster();
        // Location-wise products are only refreshed when no local entries are waiting to be posted
        if (!utils.isPendingPostRetailer() && !utils.isPendingPostSalesOrder() && !utils.isPendingPostVanLoading() && !utils.isPendingPostSalesInvoice() && !utils.isPendingPostGoodsIssue() && !utils.isPendingPostVanUnLoading()){
            checkSalesProductByLocation();
        }
        // Beat planning and invoice product details are checked whatever is waiting to be posted,
        // unlike the location-wise products above.
        checkBeatPlanning();
        checkInvoiceProductDetails();

        checkRetailer();

        checkPartyList();
        checkPartyLocationList();
        checkBeatList();
        checkInvoiceType();

        checkPaymentMode();
        checkSchemeDetails();
        // Pending consumption uses the same guard as location-wise products: it is fetched only
        // when none of the six pending-post checks reports unsent entries.
        if (!utils.isPendingPostRetailer() && !utils.isPendingPostSalesOrder() && !utils.isPendingPostVanLoading() && !utils.isPendingPostSalesInvoice() && !utils.isPendingPostGoodsIssue() && !utils.isPendingPostVanUnLoading()){
            checkPendingConsumption();
        }
        checkSalesOrder();
        checkSalesInvoice();

        checkReplacement();
        checkStateWiseGSTINCode();
        // With party id 0, the callback treats an empty answer as a full refresh and clears both
        // price tables rather than one retailer's rows.
        checkDistributorWiseProductPrice(0);
    }

    /**
     * Prunes sales invoices, then payment receipts, then van loadings. Each step first reads one
     * matching row and deletes only when one exists. None of them acts for roles other than the
     * two distributor roles.
     */
    private void checkRelevantData() {
        checkRelevantSalesInvoice();
        checkRelevantPaymentReceipt();
        checkRelevantVanLoadings();
    }

    /**
     * A single PID row in ProductMasterOffline is enough to skip the download. Offline, nothing
     * happens and no message is shown.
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

    /*
     * Sales Product Details
     * */
    public void salesProductListAPICall() {
        // Requests products for the last loaded van and the parent party, so a distributor's
        // answer depends on the van picked in chooseLocationDialog; with no van chosen, -1 is
        // sent.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().salesProductList(mActivity.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                SessionManager.getLastLoadedVanID(), SessionManager.getParentPartyID(),
                mActivity.getString(R.string.lbl_mobile))
                .enqueue(new Callback<SalesProductListPojo>() {
                    @Override
                    public void onResponse(Call<SalesProductListPojo> call,
                                           Response<SalesProductListPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        // A non-empty list is written by
                                        // SalesProductListInsertProcessing. An empty one, like any
                                        // code other than 1 and -1, empties SalesProductMaster, so
                                        // a later check fetches again.
                                        if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {
                                            new SalesProductListInsertProcessing(mCustomLoaderDialog, response.body().getProduct()).execute();
                                        } else {
                                            WBTea.mDBAdapter.delete("SalesProductMaster", null, null);
                                        }

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_sales_product_trans) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(mIntent);
                                        mActivity.finish();
                                    } else {
                                        // Unexpected codes also empty SalesProductMaster before
                                        // the SyncMaster stamp under the sales product label.
                                        WBTea.mDBAdapter.delete("SalesProductMaster", null, null);

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_sales_product_trans) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_sales_product_trans),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
                    public void onFailure(Call<SalesProductListPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /*
     * Beat Planning API Call
     * */
    private void checkBeatPlanning() {
        // One BeatPlanningTrans row is enough to skip. Otherwise the parent party's beat planning
        // is requested, but only when online.
        String selectQueryBP = "SELECT BeatPlanningBeatCodeId FROM BeatPlanningTrans LIMIT 1";
        DataHolder mDHBP = WBTea.mDBAdapter.read(selectQueryBP);
        if (mDHBP == null || mDHBP.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                beatPlanningListAPICall(SessionManager.getParentPartyID());
            }
        }
    }

    /**
     * Takes the party id as a parameter, and checkBeatPlanning passes the session's parent party.
     * An empty list or an unexpected code empties BeatPlanningTrans before SyncMaster is stamped
     * under the beat planning label.
     */
    public void beatPlanningListAPICall(int partyId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().beatPlanningList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), partyId,
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<BeatPlanningListPojo>() {
                    @Override
                    public void onResponse(Call<BeatPlanningListPojo> call,
                                           Response<BeatPlanningListPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        if (response.body().getBeatPlanningBeatCodes() != null && response.body().getBeatPlanningBeatCodes().size() > 0) {
                                            new BeatPlanningInsertProcessing(mCustomLoaderDialog, response.body().getBeatPlanningBeatCodes()).execute();
                                        } else {
                                            WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);
                                        }

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(mIntent);
                                        mActivity.finish();
                                    } else {
                                        WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_beat_planning) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_beat_planning),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
                    public void onFailure(Call<BeatPlanningListPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    private void checkInvoiceProductDetails() {
        // Probes InvoiceInputProductTrans only; the tax, margin and intermediate pack tables that
        // this download's empty branch also clears are not checked.
        String selectQuery = "SELECT ProductID FROM InvoiceInputProductTrans LIMIT 1";
        DataHolder mDH = WBTea.mDBAdapter.read(selectQuery);
        if (mDH == null || mDH.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                invoiceProductListAPICall();
            }
        }
    }

    /*
     * Product Detail for New Sales Invoice
     * */
    public void invoiceProductListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the parent party, two zero arguments and the device's current date formatted with
        // WBTea.sdf_date.
        RetrofitClient.getApiEndPoint().productDetailMasterSI(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                SessionManager.getParentPartyID(), 0, 0,
                WBTea.sdf_date.format(Calendar.getInstance().getTime()), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<InvoiceProductDetailMasterPojo>() {
                    @Override
                    public void onResponse(Call<InvoiceProductDetailMasterPojo> call,
                                           Response<InvoiceProductDetailMasterPojo> response) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }

                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        if (response.body().getProducts() != null && response.body().getProducts().size() > 0) {
                                            new InvoiceProductListInsertProcessing(mCustomLoaderDialog, response.body().getProducts()).execute();
                                        } else {
                                            // An empty list clears InvoiceInputProductTrans
                                            // together with its tax, margin and intermediate pack
                                            // tables, so none of the four keeps rows from an
                                            // earlier download while the others are empty.
                                            WBTea.mDBAdapter.delete("InvoiceInputProductTrans", null, null);
                                            WBTea.mDBAdapter.delete("InvoiceInputTaxTrans", null, null);
                                            WBTea.mDBAdapter.delete("InvoiceInputMarginTrans", null, null);
                                            WBTea.mDBAdapter.delete("IntermediatePackMaster", null, null);
                                        }

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_product_detail) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(mIntent);
                                        mActivity.finish();
                                    } else {
                                        // Unexpected codes clear the same four tables as an empty
                                        // list before stamping the product detail label.
                                        WBTea.mDBAdapter.delete("InvoiceInputProductTrans", null, null);
                                        WBTea.mDBAdapter.delete("InvoiceInputTaxTrans", null, null);
                                        WBTea.mDBAdapter.delete("InvoiceInputMarginTrans", null, null);
                                        WBTea.mDBAdapter.delete("IntermediatePackMaster", null, null);

                                        String lastSyncDate = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='"
                                                + WBTea.res.getString(R.string.lbl_product_detail) + "' LIMIT 1";
                                        DataHolder mDHLastSyncDate = WBTea.mDBAdapter.read(lastSyncDate);
                                        if (mDHLastSyncDate != null && mDHLastSyncDate.getmRow() != null
                                                && mDHLastSyncDate.getmRow().size() > 0) {
                                            WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"},
                                                    new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                                    ("ModuleName=?"),
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail)});
                                        } else {
                                            WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.getString(R.string.lbl_product_detail),
                                                            WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
                    public void onFailure(Call<InvoiceProductDetailMasterPojo> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    /*
     * Loads retailers when none are stored yet, or none for the current parent party
     * */
    private void checkRetailer() {
        // Two cases start a download: PartyMaster has no row at all, or it has rows but none whose
        // ParentPartyID equals the session's parent party, e.g. rows stored for party 12 while the
        // session now says 15. Both cases require a connection.
        String selectQuery = "SELECT PartyID FROM PartyMaster LIMIT 1";
        DataHolder mDH = WBTea.mDBAdapter.read(selectQuery);
        if (mDH != null && mDH.getmRow().size() > 0) {
            String selectQueryParent = "SELECT ParentPartyID FROM PartyMaster WHERE ParentPartyID ='"
                    + SessionManager.getParentPartyID() + "' LIMIT 1";
            DataHolder mDHParent = WBTea.mDBAdapter.read(selectQueryParent);
            if (mDHParent == null || mDHParent.getmRow().size() == 0) {
                if (utils.isConnectingToInternet(mActivity)) {
                    retailerListAPICall();
                }
            }
        } else if (utils.isConnectingToInternet(mActivity)) {
            retailerListAPICall();
        }
    }

    public void retailerListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Requests the retailer master with fixed numeric and empty filter arguments; only the
        // session credentials vary between calls.
        final Call<RetailerListPojo> callArray = RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5, WBTea.res.getString(R.string.lbl_mobile));
        callArray.enqueue(new Callback<RetailerListPojo>() {
            @Override
            public void onResponse(Call<RetailerListPojo> call, Response<RetailerListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getRetailers() != null && response.body().getRetailers().size() > 0) {
                                    // Each downloaded retailer is marked as submitted before
                                    // insert, matching the IsSubmit filter that the delete
                                    // branches below use.
                                    for (int i = 0; i < response.body().getRetailers().size(); i++) {
                                        response.body().getRetailers().get(i).setSubmit(true);
                                    }
                                    RetailersInsertProcessing mRetailersInsertProcessing = new RetailersInsertProcessing(mCustomLoaderDialog, response.body().getRetailers());
                                    mRetailersInsertProcessing.execute();
                                } else {
                                    // Only rows whose IsSubmit is "true" are deleted, so retailers
                                    // created on the device and not yet posted survive an empty
                                    // answer.
                                    WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                    // The location and beat-retailer tables are then passed to
                                    // deleteNotIn with the PartyIDs still in PartyMaster. This
                                    // must come after the delete above, or the subquery would
                                    // still list the removed parties.
                                    WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                    WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                }
                                // Record the time of this module's last sync
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Unexpected codes run the same submitted-only delete and pruning
                                // as an empty list, then stamp the retailer label.
                                WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                                WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_retailer) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_retailer)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_retailer), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<RetailerListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkPartyList() {
        // Distributors are downloaded into DistributorMaster only when it has no row and the
        // device is online.
        String sql = "SELECT PartyID FROM DistributorMaster LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(sql);
        if ((dh == null || dh.getmRow().size() == 0) && utils.isConnectingToInternet(mActivity)) {
            partyListAPICall();
        }
    }

    public void partyListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The fixed arguments are sent as they stand; as in the retailer call, only the
        // credentials come from the session.
        final Call<PartyListPojo> callArray = RetrofitClient.getApiEndPoint().partyList(mActivity.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "", 4, "", mActivity.getString(R.string.lbl_mobile));
        callArray.enqueue(new Callback<PartyListPojo>() {
            @Override
            public void onResponse(Call<PartyListPojo> call, Response<PartyListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getParties() != null && response.body().getParties().size() > 0) {
                                    PartyInsertProcessing mPartyInsertProcessing = new PartyInsertProcessing(mCustomLoaderDialog, response.body().getParties());
                                    mPartyInsertProcessing.execute();
                                } else {
                                    // An empty list clears DistributorMaster entirely. Unlike
                                    // PartyMaster, no submitted flag protects local rows here.
                                    WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                }
                                // Record the time of this module's last sync
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Unexpected codes also clear DistributorMaster before stamping
                                // the party label.
                                WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<PartyListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkPartyLocationList() {
        // Reads DistributorLocations, the same table the van dialog later reads to build its
        // spinner.
        String sql = "SELECT PartyID FROM DistributorLocations LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(sql);
        if ((dh == null || dh.getmRow().size() == 0) && utils.isConnectingToInternet(mActivity)) {
            partyLocationListAPICall();
        }
    }

    public void partyLocationListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // The same request that the van dialog's DistributorLocationBGProcessing makes, with the
        // parent party id from the session. This path writes its rows through
        // PartyLocationInsertProcessing on a worker thread.
        final Call<PartyLocationListPojo> callArray = RetrofitClient.getApiEndPoint().partyLocationList(mActivity.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 2, 4, SessionManager.getParentPartyID(), mActivity.getString(R.string.lbl_mobile));
        callArray.enqueue(new Callback<PartyLocationListPojo>() {
            @Override
            public void onResponse(Call<PartyLocationListPojo> call, Response<PartyLocationListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getPartyLocations() != null && response.body().getPartyLocations().size() > 0) {
                                    PartyLocationInsertProcessing mPartyLocationInsertProcessing = new PartyLocationInsertProcessing(mCustomLoaderDialog, response.body().getPartyLocations());
                                    mPartyLocationInsertProcessing.execute();
                                } else {
                                    // An empty list clears every stored location, including the
                                    // van locations the dialog reads.
                                    WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                }
                                // Record the time of this module's last sync
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                                String sql6 = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                                DataHolder dh6 = WBTea.mDBAdapter.read(sql6);
                                if (dh6 != null && dh6.getmRow() != null && dh6.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<PartyLocationListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkBeatList() {
        // Beats are fetched only when BeatMaster has no row and a connection exists.
        String sql = "SELECT BeatID FROM BeatMaster LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(sql);
        if ((dh == null || dh.getmRow().size() == 0) && utils.isConnectingToInternet(mActivity)) {
            beatListAPICall();
        }
    }

    // Beat List API Call
    public void beatListAPICall() {
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // The beat list is filtered by the parent party from the session; the other filter
        // arguments are fixed.
        RetrofitClient.getApiEndPoint().
                beatList(mActivity.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        2,
                        "",
                        SessionManager.getParentPartyID(),
                        mActivity.getString(R.string.lbl_mobile)).
                enqueue(new Callback<BeatListPojo>() {
                    @Override
                    public void onResponse(Call<BeatListPojo> call, Response<BeatListPojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getBeats() != null &&
                                                response.body().getBeats().size() > 0){
                                            // A non-empty list goes to BeatInsertProcessing; an
                                            // empty list or an unexpected code clears BeatMaster.
                                            new BeatInsertProcessing(cd, response.body().getBeats()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("BeatMaster", null, null);
                                        }
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" + WBTea.res.getString(R.string.lbl_beat) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_beat)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_beat),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        WBTea.mDBAdapter.delete("BeatMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" + WBTea.res.getString(R.string.lbl_beat) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_beat)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_beat),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<BeatListPojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    // Fetch Invoice Type List when none is stored locally
    private void checkInvoiceType(){
        DataHolder invoiceTypeListData = WBTea.mDBAdapter.read("SELECT InvoiceTypeId FROM InvoiceTypeMaster LIMIT 1");
        if(invoiceTypeListData == null || invoiceTypeListData.getmRow().size() == 0){
            // WS Call for fetching Invoice Type List
            if(utils.isConnectingToInternet(mActivity)){
                invoiceTypeListAPICall();
            }
        }
    }

    // Invoice Type List WS Call
    public void invoiceTypeListAPICall() {
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // Asks for the sales invoice type code, scoped to the parent party and the current date in
        // WBTea.sdf_date format.
        RetrofitClient.getApiEndPoint().
                salesInvoiceTypesList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                        SessionManager.getParentPartyID(),
                        WBTea.sdf_date.format(Calendar.getInstance().getTime()),
                        WBTea.res.getString(R.string.lbl_mobile)).
                enqueue(new Callback<SalesInvoiceTypePojo>() {
                    @Override
                    public void onResponse(Call<SalesInvoiceTypePojo> call,
                                           Response<SalesInvoiceTypePojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getInvoiceType() != null &&
                                                response.body().getInvoiceType().size() > 0){
                                            // The loader dialog is passed along with the list, so
                                            // the insert task can show it while the rows are
                                            // written.
                                            new InvoiceTypeInsertProcessing(cd, response.body().
                                                    getInvoiceType()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("InvoiceTypeMaster", null, null);
                                        }
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_invoice_type) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_invoice_type)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_invoice_type),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        WBTea.mDBAdapter.delete("InvoiceTypeMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_invoice_type) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_invoice_type)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_invoice_type),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<SalesInvoiceTypePojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    // Fetch State wise GSTIN Code List when none is stored locally
    private void checkStateWiseGSTINCode(){
        DataHolder stateWiseGSTINCodeListData = WBTea.mDBAdapter.read("SELECT StateID FROM StateWiseGSTINCodeMaster LIMIT 1");
        if(stateWiseGSTINCodeListData == null || stateWiseGSTINCodeListData.getmRow().size() == 0){
            // WS Call for fetching State wise GSTIN Code List
            if(utils.isConnectingToInternet(mActivity)){
                stateWiseGSTINCodeListAPICall();
            }
        }
    }

    // State wise GSTIN Code List API Call
    public void stateWiseGSTINCodeListAPICall() {
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        RetrofitClient.getApiEndPoint().
                getStateWiseGSTINCode(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        "",
                        WBTea.res.getString(R.string.lbl_mobile)).
                enqueue(new Callback<StateWiseGSTINCodePojo>() {
                    @Override
                    public void onResponse(Call<StateWiseGSTINCodePojo> call,
                                           Response<StateWiseGSTINCodePojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        // The list getter is getGSTNCodes. An empty list clears
                                        // StateWiseGSTINCodeMaster before the stamp.
                                        if(response.body().getGSTNCodes() != null &&
                                                response.body().getGSTNCodes().size() > 0){
                                            new StateWiseGSTINCodeInsertProcessing(cd, response.body().
                                                    getGSTNCodes()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                                        }
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" + WBTea.res.getString(R.string.lbl_state_wise_gstn_code) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_state_wise_gstn_code)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_state_wise_gstn_code),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_state_wise_gstn_code) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_state_wise_gstn_code)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_state_wise_gstn_code),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<StateWiseGSTINCodePojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    // Fetch Payment Mode List when none is stored locally
    private void checkPaymentMode(){
        DataHolder paymentModeListData = WBTea.mDBAdapter.read("SELECT PaymentModeId FROM PaymentModeMaster LIMIT 1");
        if(paymentModeListData == null || paymentModeListData.getmRow().size() == 0){
            // WS Call for fetching Payment Mode List
            if(utils.isConnectingToInternet(mActivity)){
                paymentModeListAPICall();
            }
        }
    }

    // Payment Mode List WS Call
    public void paymentModeListAPICall() {
        final CustomLoaderDialog cd = new CustomLoaderDialog(mActivity);
        cd.show(false);
        // Payment modes come back under getPaymentGetways. Apart from the credentials, the
        // arguments are fixed.
        RetrofitClient.getApiEndPoint().
                paymentModeList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        2,
                        "",
                        WBTea.res.getString(R.string.lbl_mobile)).
                enqueue(new Callback<PaymentModePojo>() {
                    @Override
                    public void onResponse(Call<PaymentModePojo> call,
                                           Response<PaymentModePojo> response) {
                        if(cd.isShowing()){
                            cd.hide();
                        }
                        if(response.body()!= null){
                            if(response.body().getMessage() != null){
                                if(response.body().getMessage().getResponseCode() != null){
                                    if(response.body().getMessage().getResponseCode() == 1){
                                        if(response.body().getPaymentGetways() != null &&
                                                response.body().getPaymentGetways().size() > 0){
                                            new PaymentModeInsertProcessing(cd, response.body().
                                                    getPaymentGetways()).execute();
                                        }else{
                                            WBTea.mDBAdapter.delete("PaymentModeMaster", null, null);
                                        }
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_payment_mode) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_payment_mode)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_payment_mode),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }else if(response.body().getMessage().getResponseCode() == -1){
                                        Toast.showShortToast(mActivity, response.body().getMessage().
                                                getResponseMessage());
                                        utils.clearSession();
                                        Intent intLogin = new Intent(mActivity, LoginActivity.class);
                                        intLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mActivity.startActivity(intLogin);
                                        mActivity.finish();
                                    }else{
                                        WBTea.mDBAdapter.delete("PaymentModeMaster", null, null);
                                        String sql = "SELECT UpdatedDateTime FROM SyncMaster WHERE " +
                                                "ModuleName ='" +
                                                WBTea.res.getString(R.string.lbl_payment_mode) + "'" +
                                                " LIMIT 1";
                                        DataHolder masterData = WBTea.mDBAdapter.read(sql);
                                        if(masterData != null && masterData.getmRow() != null &&
                                                masterData.getmRow().size() > 0){
                                            // Update Sync Master
                                            WBTea.mDBAdapter.
                                                    update("SyncMaster",
                                                            new String[]{"UpdatedDateTime"},
                                                            new String[]{WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())},
                                                            "ModuleName=?",
                                                            new String[]{WBTea.res.
                                                                    getString(R.string.lbl_payment_mode)});
                                        }else{
                                            // Insert into Sync Master
                                            WBTea.mDBAdapter.insert("SyncMaster",
                                                    new String[]{"ModuleName", "UpdatedDateTime"},
                                                    new String[]{WBTea.res.
                                                            getString(R.string.lbl_payment_mode),
                                                            WBTea.sdf_date_time.
                                                                    format(Calendar.getInstance().getTime())});
                                        }
                                    }
                                }else{
                                    Toast.showShortToast(mActivity, mActivity.
                                            getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity, mActivity.
                                        getString(R.string.lbl_no_response_from_server));
                            }
                        }else{
                            Toast.showShortToast(mActivity, mActivity.
                                    getString(R.string.lbl_no_response_from_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentModePojo> call, Throwable t) {
                        if (cd.isShowing()) {
                            cd.hide();
                        }
                        Toast.showShortToast(mActivity, t.getMessage());
                    }
                });
    }

    private void checkSchemeDetails() {
        DataHolder mDataHolder;

        // Only SchemeMaster is probed; the five related scheme tables that the download's empty
        // branch also clears are not checked.
        mDataHolder = WBTea.mDBAdapter.read("SELECT SchemeId FROM SchemeMaster LIMIT 1");

        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                schemeMasterAPICall();
            }
        }
    }

    /**
     * Downloads the schemes with only the credentials; no party or date is sent.
     */
    public void schemeMasterAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        RetrofitClient
                .getApiEndPoint()
                .schemeMasters(
                        WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_mobile)
                ).enqueue(new Callback<SchemeDetailsOfflinePojo>() {
            @Override
            public void onResponse(@NonNull Call<SchemeDetailsOfflinePojo> call, @NonNull Response<SchemeDetailsOfflinePojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                DataHolder dataHolder;
                String strSelectQuery;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getSchemesMaster() != null && response.body().getSchemesMaster().size() > 0) {
                                    new SchemeInsertProcessing(mCustomLoaderDialog, response.body().getSchemesMaster()).execute();
                                } else {
                                    // An empty list clears SchemeMaster and its five related
                                    // tables together, so no related row outlives its scheme
                                    // master.
                                    WBTea.mDBAdapter.delete("SchemeMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeProductMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeFreeProductMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeProdOnProdMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeSlabMaster", null, null);
                                    WBTea.mDBAdapter.delete("SchemeRetailerMaster", null, null);
                                }

                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_scheme) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_scheme)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_scheme),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Unexpected codes clear the same six scheme tables as an empty
                                // list.
                                WBTea.mDBAdapter.delete("SchemeMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeProductMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeFreeProductMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeProdOnProdMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeSlabMaster", null, null);
                                WBTea.mDBAdapter.delete("SchemeRetailerMaster", null, null);

                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_scheme) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_scheme)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_scheme),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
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
            public void onFailure(@NonNull Call<SchemeDetailsOfflinePojo> call, @NonNull Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkSalesOrder() {

        DataHolder mDataHolder;
        // InvoiceMaster holds several document kinds told apart by InvoiceType. This check looks
        // only for a sales order row, so stored invoices or replacements do not block it.
        String strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_order_type) + "' LIMIT 1";

        mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);

        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                salesOrderListAPICall();
            }
        }
    }

    /**
     * Requests sales orders with the order type code. salesInvoiceListAPICall and
     * replacementListAPICall call the same endpoint with their own type codes.
     */
    public void salesOrderListAPICall() {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiEndPoint = RetrofitClient.getApiEndPoint();

        String strSalesExecutiveId, strSalesExecutiveName;

        // A distributor executive asks only for their own orders by sending their user id and
        // trimmed full name; other roles send both as empty strings.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            strSalesExecutiveId = String.valueOf(SessionManager.getUserId());
            strSalesExecutiveName = SessionManager.getFullName().trim();
        } else {
            strSalesExecutiveId = "";
            strSalesExecutiveName = "";
        }

        apiEndPoint
                .salesInvoiceList(
                        WBTea.res.getString(R.string.lbl_enterprise_code_value),
                        SessionManager.getToken(),
                        SessionManager.getSecretKey(),
                        WBTea.res.getString(R.string.lbl_code_sales_order_type),
                        SessionManager.getParentPartyID(),
                        1,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        strSalesExecutiveId,
                        strSalesExecutiveName,
                        "",
                        "",
                        WBTea.res.getString(R.string.lbl_mobile)
                ).enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Response<SalesInvoiceListPojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                DataHolder dataHolder;
                String strSelectQuery;

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // The type code and "true" are passed as execute arguments:
                                    // the first goes to insertSalesInvoice as its second argument,
                                    // and the second is parsed into its boolean flag.
                                    new SalesInvoiceInsertProcessing(mCustomLoaderDialog, response.body().getInvoices())
                                            .execute(
                                                    WBTea.res.getString(R.string.lbl_code_sales_order_type),
                                                    "true"
                                            );
                                } else {
                                    // With no orders, clearInvoiceTrans is called with the same
                                    // "true" and type code instead of an insert.
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_order_type));
                                }

                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_sales_order),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
                                }

                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_order_type));

                                strSelectQuery = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_order) + "' LIMIT 1";

                                dataHolder = WBTea.mDBAdapter.read(strSelectQuery);
                                if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster",
                                            new String[]{"UpdatedDateTime"},
                                            new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?",
                                            new String[]{WBTea.res.getString(R.string.lbl_sales_order)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster",
                                            new String[]{
                                                    "ModuleName",
                                                    "UpdatedDateTime"},
                                            new String[]{
                                                    WBTea.res.getString(R.string.lbl_sales_order),
                                                    WBTea.sdf_date_time.format(Calendar.getInstance().getTime())
                                            });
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
            public void onFailure(@NonNull Call<SalesInvoiceListPojo> call, @NonNull Throwable t) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkSalesInvoice() {

        DataHolder mDataHolder;
        // Probes for a sales invoice row only; orders and replacements in the same table are
        // ignored here.
        String strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_sales_invoice_type) + "' LIMIT 1";

        mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);

        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                salesInvoiceListAPICall();
            }
        }
    }

    // Removes submitted invoices that belong to another user or party, and their child rows.
    private void checkRelevantSalesInvoice() {

        DataHolder mDataHolder = null;

        String strSelectQuery = "";

        // The probe is built only for the two distributor roles. For an executive, a row must
        // differ from both the user id and the parent party; for a distributor, it must differ
        // from the parent party only.
        if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='" + "true" + "' AND SalesExecutiveID !='" + SessionManager.getUserId() + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                strSelectQuery = "SELECT InvoiceId FROM InvoiceMaster WHERE IsSubmit ='" + "true" + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            }
        }

        // Any other role, or an empty role id, leaves the query empty, so nothing is read and
        // nothing is deleted.
        if (!strSelectQuery.equalsIgnoreCase("")) {
            mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);
        }

        if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && !SessionManager.getRoleID().trim().equalsIgnoreCase("")) {

            // For an executive, submitted rows whose SalesExecutiveID differs from the user id are
            // removed; with user 9, a submitted row by executive 4 goes. For a distributor, the
            // test is VendorPartyId against the parent party.
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {

                WBTea.mDBAdapter.delete("InvoiceMaster",
                        "IsSubmit =? AND SalesExecutiveID !=?",
                        new String[]{
                                "true",
                                String.valueOf(SessionManager.getUserId())
                        });

            } else {
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                    WBTea.mDBAdapter.delete("InvoiceMaster",
                            "IsSubmit =? AND VendorPartyId !=?",
                            new String[]{
                                    "true",
                                    String.valueOf(SessionManager.getParentPartyID())
                            });
                } else {
                    WBTea.mDBAdapter.delete("InvoiceMaster",
                            "IsSubmit =?",
                            new String[]{"true"});
                }
            }

            // Child tables are pruned after the master delete, invoice-level tables first.
            // SalesInvoiceTrans must be pruned before the product-level tables, because their
            // subquery reads the Id values still left in SalesInvoiceTrans.
            WBTea.mDBAdapter.deleteNotIn("SalesInvoiceTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            WBTea.mDBAdapter.deleteNotIn("InvoiceTaxTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductBatchTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductDiscountTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductSchemeTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            WBTea.mDBAdapter.deleteNotIn("InvoiceProductTaxTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
            // Consumption rows tied to removed invoices are pruned last, by InvoiceId.
            WBTea.mDBAdapter.deleteNotIn("PendingConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
            WBTea.mDBAdapter.deleteNotIn("ConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
        }
    }

    // Removes submitted payment receipts that belong to another user or party, and their child rows.
    private void checkRelevantPaymentReceipt() {

        // Same shape as the invoice pruning, applied to InvoicePaymentMaster: the probe selects
        // ReceiptNo, and the executive and distributor roles use the same column tests.
        DataHolder mDataHolder = null;

        String strSelectQuery = "";

        if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                strSelectQuery = "SELECT ReceiptNo FROM InvoicePaymentMaster WHERE IsSubmit ='" + "true" + "' AND SalesExecutiveID !='" + SessionManager.getUserId() + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                strSelectQuery = "SELECT ReceiptNo FROM InvoicePaymentMaster WHERE IsSubmit ='" + "true" + "' AND VendorPartyId !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            }
        }

        if (!strSelectQuery.equalsIgnoreCase("")) {
            mDataHolder = WBTea.mDBAdapter.read(strSelectQuery);
        }

        if (mDataHolder != null && mDataHolder.getmRow().size() > 0 && !SessionManager.getRoleID().trim().equalsIgnoreCase("")) {

            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {

                WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                        "IsSubmit =? AND SalesExecutiveID !=?",
                        new String[]{
                                "true",
                                String.valueOf(SessionManager.getUserId())
                        });

            } else {
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                            "IsSubmit =? AND VendorPartyId !=?",
                            new String[]{
                                    "true",
                                    String.valueOf(SessionManager.getParentPartyID())
                            });
                } else {
                    WBTea.mDBAdapter.delete("InvoicePaymentMaster",
                            "IsSubmit =?",
                            new String[]{"true"});
                }
            }

            // Payment lines are matched to receipts by ReceiptEntryNo against EntryNo, not by
            // ReceiptNo.
            WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo", "SELECT EntryNo FROM InvoicePaymentMaster");
        }
    }

    // Removes submitted van loadings that belong to another executive or distributor, with their product and tax rows.
    private void checkRelevantVanLoadings() {
        // Same role rules as the invoice pruning, with DistributorID as the party column.
        DataHolder dh;
        String query = "";
        if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
            if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                query = "SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='true' AND SalesExecutiveID !='" + SessionManager.getUserId() + "' AND DistributorID !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                query = "SELECT VANLoadingId FROM VanLodaingMaster WHERE IsSubmit ='true' AND DistributorID !='" + SessionManager.getParentPartyID() + "' LIMIT 1";
            }
        }
        dh = null;
        if (!query.equalsIgnoreCase("")) {
            dh = WBTea.mDBAdapter.read(query);
        }

        // The product and tax rows are pruned only on this path, that is, after a probe row was
        // found.
        if (dh != null && dh.getmRow().size() > 0) {
            if (!SessionManager.getRoleID().trim().equalsIgnoreCase("")) {
                if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                    WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =? AND SalesExecutiveID !=?", new String[]{"true", String.valueOf(SessionManager.getUserId())});
                } else if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_role))) {
                    WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =? AND DistributorID !=?", new String[]{"true", String.valueOf(SessionManager.getParentPartyID())});
                } else {
                    WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =?", new String[]{"true"});
                }
                // Both child tables are matched by VANLoadingId against the masters left after the
                // delete above.
                WBTea.mDBAdapter.deleteNotIn("VanLoadingProductTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
                WBTea.mDBAdapter.deleteNotIn("VanLoadingTaxTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
            }
        }
    }

    /**
     * Same flow as the sales order call, with the sales invoice type code and the sales invoice
     * SyncMaster label.
     */
    public void salesInvoiceListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        String SalesExecutiveID = "";
        String SalesExecutiveName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            SalesExecutiveID = String.valueOf(SessionManager.getUserId());
            SalesExecutiveName = SessionManager.getFullName().trim();
        }
        Call<SalesInvoiceListPojo> mCall = mApiInterface.salesInvoiceList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                SalesExecutiveID,
                SalesExecutiveName,
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    // String.valueOf(true) yields "true", the same flag text the
                                    // order call passes as a literal.
                                    new SalesInvoiceInsertProcessing(mCustomLoaderDialog, response.body().getInvoices()).execute(WBTea.res.getString(R.string.lbl_code_sales_invoice_type), String.valueOf(true));
                                } else {
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                }
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent;
                                intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Unexpected codes clear this type's records through
                                // clearInvoiceTrans before stamping the sales invoice label.
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_sales_invoice) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_sales_invoice)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_sales_invoice), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkReplacement() {
        DataHolder dh;
        String query;
        // Looks only for a replacement row in InvoiceMaster.
        query = "SELECT InvoiceId FROM InvoiceMaster WHERE InvoiceType ='" + WBTea.res.getString(R.string.lbl_code_replacement_type) + "' LIMIT 1";
        dh = WBTea.mDBAdapter.read(query);

        if (dh == null || dh.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                replacementListAPICall();
            }
        }
    }

    /**
     * Replacements use the sales invoice list endpoint with the replacement type code and their
     * own SyncMaster label.
     */
    public void replacementListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();

        String SalesExecutiveID = "", SalesExecutiveName = "";

        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role))) {
            SalesExecutiveID = String.valueOf(SessionManager.getUserId());
            SalesExecutiveName = SessionManager.getFullName().trim();
        }


        Call<SalesInvoiceListPojo> mCall = mApiInterface.salesInvoiceList(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_code_replacement_type),
                SessionManager.getParentPartyID(),
                1,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                SalesExecutiveID,
                SalesExecutiveName,
                "",
                "",
                WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<SalesInvoiceListPojo>() {
            @Override
            public void onResponse(Call<SalesInvoiceListPojo> call, Response<SalesInvoiceListPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getInvoices() != null && response.body().getInvoices().size() > 0) {
                                    new SalesInvoiceInsertProcessing(mCustomLoaderDialog, response.body().getInvoices()).execute(WBTea.res.getString(R.string.lbl_code_replacement_type), String.valueOf(true));
                                } else {
                                    utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                }
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent;
                                intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Unexpected codes clear replacement records through
                                // clearInvoiceTrans before stamping.
                                utils.clearInvoiceTrans("true", WBTea.res.getString(R.string.lbl_code_replacement_type));
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_replacement) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_replacement)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_replacement), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<SalesInvoiceListPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    private void checkPendingConsumption() {
        // One Id row in PendingConsumptionDetailsOfParty is enough to skip the download.
        String query = "SELECT Id FROM PendingConsumptionDetailsOfParty LIMIT 1";
        DataHolder dh = WBTea.mDBAdapter.read(query);
        if (dh == null || dh.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                pendingConsumptionListAPICall();
            }
        }
    }

    public void pendingConsumptionListAPICall() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface mApiInterface = RetrofitClient.getApiEndPoint();
        // Only the credentials are sent; the consumed quantities come back under
        // getPendingConsumptionDetails.
        Call<PendingConsumptionDetailsPojo> mCall = mApiInterface.getConsumedQuantity(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<PendingConsumptionDetailsPojo>() {
            @Override
            public void onResponse(Call<PendingConsumptionDetailsPojo> call, Response<PendingConsumptionDetailsPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // A non-empty list is written by
                                // PendingConsumptionInsertProcessing; an empty one clears
                                // PendingConsumptionDetailsOfParty.
                                if (response.body().getPendingConsumptionDetails() != null && response.body().getPendingConsumptionDetails().size() > 0) {
                                    new PendingConsumptionInsertProcessing(mCustomLoaderDialog, response.body().getPendingConsumptionDetails()).execute();
                                } else {
                                    WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", null, null);
                                }
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_pending_consumption) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_pending_consumption)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_pending_consumption), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Unexpected codes also clear PendingConsumptionDetailsOfParty
                                // before stamping.
                                WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", null, null);
                                String query = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_pending_consumption) + "' LIMIT 1";
                                DataHolder dh = WBTea.mDBAdapter.read(query);
                                if (dh != null && dh.getmRow() != null && dh.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_pending_consumption)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{WBTea.res.getString(R.string.lbl_pending_consumption), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<PendingConsumptionDetailsPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
    * Method Name : myBeatCodeListAPICall
    * Method Call :
    * 1. This method is to call the My Beat Code List Details API and get the data
    * 2. After call the API, first of all it convert the JSON Data to Pojo Class .
    * 3. Second step is to remove duplicate Beat Code list
    * 4. Third step is to check sales executive wise beat planned for today's date
    * 5. Set today's beat code and beat id in the session
    * */
    private void myBeatCodeListAPICall() {
        // Unlike the other calls, this one writes nothing to the database and no SyncMaster row. A
        // missing body or an unknown code is passed over without a message; only a transport
        // failure shows a toast.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().myBeatCodeListDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<MyBeatPlanningDetailPojo>() {
            @Override
            public void onResponse(Call<MyBeatPlanningDetailPojo> call, Response<MyBeatPlanningDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null && response.body().getMessage() != null && response.body().getMessage().getResponseCode() != null) {
                    if (response.body().getMessage().getResponseCode() == 1) {
                        if (response.body().getBeatCodesGrid() != null && response.body().getBeatCodesGrid().getBeatcodes() != null && response.body().getBeatCodesGrid().getBeatcodes().size() > 0) {
                            ArrayList<MyBeatCode> beatCodeArray = new ArrayList<>();
                            // Duplicates are removed by utils.removeDuplicatesBeatCode, and the
                            // fallback choices below take the first entry of its result. The cast
                            // requires the parsed list to be an ArrayList.
                            beatCodeArray = utils.removeDuplicatesBeatCode((ArrayList<MyBeatCode>) response.body().getBeatCodesGrid().getBeatcodes());
                            if (beatCodeArray != null && beatCodeArray.size() > 0) {
                                boolean isTBP = false;
                                MyBeatCode myBeatCode = null;
                                // Roles other than distributor executive take the first
                                // deduplicated beat code as today's beat.
                                if (!SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
                                    myBeatCode = beatCodeArray.get(0);
                                } else {
                                    if (response.body().getTodayBeatPlanningList() != null && response.body().getTodayBeatPlanningList().getBeatcodes() != null && response.body().getTodayBeatPlanningList().getBeatcodes().size() > 0) {
                                        for (int index = 0; index < response.body().getTodayBeatPlanningList().getBeatcodes().size(); index++) {
                                            // For an executive, the first today's-plan entry whose
                                            // SalesExecutiveId equals the user id is chosen. If
                                            // its code also appears in the deduplicated list, the
                                            // session is written here, and the block after the
                                            // loop writes it again in either case.
                                            if (response.body().getTodayBeatPlanningList().getBeatcodes().get(index).getSalesExecutiveId() != null &&
                                                    response.body().getTodayBeatPlanningList().getBeatcodes().get(index).getSalesExecutiveId().equals(SessionManager.getUserId())) {
                                                isTBP = true;
                                                myBeatCode = response.body().getTodayBeatPlanningList().getBeatcodes().get(index);
                                                for (int c = 0; c < beatCodeArray.size(); c++) {
                                                    if (beatCodeArray.get(c).getBeatCode().trim().equalsIgnoreCase(myBeatCode.getBeatCode().trim())) {
                                                        if (myBeatCode.getBeatCode() != null && !myBeatCode.getBeatCode().equalsIgnoreCase("")) {
                                                            SessionManager.setTodayBeatCode(myBeatCode.getBeatCode());
                                                        }
                                                        if (myBeatCode.getBeatId() != null && !myBeatCode.getBeatId().equalsIgnoreCase("")) {
                                                            SessionManager.setTodayBeatId(myBeatCode.getBeatId());
                                                        }
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                        // With no plan entry for this user, the first deduplicated
                                        // beat code is used, as it is when today's plan is missing
                                        // or empty.
                                        if (!isTBP)
                                            myBeatCode = beatCodeArray.get(0);
                                    } else {
                                        myBeatCode = beatCodeArray.get(0);
                                    }
                                }
                                // Empty codes or ids are never stored, so the previous session
                                // value survives. A chosen beat with code "B1" and an empty id
                                // updates only the code.
                                if (myBeatCode != null) {
                                    if (myBeatCode.getBeatCode() != null && !myBeatCode.getBeatCode().equalsIgnoreCase("")) {
                                        SessionManager.setTodayBeatCode(myBeatCode.getBeatCode());
                                    }
                                    if (myBeatCode.getBeatId() != null && !myBeatCode.getBeatId().equalsIgnoreCase("")) {
                                        SessionManager.setTodayBeatId(myBeatCode.getBeatId());
                                    }
                                }
                            }
                        }
                    } else if (response.body().getMessage().getResponseCode() == -1) {
                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        utils.clearSession();
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyBeatPlanningDetailPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /*
     * Method Name : myTeamPendingClaimRequestAPICall
     * Method Call :
     * 1. This method is to call My Team Pending Claim List API
     * 2. After call the API, first of all it convert the JSON Data to Pojo Class .
     * 3. Second step is to get the team pending claim list .
     * 4. Set isPendingClaimList to whether any pending claim was returned.
     * */
    private void myTeamPendingClaimRequestAPICall() {
        // Uses the travel management RetrofitClient, not the sales client imported above, with 1
        // and empty strings as the fixed arguments.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        com.gartetro.waghbakri.travel_management.rest.RetrofitClient.getApiEndPoint().pendingTravelClaimEntryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 1, "", "", "",
                "", WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<ClaimEntryPojo>() {
            @Override
            public void onResponse(Call<ClaimEntryPojo> call, Response<ClaimEntryPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // The flag records only whether the list is non-empty; the claims
                                // themselves are not kept here.
                                if (response.body().getClaimEntryies() != null && response.body().getClaimEntryies().size() > 0)
                                    isPendingClaimList = true;
                                else
                                    isPendingClaimList = false;
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                isPendingClaimList = false;
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                isPendingClaimList = false;
                            }
                        } else {
                            isPendingClaimList = false;
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        isPendingClaimList = false;
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    isPendingClaimList = false;
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ClaimEntryPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                isPendingClaimList = false;
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Method Name : checkDistributorWiseProductPrice
     * Method Call :
     * 1. Calls the distributor wise product price API when no price is stored yet and the device is online
     */
    private void checkDistributorWiseProductPrice(int PartyId) {
        // One row in DistributorWiseProductPriceMaster skips the download for any party id,
        // including the 0 that syncFirstTime passes.
        String sSelect = "";
        DataHolder mDataHolder = null;
        sSelect = "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster LIMIT 1";
        mDataHolder = WBTea.mDBAdapter.read(sSelect);
        if (mDataHolder == null || mDataHolder.getmRow().size() == 0) {
            if (utils.isConnectingToInternet(mActivity)) {
                distributorWiseProductPriceListAPICall(PartyId);
            }
        }
    }

    /**
     * Method Name : distributorWiseProductPriceListAPICall
     * Method Call :
     * 1. This method is to call the Distributor Wise Product Price List API and get the data
     * 2. After call the API, first of all it convert the JSON Data to Pojo Class .
     * 3. Second step is to set into database
     */
    public void distributorWiseProductPriceListAPICall(final int PartyId) {
        // PartyId is final so the anonymous callback can use it: to choose between clearing all
        // prices and clearing one retailer's, and to hand it to the insert task.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        RetrofitClient.getApiEndPoint().distributorWiseProductPriceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(),
                PartyId, WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<DistributorWiseProductPricesPojo>() {
            @Override
            public void onResponse(Call<DistributorWiseProductPricesPojo> call, Response<DistributorWiseProductPricesPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                if (response.body().getDistributorWiseProductPrices() != null && response.body().getDistributorWiseProductPrices().size() > 0) {
                                    new DistributorWiseProductPriceInsertProcessing(mCustomLoaderDialog, response.body().getDistributorWiseProductPrices(), PartyId).execute();
                                } else {
                                    // Zero clears both price tables. Any other id deletes only
                                    // master rows with that RetailerID, then passes the
                                    // transaction table to deleteNotIn with the ids still in the
                                    // master; PartyId 42 with an empty answer removes retailer
                                    // 42's prices and leaves the rest.
                                    if (PartyId == 0) {
                                        WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", null, null);
                                        WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", null, null);
                                    } else {
                                        WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "RetailerID =? ", new String[]{String.valueOf(PartyId)});
                                        WBTea.mDBAdapter.deleteNotIn("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId",
                                                "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster");
                                    }
                                }
                                String sSelect = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_distributor_wise_product_price) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sSelect);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                if (PartyId == 0) {
                                    WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", null, null);
                                    WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", null, null);
                                } else {
                                    WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "RetailerID =? ", new String[]{String.valueOf(PartyId)});
                                    WBTea.mDBAdapter.deleteNotIn("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId",
                                            "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster");
                                }
                                String sSelect = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_distributor_wise_product_price) + "' LIMIT 1";
                                DataHolder mDataHolder = WBTea.mDBAdapter.read(sSelect);
                                if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                                    WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())},
                                            "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price)});
                                } else {
                                    WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                            new String[]{WBTea.res.getString(R.string.lbl_distributor_wise_product_price), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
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
            public void onFailure(Call<DistributorWiseProductPricesPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Runs from onCreate, or after the van dialog submits. It starts the posting service, sets up
     * the header and role menu, settles which party's data may stay, then fills empty tables and
     * today's beat.
     */
    private void sfaModuleProcessing() {

        // DocumentPostingService is started before any sync request is made.
        Intent intentSrv = new Intent(mActivity, DocumentPostingService.class);
        startService(intentSrv);
        ivProfilePic.setImageResource(R.drawable.avtar);
        if (!SessionManager.getUserImage().equalsIgnoreCase("")) {
            String image = SessionManager.getUserImage();
            image = image.replaceAll(" ", "%20");
            Picasso.with(mActivity).load(image).into(ivProfilePic);
        } else {
            ivProfilePic.setImageResource(R.drawable.avtar);
        }

        tvLogin.setVisibility(View.GONE);

        // Company executive, the two distributor roles and sales manager each get a dedicated menu
        // (the two distributor roles share one); any other role gets drawer_without_role.
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
            navigationView.inflateMenu(R.menu.drawer_company_executive);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            navigationView.inflateMenu(R.menu.drawer_distributor_executive);
        } else if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_sales_manager_role))) {
            navigationView.inflateMenu(R.menu.drawer_sales_manager_role);
        } else {
            navigationView.inflateMenu(R.menu.drawer_without_role);
        }

        if (!SessionManager.getFullName().trim().equalsIgnoreCase(""))
            tvName.setText(SessionManager.getFullName().trim());
        else
            tvName.setText(getString(R.string.lbl_sales_force_automation));

        // The parent party line in the header is shown only when a name is stored.
        if (!SessionManager.getParentPartyName().trim().equalsIgnoreCase("")) {
            tvParentParty.setText(SessionManager.getParentPartyName().trim());
            tvParentParty.setVisibility(View.VISIBLE);
        } else {
            tvParentParty.setVisibility(View.GONE);
        }

        tvDesignation.setVisibility(View.GONE);
        // Clear locally stored data when the working parent party has changed
        if (SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_executive_role)) ||
                SessionManager.getRoleID().equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
            checkRelevantData();
            // First run (first-time flag false): the current party id is stored as the last
            // working one, and nothing is cleared. Later runs: if the stored id is empty or
            // differs, e.g. stored "12" while the session says 15, clearOtherPartyData runs and
            // "15" is stored. A matching id changes nothing.
            if (!SessionManager.getFirstTime()) {
                SessionManager.setLastWorkingParentPartyID(String.valueOf(SessionManager.getParentPartyID()));
                SessionManager.setFirstTime(true);
            } else if (SessionManager.getLastWorkingParentPartyID().trim().equalsIgnoreCase("")) {
                WBTea.mDBAdapter.clearOtherPartyData();
                SessionManager.setLastWorkingParentPartyID(String.valueOf(SessionManager.getParentPartyID()));
                SessionManager.setFirstTime(true);
            } else if (!SessionManager.getLastWorkingParentPartyID().trim().equalsIgnoreCase("") &&
                    !SessionManager.getLastWorkingParentPartyID().trim().equalsIgnoreCase(String.valueOf(SessionManager.getParentPartyID()))) {
                WBTea.mDBAdapter.clearOtherPartyData();
                SessionManager.setLastWorkingParentPartyID(String.valueOf(SessionManager.getParentPartyID()));
                SessionManager.setFirstTime(true);
            }
        }

        // Fills the master tables that are still empty, including those just cleared above.
        syncFirstTime();

        // Today's beat is fetched only when either the id or the code is missing and the device is
        // online.
        if (SessionManager.getTodayBeatId().equalsIgnoreCase("") || SessionManager.getTodayBeatCode().equalsIgnoreCase("")) {
            if (utils.isConnectingToInternet(mActivity)) {
                myBeatCodeListAPICall();
            }
        }
    }

    /**
     * Holds back the sales module start until a van is chosen: the dialog cannot be cancelled, its
     * cancel button is hidden, and submit refuses -1. The mActivity parameter shadows the field of
     * the same name inside this method and its listeners.
     */
    public void chooseLocationDialog(AppCompatActivity mActivity, String title, String message, String submitText, String cancelText) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_choose_location);
        dialog_exit.show();

        final TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        final TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        final TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        // Kept in a field because setDistributorLocationListToArrayList fills it later, after the
        // background fetch returns.
        spnCustomerLocation = (Spinner) dialog_exit.findViewById(R.id.spnCustomerLocation);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(cancelText);
        tvSubmit.setText(submitText);

        // Hidden so the only way out of the dialog is submitting a van.
        tvCancel.setVisibility(View.GONE);

        // Offline, only a toast appears and the spinner gets no items.
        if (utils.isConnectingToInternet(mActivity)) {
            mDistributorLocationBGProcessing = new DistributorLocationBGProcessing();
            mDistributorLocationBGProcessing.execute();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
        }

        spnCustomerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the filtered list before the selection is read.
                // The placeholder at position 0 sets the id to -1 and its label as the name.
                if (filteredVanLocationList != null && filteredVanLocationList.size() > 0 && filteredVanLocationList.get(position) != null) {
                    PartyLocation tempPartyLocation = (PartyLocation) parent.getSelectedItem();
                    if (tempPartyLocation != null) {
                        if (tempPartyLocation.getPartyLocationId() != null) {
                            selectedVanLocationID = tempPartyLocation.getPartyLocationId();
                        }
                        if (tempPartyLocation.getLocationName() != null && !tempPartyLocation.getLocationName().equalsIgnoreCase("")) {
                            selectedVanLocationName = tempPartyLocation.getLocationName().trim();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 covers both no selection and the placeholder row.
                if (selectedVanLocationID == -1) {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_please_select_van));
                } else {
                    dialog_exit.dismiss();

                    // The chosen van is stored before sfaModuleProcessing, so the sales product
                    // request sends it and later launches skip this dialog.
                    SessionManager.setLastLoadedVanID(selectedVanLocationID);

                    sfaModuleProcessing();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
    }

    /**
     * Turns DistributorLocations rows into PartyLocation objects, using -1 for missing ids and
     * empty strings for other missing columns. It keeps only VAN locations behind a placeholder,
     * binds the spinner and preselects a van when it can.
     */
    private void setDistributorLocationListToArrayList(DataHolder mDataHolder) {
        ArrayList<PartyLocation> mDistributorLocationsList = new ArrayList<>();

        for (int i = 0; i < mDataHolder.getmRow().size(); i++) {
            PartyLocation tempPartyLocation = new PartyLocation();

            if (mDataHolder.getmRow().get(i).get("PartyLocationID") != null) {
                // A non-null PartyLocationID or LocationStateID must be numeric text, or
                // Integer.parseInt throws NumberFormatException.
                tempPartyLocation.setPartyLocationId(Integer.parseInt(mDataHolder.getmRow().get(i).get("PartyLocationID")));
            } else {
                tempPartyLocation.setPartyLocationId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("LocationType") != null) {
                tempPartyLocation.setLocationType(mDataHolder.getmRow().get(i).get("LocationType"));
            } else {
                tempPartyLocation.setLocationType("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationName") != null) {
                tempPartyLocation.setLocationName(mDataHolder.getmRow().get(i).get("LocationName"));
            } else {
                tempPartyLocation.setLocationName("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationAddress") != null) {
                tempPartyLocation.setLocationAddress(mDataHolder.getmRow().get(i).get("LocationAddress"));
            } else {
                tempPartyLocation.setLocationAddress("");
            }
            if (mDataHolder.getmRow().get(i).get("GSTIN") != null) {
                tempPartyLocation.setGSTIN(mDataHolder.getmRow().get(i).get("GSTIN"));
            } else {
                tempPartyLocation.setGSTIN("");
            }
            if (mDataHolder.getmRow().get(i).get("LocationStateID") != null) {
                tempPartyLocation.setLocationStateId(Integer.parseInt(mDataHolder.getmRow().get(i).get("LocationStateID")));
            } else {
                tempPartyLocation.setLocationStateId(-1);
            }
            if (mDataHolder.getmRow().get(i).get("LocationStateName") != null) {
                tempPartyLocation.setLocationStateName(mDataHolder.getmRow().get(i).get("LocationStateName"));
            } else {
                tempPartyLocation.setLocationStateName("");
            }
            mDistributorLocationsList.add(tempPartyLocation);
        }

        if (mDistributorLocationsList != null && mDistributorLocationsList.size() > 0) {

            vanLocationList = new ArrayList<>();

            // The placeholder row, with id -1 and the default-select label, sits at index 0 so the
            // spinner opens with no van chosen.
            PartyLocation partyLocation = new PartyLocation();
            partyLocation.setLocationName(getString(R.string.lbl_default_select));
            partyLocation.setPartyLocationId(-1);

            vanLocationList.add(partyLocation);

            for (int i = 0; i < mDistributorLocationsList.size(); i++) {
                // LocationType is compared ignoring case, so "van" and "Van" also qualify.
                if (mDistributorLocationsList.get(i).getLocationType().equalsIgnoreCase("VAN"))

                    vanLocationList.add(mDistributorLocationsList.get(i));
            }

            if (vanLocationList != null && vanLocationList.size() > 0) {
                vanLocationListAdapter = new VanLocationListAdapter(mActivity, R.layout.spn_list_item, vanLocationList);
                spnCustomerLocation.setAdapter(vanLocationListAdapter);

                // Size 2 means exactly one van after the placeholder, and it is picked
                // automatically. Three rows of which only one has type VAN give [placeholder,
                // van], so index 1 is selected and its id stored.
                if (vanLocationList.size() == 2) {
                    setVanLocationData(vanLocationList.get(1));
                    spnCustomerLocation.setSelection(1);
                } else {
                    // With several vans, a stored van id reselects the matching row and the early
                    // return ends the scan. With no stored id, the selection is reset to the
                    // placeholder. A stored id with no match leaves the current selection as it
                    // is.
                    if (SessionManager.getLastLoadedVanID() != -1) {
                        for (int i = 0; i < vanLocationList.size(); i++) {
                            if (SessionManager.getLastLoadedVanID() == vanLocationList.get(i).getPartyLocationId()) {
                                setVanLocationData(vanLocationList.get(i));
                                spnCustomerLocation.setSelection(i);
                                return;
                            }
                        }
                    } else {
                        selectedVanLocationID = -1;
                        selectedVanLocationName = "";

                        if (vanLocationListAdapter != null) {
                            spnCustomerLocation.setSelection(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the id and trimmed name from a location, using -1 and an empty name for missing
     * values; a null location leaves both unchanged.
     */
    private void setVanLocationData(PartyLocation partyLocation) {
        if (partyLocation != null) {
            if (partyLocation.getPartyLocationId() != null) {
                selectedVanLocationID = partyLocation.getPartyLocationId();
            } else {
                selectedVanLocationID = -1;
            }
            if (partyLocation.getLocationName() != null) {
                selectedVanLocationName = partyLocation.getLocationName().trim();
            } else {
                selectedVanLocationName = "";
            }
        }
    }

    /**
     * Fetches the parent party's locations for the van dialog. The Retrofit call is built on the
     * main thread, run synchronously on the worker thread and handled on the main thread again.
     */
    private class DistributorLocationBGProcessing extends AsyncTask<Void, Void, PartyLocationListPojo> {
        Call<PartyLocationListPojo> callPartyLocationList;
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
            // Built in onPreExecute, on the main thread; doInBackground only executes it.
            callPartyLocationList = RetrofitClient.getApiEndPoint().partyLocationList
                    (
                            getString(R.string.lbl_enterprise_code_value),
                            SessionManager.getToken(),
                            SessionManager.getSecretKey(),
                            2, 4,
                            SessionManager.getParentPartyID(),
                            getString(R.string.lbl_mobile)
                    );
        }

        @Override
        protected PartyLocationListPojo doInBackground(Void... voids) {
            PartyLocationListPojo mPartyLocationListPojo = null;
            try {
                // execute() blocks this worker thread. An IOException yields null, which
                // onPostExecute reports as no response from the server.
                mPartyLocationListPojo = callPartyLocationList.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mPartyLocationListPojo;
        }

        @Override
        protected void onPostExecute(PartyLocationListPojo result) {
            if (result != null) {
                if (result.getMessage() != null) {
                    if (result.getMessage().getResponseCode() != null) {
                        if (result.getMessage().getResponseCode() == 1) {
                            if (result.getPartyLocations() != null && result.getPartyLocations().size() > 0) {
                                // The parent party from the session is wrapped as a Party and
                                // passed with the locations to insertPartyLocationInDB. Here that
                                // insert runs on the main thread, unlike in
                                // PartyLocationInsertProcessing.
                                Party mParty = new Party();
                                mParty.setPartyId(SessionManager.getParentPartyID());
                                mParty.setPartyName(SessionManager.getParentPartyName());
                                mParty.setPartyCode("");
                                mParty.setPartyTypeId(SessionManager.getParentPartyTypeID());
                                mParty.setPartyTypeName(SessionManager.getParentPartyTypeName());

                                utils.insertPartyLocationInDB(result.getPartyLocations(), mParty);
                            } else {
                                // An empty list clears every stored location and shows the server
                                // message when it has text.
                                WBTea.mDBAdapter.delete("DistributorLocations", null, null);

                                if (result.getMessage() != null && result.getMessage().getResponseMessage() != null && !result.getMessage().getResponseMessage().trim().equalsIgnoreCase("")) {
                                    Toast.showShortToast(mActivity, result.getMessage().getResponseMessage().trim());
                                }
                            }

                            // Same one-row-per-module stamp as the other calls, with the insert
                            // branch tested first.
                            String syncMasterSQl = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder mDataHolder = WBTea.mDBAdapter.read(syncMasterSQl);
                            if (mDataHolder == null || mDataHolder.getmRow() == null || mDataHolder.getmRow().size() <= 0)
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            else
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});

                        } else if (result.getMessage().getResponseCode() == -1) {
                            // Session expired: the session is cleared, and the outer activity's
                            // startActivity and finish are called.
                            Toast.showShortToast(mActivity, result.getMessage().getResponseMessage());

                            utils.clearSession();

                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            finish();
                        } else {
                            WBTea.mDBAdapter.delete("DistributorLocations", null, null);

                            String syncMasterSQl = "SELECT UpdatedDateTime FROM SyncMaster WHERE ModuleName ='" + WBTea.res.getString(R.string.lbl_party_location) + "' LIMIT 1";
                            DataHolder mDataHolder = WBTea.mDBAdapter.read(syncMasterSQl);
                            if (mDataHolder == null || mDataHolder.getmRow() == null || mDataHolder.getmRow().size() <= 0)
                                WBTea.mDBAdapter.insert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"},
                                        new String[]{WBTea.res.getString(R.string.lbl_party_location), WBTea.sdf_date_time.format(Calendar.getInstance().getTime())});
                            else
                                WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(Calendar.getInstance().getTime())}, "ModuleName=?", new String[]{WBTea.res.getString(R.string.lbl_party_location)});

                            if (result.getMessage() != null && result.getMessage().getResponseMessage() != null && !result.getMessage().getResponseMessage().trim().equalsIgnoreCase("")) {
                                Toast.showShortToast(mActivity, result.getMessage().getResponseMessage().trim());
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

            // Cleared before the table is read, so the field shows that no fetch is running.
            mDistributorLocationBGProcessing = null;

            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // The spinner is fed from the table, not from the response, so this read runs after
            // every outcome, including errors and null results, and stored rows still appear when
            // the request failed. Only rows with PartyTypeID '4' for the session's parent party
            // are read.
            String sql = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + SessionManager.getParentPartyID() + "'";
            DataHolder mDataHolder = WBTea.mDBAdapter.read(sql);
            if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
                setDistributorLocationListToArrayList(mDataHolder);
            }
        }
    }

    /**
     * Spinner adapter over filteredVanLocationList.
     */
    private class VanLocationListAdapter extends BaseAdapter {
        VanLocationListAdapter(Context context, int notificationListItem, ArrayList<PartyLocation> vanLocationList) {
            // The context and layout arguments are not used; the constructor only copies the given
            // list into the outer field, replacing any earlier copy.
            filteredVanLocationList = new ArrayList<PartyLocation>();
            filteredVanLocationList.addAll(vanLocationList);
        }

        @Override
        public int getCount() {
            // Zero items when the list was never built.
            return filteredVanLocationList != null ? filteredVanLocationList.size() : 0;
        }

        @Override
        public PartyLocation getItem(int position) {
            return filteredVanLocationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the spinner supplies one and inflates spn_list_item
            // otherwise. The dropdown rows use this view too, because BaseAdapter's
            // getDropDownView defaults to getView.
            View mView = convertView;
            LayoutInflater mLayoutInflater;
            if (mView == null) {
                mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (mLayoutInflater != null) {
                    mView = mLayoutInflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }
            PartyLocation mVanLocation = filteredVanLocationList.get(position);
            // A null or blank name leaves the row's text as inflated or as last bound.
            if (mVanLocation != null && mVanLocation.getLocationName() != null && !mVanLocation.getLocationName().trim().equalsIgnoreCase("")) {
                TextView tvName = (TextView) mView.findViewById(R.id.tvName);
                tvName.setText(mVanLocation.getLocationName());
            }
            return mView;
        }
    }

    /**
     * Writes distributor-wise prices on a worker thread. retailerId carries the PartyId from the
     * request and is passed to insertDistributorWiseProductPriceInDB with the rows.
     */
    private class DistributorWiseProductPriceInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<DistributorWiseProductPrice> paymentModes;
        private int retailerId = 0;
        private CustomLoaderDialog mCustomLoaderDialog;

        private DistributorWiseProductPriceInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<DistributorWiseProductPrice> paymentModes, int retailerId) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.paymentModes = paymentModes;
            this.retailerId = retailerId;
        }

        @Override
        protected void onPreExecute() {
            // The callback hid the dialog a moment earlier; it is shown again here for the length
            // of the insert.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (paymentModes != null && paymentModes.size() > 0) {
                utils.insertDistributorWiseProductPriceInDB(paymentModes, retailerId);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            // doInBackground returns true on every path, so the dialog is hidden whenever
            // onPostExecute runs.
            if (status) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes pending consumption rows through insertPendingConsumptionDetailsInDB on a worker
     * thread, showing the callback's dialog again while it runs.
     */
    private class PendingConsumptionInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<PendingConsumptionDetail> mPendingConsumptionDetails;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PendingConsumptionInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<PendingConsumptionDetail> mPendingConsumptionDetails) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mPendingConsumptionDetails = mPendingConsumptionDetails;
        }

        @Override
        protected void onPreExecute() {
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mPendingConsumptionDetails != null && mPendingConsumptionDetails.size() > 0) {
                utils.insertPendingConsumptionDetailsInDB(mPendingConsumptionDetails);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            if (status) {
                if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes retailers through utils.insertParties, with "1" as the second argument.
     */
    private class RetailersInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<Retailer> mRetailers;
        private CustomLoaderDialog mCustomLoaderDialog;

        private RetailersInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Retailer> mRetailers) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            // The list is cast to ArrayList, so callers must pass an ArrayList or the constructor
            // throws ClassCastException.
            this.mRetailers = (ArrayList<Retailer>) mRetailers;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mRetailers && mRetailers.size() > 0) {
                utils.insertParties(mRetailers,"1");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes beats through insertBeatsInDB. A null or empty list skips the insert but still hides
     * the dialog.
     */
    private class BeatInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<Beat> mBeats;
        private CustomLoaderDialog mCustomLoaderDialog;

        private BeatInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Beat> mBeats) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mBeats = mBeats;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mBeats && mBeats.size() > 0) {
                utils.insertBeatsInDB(mBeats);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes distributors through insertDistributorsInDB on a worker thread.
     */
    private class PartyInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<Party> mParties;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PartyInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Party> mParties) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mParties = mParties;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mParties && mParties.size() > 0) {
                utils.insertDistributorsInDB(mParties);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes party locations on a worker thread, paired with a Party built from the session's
     * parent party, the same pairing the van dialog's task makes on the main thread.
     */
    private class PartyLocationInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<PartyLocation> mParties;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PartyLocationInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<PartyLocation> mParties) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mParties = mParties;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mParties && mParties.size() > 0) {
                // PartyCode is sent empty. The id, name and type come from SessionManager when the
                // task runs, not when the request was made.
                Party party = new Party();
                party.setPartyId(SessionManager.getParentPartyID());
                party.setPartyName(SessionManager.getParentPartyName());
                party.setPartyCode("");
                party.setPartyTypeId(SessionManager.getParentPartyTypeID());
                party.setPartyTypeName(SessionManager.getParentPartyTypeName());
                utils.insertPartyLocationInDB(mParties,party);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes the product master through insertProductMasterInDB on a worker thread.
     */
    private class ProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<ProductMaster> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private ProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog,
                                            List<ProductMaster> productMasters) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = productMasters;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mProducts && mProducts.size() > 0) {
                utils.insertProductMasterInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes location-wise sales products through insertSalesProductsInDB on a worker thread.
     */
    private class SalesProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<DistributorLocationWiseProduct> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private SalesProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog,
                                                 List<DistributorLocationWiseProduct> products) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = products;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mProducts && mProducts.size() > 0) {
                utils.insertSalesProductsInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes scheme masters through insertSchemeMastersInDB; it is started only when a non-empty
     * list came back.
     */
    private class SchemeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<SchemeMaster> schemeMasters;
        private CustomLoaderDialog mCustomLoaderDialog;

        private SchemeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<SchemeMaster> schemeMasters) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.schemeMasters = schemeMasters;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != schemeMasters && schemeMasters.size() > 0) {
                utils.insertSchemeMastersInDB(schemeMasters);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes payment modes through insertPaymentModeInDB on a worker thread.
     */
    private class PaymentModeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<PaymentMode> paymentModes;
        private CustomLoaderDialog mCustomLoaderDialog;

        private PaymentModeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<PaymentMode> paymentMode) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.paymentModes = paymentMode;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != paymentModes && paymentModes.size() > 0) {
                utils.insertPaymentModeInDB(paymentModes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }


    /**
     * Writes state-wise GSTIN codes through insertStateWiseGSTINCodeInDB on a worker thread.
     */
    private class StateWiseGSTINCodeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<StateWiseGSTINCode> mStateWiseGSTINCodes;
        private CustomLoaderDialog mCustomLoaderDialog;

        private StateWiseGSTINCodeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<StateWiseGSTINCode> mStateWiseGSTINCodes) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mStateWiseGSTINCodes = mStateWiseGSTINCodes;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mStateWiseGSTINCodes && mStateWiseGSTINCodes.size() > 0) {
                utils.insertStateWiseGSTINCodeInDB(mStateWiseGSTINCodes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes invoice types through insertInvoiceTypeInDB on a worker thread.
     */
    private class InvoiceTypeInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<InvoiceType> mInvoiceTypes;
        private CustomLoaderDialog mCustomLoaderDialog;

        private InvoiceTypeInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<InvoiceType> invoiceTypes) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mInvoiceTypes = invoiceTypes;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mInvoiceTypes && mInvoiceTypes.size() > 0) {
                utils.insertInvoiceTypeInDB(mInvoiceTypes);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Shared by the order, invoice and replacement calls, which differ only in the execute
     * arguments they pass.
     */
    private class SalesInvoiceInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private List<Invoice> mInvoices;
        private CustomLoaderDialog mCustomLoaderDialog;

        private SalesInvoiceInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<Invoice> dayPlans) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mInvoices = dayPlans;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] holds the invoice type code the callers pass. A null or empty code skips
            // the insert, but the task still completes and hides the dialog.
            String partyId = params[0];
            boolean flag = false;
            // The flag in params[1] is read only when two or more strings are passed. With one
            // string it stays false.
            if (params.length > 1) {
                String tempFlag = params[1];
                if (null != tempFlag && !tempFlag.trim().equalsIgnoreCase("")) {
                    flag = Boolean.parseBoolean(tempFlag.trim());
                }
            }

            if (null != partyId && !partyId.equalsIgnoreCase("")) {
                if (null != mInvoices && mInvoices.size() > 0) {
                    utils.insertSalesInvoice(mInvoices, partyId, flag);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }

    /**
     * Writes beat planning codes through insertBeatPlanningInDB on a worker thread.
     */
    private class BeatPlanningInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<BeatPlanningBeatCode> mBeats;
        private CustomLoaderDialog mCustomLoaderDialog;

        private BeatPlanningInsertProcessing(CustomLoaderDialog mCustomLoaderDialog, List<BeatPlanningBeatCode> beats) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mBeats = beats;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mBeats && mBeats.size() > 0) {
                utils.insertBeatPlanningInDB(mBeats);

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }
    /**
     * Writes invoice input products through insertInvoiceProductsInDB on a worker thread; the
     * related tax, margin and pack tables are not named here.
     */
    private class InvoiceProductListInsertProcessing extends AsyncTask<Void, Void, Boolean> {
        private List<InvoiceProductDetail> mProducts;
        private CustomLoaderDialog mCustomLoaderDialog;

        private InvoiceProductListInsertProcessing(CustomLoaderDialog mCustomLoaderDialog,
                                                   List<InvoiceProductDetail> products) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.mProducts = products;
        }

        @Override
        protected void onPreExecute() {
            if (null != mCustomLoaderDialog && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (null != mProducts && mProducts.size() > 0) {
                utils.insertInvoiceProductsInDB(mProducts);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                if (null != mCustomLoaderDialog && mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        }
    }
}
