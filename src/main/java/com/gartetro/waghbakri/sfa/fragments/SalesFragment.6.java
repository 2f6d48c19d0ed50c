package com.gartetro.waghbakri.sfa.fragments;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that fetches one invoice's details and works out loaded weight and pack counts per
 * product before printing.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private LandingPageActivity mActivity;
    private InvoiceDetailPojo mInvoiceDetail;
    private Utils utils;

    /**
     * Fetches the invoice detail for the given entry number and, on success, converts every
     * product's quantity and then prints. A loader stays up until either callback runs.
     */
    private void invoiceDetailAPICall(String invoiceEntryNumber) {
        CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        Call<InvoiceDetailPojo> call = RetrofitClient.getApiEndPoint().invoiceDetail(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), 1, invoiceEntryNumber, WBTea.res.getString(R.string.lbl_mobile));
        Logg.e("EnterprisesCode", WBTea.res.getString(R.string.lbl_enterprise_code_value));
        Logg.e("RequestType", 1);
        Logg.e("InvoiceEntryNumber", invoiceEntryNumber);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so UI calls here are allowed.
        call.enqueue(new Callback<InvoiceDetailPojo>() {
            @Override
            public void onResponse(Call<InvoiceDetailPojo> call, Response<InvoiceDetailPojo> response) {
                // The loader is hidden before any branch, so every outcome, including error
                // toasts, runs with it gone.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // Retrofit leaves body() null for non-2xx responses. That case, and a missing
                // message or code, all show the generic no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                mInvoiceDetail = response.body();
                                if (mInvoiceDetail != null && mInvoiceDetail.getProducts() != null &&
                                        mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                                    Double totalKGSum = 0.0;
                                    Integer totalPackSum = 0;
                                    // Converts each product's free or invoiced quantity into loaded kilograms and packs
                                    for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                                        // A null isFree counts as not free, so the product is
                                        // converted from its invoiced quantity instead.
                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getIsFree() != null && mInvoiceDetail.getProducts().getProducts().get(i).getIsFree()) {
                                            // Only a product type that trims to "0" takes the unit
                                            // conversion. A null, blank or any other value goes to
                                            // the else branch.
                                            if (mInvoiceDetail.getProducts().getProducts().get(i).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("0")) {
                                                // If the free-qty unit id is null or not 1, 2 or 3,
                                                // or the pack unit id is not 1, 2 or 3, no loaded
                                                // value is set for this product here.
                                                if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() != null && mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() == 2) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                        // Pack and free quantity share unit id 2, so the
                                                        // pack count is qty / packSize, truncated by
                                                        // intValue. For example, 2.0 / 0.3 = 6.67 gives 6
                                                        // packs.
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                            // When the pack size is under 1000, the free
                                                            // quantity is scaled by 1000 before dividing by the
                                                            // pack size. For example, free qty 2.0 with pack
                                                            // size 250 gives 2.0 * 1000 / 250 = 8 packs.
                                                            // LoadedKG keeps the raw free qty.
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() * 1000 / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        }
                                                    }
                                                } else if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty() == 3)) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        // Here the quantity is counted in packs, so loaded
                                                        // KG is qty * packSize. For example, 4 packs of 0.5
                                                        // give 2.0.
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() / 1000;
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Products outside type "0" add no weight: loaded KG
                                                // is 0.0 and the pack count is the free qty
                                                // truncated to an int.
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                            }
                                        } else {
                                            if (mInvoiceDetail.getProducts().getProducts().get(i).getProductType() != null && !mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(i).getProductType().trim().equalsIgnoreCase("0")) {
                                                if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() != null && mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() == 2) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() * 1000 / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(unit.intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        }
                                                    }
                                                } else if (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty() == 3)) {
                                                    if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 2) {
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                                        mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                    } else if (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() != null && (mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 1 || mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId() == 3)) {
                                                        if (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() != null && mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() < 1000) {
                                                            Double unit = mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty() * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize() / 1000;
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(unit);
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        } else {
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                                        }
                                                    }
                                                }
                                            } else {
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                            }
                                        }
                                        // The totals are taken after each product's loaded values
                                        // are set, so the branches above must all finish before
                                        // this point.
                                        totalKGSum += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                                        totalPackSum += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack();
                                    }
                                    // Printing starts only when the response code is 1 and the
                                    // product list is non-empty. An empty list shows no message
                                    // and prints nothing.
                                    startPrinting();
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot
                                // return to screens of the cleared session.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                // Any other code shows the server's own message, and nothing is
                                // printed.
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                    } else
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                } else
                    Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
            }

            @Override
            public void onFailure(Call<InvoiceDetailPojo> call, Throwable t) {
                // On network or parsing failure the loader is hidden and the throwable's message
                // is shown. No retry is made.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }


}
