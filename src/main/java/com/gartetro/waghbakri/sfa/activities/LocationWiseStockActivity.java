/*
 * Shows the stock for one location in two tabs, one per product type, each backed by a
 * WBProductListFragment. receiveIntent reads the location name, display name and id from the
 * Intent. When a "dataList" extra is present, it splits the dashboard stock rows held in
 * LandingPageActivity.dashboardStockDetailList into mWBProduct (product type 0) and mCPProduct
 * (type 1) for that location. setupTabIcons then adds the two tabs and loads the type-0 fragment,
 * and later tab selections swap in the fragment for the chosen type. displayName is passed to each
 * fragment created, so receiveIntent has to run before any fragment is built.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.fragments.WBProductListFragment;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailData;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.ArrayList;

public class LocationWiseStockActivity extends AppCompatActivity {

    private LocationWiseStockActivity mActivity;
    private Utils utils;

    private TabLayout tabContainer;
    private TextView tvTitle;
    private ImageView ivBack;

    /**
     * Stays null when no locationId extra is given; then no stock rows match, since equals(null)
     * is false.
     */
    public Integer locationId = null;
    public String locationName;
    public String displayName;
    /**
     * Working copy of the dashboard stock rows, filled only when the Intent carries "dataList".
     */
    private ArrayList<DashboardDetailData> mDashboardDetailList = new ArrayList<>();
    /**
     * Rows of product type 0 for locationId; receiveIntent clears and refills it.
     */
    public ArrayList<DashboardDetailData> mWBProduct = new ArrayList<>();
    /**
     * Rows of product type 1 for locationId; receiveIntent clears and refills it.
     */
    public ArrayList<DashboardDetailData> mCPProduct = new ArrayList<>();
    public static ArrayList<Product> cartOrder = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_daily_sales);
        mActivity = LocationWiseStockActivity.this;
        utils = new Utils();
        findViews();

        // Runs after findViews because it writes tvTitle, and before setupTabIcons so displayName
        // is set when the first fragment is created.
        receiveIntent();

        setupTabIcons();

        // Registered after setupTabIcons has added the tabs, which is why setupTabIcons loads the
        // first fragment itself instead of relying on this listener.
        tabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() != null) {
                        // Tabs are told apart by their trimmed label compared with the string
                        // resources, so the labels must stay equal to lbl_wb_product and
                        // lbl_cp_product. The int passed to newInstance matches the product type
                        // used to split rows in receiveIntent.
                        if (tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_wb_product))) {
                            replaceFragment(new WBProductListFragment().newInstance(0, displayName));
                        } else if (tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_cp_product))) {
                            replaceFragment(new WBProductListFragment().newInstance(1, displayName));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * setup tabs
     */
    private void setupTabIcons() {
        TabLayout.Tab tab1 = tabContainer.newTab();
        tab1.setText(R.string.lbl_wb_product);
        tabContainer.addTab(tab1);

        TabLayout.Tab tab2 = tabContainer.newTab();
        tab2.setText(R.string.lbl_cp_product);
        tabContainer.addTab(tab2);

        // Loads the type-0 fragment up front, matching the first tab.
        replaceFragment(new WBProductListFragment().newInstance(0, displayName));
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("locationName")) {
                // A blank name keeps the default title set in findViews.
                locationName = getIntent().getExtras().getString("locationName");

                if (locationName != null && !locationName.trim().equalsIgnoreCase("")) {
                    tvTitle.setText(locationName.trim());
                }
            }

            if (getIntent().getExtras().containsKey("displayName")) {
                displayName = getIntent().getExtras().getString("displayName");
            }

            if (getIntent().getExtras().containsKey("locationId")) {
                // getInt's result is boxed into the Integer field.
                locationId = getIntent().getExtras().getInt("locationId");
            }

            // Only the presence of the key is checked; the rows themselves come from the static
            // list on LandingPageActivity.
            if (getIntent().getExtras().containsKey("dataList")) {
                if (LandingPageActivity.dashboardStockDetailList != null && LandingPageActivity.dashboardStockDetailList.size() > 0) {
                    mDashboardDetailList = new ArrayList<>();
                    // addAll gives a new list holding the same row objects, so later additions to
                    // or removals from the static list do not change this one.
                    mDashboardDetailList.addAll(LandingPageActivity.dashboardStockDetailList);
                } else {
                    mDashboardDetailList = new ArrayList<>();
                }

                if (mDashboardDetailList != null && mDashboardDetailList.size() > 0) {
                    mWBProduct.clear();
                    for (int i = 0; i < mDashboardDetailList.size(); i++) {
                        // Rows with a null location id or product type are skipped. For example,
                        // with locationId 5, a row of location 5 and type 0 goes to mWBProduct,
                        // one of type 1 goes to mCPProduct, and a row of location 6 goes to
                        // neither.
                        if (mDashboardDetailList.get(i).getLocationId() != null && mDashboardDetailList.get(i).getProductType() != null) {
                            if (mDashboardDetailList.get(i).getLocationId().equals(locationId) && mDashboardDetailList.get(i).getProductType().equals(0)) {
                                mWBProduct.add(mDashboardDetailList.get(i));
                            }
                        }
                    }
                    mCPProduct.clear();
                    for (int i = 0; i < mDashboardDetailList.size(); i++) {
                        if (mDashboardDetailList.get(i).getLocationId() != null && mDashboardDetailList.get(i).getProductType() != null) {
                            if (mDashboardDetailList.get(i).getLocationId().equals(locationId) && mDashboardDetailList.get(i).getProductType().equals(1)) {
                                mCPProduct.add(mDashboardDetailList.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replacing fragment
     *
     * @param targetFragment - pass here the new fragment object in place of first old fragment object
     */
    private void replaceFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, targetFragment);
        // Allows the commit even after the activity's state has been saved, which avoids an
        // IllegalStateException but may lose this change if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void findViews() {
        tabContainer = findViewById(R.id.tabContainer);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Default title, which receiveIntent replaces with a non-blank locationName.
        tvTitle.setText(getString(R.string.lbl_sales));
    }
}
