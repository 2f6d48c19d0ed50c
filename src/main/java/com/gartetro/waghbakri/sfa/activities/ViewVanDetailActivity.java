/*
 * Shows one van loading or unloading record and lets the user download and open its delivery
 * challan PDF. The record comes from the server when the device is online, or from the local
 * database through WBTea.mDBAdapter when it is not. onCreate binds the views, then receiveIntent
 * reads the VanId and type extras and picks loadedVanDetailAPICall or viewVanDetailDetail. Both
 * fill the same header views, turn each product line into a pack count and a weight, total them
 * and hand the list to the adapter. The print button calls deliveryChallanPrintAPICall with the
 * stored vanId, and the returned file path goes to requestStoragePermission and then to
 * DownloadFileFromList, which saves the file and opens a PDF viewer.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.adapters.VANLoadingProductAdapter;
import com.gartetro.waghbakri.sfa.pojo.PrintDeliveryChallanPojo;
import com.gartetro.waghbakri.sfa.pojo.VANLoadingProduct;
import com.gartetro.waghbakri.sfa.pojo.VanDetailPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Constants, so whatever constants it declares can be used here without qualification.
 * All state lives in fields because the Retrofit callbacks, the Dexter listener and the inner
 * download task all write to the same views.
 */
public class ViewVanDetailActivity extends AppCompatActivity implements Constants {

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvEntryDateValue, tvDistributorValue, tvLoadFromLocation, tvLoadFromLocationValue, tvSalesExecutiveValue, tvBeatValue, tvVanValue, tvTotalCashValue, tvNoDataFound, tvRemarksValue, tvTotalValue;
    private ScrollView scrollView;
    private RecyclerView listProducts;
    /**
     * Holds this activity so the anonymous listeners and the inner task can pass a Context without
     * writing ViewVanDetailActivity.this each time.
     */
    private ViewVanDetailActivity mActivity;
    private Utils utils;
    /**
     * vanId is set by receiveIntent and reused by the print button, so the challan request always
     * targets the record that was opened; both fields start as empty strings.
     */
    private String type = "", vanId = "";
    /**
     * relTotalCash is the cash row, shown only for unload records; relTotal holds the weight and
     * pack totals and is shown only when one of them is positive.
     */
    private RelativeLayout relTotalCash, relTotal;
    private Button btnPrintDeliveryChallan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException; together with the fullscreen flag it hides both the title bar
        // and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_load_van_detail);
        mActivity = ViewVanDetailActivity.this;
        utils = new Utils();
        // findViews has to run first, because setSupportActionBar, receiveIntent and both click
        // listeners dereference the view fields it assigns.
        findViews();
        setSupportActionBar(toolbar);
        // The general permission prompt is skipped once the shared WBTea flag records that
        // everything was granted; the storage permissions needed for the download are requested
        // again, separately, when printing.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        // Starts the online or offline load; a server result arrives asynchronously, after
        // onCreate has returned.
        receiveIntent();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPrintDeliveryChallan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing is allowed only when the financial year check passes and the device is
                // online; each failed check shows its own toast and sends no request. It sends
                // vanId as read from the intent, which stays empty if no VanId extra was passed.
                if (utils.validateFinancialYear()) {
                    if (utils.isConnectingToInternet(mActivity)) {
                        deliveryChallanPrintAPICall(vanId);
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    }
                } else {
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            }
        });
    }

    /**
     * Binds every view field and sets the two fixed texts: the toolbar title and the message shown
     * when nothing can be loaded.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_van_detail));

        tvEntryDateValue = findViewById(R.id.tvEntryDateValue);
        tvDistributorValue = findViewById(R.id.tvDistributorValue);
        tvLoadFromLocation = findViewById(R.id.tvLoadFromLocation);
        tvLoadFromLocationValue = findViewById(R.id.tvLoadFromLocationValue);
        tvSalesExecutiveValue = findViewById(R.id.tvSalesExecutiveValue);
        tvBeatValue = findViewById(R.id.tvBeatValue);
        tvVanValue = findViewById(R.id.tvVanValue);
        relTotalCash = findViewById(R.id.relTotalCash);
        tvTotalCashValue = findViewById(R.id.tvTotalCashValue);
        tvRemarksValue = findViewById(R.id.tvRemarksValue);
        tvTotalValue = findViewById(R.id.tvTotalValue);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setText(getString(R.string.lbl_no_van_detail_found));
        scrollView = findViewById(R.id.scrollView);
        listProducts = findViewById(R.id.listProducts);
        relTotal = findViewById(R.id.relTotal);
        btnPrintDeliveryChallan = findViewById(R.id.btnPrintDeliveryChallan);
    }

    /**
     * Decides the data source. A non-empty VanId goes to the server when online and to the local
     * tables otherwise. With no extras at all, or no VanId key, the content and print button are
     * hidden and the no-data message is shown. A VanId key holding an empty or null value loads
     * nothing and leaves the views as the layout defines them.
     */
    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("VanId")) {
                vanId = getIntent().getExtras().getString("VanId");
                if (vanId != null && !vanId.equalsIgnoreCase("")) {
                    if (utils.isConnectingToInternet(mActivity)) {
                        loadedVanDetailAPICall(vanId);
                    } else {
                        viewVanDetailDetail(vanId);
                    }
                }
            } else {
                scrollView.setVisibility(View.GONE);
                btnPrintDeliveryChallan.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
            // The type extra is handled after VanId and independently of it. A value equal,
            // ignoring case, to the load label shows the load caption, hides the cash row and
            // shows the print button; the unload label shows the unload caption and the cash row
            // and hides the button; any other value changes nothing. The offline read has already
            // run by this point, so for load records this re-shows the button that read hid. The
            // server callback arrives later and sets the button visible again on success.
            if (getIntent().getExtras().containsKey("type")) {
                type = getIntent().getExtras().getString("type");
                if (type != null && !type.equalsIgnoreCase("")) {
                    if (type.equalsIgnoreCase(getString(R.string.lbl_load))) {
                        tvLoadFromLocation.setText(getString(R.string.lbl_load_from_location));
                        relTotalCash.setVisibility(View.GONE);
                        btnPrintDeliveryChallan.setVisibility(View.VISIBLE);
                    } else if (type.equalsIgnoreCase(getString(R.string.lbl_unload))) {
                        tvLoadFromLocation.setText(getString(R.string.lbl_unload_from_location));
                        relTotalCash.setVisibility(View.VISIBLE);
                        btnPrintDeliveryChallan.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            scrollView.setVisibility(View.GONE);
            btnPrintDeliveryChallan.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the record from the server. The loader is shown before enqueue and hidden first
     * thing in both callbacks. Code 1 fills the screen and code -1 ends the session. Any other
     * code, a missing body, message or code, or a transport failure shows the no-data message and
     * hides the content and the print button.
     */
    private void loadedVanDetailAPICall(String vanId) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = RetrofitClient.getApiEndPoint();
        // Each request carries the enterprise code string resource, the token and secret key from
        // SessionManager, the van id and the mobile label, so it needs a logged-in session.
        Call<VanDetailPojo> callProduct = apiService.vanDetailList(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), vanId, getString(R.string.lbl_mobile));
        callProduct.enqueue(new Callback<VanDetailPojo>() {
            @Override
            public void onResponse(Call<VanDetailPojo> call, Response<VanDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // On success the content and the print button are shown whatever the
                            // type extra was. Each header text is replaced only when the server
                            // value is non-null and non-empty, so a blank field keeps its previous
                            // text.
                            if (response.body().getMessage().getResponseCode() == 1) {
                                scrollView.setVisibility(View.VISIBLE);
                                btnPrintDeliveryChallan.setVisibility(View.VISIBLE);
                                if (response.body().getEntryDate() != null && !response.body().getEntryDate().equalsIgnoreCase("")) {
                                    tvEntryDateValue.setText(response.body().getEntryDate());
                                }
                                if (response.body().getDistributorName() != null && !response.body().getDistributorName().equalsIgnoreCase("")) {
                                    tvDistributorValue.setText(response.body().getDistributorName());
                                }
                                if (response.body().getLocationName() != null && !response.body().getLocationName().equalsIgnoreCase("")) {
                                    tvLoadFromLocationValue.setText(response.body().getLocationName());
                                }
                                if (response.body().getSalesExecutiveName() != null && !response.body().getSalesExecutiveName().equalsIgnoreCase("")) {
                                    tvSalesExecutiveValue.setText(response.body().getSalesExecutiveName());
                                }
                                if (response.body().getBeatCode() != null && !response.body().getBeatCode().equalsIgnoreCase("")) {
                                    tvBeatValue.setText(response.body().getBeatCode());
                                }
                                if (response.body().getVehicleName() != null && !response.body().getVehicleName().equalsIgnoreCase("")) {
                                    tvVanValue.setText(response.body().getVehicleName());
                                }
                                if (response.body().getRemarks() != null && !response.body().getRemarks().equalsIgnoreCase("")) {
                                    tvRemarksValue.setText(response.body().getRemarks());
                                }
                                // Cash is printed with String.valueOf, so no fixed number of
                                // decimals is applied.
                                if (response.body().getTotalCashCollected() != null) {
                                    tvTotalCashValue.setText(String.valueOf(response.body().getTotalCashCollected()));
                                }
                                if (response.body().getGridVanDetail() != null) {
                                    if (response.body().getGridVanDetail().getVANLoadingProducts() != null && response.body().getGridVanDetail().getVANLoadingProducts().size() > 0) {
                                        // The products are copied into a new ArrayList; the loop
                                        // below updates its items in place through setters before
                                        // the adapter receives the list.
                                        ArrayList<VANLoadingProduct> list = new ArrayList<>(response.body().getGridVanDetail().getVANLoadingProducts());
                                        if (list.size() > 0) {
                                            listProducts.setLayoutManager(new LinearLayoutManager(mActivity));
                                            listProducts.setItemAnimator(new DefaultItemAnimator());
                                            Double totalKG = 0.0;
                                            Integer totalPkt = 0;
                                            for (int i = 0; i < list.size(); i++) {
                                                // Only product type 0 gets a weight. For any other
                                                // type, including a null one, the pack count is Qty
                                                // truncated toward zero (12.9 becomes 12) and
                                                // LoadedKG is not set here. Unit ids or pack unit
                                                // ids other than 1, 2 and 3 leave both values
                                                // untouched.
                                                if (list.get(i).getProductTypeId() != null && list.get(i).getProductTypeId() == 0) {
                                                    // For unit 1 the pack count is Qty truncated. The
                                                    // weight is the untruncated Qty times PackSize
                                                    // divided by 1000 for pack units 1 and 3, and the
                                                    // truncated pack count times PackSize for pack unit
                                                    // 2. Example: Qty 12.7, PackSize 250, pack unit 1
                                                    // gives 12 packs and 12.7 * 250 / 1000 = 3.175; Qty
                                                    // 12.7, PackSize 0.5, pack unit 2 gives 12 packs and
                                                    // 6.0.
                                                    if (list.get(i).getUnitId() == 1) {
                                                        if (list.get(i).getPackUnitId() == 1) {
                                                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                            Double packQty2 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                                            list.get(i).setLoadedKG(packQty2);
                                                        } else if (list.get(i).getPackUnitId() == 2) {
                                                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                            list.get(i).setLoadedKG(list.get(i).getLoadedPack() * list.get(i).getPackSize());
                                                        } else if (list.get(i).getPackUnitId() == 3) {
                                                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                            Double packQty3 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                                            list.get(i).setLoadedKG(packQty3);
                                                        }
                                                    } else if (list.get(i).getUnitId() == 2) {
                                                        if (list.get(i).getPackUnitId() == 1) {
                                                            list.get(i).setLoadedKG(list.get(i).getQty());
                                                            list.get(i).setLoadedPack((int) ((list.get(i).getLoadedKG() * 1000) / list.get(i).getPackSize()));
                                                        } else if (list.get(i).getPackUnitId() == 2) {
                                                            list.get(i).setLoadedKG(list.get(i).getQty());
                                                            list.get(i).setLoadedPack((int) (list.get(i).getLoadedKG() / list.get(i).getPackSize()));
                                                        } else if (list.get(i).getPackUnitId() == 3) {
                                                            list.get(i).setLoadedKG(list.get(i).getQty());
                                                            list.get(i).setLoadedPack((int) ((list.get(i).getLoadedKG() * 1000) / list.get(i).getPackSize()));
                                                        }
                                                    } else if (list.get(i).getUnitId() == 3) {
                                                        if (list.get(i).getPackUnitId() == 1) {
                                                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                            Double packQty2 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                                            list.get(i).setLoadedKG(packQty2);
                                                        } else if (list.get(i).getPackUnitId() == 2) {
                                                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                            list.get(i).setLoadedKG(list.get(i).getLoadedPack() * list.get(i).getPackSize());
                                                        } else if (list.get(i).getPackUnitId() == 3) {
                                                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                            Double packQty3 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                                            list.get(i).setLoadedKG(packQty3);
                                                        }
                                                    }
                                                } else {
                                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                                }
                                            }
                                            // Totals are summed in a second pass, after every item
                                            // has its values. Example: lines of 3.0 kg with 12
                                            // packs and 0.5 kg with 2 packs give 3.5 and 14.
                                            for (int i = 0; i < list.size(); i++) {
                                                totalKG += list.get(i).getLoadedKG();
                                                totalPkt += list.get(i).getLoadedPack();
                                            }
                                            // With both totals positive the text becomes "3.500
                                            // Kgs - 14 Pkts"; with only packs it is "14 Pkts". If
                                            // both are zero the total row keeps its earlier
                                            // visibility and text. String.format without a Locale
                                            // uses the device default, so the decimal separator
                                            // can vary by locale.
                                            if (totalKG > 0) {
                                                relTotal.setVisibility(View.VISIBLE);
                                                tvTotalValue.setText(String.format("%.3f", totalKG) + " Kgs");
                                            }
                                            if (totalPkt > 0) {
                                                relTotal.setVisibility(View.VISIBLE);
                                                if (totalKG > 0) {
                                                    tvTotalValue.setText(tvTotalValue.getText().toString().trim() + " - " + totalPkt + " Pkts");
                                                } else {
                                                    tvTotalValue.setText(totalPkt + " Pkts");
                                                }
                                            }
                                            // The adapter is created after the in-place
                                            // conversion, so it binds the computed pack and weight
                                            // values.
                                            VANLoadingProductAdapter mAdapter = new VANLoadingProductAdapter(list);
                                            listProducts.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other code counts as no data and shows no toast.
                                tvNoDataFound.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.GONE);
                                btnPrintDeliveryChallan.setVisibility(View.GONE);
                            }
                        } else {
                            // A missing response code, message or body is each reported as no
                            // response from the server, on top of the no-data view.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            btnPrintDeliveryChallan.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        btnPrintDeliveryChallan.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    btnPrintDeliveryChallan.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<VanDetailPojo> call, Throwable t) {
                // Network errors, or a body that cannot be converted, show the throwable's message
                // and switch to the no-data view.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
                tvNoDataFound.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                btnPrintDeliveryChallan.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server for a challan file for the given van loading id. Only code 1 with a
     * non-blank file path goes on to the permission check and the download. Code 1 without a path,
     * and any code other than -1, show the server's message. Unlike the detail call, failures here
     * leave the screen as it is.
     */
    private void deliveryChallanPrintAPICall(String vanLoadingId) {
        ApiInterface api = RetrofitClient.getApiEndPoint();
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<PrintDeliveryChallanPojo> callSeller = api.deliveryChallanPrint(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), vanLoadingId, WBTea.res.getString(R.string.lbl_mobile));
        // Logs the id through the app's Logg wrapper as soon as the request is queued.
        Logg.e("VANLoadingId", vanLoadingId);
        callSeller.enqueue(new Callback<PrintDeliveryChallanPojo>() {
            @Override
            public void onResponse(Call<PrintDeliveryChallanPojo> call, Response<PrintDeliveryChallanPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // The path is converted with toString and trimmed before both the
                                // blank check and the hand-off, so surrounding whitespace never
                                // reaches the URL.
                                if (response.body().getFilePath() != null && !response.body().getFilePath().toString().trim().equalsIgnoreCase("")) {
                                    requestStoragePermission(response.body().getFilePath().toString().trim());
                                } else {
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                // Same session-expiry handling as in the detail call.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PrintDeliveryChallanPojo> call, Throwable t) {
                // Only the loader is hidden and the error shown; the visible record stays.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Requests read and write external storage together through Dexter, and only when both are
     * granted builds the absolute PDF URL and starts the download. onSameThread makes Dexter call
     * the listener on the thread that called check, here the main thread, which the toasts and
     * AsyncTask.execute need.
     */
    private void requestStoragePermission(final String path) {
        Dexter.withActivity(mActivity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // If any permission is refused nothing is downloaded, and no message
                        // appears unless the refusal is permanent.
                        if (report.areAllPermissionsGranted()) {
                            if (utils.isConnectingToInternet(mActivity)) {
                                String pdfUrl = "";
                                // The relative path is appended to the base URL from
                                // SessionManager with every space removed rather than encoded; for
                                // example "/Files/Delivery Challan.pdf" becomes
                                // "/Files/DeliveryChallan.pdf". Because the caller already
                                // rejected blank paths, pdfUrl is empty here only for a null or
                                // empty path.
                                if (path != null && !path.equalsIgnoreCase("")) {
                                    if (path.contains(" ")) {
                                        pdfUrl = SessionManager.getURL() + path.replace(" ", "");
                                    } else {
                                        pdfUrl = SessionManager.getURL() + path;
                                    }
                                }
                                if (!pdfUrl.equalsIgnoreCase("")) {
                                    Logg.e("PDF URL", pdfUrl);
                                    try {
                                        // The name is "DeliveryChallan_", a random number from
                                        // 1000 to 900999 and today's date as dd_MM_yyyy, since the
                                        // formatter's dashes become underscores. Two downloads on
                                        // the same day therefore usually get different names.
                                        int random = (int) (Math.random() * 900000) + 1000;
                                        Date toDate = new Date();
                                        @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                                        String filterData = dateFormatter.format(toDate).replace("-", "_");
                                        String filename = "DeliveryChallan" + "_" + random + "_" + filterData + ".pdf";
                                        // The task is started on the main thread, as AsyncTask
                                        // requires. This try covers only building the name and
                                        // starting the task, because download errors are handled
                                        // inside the task.
                                        new DownloadFileFromList(filename, "Delivery Challan").execute(pdfUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_pdf_url_not_found));
                                }
                            } else {
                                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                            }
                        }
                        // Checked apart from the grant branch: a permanent denial opens the
                        // settings dialog from Utils so the permission can be granted there.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            utils.showSettingsDialog(mActivity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors, such as a request already in progress, are only shown as
                        // a toast.
                        Toast.showShortToast(mActivity, "Error occurred! " + error.toString());
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Downloads one file in the background. The URL is the first execute argument, progress is
     * reported as a percentage, and the result is the MediaStore URI from API 29 or null below it.
     * Below 29, onPostExecute rebuilds the location from mediaStorageDir and fileName instead.
     * Build.VERSION_CODES.Q is API 29, so the version checks in doInBackground and onPostExecute
     * always pick matching branches.
     */
    public class DownloadFileFromList extends AsyncTask<String, Integer, Uri> {

        ProgressDialog mProgressDialog;
        /**
         * Assigned only in the pre-Q branch of doInBackground and read only by onPostExecute below
         * API 29.
         */
        File mediaStorageDir;
        String fileName = "", title = "";

        /**
         * fileName is used both as the MediaStore display name and as the on-disk file name; title
         * is shown on the progress dialog.
         */
        private DownloadFileFromList(String fileName, String title) {
            this.fileName = fileName;
            this.title = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background work starts. It is horizontal with
            // a 0 to 100 range to match the published percentages, and it cannot be cancelled, so
            // it stays until onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Uri doInBackground(String... f_url) {
            int count;
            try {
                // From API 29 the file goes through savePDFFile into the shared Documents
                // collection, which needs no direct file path. This branch publishes no progress,
                // so the bar stays at 0 until the dialog closes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    InputStream input = new BufferedInputStream(url.openStream());
                    Uri uri1 = savePDFFile(mActivity, input, "application/pdf", fileName, "WBTea");
                    return uri1;
                } else {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Below API 29 the file is written directly to SFA/Reports on primary external
                    // storage, which is why WRITE_EXTERNAL_STORAGE is requested first; mkdirs also
                    // creates any missing parent folders.
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/SFA/Reports/");
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    // Output stream to write file
                    OutputStream output = new FileOutputStream(mediaStorageDir + "/" + fileName);

                    byte data[] = new byte[1024];

                    // total is a long, so total * 100 does not overflow int for large files.
                    // Example: after 4096 of 16384 bytes the progress is 409600 / 16384 = 25.
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress((int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                }
            } catch (Exception e) {
                // A failure in either branch is logged and the method falls through to return
                // null, so onPostExecute still runs.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            // The pre-Q branch always ends here with null; the file location lives in
            // mediaStorageDir and fileName instead.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            super.onProgressUpdate(progress);
            // Runs on the main thread once for each publishProgress call.
            mProgressDialog.setProgress(progress[0]);
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(Uri file_url) {
            super.onPostExecute(file_url);
            try {
                Uri photoURI = null;
                // Below API 29 the saved file is exposed through FileProvider, because handing a
                // file URI to another app throws FileUriExposedException from API 24. The
                // authority is the package name plus a fixed suffix and must match a provider
                // declared in the manifest. From 29 on, the URI returned by savePDFFile is used as
                // it is.
                if (Build.VERSION.SDK_INT < 29) {
                    photoURI = FileProvider.getUriForFile(mActivity, getApplicationContext().getPackageName() + ".com.gartetro.waghbakri.provider", new File(mediaStorageDir, fileName));
                } else {
                    photoURI = file_url;
                }
                // Asks the system for any app that can view PDFs and grants it read access to the
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(photoURI, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The dialog is dismissed before the viewer starts. If no app handles PDFs a toast
                // is shown, and the outer catch dismisses the dialog when building the intent
                // fails.
                mProgressDialog.dismiss();
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.showShortToast(mActivity, "No Application available to view PDF");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }

        /**
         * Stores the stream as a new item in MediaStore's external Files collection under
         * Documents, or Documents/subFolder, and returns its content URI. It inserts the row,
         * copies the bytes through a writable file descriptor, sets IS_PENDING to 0, then opens
         * and closes an append stream, and a null stream fails the save. On any IOException the
         * inserted row is deleted and the exception is rethrown.
         */
        @RequiresApi(api = Build.VERSION_CODES.Q)
        private Uri savePDFFile(Context context, InputStream inputStream, String mimeType,
                                String displayName, String subFolder) throws IOException {

            // With subFolder "WBTea", as passed by doInBackground, the relative path is
            // Documents/WBTea.
            String relativeLocation = Environment.DIRECTORY_DOCUMENTS;
            if (!TextUtils.isEmpty(subFolder)) {
                relativeLocation += File.separator + subFolder;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            contentValues.put(MediaStore.Images.Media.TITLE, "SomeName");
            // DATE_ADDED is stored in seconds, hence the division by 1000, while DATE_TAKEN takes
            // milliseconds.
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            ContentResolver resolver = context.getContentResolver();
            OutputStream out = null;
            Uri uri = null;
            try {
                // "external" selects the primary shared volume.
                final Uri contentUri = MediaStore.Files.getContentUri("external");
                uri = resolver.insert(contentUri, contentValues);
                // A failure while copying is rethrown, so the catch below removes the row.
                try {
                    // Mode "w" opens the new item for writing. The loop copies 4096 bytes at a
                    // time until read returns -1 or 0, and the output stream, input stream and
                    // descriptor are then closed in that order.
                    ParcelFileDescriptor pdf = context.getContentResolver().openFileDescriptor(uri, "w");
                    FileOutputStream outImages = new FileOutputStream(pdf.getFileDescriptor());
                    byte[] dataBuffer = new byte[4096];
                    int numRead = 0;
                    while ((numRead = inputStream.read(dataBuffer)) > 0) {
                        outImages.write(dataBuffer, 0, numRead);
                    }
                    outImages.close();
                    inputStream.close();
                    pdf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
                // The values are cleared so the update changes only IS_PENDING; 0 marks the item
                // as complete for other apps.
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, contentValues, null, null);
                // The "wa" stream writes nothing. A null result becomes an IOException so that the
                // catch below deletes the row, and the finally closes the stream on every path.
                out = resolver.openOutputStream(uri, "wa");
                if (out == null) {
                    throw new IOException("Failed to get output stream.");
                }
            } catch (IOException e) {
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                throw e;
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // Becomes the task's result and reaches onPostExecute.
            return uri;
        }
    }

    /**
     * Offline fallback that reads the same record from the local tables. The master row fills the
     * header, and the product rows are mapped field by field into VANLoadingProduct objects, then
     * converted and totalled. The print button is hidden here, though receiveIntent shows it again
     * afterwards for load records. With no master row the method does nothing, so the views keep
     * their layout state.
     */
    private void viewVanDetailDetail(String vanId) {
        // Double single quotes so the id stays inside the SQL string literal
        String escapedVanId = vanId.replace("'", "''");
        String selectLoadVanDetailTrans = "SELECT * FROM VanLodaingMaster WHERE VANLoadingId ='" + escapedVanId + "'";
        DataHolder dlMaster = WBTea.mDBAdapter.read(selectLoadVanDetailTrans);
        // Only the first matching master row is used; each header value is trimmed, and an absent
        // or blank value clears its text.
        if (dlMaster != null && dlMaster.getmRow() != null && dlMaster.getmRow().size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            btnPrintDeliveryChallan.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            if (dlMaster.getmRow().get(0).get("EntryDate") != null && !String.valueOf(dlMaster.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                tvEntryDateValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("EntryDate")).trim());
            } else {
                tvEntryDateValue.setText("");
            }
            if (dlMaster.getmRow().get(0).get("DistributorName") != null && !String.valueOf(dlMaster.getmRow().get(0).get("DistributorName")).trim().equalsIgnoreCase("")) {
                tvDistributorValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("DistributorName")).trim());
            } else {
                tvDistributorValue.setText("");
            }
            if (dlMaster.getmRow().get(0).get("SalesExecutiveName") != null && !String.valueOf(dlMaster.getmRow().get(0).get("SalesExecutiveName")).trim().equalsIgnoreCase("")) {
                tvSalesExecutiveValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("SalesExecutiveName")).trim());
            } else {
                tvSalesExecutiveValue.setText("");
            }
            if (dlMaster.getmRow().get(0).get("BeatCode") != null && !String.valueOf(dlMaster.getmRow().get(0).get("BeatCode")).trim().equalsIgnoreCase("")) {
                tvBeatValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("BeatCode")).trim());
            } else {
                tvBeatValue.setText("");
            }
            if (dlMaster.getmRow().get(0).get("LocationName") != null && !String.valueOf(dlMaster.getmRow().get(0).get("LocationName")).trim().equalsIgnoreCase("")) {
                tvLoadFromLocationValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("LocationName")).trim());
            } else {
                tvLoadFromLocationValue.setText("");
            }
            if (dlMaster.getmRow().get(0).get("Remarks") != null && !String.valueOf(dlMaster.getmRow().get(0).get("Remarks")).trim().equalsIgnoreCase("")) {
                tvRemarksValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("Remarks")).trim());
            } else {
                tvRemarksValue.setText("");
            }
            if (dlMaster.getmRow().get(0).get("VehicleName") != null && !String.valueOf(dlMaster.getmRow().get(0).get("VehicleName")).trim().equalsIgnoreCase("")) {
                tvVanValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("VehicleName")).trim());
            } else {
                tvVanValue.setText("");
            }
            // Unlike the other fields, a missing cash total shows "0.0" instead of an empty text.
            if (dlMaster.getmRow().get(0).get("TotalCashCollected") != null && !String.valueOf(dlMaster.getmRow().get(0).get("TotalCashCollected")).trim().equalsIgnoreCase("")) {
                tvTotalCashValue.setText(String.valueOf(dlMaster.getmRow().get(0).get("TotalCashCollected")).trim());
            } else {
                tvTotalCashValue.setText("0.0");
            }
            // Product rows are read with the same escaped id. Each column falls back to a default
            // when absent or blank: an empty string for text, 0 for ids and 0.0 for quantities and
            // sizes.
            String selectLoadVanProduct = "SELECT * FROM VanLoadingProductTrans WHERE VANLoadingId ='" + escapedVanId + "'";
            DataHolder dlProduct = WBTea.mDBAdapter.read(selectLoadVanProduct);
            ArrayList<VANLoadingProduct> list = new ArrayList<>();
            if (dlProduct != null && dlProduct.getmRow() != null && dlProduct.getmRow().size() > 0) {
                for (int i = 0; i < dlProduct.getmRow().size(); i++) {
                    VANLoadingProduct vanLoadingProduct = new VANLoadingProduct();
                    if (dlProduct.getmRow().get(i).get("Id") != null && !String.valueOf(dlProduct.getmRow().get(i).get("Id")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setVANLoadingDetailId(String.valueOf(dlProduct.getmRow().get(i).get("Id")).trim());
                    } else {
                        vanLoadingProduct.setVANLoadingDetailId("");
                    }
                    if (dlProduct.getmRow().get(i).get("ProductID") != null && !String.valueOf(dlProduct.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        // Non-blank numeric columns are parsed with Integer.parseInt or
                        // Double.parseDouble, so a value such as "2.0" in an integer column throws
                        // NumberFormatException, which nothing in this method catches.
                        vanLoadingProduct.setProductId(Integer.parseInt(String.valueOf(dlProduct.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        vanLoadingProduct.setProductId(0);
                    }
                    if (dlProduct.getmRow().get(i).get("ProductType") != null && !String.valueOf(dlProduct.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")) {
                        // A missing ProductType becomes 0, so such a row counts as product type 0
                        // and gets a weight in the conversion below.
                        vanLoadingProduct.setProductTypeId(Integer.parseInt(String.valueOf(dlProduct.getmRow().get(i).get("ProductType")).trim()));
                    } else {
                        vanLoadingProduct.setProductTypeId(0);
                    }
                    if (dlProduct.getmRow().get(i).get("ProductName") != null && !String.valueOf(dlProduct.getmRow().get(i).get("ProductName")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setProductName(String.valueOf(dlProduct.getmRow().get(i).get("ProductName")).trim());
                    } else {
                        vanLoadingProduct.setProductName("");
                    }
                    if (dlProduct.getmRow().get(i).get("UnitID") != null && !String.valueOf(dlProduct.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setUnitId(Integer.parseInt(String.valueOf(dlProduct.getmRow().get(i).get("UnitID")).trim()));
                    } else {
                        vanLoadingProduct.setUnitId(0);
                    }
                    if (dlProduct.getmRow().get(i).get("UnitName") != null && !String.valueOf(dlProduct.getmRow().get(i).get("UnitName")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setUnitName(String.valueOf(dlProduct.getmRow().get(i).get("UnitName")).trim());
                    } else {
                        vanLoadingProduct.setUnitName("");
                    }
                    if (dlProduct.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(dlProduct.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setPackSizeID(Integer.parseInt(String.valueOf(dlProduct.getmRow().get(i).get("PackSizeID")).trim()));
                    } else {
                        vanLoadingProduct.setPackSizeID(0);
                    }
                    if (dlProduct.getmRow().get(i).get("PackSizeName") != null && !String.valueOf(dlProduct.getmRow().get(i).get("PackSizeName")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setPackSizeName(String.valueOf(dlProduct.getmRow().get(i).get("PackSizeName")).trim());
                    } else {
                        vanLoadingProduct.setPackSizeName("");
                    }
                    if (dlProduct.getmRow().get(i).get("PackSize") != null && !String.valueOf(dlProduct.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setPackSize(Double.parseDouble(String.valueOf(dlProduct.getmRow().get(i).get("PackSize")).trim()));
                    } else {
                        vanLoadingProduct.setPackSize(0.0);
                    }
                    if (dlProduct.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(dlProduct.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setPackUnitId(Integer.parseInt(String.valueOf(dlProduct.getmRow().get(i).get("PackUnitID")).trim()));
                    } else {
                        vanLoadingProduct.setPackUnitId(0);
                    }
                    if (dlProduct.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(dlProduct.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setPackTypesID(Integer.parseInt(String.valueOf(dlProduct.getmRow().get(i).get("PackTypesID")).trim()));
                    } else {
                        vanLoadingProduct.setPackTypesID(0);
                    }
                    if (dlProduct.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(dlProduct.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setPackTypesName(String.valueOf(dlProduct.getmRow().get(i).get("PackTypesName")).trim());
                    } else {
                        vanLoadingProduct.setPackTypesName("");
                    }
                    if (dlProduct.getmRow().get(i).get("BatchQty") != null && !String.valueOf(dlProduct.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setBatchQty(Double.parseDouble(String.valueOf(dlProduct.getmRow().get(i).get("BatchQty")).trim()));
                    } else {
                        vanLoadingProduct.setBatchQty(0.0);
                    }
                    if (dlProduct.getmRow().get(i).get("Qty") != null && !String.valueOf(dlProduct.getmRow().get(i).get("Qty")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setQty(Double.parseDouble(String.valueOf(dlProduct.getmRow().get(i).get("Qty")).trim()));
                    } else {
                        vanLoadingProduct.setQty(0.0);
                    }
                    if (dlProduct.getmRow().get(i).get("BatchNo") != null && !String.valueOf(dlProduct.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                        vanLoadingProduct.setBatchNo(String.valueOf(dlProduct.getmRow().get(i).get("BatchNo")).trim());
                    } else {
                        vanLoadingProduct.setBatchNo("");
                    }
                    list.add(vanLoadingProduct);
                }
                // The conversion below repeats the one in loadedVanDetailAPICall; a change to
                // either must be made in both to keep online and offline totals equal.
                if (list.size() > 0) {
                    listProducts.setLayoutManager(new LinearLayoutManager(mActivity));
                    listProducts.setItemAnimator(new DefaultItemAnimator());
                    Double totalKG = 0.0;
                    Integer totalPkt = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getProductTypeId() != null && list.get(i).getProductTypeId() == 0) {
                            if (list.get(i).getUnitId() == 1) {
                                if (list.get(i).getPackUnitId() == 1) {
                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                    Double packQty2 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                    list.get(i).setLoadedKG(packQty2);
                                } else if (list.get(i).getPackUnitId() == 2) {
                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                    list.get(i).setLoadedKG(list.get(i).getLoadedPack() * list.get(i).getPackSize());
                                } else if (list.get(i).getPackUnitId() == 3) {
                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                    Double packQty3 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                    list.get(i).setLoadedKG(packQty3);
                                }
                            } else if (list.get(i).getUnitId() == 2) {
                                if (list.get(i).getPackUnitId() == 1) {
                                    list.get(i).setLoadedKG(list.get(i).getQty());
                                    list.get(i).setLoadedPack((int) ((list.get(i).getLoadedKG() * 1000) / list.get(i).getPackSize()));
                                } else if (list.get(i).getPackUnitId() == 2) {
                                    list.get(i).setLoadedKG(list.get(i).getQty());
                                    list.get(i).setLoadedPack((int) (list.get(i).getLoadedKG() / list.get(i).getPackSize()));
                                } else if (list.get(i).getPackUnitId() == 3) {
                                    list.get(i).setLoadedKG(list.get(i).getQty());
                                    list.get(i).setLoadedPack((int) ((list.get(i).getLoadedKG() * 1000) / list.get(i).getPackSize()));
                                }
                            } else if (list.get(i).getUnitId() == 3) {
                                if (list.get(i).getPackUnitId() == 1) {
                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                    Double packQty2 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                    list.get(i).setLoadedKG(packQty2);
                                } else if (list.get(i).getPackUnitId() == 2) {
                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                    list.get(i).setLoadedKG(list.get(i).getLoadedPack() * list.get(i).getPackSize());
                                } else if (list.get(i).getPackUnitId() == 3) {
                                    list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                                    Double packQty3 = list.get(i).getQty() * list.get(i).getPackSize() / 1000.0;
                                    list.get(i).setLoadedKG(packQty3);
                                }
                            }
                        } else {
                            list.get(i).setLoadedPack(list.get(i).getQty().intValue());
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        totalKG += list.get(i).getLoadedKG();
                        totalPkt += list.get(i).getLoadedPack();
                    }
                    if (totalKG > 0) {
                        relTotal.setVisibility(View.VISIBLE);
                        // Offline weights use two decimals, as in "3.50 Kgs", where the online
                        // path uses three.
                        tvTotalValue.setText(String.format("%.2f", totalKG) + " Kgs");
                    }
                    if (totalPkt > 0) {
                        relTotal.setVisibility(View.VISIBLE);
                        if (totalKG > 0) {
                            tvTotalValue.setText(tvTotalValue.getText().toString().trim() + " - " + totalPkt + " Pkts");
                        } else {
                            tvTotalValue.setText(totalPkt + " Pkts");
                        }
                    }
                    // The adapter is set only when at least one product row exists; otherwise the
                    // list keeps no adapter and the total row is not touched.
                    VANLoadingProductAdapter mAdapter = new VANLoadingProductAdapter(list);
                    listProducts.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
