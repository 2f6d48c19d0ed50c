/*
 * Three layers work together. The public ...APICall methods build a request from session values
 * and pass the answer to SyncCallback. SyncCallback picks storeRows or clearRows, stamps
 * SyncMaster and tells the screen; storeRows starts InsertProcessing, which runs one writer on a
 * background thread. Readers such as the pending checks, isUnionTerritory and
 * isSchemeProductInStock go through read, which splices escaped values into the SQL text. The
 * writers turn values into column text through str, text and flag. Date text is read through
 * parseDate, which validateFinancialYear, checkDates and localCreatedDate share.
 */
package com.gartetro.waghbakri.extras;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.pojo.City;
import com.gartetro.waghbakri.pojo.CityListPojo;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.pojo.User;
import com.gartetro.waghbakri.sfa.pojo.Beat;
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningBeatCode;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPrice;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPricesPojo;
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import com.gartetro.waghbakri.sfa.pojo.GeneralSetting;
import com.gartetro.waghbakri.sfa.pojo.GeneralSettingsPojo;
import com.gartetro.waghbakri.sfa.pojo.GoodsIssueListPojo;
import com.gartetro.waghbakri.sfa.pojo.Invoice;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetail;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetailMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceType;
import com.gartetro.waghbakri.sfa.pojo.Margin;
import com.gartetro.waghbakri.sfa.pojo.MyBeatCode;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentMode;
import com.gartetro.waghbakri.sfa.pojo.PaymentModePojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptEntryListPojo;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetail;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetailsPojo;
import com.gartetro.waghbakri.sfa.pojo.Price;
import com.gartetro.waghbakri.sfa.pojo.Product;
import com.gartetro.waghbakri.sfa.pojo.ProductDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductMaster;
import com.gartetro.waghbakri.sfa.pojo.ProductMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductPrice;
import com.gartetro.waghbakri.sfa.pojo.ReceiptEntry;
import com.gartetro.waghbakri.sfa.pojo.RetailMarketTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.sfa.pojo.RetailerCategory;
import com.gartetro.waghbakri.sfa.pojo.RetailerCategoryListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerMarketType;
import com.gartetro.waghbakri.sfa.pojo.RetailerMonthlySale;
import com.gartetro.waghbakri.sfa.pojo.RetailerSalesCategoryListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerType;
import com.gartetro.waghbakri.sfa.pojo.RetailerTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesChannel;
import com.gartetro.waghbakri.sfa.pojo.SalesChannelListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTypePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetailsOfflinePojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeFreeProductMaster;
import com.gartetro.waghbakri.sfa.pojo.SchemeMaster;
import com.gartetro.waghbakri.sfa.pojo.SchemeProdOnProdDetail;
import com.gartetro.waghbakri.sfa.pojo.SchemeProduct;
import com.gartetro.waghbakri.sfa.pojo.SchemeProductMaster;
import com.gartetro.waghbakri.sfa.pojo.SchemeSlabMaster;
import com.gartetro.waghbakri.sfa.pojo.State;
import com.gartetro.waghbakri.sfa.pojo.StateListPojo;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCode;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCodePojo;
import com.gartetro.waghbakri.sfa.pojo.SubTerritory;
import com.gartetro.waghbakri.sfa.pojo.SubTerritoryListPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.pojo.TransportMode;
import com.gartetro.waghbakri.sfa.pojo.TransportModePojo;
import com.gartetro.waghbakri.sfa.pojo.VANLoading;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: The app's shared helper. Screens, adapters and the document timer each keep their
 * own instance (new Utils()), which holds no state: connectivity and session checks, permission
 * requests and common dialogs, fixed-width text for the receipt printers, rounding for the
 * invoice totals, image and file helpers, the pending-document checks, the writers that store
 * downloaded lists in the local database, and the master-data sync calls.
 * <p>
 * No context is given to the constructor. Database work goes through WBTea.mDBAdapter, labels
 * through WBTea.res and REST calls through the SFA RetrofitClient. The writers (insert..., update...,
 * clear...) run on background threads (AsyncTask and the document timer) and touch no view.
 * </p>
 */
public class Utils {

    /**
     * Tag for the Logg messages of the general settings call, the list height helper and the
     * CreatedDate scan.
     */
    private static final String TAG = "Utils";

    /**
     * Request code of the storage permission asked for by checkStoragePermission. Nothing listens
     * for its result: the caller's action simply runs on the next tap once it is granted.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1101;

    /**
     * Fixed patterns tried after the app's own formats when a date comes from the server in
     * another form (see parseDate).
     */
    private static final String[] SERVER_DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy",
            "MM/dd/yyyy hh:mm:ss a", "dd MMM yyyy", "dd-MMM-yyyy"};

    /**
     * There is nothing to set up, and every instance behaves the same, so each screen, adapter or
     * timer can simply create its own.
     */
    public Utils() {
    }

    //region CONNECTIVITY, SESSION, FINANCIAL YEAR

    /**
     * @Description: True when the device has an active network connection. Callers check it
     * before every server call and show lbl_no_internet_connection otherwise.
     */
    public boolean isConnectingToInternet(Context context) {
        // A missing context counts as offline, so callers take their no-connection branch.
        if (context == null) {
            return false;
        }
        // The service is looked up on the application context. A null manager also counts as
        // offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Connected only means a network link is up. Whether the server answers is found out by
        // the call that follows.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * @Description: Ends the session: isLogin becomes false and every value that sign-in stores
     * for the user (identity, role, parent party, module, financial year, chosen van, cash limit)
     * goes back to its "not set" default. Callers then open the login screen.
     * <p>
     * Device settings are kept: the server URL, the device token, the printer choices and the
     * last working parent party (the landing page compares it with the next login's party to
     * decide whether local data must be cleared).
     * </p>
     */
    public void clearSession() {
        // IDs go back to -1, texts to "", and flags and amounts to false or 0. Each call writes
        // one separate value, so their order does not matter.
        SessionManager.setLogin(false);
        SessionManager.setSecretKey("");
        SessionManager.setLoginID("");
        SessionManager.setRoleID("");
        SessionManager.setAgencyID("");
        SessionManager.setDesignationID(-1);
        SessionManager.setReportingManagerID(-1);
        SessionManager.setParentPartyDiscount(0.0f);
        SessionManager.setUserId(-1);
        SessionManager.setUserName("");
        SessionManager.setFullName("");
        SessionManager.setUserImage("");
        SessionManager.setEmailAddress("");
        SessionManager.setMobileNo("");
        SessionManager.setParentPartyID(-1);
        SessionManager.setParentPartyTypeID(-1);
        SessionManager.setParentPartyName("");
        SessionManager.setParentPartyTypeName("");
        // Active goes back to true and locked to false. These are the permissive values, not a
        // "not set" marker like the -1 used for the IDs.
        SessionManager.setActive(true);
        SessionManager.setLocked(false);
        SessionManager.setNonSales(false);
        SessionManager.setGCPAPIKey("");
        SessionManager.setFSSAINumber("");
        SessionManager.setCurrentModule("");
        SessionManager.setCurrentModuleID("");
        SessionManager.setFinancialYearId("");
        SessionManager.setYearKey("");
        SessionManager.setFYDistributorId(-1);
        SessionManager.setFYStartDate("");
        SessionManager.setFYEndDate("");
        SessionManager.setFYActive(false);
        // The chosen van is forgotten, so salesProductListAPICall sends -1 as the van until a new
        // van is stored.
        SessionManager.setLastLoadedVanID(-1);
        SessionManager.setLastLoadedVanName("");
        // The cash limit stays 0 until setGeneralSettings stores the next value from the server.
        SessionManager.setMaxCashLimit(0f);
    }

    /**
     * @Description: True when documents may be created today: the financial year stored at sign-in
     * has a year key, is active, and today lies between its start and end dates (both days
     * included). The dates are kept as the server sent them, so they are read with the app's
     * formats first and then with the usual server patterns. A missing or unreadable date fails
     * the check; callers then show lbl_invalid_year_key.
     */
    public boolean validateFinancialYear() {
        // The checks run from the cheapest to the dearest: the key, then the active flag, then the
        // two date parses. The first failure ends the method.
        if (SessionManager.getYearKey() == null || SessionManager.getYearKey().trim().equalsIgnoreCase("")) {
            return false;
        }
        // An inactive year fails even when today lies inside its dates.
        if (!SessionManager.getFYActive()) {
            return false;
        }
        // Both dates go through parseDate, so any form the app or the server writes is accepted.
        // One unreadable date fails the whole check.
        Date startDate = parseDate(SessionManager.getFYStartDate());
        Date endDate = parseDate(SessionManager.getFYEndDate());
        if (startDate == null || endDate == null) {
            return false;
        }
        // All three dates are cut to midnight in the device's time zone. The stored times are
        // ignored, and the end day counts until its last moment.
        Date today = startOfDay(Calendar.getInstance().getTime());
        return !today.before(startOfDay(startDate)) && !today.after(startOfDay(endDate));
    }

    /**
     * @Description: Reads one general setting from the server and keeps it in the session. Sign-in
     * calls it with lbl_cash_receipt_transaction_limit, whose value becomes the maximum cash
     * amount of a receipt (SessionManager.setMaxCashLimit). Runs quietly: the login flow goes on
     * whatever the answer is, and a missing value leaves the stored limit unchanged.
     */
    public void setGeneralSettings(final Activity mActivity, final String keyword) {
        // The request carries the enterprise code, the session's token and secret key, the keyword
        // and the lbl_mobile label. Nothing waits for the answer; both callbacks run later on the
        // main thread.
        RetrofitClient.getApiEndPoint().getGeneralSettings(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), keyword,
                WBTea.res.getString(R.string.lbl_mobile)).enqueue(new Callback<GeneralSettingsPojo>() {
            @Override
            public void onResponse(Call<GeneralSettingsPojo> call, Response<GeneralSettingsPojo> response) {
                // Each step is null-checked because any part of the answer may be missing. Only
                // response code 1 counts as success and lets the loop run.
                if (response.body() != null && response.body().getMessage() != null
                        && response.body().getMessage().getResponseCode() != null
                        && response.body().getMessage().getResponseCode() == 1
                        && response.body().getGeneralSettings() != null) {
                    // The loop stops at the first entry it accepts, so later entries are never
                    // looked at.
                    for (GeneralSetting generalSetting : response.body().getGeneralSettings()) {
                        // The first setting named by the keyword wins; a list without the name
                        // takes its first entry.
                        if (generalSetting.getKeyword() == null || generalSetting.getKeyword().trim().equalsIgnoreCase(keyword)) {
                            // Only the cash limit keyword is acted on. An accepted setting with
                            // any other keyword is read and dropped, so passing another keyword
                            // changes nothing in the session.
                            if (keyword.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_cash_receipt_transaction_limit))
                                    && isDouble(generalSetting.getKeyValue())) {
                                // The text is trimmed and parsed as a float, so " 25000 " is
                                // stored as 25000.0.
                                SessionManager.setMaxCashLimit(Float.parseFloat(generalSetting.getKeyValue().trim()));
                            }
                            // The break happens even when the value is not a number, so an
                            // unreadable first match leaves the stored limit as it was.
                            break;
                        }
                    }
                } else {
                    // Error answers are only logged; the user sees nothing.
                    Logg.e(TAG, "General setting " + keyword + " not received");
                }
            }

            @Override
            public void onFailure(Call<GeneralSettingsPojo> call, Throwable t) {
                // Network failures are logged too; the stored limit is kept.
                Logg.e(TAG, "General setting " + keyword + ": " + t.getMessage());
            }
        });
    }

    /**
     * @Description: Shown when sign-in answers that this app version is too old (response code
     * -2). Update opens the app's store page; Cancel only closes the dialog, and the user stays
     * on the login screen.
     */
    public void updateAppDialog(final Activity mActivity) {
        // Every dialog in this class reuses dialog_exit with its title, message and two button
        // views. The views are looked up after show, once the content view is in place.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Not cancelable: back does nothing, so only the two buttons close this dialog.
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_update_app));
        tvMsg.setText(WBTea.res.getString(R.string.lbl_update_app_message));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_update));
        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The store links are built from the installed package name, so they follow
                // whatever application id the running app has.
                String packageName = mActivity.getPackageName();
                try {
                    // The market link needs a store app. Without one the web page is tried, and
                    // when no browser exists either, a toast repeats the update message.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_update_app_message));
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. The login screen behind it stays as it was, so
                // signing in again shows the dialog again.
                dialog.dismiss();
            }
        });
    }

    //endregion

    //region PERMISSIONS, DIALOGS, VIEWS

    /**
     * @Description: Asks at once for every dangerous permission the app uses (camera, storage,
     * location) and records the outcome in WBTea.allPermissionGranted, which the screens check
     * before calling this again. A permission denied for good opens showSettingsDialog.
     */
    public void checkForPermission(final Activity mActivity) {
        // All five permissions go into one system request, and Dexter reports the combined outcome
        // to the listener below.
        Dexter.withActivity(mActivity)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // False as soon as any one of the five is denied.
                        WBTea.allPermissionGranted = report.areAllPermissionsGranted();
                        // An ordinary denial only leaves the flag false, so the screens ask again
                        // next time. Only a permanent denial sends the user towards the settings
                        // page.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(mActivity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No explanation screen is shown: the system prompt is asked for straight
                        // away.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Request errors from Dexter are shown with their own description.
                        Toast.showShortToast(mActivity, "Error occurred! " + error.toString());
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * @Description: True when WRITE_EXTERNAL_STORAGE is granted. Otherwise it is requested with
     * requestCode and false is returned; the caller's action runs on the next tap.
     */
    public boolean checkWritePermission(Activity activity, int requestCode) {
        // Shares checkPermission with the read and camera checks. The requestCode comes back in
        // the activity's onRequestPermissionsResult.
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    /**
     * @Description: As checkWritePermission, for READ_EXTERNAL_STORAGE.
     */
    public boolean checkReadPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
    }

    /**
     * @Description: As checkWritePermission, for CAMERA.
     */
    public boolean checkCameraPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.CAMERA, requestCode);
    }

    /**
     * @Description: True when both storage permissions are granted; otherwise both are requested
     * and false is returned. Used by the database backup and share actions.
     */
    public boolean checkStoragePermission(Activity activity) {
        // Either permission missing asks for both in one request.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST_CODE);
            // False right after asking; the user's answer arrives later, outside this method.
            return false;
        }
        return true;
    }

    private boolean checkPermission(Activity activity, String permission, int requestCode) {
        // A permission already granted returns true at once, without any prompt.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * @Description: For permissions denied for good: explains that they are needed and offers to
     * open the app's settings page, where the user can grant them.
     */
    public void showSettingsDialog(final Activity mActivity) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_need_permissions));
        tvMsg.setText(WBTea.res.getString(R.string.lbl_need_permissions_message));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_go_to_settings));
        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The package Uri makes the settings screen open on this app's own page rather
                // than the general app list.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                // Code 101 comes back to the calling activity's onActivityResult when the user
                // returns.
                mActivity.startActivityForResult(intent, 101);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @Description: Exit confirmation on the home screen. Callers pass the title twice: the first
     * is shown, the second becomes the window title that accessibility services read. Submit
     * closes every activity of the app.
     */
    public void showExitDialog(final Activity mActivity, String title, String windowTitle, String msg, String submitText, String cancelText) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // The title is set on the window only; the visible title is the tvTitle text set below.
        dialog.setTitle(windowTitle);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvSubmit.setText(submitText);
        tvCancel.setText(cancelText);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity finishes this activity and those below it in the task. It does
                // not stop background work such as timers or running calls.
                mActivity.finishAffinity();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @Description: Warns that the chosen document date is before the last stored invoice, which
     * means the device date is behind. Settings opens the system date settings.
     */
    public void systemDateOutdatedDialog(final Activity mActivity) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_system_date_outdated));
        tvMsg.setText(WBTea.res.getString(R.string.lbl_system_date_outdated_message));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_settings));
        tvCancel.setText(WBTea.res.getString(R.string.lbl_ok));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // On devices without a date settings screen the exception is only printed; the
                    // dialog is already closed.
                    mActivity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @Description: Keeps the soft keyboard closed when a screen opens, and closes it if a view
     * already has focus.
     */
    public void hideKeyBoard(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        // This mode keeps the keyboard hidden whenever the window gains focus. A keyboard already
        // open for a focused view is closed below.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // With no focused view there is no keyboard to close, so only the mode is set.
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * @Description: Sets the enabled state of a layout and of every view inside it, nested groups
     * included. The first argument is the new state: disable(false, layout) locks the layout.
     */
    public void disable(boolean enabled, ViewGroup layout) {
        if (layout == null) {
            return;
        }
        // The layout itself is changed too, not only its children.
        layout.setEnabled(enabled);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Nested groups are walked recursively. Each group's own state is set at the top
                // of its call, so every level gets the flag.
                disable(enabled, (ViewGroup) child);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * @Description: Read-only form of disable for view screens: besides the enabled state, the
     * views inside also stop taking clicks and focus, so no field can be edited or opened.
     */
    public void disableView(boolean enabled, ViewGroup layout) {
        if (layout == null) {
            return;
        }
        layout.setEnabled(enabled);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableView(enabled, (ViewGroup) child);
            } else {
                child.setEnabled(enabled);
                // Clicks and focus follow the flag too. Calling this again with true makes every
                // leaf clickable and focusable, including views that were not before.
                child.setClickable(enabled);
                child.setFocusable(enabled);
            }
        }
    }

    /**
     * @Description: Draws the drawer menu titles, sub menus included, in the app's medium font
     * (WBTea.tf_medium).
     */
    public void applyFontToMenuItem(Menu menu) {
        // Nothing changes when there is no menu or the medium font has not been loaded yet.
        if (menu == null || WBTea.tf_medium == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getSubMenu() != null) {
                // Sub-menu items are styled first, then the item's own title.
                applyFontToMenuItem(menuItem.getSubMenu());
            }
            if (menuItem.getTitle() != null) {
                SpannableString title = new SpannableString(menuItem.getTitle());
                // The span covers the whole title. INCLUSIVE_INCLUSIVE extends it over text
                // inserted at either end.
                title.setSpan(new FontSpan(WBTea.tf_medium), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Setting a SpannableString as the title keeps the span, so the menu draws it in
                // the chosen font.
                menuItem.setTitle(title);
            }
        }
    }

    /**
     * Applies one typeface to the text it covers (TypefaceSpan takes a Typeface only from API 28).
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        private FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The span is applied for both drawing and measuring, so the measured width matches
            // the drawn font.
            apply(textPaint);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            apply(textPaint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
            // The subpixel flag is added to the paint's existing flags rather than replacing them.
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    /**
     * @Description: Gives a ListView that sits inside a scroll view the full height of its rows,
     * so it does not scroll on its own. viewType names the kind of list for the log only.
     * Returns false when there is no adapter.
     */
    public boolean setViewHeightBasedOnItems(ListView listView, ListAdapter listAdapter, String viewType) {
        if (listView == null || listAdapter == null) {
            return false;
        }
        // Before the first layout the list's width is 0. The screen width stands in, and rows are
        // measured as if they spanned the screen.
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        // AT_MOST lets each row wrap its text within that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int totalItemsHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for every row on each call;
            // no view is recycled.
            View item = listAdapter.getView(i, null, listView);
            // An UNSPECIFIED height lets each row report its full natural height.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalItemsHeight += item.getMeasuredHeight();
        }
        // Example: 3 rows of 100 px with a 2 px divider give 300 + 4 = 304 px, plus the list's top
        // and bottom padding. A single row has no divider.
        int totalDividersHeight = listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            // A list not yet attached may have no layout params, so new ones that fill the width
            // are made.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = totalItemsHeight + totalDividersHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
        Logg.d(TAG, viewType + " height " + params.height);
        return true;
    }

    /**
     * @Description: True on large and extra-large screens (tablets), where grids show more
     * columns.
     */
    public boolean isTablet(Context context) {
        // Only the size bits of screenLayout are compared. Small and normal screens fail; large
        // and extra-large pass.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @Description: Converts density-independent pixels to whole screen pixels.
     */
    public static int dpToPx(float dp, Context context) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 16 dp at density
        // 2.75 gives 44 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * @Description: Opens the dialer with the number filled in; the user places the call, so no
     * call permission is needed.
     */
    public void makeCall(Activity mActivity, String number) {
        try {
            // The dial action needs no permission. Without a dialer app, a toast says that no
            // number was found.
            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_contact_no_not_found));
        }
    }

    /**
     * @Description: Opens an e-mail app with the address filled in.
     */
    public void sendEmail(Activity mActivity, String address) {
        // SENDTO with a mailto Uri limits the choice to e-mail apps. The address is also put in
        // EXTRA_EMAIL for apps that read it from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_email_id_no_not_found));
        }
    }

    //endregion

    //region TEXT AND NUMBERS

    /**
     * @Description: Left-aligned column of a printed receipt: the text cut to width characters,
     * or padded with spaces on the right up to width. For example ("Tea", 5) gives "Tea  ". Null
     * counts as empty text.
     */
    public String leftTextTrimSpace(String text, int width) {
        String value = text == null ? "" : text;
        // A width of 0 or less yields "", because the cut length is raised to 0. Example:
        // ("Masala", 4) gives "Masa".
        if (value.length() >= width) {
            return value.substring(0, Math.max(width, 0));
        }
        StringBuilder builder = new StringBuilder(value);
        // Spaces are added one at a time until the text is exactly width characters long.
        while (builder.length() < width) {
            builder.append(' ');
        }
        return builder.toString();
    }

    /**
     * @Description: Right-aligned column (amounts, quantities): the text cut to width characters,
     * or padded with spaces on the left up to width. For example ("9.50", 6) gives "  9.50".
     */
    public String rightTextTrimSpace(String text, int width) {
        String value = text == null ? "" : text;
        if (value.length() >= width) {
            // Cutting keeps the leftmost characters in this column too. Example: ("12345.67", 6)
            // gives "12345.".
            return value.substring(0, Math.max(width, 0));
        }
        StringBuilder builder = new StringBuilder();
        while (builder.length() + value.length() < width) {
            builder.append(' ');
        }
        return builder.append(value).toString();
    }

    /**
     * @Description: Cuts text into pieces of at most size characters, in order; the last piece
     * may be shorter. Used to wrap long names and addresses onto printer rows.
     */
    public String[] splitString(String text, int size) {
        if (text == null || text.length() == 0 || size <= 0) {
            // Null or empty text, and a size of 0 or less, give a single piece holding the text,
            // or "" for null.
            return new String[]{text == null ? "" : text};
        }
        // Ceiling division. Example: 10 characters in pieces of 4 give 3 pieces, of 4, 4 and 2
        // characters.
        int count = (text.length() + size - 1) / size;
        String[] parts = new String[count];
        for (int i = 0; i < count; i++) {
            // min clips the last piece to the end of the text.
            parts[i] = text.substring(i * size, Math.min(text.length(), (i + 1) * size));
        }
        return parts;
    }

    /**
     * @Description: True when the text is a number ("12", "12.5", " 3 "). Null and empty text are
     * not.
     */
    public boolean isDouble(String text) {
        // Blank text is refused before parsing.
        if (text == null || text.trim().equalsIgnoreCase("")) {
            return false;
        }
        try {
            // parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and a trailing d or
            // f, so those count as numbers here.
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * @Description: The number a text holds, as a row of the local database keeps it ("12.5",
     * " 3 "). Null, empty text and text that is not a number give 0.
     */
    public static Double toDouble(String text) {
        try {
            // Unreadable text such as "abc" gives 0.0 rather than an exception, so callers can add
            // the result directly.
            return text != null && !text.trim().equalsIgnoreCase("") ? Double.parseDouble(text.trim()) : 0.0;
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * @Description: The whole number a text holds ("12" and "12.0" give 12). Null, empty text and
     * text that is not a number give null, as a field missing from the server's answer does.
     */
    public static Integer toInteger(String text) {
        try {
            // The cast cuts toward zero: "12.9" gives 12 and "-1.5" gives -1. Values beyond the
            // int range stop at its limits.
            return text != null && !text.trim().equalsIgnoreCase("") ? (int) Double.parseDouble(text.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @Description: True when the text has the form of an e-mail address.
     */
    public boolean isValidEmailId(String email) {
        // Surrounding spaces are ignored; Patterns.EMAIL_ADDRESS decides the form.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * @Description: True when fromDate is on or before toDate. Screens pass dates as shown in
     * their pickers (WBTea.sdf_date or WBTea.dateFormat), so both formats are accepted. Dates that
     * cannot be read give false.
     */
    public boolean checkDates(String fromDate, String toDate) {
        Date from = parseDate(fromDate);
        Date to = parseDate(toDate);
        // One unreadable date gives false, the same answer as a wrong order.
        if (from == null || to == null) {
            return false;
        }
        // Equal dates pass. When the text carries a time, the time takes part in the comparison.
        return !from.after(to);
    }

    /**
     * @Description: Rounds to two decimals, halves away from zero: 10.005 gives 10.01.
     */
    public double roundDecimals(double value) {
        // NaN and infinity come back unchanged, since BigDecimal cannot hold them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // BigDecimal.valueOf starts from the double's shortest decimal text. So 10.005 is rounded
        // as written, even though its binary value lies just below it. Likewise -2.345 gives
        // -2.35.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * @Description: Rounds a bill total to the nearest whole amount: 150.75 gives 151.0, 100.60
     * gives 101.0 and 1050.40 gives 1050.0. Callers keep the difference as the round-off amount.
     */
    public double roundOffConvert(double value) {
        // Math.round adds 0.5 and floors, so 100.5 gives 101.0 but -100.5 gives -100.0.
        return (double) Math.round(value);
    }

    /**
     * @Description: Rounds a round-off difference to two decimals, so that 0.39999999999997726
     * becomes 0.4.
     */
    public double round(double value) {
        // Same rounding as roundDecimals: halves go away from zero.
        return roundDecimals(value);
    }

    /**
     * @Description: TCS (tax collected at source) on a bill: amount x rate / 100, to two decimals.
     * A missing amount or rate gives 0.
     */
    public Double tCSAmount(Double amount, Double tcsRate) {
        // Either value missing gives 0.0, so a bill without TCS adds nothing.
        if (amount == null || tcsRate == null) {
            return 0.0;
        }
        // Example: 2345.67 at 0.075 gives 1.7592525, rounded to 1.76.
        return roundDecimals((amount * tcsRate) / 100);
    }

    /**
     * @Description: Assessable (pre-tax) value of an amount. When the amount includes tax
     * (isInclusive "true") the tax is taken out: amount x 100 / (100 + taxPercentage); otherwise
     * the amount is returned as it is. Called with the tax percentage as the amount, it gives the
     * tax share of an inclusive price in percent: 5% tax gives 4.76.
     */
    public double getAssessableAmount(double amount, String isInclusive, double taxPercentage) {
        // Only the text "true", in any case and after trimming, marks an inclusive amount. A tax
        // of -100 is refused because it would divide by zero.
        if (isInclusive != null && Boolean.parseBoolean(isInclusive.trim()) && (100 + taxPercentage) != 0) {
            // Example: 118 with 18% tax included gives 118 x 100 / 118 = 100.
            return (amount * 100) / (100 + taxPercentage);
        }
        // An exclusive amount, an unreadable flag or a tax of -100 all return the amount
        // unchanged.
        return amount;
    }

    /**
     * @Description: True when the state is a union territory, which takes UTGST instead of SGST.
     * The state type comes from StateWiseGSTINCodeMaster (synced with the state-wise GSTIN
     * codes); a state that is not stored there counts as a state.
     */
    public boolean isUnionTerritory(int stateId) {
        // At most one row is read, with the ID spliced in as quoted text.
        DataHolder dataHolder = read("SELECT StateType FROM StateWiseGSTINCodeMaster WHERE StateID =? LIMIT 1", String.valueOf(stateId));
        if (dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0) {
            String stateType = dataHolder.getmRow().get(0).get("StateType");
            if (stateType != null) {
                // Spaces are removed and case is ignored, so "UT", "U T" and "Union Territory" all
                // match while "State" does not.
                String type = stateType.replace(" ", "").trim().toLowerCase(Locale.ROOT);
                return type.equals("ut") || type.startsWith("union");
            }
        }
        return false;
    }

    /**
     * @Description: Drops repeated beat codes (a beat planned on several days comes once per day),
     * keeping the first entry of each code in its place.
     */
    public ArrayList<MyBeatCode> removeDuplicatesBeatCode(ArrayList<MyBeatCode> beatCodes) {
        // The result is never null: a null input gives an empty list.
        ArrayList<MyBeatCode> distinctBeatCodes = new ArrayList<>();
        if (beatCodes == null) {
            return distinctBeatCodes;
        }
        Set<String> seenCodes = new HashSet<>();
        for (MyBeatCode myBeatCode : beatCodes) {
            // Null entries are dropped silently.
            if (myBeatCode == null) {
                continue;
            }
            // Without a code, the beat ID's text is the key, so codes and IDs share one set of
            // keys.
            String key = myBeatCode.getBeatCode() != null ? myBeatCode.getBeatCode().trim() : String.valueOf(myBeatCode.getBeatId());
            // add returns false for a key already seen, so only the first entry of each code is
            // kept, in its original order.
            if (seenCodes.add(key)) {
                distinctBeatCodes.add(myBeatCode);
            }
        }
        return distinctBeatCodes;
    }

    /**
     * Reads a date written by this app or sent by the server. The app's own formats are tried
     * first, then the fixed server patterns. Each format is used strictly and must match the whole
     * text; the shared WBTea formats are copied first so they keep their settings. Null when
     * nothing matches.
     */
    private Date parseDate(String value) {
        if (value == null || value.trim().equalsIgnoreCase("")) {
            return null;
        }
        List<SimpleDateFormat> formats = new ArrayList<>();
        // The four shared formats come first, in this order. Any that is not yet set up (null) is
        // skipped.
        for (SimpleDateFormat format : new SimpleDateFormat[]{WBTea.sdf_date, WBTea.dateFormat, WBTea.sdf_date_time,
                WBTea.sdf_created_date_time}) {
            if (format != null) {
                // Working on clones keeps setLenient below from changing the shared formats.
                // SimpleDateFormat keeps parse state inside the object, so each call gets its own
                // instance.
                formats.add((SimpleDateFormat) format.clone());
            }
        }
        for (String pattern : SERVER_DATE_PATTERNS) {
            // English locale, so month names and the AM/PM marker are read in English whatever the
            // device language.
            formats.add(new SimpleDateFormat(pattern, Locale.ENGLISH));
        }
        for (SimpleDateFormat format : formats) {
            // Strict reading rejects impossible values such as month 13 or day 32 instead of
            // rolling them into the next month or year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            // Parsing with a ParsePosition returns null on failure instead of throwing, so the
            // loop simply tries the next format.
            Date date = format.parse(value.trim(), position);
            // The whole text must match, or "01-02-2024" would pass as year 1 under yyyy-MM-dd.
            if (date != null && position.getIndex() == value.trim().length()) {
                // The first format that reads the whole text wins, so the list order decides
                // between forms that could both fit.
                return date;
            }
        }
        // Null also reaches validateFinancialYear and checkDates as a failed check.
        return null;
    }

    /**
     * Uses the device's time zone, as Calendar.getInstance does, and sets hour, minute, second and
     * millisecond to 0.
     */
    private Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    //endregion

    //region IMAGES, FILES, LOCATION, DATABASE FILE

    /**
     * @Description: A photo as Base64 text (JPEG, full quality) for upload.
     */
    public String encodeTobase64(Bitmap image) {
        // A null picture gives "", not null.
        if (image == null) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps every detail and gives the largest JPEG. Base64.DEFAULT wraps the text
        // in lines of 76 characters.
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * @Description: The reverse of encodeTobase64. Null when the text is not a picture.
     */
    public Bitmap stringToBitMap(String encodedString) {
        if (encodedString == null || encodedString.trim().equalsIgnoreCase("")) {
            return null;
        }
        try {
            // DEFAULT decoding skips line breaks, so text from encodeTobase64 decodes. Bytes that
            // are not a picture make decodeByteArray return null, and invalid Base64 throws the
            // exception caught below.
            byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @Description: Scales a picture down, keeping its shape, so that its longer side is at most
     * maxSize pixels. Smaller pictures come back as they are.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // A picture already within bounds comes back as the same object, not a copy.
        if (width <= maxSize && height <= maxSize) {
            return image;
        }
        // A ratio above 1 means wider than high. A square goes to the else branch and gets maxSize
        // on both sides.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            // Example: 4000 x 3000 with maxSize 1000 has ratio 1.333, so it becomes 1000 x 750. A
            // 3000 x 4000 picture becomes 750 x 1000.
            width = maxSize;
            // max(1, ...) keeps at least one pixel for very long, thin pictures.
            height = Math.max(1, Math.round(width / bitmapRatio));
        } else {
            height = maxSize;
            width = Math.max(1, Math.round(height * bitmapRatio));
        }
        // Filtering smooths the scaled picture.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * @Description: File path of a picture picked from the gallery, or the Uri's own path when the
     * media store does not know it.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        if (contentUri == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for; for media store Uris it holds the file path.
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no such column. That case falls
                // through to the Uri's own path.
                if (columnIndex >= 0 && cursor.getString(columnIndex) != null) {
                    return cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            // Any failure, a denied permission for example, is printed and the Uri's path is used
            // instead.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, the early return included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contentUri.getPath();
    }

    /**
     * @Description: Street address of a position, from the platform geocoder. Empty when none is
     * known; IOException when the geocoder cannot be reached.
     */
    public String getAddressFromLatLng(Context context, double latitude, double longitude) throws IOException {
        // The device locale sets the language of the returned address.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // The lookup blocks until the geocoder answers, and only the best match is asked for.
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses != null && addresses.size() > 0 && addresses.get(0) != null) {
            Address address = addresses.get(0);
            // The first full address line is used when the geocoder gives one.
            if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                return address.getAddressLine(0);
            }
            StringBuilder builder = new StringBuilder();
            // Otherwise the known parts are joined with ", " in this order, skipping blank ones.
            // An address with no parts gives "".
            for (String part : new String[]{address.getFeatureName(), address.getLocality(), address.getAdminArea(),
                    address.getPostalCode(), address.getCountryName()}) {
                if (part != null && !part.trim().equalsIgnoreCase("")) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(part.trim());
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * @Description: Backs up the local database after a confirmation: dirPath/SFA.db is copied to
     * WBTea/Database Backup/WBTea_yyMMdd_HHmmss.db on the shared storage (under Documents from
     * Android 10, through the media store).
     */
    public void exportDatabase(final Activity mActivity, final String dirPath) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_export_database));
        // The message shows the folder the matching branch below writes to. From Android 10 on,
        // the Documents folder is added to the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tvMsg.setText("Database will export to " + Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + Constants.DB_BACKUP_LOCATION);
        } else {
            tvMsg.setText("Database will export to " + Environment.getExternalStorageDirectory() + "/" + Constants.DB_BACKUP_LOCATION);
        }
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_export));
        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The file is named from the time of the tap, with English digits. Two backups in
                // the same second get the same name.
                String backUpName = "WBTea_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".db";
                // The live database file is read directly from dirPath.
                File database = new File(dirPath, Constants.DB_NAME);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android 10 the copy goes through the media store. saveSQLiteFile
                        // closes the input stream it is given.
                        saveSQLiteFile(mActivity, new FileInputStream(database), "application/vnd.sqlite3", backUpName, Constants.DB_BACKUP_LOCATION);
                    } else {
                        File backupFolder = new File(Environment.getExternalStorageDirectory(), Constants.DB_BACKUP_LOCATION);
                        // mkdirs also creates every missing parent folder.
                        if (!backupFolder.exists()) {
                            backupFolder.mkdirs();
                        }
                        FileChannel source = new FileInputStream(database).getChannel();
                        FileChannel destination = new FileOutputStream(new File(backupFolder, backUpName)).getChannel();
                        // The whole file, from position 0 to its size, is copied in one
                        // transferFrom call.
                        destination.transferFrom(source, 0, source.size());
                        source.close();
                        destination.close();
                    }
                    // The success toast comes after either branch finishes without an exception.
                    Toast.showShortToast(mActivity, "Backup created successfully");
                } catch (IOException e) {
                    e.printStackTrace();
                    // The exception's message becomes the toast text.
                    Toast.showShortToast(mActivity, e.getMessage());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @Description: Writes a stream to a new file in the shared Documents folder (sub folder
     * relativePath) through the media store, for Android 10 and later. Returns the new file's Uri;
     * the stream is closed.
     */
    public Uri saveSQLiteFile(Context context, InputStream inputStream, String mimeType, String displayName,
                              String relativePath) throws IOException {
        String relativeLocation = Environment.DIRECTORY_DOCUMENTS;
        // An empty or null relativePath writes straight into Documents; otherwise "X" becomes
        // Documents/X.
        if (!TextUtils.isEmpty(relativePath)) {
            relativeLocation += File.separator + relativePath;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        // IS_PENDING 1 keeps the new file hidden from other apps while it is written.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        // The entry goes into the general files collection of external storage, so any file type
        // may be stored.
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
        // Without an entry the input stream is closed before the error is thrown, since the caller
        // has handed the stream over.
        if (uri == null) {
            inputStream.close();
            throw new IOException("Failed to create " + displayName);
        }
        ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
        if (parcelFileDescriptor == null) {
            inputStream.close();
            throw new IOException("Failed to open " + displayName);
        }
        OutputStream outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
        try {
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            // All three are closed even when a write fails.
            outputStream.close();
            inputStream.close();
            parcelFileDescriptor.close();
        }
        contentValues.clear();
        // Clearing IS_PENDING publishes the finished file to other apps.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, contentValues, null, null);
        return uri;
    }

    /**
     * @Description: Gives every unposted document another round of tries. The document timer only
     * picks rows whose RetryCount lies in its window (0 to 99), and a row that failed often falls
     * out of it and holds up all documents behind it. The counts go back into the window.
     */
    public void resetRetryCount(Activity mActivity) {
        // Posted rows are left alone: every update matches IsSubmit 'false' only.
        WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{"0"},
                "IsSubmit =?", new String[]{"false"});
        // Unposted sales invoices restart at 1 and other unposted invoice types at 0. Together the
        // two updates cover every unposted invoice.
        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{"1"},
                "IsSubmit =? AND InvoiceType =?", new String[]{"false", WBTea.res.getString(R.string.lbl_code_sales_invoice_type)});
        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{"0"},
                "IsSubmit =? AND InvoiceType !=?", new String[]{"false", WBTea.res.getString(R.string.lbl_code_sales_invoice_type)});
        // Unposted payments restart at 1.
        WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"RetryCount"}, new String[]{"1"},
                "IsSubmit =?", new String[]{"false"});
        // The table name is spelled as the database stores it.
        WBTea.mDBAdapter.update("VanLodaingMaster", new String[]{"RetryCount"}, new String[]{"0"},
                "IsSubmit =?", new String[]{"false"});
        // The activity is used only for this toast.
        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_retry_count_reset));
    }

    //endregion

    //region PENDING DOCUMENTS

    /**
     * @Description: True while a retailer created on the device is not yet posted.
     */
    public boolean isPendingPostRetailer() {
        // Flags are stored as the text "true" or "false" (see flag), so the comparison is against
        // quoted text.
        return hasRows(read("SELECT IsSubmit FROM PartyMaster WHERE IsSubmit ='false' LIMIT 1"));
    }

    /**
     * @Description: True while a valid sales order is waiting to be posted.
     */
    public boolean isPendingPostSalesOrder() {
        // The type codes come from the same string resources the writers store in InvoiceType.
        return isPendingInvoice(WBTea.res.getString(R.string.lbl_code_sales_order_type));
    }

    /**
     * @Description: True while a valid sales invoice is waiting to be posted.
     */
    public boolean isPendingPostSalesInvoice() {
        return isPendingInvoice(WBTea.res.getString(R.string.lbl_code_sales_invoice_type));
    }

    /**
     * @Description: True while a valid goods issue is waiting to be posted.
     */
    public boolean isPendingPostGoodsIssue() {
        return isPendingInvoice(WBTea.res.getString(R.string.lbl_code_goods_issue_type));
    }

    /**
     * @Description: True while a van loading is waiting to be posted.
     */
    public boolean isPendingPostVanLoading() {
        // VANType holds the lbl_load or lbl_unload text, as insertVanLoadings writes it.
        return isPendingVanDocument(WBTea.res.getString(R.string.lbl_load));
    }

    /**
     * @Description: True while a van unloading is waiting to be posted.
     */
    public boolean isPendingPostVanUnLoading() {
        return isPendingVanDocument(WBTea.res.getString(R.string.lbl_unload));
    }

    /**
     * @Description: True while a payment receipt (PaymentType 1) is waiting to be posted.
     */
    public boolean isPendingReceipt() {
        // Deleted receipts do not count. PaymentType is compared as text, the way the writers
        // store it.
        return hasRows(read("SELECT IsSubmit FROM InvoicePaymentMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND PaymentType ='1' LIMIT 1"));
    }

    /**
     * @Description: True when no valid document of any type waits in InvoiceMaster, so the van
     * may be unloaded. False means the user must post the pending documents first.
     */
    public boolean checkPendingDocument() {
        // Documents marked invalid or deleted never hold up the unloading.
        return !hasRows(read("SELECT IsSubmit FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true' LIMIT 1"));
    }

    /**
     * @Description: CreatedDate (WBTea.sdf_date_time text) of the newest stored document of the
     * type, or "" when there is none. The newest is found by date, not by text order.
     */
    public String lastInvoiceCreatedDate(String invoiceTypeCode) {
        // Every matching row is read, because the text order of the stored dates need not follow
        // time order.
        DataHolder dataHolder = read("SELECT CreatedDate FROM InvoiceMaster WHERE InvoiceType =? AND CreatedDate IS NOT NULL AND CreatedDate !=''", invoiceTypeCode);
        String lastCreatedDate = "";
        Date lastDate = null;
        if (hasRows(dataHolder)) {
            for (LinkedHashMap<String, String> row : dataHolder.getmRow()) {
                String createdDate = row.get("CreatedDate");
                try {
                    // A row whose text is not in this format is logged and skipped, and the scan
                    // goes on.
                    Date date = WBTea.sdf_date_time.parse(createdDate.trim());
                    // When two rows share the same time, the first one read is kept.
                    if (lastDate == null || date.after(lastDate)) {
                        lastDate = date;
                        lastCreatedDate = createdDate.trim();
                    }
                } catch (ParseException e) {
                    Logg.e(TAG, "CreatedDate not readable: " + createdDate);
                }
            }
        }
        return lastCreatedDate;
    }

    /**
     * @Description: True when the van holds stock of the scheme's free product (SalesProductMaster,
     * the batch when the product names one). Out-of-stock free products cannot be chosen.
     */
    public boolean isSchemeProductInStock(SchemeProduct schemeProduct) {
        if (schemeProduct == null || schemeProduct.getProductId() == null) {
            return false;
        }
        DataHolder dataHolder;
        // With a batch, only that batch's stock counts; without one, every batch of the product is
        // added up.
        if (schemeProduct.getBatchNo() != null && !schemeProduct.getBatchNo().trim().equalsIgnoreCase("")) {
            dataHolder = read("SELECT BatchQty FROM SalesProductMaster WHERE ProductID =? AND BatchNo =?",
                    String.valueOf(schemeProduct.getProductId()), schemeProduct.getBatchNo().trim());
        } else {
            dataHolder = read("SELECT BatchQty FROM SalesProductMaster WHERE ProductID =?", String.valueOf(schemeProduct.getProductId()));
        }
        double stock = 0;
        if (hasRows(dataHolder)) {
            for (LinkedHashMap<String, String> row : dataHolder.getmRow()) {
                // Quantities that are not numbers are skipped rather than failing the check.
                if (isDouble(row.get("BatchQty"))) {
                    stock += Double.parseDouble(row.get("BatchQty").trim());
                }
            }
        }
        // A positive sum is needed. Batches of 3, 0 and 2 give 5 and pass; no rows give 0 and
        // fail.
        return stock > 0;
    }

    private boolean isPendingInvoice(String invoiceTypeCode) {
        // One row is enough to know, hence LIMIT 1.
        return hasRows(read("SELECT IsSubmit FROM InvoiceMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND IsValid ='true' AND InvoiceType =? LIMIT 1", invoiceTypeCode));
    }

    private boolean isPendingVanDocument(String vanType) {
        return hasRows(read("SELECT IsSubmit FROM VanLodaingMaster WHERE IsSubmit ='false' AND IsDelete ='false' AND VANType =? LIMIT 1", vanType));
    }

    //endregion

    //region DATABASE HELPERS

    /**
     * Runs a query through WBTea.mDBAdapter.read, which takes no arguments: each ? is replaced by
     * the next value as an escaped SQL string literal (DatabaseUtils.sqlEscapeString), in order.
     */
    private DataHolder read(String query, String... args) {
        StringBuilder sql = new StringBuilder();
        int argIndex = 0;
        // Example: read("... WHERE StateID =? LIMIT 1", "7") builds "... WHERE StateID ='7' LIMIT
        // 1", and a value A'B becomes 'A''B'.
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            // Question marks beyond the supplied values stay as they are, and extra values are
            // ignored. A ? inside a quoted literal of the query is replaced like any other.
            if (c == '?' && argIndex < args.length) {
                // A null value becomes '' (empty text), not SQL NULL, so "= ?" with null matches
                // only empty text.
                sql.append(DatabaseUtils.sqlEscapeString(args[argIndex] == null ? "" : args[argIndex]));
                argIndex++;
            } else {
                sql.append(c);
            }
        }
        return WBTea.mDBAdapter.read(sql.toString());
    }

    private boolean hasRows(DataHolder dataHolder) {
        // A null holder, a null row list and an empty one all count as no rows.
        return dataHolder != null && dataHolder.getmRow() != null && dataHolder.getmRow().size() > 0;
    }

    /**
     * Column text of a value as the readers expect it: null stays NULL (readers test for null
     * before parsing), anything else is its string form.
     */
    private static String str(Object value) {
        // Example: 12 gives "12", 12.5 gives "12.5", and null stays null.
        return value == null ? null : String.valueOf(value);
    }

    /**
     * As str, but null becomes "" for the screens that compare the text without a null check.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Text of a Boolean flag as the readers compare it: "true" or "false"; null is "false".
     */
    private static String flag(Boolean value) {
        // Boolean.TRUE gives "true"; false and null both give "false".
        return String.valueOf(value != null && value);
    }

    private String now() {
        // The current local time, in the app's stored date-time form.
        return WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
    }

    /**
     * A server CreatedDate (WBTea.sdf_created_date_time) in the local form (WBTea.sdf_date_time)
     * that the document lists parse and sort by. Text in another form is kept as it is.
     */
    private String localCreatedDate(String serverCreatedDate) {
        if (serverCreatedDate == null || serverCreatedDate.trim().equalsIgnoreCase("")) {
            // A document without a server date gets the time it was stored here.
            return now();
        }
        try {
            // Read with the server's format and written back in the local one, so the lists can
            // parse it with WBTea.sdf_date_time.
            return WBTea.sdf_date_time.format(WBTea.sdf_created_date_time.parse(serverCreatedDate.trim()));
        } catch (ParseException e) {
            Date date = parseDate(serverCreatedDate);
            // Text that no format reads is kept trimmed, so the column never ends up empty.
            return date != null ? WBTea.sdf_date_time.format(date) : serverCreatedDate.trim();
        }
    }

    /**
     * Updates the rows matched by whereClause, or inserts one row when none matches, so that
     * columns the caller does not write (a local provisional number, for example) are kept.
     */
    private void upsert(String tableName, String[] columns, String[] values, String whereClause, String[] whereArgs) {
        // The update count decides. With no matching row the insert runs; otherwise every matching
        // row is updated with the same columns.
        long updatedRows = WBTea.mDBAdapter.update(tableName, columns, values, whereClause, whereArgs);
        if (updatedRows <= 0) {
            WBTea.mDBAdapter.insert(tableName, columns, values);
        }
    }

    /**
     * Stamps the module's last sync time in SyncMaster, one row per ModuleName, as the data
     * synchronisation screen reads it back.
     */
    private void stampSyncMaster(String moduleName) {
        // Keyed by module name, so each sync replaces that module's previous time.
        upsert("SyncMaster", new String[]{"ModuleName", "UpdatedDateTime"}, new String[]{moduleName, now()},
                "ModuleName=?", new String[]{moduleName});
    }

    //endregion

    //region DATABASE WRITERS
    /*
     * The writers store lists downloaded from the server, with the column names that the screens
     * read back. They run off the main thread and touch no view. A full list replaces the table;
     * a list that belongs to one distributor or party replaces that one's rows; documents are
     * written one by one (updated in place when already stored).
     */

    /**
     * @Description: Beats (BeatMaster). The beats of each distributor in the list replace that
     * distributor's stored beats.
     */
    public void insertBeatsInDB(List<Beat> beats) {
        // A null list leaves the table untouched. An empty list deletes and inserts nothing, so it
        // changes nothing either.
        if (beats == null) {
            return;
        }
        // One timestamp for the whole batch, so every row of a sync carries the same
        // UpdatedDateTime.
        String updatedDateTime = now();
        Set<String> distributors = new HashSet<>();
        for (Beat beat : beats) {
            String distributorID = str(beat.getDistributor());
            // The set lets each distributor's rows be deleted once. All deletes run before any
            // insert, so beats inserted for a distributor are not wiped by a later delete for the
            // same one.
            if (distributorID != null && distributors.add(distributorID)) {
                WBTea.mDBAdapter.delete("BeatMaster", "DistributorID =?", new String[]{distributorID});
            }
        }
        for (Beat beat : beats) {
            if (beat.getBeatId() != null) {
                // Deleting by beat ID first keeps one row per beat. A beat stored under another
                // distributor moves to this one, and a beat listed twice keeps its last
                // occurrence.
                WBTea.mDBAdapter.delete("BeatMaster", "BeatID =?", new String[]{beat.getBeatId()});
            }
            // IsActive goes through flag, so a missing value reads "false".
            WBTea.mDBAdapter.insert("BeatMaster",
                    new String[]{"BeatID", "BeatCode", "BeatDescription", "DistributorID", "DistributorName", "IsActive", "UpdatedDateTime"},
                    new String[]{beat.getBeatId(), beat.getBeatCode(), beat.getBeatDescription(), str(beat.getDistributor()),
                            beat.getDistributorName(), flag(beat.getIsActive()), updatedDateTime});
        }
    }

    /**
     * @Description: Beat plans (BeatPlanningTrans): which beat is planned on which day. The plans
     * of each distributor in the list replace that distributor's stored plans.
     */
    public void insertBeatPlanningInDB(List<BeatPlanningBeatCode> beatPlanningBeatCodes) {
        if (beatPlanningBeatCodes == null) {
            return;
        }
        String updatedDateTime = now();
        Set<String> distributors = new HashSet<>();
        for (BeatPlanningBeatCode beatPlanning : beatPlanningBeatCodes) {
            String distributorID = str(beatPlanning.getDistributorId());
            // As with beats, each distributor's plans are deleted once, before any insert.
            if (distributorID != null && distributors.add(distributorID)) {
                WBTea.mDBAdapter.delete("BeatPlanningTrans", "DistributorID =?", new String[]{distributorID});
            }
        }
        for (BeatPlanningBeatCode beatPlanning : beatPlanningBeatCodes) {
            // There is no delete by plan ID, so a plan listed twice is stored twice. DayName comes
            // from getDay.
            WBTea.mDBAdapter.insert("BeatPlanningTrans",
                    new String[]{"BeatPlanningBeatCodeId", "DayID", "DayName", "BeatID", "BeatCode", "BeatDescription",
                            "DistributorID", "DistributorName", "SalesExecutiveID", "SalesExecutiveName", "UpdatedDateTime"},
                    new String[]{beatPlanning.getBeatPlanningBeatCodeId(), str(beatPlanning.getDayId()), beatPlanning.getDay(),
                            beatPlanning.getBeatId(), beatPlanning.getBeatCode(), beatPlanning.getBeatDescription(),
                            str(beatPlanning.getDistributorId()), beatPlanning.getDistributorName(),
                            str(beatPlanning.getSalesExecutiveId()), beatPlanning.getSalesExecutiveName(), updatedDateTime});
        }
    }

    /**
     * @Description: Cities (CityMaster), replacing the stored list.
     */
    public void insertCitiesInDB(List<City> cities) {
        if (cities == null) {
            return;
        }
        String updatedDateTime = now();
        // Full replace: all rows go first, and an empty list leaves the table empty.
        WBTea.mDBAdapter.delete("CityMaster", null, null);
        for (City city : cities) {
            WBTea.mDBAdapter.insert("CityMaster",
                    new String[]{"CityID", "CityName", "DistrictID", "DistrictName", "StateID", "StateName", "CountryID",
                            "CountryName", "IsActive", "UpdatedDateTime"},
                    new String[]{str(city.getCityId()), city.getCityName(), str(city.getDistrictId()), city.getDistrictName(),
                            str(city.getStateID()), city.getStateName(), str(city.getCountryID()), city.getCountryName(),
                            flag(city.getIsActive()), updatedDateTime});
        }
    }

    /**
     * @Description: Sales executives of the company (CompanySalesExecutive), replacing the stored
     * list.
     */
    public void insertCompanySalesExecutiveInDB(List<User> users) {
        if (users == null) {
            return;
        }
        String updatedDateTime = now();
        // The same full replace as CityMaster, with only the user ID and name stored.
        WBTea.mDBAdapter.delete("CompanySalesExecutive", null, null);
        for (User user : users) {
            WBTea.mDBAdapter.insert("CompanySalesExecutive", new String[]{"UserID", "UserName", "UpdatedDateTime"},
                    new String[]{str(user.getUserID()), user.getUserName(), updatedDateTime});
        }
    }

    /**
     * @Description: Distributors (DistributorMaster), replacing the stored list.
     */
    public void insertDistributorsInDB(List<Party> parties) {
        if (parties == null) {
            return;
        }
        String updatedDateTime = now();
        // The same full replace. Only the code, name and city columns are filled.
        WBTea.mDBAdapter.delete("DistributorMaster", null, null);
        for (Party party : parties) {
            WBTea.mDBAdapter.insert("DistributorMaster",
                    new String[]{"PartyID", "PartyCode", "PartyName", "CityID", "CityName", "UpdatedDateTime"},
                    new String[]{str(party.getPartyId()), party.getPartyCode(), party.getPartyName(), str(party.getCityId()),
                            party.getCityName(), updatedDateTime});
        }
    }

    /**
     * @Description: Locations (godowns, vans, ...) of one party (DistributorLocations), replacing
     * that party's stored locations. The screens select them by PartyTypeID and PartyID; a
     * distributor picked from DistributorListActivity comes without its type, and is kept as the
     * distributor (4) whose locations every caller asked for.
     */
    public void insertPartyLocationInDB(List<PartyLocation> partyLocations, Party party) {
        if (partyLocations == null || party == null) {
            return;
        }
        String updatedDateTime = now();
        // Only this party's rows go; locations of other parties stay.
        WBTea.mDBAdapter.delete("DistributorLocations", "PartyID =?", new String[]{text(party.getPartyId())});
        for (PartyLocation partyLocation : partyLocations) {
            WBTea.mDBAdapter.insert("DistributorLocations",
                    new String[]{"PartyLocationID", "PartyID", "PartyTypeID", "LocationType", "LocationName", "LocationAddress",
                            "GSTIN", "LocationStateID", "LocationStateName", "UpdatedDateTime"},
                    new String[]{str(partyLocation.getPartyLocationId()), str(party.getPartyId()), str(party.getPartyTypeId() != null ? party.getPartyTypeId() : 4),
                            partyLocation.getLocationType(), partyLocation.getLocationName(), partyLocation.getLocationAddress(),
                            partyLocation.getGSTIN(), str(partyLocation.getLocationStateId()), partyLocation.getLocationStateName(),
                            updatedDateTime});
        }
    }

    /**
     * @Description: Locations of one retailer (PartyLocationMaster) as the server gave them,
     * replacing that retailer's stored locations: the customer location pickers read them there,
     * also offline.
     */
    public void insertRetailerLocationInDB(List<PartyLocation> partyLocations, int partyID) {
        if (partyLocations == null) {
            return;
        }
        String updatedDateTime = now();
        // The retailer ID is a primitive, so the delete always has a value to match.
        WBTea.mDBAdapter.delete("PartyLocationMaster", "PartyID =?", new String[]{String.valueOf(partyID)});
        for (PartyLocation partyLocation : partyLocations) {
            WBTea.mDBAdapter.insert("PartyLocationMaster",
                    new String[]{"PartyLocationID", "PartyID", "LocationType", "LocationName", "LocationAddress", "GSTIN",
                            "LocationStateID", "LocationStateName", "UpdatedDateTime"},
                    new String[]{str(partyLocation.getPartyLocationId()), String.valueOf(partyID), partyLocation.getLocationType(),
                            partyLocation.getLocationName(), partyLocation.getLocationAddress(), partyLocation.getGSTIN(),
                            str(partyLocation.getLocationStateId()), partyLocation.getLocationStateName(), updatedDateTime});
        }
    }

    /**
     * @Description: Retailers (PartyMaster, with their beat in BeatRetailerMaster). The downloaded
     * list replaces the retailers already posted (IsSubmit 'true') and their beat rows; the
     * locations fetched for a retailer stay while the list still holds it (the customer location
     * pickers read them offline); retailers created on the device and not yet posted stay. retryCount is stored as the
     * rows' RetryCount (callers pass "1"); the document timer looks only at unposted rows, so it
     * never counts for these.
     */
    public void insertParties(ArrayList<Retailer> retailers, String retryCount) {
        if (retailers == null) {
            return;
        }
        String updatedDateTime = now();
        // Posted retailers go first. Unposted ones created on the device are kept.
        WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
        // Beat rows left without a retailer in PartyMaster, including those of the posted
        // retailers just removed, are deleted before the new list is written.
        WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
        for (Retailer retailer : retailers) {
            String partyID = str(retailer.getPartyId());
            if (partyID != null) {
                // A downloaded retailer replaces any stored row with its PartyID, even an unposted
                // one, together with that row's beat row.
                WBTea.mDBAdapter.delete("PartyMaster", "PartyID =?", new String[]{partyID});
                WBTea.mDBAdapter.delete("BeatRetailerMaster", "PartyID =?", new String[]{partyID});
            }
            // A missing TCS rate is stored as "0.0" rather than NULL; other missing numbers become
            // NULL through str.
            WBTea.mDBAdapter.insert("PartyMaster",
                    new String[]{"PartyID", "PartyCode", "PartyName", "Address", "PartyTypeID", "PartyTypeName", "ParentPartyID",
                            "ParentPartyName", "SalesChannelID", "SalesChannelName", "Photo", "GSTIN", "NetOutstandingAmount",
                            "IsActive", "IsSubmit", "IsTCSDeduct", "TCSRate", "RetryCount", "UpdatedDateTime"},
                    new String[]{partyID, retailer.getPartyCode(), retailer.getPartyName(), retailer.getAddress(),
                            str(retailer.getPartyTypeId()), retailer.getPartyTypeName(), str(retailer.getParentPartyId()),
                            retailer.getParentPartyName(), str(retailer.getSalesChannelId()), retailer.getSalesChannelName(),
                            retailer.getPhoto(), retailer.getGSTIN(), str(retailer.getNetOutstandingAmount()),
                            flag(retailer.getActive()), flag(retailer.getSubmit()), flag(retailer.getTCSDeduct()),
                            retailer.gettCSRate() != null ? String.valueOf(retailer.gettCSRate()) : "0.0", retryCount, updatedDateTime});
            // A blank or missing beat ID writes no beat row, so that retailer has no beat.
            if (retailer.getBeatId() != null && !retailer.getBeatId().trim().equalsIgnoreCase("")) {
                WBTea.mDBAdapter.insert("BeatRetailerMaster", new String[]{"BeatID", "BeatCode", "PartyID", "UpdatedDateTime"},
                        new String[]{retailer.getBeatId(), retailer.getBeatCode(), partyID, updatedDateTime});
            }
        }
        // Runs last, after every insert, so only locations of retailers absent from PartyMaster
        // are removed.
        WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
    }

    /**
     * @Description: Product master for documents (ProductMasterOffline), replacing the stored
     * list.
     */
    public void insertProductMasterInDB(List<ProductMaster> productMasters) {
        if (productMasters == null) {
            return;
        }
        String updatedDateTime = now();
        // Full replace of the document product list.
        WBTea.mDBAdapter.delete("ProductMasterOffline", null, null);
        for (ProductMaster product : productMasters) {
            WBTea.mDBAdapter.insert("ProductMasterOffline",
                    new String[]{"PID", "ProductID", "ProductName", "ProductCD", "HSNCODE", "PackSize", "ProductTypeID", "UnitID",
                            "UnitName", "ProductGroupID", "ProductGroupName", "VarietyID", "VarietyName", "Photo", "PackUnitID",
                            "PackUnitName", "PackTypesID", "PackTypesName", "IsActive", "UpdatedDateTime"},
                    new String[]{product.getPID(), str(product.getProductId()), product.getProductName(), product.getProductCD(),
                            product.getHSNCODE(), str(product.getPackSize()), str(product.getProductTypeId()), str(product.getUnitId()),
                            product.getUnitName(), str(product.getProductGroupId()), product.getProductGroupName(),
                            str(product.getVarietyId()), product.getVarietyName(), product.getPhoto(), str(product.getPackUnitId()),
                            product.getPackUnitName(), str(product.getPackTypesID()), product.getPackTypesName(),
                            flag(product.getIsActive()), updatedDateTime});
        }
    }

    /**
     * @Description: Product catalogue (ProductMaster). Each product replaces its stored row; the
     * detail columns come later from updateProductInDB.
     */
    public void insertProductsInDB(List<Product> products) {
        if (products == null) {
            return;
        }
        String updatedDateTime = now();
        // There is no table-wide delete here, so products missing from the list keep their rows.
        for (Product product : products) {
            String productID = str(product.getProductId());
            if (productID != null) {
                // Deleting before inserting drops any detail columns updateProductInDB wrote
                // earlier. Those columns stay empty until it runs again for the product.
                WBTea.mDBAdapter.delete("ProductMaster", "ProductID =?", new String[]{productID});
            }
            WBTea.mDBAdapter.insert("ProductMaster",
                    new String[]{"ProductID", "PID", "FG_PRODUCT_GROUP", "FG_VARIETY", "FG_PSIZE", "FG_PUNIT", "PRODUCTCD",
                            "PRODUCT_DESCRIPTION", "HSNCode", "ProductImage", "ProductUnitID", "ProductUnitName", "PackTypesName",
                            "PackSize", "PackSizeName", "PackUnitName", "UpdatedDateTime"},
                    new String[]{productID, product.getPID(), product.getFGPRODUCTGROUP(), product.getFGVARIETY(), product.getFGPSIZE(),
                            product.getFGPUNIT(), product.getPRODUCTCD(), product.getPRODUCTDESCRIPTION(), product.getHSNCODE(),
                            product.getPhoto(), str(product.getProductUnitId()), product.getProductUnitName(), product.getPackTypesName(),
                            str(product.getPackSize()), product.getPackSizeName(), product.getPackUnitName(), updatedDateTime});
        }
    }

    /**
     * @Description: Full details of one product: its ProductMaster row and its ProductTaxes and
     * ProductPrices rows are replaced. The detail screen compares IsTaxExempt and the tax and
     * price values without a null check, so those are stored as "" when missing.
     */
    public void updateProductInDB(ProductDetailPojo productDetail) {
        if (productDetail == null || productDetail.getProductId() == null) {
            return;
        }
        String productID = String.valueOf(productDetail.getProductId());
        String updatedDateTime = now();
        // The product's taxes and prices are cleared with its row, so after this call they are
        // exactly the ones in this detail.
        WBTea.mDBAdapter.delete("ProductMaster", "ProductID =?", new String[]{productID});
        WBTea.mDBAdapter.delete("ProductTaxes", "ProductID =?", new String[]{productID});
        WBTea.mDBAdapter.delete("ProductPrices", "ProductID =?", new String[]{productID});

        // IsTaxExempte is preferred. Otherwise TaxExempted 1 gives "true" and any other number
        // "false"; with both missing the text is "".
        String isTaxExempt = productDetail.getIsTaxExempte() != null ? String.valueOf(productDetail.getIsTaxExempte())
                : (productDetail.getTaxExempted() != null ? String.valueOf(productDetail.getTaxExempted() == 1) : "");
        // Columns missing from the detail become NULL through str. The brand falls back from
        // getProductBrand to getBrandName.
        WBTea.mDBAdapter.insert("ProductMaster",
                new String[]{"ProductID", "PID", "PRODUCTCD", "PRODUCT_DESCRIPTION", "ProductShortDescription", "HSNCode",
                        "ProductImage", "ProductUnitID", "ProductUnitName", "ProductGroupName", "ProductCategoryName",
                        "ProductBrandName", "ProductVarietyName", "ProductVariantName", "ProductRegionName", "MarketSegmentsName",
                        "PackGroupName", "PackTypesName", "PackSize", "PackSizeName", "PackUnitName", "FG_PRODUCT_GROUP",
                        "FG_VARIETY", "FG_PSIZE", "FG_PUNIT", "IsTaxExempt", "TaxEffectiveDate", "PriceListEffectiveDate",
                        "Remarks", "UpdatedDateTime"},
                new String[]{productID, str(productDetail.getPID()), str(productDetail.getPRODUCTCD()),
                        str(productDetail.getPRODUCTDESCRIPTION()), str(productDetail.getShortDescription()),
                        str(productDetail.getHSNCODE()), str(productDetail.getPhoto()), str(productDetail.getUnitId()),
                        str(productDetail.getUnitName()), str(productDetail.getFGPRODUCTGROUP()),
                        str(productDetail.getProductCategoriesName()), str(productDetail.getProductBrand() != null
                        ? productDetail.getProductBrand() : productDetail.getBrandName()), str(productDetail.getVarietyName()),
                        str(productDetail.getProductVariantName()), str(productDetail.getProductRegionName()),
                        str(productDetail.getMarketSegmentsName()), str(productDetail.getPackGroupName()),
                        str(productDetail.getPackTypesName()), str(productDetail.getPackSize()), str(productDetail.getPackSizeName()),
                        str(productDetail.getPackUnitName()), str(productDetail.getFGPRODUCTGROUP()), str(productDetail.getFGVARIETY()),
                        str(productDetail.getFGPSIZE()), str(productDetail.getFGPUNIT()), isTaxExempt,
                        str(productDetail.getTaxEffectiveDate()), str(productDetail.getPriceListEffectiveDate()),
                        str(productDetail.getRemarks()), updatedDateTime});

        // A detail without a tax list leaves the product with no tax rows, since they were deleted
        // above.
        if (productDetail.getTaxes() != null) {
            for (Tax tax : productDetail.getTaxes()) {
                // text() stores "" for missing values here, unlike the NULL that str writes in the
                // product row.
                WBTea.mDBAdapter.insert("ProductTaxes",
                        new String[]{"ProductTaxID", "ProductID", "TaxID", "TaxName", "TaxPercentage", "TaxAmount", "IsApplied",
                                "TaxEffectiveDate"},
                        new String[]{text(tax.getProductTaxId()), productID, text(tax.getTaxId()), text(tax.getTaxName()),
                                text(tax.getTaxPercentage()), text(tax.getTaxAmount()), text(tax.getIsApplied()),
                                text(tax.getEffectiveDate())});
            }
        }
        if (productDetail.getPrices() != null) {
            for (Price price : productDetail.getPrices()) {
                // The detail screen reads a price's effective date from TaxEffectiveDate.
                WBTea.mDBAdapter.insert("ProductPrices",
                        new String[]{"ProductPriceListID", "ProductID", "PriceListID", "PriceListName", "Price", "TaxEffectiveDate"},
                        new String[]{text(price.getProductPriceListId()), productID, text(price.getPriceListId()),
                                text(price.getPriceListName()), text(price.getPrice()), text(price.getEffectiveDate())});
            }
        }
    }

    /**
     * @Description: Stock of the chosen van or location (SalesProductMaster): products with their
     * batches, rates and quantities, replacing the stored stock.
     */
    public void insertSalesProductsInDB(List<DistributorLocationWiseProduct> products) {
        if (products == null) {
            return;
        }
        String updatedDateTime = now();
        // Full replace: stock of a van or location chosen earlier is gone after this call.
        WBTea.mDBAdapter.delete("SalesProductMaster", null, null);
        for (DistributorLocationWiseProduct product : products) {
            WBTea.mDBAdapter.insert("SalesProductMaster",
                    new String[]{"PID", "ProductID", "ProductType", "ProductDescription", "ProductUnitID", "ProductUnitName",
                            "PackSizeID", "PackSizeName", "PackSize", "PackUnitID", "PackUnitName", "PackTypesID", "PackTypesName",
                            "BatchQty", "BatchNo", "BatchID", "BatchMRP", "ManufactureDate", "ExpiryDate", "InvoiceRate", "Rate",
                            "BatchRequired", "Last3MonthSales", "PartyLocationID", "LocationName", "SortOrder", "SalesChannelID",
                            "SalesChannelName", "SchemeDiscountOnMRP", "SchemeDiscountOnRate", "UpdatedDateTime"},
                    new String[]{product.getPID(), str(product.getProductId()), str(product.getProductType()),
                            product.getProductDescription(), str(product.getProductUnitId()), product.getProductUnitName(),
                            str(product.getPackSizeID()), product.getPackSizeName(), str(product.getPackSize()),
                            str(product.getPackUnitId()), product.getPackUnitName(), str(product.getPackTypesID()),
                            product.getPackTypesName(), str(product.getBatchQty()), product.getBatchNo(), product.getBatchId(),
                            str(product.getBatchMRP()), product.getManufactureDate(), product.getExpiryDate(),
                            str(product.getInvoiceRate()), str(product.getRate()), flag(product.getIsBatchRequired()),
                            str(product.getLast3MonthSales()), str(product.getPartyLocationId()), product.getLocationName(),
                            str(product.getSortOrder()), str(product.getSalesChannelId()), product.getSalesChannelName(),
                            str(product.getSchemeDiscountOnMRP()), str(product.getSchemeDiscountOnRate()), updatedDateTime});
        }
    }

    /**
     * @Description: Products that can go on a new sales invoice, with their taxes and margins
     * (InvoiceInputProductTrans, InvoiceInputTaxTrans, InvoiceInputMarginTrans), replacing the
     * stored ones. Each product row gets a new Id that its tax and margin rows carry as
     * InvoiceProductTransId.
     */
    public void insertInvoiceProductsInDB(List<InvoiceProductDetail> products) {
        if (products == null) {
            return;
        }
        String updatedDateTime = now();
        // The three tables are cleared together, so no tax or margin row stays behind pointing at
        // an Id from an older sync.
        WBTea.mDBAdapter.delete("InvoiceInputProductTrans", null, null);
        WBTea.mDBAdapter.delete("InvoiceInputTaxTrans", null, null);
        WBTea.mDBAdapter.delete("InvoiceInputMarginTrans", null, null);
        for (InvoiceProductDetail product : products) {
            // A fresh random Id per product links its taxes and margins. Ids from different syncs
            // never match.
            String id = UUID.randomUUID().toString();
            WBTea.mDBAdapter.insert("InvoiceInputProductTrans",
                    new String[]{"Id", "ProductID", "PID", "UnitID", "UnitName", "PackGroupID", "PackGroupName", "PackTypesID",
                            "PackSizeID", "PackSizeName", "PackSize", "PackUnitID", "PackUnitName", "BatchRequired", "MRPPerKG",
                            "ProductType", "InvoiceRate", "Amount", "MRP", "Rate", "DiscountFlag", "UpdatedDateTime"},
                    new String[]{id, str(product.getProductId()), product.getPID(), str(product.getUnitId()), product.getUnitName(),
                            str(product.getPackGroupId()), product.getPackGroupName(), str(product.getPackTypesID()),
                            str(product.getPackSizeID()), product.getPackSizeName(), str(product.getPackSize()),
                            str(product.getPackUnitId()), product.getPackUnitName(), flag(product.getBatchRequired()),
                            str(product.getMRPPerKG()), str(product.getProductType()), str(product.getInvoiceRate()),
                            str(product.getAmount()), str(product.getMRP()), str(product.getRate()), product.getDiscountFlag(),
                            updatedDateTime});
            if (product.getTaxes() != null) {
                for (Tax tax : product.getTaxes()) {
                    // A tax without its own product ID takes the product's ID.
                    WBTea.mDBAdapter.insert("InvoiceInputTaxTrans",
                            new String[]{"InvoiceProductTransId", "ProductTaxID", "TaxID", "TaxName", "ProductID", "EffectiveDate",
                                    "TaxPercentage", "IsApplied", "TaxAmount"},
                            new String[]{id, tax.getProductTaxId(), str(tax.getTaxId()), tax.getTaxName(),
                                    str(tax.getProductId() != null ? tax.getProductId() : product.getProductId()), tax.getEffectiveDate(),
                                    str(tax.getTaxPercentage()), flag(tax.getIsApplied()), str(tax.getTaxAmount())});
                }
            }
            if (product.getMargin() != null) {
                for (Margin margin : product.getMargin()) {
                    // Margin rows are tied only by the product's generated Id; they carry no
                    // product ID of their own.
                    WBTea.mDBAdapter.insert("InvoiceInputMarginTrans",
                            new String[]{"InvoiceProductTransId", "MRP_NRPBased", "RetailerPercentage", "DealerPercentage",
                                    "SuperStockistPercentage", "CNFPercentage", "GSTCompanyPercentage", "GSTRetailerPercentage",
                                    "SalesChannelID", "SalesChannelName"},
                            new String[]{id, str(margin.getMRPNRPBased()), str(margin.getRetailerPercentage()),
                                    str(margin.getDealerPercentage()), str(margin.getSuperStockistPercentage()),
                                    str(margin.getCNFPercentage()), str(margin.getGSTCompanyPercentage()),
                                    str(margin.getGSTRetailerPercentage()), str(margin.getSalesChannelId()),
                                    margin.getSalesChannelName()});
                }
            }
        }
    }

    /**
     * @Description: Sales invoice types (InvoiceTypeMaster), replacing the stored list.
     */
    public void insertInvoiceTypeInDB(List<InvoiceType> invoiceTypes) {
        if (invoiceTypes == null) {
            return;
        }
        String updatedDateTime = now();
        // Full replace. Flags missing from the answer read "false".
        WBTea.mDBAdapter.delete("InvoiceTypeMaster", null, null);
        for (InvoiceType invoiceType : invoiceTypes) {
            WBTea.mDBAdapter.insert("InvoiceTypeMaster",
                    new String[]{"InvoiceTypeId", "InvoiceTypeName", "IsIncludeInScheme", "IsActive", "UpdatedDateTime"},
                    new String[]{invoiceType.getInvoiceTypeId(), invoiceType.getInvoiceTypeName(),
                            flag(invoiceType.getIsIncludeInScheme()), flag(invoiceType.getIsActive()), updatedDateTime});
        }
    }

    /**
     * @Description: Payment modes (PaymentModeMaster), replacing the stored list.
     */
    public void insertPaymentModeInDB(List<PaymentMode> paymentModes) {
        if (paymentModes == null) {
            return;
        }
        String updatedDateTime = now();
        WBTea.mDBAdapter.delete("PaymentModeMaster", null, null);
        for (PaymentMode paymentMode : paymentModes) {
            WBTea.mDBAdapter.insert("PaymentModeMaster", new String[]{"PaymentModeId", "PaymentModeName", "UpdatedDateTime"},
                    new String[]{paymentMode.getPaymentId(), paymentMode.getModeOfPayment(), updatedDateTime});
        }
    }

    /**
     * @Description: Running schemes (SchemeMaster) with their products, free products, slabs and
     * product-on-product details, replacing all stored schemes.
     */
    public void insertSchemeMastersInDB(List<SchemeMaster> schemeMasters) {
        if (schemeMasters == null) {
            return;
        }
        String updatedDateTime = now();
        // All six scheme tables are emptied, SchemeRetailerMaster included even though nothing
        // here refills it, so no detail row outlives its scheme.
        WBTea.mDBAdapter.delete("SchemeMaster", null, null);
        WBTea.mDBAdapter.delete("SchemeProductMaster", null, null);
        WBTea.mDBAdapter.delete("SchemeFreeProductMaster", null, null);
        WBTea.mDBAdapter.delete("SchemeProdOnProdMaster", null, null);
        WBTea.mDBAdapter.delete("SchemeSlabMaster", null, null);
        WBTea.mDBAdapter.delete("SchemeRetailerMaster", null, null);
        for (SchemeMaster scheme : schemeMasters) {
            // The scheme ID fills both Id and SchemeId of the master row.
            String schemeId = scheme.getSchemeId();
            WBTea.mDBAdapter.insert("SchemeMaster",
                    new String[]{"Id", "SchemeId", "SchemeName", "SchemeCode", "SchemeNo", "ERPSchemeCode", "SchemeDescription",
                            "SchemeTypeId", "SchemeTypeName", "IsUpfrontOrRebate", "IsApplicableToRetailer",
                            "IsApplicableToDistributor", "IsApplicableToSuperStockist", "IsApplicableToCandF",
                            "IsConsumerOrTradePromotion", "UpfrontPercentagePerUnits", "StartDate", "EndDate",
                            "SchemeSlabResetFrequency", "ProductQty", "ProductQtyUnitId", "ProductQtyUnitName", "FreeQty",
                            "FreeProductUnitId", "FreeQtyUnitName", "DiscountAmount", "DiscountPercentage", "SlabUnitId",
                            "UpfrontRsPerUnits", "IsActive", "PassOnPercentage", "IsRepeatLastSlab",
                            "AllowUserToApplySchemeUptoInvoiceNo", "SalesChannelID", "SalesChannelName", "IsBatchSpecific",
                            "IsDistributorScheme", "UpdatedDateTime"},
                    new String[]{schemeId, schemeId, scheme.getSchemeName(), scheme.getSchemeCode(), str(scheme.getSchemeNo()),
                            scheme.getERPSchemeCode(), scheme.getSchemeDescription(), scheme.getSchemeTypeId(),
                            scheme.getSchemeTypeName(), str(scheme.getIsUpfrontOrRebate()), str(scheme.getIsApplicableToRetailer()),
                            str(scheme.getIsApplicableToDistributor()), str(scheme.getIsApplicableToSuperStockist()),
                            str(scheme.getIsApplicableToCandF()), str(scheme.getIsConsumerOrTradePromotion()),
                            str(scheme.getUpfrontPercentagePerUnits()), scheme.getStartDate(), scheme.getEndDate(),
                            scheme.getSchemeSlabResetFrequency(), str(scheme.getProductQty()), str(scheme.getProductQtyUnitId()),
                            scheme.getProductQtyUnitName(), str(scheme.getFreeQty()), str(scheme.getFreeProductUnitId()),
                            scheme.getFreeQtyUnitName(), str(scheme.getDiscountAmount()), str(scheme.getDiscountPercentage()),
                            str(scheme.getSlabUnitId()), str(scheme.getUpfrontRsPerUnits()), flag(scheme.getIsActive()),
                            str(scheme.getPassOnPercentage()), flag(scheme.getIsRepeatLastSlab()),
                            str(scheme.getAllowUserToApplySchemeUptoInvoiceNo()), str(scheme.getSalesChannelId()),
                            scheme.getSalesChannelName(), flag(scheme.getBatchSpecific()), flag(scheme.getDistributorScheme()),
                            updatedDateTime});
            if (scheme.getSchemeProducts() != null) {
                for (SchemeProductMaster schemeProduct : scheme.getSchemeProducts()) {
                    // Each detail row gets a random Id. SchemeProductId is written both as
                    // SchemeTransId and as SchemeProductId.
                    WBTea.mDBAdapter.insert("SchemeProductMaster",
                            new String[]{"Id", "SchemeTransId", "ProductID", "ProductName", "SchemeProductId", "SchemeId"},
                            new String[]{UUID.randomUUID().toString(), schemeProduct.getSchemeProductId(),
                                    str(schemeProduct.getProductId()), schemeProduct.getPRODUCTDESCRIPTION(),
                                    schemeProduct.getSchemeProductId(), schemeId});
                }
            }
            if (scheme.getSchemeFreeProducts() != null) {
                for (SchemeFreeProductMaster freeProduct : scheme.getSchemeFreeProducts()) {
                    WBTea.mDBAdapter.insert("SchemeFreeProductMaster",
                            new String[]{"Id", "SchemeTransId", "FreeProductId", "FreeProductName", "SchemeProductId", "SchemeId"},
                            new String[]{UUID.randomUUID().toString(), freeProduct.getSchemeProductId(),
                                    str(freeProduct.getFreeProductId()), freeProduct.getFreePRODUCTDESCRIPTION(),
                                    freeProduct.getSchemeProductId(), schemeId});
                }
            }
            if (scheme.getSchemeSlabs() != null) {
                for (SchemeSlabMaster slab : scheme.getSchemeSlabs()) {
                    // Slabs are tied to the scheme by SchemeId and to the server's slab row by
                    // SchemeTransId.
                    WBTea.mDBAdapter.insert("SchemeSlabMaster",
                            new String[]{"Id", "SchemeTransId", "SchemeId", "SrNo", "FromQty", "ToQty", "Rs", "ThresholdFrom",
                                    "ThresholdTo", "Discount", "FromKg", "ToKg", "AllowSchemeUpTo"},
                            new String[]{UUID.randomUUID().toString(), slab.getSchemeSlabDetailsId(), schemeId, str(slab.getSrNo()),
                                    str(slab.getFromQty()), str(slab.getToQty()), str(slab.getRs()), str(slab.getThresholdFrom()),
                                    str(slab.getThresholdTo()), str(slab.getDiscount()), str(slab.getFromKg()), str(slab.getToKg()),
                                    str(slab.getAllowSchemeUpTo())});
                }
            }
            if (scheme.getSchemeProdOnProdDetails() != null) {
                for (SchemeProdOnProdDetail detail : scheme.getSchemeProdOnProdDetails()) {
                    // Product-on-product rows carry both the scheme ID and their slab ID.
                    WBTea.mDBAdapter.insert("SchemeProdOnProdMaster",
                            new String[]{"Id", "SchemeTransId", "SchemeId", "SchemeSlabId", "SlabNo", "SrNo", "Qty", "Unit", "Logic",
                                    "ProductID", "ProductName", "DiscountFlag"},
                            new String[]{UUID.randomUUID().toString(), detail.getSchemeProdOnProdQtyDetailId(), schemeId,
                                    detail.getSchemeSlabId(), str(detail.getSlabNo()), str(detail.getSrNo()), detail.getQty(),
                                    detail.getUnit(), detail.getLogic(), str(detail.getProductId()), detail.getProductDescription(),
                                    detail.getDiscountFlag()});
                }
            }
        }
    }

    /**
     * @Description: States with their GSTIN state code and type (StateWiseGSTINCodeMaster),
     * replacing the stored list. The type tells union territories apart (isUnionTerritory).
     */
    public void insertStateWiseGSTINCodeInDB(List<StateWiseGSTINCode> stateWiseGSTINCodes) {
        if (stateWiseGSTINCodes == null) {
            return;
        }
        String updatedDateTime = now();
        // Full replace; isUnionTerritory reads StateType from this table.
        WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
        for (StateWiseGSTINCode stateWiseGSTINCode : stateWiseGSTINCodes) {
            WBTea.mDBAdapter.insert("StateWiseGSTINCodeMaster",
                    new String[]{"StateID", "StateName", "StateCode", "StateType", "UpdatedDateTime"},
                    new String[]{str(stateWiseGSTINCode.getStateID()), stateWiseGSTINCode.getStateName(),
                            stateWiseGSTINCode.getStateCode(), stateWiseGSTINCode.getStateType(), updatedDateTime});
        }
    }

    /**
     * @Description: Distributor-wise product prices (DistributorWiseProductPriceMaster and its
     * product rows in DistributorWiseProductPriceTrans). retailerId 0 means the list holds every
     * price list and replaces both tables; another id replaces only that retailer's price lists.
     */
    public void insertDistributorWiseProductPriceInDB(List<DistributorWiseProductPrice> productPrices, int retailerId) {
        if (productPrices == null) {
            return;
        }
        // 0 clears both tables completely before the list is written.
        if (retailerId == 0) {
            WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", null, null);
            WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", null, null);
        } else {
            // Otherwise that retailer's price lists go, then the product rows whose price list no
            // longer exists.
            WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "RetailerID =? ", new String[]{String.valueOf(retailerId)});
            WBTea.mDBAdapter.deleteNotIn("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId",
                    "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster");
        }
        for (DistributorWiseProductPrice productPrice : productPrices) {
            String priceId = productPrice.getDistributorWiseProductPriceId();
            // Deleting by price list ID first means a list stored under another retailer, or
            // repeated in the answer, is replaced rather than stored twice.
            if (priceId != null) {
                WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "DistributorWiseProductPriceId =?", new String[]{priceId});
                WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId =?", new String[]{priceId});
            }
            WBTea.mDBAdapter.insert("DistributorWiseProductPriceMaster",
                    new String[]{"DistributorWiseProductPriceId", "DistributorID", "DistributorName", "RetailerID", "RetailerName",
                            "EffectiveDate", "IsActive"},
                    new String[]{priceId, str(productPrice.getDistributorId()), productPrice.getDistributorName(),
                            str(productPrice.getRetailerId()), productPrice.getRetailerName(), productPrice.getEffectiveDate(),
                            flag(productPrice.getIsActive())});
            if (productPrice.getProductPrices() != null) {
                for (ProductPrice price : productPrice.getProductPrices()) {
                    // A product row without its own price list ID or effective date takes the
                    // parent's.
                    WBTea.mDBAdapter.insert("DistributorWiseProductPriceTrans",
                            new String[]{"DistributorWiseProductPriceId", "ProductID", "ProductName", "KGPrice", "PKTSPrice",
                                    "EffectiveDate"},
                            new String[]{price.getDistributorWiseProductPriceId() != null ? price.getDistributorWiseProductPriceId() : priceId,
                                    str(price.getProductId()), price.getProductName(), str(price.getKGPrice()), str(price.getPKTSPrice()),
                                    price.getEffectiveDate() != null ? price.getEffectiveDate() : productPrice.getEffectiveDate()});
                }
            }
        }
    }

    /**
     * @Description: Scheme quantities still to be consumed per invoice and customer
     * (PendingConsumptionDetailsOfParty), replacing the stored list.
     */
    public void insertPendingConsumptionDetailsInDB(List<PendingConsumptionDetail> pendingConsumptionDetails) {
        if (pendingConsumptionDetails == null) {
            return;
        }
        String updatedDateTime = now();
        WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", null, null);
        for (PendingConsumptionDetail detail : pendingConsumptionDetails) {
            // Each row gets a random Id. InvoiceId holds the invoice entry number from the server.
            WBTea.mDBAdapter.insert("PendingConsumptionDetailsOfParty",
                    new String[]{"Id", "InvoiceId", "ConsumptionCounter", "SchemeNo", "PartyID", "CustomerPartyId",
                            "ConsumedQuantity", "SchemeId", "ConsumedUnit", "AppliedQuantity", "UpdatedDateTime"},
                    new String[]{UUID.randomUUID().toString(), detail.getInvoiceEntryNumber(), str(detail.getConsumptionCounter()),
                            detail.getSchemeNo(), str(detail.getPartyId()), str(detail.getCustomerPartyId()),
                            str(detail.getConsumedQuantity()), detail.getSchemeId(), str(detail.getConsumedUnit()),
                            str(detail.getAppliedQuantity()), updatedDateTime});
        }
    }

    /**
     * @Description: Retailer monthly sales categories (RetailerSalesCategory), replacing the
     * stored list.
     */
    public void insertRetailSalesCategoryInDB(List<RetailerMonthlySale> retailerMonthlySales) {
        if (retailerMonthlySales == null) {
            return;
        }
        String updatedDateTime = now();
        WBTea.mDBAdapter.delete("RetailerSalesCategory", null, null);
        for (RetailerMonthlySale monthlySale : retailerMonthlySales) {
            WBTea.mDBAdapter.insert("RetailerSalesCategory",
                    new String[]{"RetailerMonthlySalesID", "RetailerMonthlySalesName", "UpdatedDateTime"},
                    new String[]{str(monthlySale.getRetailerMonthlySalesID()), monthlySale.getRetailerMonthlySalesName(), updatedDateTime});
        }
    }

    /**
     * @Description: Retailer market types (RetailerMarketType), replacing the stored list.
     */
    public void insertRetailerMarketTypeInDB(List<RetailerMarketType> retailerMarketTypes) {
        if (retailerMarketTypes == null) {
            return;
        }
        String updatedDateTime = now();
        WBTea.mDBAdapter.delete("RetailerMarketType", null, null);
        for (RetailerMarketType marketType : retailerMarketTypes) {
            WBTea.mDBAdapter.insert("RetailerMarketType",
                    new String[]{"RetailerMarketTypeID", "RetailerMarketTypeName", "UpdatedDateTime"},
                    new String[]{marketType.getRetailerMarketTypeId(), marketType.getRetailerMarketTypeName(), updatedDateTime});
        }
    }

    /**
     * @Description: Retailer types (RetailerType), replacing the stored list.
     */
    public void insertRetailerTypeInDB(List<RetailerType> retailerTypes) {
        if (retailerTypes == null) {
            return;
        }
        String updatedDateTime = now();
        WBTea.mDBAdapter.delete("RetailerType", null, null);
        for (RetailerType retailerType : retailerTypes) {
            WBTea.mDBAdapter.insert("RetailerType", new String[]{"RetailerTypeID", "RetailerTypeName", "UpdatedDateTime"},
                    new String[]{str(retailerType.getRetailerTypeID()), retailerType.getRetailerTypeName(), updatedDateTime});
        }
    }

    /**
     * @Description: Sales channels (SalesChannel), replacing the stored list.
     */
    public void insertSalesChannelInDB(List<SalesChannel> salesChannels) {
        if (salesChannels == null) {
            return;
        }
        String updatedDateTime = now();
        WBTea.mDBAdapter.delete("SalesChannel", null, null);
        for (SalesChannel salesChannel : salesChannels) {
            WBTea.mDBAdapter.insert("SalesChannel", new String[]{"SalesChannelID", "SalesChannelName", "UpdatedDateTime"},
                    new String[]{str(salesChannel.getSalesChannelId()), salesChannel.getSalesChannelName(), updatedDateTime});
        }
    }

    /**
     * @Description: Sub territories with their territory, region and zone (SubTerritoryMaster),
     * replacing the stored list.
     */
    public void insertSubTerritoryInDB(List<SubTerritory> subTerritories) {
        if (subTerritories == null) {
            return;
        }
        String updatedDateTime = now();
        // Full replace. TerritoryID and TerritoryName come from the sales territory fields.
        WBTea.mDBAdapter.delete("SubTerritoryMaster", null, null);
        for (SubTerritory subTerritory : subTerritories) {
            WBTea.mDBAdapter.insert("SubTerritoryMaster",
                    new String[]{"SubTerritoryID", "SubTerritoryName", "TerritoryID", "TerritoryName", "RegionID", "RegionName",
                            "ZoneID", "ZoneName", "IsActive", "UpdatedDateTime"},
                    new String[]{str(subTerritory.getSubTerritoryId()), subTerritory.getSubTerritoryName(),
                            str(subTerritory.getSalesTerritoryId()), subTerritory.getSalesTerritoryName(),
                            str(subTerritory.getRegionId()), subTerritory.getRegionName(), str(subTerritory.getZoneId()),
                            subTerritory.getZoneName(), flag(subTerritory.getIsActive()), updatedDateTime});
        }
    }

    /**
     * @Description: Documents listed by the server (sales orders, sales invoices, replacements,
     * sales returns) as InvoiceMaster rows of the given type, with their tax totals in
     * InvoiceTaxTrans. They are stored as posted (IsSubmit 'true'); a document already stored
     * under the same InvoiceId is updated in place, so its local product lines stay linked.
     * clearSubmitted first removes the stored posted documents of the type (clearInvoiceTrans),
     * for a list that holds all of them.
     */
    public void insertSalesInvoice(List<Invoice> invoices, String invoiceTypeCode, boolean clearSubmitted) {
        if (invoices == null) {
            return;
        }
        // Without clearSubmitted, posted documents of the type that are missing from the list
        // stay.
        if (clearSubmitted) {
            clearInvoiceTrans("true", invoiceTypeCode);
        }
        String updatedDateTime = now();
        for (Invoice invoice : invoices) {
            String invoiceId = invoice.getInvoiceEntryNumber();
            // A document without an entry number is skipped, so no row without an InvoiceId is
            // written.
            if (invoiceId == null || invoiceId.trim().equalsIgnoreCase("")) {
                continue;
            }
            // Trimmed before use, so " X" and "X" name the same document.
            invoiceId = invoiceId.trim();
            // The offline lists read the customer location and the transport mode from these
            // id columns.
            upsert("InvoiceMaster",
                    new String[]{"InvoiceId", "InvoiceType", "InvoiceNumber", "ProvisionalInvoiceNo", "EntryDate", "InvoiceDate",
                            "VendorPartyId", "VendorPartyName", "PackingSlipNo", "PackingSlipDate", "TransportModeId",
                            "PaymentDueDate", "CustomerPartyId", "CustomerPartyName", "CustomerPartyLocationId",
                            "CustomerPartyLocationName", "SalesExecutiveID", "SalesExecutiveName", "SubTotalAmount",
                            "DiscountAmount", "TaxableAmount", "TotalAmount", "IsCancelled", "IsOrderConverted", "IsSubmit",
                            "IsDelete", "IsValid", "RetryCount", "CreatedDate", "UpdatedDateTime"},
                    new String[]{invoiceId, invoiceTypeCode, invoice.getInvoiceNumber(), invoice.getProvisionalInvoiceNo(),
                            invoice.getEntryDate(), invoice.getInvoiceDate(), str(invoice.getVendorPartyId()), invoice.getVendorName(),
                            invoice.getPackingSlipNo(), invoice.getPackingSlipDate(), invoice.getTransportMode(),
                            invoice.getPaymentDueDate(), str(invoice.getCustomerPartyId()), invoice.getCustomerName(),
                            invoice.getCustomerLocation(), invoice.getCustomerLocation(), str(invoice.getSalesExecutive()),
                            invoice.getSalesExecutiveName(), str(invoice.getSubTotalAmount()), str(invoice.getDiscountAmount()),
                            str(invoice.getTaxableAmount()), str(invoice.getTotalAmount()), flag(invoice.getCancelled()),
                            flag(invoice.getOrderConverted()), "true", "false", "true", "0",
                            localCreatedDate(invoice.getCreatedDate()), updatedDateTime},
                    "InvoiceId =?", new String[]{invoiceId});
            // Tax totals are replaced only when the answer holds a tax list; a missing list keeps
            // the stored ones.
            if (invoice.getTaxes() != null) {
                WBTea.mDBAdapter.delete("InvoiceTaxTrans", "InvoiceId =?", new String[]{invoiceId});
                for (Tax tax : invoice.getTaxes()) {
                    WBTea.mDBAdapter.insert("InvoiceTaxTrans",
                            new String[]{"Id", "InvoiceId", "TaxID", "TaxName", "TaxAmount", "TaxPercentage"},
                            new String[]{UUID.randomUUID().toString(), invoiceId, str(tax.getTaxId()), tax.getTaxName(),
                                    str(tax.getTaxAmount()), str(tax.getTaxPercentage())});
                }
            }
        }
    }

    /**
     * @Description: Goods issues listed by the server, as InvoiceMaster rows of the goods issue
     * type (giCode), the same way as insertSalesInvoice: the issue id is the InvoiceId, its number
     * the InvoiceNumber and its date the EntryDate.
     */
    public void insertGoodsIssue(List<DtGoodsIssue> goodsIssues, String giCode, boolean clearSubmitted) {
        if (goodsIssues == null) {
            return;
        }
        if (clearSubmitted) {
            clearInvoiceTrans("true", giCode);
        }
        String updatedDateTime = now();
        for (DtGoodsIssue goodsIssue : goodsIssues) {
            // Goods issues without an ID are skipped.
            if (goodsIssue.getGoodsIssueId() == null) {
                continue;
            }
            // The numeric ID is stored as text, the form that InvoiceId is compared with.
            String invoiceId = String.valueOf(goodsIssue.getGoodsIssueId());
            // The issue date fills both EntryDate and InvoiceDate. IsSubmit, IsDelete, IsValid and
            // RetryCount get the posted values "true", "false", "true" and "0".
            upsert("InvoiceMaster",
                    new String[]{"InvoiceId", "InvoiceType", "InvoiceNumber", "EntryDate", "InvoiceDate", "VendorPartyId",
                            "VendorPartyName", "CustomerPartyId", "CustomerPartyName", "CustomerPartyLocationName",
                            "SalesExecutiveID", "SalesExecutiveName", "IsCancelled", "IsSubmit", "IsDelete", "IsValid", "RetryCount",
                            "CreatedDate", "UpdatedDateTime"},
                    new String[]{invoiceId, giCode, goodsIssue.getIssueNumber(), goodsIssue.getIssueDate(), goodsIssue.getIssueDate(),
                            str(goodsIssue.getVendorPartyId()), goodsIssue.getVendorName(), str(goodsIssue.getCustomerPartyId()),
                            goodsIssue.getCustomerName(), goodsIssue.getCustomerLocation(), str(goodsIssue.getSalesExecutiveId()),
                            goodsIssue.getSalesExecutiveName(), flag(goodsIssue.getIsCancelled()), "true", "false", "true", "0",
                            localCreatedDate(goodsIssue.getCreatedDate()), updatedDateTime},
                    "InvoiceId =?", new String[]{invoiceId});
        }
    }

    /**
     * @Description: Van loadings or unloadings (vanType lbl_load / lbl_unload) listed by the
     * server, as posted VanLodaingMaster rows; a loading already stored under the same id is
     * updated in place. clearSubmitted first removes the stored posted documents of the type.
     */
    public void insertVanLoadings(List<VANLoading> vanLoadings, String vanType, boolean clearSubmitted) {
        if (vanLoadings == null) {
            return;
        }
        if (clearSubmitted) {
            // As with invoices, clearing first drops the posted loadings of the type that the list
            // no longer holds.
            clearVanLoadingTrans("true", vanType);
        }
        String updatedDateTime = now();
        for (VANLoading vanLoading : vanLoadings) {
            String vanLoadingId = vanLoading.getVANLoadingId();
            // Blank IDs are skipped and the rest trimmed before the upsert.
            if (vanLoadingId == null || vanLoadingId.trim().equalsIgnoreCase("")) {
                continue;
            }
            vanLoadingId = vanLoadingId.trim();
            // Stored as posted with RetryCount "0". VANType is the type passed in, not a value
            // from the answer.
            upsert("VanLodaingMaster",
                    new String[]{"VANLoadingId", "VANLoadingNo", "VANType", "EntryDate", "DistributorID", "DistributorName",
                            "SalesExecutiveID", "SalesExecutiveName", "BeatID", "BeatCode", "LocationID", "LocationName", "Remarks",
                            "VehicleID", "VehicleName", "IsActive", "TotalCashCollected", "TransportModeId", "TransportModeName",
                            "PackingSlipNo", "PackingSlipDate", "GeoLocationLat", "GeoLocationLng", "GeoLocationDesc", "IsSubmit",
                            "CreatedDate", "UpdatedDateTime", "RetryCount"},
                    new String[]{vanLoadingId, vanLoading.getNo(), vanType, vanLoading.getEntryDate(), str(vanLoading.getDistributorId()),
                            vanLoading.getDistributorName(), str(vanLoading.getSalesExecutiveId()), vanLoading.getSalesExecutiveName(),
                            vanLoading.getBeatId(), vanLoading.getBeatCode(), str(vanLoading.getLocationId()),
                            vanLoading.getLocationName(), vanLoading.getRemarks(), str(vanLoading.getVehicleId()),
                            vanLoading.getVehicleName(), flag(vanLoading.getIsActive()), str(vanLoading.getTotalCashCollected()),
                            str(vanLoading.getTransportModeId()), vanLoading.getTransportModeName(), vanLoading.getPackingSlipNo(),
                            vanLoading.getPackingSlipDate(), str(vanLoading.getGeoLocationLat()), str(vanLoading.getGeoLocationLng()),
                            vanLoading.getGeoLocationDesc(), "true", localCreatedDate(vanLoading.getCreatedDate()), updatedDateTime, "0"},
                    "VANLoadingId =?", new String[]{vanLoadingId});
        }
    }

    /**
     * @Description: Payment receipts listed by the server, as posted InvoicePaymentMaster rows
     * (PaymentType 1, a receipt entry); a receipt already stored under the same entry number is
     * updated in place. clearSubmitted first removes the stored posted receipts and their lines.
     */
    public void insertPaymentReceiptInDB(List<ReceiptEntry> receiptEntries, boolean clearSubmitted) {
        if (receiptEntries == null) {
            return;
        }
        if (clearSubmitted) {
            // Posted receipts go, then receipt lines whose ReceiptEntryNo no longer matches a
            // stored entry.
            WBTea.mDBAdapter.delete("InvoicePaymentMaster", "IsSubmit =? ", new String[]{"true"});
            WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo", "SELECT EntryNo FROM InvoicePaymentMaster");
        }
        String updatedDateTime = now();
        for (ReceiptEntry receiptEntry : receiptEntries) {
            String entryNo = receiptEntry.getEntryNo();
            if (entryNo == null || entryNo.trim().equalsIgnoreCase("")) {
                continue;
            }
            entryNo = entryNo.trim();
            // Keyed by EntryNo. The fixed values mark a posted, valid, not deleted receipt entry
            // with RetryCount "0". PaymentModeId comes from getModeOfPayment.
            upsert("InvoicePaymentMaster",
                    new String[]{"EntryNo", "EntryDate", "ReceiptNo", "VendorPartyId", "VendorPartyName", "CustomerPartyId",
                            "CustomerPartyName", "SalesExecutiveID", "SalesExecutiveName", "PaymentModeId", "PaymentModeName",
                            "ChequeNo", "ChequeDate", "EPaymentDate", "EPaymentReferenceNo", "CustomerBankName", "ReceivedAmount",
                            "CreatedDate", "IsSubmit", "PaymentType", "IsDelete", "IsValid", "RetryCount", "UpdatedDateTime"},
                    new String[]{entryNo, receiptEntry.getEntryDate(), receiptEntry.getReceiptNo(), str(receiptEntry.getVendor()),
                            receiptEntry.getVendorName(), str(receiptEntry.getCustomer()), receiptEntry.getCustomerName(),
                            str(receiptEntry.getSalesExecutive()), receiptEntry.getSalesExecutiveName(),
                            str(receiptEntry.getModeOfPayment()), receiptEntry.getPaymentTypeName(), receiptEntry.getChequeNo(),
                            receiptEntry.getChequeDate(), receiptEntry.getEPaymentDate(), receiptEntry.getEPaymentRefrenceNo(),
                            receiptEntry.getCustomerBankName(), str(receiptEntry.getReceivedAmount()),
                            localCreatedDate(receiptEntry.getCreatedDate()), "true", "1", "false", "true", "0", updatedDateTime},
                    "EntryNo =?", new String[]{entryNo});
        }
    }

    /**
     * @Description: Removes the InvoiceMaster documents of one type with the given IsSubmit value
     * ("true": the posted ones, when the server lists none) and every line, tax, batch, discount,
     * scheme, payment and consumption row left without its document.
     */
    public void clearInvoiceTrans(String isSubmit, String invoiceTypeCode) {
        // Order matters: documents first, then their lines by InvoiceId, then the line children by
        // line Id. The children can only be found as orphans once the lines are gone.
        WBTea.mDBAdapter.delete("InvoiceMaster", "IsSubmit =? AND InvoiceType =?", new String[]{isSubmit, invoiceTypeCode});
        WBTea.mDBAdapter.deleteNotIn("SalesInvoiceTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
        WBTea.mDBAdapter.deleteNotIn("InvoiceTaxTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
        WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
        WBTea.mDBAdapter.deleteNotIn("InvoiceProductBatchTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
        WBTea.mDBAdapter.deleteNotIn("InvoiceProductDiscountTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
        WBTea.mDBAdapter.deleteNotIn("InvoiceProductSchemeTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
        WBTea.mDBAdapter.deleteNotIn("InvoiceProductTaxTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
        // Consumption rows are matched by InvoiceId against the documents that remain.
        WBTea.mDBAdapter.deleteNotIn("PendingConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
        WBTea.mDBAdapter.deleteNotIn("ConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
    }

    /**
     * @Description: Removes the van loadings of one type (lbl_load / lbl_unload) with the given
     * IsSubmit value, and their product and tax rows.
     */
    public void clearVanLoadingTrans(String isSubmit, String vanType) {
        // Same order as for invoices: loadings first, then their product and tax rows.
        WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =? AND VANType =?", new String[]{isSubmit, vanType});
        WBTea.mDBAdapter.deleteNotIn("VanLoadingProductTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
        WBTea.mDBAdapter.deleteNotIn("VanLoadingTaxTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
    }

    //endregion

    //region SYNC CALLS
    /*
     * One body per master list, called by the data synchronisation screen with itself (the landing
     * page's start-up sync has its own bodies): loader, request, rows written in the background,
     * SyncMaster stamp, logout on response code -1. When the calling activity is an OnTaskCompleted
     * (the data synchronisation screen) it is told after the sync time is stamped, so it can show it.
     */

    /**
     * @Description: Stock of the chosen van or location (SalesProductMaster).
     */
    public void salesProductListAPICall(final Activity mActivity) {
        // Each call makes its own loader, shown non-cancelable before the request goes out.
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // The van ID is the last loaded van in the session, which is -1 after a logout.
        RetrofitClient.getApiEndPoint().salesProductList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getLastLoadedVanID(),
                SessionManager.getParentPartyID(), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SalesProductListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_sales_product_trans)) {
                    @Override
                    CommonMessage getMessage(SalesProductListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SalesProductListPojo body) {
                        // An empty stock list returns false, which makes SyncCallback clear the
                        // stored stock.
                        if (body.getProduct() == null || body.getProduct().size() == 0) {
                            return false;
                        }
                        // The writer runs on an AsyncTask thread, so this method returns before
                        // the rows are written.
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertSalesProductsInDB(body.getProduct());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // Runs on the main thread, inside onResponse.
                        WBTea.mDBAdapter.delete("SalesProductMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Products, taxes and margins for new sales invoices (InvoiceInput...).
     */
    public void invoiceProductListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // The product list is asked for today's date in WBTea.sdf_date form.
        RetrofitClient.getApiEndPoint().productDetailMasterSI(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(), 0, 0,
                WBTea.sdf_date.format(Calendar.getInstance().getTime()), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<InvoiceProductDetailMasterPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_product_detail)) {
                    @Override
                    CommonMessage getMessage(InvoiceProductDetailMasterPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final InvoiceProductDetailMasterPojo body) {
                        if (body.getProducts() == null || body.getProducts().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertInvoiceProductsInDB(body.getProducts());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("InvoiceInputProductTrans", null, null);
                        WBTea.mDBAdapter.delete("InvoiceInputTaxTrans", null, null);
                        WBTea.mDBAdapter.delete("InvoiceInputMarginTrans", null, null);
                        // Clearing also empties IntermediatePackMaster, which
                        // insertInvoiceProductsInDB does not fill.
                        WBTea.mDBAdapter.delete("IntermediatePackMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Sales orders of the parent party (InvoiceMaster, sales order type).
     */
    public void salesOrderListAPICall(final Activity mActivity) {
        // The module name is the SyncMaster key that the sync time is stored under.
        invoiceListAPICall(mActivity, WBTea.res.getString(R.string.lbl_code_sales_order_type), WBTea.res.getString(R.string.lbl_sales_order));
    }

    /**
     * @Description: Sales invoices of the parent party (InvoiceMaster, sales invoice type).
     */
    public void salesInvoiceListAPICall(final Activity mActivity) {
        invoiceListAPICall(mActivity, WBTea.res.getString(R.string.lbl_code_sales_invoice_type), WBTea.res.getString(R.string.lbl_sales_invoice));
    }

    /**
     * @Description: Replacements of the parent party (InvoiceMaster, replacement type).
     */
    public void replacementListAPICall(final Activity mActivity) {
        invoiceListAPICall(mActivity, WBTea.res.getString(R.string.lbl_code_replacement_type), WBTea.res.getString(R.string.lbl_replacement));
    }

    /**
     * The full list of one document type replaces the posted documents of that type. Only a
     * distributor executive asks for his own documents.
     */
    private void invoiceListAPICall(final Activity mActivity, final String invoiceTypeCode, String moduleName) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        String salesExecutiveId = "", salesExecutiveName = "";
        // Other roles send empty executive fields.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            salesExecutiveId = String.valueOf(SessionManager.getUserId());
            salesExecutiveName = SessionManager.getFullName().trim();
        }
        // The type code and the parent party select the documents; the remaining text parameters
        // are sent empty.
        RetrofitClient.getApiEndPoint().salesInvoiceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), invoiceTypeCode, SessionManager.getParentPartyID(), 1,
                "", "", "", "", "", "", "", salesExecutiveId, salesExecutiveName, "", "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SalesInvoiceListPojo>(mActivity, mCustomLoaderDialog, moduleName) {
                    @Override
                    CommonMessage getMessage(SalesInvoiceListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SalesInvoiceListPojo body) {
                        if (body.getInvoices() == null || body.getInvoices().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // clearSubmitted true: the posted documents of the type are
                                // removed in the background before the list is written.
                                insertSalesInvoice(body.getInvoices(), invoiceTypeCode, true);
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // A failed or empty answer removes every posted document of the type,
                        // together with their lines.
                        clearInvoiceTrans("true", invoiceTypeCode);
                    }
                });
    }

    /**
     * @Description: Goods issues (InvoiceMaster, goods issue type). Only a distributor executive
     * asks for his own issues.
     */
    public void goodsIssueListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // Held in a final local so that the callbacks below can use it.
        final String giCode = WBTea.res.getString(R.string.lbl_code_goods_issue_type);
        String salesExecutiveId = "", salesExecutiveName = "";
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            salesExecutiveId = String.valueOf(SessionManager.getUserId());
            salesExecutiveName = SessionManager.getFullName().trim();
        }
        RetrofitClient.getApiEndPoint().goodsIssueList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_gi_controller_name), "", 1,
                "", "", salesExecutiveId, salesExecutiveName, "", "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<GoodsIssueListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_goods_issue)) {
                    @Override
                    CommonMessage getMessage(GoodsIssueListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final GoodsIssueListPojo body) {
                        if (body.getGoodsIssues() == null || body.getGoodsIssues().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // Like the invoice lists: posted goods issues are replaced by the
                                // downloaded ones.
                                insertGoodsIssue(body.getGoodsIssues(), giCode, true);
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        clearInvoiceTrans("true", giCode);
                    }
                });
    }

    /**
     * @Description: Beat plans of a party (BeatPlanningTrans); callers pass the parent party.
     */
    public void beatPlanningListAPICall(final Activity mActivity, int partyId) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // The party ID is the caller's and is the only value that narrows the request.
        RetrofitClient.getApiEndPoint().beatPlanningList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), partyId, WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<BeatPlanningListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_beat_planning)) {
                    @Override
                    CommonMessage getMessage(BeatPlanningListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final BeatPlanningListPojo body) {
                        if (body.getBeatPlanningBeatCodes() == null || body.getBeatPlanningBeatCodes().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertBeatPlanningInDB(body.getBeatPlanningBeatCodes());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // Clearing removes the plans of every distributor, not only this party's.
                        WBTea.mDBAdapter.delete("BeatPlanningTrans", null, null);
                    }
                });
    }

    /**
     * @Description: Retailers (PartyMaster). Downloaded retailers are stored as posted.
     */
    public void retailerListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().retailerMasterList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", 5,
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<RetailerListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_retailer)) {
                    @Override
                    CommonMessage getMessage(RetailerListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(RetailerListPojo body) {
                        if (body.getRetailers() == null || body.getRetailers().size() == 0) {
                            return false;
                        }
                        // A copy is marked as posted before the background write. insertParties
                        // then stores IsSubmit 'true', and the next sync's delete of posted
                        // retailers replaces these rows.
                        final ArrayList<Retailer> retailers = new ArrayList<>(body.getRetailers());
                        for (Retailer retailer : retailers) {
                            retailer.setSubmit(true);
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // Retry count "1"; the document timer never reads it for posted
                                // rows.
                                insertParties(retailers, "1");
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // The same cleanup as the start of insertParties: posted retailers, then
                        // locations and beat rows left without a retailer.
                        WBTea.mDBAdapter.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
                        WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                        WBTea.mDBAdapter.deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
                    }
                });
    }

    /**
     * @Description: Cities (CityMaster).
     */
    public void cityListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().cityList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "",
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<CityListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_city)) {
                    @Override
                    CommonMessage getMessage(CityListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final CityListPojo body) {
                        if (body.getCity() == null || body.getCity().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertCitiesInDB(body.getCity());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("CityMaster", null, null);
                    }
                });
    }

    /**
     * @Description: States (StateMaster).
     */
    public void stateListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().stateList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, 0, "", "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<StateListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_state)) {
                    @Override
                    CommonMessage getMessage(StateListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final StateListPojo body) {
                        if (body.getState() == null || body.getState().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // States have no writer method, so the rows are written inline
                                // with the same full replace.
                                String updatedDateTime = now();
                                WBTea.mDBAdapter.delete("StateMaster", null, null);
                                // body.getState() is read again on the background thread; the list
                                // was checked non-empty on the main thread.
                                for (State state : body.getState()) {
                                    WBTea.mDBAdapter.insert("StateMaster", new String[]{"StateID", "StateName", "UpdatedDateTime"},
                                            new String[]{str(state.getStateID()), state.getStateName(), updatedDateTime});
                                }
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("StateMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Sub territories (SubTerritoryMaster).
     */
    public void subTerritoryListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().subTerritoryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, -1, "", -1, WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SubTerritoryListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_sub_territory)) {
                    @Override
                    CommonMessage getMessage(SubTerritoryListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SubTerritoryListPojo body) {
                        if (body.getSubTerritorys() == null || body.getSubTerritorys().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertSubTerritoryInDB(body.getSubTerritorys());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("SubTerritoryMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Sales channels (SalesChannel).
     */
    public void salesChannelListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().salesChannelList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SalesChannelListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_sales_channel)) {
                    @Override
                    CommonMessage getMessage(SalesChannelListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SalesChannelListPojo body) {
                        if (body.getSalesChannels() == null || body.getSalesChannels().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertSalesChannelInDB(body.getSalesChannels());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("SalesChannel", null, null);
                    }
                });
    }

    /**
     * @Description: Retailer categories (RetailerCategories).
     */
    public void retailerCategoryListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().retailerCategoryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, -1, "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<RetailerCategoryListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_retail_category)) {
                    @Override
                    CommonMessage getMessage(RetailerCategoryListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final RetailerCategoryListPojo body) {
                        if (body.getRetailerCategories() == null || body.getRetailerCategories().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                String updatedDateTime = now();
                                // Inline writer with a full replace, like the state list.
                                WBTea.mDBAdapter.delete("RetailerCategories", null, null);
                                for (RetailerCategory retailerCategory : body.getRetailerCategories()) {
                                    WBTea.mDBAdapter.insert("RetailerCategories",
                                            new String[]{"RetailerCategoryID", "RetailerCategoryName", "UpdatedDateTime"},
                                            new String[]{str(retailerCategory.getRetailerCategoryID()),
                                                    retailerCategory.getRetailerCategoryName(), updatedDateTime});
                                }
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("RetailerCategories", null, null);
                    }
                });
    }

    /**
     * @Description: Retailer types (RetailerType).
     */
    public void retailerTypeListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().retailerTypeList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, -1, "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<RetailerTypeListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_retail_type)) {
                    @Override
                    CommonMessage getMessage(RetailerTypeListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final RetailerTypeListPojo body) {
                        if (body.getRetailerTypes() == null || body.getRetailerTypes().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertRetailerTypeInDB(body.getRetailerTypes());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("RetailerType", null, null);
                    }
                });
    }

    /**
     * @Description: Retailer market types (RetailerMarketType).
     */
    public void retailerMarketTypeListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().retailerMarketTypeList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<RetailMarketTypeListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_retailer_market_type)) {
                    @Override
                    CommonMessage getMessage(RetailMarketTypeListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final RetailMarketTypeListPojo body) {
                        if (body.getRetailerMarketTypes() == null || body.getRetailerMarketTypes().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertRetailerMarketTypeInDB(body.getRetailerMarketTypes());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("RetailerMarketType", null, null);
                    }
                });
    }

    /**
     * @Description: Retailer monthly sales categories (RetailerSalesCategory).
     */
    public void retailerSalesCategoryListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().retailerSalesCategoryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, -1, "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<RetailerSalesCategoryListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_retailer_sales_category)) {
                    @Override
                    CommonMessage getMessage(RetailerSalesCategoryListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final RetailerSalesCategoryListPojo body) {
                        if (body.getRetailerMonthlySale() == null || body.getRetailerMonthlySale().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertRetailSalesCategoryInDB(body.getRetailerMonthlySale());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("RetailerSalesCategory", null, null);
                    }
                });
    }

    /**
     * @Description: Sales executives of the company (CompanySalesExecutive).
     */
    public void salesExecutiveListOfCompanyListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // The request is made with the session's user name.
        RetrofitClient.getApiEndPoint().salesExecutiveListOfCompany(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getUserName(),
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SalesExecutiveListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_sales_executive_of_company)) {
                    @Override
                    CommonMessage getMessage(SalesExecutiveListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SalesExecutiveListPojo body) {
                        if (body.getUser() == null || body.getUser().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertCompanySalesExecutiveInDB(body.getUser());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("CompanySalesExecutive", null, null);
                    }
                });
    }

    /**
     * @Description: Distributors (DistributorMaster).
     */
    public void partyListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().partyList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", "", "", "", "", "", "", "", 4, "",
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<PartyListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_party)) {
                    @Override
                    CommonMessage getMessage(PartyListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final PartyListPojo body) {
                        if (body.getParties() == null || body.getParties().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertDistributorsInDB(body.getParties());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("DistributorMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Locations of the parent party (DistributorLocations), stored against the
     * parent party of the session.
     */
    public void partyLocationListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // The parent party ID from the session selects the locations.
        RetrofitClient.getApiEndPoint().partyLocationList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, 4, SessionManager.getParentPartyID(),
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<PartyLocationListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_party_location)) {
                    @Override
                    CommonMessage getMessage(PartyLocationListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final PartyLocationListPojo body) {
                        if (body.getPartyLocations() == null || body.getPartyLocations().size() == 0) {
                            return false;
                        }
                        // The party is built from session values for the writer: ID, name, type
                        // and type name, with the code left "".
                        final Party party = new Party();
                        party.setPartyId(SessionManager.getParentPartyID());
                        party.setPartyName(SessionManager.getParentPartyName());
                        party.setPartyCode("");
                        party.setPartyTypeId(SessionManager.getParentPartyTypeID());
                        party.setPartyTypeName(SessionManager.getParentPartyTypeName());
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertPartyLocationInDB(body.getPartyLocations(), party);
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // Clearing removes every party's locations, not only the parent party's.
                        WBTea.mDBAdapter.delete("DistributorLocations", null, null);
                    }
                });
    }

    /**
     * @Description: Beats of the parent party (BeatMaster).
     */
    public void beatListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().beatList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", SessionManager.getParentPartyID(),
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<BeatListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_beat)) {
                    @Override
                    CommonMessage getMessage(BeatListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final BeatListPojo body) {
                        if (body.getBeats() == null || body.getBeats().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertBeatsInDB(body.getBeats());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // Clearing removes all beats, whatever their distributor.
                        WBTea.mDBAdapter.delete("BeatMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Product master for documents (ProductMasterOffline). A list that cannot be
     * stored keeps the stored products.
     */
    public void productListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().masterProductList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<ProductMasterPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_product_catalog)) {
                    @Override
                    CommonMessage getMessage(ProductMasterPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final ProductMasterPojo body) {
                        // storeRows always returns true, so SyncCallback never clears here; an
                        // empty list just skips the write.
                        if (body.getProducts() != null && body.getProducts().size() > 0) {
                            new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                                @Override
                                public void run() {
                                    insertProductMasterInDB(body.getProducts());
                                }
                            }).execute();
                        }
                        // An empty list, like any other answer, leaves the stored products.
                        return true;
                    }

                    // Empty, so a non-success answer leaves the stored product master in place.
                    @Override
                    void clearRows() {
                    }
                });
    }

    /**
     * @Description: Sales invoice types of the parent party (InvoiceTypeMaster).
     */
    public void invoiceTypeListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        // Today's date and the sales invoice type code go with the parent party ID.
        RetrofitClient.getApiEndPoint().salesInvoiceTypesList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_code_sales_invoice_type),
                SessionManager.getParentPartyID(), WBTea.sdf_date.format(Calendar.getInstance().getTime()),
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SalesInvoiceTypePojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_invoice_type)) {
                    @Override
                    CommonMessage getMessage(SalesInvoiceTypePojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SalesInvoiceTypePojo body) {
                        if (body.getInvoiceType() == null || body.getInvoiceType().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertInvoiceTypeInDB(body.getInvoiceType());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("InvoiceTypeMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Payment modes (PaymentModeMaster).
     */
    public void paymentModeListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().paymentModeList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<PaymentModePojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_payment_mode)) {
                    @Override
                    CommonMessage getMessage(PaymentModePojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final PaymentModePojo body) {
                        if (body.getPaymentGetways() == null || body.getPaymentGetways().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertPaymentModeInDB(body.getPaymentGetways());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("PaymentModeMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Transport modes (TransportModeMaster).
     */
    public void transportModeListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().transportModeList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 2, "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<TransportModePojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_transport_mode)) {
                    @Override
                    CommonMessage getMessage(TransportModePojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final TransportModePojo body) {
                        if (body.getTransportModes() == null || body.getTransportModes().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // Inline writer with a full replace of the transport modes.
                                String updatedDateTime = now();
                                WBTea.mDBAdapter.delete("TransportModeMaster", null, null);
                                for (TransportMode transportMode : body.getTransportModes()) {
                                    WBTea.mDBAdapter.insert("TransportModeMaster",
                                            new String[]{"TransportModeId", "TransportModeName", "IsActive", "UpdatedDateTime"},
                                            new String[]{str(transportMode.getTransportModeId()), transportMode.getTransportMode(),
                                                    flag(transportMode.getIsActive()), updatedDateTime});
                                }
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("TransportModeMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Running schemes (SchemeMaster and its detail tables).
     */
    public void schemeMasterAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().schemeMasters(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<SchemeDetailsOfflinePojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_scheme)) {
                    @Override
                    CommonMessage getMessage(SchemeDetailsOfflinePojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final SchemeDetailsOfflinePojo body) {
                        if (body.getSchemesMaster() == null || body.getSchemesMaster().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertSchemeMastersInDB(body.getSchemesMaster());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // The same six tables that insertSchemeMastersInDB clears.
                        WBTea.mDBAdapter.delete("SchemeMaster", null, null);
                        WBTea.mDBAdapter.delete("SchemeProductMaster", null, null);
                        WBTea.mDBAdapter.delete("SchemeFreeProductMaster", null, null);
                        WBTea.mDBAdapter.delete("SchemeProdOnProdMaster", null, null);
                        WBTea.mDBAdapter.delete("SchemeSlabMaster", null, null);
                        WBTea.mDBAdapter.delete("SchemeRetailerMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Scheme quantities still to be consumed (PendingConsumptionDetailsOfParty).
     */
    public void pendingConsumptionListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().getConsumedQuantity(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<PendingConsumptionDetailsPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_pending_consumption)) {
                    @Override
                    CommonMessage getMessage(PendingConsumptionDetailsPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final PendingConsumptionDetailsPojo body) {
                        if (body.getPendingConsumptionDetails() == null || body.getPendingConsumptionDetails().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertPendingConsumptionDetailsInDB(body.getPendingConsumptionDetails());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("PendingConsumptionDetailsOfParty", null, null);
                    }
                });
    }

    /**
     * @Description: Payment receipts (InvoicePaymentMaster). Only a distributor executive asks for
     * his own receipts.
     */
    public void paymentReceiptListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        String salesExecutiveId = "", salesExecutiveName = "";
        // The same role rule as the invoice lists.
        if (SessionManager.getRoleID().equalsIgnoreCase(WBTea.res.getString(R.string.lbl_distributor_executive_role))) {
            salesExecutiveId = String.valueOf(SessionManager.getUserId());
            salesExecutiveName = SessionManager.getFullName().trim();
        }
        // The parent party's name, trimmed, is sent rather than its ID.
        RetrofitClient.getApiEndPoint().paymentReceiptEntryList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), 1, "", SessionManager.getParentPartyName().trim(),
                salesExecutiveId, salesExecutiveName, "", "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<PaymentReceiptEntryListPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_payment_receipt)) {
                    @Override
                    CommonMessage getMessage(PaymentReceiptEntryListPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final PaymentReceiptEntryListPojo body) {
                        if (body.getReceiptEntries() == null || body.getReceiptEntries().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // true removes posted receipts and their lines before the new ones
                                // are written.
                                insertPaymentReceiptInDB(body.getReceiptEntries(), true);
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("InvoicePaymentMaster", "IsSubmit =? ", new String[]{"true"});
                        // Receipt lines left without an entry in InvoicePaymentMaster go too.
                        WBTea.mDBAdapter.deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo", "SELECT EntryNo FROM InvoicePaymentMaster");
                    }
                });
    }

    /**
     * @Description: States with their GSTIN code and type (StateWiseGSTINCodeMaster).
     */
    public void stateWiseGSTINCodeListAPICall(final Activity mActivity) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().getStateWiseGSTINCode(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), "", WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<StateWiseGSTINCodePojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_state_wise_gstn_code)) {
                    @Override
                    CommonMessage getMessage(StateWiseGSTINCodePojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final StateWiseGSTINCodePojo body) {
                        if (body.getGSTNCodes() == null || body.getGSTNCodes().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                insertStateWiseGSTINCodeInDB(body.getGSTNCodes());
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        WBTea.mDBAdapter.delete("StateWiseGSTINCodeMaster", null, null);
                    }
                });
    }

    /**
     * @Description: Distributor-wise product prices of the parent party; partyId 0 asks for all
     * retailers, another id for that retailer only.
     */
    public void distributorWiseProductPriceListAPICall(final Activity mActivity, final int partyId) {
        final CustomLoaderDialog mCustomLoaderDialog = showLoader(mActivity);
        RetrofitClient.getApiEndPoint().distributorWiseProductPriceList(WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(), SessionManager.getSecretKey(), SessionManager.getParentPartyID(), partyId,
                WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new SyncCallback<DistributorWiseProductPricesPojo>(mActivity, mCustomLoaderDialog, WBTea.res.getString(R.string.lbl_distributor_wise_product_price)) {
                    @Override
                    CommonMessage getMessage(DistributorWiseProductPricesPojo body) {
                        return body.getMessage();
                    }

                    @Override
                    boolean storeRows(final DistributorWiseProductPricesPojo body) {
                        if (body.getDistributorWiseProductPrices() == null || body.getDistributorWiseProductPrices().size() == 0) {
                            return false;
                        }
                        new InsertProcessing(mCustomLoaderDialog, new Runnable() {
                            @Override
                            public void run() {
                                // The partyId given to the call decides how much the writer
                                // replaces.
                                insertDistributorWiseProductPriceInDB(body.getDistributorWiseProductPrices(), partyId);
                            }
                        }).execute();
                        return true;
                    }

                    @Override
                    void clearRows() {
                        // Mirrors the writer's split: 0 clears everything; another ID clears only
                        // that retailer's lists and the orphaned product rows.
                        if (partyId == 0) {
                            WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", null, null);
                            WBTea.mDBAdapter.delete("DistributorWiseProductPriceTrans", null, null);
                        } else {
                            WBTea.mDBAdapter.delete("DistributorWiseProductPriceMaster", "RetailerID =? ", new String[]{String.valueOf(partyId)});
                            WBTea.mDBAdapter.deleteNotIn("DistributorWiseProductPriceTrans", "DistributorWiseProductPriceId",
                                    "SELECT DistributorWiseProductPriceId FROM DistributorWiseProductPriceMaster");
                        }
                    }
                });
    }

    private CustomLoaderDialog showLoader(Activity mActivity) {
        // A new dialog per call, so parallel syncs each have their own; the caller's activity
        // hosts it.
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        return mCustomLoaderDialog;
    }

    /**
     * The answer handling that every sync call shares. Code 1 stores the rows (storeRows; an empty
     * list clears them instead), -1 ends the session, any other code clears the rows; in those
     * cases the module's sync time is stamped and the calling screen told. A missing body,
     * message or code, or a failed request, only shows a message and changes nothing.
     */
    private abstract class SyncCallback<T> implements Callback<T> {

        private final Activity mActivity;
        private final CustomLoaderDialog mCustomLoaderDialog;
        /**
         * Key for the SyncMaster stamp.
         */
        private final String moduleName;

        SyncCallback(Activity mActivity, CustomLoaderDialog mCustomLoaderDialog, String moduleName) {
            this.mActivity = mActivity;
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.moduleName = moduleName;
        }

        /**
         * Each call reads the CommonMessage out of its own answer type.
         */
        abstract CommonMessage getMessage(T body);

        /**
         * Starts storing the rows of a successful answer; false when the list is empty.
         */
        abstract boolean storeRows(T body);

        /**
         * Removes the stored rows the answer says no longer exist.
         */
        abstract void clearRows();

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The loader is hidden first, whatever the outcome.
            if (mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            // Retrofit gives no body for a non-2xx answer, so that case also ends in the
            // no-response toast.
            CommonMessage message = response.body() != null ? getMessage(response.body()) : null;
            if (message == null || message.getResponseCode() == null) {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                return;
            }
            // -1 ends the session: nothing is stamped or cleared, and the user goes to login with
            // the back stack emptied.
            if (message.getResponseCode() == -1) {
                Toast.showShortToast(mActivity, message.getResponseMessage());
                clearSession();
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK starts login as the only activity of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                mActivity.finish();
                return;
            }
            // storeRows is called only for code 1. Any other code, or code 1 with an empty list,
            // runs clearRows instead.
            if (message.getResponseCode() != 1 || !storeRows(response.body())) {
                clearRows();
            }
            // Runs right after storeRows has started its background writer, so the stamp and the
            // screen's callback come before the rows are written.
            stampSyncMaster(moduleName);
            // Callers that are not OnTaskCompleted simply get no callback.
            if (mActivity instanceof OnTaskCompleted) {
                ((OnTaskCompleted) mActivity).onTaskCompleted();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // On a network failure only the loader and a toast change; the stored rows and the
            // sync time stay.
            if (mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
            Toast.showShortToast(mActivity, t.getMessage());
        }
    }

    /**
     * Runs one writer off the main thread behind the call's loader, which is shown again while
     * the rows are written.
     */
    private static class InsertProcessing extends AsyncTask<Void, Void, Boolean> {

        private final CustomLoaderDialog mCustomLoaderDialog;
        private final Runnable writer;

        private InsertProcessing(CustomLoaderDialog mCustomLoaderDialog, Runnable writer) {
            this.mCustomLoaderDialog = mCustomLoaderDialog;
            this.writer = writer;
        }

        @Override
        protected void onPreExecute() {
            // onResponse hid the loader, so it is shown again, non-cancelable, while the writer
            // runs.
            if (mCustomLoaderDialog != null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread, so the writer must not touch views.
            writer.run();
            // Always true; the result is not read.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Hidden on the main thread once the writer returns.
            if (mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.hide();
            }
        }
    }

    //endregion
}
