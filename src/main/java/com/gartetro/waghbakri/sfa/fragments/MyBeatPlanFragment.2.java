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
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class MyBeatPlanFragment
    extends Fragment
    implements Constants, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Serves as the context for the loader, the toasts and the redirect to login.
   */
  private LandingPageActivity mActivity;
  private Utils utils;
  /**
   * Replaced only when the server answers with response code 1. Failed or other responses leave
   * the previous value in place.
   */
  private InvoiceDetailPojo mInvoiceDetail;

  /**
   * Requests the invoice details, works out the loaded KG and pack count of each product,
   * then starts printing. A response code of -1 ends the session and returns to login.
   */
  private void invoiceDetailAPICall(final String invoiceEntryNumber) {
    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
    mCustomLoaderDialog.show(false);
    Call<InvoiceDetailPojo> call =
        RetrofitClient.getApiEndPoint()
            .invoiceDetail(
                WBTea.res.getString(R.string.lbl_enterprise_code_value),
                SessionManager.getToken(),
                SessionManager.getSecretKey(),
                1,
                invoiceEntryNumber,
                WBTea.res.getString(R.string.lbl_mobile));
    Logg.e("EnterprisesCode", WBTea.res.getString(R.string.lbl_enterprise_code_value));
    // These log values must stay in step with the literals passed to invoiceDetail above. The
    // request type is logged as 1 to match the argument.
    Logg.e("RequestType", Integer.valueOf(1));
    Logg.e("InvoiceEntryNumber", invoiceEntryNumber);
    call.enqueue(
        new retrofit2.Callback<InvoiceDetailPojo>() {
          @Override
          public void onResponse(
              Call<InvoiceDetailPojo> call, Response<InvoiceDetailPojo> response) {
            // The loader is hidden first so that it closes on every response path, including the
            // session-expiry redirect.
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }
            if (response.body() != null) {
              if (response.body().getMessage() != null) {
                if (response.body().getMessage().getResponseCode() != null) {
                  // The response code is a boxed Integer, so the null check above is what makes
                  // unboxing it here safe from a NullPointerException.
                  if (response.body().getMessage().getResponseCode() == 1) {
                    // The loop below writes loaded KG and pack values into these same response
                    // objects. Anything that reads mInvoiceDetail afterwards therefore sees the
                    // computed values.
                    mInvoiceDetail = response.body();
                    // An empty or missing product list skips both sizing and printing, and shows
                    // no message. The user sees the loader close with nothing else happening.
                    if ((mInvoiceDetail != null)
                        && (mInvoiceDetail.getProducts() != null)
                        && (mInvoiceDetail.getProducts().getProducts() != null)
                        && (mInvoiceDetail.getProducts().getProducts().size() > 0)) {
                      Double totalQty = 0.0;
                      Integer totalPack = 0;
                      for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                        // A null isFree counts as not free, so that row is sized from invoiceQty
                        // and unitIdOfInvoiceQty rather than from freeQty.
                        if ((mInvoiceDetail.getProducts().getProducts().get(i).getIsFree()
                                != null)
                            && (mInvoiceDetail.getProducts().getProducts().get(i).getIsFree()
                                == true)) {
                          // Only a product type of exactly "0" after trimming gets unit
                          // conversion. A null, blank or any other type goes to the else branch
                          // below, which sets loaded KG to 0.0 and copies the truncated quantity
                          // into the pack count.
                          if ((mInvoiceDetail.getProducts().getProducts().get(i).getProductType()
                                  != null)
                              && (!mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase(""))
                              && (mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase("0"))) {
                            // A unit id outside 1, 2 and 3, or a pack unit id outside 1, 2 and 3,
                            // matches no branch. That row then keeps whatever loadedKG and
                            // loadedPack the response already held.
                            if ((mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfFreeQty()
                                    != null)
                                && (mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfFreeQty()
                                        .intValue()
                                    == 2)) {
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                // Needs a non-null pack size, because the Double is unboxed for
                                // the division. The pack count is the free quantity divided by
                                // pack size, truncated by intValue. For example, freeQty 10 and
                                // packSize 4 gives 2.5, which becomes 2 packs, while loaded KG
                                // stays 10.
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                        / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                // intValue truncates toward zero, so a partial pack is dropped.
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                // The 1000 threshold picks which scaling applies. Below it, the
                                // quantity is multiplied by 1000 before dividing by pack size. At
                                // or above it, or when pack size is null, the quantity is used as
                                // the pack count directly.
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                  // Example: freeQty 2 and packSize 250 gives 2 * 1000 / 250 = 8
                                  // packs, while loaded KG stays 2. A fractional result is
                                  // truncated, not rounded.
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                              * 1000)
                                          / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                                } else {
                                  // Reached when pack size is null or at least 1000. Loaded KG and
                                  // the pack count both take the free quantity, and the pack count
                                  // drops its fraction.
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                }
                              }
                            } else if ((mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfFreeQty()
                                    != null)
                                && ((mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfFreeQty()
                                            .intValue()
                                        == 1)
                                    || (mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfFreeQty()
                                            .intValue()
                                        == 3))) {
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                // With unit id 1 or 3 and pack unit id 2, the relation is
                                // reversed: the quantity is the pack count and KG is derived from
                                // it. For example, freeQty 3 and packSize 5 gives 3 packs and 15.0
                                // KG. This path also needs a non-null pack size.
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedPack(
                                        mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                        * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  // Example: freeQty 4 and packSize 250 gives 4 * 250 / 1000 = 1.0
                                  // KG, while the pack count stays 4.
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty()
                                              * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize())
                                          / 1000;
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                } else {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                                }
                              }
                            }
                          } else {
                            // The free quantity becomes the pack count with no KG weight. For
                            // example, freeQty 2.7 gives 2 packs and 0.0 KG.
                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                            mInvoiceDetail
                                .getProducts()
                                .getProducts()
                                .get(i)
                                .setLoadedPack(mInvoiceDetail.getProducts().getProducts().get(i).getFreeQty().intValue());
                          }
                        } else {
                          if ((mInvoiceDetail.getProducts().getProducts().get(i).getProductType()
                                  != null)
                              && (!mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase(""))
                              && (mInvoiceDetail
                                  .getProducts()
                                  .getProducts()
                                  .get(i)
                                  .getProductType()
                                  .trim()
                                  .equalsIgnoreCase("0"))) {
                            // This mirrors the free-quantity rules above, using invoiceQty and
                            // unitIdOfInvoiceQty instead. Any change to one branch has to be
                            // repeated in the other so that free and invoiced rows stay sized
                            // alike.
                            if ((mInvoiceDetail.getProducts().getProducts().get(i).getUnitIdOfInvoiceQty()
                                    != null)
                                && (mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfInvoiceQty()
                                        .intValue()
                                    == 2)) {
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                // Example: invoiceQty 12 and packSize 5 gives 2.4, which becomes 2
                                // packs, while loaded KG stays 12. The pack size must be non-null
                                // here.
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                        / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                  // Example: invoiceQty 3 and packSize 500 gives 3 * 1000 / 500 =
                                  // 6 packs, while loaded KG stays 3.
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                              * 1000)
                                          / mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedPack(kg.intValue());
                                } else {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                }
                              }
                            } else if ((mInvoiceDetail
                                        .getProducts()
                                        .getProducts()
                                        .get(i)
                                        .getUnitIdOfInvoiceQty()
                                    != null)
                                && ((mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfInvoiceQty()
                                            .intValue()
                                        == 1)
                                    || (mInvoiceDetail
                                            .getProducts()
                                            .getProducts()
                                            .get(i)
                                            .getUnitIdOfInvoiceQty()
                                            .intValue()
                                        == 3))) {
                              if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackUnitId()
                                      != null)
                                  && (mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                          .intValue()
                                      == 2)) {
                                mInvoiceDetail
                                    .getProducts()
                                    .getProducts()
                                    .get(i)
                                    .setLoadedPack(
                                        mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                // Example: invoiceQty 6 and packSize 2 gives 6 packs and 12.0 KG.
                                Double kg =
                                    mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                        * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize();
                                mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                              } else if ((mInvoiceDetail
                                          .getProducts()
                                          .getProducts()
                                          .get(i)
                                          .getPackUnitId()
                                      != null)
                                  && ((mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 1)
                                      || (mInvoiceDetail
                                              .getProducts()
                                              .getProducts()
                                              .get(i)
                                              .getPackUnitId()
                                              .intValue()
                                          == 3))) {
                                if ((mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        != null)
                                    && (mInvoiceDetail.getProducts().getProducts().get(i).getPackSize()
                                        < 1000)) {
                                  // Example: invoiceQty 10 and packSize 200 gives 10 * 200 / 1000
                                  // = 2.0 KG, while the pack count stays 10.
                                  Double kg =
                                      (mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty()
                                              * mInvoiceDetail.getProducts().getProducts().get(i).getPackSize())
                                          / 1000;
                                  mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(kg);
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                } else {
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedKG(mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty());
                                  mInvoiceDetail
                                      .getProducts()
                                      .getProducts()
                                      .get(i)
                                      .setLoadedPack(
                                          mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                                }
                              }
                            }
                          } else {
                            // Any product type other than "0" carries no KG weight. Its pack count
                            // is the invoice quantity, truncated.
                            mInvoiceDetail.getProducts().getProducts().get(i).setLoadedKG(0.0);
                            mInvoiceDetail
                                .getProducts()
                                .getProducts()
                                .get(i)
                                .setLoadedPack(
                                    mInvoiceDetail.getProducts().getProducts().get(i).getInvoiceQty().intValue());
                          }
                        }
                        // Every row must have loadedKG and loadedPack set by this point, because
                        // both are unboxed when they are added. Free and invoiced rows go into the
                        // same totals.
                        totalQty += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                        totalPack +=
                            mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack();
                      }
                      startPrinting();
                    }
                  } else if (response.body().getMessage().getResponseCode() == -1) {
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());
                    utils.clearSession();
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(intent);
                    // Finishing the host activity removes it from the back stack even if the flags
                    // do not take effect.
                    mActivity.finish();
                  } else {
                    // Any other response code only shows the server's message and leaves
                    // mInvoiceDetail unchanged.
                    Toast.showShortToast(
                        mActivity, response.body().getMessage().getResponseMessage());
                  }
                } else {
                  // A missing code, message or body each falls back to the same generic
                  // no-response message.
                  Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
                }
              } else {
                Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
              }
            } else {
              Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_response_from_server));
            }
          }

          @Override
          public void onFailure(Call<InvoiceDetailPojo> call, Throwable t) {
            // A network or parsing failure closes the loader in the same way and shows the
            // throwable's message.
            if (mCustomLoaderDialog.isShowing()) {
              mCustomLoaderDialog.hide();
            }
            Toast.showShortToast(mActivity, t.getMessage());
          }
        });
  }

}
