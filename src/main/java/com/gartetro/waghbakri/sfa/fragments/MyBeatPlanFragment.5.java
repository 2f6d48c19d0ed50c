package com.gartetro.waghbakri.sfa.fragments;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DtPaymentEntry;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Besides the shown print building, this fragment acts as its own swipe-to-refresh listener.
 */
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    /**
     * The defaults are 32 characters wide. printThirdVersionInvoice3Inch overwrites them with
     * 48-character versions.
     */
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";
    private String type = "";
    private Utils utils;
    private InvoiceDetailPojo mInvoiceDetail;

    /**
     * Builds the 48-column (3-inch) receipt text as one string. The text is first built as
     * fixed-width 48-character rows with no newlines, then split into lines at the end. Returns an
     * empty string when mInvoiceDetail is null or the invoice has no products.
     */
    private String printThirdVersionInvoice3Inch() {

        // These reassign the instance fields, not locals. After this runs, anything else on this
        // fragment that uses blankLine, dashLine or greetings gets the 48-wide values instead of
        // the 32-wide defaults.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";
        // Stays empty unless the invoice has products to print
        String mByteFormateData = "";
        if (mInvoiceDetail != null) {
            String mBillData;
            // getString needs the fragment to be attached to a context. The type is compared with
            // the resource text ignoring case.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                mBillData = "                   REPLACEMENT                  ";
            } else {
                mBillData = "                DELIVERY CHALLAN                ";
            }
            if (mInvoiceDetail.getVendorName() != null) {
                String mCompanyName = "";
                if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                    mCompanyName = mInvoiceDetail.getVendorName().trim();
                }
                if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                    mCompanyName = mCompanyName + " - " + mInvoiceDetail.getVendorAddress().trim();
                }

                String mCompanyNameTemp = "";
                // Text longer than one row is cut into 48-character chunks and each chunk is
                // padded to 48. A 60-character name gives a 48-character chunk plus a 12-character
                // chunk with 36 spaces, 96 in total. Chunks that are blank are dropped.
                if (mCompanyName.length() > 48) {
                    String[] mCompanyNameArray = utils.splitString(mCompanyName, 48);
                    for (String mCompanyNameDataTemp : mCompanyNameArray) {
                        if (mCompanyNameDataTemp != null && !mCompanyNameDataTemp.trim().equalsIgnoreCase("")) {
                            if (mCompanyNameDataTemp.length() < 48) {
                                String mEqualTerminator = "";
                                for (int i = 0; i < 48 - mCompanyNameDataTemp.length(); i++) {
                                    mEqualTerminator = mEqualTerminator + " ";
                                }
                                mCompanyNameTemp = mCompanyNameTemp + mCompanyNameDataTemp + mEqualTerminator;
                            } else {
                                mCompanyNameTemp = mCompanyNameTemp + mCompanyNameDataTemp;
                            }
                        }
                    }
                } else {
                    String mEqualTerminator = "";
                    // Pads a short name to exactly 48 characters. An empty name therefore becomes
                    // a full blank row.
                    for (int i = 0; i < 48 - mCompanyName.length(); i++) {
                        mEqualTerminator = mEqualTerminator + " ";
                    }
                    mCompanyNameTemp = mCompanyName + mEqualTerminator;
                }
                mBillData = mBillData + mCompanyNameTemp;
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                // The label is 11 characters, so the value is fitted to 37 to make a full
                // 48-character row.
                mBillData = mBillData + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }

            if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 37);
            }

            mBillData = mBillData + dashLine;
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "DC No    : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 37);
            }

            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "DC Date  : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 37);
            }
            if (mInvoiceDetail.getCustomerName() != null) {

                String mCustomerName = "";
                if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                    mCustomerName = "Customer : " + mInvoiceDetail.getCustomerName().trim();
                }
                if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                    mCustomerName = mCustomerName + " - " + mInvoiceDetail.getCustomerAddress().trim();
                }

                String mCustomerNameTemp = "";
                if (mCustomerName.length() > 48) {
                    String[] mCustomerNameArray = utils.splitString(mCustomerName, 48);
                    for (String mCustomerNameDataTemp : mCustomerNameArray) {
                        if (mCustomerNameDataTemp != null && !mCustomerNameDataTemp.trim().equalsIgnoreCase("")) {
                            if (mCustomerNameDataTemp.length() < 48) {
                                String mEqualTerminator = "";
                                for (int i = 0; i < 48 - mCustomerNameDataTemp.length(); i++) {
                                    mEqualTerminator = mEqualTerminator + " ";
                                }
                                mCustomerNameTemp = mCustomerNameTemp + mCustomerNameDataTemp + mEqualTerminator;
                            } else {
                                mCustomerNameTemp = mCustomerNameTemp + mCustomerNameDataTemp;
                            }
                        }
                    }
                } else {
                    String mEqualTerminator = "";
                    for (int i = 0; i < 48 - mCustomerName.length(); i++) {
                        mEqualTerminator = mEqualTerminator + " ";
                    }
                    mCustomerNameTemp = mCustomerName + mEqualTerminator;
                }
                mBillData = mBillData + mCustomerNameTemp;
            }
            if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
                mBillData = mBillData + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 37);
            }

            mBillData = mBillData + dashLine;
            // 18 + 10 + 10 + 10 = 48, so the column header fills exactly one printer row.
            mBillData = mBillData + utils.leftTextTrimSpace("Particular/HSN", 18) + utils.rightTextTrimSpace("Rate", 10) + utils.rightTextTrimSpace("Qty", 10) + utils.rightTextTrimSpace("Amount", 10);
            mBillData = mBillData + dashLine;

            ArrayList<CustomInvoicePrint> mCustomInvoicePrintArrayList = new ArrayList<>();
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                // One group per distinct tax percentage
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {

                    // Creates one group per distinct tax percentage found in any product's tax
                    // list. The group keeps the whole tax list of the first product that
                    // introduced that percentage, and later uses it for the tax names in the GST
                    // summary.
                    if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() > 0) {
                        boolean mIsTaxPercPresent = false;
                        for (int indext = 0; indext < mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size(); indext++) {
                            if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(indext).getTaxPercentage() != null) {
                                for (int indextt = 0; indextt < mCustomInvoicePrintArrayList.size(); indextt++) {
                                    if (mCustomInvoicePrintArrayList.get(indextt).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(indextt).getTaxPercentage().equals(mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(indext).getTaxPercentage())) {
                                        mIsTaxPercPresent = true;
                                        break;
                                    }
                                }
                                if (!mIsTaxPercPresent) {
                                    CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                                    mCustomInvoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(indext).getTaxPercentage());
                                    mCustomInvoicePrint.setTax(mInvoiceDetail.getProducts().getProducts().get(index).getTaxs());
                                    mCustomInvoicePrintArrayList.add(mCustomInvoicePrint);
                                }
                            }
                        }
                    }
                }

                // Products with no taxes need a 0.0 group. One is added only if no 0.0 group
                // already exists.
                boolean mIsTaxZeroPresent = false;
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() <= 0) {
                        mIsTaxZeroPresent = true;
                        break;
                    }
                }
                if (mIsTaxZeroPresent) {
                    CustomInvoicePrint mCustomInvoicePrint = new CustomInvoicePrint();
                    mCustomInvoicePrint.setTaxPercentage(0.0);
                    mCustomInvoicePrint.setTax(new ArrayList<Tax>());

                    boolean mIsTaxZero = false;
                    if (mCustomInvoicePrintArrayList.size() > 0) {
                        for (int index = 0; index < mCustomInvoicePrintArrayList.size(); index++) {
                            if (mCustomInvoicePrintArrayList.get(index).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(index).getTaxPercentage() == 0.0) {
                                mIsTaxZero = true;
                                break;
                            }
                        }
                    }
                    if (!mIsTaxZero) {
                        mCustomInvoicePrintArrayList.add(mCustomInvoicePrint);
                    }
                }

                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.size(); indexT++) {
                        if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() > 0) {
                            // A product joins the group that matches its first tax entry's
                            // percentage only. Later tax entries do not change its group.
                            if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().get(0).getTaxPercentage().equals(mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage())) {
                                if (mCustomInvoicePrintArrayList.get(indexT).getProducts() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().size() != 0) {
                                    boolean mIsProductPresent = false;
                                    for (int indexProdTax = 0; indexProdTax < mCustomInvoicePrintArrayList.get(indexT).getProducts().size(); indexProdTax++) {
                                        // A product counts as a duplicate within a group only when
                                        // both its product id and batch number match. An entry
                                        // with a blank batch is never treated as matching.
                                        if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getProductId() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo() != null && !mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo().trim().equalsIgnoreCase("")) {
                                            if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(index).getProductId())
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(index).getBatchNo())) {
                                                mIsProductPresent = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!mIsProductPresent) {
                                        mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                    }
                                } else {
                                    mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                }
                            }
                        }
                    }
                }

                // Tax-free products are placed in the 0.0 group. Here a product is treated as a
                // duplicate only when its product id, batch and first discount's particulars all
                // match an entry already in the group.
                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(index).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(index).getTaxs().size() == 0) {
                        for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.size(); indexT++) {
                            if (mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() == 0.0) {
                                if (mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() != null && mCustomInvoicePrintArrayList.get(indexT).getTaxPercentage() == 0.0) {

                                    if (mCustomInvoicePrintArrayList.get(indexT).getProducts() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().size() > 0) {
                                        boolean mIsProductPresent = false;
                                        for (int indexProdTax = 0; indexProdTax < mCustomInvoicePrintArrayList.get(indexT).getProducts().size(); indexProdTax++) {
                                            if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(index).getProductId())
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getBatchNo().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(index).getBatchNo().trim())
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts() != null && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().size() > 0
                                                    && mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().get(0).getParticulars() != null && !mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")
                                                    && mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts() != null && mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().size() > 0
                                                    && mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().get(0).getParticulars() != null && !mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("")) {
                                                if (mCustomInvoicePrintArrayList.get(indexT).getProducts().get(indexProdTax).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(index).getDiscounts().get(0).getParticulars().trim())) {
                                                    mIsProductPresent = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!mIsProductPresent) {
                                            mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                        }
                                    } else {
                                        // The first product added to an empty 0.0 group stops the
                                        // group scan, because only one 0.0 group exists.
                                        mCustomInvoicePrintArrayList.get(indexT).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(index));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // The item rows are rendered from the grouped lists, so products appear grouped by
                // tax percentage.
                mBillData = mBillData + getPrintThirdVersionItemPart3Inch(mCustomInvoicePrintArrayList);
                int mItem = 0;
                Double mQuantity = 0.0;
                int mPartitan = 0;

                for (int index = 0; index < mInvoiceDetail.getProducts().getProducts().size(); index++) {
                    mQuantity = (mQuantity + mInvoiceDetail.getProducts().getProducts().get(index).getLoadedKG());
                    // Pack counts are truncated to whole numbers with intValue before being
                    // summed.
                    mPartitan = (mPartitan + mInvoiceDetail.getProducts().getProducts().get(index).getLoadedPack().intValue());
                    mItem++;
                }

                Double mTaxTradeDisc = 0.0;
                Double mTradeDisc = 0.0;
                Double mSchemeDisc = 0.0;
                String mTotal = "";

                if (mItem > 0) {
                    // Example: 3 products, 2.5 KG and 4 packs give "3 Items - 2.500 KGS - 4 PKTS".
                    // With no KG it gives "3 Items - 4 PKTS".
                    mTotal = mItem + " Items - ";
                }

                if (mQuantity > 0) {
                    mTotal = mTotal + String.format("%.3f", mQuantity) + " KGS";
                }

                if (mPartitan > 0) {
                    if (mQuantity > 0) {
                        mTotal = mTotal + " - " + mPartitan + " PKTS";
                    } else {
                        mTotal = mTotal + mPartitan + " PKTS";
                    }
                }

                mBillData = mBillData + dashLine;
                // "Total" (5) + 32 + " " (1) + 10 = 48 characters, one row. The amount shown is
                // the invoice subtotal, not a sum of the rows printed above.
                mBillData = mBillData + "Total" + utils.rightTextTrimSpace(mTotal, 32) + " " + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 10);

                mBillData = mBillData + dashLine;

                if (mCustomInvoicePrintArrayList.size() > 0) {
                    ArrayList<CustomGSTPrint> mCustomGSTPrints = new ArrayList<>();

                    // Builds one GST summary row per tax percentage. Every group percentage is
                    // non-null here, because groups are created only from non-null values or from
                    // 0.0.
                    for (int index = 0; index < mCustomInvoicePrintArrayList.size(); index++) {
                        boolean mIsTaxPercPresent = false;
                        for (int indexT = 0; indexT < mCustomGSTPrints.size(); indexT++) {
                            if (mCustomGSTPrints.get(indexT).getTaxPercentage().equals(mCustomInvoicePrintArrayList.get(index).getTaxPercentage())) {
                                mIsTaxPercPresent = true;
                                break;
                            }
                        }
                        if (!mIsTaxPercPresent) {
                            CustomGSTPrint mCustomGSTPrint = new CustomGSTPrint();
                            Double mTaxPercentageValue = 0.0;
                            mCustomGSTPrint.setTaxPercentage(mCustomInvoicePrintArrayList.get(index).getTaxPercentage());

                            if (mCustomInvoicePrintArrayList.get(index).getTax() != null && mCustomInvoicePrintArrayList.get(index).getTax().size() > 0) {
                                // Sorts the group's taxes by ascending tax id, so component names
                                // print in a stable order. Entries with a null id compare as
                                // equal.
                                Collections.sort(mCustomInvoicePrintArrayList.get(index).getTax(), new Comparator<Tax>() {
                                    @Override
                                    public int compare(Tax o1, Tax o2) {
                                        if (o1.getTaxId() != null && o2.getTaxId() != null) {
                                            return o1.getTaxId() - o2.getTaxId();
                                        }
                                        return 0;
                                    }
                                });

                                String mTaxName = "";
                                for (int indexTax = 0; indexTax < mCustomInvoicePrintArrayList.get(index).getTax().size(); indexTax++) {
                                    // After the sort, the tax id that remains set is the one from
                                    // the last, highest-id entry.
                                    mCustomGSTPrint.setTaxId(mCustomInvoicePrintArrayList.get(index).getTax().get(indexTax).getTaxId());
                                    mTaxName = mTaxName + mCustomInvoicePrintArrayList.get(index).getTax().get(indexTax).getTaxName() + "@" + mCustomInvoicePrintArrayList.get(index).getTaxPercentage() + " ";
                                    mTaxPercentageValue = mTaxPercentageValue + mCustomInvoicePrintArrayList.get(index).getTax().get(indexTax).getTaxPercentage();
                                }
                                mCustomGSTPrint.setTaxName(mTaxName.trim());
                            }

                            if (mCustomInvoicePrintArrayList.get(index).getProducts() != null && mCustomInvoicePrintArrayList.get(index).getProducts().size() > 0) {
                                double mProductAmount = 0.0;
                                double mProductTaxableAmount = 0.0;
                                double mProductTax = 0.0;
                                for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.get(index).getProducts().size(); indexT++) {
                                    mProductTaxableAmount = (mProductTaxableAmount + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxable());
                                    mProductAmount = mProductAmount + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getProductAmount();

                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs() != null && mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().size() > 0) {
                                        for (int indextt = 0; indextt < mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().size(); indextt++) {
                                            if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().get(indextt).getTaxAmount() != null) {
                                                mProductTax = mProductTax + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getTaxs().get(indextt).getTaxAmount();
                                            }
                                        }
                                    }
                                }

                                mCustomGSTPrint.setTaxable(mProductTaxableAmount);
                                // The summary total is taxable plus the summed tax amounts of the
                                // group's products.
                                mCustomGSTPrint.setProductAmount(mProductTaxableAmount + mProductTax);
                                mCustomGSTPrint.setTaxAmount(mProductTax);

                            }

                            mCustomGSTPrints.add(mCustomGSTPrint);
                        }
                    }

                    if (mCustomInvoicePrintArrayList.size() > 0) {
                        String mSchemeNote = "";
                        for (int index = 0; index < mCustomInvoicePrintArrayList.size(); index++) {
                            if (mCustomInvoicePrintArrayList.get(index).getProducts() != null && mCustomInvoicePrintArrayList.get(index).getProducts().size() > 0) {
                                for (int indexT = 0; indexT < mCustomInvoicePrintArrayList.get(index).getProducts().size(); indexT++) {

                                    // Scheme notes and scheme discount are collected only for
                                    // sales invoices. They come only from discounts with a
                                    // non-blank scheme id.
                                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                        for (int indexTT = 0; indexTT < mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().size(); indexTT++) {
                                            if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getSchemeId() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getSchemeId().trim().equalsIgnoreCase("")) {
                                                if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase("")) {
                                                    // Distinct particulars are joined with " - ". A
                                                    // particular that already appears as a substring of
                                                    // the note is skipped.
                                                    if (mSchemeNote.equalsIgnoreCase("")) {
                                                        mSchemeNote = mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim();
                                                    } else if (!mSchemeNote.contains(mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim())) {
                                                        mSchemeNote = mSchemeNote + " - " + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim();
                                                    }
                                                }

                                                // Only positive scheme discount amounts are added.
                                                if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount() != null && mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount() > 0) {
                                                    mSchemeDisc = mSchemeDisc + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount();
                                                }
                                            }
                                        }
                                    }

                                    // Tax and trade discounts are summed only for products
                                    // explicitly marked not free. A null free flag excludes the
                                    // product.
                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getIsFree() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getIsFree()) {
                                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                            for (int indexTT = 0; indexTT < mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().size(); indexTT++) {
                                                if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars() != null && !mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase("")) {
                                                    // Discounts are classified by comparing their
                                                    // particulars, ignoring case, with the string
                                                    // resources.
                                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {
                                                        mTaxTradeDisc = mTaxTradeDisc + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount();
                                                    }
                                                    if (mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {
                                                        mTradeDisc = mTradeDisc + mCustomInvoicePrintArrayList.get(index).getProducts().get(indexT).getDiscounts().get(indexTT).getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (mSchemeNote != null && !mSchemeNote.trim().equalsIgnoreCase("")) {
                            // Like the name blocks above, the scheme note is wrapped into padded
                            // 48-character rows.
                            mBillData = mBillData + utils.leftTextTrimSpace("Scheme Applied", 48);
                            String mSchemeNoteArrayTemp = "";
                            if (mSchemeNote.length() > 48) {
                                String[] mSchemeNoteArray = utils.splitString(mSchemeNote, 48);
                                for (String mSchemeNoteDataTemp : mSchemeNoteArray) {
                                    if (mSchemeNoteDataTemp != null && !mSchemeNoteDataTemp.trim().equalsIgnoreCase("")) {
                                        if (mSchemeNoteDataTemp.length() < 48) {
                                            String mEqualTerminator = "";
                                            for (int i = 0; i < 48 - mSchemeNoteDataTemp.length(); i++) {
                                                mEqualTerminator = mEqualTerminator + " ";
                                            }
                                            mSchemeNoteArrayTemp = mSchemeNoteArrayTemp + mSchemeNoteDataTemp + mEqualTerminator;
                                        } else {
                                            mSchemeNoteArrayTemp = mSchemeNoteArrayTemp + mSchemeNoteDataTemp;
                                        }
                                    }
                                }
                            } else {
                                String mEqualTerminator = "";
                                for (int i = 0; i < 48 - mSchemeNote.length(); i++) {
                                    mEqualTerminator = mEqualTerminator + " ";
                                }
                                mSchemeNoteArrayTemp = mSchemeNote + mEqualTerminator;
                            }

                            mBillData = mBillData + mSchemeNoteArrayTemp;
                            mBillData = mBillData + dashLine;

                        }
                    }

                    if (mCustomGSTPrints.size() > 0) {
                        mBillData = mBillData + utils.leftTextTrimSpace("GST Details", 48);
                        // 4 + 18 + 9 + 7 + 10 = 48, one row.
                        mBillData = mBillData + utils.leftTextTrimSpace("Sr. ", 4) + utils.leftTextTrimSpace("Particular", 18) + utils.rightTextTrimSpace("Taxable", 9) + utils.rightTextTrimSpace("Tax", 7) + utils.rightTextTrimSpace("Total", 10);
                        mBillData = mBillData + getPrintGSTPart3Inch(mCustomGSTPrints);
                        mBillData = mBillData + dashLine;
                    }
                }

                // These summary fields come in pairs that share one row. A 12-wide label plus
                // 11-wide value gives 23, and a 13-wide label plus 12-wide value gives 25, so each
                // pair fills exactly 48. Omitting only one half of a pair shifts every later row.
                if (mItem > 0) {
                    mBillData = mBillData + utils.leftTextTrimSpace("Total Item: ", 12) + utils.rightTextTrimSpace(String.valueOf(mItem), 11);
                }
                if (mInvoiceDetail.getSubTotalAmount() != null) {
                    mBillData = mBillData + utils.leftTextTrimSpace("  Sub Total : ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 12);
                }

                // The discount, tax, TCS, round-off and final-total block is printed only for
                // sales invoices.
                if (type != null && !type.equalsIgnoreCase("")
                        && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {

                    mBillData = mBillData + utils.leftTextTrimSpace("Tax Disc  : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mTaxTradeDisc), 11);
                    mBillData = mBillData + utils.leftTextTrimSpace("  Trade Disc: ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mTradeDisc), 12);
                    mBillData = mBillData + utils.leftTextTrimSpace("Schm Disc : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mSchemeDisc), 11);

                    if (mInvoiceDetail.getDiscountAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("  Total Disc: ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                    }

                    if (mInvoiceDetail.getTaxableAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("Taxable   : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                    }

                    if (mInvoiceDetail.getTaxAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("  Total Tax : ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                    }

                    // TCS is shown only when both the rate and the amount are positive. The
                    // preceding Total row is added only when both taxable and tax amounts are
                    // positive.
                    if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0.0 && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0.0) {
                        if (mInvoiceDetail.getTaxableAmount() != null &&
                                mInvoiceDetail.getTaxableAmount() > 0.0 && mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0.0) {
                            mBillData = mBillData + utils.leftTextTrimSpace("Total : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", (mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())), 11);
                        }
                        mBillData = mBillData + utils.leftTextTrimSpace("  TCS(" + String.format("%.2f", mInvoiceDetail.gettCSRate()) + "%):", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.gettCSAmount()), 12);

                    }

                    if (mInvoiceDetail.getRoundOffAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("RoundOff  : ", 12) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                    }

                    if (mInvoiceDetail.getTotalAmount() != null) {
                        mBillData = mBillData + utils.leftTextTrimSpace("  Final     : ", 13) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
                    }
                }

                mBillData = mBillData + dashLine;

                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    if (mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0) {
                        if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {
                            // "Payment Details" is 15 characters, plus 33 for the mode, which
                            // makes one row.
                            mBillData = mBillData + "Payment Details" + utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(), 33);
                        }

                        for (int index = 0; index < mInvoiceDetail.getPaymentEntries().size(); index++) {

                            DtPaymentEntry mPaymentEntry = mInvoiceDetail.getPaymentEntries().get(index);
                            if (mPaymentEntry != null && mPaymentEntry.getPaymentTypeName() != null && !mPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {
                                String mModeOfPayment = mPaymentEntry.getPaymentTypeName().trim();
                                if (!mModeOfPayment.equalsIgnoreCase("")) {
                                    // 37 + " " + 10 = 48 for the mode and amount row.
                                    mBillData = mBillData + utils.leftTextTrimSpace(mModeOfPayment, 37);
                                    if (mPaymentEntry.getReceivedAmount() != null) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace(String.format("%.2f", mPaymentEntry.getReceivedAmount()), 10);
                                    }

                                }
                                if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                    if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        // For cash the receipt number fills the rest of the row:
                                        // 10 + 38 = 48.
                                        mBillData = mBillData + "Rcpt No : " + utils.leftTextTrimSpace(mPaymentEntry.getReceiptNo().trim(), 38);
                                    }
                                } else if (mPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                    if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        // For cheque and e-payment, the receipt (10 + 12) and bank
                                        // (1 + 25) share one row. The number (10 + 25) and date (1
                                        // + 12) share the next.
                                        mBillData = mBillData + "Rcpt No : " + utils.leftTextTrimSpace(mPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace("Bank : " + mPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mPaymentEntry.getChequeNo() != null && !mPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Chq No  : " + utils.leftTextTrimSpace(mPaymentEntry.getChequeNo().trim(), 25);
                                    }
                                    if (mPaymentEntry.getChequeDate() != null && !mPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace(mPaymentEntry.getChequeDate().trim(), 12);
                                    }

                                } else if (mPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {

                                    if (mPaymentEntry.getReceiptNo() != null && !mPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Rcpt No : " + utils.leftTextTrimSpace(mPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mPaymentEntry.getCustomerBankName() != null && !mPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace("Bank : " + mPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mPaymentEntry.getEPaymentRefrenceNo() != null && !mPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + "Ref No  : " + utils.leftTextTrimSpace(mPaymentEntry.getEPaymentRefrenceNo().trim(), 25);
                                    }
                                    if (mPaymentEntry.getEPaymentDate() != null && !mPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {
                                        mBillData = mBillData + " " + utils.rightTextTrimSpace(mPaymentEntry.getEPaymentDate().trim(), 12);
                                    }
                                }
                            }
                            // Each payment entry is followed by its own dash line.
                            mBillData = mBillData + dashLine;
                        }
                    }
                }
                // The signature label plus three blank 48-character rows leave space to sign.
                mBillData = mBillData + utils.leftTextTrimSpace("SIGNATURE       : ", 48);
                mBillData = mBillData + blankLine;
                mBillData = mBillData + blankLine;
                mBillData = mBillData + blankLine;

                // Break the flat text into 48-character printer lines
                for (int index = 0; index < mBillData.length(); index++) {
                    // Every piece appended to mBillData is sized to fill whole 48-character rows,
                    // because this loop cuts rows purely by position. A piece of the wrong length
                    // shifts every row after it. For example, 96 characters become two rows with
                    // one "\n" between them and no trailing newline.
                    if (index % 48 == 0 && index != 0) {
                        mByteFormateData = mByteFormateData + "\n";
                    }
                    mByteFormateData = mByteFormateData + mBillData.charAt(index);
                }
                Logg.e("INVOICE PRINT", mByteFormateData);
            }
        }

        return mByteFormateData;
    }

}
