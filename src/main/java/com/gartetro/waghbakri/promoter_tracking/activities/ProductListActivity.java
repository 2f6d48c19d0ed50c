/*
 * Shows a product catalogue: one tab per variety, a shared grid of groups below the tabs, and a
 * fragment listing the products for the chosen variety and group. On create it reuses the group,
 * variety and item lists held statically in LandingPageActivity when the item list is non-empty;
 * otherwise it fetches them from the server and stores them back there. fillGrids builds the tabs
 * and the group grid, then populateListView swaps in a ProductFragments for the current tab's
 * variety and the selected group. A tab change resets the group choice to the first group, while a
 * grid click keeps the tab and changes only the group.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.adapters.SubCategoryAdapter;
import com.gartetro.waghbakri.promoter_tracking.fragments.ProductFragments;
import com.gartetro.waghbakri.promoter_tracking.pojo.Group;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.Variety;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListActivity extends AppCompatActivity implements TabHost.OnTabChangeListener {

    /**
     * Public static index of the selected group in the grid, so it outlives this instance. It is
     * reset to 0 on every data load and every tab change, and set to the clicked position on a
     * grid click.
     */
    public static int selectedVarietyPosition = 0;
    /**
     * Set only when the intent carries a "CustomerID" extra, and stays null otherwise; here it is
     * only logged.
     */
    private String CustomerID;
    private ImageView ivBack;
    private Button btnSubmit;
    /**
     * Self-reference used as the Context and listener inside the anonymous callbacks below.
     */
    private ProductListActivity mActivity;
    /**
     * These three lists are later replaced by reference with LandingPageActivity's static lists,
     * so they share those objects rather than holding copies.
     */
    private ArrayList<Group> mGroups = new ArrayList<>();
    private ArrayList<Variety> mVarieties = new ArrayList<>();
    private ArrayList<Product> mProducts = new ArrayList<>();
    private TextView tvNoSubCategoryDataFound, tvTitle;
    private TabHost tabHostMain;
    private GridView gridSubCategoryOrder;
    private SubCategoryAdapter subCategoryAdapter;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; the platform throws if
        // it is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_order);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        this.mActivity = this;
        utils = new Utils();

        findViews();

        // Needs findViews first, because tvTitle is null until then.
        tvTitle.setText(WBTea.res.getString(R.string.lbl_products));

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("CustomerID")) {
            CustomerID = getIntent().getStringExtra("CustomerID");
            Logg.e("customerID", CustomerID);
        }

        // A TabHost looked up by id must have setup() called before any tab is added. Registering
        // the listener here means the setCurrentTab calls in fillGrids also reach onTabChanged.
        tabHostMain.setup();
        tabHostMain.setOnTabChangedListener(mActivity);

        gridSubCategoryOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                hideKeyboard(mActivity);

                // A grid click keeps the current tab as the variety and uses the clicked grid
                // position as the group index.
                selectedVarietyPosition = position;

                int selectedTab = tabHostMain.getCurrentTab();
                // Checks that the current tab index has a matching variety; for example, with 3
                // varieties only tabs 0 to 2 pass.
                if (mVarieties != null && mVarieties.size() > 0 && mVarieties.size() > selectedTab) {
                    int selectedVarietyId = mVarieties.get(selectedTab).getVarietyId();
                    populateListView(position, selectedVarietyId);

                    if (subCategoryAdapter != null) {
                        subCategoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The cache test looks only at the item list; the group and variety lists are taken as
        // filled along with it.
        if (LandingPageActivity.allItemList != null && LandingPageActivity.allItemList.size() > 0) {

            mGroups.clear();
            // clear() empties only the list the field held before; after the assignment mGroups is
            // the same object as the static list.
            mGroups = LandingPageActivity.allGroupList;

            mVarieties.clear();
            mVarieties = LandingPageActivity.allVarietyList;

            mProducts.clear();
            mProducts = LandingPageActivity.allItemList;

            // fillGrids must run before the variety lookup, because it creates the tabs and leaves
            // tab 0 current when any tab exists.
            fillGrids();
            selectedVarietyPosition = 0;
            int selectedVarietyId = mVarieties.get(tabHostMain.getCurrentTab()).getVarietyId();
            populateListView(selectedVarietyPosition, selectedVarietyId);

            if (subCategoryAdapter != null) {
                subCategoryAdapter.notifyDataSetChanged();
            }
        } else {
            // With no cache and no connection, only a toast is shown and the tabs and grid stay
            // empty.
            if (utils.isConnectingToInternet(mActivity)) {
                productListListAPICall();
            } else {
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and Submit behave the same: both return RESULT_OK with no extras and close
                // the screen.
                setResult(RESULT_OK);
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * Runs on user tab switches and also on the forced switches in fillGrids. Each call shows the
     * first group's products for the new tab's variety.
     */
    @Override
    public void onTabChanged(String tabId) {
        hideKeyboard(mActivity);
        selectedVarietyPosition = 0;

        int selectedTab = tabHostMain.getCurrentTab();
        if (mVarieties != null && mVarieties.size() > 0 && mVarieties.size() > selectedTab) {
            int selectedVarietyId = mVarieties.get(selectedTab).getVarietyId();
            populateListView(0, selectedVarietyId);

            if (subCategoryAdapter != null) {
                subCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Casts the context to Activity to find the focused view. It returns early when nothing has
     * focus, because there is no window token to hide the keyboard from.
     */
    public void hideKeyboard(Context mContext) {
        InputMethodManager inputManager = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = ((Activity) mContext).getCurrentFocus();
        if (currentFocusView == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tabHostMain = (TabHost) findViewById(R.id.tabHostMain);
        gridSubCategoryOrder = (GridView) findViewById(R.id.gridSubCategoryOrder);
        tvNoSubCategoryDataFound = (TextView) findViewById(R.id.tvNoDataFound);
    }

    /**
     * Shows a loader that cannot be dismissed, then requests the catalogue using the enterprise
     * code, the session token and secret key, and the mobile label. A response code of 1 with a
     * non-empty product list replaces the cached lists and rebuilds the screen. A code of -1
     * clears the session and sends the user to login. Any other code shows the server's message.
     */
    private void productListListAPICall() {
        final CustomLoaderDialog oDialog = new CustomLoaderDialog(mActivity);
        oDialog.show(false);

        RetrofitClient.getApiEndPoint().getProductList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(),
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<ProductListPojo>() {
            @Override
            public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                try {

                    // The loader is hidden before any branch, so it never stays open on an
                    // unexpected body.
                    if (oDialog.isShowing()) {
                        oDialog.hide();
                    }
                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            if (response.body().getMessage().getResponseCode() != null
                                    && response.body().getMessage().getResponseCode() == 1) {
                                // When the code is 1 but the product list is null or empty,
                                // nothing is rebuilt and no message is shown.
                                if (response.body().getProduct() != null && response.body().getProduct().size() > 0) {

                                    // The old static list object is emptied, then the static field
                                    // points at the response list. The raw ArrayList cast throws
                                    // ClassCastException for any other List type, and the catch
                                    // below swallows it.
                                    LandingPageActivity.allGroupList.clear();
                                    LandingPageActivity.allGroupList = (ArrayList) response.body().getGroup();
                                    mGroups.clear();
                                    mGroups = LandingPageActivity.allGroupList;

                                    LandingPageActivity.allVarietyList.clear();
                                    LandingPageActivity.allVarietyList = (ArrayList) response.body().getVarieties();
                                    mVarieties.clear();
                                    mVarieties = LandingPageActivity.allVarietyList;

                                    LandingPageActivity.allItemList.clear();
                                    LandingPageActivity.allItemList = (ArrayList) response.body().getProduct();
                                    mProducts.clear();
                                    mProducts = LandingPageActivity.allItemList;

                                    fillGrids();
                                    selectedVarietyPosition = 0;
                                    // fillGrids has just made tab 0 current, so this picks the
                                    // first variety.
                                    int selectedVarietyId = mVarieties.get(tabHostMain.getCurrentTab()).getVarietyId();
                                    populateListView(selectedVarietyPosition, selectedVarietyId);

                                    if (subCategoryAdapter != null) {
                                        subCategoryAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() != null
                                    && response.body().getMessage().getResponseCode() == -1) {
                                // A code of -1 ends the session: the server message is shown, the
                                // session is cleared, LoginActivity is opened and this screen is
                                // finished.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intenLogin = new Intent(mActivity,
                                        LoginActivity.class);
                                startActivity(intenLogin);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductListPojo> call, Throwable t) {
                try {
                    if (oDialog.isShowing()) {
                        oDialog.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast shows the failure's message text, which can be null for some
                // throwables.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


    /**
     * For each variety, spaces in the photo URL are encoded as %20 in the list itself, and a tab
     * is added whose tag is the variety name. Every tab uses the same grid as its content, so the
     * group grid looks the same on every tab; only the variety id passed to the fragment changes.
     * For example, "a b.png" becomes "a%20b.png".
     */
    private void fillGrids() {
        for (int i = 0; i < mVarieties.size(); i++) {
            if (mVarieties.get(i).getPhoto() != null && !mVarieties.get(i).getPhoto().equalsIgnoreCase("")) {
                String updatedImageUrl = mVarieties.get(i).getPhoto().replaceAll(" ", "%20");
                mVarieties.get(i).setPhoto(updatedImageUrl);
            }
            tabHostMain.addTab(tabHostMain.newTabSpec(mVarieties.get(i).getVarietyName())
                    .setIndicator(createTabIndicator(LayoutInflater.from(this), tabHostMain, "" + mVarieties.get(i).getVarietyName(),
                            "" + mVarieties.get(i).getPhoto()))
                    .setContent(R.id.gridSubCategoryOrder));
        }

        // Switching to tab 1 and back to 0 forces a change event for tab 0, even if it was already
        // current. With a single tab, TabHost ignores the out-of-range index 1.
        if (tabHostMain.getTabWidget().getTabCount() > 0) {
            tabHostMain.setCurrentTab(1);
            tabHostMain.setCurrentTab(0);
        }

        // With groups, the grid gets an adapter and the no-data label is hidden; with none, the
        // grid is hidden and the label shows the no-data text.
        if (mGroups.size() > 0) {
            subCategoryAdapter = new SubCategoryAdapter(mActivity, R.layout.tab_row_category_item, mGroups);
            gridSubCategoryOrder.setAdapter(subCategoryAdapter);
            tvNoSubCategoryDataFound.setVisibility(View.GONE);
            gridSubCategoryOrder.setVisibility(View.VISIBLE);
        } else {
            tvNoSubCategoryDataFound.setVisibility(View.VISIBLE);
            gridSubCategoryOrder.setVisibility(View.GONE);
            tvNoSubCategoryDataFound.setText(WBTea.res.getString(R.string.lbl_no_data_found));
        }
    }

    /**
     * Inflates with attachToRoot false so that TabHost can attach the view itself. The no_image
     * placeholder is set first, so the tab has an image when the path is empty or while Picasso is
     * still loading.
     */
    private View createTabIndicator(LayoutInflater inflater, TabHost tabHost, String title, String categoryImagePath) {

        View tab = inflater.inflate(R.layout.tab_row_category_item, tabHost.getTabWidget(), false);

        TextView gridItemTitle = (TextView) tab.findViewById(R.id.title);
        gridItemTitle.setText(title);

        ImageView ivTabImage = (ImageView) tab.findViewById(R.id.icon);
        ivTabImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTabImage.setImageResource(R.drawable.no_image);
        if (categoryImagePath != null && !categoryImagePath.equalsIgnoreCase("")) {
            // Paths from fillGrids are already encoded, so this replacement changes nothing for
            // them.
            String updatedImageUrl = categoryImagePath.replaceAll(" ", "%20");
            Picasso.with(mActivity).load(updatedImageUrl).placeholder(R.drawable.no_image).into(ivTabImage);
        }

        return tab;
    }

    /**
     * Group id defaults to 0 and name to "" when there are no groups or the position is out of
     * range; for example, position 5 with 3 groups gives 0 and "". replace() keeps at most one
     * product fragment in frameProductList.
     */
    private void populateListView(int selectedPosition, int selectedVarietyId) {

        int selectedGroupId = 0;
        String selectedGroupName = "";
        if (mGroups != null && mGroups.size() > 0 && mGroups.size() > selectedPosition) {
            selectedGroupId = mGroups.get(selectedPosition).getGroupId();
            selectedGroupName = mGroups.get(selectedPosition).getGroupName();
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameProductList,
                        ProductFragments.newInstance(
                                selectedGroupId, selectedVarietyId, selectedGroupName))
                .commit();
    }

    /**
     * Confirmation dialog whose title depends on whether CreateDailySalesActivity.cartOrder holds
     * items. Yes empties that cart, opens LandingPageActivity and finishes this screen; No only
     * closes the dialog.
     */
    private void cancelOrderDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        // The message line is hidden, so the title alone carries the question.
        tvMsg.setVisibility(View.GONE);

        TextView btnYes = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView btnNo = (TextView) dialog.findViewById(R.id.tvCancel);

        btnYes.setText(WBTea.res.getString(R.string.lbl_yes));
        btnNo.setText(WBTea.res.getString(R.string.lbl_no));

        if (CreateDailySalesActivity.cartOrder.size() > 0) {
            tvTitle.setText(WBTea.res.getString(R.string.msg_order_cancel_order));
        } else {
            tvTitle.setText(WBTea.res.getString(R.string.msg_exit_confirm));
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CreateDailySalesActivity.cartOrder.clear();
                Intent intent = new Intent(mActivity, LandingPageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
