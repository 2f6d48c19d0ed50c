/*
 * Shows the details of one product on a full-screen page, taking the data from one of two sources
 * chosen by the intent extras. When "from" matches the list label and an id is present, the
 * product is fetched from the server with Retrofit and the cards are filled in the async callback.
 * When "from" matches the sales label, a serialized DayDetailsProduct in the "data" extra fills
 * the same cards plus a sales section with loaded kilograms and packets, with no network call.
 * Most text cards are hidden when their value is null or empty. In the fetch path, a response code
 * of -1 sends the user to login, and any other failure hides the scroll view and shows a no-data
 * message.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayDetailsProduct;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductDetailPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references are looked up once in findViews and are then shared by the intent-driven fill
 * and the network callbacks, so findViews must run before either of them.
 */
public class ItemDetailActivity extends AppCompatActivity {

    /**
     * Holds this activity so that the anonymous listener and callback classes can use it as a
     * Context, because inside them "this" refers to the inner class.
     */
    private ItemDetailActivity mActivity;
    private Utils utils;
    /**
     * Both default to an empty string, so the comparisons in receiveIntentData never see null, and
     * an empty id makes the list path skip the fetch.
     */
    private String id = "", from = "";
    private Toolbar toolbar;
    private ScrollView scrollView;
    private TextView tvItemNameValue, tvCodeValue, tvProductGroupValue, tvVarietyValue, tvSizeValue, tvDescriptionValue, tvNoDataFound, tvOpeningStock, tvOpeningStockValue, tvSales, tvSalesValue;
    private ImageView ivBack, ivItemImage;
    /**
     * Each field sits in its own card, so hiding a card removes the label and the value together.
     */
    private CardView cardItemName, cardCode, cardProductGroup, cardVariety, cardUnitSize, cardDescription, cardOpeningStock, cardSales;
    /**
     * Container for the opening stock and sales rows, made visible only in the sales path.
     */
    private LinearLayout llSales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_item_detail);

        mActivity = ItemDetailActivity.this;
        utils = new Utils();
        utils.hideKeyBoard(mActivity);
        // Must come before setSupportActionBar and receiveIntentData, which both read the fields
        // assigned here and would otherwise see null.
        findViews();
        setSupportActionBar(toolbar);
        receiveIntentData();

        // The toolbar back icon closes the screen the same way the system back button does.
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

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        ivItemImage = findViewById(R.id.ivItemImage);
        TextView tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText(getString(R.string.lbl_product_detail));

        tvItemNameValue = findViewById(R.id.tvItemNameValue);
        tvCodeValue = findViewById(R.id.tvCodeValue);
        tvProductGroupValue = findViewById(R.id.tvProductGroupValue);
        tvVarietyValue = findViewById(R.id.tvVarietyValue);
        tvSizeValue = findViewById(R.id.tvSizeValue);
        tvDescriptionValue = findViewById(R.id.tvDescriptionValue);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // Only the fetch path switches this message to visible, in its failure branches.
        tvNoDataFound.setText(getString(R.string.lbl_no_item_detail_found));
        scrollView = findViewById(R.id.scrollView);

        cardItemName = findViewById(R.id.cardItemName);
        cardCode = findViewById(R.id.cardCode);
        cardProductGroup = findViewById(R.id.cardProductGroup);
        cardVariety = findViewById(R.id.cardVariety);
        cardUnitSize = findViewById(R.id.cardUnitSize);
        cardDescription = findViewById(R.id.cardDescription);
        cardOpeningStock = findViewById(R.id.cardOpeningStock);
        cardSales = findViewById(R.id.cardSales);
        tvOpeningStock = findViewById(R.id.tvOpeningStock);
        tvOpeningStockValue = findViewById(R.id.tvOpeningStockValue);
        tvSales = findViewById(R.id.tvSales);
        tvSalesValue = findViewById(R.id.tvSalesValue);
        llSales = findViewById(R.id.llSales);
    }

    /**
     * Reads the "id" and "from" extras, then fills the screen from the server or from the bundled
     * sales object, depending on "from"; with any other "from" value nothing is filled.
     */
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("id")) {
                if (getIntent().getExtras().get("id") != null) {
                    // The extra is read with get() and toString(), so an id stored as a String or
                    // as a number both work, while a blank value such as "  " trims to "" and
                    // leaves id unchanged.
                    if (!getIntent().getExtras().get("id").toString().trim().equalsIgnoreCase("")) {
                        id = getIntent().getExtras().get("id").toString();
                    }
                }
            }
            if (getIntent().getExtras().containsKey("from")) {
                if (getIntent().getExtras().get("from") != null) {
                    if (!getIntent().getExtras().get("from").toString().trim().equalsIgnoreCase("")) {
                        from = getIntent().getExtras().get("from").toString();
                    }
                }
            }
        }

        // The list path needs a non-empty id, and that id must parse as an int for the request;
        // for example, "42" becomes 42.
        if (from.equalsIgnoreCase(getString(R.string.lbl_list)) && !id.equalsIgnoreCase("")) {
            if (utils.isConnectingToInternet(mActivity)) {
                getItemDetails(Integer.parseInt(id));
            } else {
                // When offline, only a toast is shown and the views keep their layout defaults,
                // because no fetch is attempted.
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        } else if (from.equalsIgnoreCase(getString(R.string.lbl_sales))) {
            Bundle bundleData = getIntent().getExtras();
            if (bundleData != null) {
                if (bundleData.containsKey("data")) {

                    // These views become visible as soon as the "data" key exists, before the
                    // object is checked for null, so a null object leaves empty sections showing.
                    scrollView.setVisibility(View.VISIBLE);
                    llSales.setVisibility(View.VISIBLE);

                    DayDetailsProduct dayDetailsProduct = (DayDetailsProduct) bundleData.getSerializable("data");
                    if (dayDetailsProduct != null) {
                        if (dayDetailsProduct.getPhoto() != null && !dayDetailsProduct.getPhoto().equalsIgnoreCase("")) {
                            // Only spaces are percent-encoded, so that Picasso can load the URL;
                            // for example, "tea pack.jpg" becomes "tea%20pack.jpg". The
                            // placeholder is shown while the image loads.
                            String photo = dayDetailsProduct.getPhoto().replaceAll(" ", "%20");
                            Picasso.with(mActivity).load(photo).placeholder(R.drawable.no_image).into(ivItemImage);
                        } else {
                            // With no photo, the sales path falls back to the avatar drawable,
                            // whereas the fetch path keeps whatever image the layout sets.
                            ivItemImage.setImageResource(R.drawable.avtar);
                        }

                        // Unlike the fetch path, an empty product code here does not hide the
                        // item-name card, so it keeps its layout text.
                        if (dayDetailsProduct.getProductCD() != null && !dayDetailsProduct.getProductCD().equalsIgnoreCase("")) {
                            tvItemNameValue.setText(dayDetailsProduct.getProductCD());
                        }

                        if (dayDetailsProduct.getHSNCode() != null && !dayDetailsProduct.getHSNCode().equalsIgnoreCase("")) {
                            tvCodeValue.setText(dayDetailsProduct.getHSNCode());
                        } else {
                            cardCode.setVisibility(View.GONE);
                        }

                        if (dayDetailsProduct.getProductGroupName() != null && !dayDetailsProduct.getProductGroupName().equalsIgnoreCase("")) {
                            tvProductGroupValue.setText(dayDetailsProduct.getProductGroupName());
                        } else {
                            cardProductGroup.setVisibility(View.GONE);
                        }

                        if (dayDetailsProduct.getVarietyName() != null && !dayDetailsProduct.getVarietyName().equalsIgnoreCase("")) {
                            tvVarietyValue.setText(dayDetailsProduct.getVarietyName());
                        } else {
                            cardVariety.setVisibility(View.GONE);
                        }

                        if (dayDetailsProduct.getFGPSIZE() != null && !dayDetailsProduct.getFGPSIZE().equalsIgnoreCase("")) {
                            if (dayDetailsProduct.getUnitName() != null && !dayDetailsProduct.getUnitName().equalsIgnoreCase("")) {
                                // Size and unit are joined with " - ", so "250" and "GM" show as
                                // "250 - GM"; if the unit is empty, only the size is shown.
                                String unitAndSize = dayDetailsProduct.getFGPSIZE() + " - " + dayDetailsProduct.getUnitName();
                                tvSizeValue.setText(unitAndSize);
                            } else {
                                tvSizeValue.setText(dayDetailsProduct.getFGPSIZE());
                            }
                        } else {
                            cardUnitSize.setVisibility(View.GONE);
                        }

                        if (dayDetailsProduct.getDescription() != null && !dayDetailsProduct.getDescription().equalsIgnoreCase("")) {
                            tvDescriptionValue.setText(dayDetailsProduct.getDescription());
                        } else {
                            cardDescription.setVisibility(View.GONE);
                        }

                        // A zero value becomes a fixed string, and either string is then parsed
                        // back below; for example, 0 gives "0.0" and 2.5 gives "2.5".
                        String loadedKG = dayDetailsProduct.getLoadedKG() == 0 ? "0.0" : String.valueOf(dayDetailsProduct.getLoadedKG());
                        String loadedPack = dayDetailsProduct.getLoadedPack() == 0 ? "0" : String.valueOf(dayDetailsProduct.getLoadedPack());

                        tvOpeningStock.setText(WBTea.res.getString(R.string.lbl_kg));
                        // Formatted to four decimals in the default locale, so 2.5 shows as
                        // "2.5000" and 0 shows as "0.0000".
                        tvOpeningStockValue.setText(String.format("%.4f", Double.parseDouble(loadedKG)));

                        tvSales.setText(WBTea.res.getString(R.string.lbl_pkts));
                        // The packet count is shown as a whole number; for example, 12 shows as
                        // "12".
                        tvSalesValue.setText(String.valueOf(Integer.parseInt(loadedPack)));
                    }
                }
            }
        }
    }

    /**
     * Shows a loader, then enqueues the product-detail request asynchronously; Retrofit on Android
     * delivers onResponse or onFailure on the main thread, where the views are updated.
     */
    private void getItemDetails(int id) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Sends the enterprise code string, the session token and secret key from SessionManager,
        // the product id and the mobile label as request arguments.
        Call<ProductDetailPojo> call = RetrofitClient.getApiEndPoint().getProductDetails(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), id, WBTea.res.getString(R.string.lbl_mobile));
        Logg.e("ProductId", id);
        call.enqueue(new Callback<ProductDetailPojo>() {
            @Override
            public void onResponse(Call<ProductDetailPojo> call, Response<ProductDetailPojo> response) {
                try {
                    // The loader is hidden before any branch runs, so it is dismissed on success,
                    // on logout and on every error response.
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    if (response.body() != null) {
                        if (response.body().getMessage() != null) {
                            // The response code is boxed, so it is null-checked before the
                            // comparison to avoid an unboxing NullPointerException; only 1 counts
                            // as success.
                            if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                                // The details are revealed only on success, and the failure
                                // branches below hide them again.
                                scrollView.setVisibility(View.VISIBLE);

                                // With no photo there is no fallback here, so the layout's image
                                // stays in place.
                                if (response.body().getPhoto() != null && !response.body().getPhoto().equalsIgnoreCase("")) {
                                    String photo = response.body().getPhoto().replaceAll(" ", "%20");
                                    Picasso.with(mActivity).load(photo).placeholder(R.drawable.no_image).into(ivItemImage);
                                }

                                if (response.body().getPRODUCTCD() != null && !response.body().getPRODUCTCD().equalsIgnoreCase("")) {
                                    tvItemNameValue.setText(response.body().getPRODUCTCD());
                                } else {
                                    // In this path, an empty product code hides the item-name
                                    // card.
                                    cardItemName.setVisibility(View.GONE);
                                }

                                if (response.body().getHSNCODE() != null && !response.body().getHSNCODE().equalsIgnoreCase("")) {
                                    tvCodeValue.setText(response.body().getHSNCODE());
                                } else {
                                    cardCode.setVisibility(View.GONE);
                                }

                                if (response.body().getFGPRODUCTGROUP() != null && !response.body().getFGPRODUCTGROUP().equalsIgnoreCase("")) {
                                    tvProductGroupValue.setText(response.body().getFGPRODUCTGROUP());
                                } else {
                                    cardProductGroup.setVisibility(View.GONE);
                                }

                                if (response.body().getFGVARIETY() != null && !response.body().getFGVARIETY().equalsIgnoreCase("")) {
                                    tvVarietyValue.setText(response.body().getFGVARIETY());
                                } else {
                                    cardVariety.setVisibility(View.GONE);
                                }

                                if (response.body().getFGPSIZE() != null && !response.body().getFGPSIZE().equalsIgnoreCase("")) {
                                    if (response.body().getFGPUNIT() != null && !response.body().getFGPUNIT().equalsIgnoreCase("")) {
                                        // Size and unit are joined by a single space here, so
                                        // "250" and "GM" show as "250 GM", unlike the " - " used
                                        // in the sales path.
                                        String unitAndSize = response.body().getFGPSIZE() + " " + response.body().getFGPUNIT();
                                        tvSizeValue.setText(unitAndSize);
                                    } else {
                                        tvSizeValue.setText(response.body().getFGPSIZE());
                                    }
                                } else {
                                    cardUnitSize.setVisibility(View.GONE);
                                }

                                if (response.body().getPRODUCTDESCRIPTION() != null && !response.body().getPRODUCTDESCRIPTION().equalsIgnoreCase("")) {
                                    tvDescriptionValue.setText(response.body().getPRODUCTDESCRIPTION());
                                } else {
                                    cardDescription.setVisibility(View.GONE);
                                }
                            } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                // Session is no longer valid: log out and go back to login
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                // Finishing after starting LoginActivity removes this screen from
                                // the back stack, so back cannot return to it without a session.
                                utils.clearSession();
                                Intent i = new Intent(mActivity, LoginActivity.class);
                                startActivity(i);
                                mActivity.finish();
                            } else {
                                // Any code other than 1 or -1 shows the server's own message along
                                // with the no-data text.
                                scrollView.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // A body without a message object is treated the same as an empty
                            // body.
                            scrollView.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductDetailPojo> call, Throwable t) {
                try {
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }

                    // On a network or parsing failure, the details are hidden and the throwable's
                    // message is shown as a toast.
                    scrollView.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
