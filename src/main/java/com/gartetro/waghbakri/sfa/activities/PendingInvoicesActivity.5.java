package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.service.CallBack;
import com.gartetro.waghbakri.sfa.pojo.CreateGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that sends locally stored invoices as goods issues and keeps InvoiceMaster and
 * SalesInvoiceTrans in step with the server's reply.
 */
public class PendingInvoicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CallBack, Constants {

    /**
     * Context for the loader and the toasts. This method does not assign it, so it must be set
     * before postGoodsIssueToServer runs.
     */
    private PendingInvoicesActivity mActivity;

    /**
     * Builds a goods issue from the pending invoice, posts it to the server and
     * updates the local invoice records (ids, submit flag, retry count) with the result.
     */
    private void postGoodsIssueToServer(DataHolder mDataHolder, final Dialog mAlertDialog) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Only the first row is read as the invoice header. A null or empty holder sends nothing
        // and leaves mAlertDialog open.
        if (mDataHolder != null && mDataHolder.getmRow() != null && mDataHolder.getmRow().size() > 0) {
            // The token and secret key are read from SessionManager once, when this method runs,
            // and sent with the request.
            String mEnterpriseCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String mSessionToken = SessionManager.getToken();
            String mSecretKey = SessionManager.getSecretKey();
            String mMobile = WBTea.res.getString(R.string.lbl_mobile);
            String mProvisionalInvoiceNo = "";
            String mInvoiceType = "";
            String mInvoiceDate = "";
            // These defaults for absent columns are exactly what the server receives: -1 for ids,
            // 0.0 for coordinates and "" for text.
            int mVendorPartyId = -1;
            String mVendorPartyName = "";
            int mVendorLocId = -1;
            int mCPId = -1;
            int mCPLocId = -1;
            int mOrderPartySalesExecutive = -1;
            String mYearKey = "";
            Double mLatitude = 0.0;
            Double mLongitude = 0.0;
            String mLocationName = "";
            String mChannelMasterId = "";
            String mChannelMasterName = "";
            String mProducts = "";
            final String mInvoiceId;
            // Every header field follows one rule. A null or whitespace-only column keeps the
            // default set above, and a present value is trimmed.
            if (mDataHolder.getmRow().get(0).get("ProvisionalInvoiceNo") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim().equalsIgnoreCase("")) {
                mProvisionalInvoiceNo = String.valueOf(mDataHolder.getmRow().get(0).get("ProvisionalInvoiceNo")).trim();
            }

            // Assigned in both branches so it can be final. It is empty when the column is missing
            // or blank.
            if (mDataHolder.getmRow().get(0).get("InvoiceId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).trim().equalsIgnoreCase("")) {
                mInvoiceId = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).trim();
            } else {
                mInvoiceId = "";
            }

            String mInvoiceTypeId;
            if (mDataHolder.getmRow().get(0).get("InvoiceType") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceType")).trim().equalsIgnoreCase("")) {
                mInvoiceType = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceType")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("InvoiceTypeId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceTypeId")).trim().equalsIgnoreCase("")) {
                mInvoiceTypeId = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceTypeId")).trim();
            }

            String mEntryDate;
            if (mDataHolder.getmRow().get(0).get("EntryDate") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("EntryDate")).trim().equalsIgnoreCase("")) {
                mEntryDate = String.valueOf(mDataHolder.getmRow().get(0).get("EntryDate")).trim();
            }

            String mInvoiceNumber;
            if (mDataHolder.getmRow().get(0).get("InvoiceNumber") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceNumber")).trim().equalsIgnoreCase("")) {
                mInvoiceNumber = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceNumber")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("InvoiceDate") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceDate")).trim().equalsIgnoreCase("")) {
                mInvoiceDate = String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceDate")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("YearKey") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("YearKey")).trim().equalsIgnoreCase("")) {
                mYearKey = String.valueOf(mDataHolder.getmRow().get(0).get("YearKey")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("VendorPartyId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyId")).trim().equalsIgnoreCase("")) {
                // Unlike the sales channel id below, these integer parses are not caught. A
                // non-numeric value in any id column throws out of the method before the request
                // is built.
                mVendorPartyId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("VendorPartyName") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyName")).trim().equalsIgnoreCase("")) {
                mVendorPartyName = String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyName")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("VendorPartyLocationId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim().equalsIgnoreCase("")) {
                mVendorLocId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("VendorPartyLocationId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("CustomerPartyId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyId")).trim().equalsIgnoreCase("")) {
                mCPId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("CustomerPartyLocationId") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyLocationId")).trim().equalsIgnoreCase("")) {
                mCPLocId = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("CustomerPartyLocationId")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("SalesExecutiveID") != null && !String.valueOf(mDataHolder.getmRow().get(0).get("SalesExecutiveID")).trim().equalsIgnoreCase("")) {
                mOrderPartySalesExecutive = Integer.parseInt(String.valueOf(mDataHolder.getmRow().get(0).get("SalesExecutiveID")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("GeoLocationLat") != null && !mDataHolder.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
                // The coordinate parses are not caught either. A present value that is not a
                // number throws here.
                mLatitude = Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(0).get("GeoLocationLat")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("GeoLocationLng") != null && !mDataHolder.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
                mLongitude = Double.parseDouble(String.valueOf(mDataHolder.getmRow().get(0).get("GeoLocationLng")).trim());
            }

            if (mDataHolder.getmRow().get(0).get("GeoLocationDesc") != null && !mDataHolder.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
                mLocationName = String.valueOf(mDataHolder.getmRow().get(0).get("GeoLocationDesc")).trim();
            }

            // Kept as text here; it is converted to an int just before the call.
            if (mDataHolder.getmRow().get(0).get("SalesChannelID") != null && !mDataHolder.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) {
                mChannelMasterId = String.valueOf(mDataHolder.getmRow().get(0).get("SalesChannelID")).trim();
            }

            if (mDataHolder.getmRow().get(0).get("SalesChannelName") != null && !mDataHolder.getmRow().get(0).get("SalesChannelName").equalsIgnoreCase("")) {
                mChannelMasterName = String.valueOf(mDataHolder.getmRow().get(0).get("SalesChannelName")).trim();
            }

            List<SalesInvoiceTrans> mSalesInvoiceTransList = new ArrayList<>();
            // Single quotes in the id are doubled so that it stays one SQL string literal. An
            // empty mInvoiceId matches only lines stored with an empty InvoiceId.
            String transactionQuery = "SELECT * FROM SalesInvoiceTrans WHERE InvoiceId ='" + mInvoiceId.replace("'", "''") + "'";
            DataHolder mSalesInvoiceTransDataHolder = WBTea.mDBAdapter.read(transactionQuery);
            if (mSalesInvoiceTransDataHolder != null && mSalesInvoiceTransDataHolder.getmRow() != null && mSalesInvoiceTransDataHolder.getmRow().size() > 0) {
                // Each null or blank column falls back to 0, 0d, "" or false, so a line is never
                // dropped for missing values. A value that is present but not a number still
                // throws NumberFormatException.
                for (int i = 0; i < mSalesInvoiceTransDataHolder.getmRow().size(); i++) {
                    SalesInvoiceTrans mSalesInvoiceTrans = new SalesInvoiceTrans();
                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("SrNo") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("SrNo")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setSrNo(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("SrNo")).trim()));
                    } else {
                        mSalesInvoiceTrans.setSrNo(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductName") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductName")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductName(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductName")).trim());
                    } else {
                        mSalesInvoiceTrans.setProductName("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setProductId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setpID(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PID")).trim());
                    } else {
                        mSalesInvoiceTrans.setpID("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductType") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductType")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductType(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductType")).trim()));
                    } else {
                        mSalesInvoiceTrans.setProductType(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentProductID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentProductID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setParentProductId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentProductID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setParentProductId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQty") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQty")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setFreeQty(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQty")).trim()));
                    } else {
                        mSalesInvoiceTrans.setFreeQty(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQtyUnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUnitIdOfFreeQty(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("FreeQtyUnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUnitIdOfFreeQty(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQty") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQty")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setInvoiceQty(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQty")).trim()));
                    } else {
                        mSalesInvoiceTrans.setInvoiceQty(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQtyUnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUnitIdOfInvoiceQty(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("InvoiceQtyUnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUnitIdOfInvoiceQty(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("Rate") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Rate")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRate(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Rate")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRate(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRP") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRP")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setMRP(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRP")).trim()));
                    } else {
                        mSalesInvoiceTrans.setMRP(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setProductAmount(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ProductAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setProductAmount(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("TD") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TD")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTD(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TD")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTD(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("TAXDiscount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TAXDiscount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTAXDisc(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TAXDiscount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTAXDisc(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("DiscountAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("DiscountAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setDiscAmt(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("DiscountAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setDiscAmt(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("Taxable") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Taxable")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTaxable(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("Taxable")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTaxable(0d);
                    }

                    // Boolean.parseBoolean gives true only for "true", in any case. A stored value
                    // such as "1" reads as false.
                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchRequired") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchRequired")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setBatchRequired(Boolean.parseBoolean(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchRequired")).trim()));
                    } else {
                        mSalesInvoiceTrans.setBatchRequired(false);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchNo") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchNo")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setBatchNo(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchNo")).trim());
                    } else {
                        mSalesInvoiceTrans.setBatchNo("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchQty") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchQty")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setBatchQty(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("BatchQty")).trim()));
                    } else {
                        mSalesInvoiceTrans.setBatchQty(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentBatchNo") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentBatchNo")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setParentBatchNo(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("ParentBatchNo")).trim());
                    } else {
                        mSalesInvoiceTrans.setParentBatchNo("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRPPerKG") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRPPerKG")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setmRPPerKG(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("MRPPerKG")).trim()));
                    } else {
                        mSalesInvoiceTrans.setmRPPerKG(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("UnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUnitId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUnitId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackTypesID(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackTypesID(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesName") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesName")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackTypesName(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackTypesName")).trim());
                    } else {
                        mSalesInvoiceTrans.setPackTypesName("");
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSizeID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSizeID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackSizeID(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSizeID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackSizeID(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSize") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSize")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackSize(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackSize")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackSize(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackUnitID") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackUnitID")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setPackUnitId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("PackUnitID")).trim()));
                    } else {
                        mSalesInvoiceTrans.setPackUnitId(0);
                    }

                    // This parses the same way as BatchRequired: only "true", in any case, marks
                    // the line as free.
                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("IsFree") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("IsFree")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setFree(Boolean.parseBoolean(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("IsFree")).trim()));
                    } else {
                        mSalesInvoiceTrans.setFree(false);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateQuantity(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateQuantity(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateQuantity(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateQuantity")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateQuantity(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateRate") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateRate")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateRate(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateRate")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateRate(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setRebateAmount(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("RebateAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setRebateAmount(0d);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("UOMId") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UOMId")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setUOMId(Integer.parseInt(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("UOMId")).trim()));
                    } else {
                        mSalesInvoiceTrans.setUOMId(0);
                    }

                    if (mSalesInvoiceTransDataHolder.getmRow().get(i).get("TotalAmount") != null && !String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TotalAmount")).trim().equalsIgnoreCase("")) {
                        mSalesInvoiceTrans.setTotalAmount(Double.parseDouble(String.valueOf(mSalesInvoiceTransDataHolder.getmRow().get(i).get("TotalAmount")).trim()));
                    } else {
                        mSalesInvoiceTrans.setTotalAmount(0d);
                    }

                    mSalesInvoiceTransList.add(mSalesInvoiceTrans);
                }
            }

            // With no lines for the invoice, mProducts stays "" and the request below is still
            // sent.
            if (mSalesInvoiceTransList.size() > 0) {
                List<SalesInvoiceTrans> mProductList = mSalesInvoiceTransList;
                JSONObject salesItems = new JSONObject();
                JSONArray productsArray = new JSONArray();

                JSONObject mProductDetails;
                try {
                    // Each line carries only SrNo, ProductId, name, description, BatchNo and
                    // IssueQty. The other columns read above do not reach the payload.
                    for (int b = 0; b < mProductList.size(); b++) {
                        mProductDetails = new JSONObject();
                        if (mProductList.get(b).getSrNo() != null) {
                            mProductDetails.put("SrNo", mProductList.get(b).getSrNo());
                        } else {
                            mProductDetails.put("SrNo", (b + 1));
                        }
                        if (mProductList.get(b).getProductId() != null) {
                            mProductDetails.put("ProductId", mProductList.get(b).getProductId());
                        } else {
                            mProductDetails.put("ProductId", "");
                        }
                        if (mProductList.get(b).getProductName() != null && !mProductList.get(b).getProductName().equalsIgnoreCase("")) {
                            mProductDetails.put("ProductName", mProductList.get(b).getProductName());
                            // ProductDescription repeats the product name; no separate description
                            // is read.
                            mProductDetails.put("ProductDescription", mProductList.get(b).getProductName());
                        } else {
                            mProductDetails.put("ProductName", "");
                            mProductDetails.put("ProductDescription", "");
                        }
                        if (mProductList.get(b).getBatchNo() != null && !mProductList.get(b).getBatchNo().equalsIgnoreCase("")) {
                            mProductDetails.put("BatchNo", mProductList.get(b).getBatchNo());
                        } else {
                            mProductDetails.put("BatchNo", "");
                        }
                        if (mProductList.get(b).getInvoiceQty() != null) {
                            // The issued quantity is the invoice quantity; the free quantity is
                            // not added to it.
                            mProductDetails.put("IssueQty", mProductList.get(b).getInvoiceQty().doubleValue());
                        } else {
                            mProductDetails.put("IssueQty", 0.0);
                        }
                        productsArray.put(mProductDetails);
                    }
                    // The resulting string looks like
                    // {"Products":[{"SrNo":1,"ProductId":12,"ProductName":"X","ProductDescription":"X","BatchNo":"","IssueQty":2.0}]}
                    // and is passed to the call as a single string argument.
                    salesItems.put("Products", productsArray);

                    mProducts = salesItems.toString().trim();
                    Logg.e("Product", "==>" + mProducts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A sales channel id that is not a number is sent as 0
            int mChannelId = 0;
            if (mChannelMasterId != null && !mChannelMasterId.equalsIgnoreCase("")) {
                try {
                    mChannelId = Integer.parseInt(mChannelMasterId);
                } catch (NumberFormatException e) {
                    mChannelId = 0;
                }
            }

            // Missing ids go out as -1 and missing coordinates as 0.0, as set at the top of the
            // method. The sales executive id is sent as text, so a missing one arrives as "-1".
            // mCPLocId fills two consecutive argument positions.
            final Call<CreateGoodsIssuePojo> goodsIssueCall = RetrofitClient.getApiEndPoint().createGoodsIssue(mEnterpriseCode, mSessionToken, mSecretKey, mInvoiceDate, "", "", mProducts, mVendorPartyId, mVendorLocId, 4, mCPId, mCPLocId, mCPLocId, "" + mOrderPartySalesExecutive, mYearKey, mLatitude, mLongitude, mLocationName, mChannelId, mChannelMasterName, mProvisionalInvoiceNo, WBTea.res.getString(R.string.lbl_offline_android) + "_" + WBTea.res.getString(R.string.lbl_app_version), mMobile);
            Logg.e("Customer Party Id", "==>" + mCPId);
            Logg.e("Products", "==>" + mProducts);
            Logg.e("ProvisionalInvoiceNo", "==>" + mProvisionalInvoiceNo);
            // mInvoiceType is reassigned above, so the anonymous callback cannot capture it. The
            // callback reads this final copy instead.
            final String mInvoiceTypeFinal = mInvoiceType;
            goodsIssueCall.enqueue(new Callback<CreateGoodsIssuePojo>() {
                // Retrofit on Android delivers these callbacks on the main thread. The dialog and
                // toast calls are made there, and so are the database reads and writes inside
                // them.
                @Override
                public void onResponse(Call<CreateGoodsIssuePojo> call, Response<CreateGoodsIssuePojo> response) {
                    try {
                        // Only onResponse dismisses mAlertDialog; onFailure leaves it showing.
                        mAlertDialog.dismiss();
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // Response codes 1 and -5 take the same path: the invoice is
                                // marked submitted and re-keyed. Code -6 only raises the retry
                                // count and shows nothing. Any other code raises it and shows the
                                // server's message.
                                if (response.body().getMessage().getResponseCode() == 1) {
                                    int mRetry = 0;
                                    // RetryCount goes up by one from its stored value, so 2
                                    // becomes 3. With no matching row or a null RetryCount, 0 is
                                    // written, so the first counted attempt is stored as 0.
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    // These locals shadow the outer mInvoiceId. From here on the
                                    // name holds the server's goods issue id. The rows to change
                                    // are still found by the original id read from mDataHolder,
                                    // which this callback never updates.
                                    String mInvoiceId = "";
                                    String mInvoiceNumber = "";
                                    if (response.body().getGoodsIssueId() != null && !response.body().getGoodsIssueId().trim().equalsIgnoreCase("")) {
                                        mInvoiceId = response.body().getGoodsIssueId().trim();
                                        Logg.e("ISSUE_ENTRY_NUMBER", "==>" + mInvoiceId);
                                    }
                                    if (response.body().getIssueNumber() != null && !response.body().getIssueNumber().trim().equalsIgnoreCase("")) {
                                        mInvoiceNumber = response.body().getIssueNumber().trim();
                                        Logg.e("ISSUE_NUMBER", "==>" + mInvoiceNumber);
                                    }
                                    // Both tables are re-keyed from the local id to the server id,
                                    // so the SalesInvoiceTrans lines stay joined to their
                                    // InvoiceMaster row by InvoiceId, as the line query above
                                    // expects. If the server sent no GoodsIssueId, both tables are
                                    // re-keyed to an empty id.
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{mInvoiceId, mInvoiceNumber, "true", String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    // This must use the same new id as the InvoiceMaster update
                                    // just above. The old id from mDataHolder still matches these
                                    // lines, because nothing has changed them yet.
                                    WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{mInvoiceId}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    updateUI("InvoiceMaster", mInvoiceTypeFinal, "");
                                } else if (response.body().getMessage().getResponseCode() == -5) {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    String mInvoiceId = "";
                                    String mInvoiceNumber = "";
                                    if (response.body().getGoodsIssueId() != null && !response.body().getGoodsIssueId().trim().equalsIgnoreCase("")) {
                                        mInvoiceId = response.body().getGoodsIssueId().trim();
                                        Logg.e("ISSUE_ENTRY_NUMBER", "==>" + mInvoiceId);
                                    }
                                    if (response.body().getIssueNumber() != null && !response.body().getIssueNumber().trim().equalsIgnoreCase("")) {
                                        mInvoiceNumber = response.body().getIssueNumber().trim();
                                        Logg.e("ISSUE_NUMBER", "==>" + mInvoiceNumber);
                                    }
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"InvoiceId", "InvoiceNumber", "IsSubmit", "RetryCount"}, new String[]{mInvoiceId, mInvoiceNumber, "true", String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    WBTea.mDBAdapter.update("SalesInvoiceTrans", new String[]{"InvoiceId"}, new String[]{mInvoiceId}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    updateUI("InvoiceMaster", mInvoiceTypeFinal, "");
                                } else if (response.body().getMessage().getResponseCode() == -6) {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    // Code -6 records the attempt only. IsSubmit and both ids are
                                    // left as they were, and no toast is shown.
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                } else {
                                    int mRetry = 0;
                                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                    }
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                    // The server's own message is shown for every code other than
                                    // 1, -5 and -6.
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else {
                                int mRetry = 0;
                                DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                                if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                    mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                                }
                                WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                                Toast.showShortToast(mActivity, response.message());
                            }
                        } else {
                            int mRetry = 0;
                            DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                            if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                                mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                            }
                            WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                            Toast.showShortToast(mActivity, response.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mCustomLoaderDialog.isShowing()) {
                            mCustomLoaderDialog.hide();
                        }
                        int mRetry = 0;
                        // This matches on the original id held in mDataHolder, not on any id
                        // returned by the server.
                        DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                        if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                            mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                        }
                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                        // The server message is shown only when both the body and its message
                        // exist. Otherwise the only trace is the stack trace.
                        if (response.body() != null && response.body().getMessage() != null) {
                            Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CreateGoodsIssuePojo> call, Throwable t) {
                    Logg.e("FAIL", t.getMessage());
                    if (mCustomLoaderDialog.isShowing()) {
                        mCustomLoaderDialog.hide();
                    }
                    int mRetry = 0;
                    DataHolder mRetryHolder = WBTea.mDBAdapter.read("SELECT RetryCount FROM InvoiceMaster WHERE InvoiceId ='" + String.valueOf(mDataHolder.getmRow().get(0).get("InvoiceId")).replace("'", "''") + "'");
                    if (mRetryHolder != null && mRetryHolder.getmRow().size() > 0 && mRetryHolder.getmRow().get(0).get("RetryCount") != null) {
                        mRetry = Integer.parseInt(mRetryHolder.getmRow().get(0).get("RetryCount")) + 1;
                    }
                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(mRetry)}, "InvoiceId=?", new String[]{mDataHolder.getmRow().get(0).get("InvoiceId")});
                    Toast.showShortToast(mActivity, t.getMessage());
                }
            });
        }
    }
}
