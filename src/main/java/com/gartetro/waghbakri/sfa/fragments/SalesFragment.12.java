package com.gartetro.waghbakri.sfa.fragments;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This class manages the flow of Sales like, Sales Order, Sales Invoice, Replacement, Sales Return & Goods Issue.
 */

public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private Utils utils;

    private CardView cardSalesOrder;
    private CardView cardSalesInvoice;
    private CardView cardReplacement;
    private CardView cardReturn;
    private CardView cardGoodsIssue;

    /**
     * Builds the item block of the 3-inch invoice print. Each tax group with a positive percentage
     * gets a heading, and every group gets one row per product. Nothing inserts line breaks, so
     * the column widths must add up to whole 48-character lines: 48 + 18 + (1+9) + (1+9) + 10 =
     * 96, which is two lines per product.
     */
    private String getPrintThirdVersionItemPart3Inch(ArrayList<CustomInvoicePrint> mPrintInvoiceArrayList) {
        String branchHeader1 = "";

        if (mPrintInvoiceArrayList != null && mPrintInvoiceArrayList.size() > 0) {
            for (int i = 0; i < mPrintInvoiceArrayList.size(); i++) {
                if (mPrintInvoiceArrayList.get(i).getTaxPercentage() != null && mPrintInvoiceArrayList.get(i).getTaxPercentage() > 0) {
                    // Sorts the group's tax list in place by tax id, so the caller's list is
                    // reordered too. Entries with a null id compare as equal.
                    Collections.sort(mPrintInvoiceArrayList.get(i).getTax(), new Comparator<Tax>() {
                        public int compare(Tax s1, Tax s2) {

                            if (s1.getTaxId() != null && s2.getTaxId() != null)
                                return s1.getTaxId().intValue() - s2.getTaxId().intValue();
                            return 0;
                        }
                    });

                    // The number comes from the position in the list, so groups skipped for a zero
                    // or null percentage still use up a number. If entry 0 is skipped, the first
                    // heading starts with "2. ".
                    String partName = (i + 1) + ". ";

                    for (int j = 0; j < mPrintInvoiceArrayList.get(i).getTax().size(); j++) {
                        // Blank tax names are left out. Every name gets the same group percentage
                        // after "@".
                        if (mPrintInvoiceArrayList.get(i).getTax().get(j).getTaxName() != null && !mPrintInvoiceArrayList.get(i).getTax().get(j).getTaxName().trim().equalsIgnoreCase(""))
                            partName = partName + mPrintInvoiceArrayList.get(i).getTax().get(j).getTaxName().trim() + "@" + mPrintInvoiceArrayList.get(i).getTaxPercentage() + " ";
                    }

                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(partName.trim(), 48);
                }

                // Product rows print even when the group heading was skipped for a zero or null
                // percentage.
                if (mPrintInvoiceArrayList.get(i).getProducts() != null && mPrintInvoiceArrayList.get(i).getProducts().size() > 0) {
                    for (int k = 0; k < mPrintInvoiceArrayList.get(i).getProducts().size(); k++) {
                        // Unit ids 1 and 3 are labelled (PKTS) and unit id 2 (KGS). Any other id,
                        // or null, prints no description column. Free items get 38 characters plus
                        // " FREE ITEM" (10 characters), which fills the same 48 as a normal
                        // description.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                            else
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 48);
                        } else if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (KGS)", 38) + " FREE ITEM";
                            else
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (KGS)", 48);
                        } else if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                            else
                                branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductDescription().trim() + " (PKTS)", 48);
                        }

                        // A missing HSN code still takes up 18 blank characters so the columns
                        // after it stay aligned.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getHSNCode() != null && !mPrintInvoiceArrayList.get(i).getProducts().get(k).getHSNCode().equalsIgnoreCase(""))
                            branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mPrintInvoiceArrayList.get(i).getProducts().get(k).getHSNCode().trim(), 18);
                        else
                            branchHeader1 = branchHeader1 + utils.leftTextTrimSpace("", 18);

                        // Free items always show 0.00 as the rate. The quantity is shown in kg
                        // with 3 decimals when the free unit id is 2, and as a pack count with 2
                        // decimals otherwise.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree()) {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack() != null) {
                                if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfFreeQty() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfFreeQty() == 2) {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.3f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedKG()), 9);
                                } else {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 9); // Rate
                                    // LoadedPack goes through String.valueOf and parseDouble so
                                    // that %.2f accepts it whatever its numeric type. It must be
                                    // non-null on every path that reaches this conversion, or
                                    // parseDouble fails on the text "null".
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack()))), 9);
                                }
                            }
                        } else {
                            if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null) {
                                // Unit ids 1 and 3 use MRP and pack counts. Unit id 2 uses Rate
                                // and kg with 3 decimals. Any other id falls back to MRP and
                                // packs.
                                if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1 ||
                                        mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getMRP()), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack()))), 9);
                                } else if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getRate()), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.3f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedKG()), 9);
                                } else {
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getMRP()), 9); // Rate
                                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedPack()))), 9);
                                }
                            } else {
                                // With no unit id there is no rate column. The leading space plus
                                // a width of 19 takes the same 20 characters as rate plus quantity
                                // (1+9+1+9).
                                branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.format("%.3f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getLoadedKG()), 19);
                            }
                        }

                        // The amount column is 10 wide. Free items always print 0.00, whatever
                        // ProductAmount holds.
                        if (mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree() != null && mPrintInvoiceArrayList.get(i).getProducts().get(k).getIsFree())
                            branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(" 0.00", 10);
                        else
                            branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(" " + String.format("%.2f", mPrintInvoiceArrayList.get(i).getProducts().get(k).getProductAmount()), 10);
                    }
                }
            }
        }

        return branchHeader1;
    }

    /**
     * Builds the GST summary for the 2-inch print, one row per entry with a positive percentage.
     * The widths 32 + 15 + (1+7) + (1+8) = 64 make each row exactly two 32-character lines.
     */
    private String getPrintGSTPart2Inch(ArrayList<CustomGSTPrint> mGSTArrayList) {
        String branchHeader1 = "";

        if (mGSTArrayList != null && mGSTArrayList.size() > 0) {
            for (int i = 0; i < mGSTArrayList.size(); i++) {
                if (mGSTArrayList.get(i).getTaxPercentage() != null && mGSTArrayList.get(i).getTaxPercentage() > 0) {
                    // Numbering follows the list position, so skipped entries leave gaps. The tax
                    // name, taxable value, tax amount and product amount must all be non-null for
                    // the entries that print.
                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace((i + 1) + ". " + mGSTArrayList.get(i).getTaxName().trim(), 32);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxable().doubleValue())), 15);
                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxAmount().doubleValue())), 7);
                    branchHeader1 = branchHeader1 + " " + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getProductAmount().doubleValue())), 8);
                }
            }
        }

        return branchHeader1;
    }

    /**
     * This is the 3-inch version of the GST summary. The widths 4 + 18 + 9 + 7 + 10 = 48 fit one
     * line per entry.
     */
    private String getPrintGSTPart3Inch(ArrayList<CustomGSTPrint> mGSTArrayList) {
        String branchHeader1 = "";

        if (mGSTArrayList != null && mGSTArrayList.size() > 0) {
            for (int i = 0; i < mGSTArrayList.size(); i++) {
                if (mGSTArrayList.get(i).getTaxPercentage() != null && mGSTArrayList.get(i).getTaxPercentage() > 0) {
                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace((i + 1) + ". ", 4);
                    branchHeader1 = branchHeader1 + utils.leftTextTrimSpace(mGSTArrayList.get(i).getTaxName().trim(), 18);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxable().doubleValue())), 9);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getTaxAmount().doubleValue())), 7);
                    branchHeader1 = branchHeader1 + utils.rightTextTrimSpace(String.valueOf(utils.roundDecimals(mGSTArrayList.get(i).getProductAmount().doubleValue())), 10);
                }
            }
        }

        return branchHeader1;
    }

    /**
     * Returns the lowest-order byte of an integer.
     *
     * @param a = Integer value.
     * @return : Lowest byte of the big-endian representation.
     */

    private static byte intToByteArray(final int a) {
        // ByteBuffer writes big-endian by default, so index 3 holds the lowest-order byte. For
        // example, 300 (0x12C) gives 44 (0x2C). Java bytes are signed, so 200 comes back as -56.
        final byte[] bytes = ByteBuffer.allocate(4).putInt(a).array();
        return bytes[3];
    }

    /**
     * The query only checks whether at least one invoice of this type exists, hence LIMIT 1. If
     * one exists, the type is passed to InvoiceHolderProcessing. Otherwise the matching card is
     * hidden. The type is compared case-insensitively with the resource codes, and a type matching
     * none of them hides all four sales cards.
     */
    private void getInvoiceList(String invoiceType) {
        String getQuery = "SELECT InvoiceId" +
                " FROM InvoiceMaster" +
                " WHERE InvoiceType ='" + invoiceType + "'" +
                "  LIMIT 1";

        DataHolder mData = WBTea.mDBAdapter.read(getQuery);
        if (mData != null && mData.getmRow() != null && mData.getmRow().size() > 0) {
            new InvoiceHolderProcessing().execute(invoiceType);
        } else {
            if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_order_type))) {
                cardSalesOrder.setVisibility(View.GONE);
            } else if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_invoice_type))) {
                cardSalesInvoice.setVisibility(View.GONE);
            } else if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_replacement_type))) {
                cardReplacement.setVisibility(View.GONE);
            } else if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_sales_return_type))) {
                cardReturn.setVisibility(View.GONE);
            } else {
                cardSalesOrder.setVisibility(View.GONE);
                cardSalesInvoice.setVisibility(View.GONE);
                cardReplacement.setVisibility(View.GONE);
                cardReturn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This follows the same check as getInvoiceList for goods issues. When no row exists the goods
     * issue card is hidden, whatever the type.
     */
    private void getGoodsIssueList(String invoiceType) {
        String getQuery = "SELECT InvoiceId" +
                " FROM InvoiceMaster" +
                " WHERE InvoiceType ='" + invoiceType + "'" +
                "  LIMIT 1";

        DataHolder mData = WBTea.mDBAdapter.read(getQuery);
        if (mData != null && mData.getmRow() != null && mData.getmRow().size() > 0) {
            new GoodsIssueHolderProcessing().execute(invoiceType);
        } else {
            if (invoiceType.equalsIgnoreCase(WBTea.res.getString(R.string.lbl_code_goods_issue_type))) {
                cardGoodsIssue.setVisibility(View.GONE);
            } else {
                cardGoodsIssue.setVisibility(View.GONE);
            }
        }
    }
}
