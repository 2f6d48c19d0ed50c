/*
 * Loads one scheme from the server by the id passed in the launching intent and shows it as a
 * read-only form: text rows, radio groups and three lists (eligible products, free products and
 * slabs). onCreate binds the views and list layouts and then calls receiveIntent, which starts
 * schemeDetailAPICall; the Retrofit callback fills every view from the SchemeDetails body. That
 * callback first fills the common fields and then uses the scheme number to decide which rows to
 * hide and how to relabel them. Four inner adapters turn the response lists into rows, and slab
 * rows for schemes 8 and 9 can open a dialog listing the products tied to that slab.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetails;
import com.gartetro.waghbakri.sfa.pojo.SchemeFreeProductMaster;
import com.gartetro.waghbakri.sfa.pojo.SchemeProdOnProdDetail;
import com.gartetro.waghbakri.sfa.pojo.SchemeProductMaster;
import com.gartetro.waghbakri.sfa.pojo.SchemeSlabMaster;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the whole screen and all its adapters as inner classes, so the adapters can reach the
 * activity's resources and showSlabItemDialog. The fields hold views found once in findViews and
 * read later by the network callback.
 */
public class ViewSchemeDetailActivity extends AppCompatActivity {

    /**
     * Holds this activity so anonymous listeners and callbacks can pass a Context without writing
     * ViewSchemeDetailActivity.this.
     */
    private ViewSchemeDetailActivity mActivity;
    /**
     * Helper created in onCreate. It disables the radio groups, checks connectivity before the
     * request and clears the session when the server answers with code -1.
     */
    private Utils utils;

    //ToolBar...
    private Toolbar toolbar;
    //Back Button...
    private ImageView ivBack;
    //RecyclerView
    private RecyclerView rvEligibleProduct, rvFreeProduct, rvSchemeSlab;
    //RelativeLayout...
    private RelativeLayout relMain, relProductQty, relProductUnit, relFreeProductQty, relFreeProductUnit, relEligibleProduct,
            relFreeProduct, relSchemeSlabDetails, relSlabUnit, relUpfrontRsPerKg;
    //TextView...
    private TextView tvSchemeNameValue, tvSchemeTypeValue, tvSchemeCodeValue, tvERPSchemeCodeValue, tvSchemeDescriptionValue,
            tvStartDateValue, tvEndDateValue, tvProductQtyValue, tvProductUnitValue, tvFreeProductQtyValue, tvFreeProductUnitValue,
            tvSlabUnitValue, tvUpfrontRsPerKgValue, tvFreeProductQty, tvFreeProductUnit, tvSlabUnit, tvSlabFromQty, tvSlabToQty,
            tvUptoInvoiceNo, tvUpfrontRsPerKg;
    /**
     * Placeholder message shown in place of relMain whenever there is nothing to display: missing
     * intent data, a blank id, an empty or failed response, or a response code other than 1 and
     * -1.
     */
    private TextView tvNoDataFound;
    //RadioGroup...
    private RadioGroup rgConsumptionType, rgApplicableToRetailer, rgApplicableToDistributor, rgApplicableToSuperStockist,
            rgApplicableToCF, rgScheme, rgBatchSpecific;
    //RadioButton
    private RadioButton rbtnUpfront, rbtnRebate, rbtnApplicableToRetailerY, rbtnApplicableToRetailerN, rbtnApplicableToDistributorY,
            rbtnApplicableToDistributorN, rbtnApplicableToSuperStockistY, rbtnApplicableToSuperStockistN,
            rbtnApplicableToCFY, rbtnApplicableToCFN, rbtnConsumer, rbtnTradePromotion, rbtnBatchSpecificY, rbtnBatchSpecificN;
    //LinearLayout
    private LinearLayout layoutSlabUnit;

    /**
     * Order matters here. The window feature and fullscreen flags come before setContentView.
     * findViews must run before setSupportActionBar and setLayoutManager, because both read fields
     * that findViews assigns. The layout managers are attached before receiveIntent starts the
     * request whose callback sets the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts requestWindowFeature only before content is added, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById call in findViews depends on this layout being inflated first.
        setContentView(R.layout.activity_view_scheme_detail);
        mActivity = this;
        utils = new Utils();
        // Assigns every view field, so it must come before any code that reads one, including the
        // toolbar below.
        findViews();
        // The toolbar is null until findViews has run, so this line cannot move above it.
        setSupportActionBar(toolbar);
        // Gives the three lists their layout managers before any adapter is set in the response
        // callback.
        setLayoutManager();
        // Starts the network request when the intent carries a usable id. The screen is filled
        // asynchronously after onCreate returns.
        receiveIntent();
        // The back icon only closes this screen. It passes no result to the caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Binds every view used by the screen and puts a few of them in their starting state. The
     * radio groups are passed to utils.disable, so the user cannot change them; their buttons are
     * checked only by code in the response callback. The slab unit block starts hidden and is
     * shown only for the slab-based scheme numbers (6, 7, 8, 9, 10, 11 and 13).
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        rvEligibleProduct = findViewById(R.id.rvEligibleProduct);
        rvFreeProduct = findViewById(R.id.rvFreeProduct);
        rvSchemeSlab = findViewById(R.id.rvSchemeSlab);
        relMain = findViewById(R.id.relMain);
        relProductQty = findViewById(R.id.relProductQty);
        relProductUnit = findViewById(R.id.relProductUnit);
        relFreeProductQty = findViewById(R.id.relFreeProductQty);
        relFreeProductUnit = findViewById(R.id.relFreeProductUnit);
        relEligibleProduct = findViewById(R.id.relEligibleProduct);
        relFreeProduct = findViewById(R.id.relFreeProduct);
        relSlabUnit = findViewById(R.id.relSlabUnit);
        relUpfrontRsPerKg = findViewById(R.id.relUpfrontRsPerKg);
        relSchemeSlabDetails = findViewById(R.id.relSchemeSlabDetails);
        tvSchemeNameValue = findViewById(R.id.tvSchemeNameValue);
        tvSchemeTypeValue = findViewById(R.id.tvSchemeTypeValue);
        tvSchemeCodeValue = findViewById(R.id.tvSchemeCodeValue);
        tvERPSchemeCodeValue = findViewById(R.id.tvERPSchemeCodeValue);
        tvSchemeDescriptionValue = findViewById(R.id.tvSchemeDescriptionValue);
        tvStartDateValue = findViewById(R.id.tvStartDateValue);
        tvEndDateValue = findViewById(R.id.tvEndDateValue);
        tvProductQtyValue = findViewById(R.id.tvProductQtyValue);
        tvProductUnitValue = findViewById(R.id.tvProductUnitValue);
        tvFreeProductQtyValue = findViewById(R.id.tvFreeProductQtyValue);
        tvFreeProductUnitValue = findViewById(R.id.tvFreeProductUnitValue);
        tvSlabUnit = findViewById(R.id.tvSlabUnit);
        tvSlabUnitValue = findViewById(R.id.tvSlabUnitValue);
        tvUpfrontRsPerKgValue = findViewById(R.id.tvUpfrontRsPerKgValue);
        tvSlabFromQty = findViewById(R.id.tvSlabFromQty);
        tvSlabToQty = findViewById(R.id.tvSlabToQty);
        tvUptoInvoiceNo = findViewById(R.id.tvUptoInvoiceNo);
        tvUpfrontRsPerKg = findViewById(R.id.tvUpfrontRsPerKg);
        // Each radio group is fetched and then passed straight to utils.disable with false before
        // the next group is looked up.
        rgConsumptionType = findViewById(R.id.rgConsumptionType);
        //Disable this Radio group
        utils.disable(false, rgConsumptionType);
        rgApplicableToRetailer = findViewById(R.id.rgApplicableToRetailer);
        //Disable this Radio group
        utils.disable(false, rgApplicableToRetailer);
        rgApplicableToDistributor = findViewById(R.id.rgApplicableToDistributor);
        //Disable this Radio group
        utils.disable(false, rgApplicableToDistributor);
        rgApplicableToSuperStockist = findViewById(R.id.rgApplicableToSuperStockist);
        //Disable this Radio group
        utils.disable(false, rgApplicableToSuperStockist);
        rgApplicableToCF = findViewById(R.id.rgApplicableToCF);
        //Disable this Radio group
        utils.disable(false, rgApplicableToCF);
        rgScheme = findViewById(R.id.rgScheme);
        //Disable this Radio group
        utils.disable(false, rgScheme);
        rgBatchSpecific = findViewById(R.id.rgBatchSpecific);
        //Disable this Radio group
        utils.disable(false, rgBatchSpecific);
        // The buttons are kept in separate fields because the callback checks one button of each
        // pair directly instead of asking the group to select an id.
        rbtnUpfront = findViewById(R.id.rbtnUpfront);
        rbtnRebate = findViewById(R.id.rbtnRebate);
        rbtnApplicableToRetailerY = findViewById(R.id.rbtnApplicableToRetailerY);
        rbtnApplicableToRetailerN = findViewById(R.id.rbtnApplicableToRetailerN);
        rbtnApplicableToDistributorY = findViewById(R.id.rbtnApplicableToDistributorY);
        rbtnApplicableToDistributorN = findViewById(R.id.rbtnApplicableToDistributorN);
        rbtnApplicableToSuperStockistY = findViewById(R.id.rbtnApplicableToSuperStockistY);
        rbtnApplicableToSuperStockistN = findViewById(R.id.rbtnApplicableToSuperStockistN);
        rbtnApplicableToCFY = findViewById(R.id.rbtnApplicableToCFY);
        rbtnApplicableToCFN = findViewById(R.id.rbtnApplicableToCFN);
        rbtnConsumer = findViewById(R.id.rbtnConsumer);
        rbtnTradePromotion = findViewById(R.id.rbtnTradePromotion);
        rbtnBatchSpecificY = findViewById(R.id.rbtnBatchSpecificY);
        rbtnBatchSpecificN = findViewById(R.id.rbtnBatchSpecificN);
        //TextView
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // The message text is set here rather than in the layout, so the same view id can carry
        // this screen's wording.
        tvNoDataFound.setText(getString(R.string.lbl_no_scheme_detail_found));
        //LinearLayout
        layoutSlabUnit = findViewById(R.id.layoutSlabUnit);
        // Hidden by default. The scheme-number branches in the callback make it visible for slab
        // schemes; for scheme numbers 3, 4 and 12 it stays hidden.
        layoutSlabUnit.setVisibility(View.GONE);
        tvFreeProductQty = findViewById(R.id.tvFreeProductQty);
        tvFreeProductUnit = findViewById(R.id.tvFreeProductUnit);

    }

    /**
     * Reads the scheme id from the "SchemeId" extra and decides whether to call the server. A null
     * intent, missing extras, or an id that is null or only whitespace shows the no-data message.
     * When extras exist but lack the "SchemeId" key, no branch runs and the views keep their
     * layout defaults.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without this key no request is made and nothing is hidden or shown.
            if (getIntent().getExtras().containsKey("SchemeId")) {
                String schemeId = getIntent().getExtras().getString("SchemeId");
                // The trim makes an id such as "   " count as blank, so it shows the no-data
                // message instead of sending a request.
                if (schemeId != null && !schemeId.trim().equalsIgnoreCase("")) {
                    // Without a connection only a toast is shown. relMain and the no-data message
                    // keep their layout visibility, and no retry is scheduled.
                    if (utils.isConnectingToInternet(mActivity)) {
                        schemeDetailAPICall(schemeId);
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                    }
                } else {
                    // The main form is swapped for the placeholder, so the empty template is never
                    // shown.
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        } else {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the three lists with vertical linear layouts, the default item animator and a
     * vertical divider. One divider instance is added to all three lists. Adapters are attached
     * later, in the response callback.
     */
    private void setLayoutManager() {
        // Created with the activity context, so the divider takes its drawable from the activity
        // theme.
        RecyclerView.ItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        rvEligibleProduct.setLayoutManager(new LinearLayoutManager(mActivity));
        rvEligibleProduct.setItemAnimator(new DefaultItemAnimator());
        rvEligibleProduct.addItemDecoration(dividerItemDecoration);
        rvFreeProduct.setLayoutManager(new LinearLayoutManager(mActivity));
        rvFreeProduct.setItemAnimator(new DefaultItemAnimator());
        rvFreeProduct.addItemDecoration(dividerItemDecoration);
        rvSchemeSlab.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSchemeSlab.setItemAnimator(new DefaultItemAnimator());
        rvSchemeSlab.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Shows a loader, sends the scheme-detail request and, in the callback, fills or hides each
     * part of the form. The request carries the enterprise code and "mobile" labels from string
     * resources, plus the session token and secret key from SessionManager and the scheme id. Both
     * callback methods hide the loader first. onResponse then branches on the response code inside
     * the body's message: 1 fills the form, -1 ends the session, and any other value shows the
     * no-data message.
     */
    private void schemeDetailAPICall(String schemeId) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is a local, so only the two callback methods below can hide it.
        mCustomLoaderDialog.show(false);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the callback
        // on the main thread, which is why the callback can touch views directly.
        RetrofitClient.getApiEndPoint().schemeDetail(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(), schemeId, getString(R.string.lbl_mobile))
                .enqueue(new Callback<SchemeDetails>() {
                    // Handles every HTTP reply, including error codes, because Retrofit calls
                    // onResponse whenever the server answers. Any reply without a parsable body
                    // ends in the no-data branch.
                    @Override
                    public void onResponse(Call<SchemeDetails> call, Response<SchemeDetails> response) {
                        // The loader is hidden before any branching, so it goes away whatever the
                        // response code.
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // The nesting checks body, then message, then response code, so
                        // response.body() can be called again below without a null check. If the
                        // message exists but its response code is null, none of the inner branches
                        // run, and the views keep whatever visibility they had.
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                if (response.body().getMessage().getResponseCode() != null) {
                                    // Code 1 is the only path that fills the form. It first swaps
                                    // the placeholder for relMain, so later steps only have to
                                    // hide rows inside relMain.
                                    if (response.body().getMessage().getResponseCode() == 1) {
                                        tvNoDataFound.setVisibility(View.GONE);
                                        relMain.setVisibility(View.VISIBLE);
                                        // Each text field below is written only when the value is
                                        // non-null and not blank after trimming. Otherwise the
                                        // view keeps the text from the layout. The value written
                                        // is the trimmed one.
                                        if (response.body().getSchemeName() != null && !response.body().getSchemeName().
                                                trim().equalsIgnoreCase("")) {
                                            tvSchemeNameValue.setText(response.body().getSchemeName().trim());
                                        }
                                        if (response.body().getSchemeTypeSortName() != null && !response.body().
                                                getSchemeTypeSortName().trim().equalsIgnoreCase("")) {
                                            tvSchemeTypeValue.setText(response.body().getSchemeTypeSortName().trim());
                                        }
                                        if (response.body().getSchemeCode() != null && !response.body().
                                                getSchemeCode().trim().equalsIgnoreCase("")) {
                                            tvSchemeCodeValue.setText(response.body().getSchemeCode().trim());
                                        }
                                        if (response.body().getERPSchemeCode() != null && !response.body().
                                                getERPSchemeCode().trim().equalsIgnoreCase("")) {
                                            tvERPSchemeCodeValue.setText(response.body().getERPSchemeCode().trim());
                                        }
                                        if (response.body().getSchemeDescription() != null && !response.body().
                                                getSchemeDescription().trim().equalsIgnoreCase("")) {
                                            tvSchemeDescriptionValue.setText(response.body().getSchemeDescription().trim());
                                        }
                                        if (response.body().getStartDate() != null && !response.body().
                                                getStartDate().trim().equalsIgnoreCase("")) {
                                            tvStartDateValue.setText(response.body().getStartDate().trim());
                                        }
                                        if (response.body().getEndDate() != null && !response.body().
                                                getEndDate().trim().equalsIgnoreCase("")) {
                                            tvEndDateValue.setText(response.body().getEndDate().trim());
                                        }
                                        // A quantity of 0 or below is treated as absent, and its
                                        // row is hidden. For example, 5 shows "5", while 0 hides
                                        // relProductQty. Later scheme branches (8, 9 and 10) hide
                                        // this row again regardless.
                                        if (response.body().getProductQty() != null && response.body().
                                                getProductQty() > 0) {
                                            tvProductQtyValue.setText(String.valueOf(response.body().getProductQty()));
                                        } else {
                                            relProductQty.setVisibility(View.GONE);
                                        }
                                        // Unit id 0 shows "Kg" and 1 shows "Pack Size". Any other
                                        // non-null id leaves the layout text in place with the row
                                        // visible. Only a null id hides the row.
                                        if (response.body().getProductUnitId() != null) {
                                            if (response.body().getProductUnitId().equals(0)) {
                                                tvProductUnitValue.setText("Kg");
                                            } else if (response.body().getProductUnitId().equals(1)) {
                                                tvProductUnitValue.setText("Pack Size");
                                            }
                                        } else {
                                            relProductUnit.setVisibility(View.GONE);
                                        }
                                        // Unlike the product quantity, a free quantity of 0 or
                                        // null does not hide its row here. The row keeps its
                                        // current visibility unless a scheme branch below sets it.
                                        if (response.body().getFreeQty() != null && response.body().getFreeQty() > 0) {
                                            tvFreeProductQtyValue.setText(String.valueOf(response.body().getFreeQty()));
                                        }
                                        // Same mapping as the product unit: 0 is "Kg", 1 is "Pack
                                        // Size", and null hides the row. Schemes 3, 4, 6, 7, 8, 9,
                                        // 10, 11 and 13 hide this row again later, and scheme 12
                                        // reuses it for the pass-on percentage.
                                        if (response.body().getFreeProductUnitId() != null) {
                                            if (response.body().getFreeProductUnitId().equals(0)) {
                                                tvFreeProductUnitValue.setText("Kg");
                                            } else if (response.body().getFreeProductUnitId().equals(1)) {
                                                tvFreeProductUnitValue.setText("Pack Size");
                                            }
                                        } else {
                                            relFreeProductUnit.setVisibility(View.GONE);
                                        }

                                        // For each of these flag pairs, only the value 1 checks
                                        // the first button. Any other non-null value, such as 0 or
                                        // 2, checks the second. A null value leaves both buttons
                                        // unchecked.
                                        if (response.body().getIsUpfrontOrRebate() != null) {
                                            if (response.body().getIsUpfrontOrRebate().equals(1)) {
                                                rbtnUpfront.setChecked(true);
                                            } else {
                                                rbtnRebate.setChecked(true);
                                            }
                                        }
                                        if (response.body().getIsApplicableToRetailer() != null) {
                                            if (response.body().getIsApplicableToRetailer().equals(1)) {
                                                rbtnApplicableToRetailerY.setChecked(true);
                                            } else {
                                                rbtnApplicableToRetailerN.setChecked(true);
                                            }
                                        }
                                        if (response.body().getIsApplicableToDistributor()!= null) {
                                            if (response.body().getIsApplicableToDistributor().equals(1)) {
                                                rbtnApplicableToDistributorY.setChecked(true);
                                            } else {
                                                rbtnApplicableToDistributorN.setChecked(true);
                                            }
                                        }
                                        if (response.body().getIsApplicableToSuperStockist()!= null) {
                                            if (response.body().getIsApplicableToSuperStockist().equals(1)) {
                                                rbtnApplicableToSuperStockistY.setChecked(true);
                                            } else {
                                                rbtnApplicableToSuperStockistN.setChecked(true);
                                            }
                                        }
                                        if (response.body().getIsApplicableToCandF()!= null) {
                                            if (response.body().getIsApplicableToCandF().equals(1)) {
                                                rbtnApplicableToCFY.setChecked(true);
                                            } else {
                                                rbtnApplicableToCFN.setChecked(true);
                                            }
                                        }
                                        if (response.body().getIsConsumerOrTradePromotion()!= null) {
                                            if (response.body().getIsConsumerOrTradePromotion().equals(1)) {
                                                rbtnConsumer.setChecked(true);
                                            } else {
                                                rbtnTradePromotion.setChecked(true);
                                            }
                                        }
                                        // Unlike the integer flags above, this value is a Boolean.
                                        // Null leaves both batch buttons unchecked.
                                        if (response.body().getBatchSpecific() != null ) {
                                            if (response.body().getBatchSpecific()) {
                                                rbtnBatchSpecificY.setChecked(true);
                                            } else {
                                                rbtnBatchSpecificN.setChecked(true);
                                            }
                                        }
                                        // Any non-null value is shown, including 0. The row's
                                        // visibility here can be overridden below: scheme 6 and
                                        // scheme 8 make it visible again even when it was hidden
                                        // here because the value was null.
                                        if (response.body().getUpfrontRsPerUnits() != null ) {
                                            tvUpfrontRsPerKgValue.setText(String.valueOf(response.body().getUpfrontRsPerUnits()));
                                        } else {
                                            relUpfrontRsPerKg.setVisibility(View.GONE);
                                        }

                                        // An eligible-products list that is null or empty hides
                                        // the whole section. A non-empty list gets a fresh
                                        // adapter, so repeated responses never share an adapter.
                                        if (response.body().getSchemeProducts() != null && response.body().getSchemeProducts().size() > 0) {
                                            relEligibleProduct.setVisibility(View.VISIBLE);
                                            // The response lists are cast to ArrayList because
                                            // each adapter constructor takes an ArrayList.
                                            EligibleProductListAdapter eligibleProductListAdapter =
                                                    new EligibleProductListAdapter(
                                                            (ArrayList<SchemeProductMaster>) response.body().getSchemeProducts()
                                                    );
                                            rvEligibleProduct.setAdapter(eligibleProductListAdapter);
                                            eligibleProductListAdapter.notifyDataSetChanged();
                                        } else {
                                            relEligibleProduct.setVisibility(View.GONE);
                                        }

                                        if (response.body().getSchemeFreeProducts() != null && response.body().
                                                getSchemeFreeProducts().size() > 0) {
                                            relFreeProduct.setVisibility(View.VISIBLE);
                                            FreeProductListAdapter freeProductListAdapter =
                                                    new FreeProductListAdapter(
                                                            (ArrayList<SchemeFreeProductMaster>) response.body().getSchemeFreeProducts()
                                                    );
                                            rvFreeProduct.setAdapter(freeProductListAdapter);
                                            freeProductListAdapter.notifyDataSetChanged();
                                        } else {
                                            relFreeProduct.setVisibility(View.GONE);
                                        }

                                        // The slab section is shown here only when slabs exist.
                                        // The scheme-number block below runs afterwards and can
                                        // overturn this choice. For scheme 6, for example, an
                                        // empty slab list hides the section here, but it is then
                                        // made visible again with its headers and no rows.
                                        if (response.body().getSchemeSlabs() != null && response.body().getSchemeSlabs().size() > 0) {
                                            relSchemeSlabDetails.setVisibility(View.VISIBLE);
                                            // Defaults to 0 so the adapter always receives a
                                            // non-null number. Its click listener compares
                                            // schemeNo with int literals, which unboxes the value.
                                            // An adapter given 0 fills no cells and hides every
                                            // detail icon.
                                            Integer slabSchemeNo = 0;
                                            if (response.body().getSchemeNo() != null) {
                                                slabSchemeNo = response.body().getSchemeNo();
                                            }
                                            // The slab list and the product-on-product details are
                                            // passed together, so a slab row can later pick out
                                            // its own products when its detail icon is clicked.
                                            SlabListAdapter slabListAdapter =
                                                    new SlabListAdapter(
                                                            (ArrayList<SchemeSlabMaster>) response.body().getSchemeSlabs(),
                                                            (ArrayList<SchemeProdOnProdDetail>) response.body().getSchemeProdOnProdDetails(),
                                                            slabSchemeNo
                                                    );
                                            rvSchemeSlab.setAdapter(slabListAdapter);
                                            slabListAdapter.notifyDataSetChanged();
                                        } else {
                                            relSchemeSlabDetails.setVisibility(View.GONE);
                                        }

                                        // Runs after every common field and list has been set, so
                                        // its visibility and label changes take precedence over
                                        // those above. With a null scheme number this block is
                                        // skipped, and the batch group and slab layout keep their
                                        // earlier state.
                                        if (response.body().getSchemeNo() != null) {
                                            // Schemes 3 and 4 reuse the free-quantity row to show
                                            // a discount. Its label is swapped, and the row is
                                            // shown only when the matching value is above 0. For
                                            // example, scheme 3 with a discount amount of 50 shows
                                            // "50" under the discount-amount label, while a
                                            // discount amount of 0 hides the row. Only scheme 3
                                            // shows the batch-specific group.
                                            if (response.body().getSchemeNo() == 3 || response.body().getSchemeNo() == 4) {
                                                relFreeProductUnit.setVisibility(View.GONE);
                                                if (response.body().getSchemeNo() == 3) {
                                                    tvFreeProductQty.setText(getString(R.string.lbl_discount_amount));
                                                    if (response.body().getDiscountAmount() != null && response.body().getDiscountAmount() > 0) {
                                                        tvFreeProductQtyValue.setText(String.valueOf(response.body().getDiscountAmount()));
                                                        relFreeProductQty.setVisibility(View.VISIBLE);
                                                    } else {
                                                        relFreeProductQty.setVisibility(View.GONE);
                                                    }
                                                    rgBatchSpecific.setVisibility(View.VISIBLE);
                                                } else if (response.body().getSchemeNo() == 4) {
                                                    tvFreeProductQty.setText(getString(R.string.lbl_discount_percentage));
                                                    if (response.body().getDiscountPercentage() != null && response.body().getDiscountPercentage() > 0) {
                                                        tvFreeProductQtyValue.setText(String.valueOf(response.body().getDiscountPercentage()));
                                                        relFreeProductQty.setVisibility(View.VISIBLE);
                                                    } else {
                                                        relFreeProductQty.setVisibility(View.GONE);
                                                    }
                                                    rgBatchSpecific.setVisibility(View.GONE);
                                                }
                                            } else if (response.body().getSchemeNo() == 6 || response.body().getSchemeNo() == 7) {
                                                // For schemes 6 and 7 the slab table has amount
                                                // columns. Scheme 7 hides the upfront row. Scheme 6
                                                // shows it even when the upfront value was null, and
                                                // in that case the row shows the layout's text.
                                                relFreeProductUnit.setVisibility(View.GONE);
                                                if (response.body().getSchemeNo() == 7) {
                                                    relUpfrontRsPerKg.setVisibility(View.GONE);
                                                } else {
                                                    relUpfrontRsPerKg.setVisibility(View.VISIBLE);
                                                }
                                                // Both slab containers are forced visible here,
                                                // whatever the slab list check above decided.
                                                layoutSlabUnit.setVisibility(View.VISIBLE);
                                                relSchemeSlabDetails.setVisibility(View.VISIBLE);
                                                rgBatchSpecific.setVisibility(View.GONE);
                                                // A slab unit id of 0 selects the "Kg" wording. Any
                                                // other non-null id selects "Pack Size". Null hides
                                                // the slab-unit row but leaves the headers as the
                                                // layout defines them.
                                                if (response.body().getSlabUnitId() != null) {
                                                    if (response.body().getSlabUnitId() == 0) {
                                                        tvSlabUnitValue.setText("Kg");
                                                        tvUpfrontRsPerKg.setText("Upfront Rs./Kg");
                                                        tvSlabFromQty.setText("From Qty");
                                                        tvSlabToQty.setText("To Qty");
                                                    } else {
                                                        tvSlabUnitValue.setText("Pack Size");
                                                        tvUpfrontRsPerKg.setText("Upfront Rs./Pack Size");
                                                        tvSlabFromQty.setText("From Qty");
                                                        tvSlabToQty.setText("To Qty");
                                                    }
                                                } else {
                                                    relSlabUnit.setVisibility(View.GONE);
                                                }
                                                // The third slab column header is set to the rupee
                                                // label. For these schemes, SlabListAdapter fills
                                                // that column from getRs.
                                                tvUptoInvoiceNo.setText(getString(R.string.lbl_rs));
                                            } else if (response.body().getSchemeNo() == 8 || response.body().getSchemeNo() == 9) {
                                                // Schemes 8 and 9 hide all four product and
                                                // free-product rows. Their slab headers use weight
                                                // wording ("From Kg" or "From Pack Size"), unlike
                                                // schemes 6, 7 and 10, which keep "From Qty".
                                                relProductQty.setVisibility(View.GONE);
                                                relProductUnit.setVisibility(View.GONE);
                                                relFreeProductQty.setVisibility(View.GONE);
                                                relFreeProductUnit.setVisibility(View.GONE);
                                                if (response.body().getSchemeNo() == 9) {
                                                    relUpfrontRsPerKg.setVisibility(View.GONE);
                                                } else {
                                                    relUpfrontRsPerKg.setVisibility(View.VISIBLE);
                                                }
                                                // Unit id 0 gives the Kg headers. Any other non-null
                                                // id gives the Pack Size headers.
                                                if (response.body().getSlabUnitId() != null) {
                                                    if (response.body().getSlabUnitId() == 0) {
                                                        tvSlabUnitValue.setText("Kg");
                                                        tvSlabFromQty.setText("From Kg");
                                                        tvSlabToQty.setText("To Kg");
                                                        tvUpfrontRsPerKg.setText("Upfront Rs./Kg");
                                                    } else {
                                                        tvSlabUnitValue.setText("Pack Size");
                                                        tvSlabFromQty.setText("From Pack Size");
                                                        tvSlabToQty.setText("To Pack Size");
                                                        tvUpfrontRsPerKg.setText("Upfront Rs./Pack Size");
                                                    }
                                                } else {
                                                    relSlabUnit.setVisibility(View.GONE);
                                                }
                                                // These are the only schemes whose slab rows show a
                                                // detail icon. SlabListAdapter turns it on for 8 and
                                                // 9.
                                                layoutSlabUnit.setVisibility(View.VISIBLE);
                                                relSchemeSlabDetails.setVisibility(View.VISIBLE);
                                                rgBatchSpecific.setVisibility(View.GONE);
                                                // The third column shows the slab's
                                                // allow-scheme-up-to value, filled in
                                                // SlabListAdapter from getAllowSchemeUpTo.
                                                tvUptoInvoiceNo.setText(getString(R.string.lbl_allow_user_scheme_invoice_no));
                                            } else if (response.body().getSchemeNo() == 10) {
                                                // Scheme 10 hides every product, free-product and
                                                // upfront row, and leaves only the header fields,
                                                // the flags and the slab table. The upfront label is
                                                // still set below, but its row stays hidden.
                                                relProductQty.setVisibility(View.GONE);
                                                relProductUnit.setVisibility(View.GONE);
                                                relFreeProductQty.setVisibility(View.GONE);
                                                relFreeProductUnit.setVisibility(View.GONE);
                                                relUpfrontRsPerKg.setVisibility(View.GONE);
                                                if (response.body().getSlabUnitId() != null) {
                                                    if (response.body().getSlabUnitId() == 0) {
                                                        tvSlabUnitValue.setText("Kg");
                                                        tvUpfrontRsPerKg.setText("Upfront Rs./Kg");
                                                        tvSlabFromQty.setText("From Qty");
                                                        tvSlabToQty.setText("To Qty");
                                                    } else {
                                                        tvSlabUnitValue.setText("Pack Size");
                                                        tvUpfrontRsPerKg.setText("Upfront Rs./Pack Size");
                                                        tvSlabFromQty.setText("From Qty");
                                                        tvSlabToQty.setText("To Qty");
                                                    }
                                                } else {
                                                    relSlabUnit.setVisibility(View.GONE);
                                                }
                                                layoutSlabUnit.setVisibility(View.VISIBLE);
                                                relSchemeSlabDetails.setVisibility(View.VISIBLE);
                                                rgBatchSpecific.setVisibility(View.GONE);
                                                tvUptoInvoiceNo.setText(getString(R.string.lbl_item_description));
                                            } else if (response.body().getSchemeNo() == 11) {
                                                // Scheme 11 relabels the slab-unit row to show a
                                                // reset frequency instead of a unit. Its slab
                                                // columns are threshold bounds and a discount,
                                                // matching the scheme 11 branch in SlabListAdapter.
                                                relFreeProductUnit.setVisibility(View.GONE);
                                                relUpfrontRsPerKg.setVisibility(View.GONE);
                                                tvSlabFromQty.setText("Threshold From");
                                                tvSlabToQty.setText("Threshold To");
                                                layoutSlabUnit.setVisibility(View.VISIBLE);
                                                // The label changes even when the frequency is
                                                // blank. The value view then keeps the layout text.
                                                tvSlabUnit.setText(getString(R.string.lbl_scheme_slab_reset_frequency));
                                                if (response.body().getSchemeSlabResetFrequency() != null &&
                                                        !response.body().getSchemeSlabResetFrequency().trim().equalsIgnoreCase("")) {
                                                    tvSlabUnitValue.setText(response.body().getSchemeSlabResetFrequency().trim());
                                                }
                                                relSchemeSlabDetails.setVisibility(View.VISIBLE);
                                                rgBatchSpecific.setVisibility(View.GONE);
                                                tvUptoInvoiceNo.setText(getString(R.string.lbl_disc));
                                            } else if (response.body().getSchemeNo() == 12) {
                                                // Scheme 12 reuses both free-product rows: the
                                                // quantity row shows the upfront percentage and the
                                                // unit row shows the pass-on percentage. Each row is
                                                // shown only when its value is above 0. The slab
                                                // layout is not touched, so it stays hidden from
                                                // findViews.
                                                tvFreeProductQty.setText(getString(R.string.lbl_upfront_percentage_kg));
                                                if (response.body().getUpfrontPercentagePerUnits() != null
                                                        && response.body().getUpfrontPercentagePerUnits() > 0) {
                                                    tvFreeProductQtyValue.setText(String.valueOf(response.body().getUpfrontPercentagePerUnits()));
                                                    relFreeProductQty.setVisibility(View.VISIBLE);
                                                } else {
                                                    relFreeProductQty.setVisibility(View.GONE);
                                                }
                                                // The pass-on label is set whether or not the row
                                                // ends up visible.
                                                tvFreeProductUnit.setText("Pass On Percentage");
                                                if (response.body().getPassOnPercentage() != null && response.body().getPassOnPercentage() > 0) {
                                                    tvFreeProductUnitValue.setText(String.valueOf(response.body().getPassOnPercentage()));
                                                    relFreeProductUnit.setVisibility(View.VISIBLE);
                                                } else {
                                                    relFreeProductUnit.setVisibility(View.GONE);
                                                }
                                                // Hidden for every scheme number except 3.
                                                rgBatchSpecific.setVisibility(View.GONE);
                                            } else if (response.body().getSchemeNo() == 13) {
                                                // Scheme 13 shows a single quantity column. The "to"
                                                // header is hidden here, and SlabListAdapter hides
                                                // the matching cell in each row.
                                                relFreeProductUnit.setVisibility(View.GONE);
                                                relUpfrontRsPerKg.setVisibility(View.GONE);
                                                tvSlabFromQty.setText("Qty");
                                                // This header is never made visible again on this
                                                // screen.
                                                tvSlabToQty.setVisibility(View.GONE);
                                                layoutSlabUnit.setVisibility(View.VISIBLE);
                                                if (response.body().getSlabUnitId() != null) {
                                                    if (response.body().getSlabUnitId() == 0) {
                                                        tvSlabUnitValue.setText("Kg");
                                                    } else {
                                                        tvSlabUnitValue.setText("Pack Size");
                                                    }
                                                } else {
                                                    relSlabUnit.setVisibility(View.GONE);
                                                }
                                                relSchemeSlabDetails.setVisibility(View.VISIBLE);
                                                rgBatchSpecific.setVisibility(View.GONE);
                                                tvUptoInvoiceNo.setText(getString(R.string.lbl_item_description));
                                            } else {
                                                // Any other non-null scheme number (1, 2, 5, or
                                                // values above 13) removes the slab layout and the
                                                // slab table, even when the response carried slabs.
                                                layoutSlabUnit.setVisibility(View.GONE);
                                                relSchemeSlabDetails.setVisibility(View.GONE);
                                                rgBatchSpecific.setVisibility(View.GONE);
                                            }
                                        }
                                    } else if (response.body().getMessage().getResponseCode() == -1) {
                                        // Response code -1 shows the server's message, clears the
                                        // stored session and restarts at the login screen.
                                        Toast.showShortToast(mActivity,
                                                response.body().getMessage().getResponseMessage());
                                        // Clears the session before starting the login screen, so
                                        // that screen does not find the old session data.
                                        utils.clearSession();
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes every activity
                                        // in the task, so Back from login cannot return to this
                                        // screen. finish() below then closes this instance.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        mActivity.finish();
                                    } else {
                                        // Any response code other than 1 and -1 (for example 0)
                                        // shows the placeholder without a toast.
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        relMain.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A body without a message object is reported the same way as a
                                // missing body.
                                Toast.showShortToast(mActivity,
                                        getString(R.string.lbl_no_response_from_server));
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                relMain.setVisibility(View.GONE);
                            }
                        } else {
                            // Reached when response.body() is null, which Retrofit returns for
                            // non-2xx replies or a body that cannot be converted.
                            Toast.showShortToast(mActivity,
                                    getString(R.string.lbl_no_response_from_server));
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);
                        }
                    }

                    // Called on transport errors such as no connection, timeouts, or a cancelled
                    // call. The form is replaced by the placeholder, and the exception's own
                    // message is shown as the toast text.
                    @Override
                    public void onFailure(Call<SchemeDetails> call, Throwable t) {
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        // The toast shows t.getMessage() as given, so its wording comes from the
                        // underlying exception.
                        Toast.showShortToast(mActivity, t.getMessage());
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds and shows a cancelable dialog that lists the product-on-product entries for one slab.
     * slabRange becomes the title. The dialog's header labels are set from string resources, and
     * its message and cancel views are hidden, so the single OK action closes it. When the list is
     * null or empty the recycler gets no adapter.
     */
    private void showSlabItemDialog(ArrayList<SchemeProdOnProdDetail> slabProductMasters, String slabRange) {
        // A new Dialog is created on every call. Nothing keeps a reference to it once it is
        // dismissed.
        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.dialog_scheme_detail);
        // The dialog is shown before its views are looked up. findViewById works because
        // setContentView has already inflated the layout.
        mDialog.show();
        // These ids belong to dialog_scheme_detail, so they are looked up on the dialog, not on
        // the activity.
        RecyclerView rvSchemeDetail = mDialog.findViewById(R.id.rvSchemeDetail);
        TextView tvTitle = mDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(slabRange);
        LinearLayout layoutExtra = mDialog.findViewById(R.id.layoutExtra);
        layoutExtra.setVisibility(View.VISIBLE);
        TextView tvProduct = mDialog.findViewById(R.id.tvProduct);
        tvProduct.setText(getString(R.string.lbl_product));
        TextView tvQty = mDialog.findViewById(R.id.tvQty);
        tvQty.setText(getString(R.string.lbl_qty));
        TextView tvUnit = mDialog.findViewById(R.id.tvUnit);
        tvUnit.setText(getString(R.string.lbl_unit));
        TextView tvLogic = mDialog.findViewById(R.id.tvLogic);
        tvLogic.setText(getString(R.string.lbl_logic));
        TextView tvMsg = mDialog.findViewById(R.id.tvMsg);
        // Hides the dialog's message line.
        tvMsg.setVisibility(View.GONE);
        TextView tvApply = mDialog.findViewById(R.id.tvApply);
        tvApply.setText(getString(R.string.lbl_ok));
        TextView tvCancel = mDialog.findViewById(R.id.tvCancel);
        // The cancel button is hidden, but its listener is still attached below. Back or an
        // outside touch also closes the dialog, because it is cancelable.
        tvCancel.setVisibility(View.GONE);
        // SlabListAdapter calls this method only with a non-empty list, so this check matters only
        // for other callers.
        if (slabProductMasters != null && slabProductMasters.size() > 0) {
            rvSchemeDetail.setVisibility(View.VISIBLE);
            RecyclerView.ItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
            rvSchemeDetail.setLayoutManager(new LinearLayoutManager(mActivity));
            rvSchemeDetail.setItemAnimator(new DefaultItemAnimator());
            rvSchemeDetail.addItemDecoration(dividerItemDecoration);
            SlabItemListAdapter slabItemListAdapter =
                    new SlabItemListAdapter(slabProductMasters);
            rvSchemeDetail.setAdapter(slabItemListAdapter);
            slabItemListAdapter.notifyDataSetChanged();
        }
        // The apply view is relabelled "OK" above and only dismisses the dialog. No selection is
        // passed back.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // Behaves the same as the OK action.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shows one text row per eligible product, taken from the product description. It reuses the
     * single-name row layout that FreeProductListAdapter also uses.
     */
    public class EligibleProductListAdapter extends
            RecyclerView.Adapter<EligibleProductListAdapter.MyViewHolder> {
        /**
         * Shared with the response object passed in. The adapter does not copy the list, so it
         * shows whatever that list holds at bind time.
         */
        ArrayList<SchemeProductMaster> schemeProducts;

        EligibleProductListAdapter(ArrayList<SchemeProductMaster> schemeProducts) {
            this.schemeProducts = schemeProducts;
        }

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
         */
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.spn_beat_planing_list_item, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * A blank or null description writes an empty string, which clears text left over from a
         * recycled row. When the element itself is null, nothing is written to the row.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SchemeProductMaster mData = schemeProducts.get(position);
            // List elements may be null, so each one is checked before its getters are used.
            if (mData != null) {
                if (mData.getPRODUCTDESCRIPTION() != null &&
                        !mData.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(mData.getPRODUCTDESCRIPTION().trim());
                } else {
                    holder.tvName.setText("");
                }
            }

        }

        /**
         * A null or empty list reports 0 rows, so a null list never reaches get(position).
         */
        @Override
        public int getItemCount() {
            if (schemeProducts != null && schemeProducts.size() > 0) {
                return schemeProducts.size();
            }
            return 0;
        }

        /**
         * Returns the position as the id, so ids follow row order rather than the product.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Finds the name view once per inflated row. RecyclerView reuses holders, so
         * onBindViewHolder must overwrite the text each time.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                // Resources.getFont(int) exists only from API 26 (O). Older devices keep the font
                // defined in the row layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tvName.setTypeface(getResources().getFont(R.font.regular));
                }

            }
        }
    }

    /**
     * Same structure as EligibleProductListAdapter, but for free products: the row text comes from
     * the free-product description.
     */
    public class FreeProductListAdapter extends
            RecyclerView.Adapter<FreeProductListAdapter.MyViewHolder> {
        ArrayList<SchemeFreeProductMaster> schemeProducts;

        FreeProductListAdapter(ArrayList<SchemeFreeProductMaster> schemeProducts) {
            this.schemeProducts = schemeProducts;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.spn_beat_planing_list_item, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * A null or blank free-product description writes an empty string. A null element leaves
         * the row untouched.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SchemeFreeProductMaster mData = schemeProducts.get(position);
            if (mData != null) {
                if (mData.getFreePRODUCTDESCRIPTION() != null &&
                        !mData.getFreePRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    holder.tvName.setText(mData.getFreePRODUCTDESCRIPTION().trim());
                } else {
                    holder.tvName.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            if (schemeProducts != null && schemeProducts.size() > 0) {
                return schemeProducts.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tvName.setTypeface(getResources().getFont(R.font.regular));
                }

            }
        }
    }

    /**
     * Renders slab rows whose three cells mean different things for each scheme number: quantity
     * range and rupees for 6 and 7, weight range and allow-up-to for 8 and 9, quantity range and
     * item description for 10, thresholds and discount for 11, and a single quantity with an item
     * description for 13. Only rows for schemes 8 and 9 show a detail icon, which opens
     * showSlabItemDialog with the entries that match that slab.
     */
    public class SlabListAdapter extends
            RecyclerView.Adapter<SlabListAdapter.MyViewHolder> {
        /**
         * One element per slab row. getItemCount follows this list's size.
         */
        ArrayList<SchemeSlabMaster> slabMasters;
        /**
         * Every product-on-product entry in the response, across all slabs. A click filters it
         * down to the slab that was clicked. It may be null.
         */
        ArrayList<SchemeProdOnProdDetail> slabProductMasters;
        /**
         * Passed as a non-null value by the activity, which substitutes 0 for a missing number.
         * The click listener unboxes it, so a null here would throw.
         */
        Integer schemeNo;

        SlabListAdapter(ArrayList<SchemeSlabMaster> slabMasters, ArrayList<SchemeProdOnProdDetail> slabProductMasters, Integer schemeNo) {
            this.slabMasters = slabMasters;
            this.slabProductMasters = slabProductMasters;
            this.schemeNo = schemeNo;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_scheme_slabs, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Fills the row cells according to schemeNo. Numeric cells are written only when their
         * value is non-null, so a null value leaves that cell's current text in place. Scheme
         * numbers that are non-zero but not 6 to 11 or 13 match no branch and leave the row as
         * inflated. 0 hides the icon.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SchemeSlabMaster mProduct = slabMasters.get(position);
            if (mProduct != null) {
                // The != 0 test also unboxes schemeNo. It is safe only because the null check
                // comes first.
                if (schemeNo != null && schemeNo != 0) {
                    // Schemes 6 and 7 both read the quantity range and the rupee amount. The
                    // difference between them (whether the upfront row shows) is handled in the
                    // activity, not here.
                    if (schemeNo == 6 || schemeNo == 7) {
                        if (mProduct.getFromQty() != null) {
                            holder.tvSlabFromQty.setText(String.valueOf(mProduct.getFromQty()));
                        }
                        if (mProduct.getToQty() != null) {
                            holder.tvSlabToQty.setText(String.valueOf(mProduct.getToQty()));
                        }
                        if (mProduct.getRs() != null) {
                            holder.tvUptoInvoiceNo.setText(String.valueOf(mProduct.getRs()));
                        }
                        // The detail icon is set on every bind, because a recycled holder may come
                        // from any row.
                        holder.ivDetail.setVisibility(View.GONE);
                    } else if (schemeNo == 8 || schemeNo == 9) {
                        if (mProduct.getFromKg() != null) {
                            holder.tvSlabFromQty.setText(String.valueOf(mProduct.getFromKg()));
                        }
                        if (mProduct.getToKg() != null) {
                            holder.tvSlabToQty.setText(String.valueOf(mProduct.getToKg()));
                        }
                        if (mProduct.getAllowSchemeUpTo() != null) {
                            holder.tvUptoInvoiceNo.setText(String.valueOf(mProduct.getAllowSchemeUpTo()));
                        }
                        // For example, a slab with fromKg 10, toKg 20 and allow-up-to 3 shows
                        // "10", "20", "3" and a visible detail icon.
                        holder.ivDetail.setVisibility(View.VISIBLE);
                    } else if (schemeNo == 10) {
                        if (mProduct.getFromQty() != null) {
                            holder.tvSlabFromQty.setText(String.valueOf(mProduct.getFromQty()));
                        }
                        if (mProduct.getToQty() != null) {
                            holder.tvSlabToQty.setText(String.valueOf(mProduct.getToQty()));
                        }
                        if (mProduct.getItemDescription() != null
                                && !mProduct.getItemDescription().trim().equalsIgnoreCase("")) {
                            holder.tvUptoInvoiceNo.setText(mProduct.getItemDescription().trim());
                        } else {
                            holder.tvUptoInvoiceNo.setText("");
                        }
                        holder.ivDetail.setVisibility(View.GONE);
                    } else if (schemeNo == 11) {
                        if (mProduct.getThresholdFrom() != null) {
                            holder.tvSlabFromQty.setText(String.valueOf(mProduct.getThresholdFrom()));
                        }
                        if (mProduct.getThresholdTo() != null) {
                            holder.tvSlabToQty.setText(String.valueOf(mProduct.getThresholdTo()));
                        }
                        if (mProduct.getDiscount() != null) {
                            holder.tvUptoInvoiceNo.setText(String.valueOf(mProduct.getDiscount()));
                        }
                        // The discount is shown as it is, with no percent or currency sign added.
                        holder.ivDetail.setVisibility(View.GONE);
                    } else if (schemeNo == 13) {
                        if (mProduct.getFromQty() != null) {
                            holder.tvSlabFromQty.setText(String.valueOf(mProduct.getFromQty()));
                        }
                        // The "to" cell is hidden for scheme 13 to match the hidden header. An
                        // adapter holds a single scheme number, so no other branch of this adapter
                        // needs to show it again.
                        holder.tvSlabToQty.setVisibility(View.GONE);
                        if (mProduct.getItemDescription() != null
                                && !mProduct.getItemDescription().trim().equalsIgnoreCase("")) {
                            holder.tvUptoInvoiceNo.setText(mProduct.getItemDescription().trim());
                        } else {
                            holder.tvUptoInvoiceNo.setText("");
                        }
                        holder.ivDetail.setVisibility(View.GONE);
                    }
                } else {
                    // Reached when schemeNo is null or 0, for example when the response had slabs
                    // but no scheme number. No cells are filled.
                    holder.ivDetail.setVisibility(View.GONE);
                }
                // A fresh listener is set on each bind and captures this row's slab, so a recycled
                // holder always opens the slab it is currently showing. The listener is attached
                // for every scheme but acts only for 8 and 9, the only schemes whose icon is
                // visible.
                holder.ivDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Compares the captured schemeNo, unboxed. This is why the activity never
                        // passes null.
                        if (schemeNo == 8 || schemeNo == 9) {
                            ArrayList<SchemeProdOnProdDetail> slabProdcutMasters = new ArrayList<>();
                            // The null check sits in the loop condition, so a missing detail list
                            // gives zero iterations and an empty result instead of an exception.
                            for (int i = 0; slabProductMasters != null && i < slabProductMasters.size(); i++) {
                                if (slabProductMasters.get(i).getSchemeSlabId() != null &&
                                        !slabProductMasters.get(i).getSchemeSlabId().trim().equalsIgnoreCase("")) {
                                    // An entry belongs to this slab when its slab id equals the
                                    // row's slab-details id after trimming, ignoring case. A blank
                                    // id on either side never matches. For example, " S1 " matches
                                    // "s1", but "" matches nothing.
                                    if (mProduct.getSchemeSlabDetailsId() != null
                                            && !mProduct.getSchemeSlabDetailsId().trim().equalsIgnoreCase("")
                                            && mProduct.getSchemeSlabDetailsId().trim().equalsIgnoreCase(slabProductMasters.get(i).getSchemeSlabId().trim())) {
                                        slabProdcutMasters.add(slabProductMasters.get(i));
                                    }
                                }
                            }
                            // With no matching entries the click does nothing, and no empty dialog
                            // is shown.
                            if (slabProdcutMasters.size() > 0) {
                                // The title is built from the weight bounds. fromKg 10 and toKg 20
                                // give "10 - 20". A null fromKg with toKg 20 gives " - 20". A null
                                // toKg gives "10".
                                String slabRange = "";
                                if (mProduct.getFromKg() != null) {
                                    slabRange = String.valueOf(mProduct.getFromKg());
                                }
                                // String concatenation turns the number into text, so no explicit
                                // String.valueOf is needed.
                                if (mProduct.getToKg() != null) {
                                    slabRange = slabRange + " - " + mProduct.getToKg();
                                }
                                // The filtered copy is passed, not the full detail list, so the
                                // dialog shows only this slab's products.
                                showSlabItemDialog(slabProdcutMasters, slabRange);
                            }
                        }
                    }
                });
            }
        }

        /**
         * A null or empty slab list gives 0 rows. The activity only creates this adapter with a
         * non-empty list.
         */
        @Override
        public int getItemCount() {
            if (slabMasters != null && slabMasters.size() > 0) {
                return slabMasters.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks up the three slab cells and the detail icon once per inflated row. Their contents
         * are set in onBindViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvSlabFromQty, tvSlabToQty, tvUptoInvoiceNo;
            ImageView ivDetail;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSlabFromQty = itemView.findViewById(R.id.tvSlabFromQty);
                tvSlabToQty = itemView.findViewById(R.id.tvSlabToQty);
                tvUptoInvoiceNo = itemView.findViewById(R.id.tvUptoInvoiceNo);
                ivDetail = itemView.findViewById(R.id.ivDetail);
                // The icon starts hidden whatever schemeNo is. onBindViewHolder makes it visible
                // for schemes 8 and 9. Like the click listener, this comparison unboxes schemeNo.
                if (schemeNo == 8 || schemeNo == 9) {
                    ivDetail.setVisibility(View.GONE);
                } else {
                    ivDetail.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lists the product-on-product entries of one slab inside the dialog from showSlabItemDialog.
     * Each row shows the product, the quantity, a unit label and the logic text.
     */
    public class SlabItemListAdapter extends
            RecyclerView.Adapter<SlabItemListAdapter.MyViewHolder> {
        ArrayList<SchemeProdOnProdDetail> slabProductMasters;

        SlabItemListAdapter(ArrayList<SchemeProdOnProdDetail> slabProductMasters) {
            this.slabProductMasters = slabProductMasters;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_scheme_slab_product, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Product and logic fall back to an empty string when blank, which clears recycled text.
         * Quantity and unit are written only when present, so a blank value leaves the cell's
         * current text.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SchemeProdOnProdDetail mProduct = slabProductMasters.get(position);
            if (mProduct != null) {
                if (mProduct.getProductDescription() != null &&
                        !mProduct.getProductDescription().trim().equalsIgnoreCase("")) {
                    holder.tvProduct.setText(mProduct.getProductDescription().trim());
                } else {
                    holder.tvProduct.setText("");
                }
                // The quantity is a String and is written untrimmed, although the blank check uses
                // the trimmed value.
                if (mProduct.getQty() != null &&
                        !mProduct.getQty().trim().equalsIgnoreCase("")) {
                    holder.tvQty.setText(mProduct.getQty());
                }
                // The unit arrives as text. "0" shows "KG" and "1" shows "PKTS", compared after
                // trimming. Any other non-blank value, such as "2", leaves the cell unchanged.
                if (mProduct.getUnit() != null &&
                        !mProduct.getUnit().trim().equalsIgnoreCase("")) {
                    if (mProduct.getUnit().trim().equalsIgnoreCase("0")) {
                        holder.tvUnit.setText("KG");
                    } else if (mProduct.getUnit().trim().equalsIgnoreCase("1")) {
                        holder.tvUnit.setText("PKTS");
                    }
                }
                // Stored trimmed, so leading or trailing spaces from the server are not shown.
                if (mProduct.getLogic() != null && !mProduct.getLogic().trim().equalsIgnoreCase("")) {
                    holder.tvLogic.setText(mProduct.getLogic().trim());
                } else {
                    holder.tvLogic.setText("");
                }
            }
        }

        /**
         * A null or empty list reports 0 rows. showSlabItemDialog creates this adapter only for a
         * non-empty list.
         */
        @Override
        public int getItemCount() {
            if (slabProductMasters != null && slabProductMasters.size() > 0) {
                return slabProductMasters.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the four cell views of one product row so binding does not repeat the findViewById
         * lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvProduct, tvQty, tvUnit, tvLogic;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvProduct = itemView.findViewById(R.id.tvProduct);
                tvQty = itemView.findViewById(R.id.tvQty);
                tvUnit = itemView.findViewById(R.id.tvUnit);
                tvLogic = itemView.findViewById(R.id.tvLogic);
            }
        }
    }

}
