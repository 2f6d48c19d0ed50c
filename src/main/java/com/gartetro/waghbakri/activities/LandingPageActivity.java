package com.gartetro.waghbakri.activities;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.fragments.HomeFragment;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.promoter_tracking.activities.ProfileActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.APILocation;
import com.gartetro.waghbakri.promoter_tracking.pojo.Agency;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayType;
import com.gartetro.waghbakri.promoter_tracking.pojo.Group;
import com.gartetro.waghbakri.promoter_tracking.pojo.Variety;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailData;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.Product;
import java.util.ArrayList;

/**
 * Menu item ids are compared with if/else rather than switch, which still compiles when resource
 * ids are not final constants.
 */
@SuppressLint("NonConstantResourceId")
public class LandingPageActivity extends AppCompatActivity implements Constants {

    private LandingPageActivity mActivity;
    private Utils utils;
    private  RelativeLayout relHeader;
    public DrawerLayout drawerLayout;
    private Toolbar toolbar;
    public TextView tvTitle;
    private ImageView ivProfilePic;
    private TextView tvName,tvDesignation, tvLogin, tvParentParty;
    private NavigationView navigationView;
    private RelativeLayout relFacebook, relInstagram, relTwitter, relYoutube, relBuyTea;
    private LandingPageProcessing mLandingPageProcessing;
    private VanLocationListAdapter vanLocationListAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * These lists are static, so they outlive this activity and are shared by every screen that
     * reads them for the life of the process.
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
    boolean isPendingClaimList = false;
    private ArrayList<PartyLocation> vanLocationList = null;
    private ArrayList<PartyLocation> filteredVanLocationList = null;
    private int selectedVanLocationID = -1;

    public static ArrayList<DashboardDetailData> dashboardStockDetailList = new ArrayList<>();

    private String selectedVanLocationName = "";
    private DistributorLocationBGProcessing mDistributorLocationBGProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after the
        // content is set makes Android throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing_page);
        mActivity = LandingPageActivity.this;
        utils=new Utils();
        findViews();
        // Needs the toolbar found in findViews, so it must stay after that call.
        setSupportActionBar(toolbar);
        // The permission check runs only while the app-wide flag says some permission is still
        // missing.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        if (SessionManager.isLogin()) {
            if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_promoter_tracking))) {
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
                if (!SessionManager.getRoleID().equalsIgnoreCase("")) {
                    // A non-empty role ID must be numeric, or parseInt throws here. Roles up to 7
                    // get the promoter tracking drawer; higher roles and an empty role get the
                    // role-less drawer.
                    if (Integer.parseInt(SessionManager.getRoleID()) <= 7) {
                        navigationView.inflateMenu(R.menu.drawer_promoter_tracking);
                    } else {
                        navigationView.inflateMenu(R.menu.drawer_without_role);
                    }
                } else {
                    navigationView.inflateMenu(R.menu.drawer_without_role);
                }
                if (!SessionManager.getFullName().equalsIgnoreCase("")) {
                    tvName.setText(SessionManager.getFullName().trim());
                } else {
                    tvName.setText(getString(R.string.lbl_promoter_tracking));
                }
                tvDesignation.setVisibility(View.GONE);

            } else if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_travel_management))) {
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
                // Picks the travel management drawer from the role and whether a reporting manager
                // is set (ID neither -1 nor 0). Role "7" with a manager gets the executive menu,
                // role "7" without one gets the role-less menu, role "6" without a manager gets
                // the manager menu, role "6" with a manager gets the executive-with-team menu, and
                // every other role gets the role-less menu.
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
                // The pending claim request call is made only when a connection is available;
                // otherwise it is silently skipped.
                if (utils.isConnectingToInternet(mActivity)) {
                    myTeamPendingClaimRequestAPICall();
                }
            } else if (SessionManager.getCurrentModule().equalsIgnoreCase(getString(R.string.lbl_sales_force_automation))) {
                // A last loaded van ID of -1 means no van location is stored yet. Distributor and
                // distributor executive roles must pick one in the dialog first; every other role
                // goes straight on.
                if (SessionManager.getLastLoadedVanID() == -1) {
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
                // A logged-in session whose module matches none of the three known modules is
                // cleared, and the drawer falls back to the logged-out header with the role-less
                // menu.
                utils.clearSession();
                ivProfilePic.setImageResource(R.drawable.avtar);
                tvLogin.setVisibility(View.VISIBLE);
                navigationView.inflateMenu(R.menu.drawer_without_role);
                tvName.setText(getString(R.string.lbl_app_name));
                tvDesignation.setVisibility(View.GONE);
            }
        } else {
            ivProfilePic.setImageResource(R.drawable.avtar);
            tvLogin.setVisibility(View.VISIBLE);
            // The logged-out drawer uses its own menu, unlike the role-less menu used for
            // logged-in users.
            navigationView.inflateMenu(R.menu.drawer_view);
            tvName.setText(getString(R.string.lbl_app_name));
            tvDesignation.setVisibility(View.GONE);
        }
        setupDrawerContent(navigationView);
        // The action bar menu is rebuilt whenever the drawer finishes opening or closing, so its
        // items can follow the drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.lbl_open, R.string.lbl_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);

        // Runs after exactly one menu has been inflated above, since it styles whatever items the
        // drawer holds at this point.
        utils.applyFontToMenuItem(navigationView.getMenu());
        // Marks R.id.home as checked, so every menu inflated above is expected to hold that id.
        openHomeFragment();

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                // Closes the drawer, waits briefly in the background, then opens the login screen
                // if no one is logged in.
                new LandingPageProcessing().execute();
            }
        });
        relHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header opens the profile only for a logged-in user; for anyone else a tap
                // does nothing.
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
        // Keeps the drawer toggle icon in step with the new configuration.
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
        // A pending task is cancelled once the activity stops, so its onPostExecute cannot start
        // the login screen from a stopped activity.
        if(mLandingPageProcessing !=null){
            mLandingPageProcessing.cancel(true);
            mLandingPageProcessing =null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLandingPageProcessing !=null){
            mLandingPageProcessing.cancel(true);
            mLandingPageProcessing =null;
        }
    }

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

        // The profile views sit in the navigation view's first header, so they are looked up
        // there; the layout must give the navigation view a header holding these ids.
        View view = navigationView.getHeaderView(0);
        relHeader = view.findViewById(R.id.relHeader);
        ivProfilePic = view.findViewById(R.id.ivProfilePic);
        tvName = view.findViewById(R.id.tvName);
        tvDesignation = view.findViewById(R.id.tvDesignation);
        tvParentParty = view.findViewById(R.id.tvParentParty);
    }


    /**
     * Back never leaves directly; it always asks for exit confirmation first.
     */
    @Override
    public void onBackPressed() {
        utils.showExitDialog(mActivity,getString(R.string.lbl_exit_application),getString(R.string.lbl_exit_application),getString(R.string.lbl_exit_application_confirmation),getString(R.string.lbl_exit),getString(R.string.lbl_cancel));
    }

    @SuppressLint("NonConstantResourceId")
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
             @Override
             public boolean onNavigationItemSelected(MenuItem item) {
                 // Home rebuilds the home fragment; every other item goes to selectDrawerItem.
                 // Returning true shows the tapped item as selected.
                 if (item.getItemId() == R.id.home) {
                     openHomeFragment();
                 } else {
                     selectDrawerItem(item);
                 }
                 return true;
             }
         });
    }

    public void openHomeFragment()
    {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        navigationView.setCheckedItem(R.id.home);
        HomeFragment fragment = new HomeFragment();
        // Replacing rather than adding keeps one fragment in the frame. The transaction is not put
        // on the back stack, so back still reaches the exit dialog.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        tvTitle.setText(getString(R.string.lbl_app_name));
    }

    private class LandingPageProcessing extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            try {
                Thread.currentThread();
                // Sleeps for 100 ms before the login check runs on the main thread.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Clears the reference first so onStop or onDestroy will not try to cancel a finished
            // task.
            mLandingPageProcessing =null;
            if (!SessionManager.isLogin()) {
                SessionManager.setLogin(false);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                // This activity is finished so that back from the login screen does not come back
                // here.
                finish();
            }
        }
    }


}
