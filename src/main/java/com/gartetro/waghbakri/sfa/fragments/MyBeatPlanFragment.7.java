package com.gartetro.waghbakri.sfa.fragments;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Builds fixed-width receipt text. Rows carry no line breaks, so column alignment depends on each
 * row's widths adding up to 32 in the 2-inch methods or 48 in the 3-inch one.
 */
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private Utils utils;
    /**
     * Thirty-two dashes, matching the 2-inch row width.
     */
    private String dashLine = "--------------------------------";
    /**
     * While this is empty, each item prints only its name row and the separator.
     */
    private String type = "";

    /**
     * Builds the item rows for a 2-inch receipt. The layout depends on the current type.
     */
    private String getPrintItemPart2Inch(ArrayList<InvoiceProduct> listCustomInvoicePrint) {
        String productDescription = "";
        if (listCustomInvoicePrint != null && listCustomInvoicePrint.size() > 0) {
            for (int i = 0; i < listCustomInvoicePrint.size(); i++) {
                // Unit ids 1 and 3 are both labelled PKTS and 2 is KGS. A null or other id prints
                // no name row, but the columns after it are still appended. The product
                // description must not be null.
                if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 1) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        // 22 columns plus " FREE ITEM" (10 characters) fills the 32-column row.
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 32);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 2) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 22) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 32);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 3) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 32);
                    }
                }
                // getString needs the fragment to be attached to a context. Replacement, sales
                // invoice and sales return share the same HSN, quantity and amount row.
                if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                    // Row widths: HSN 16 + space 1 + quantity 5 + amount 10 = 32. An empty HSN
                    // writes nothing here.
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 16);
                    }
                    // Free items show the free quantity and a fixed 0.00 amount instead of the
                    // invoiced values.
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 5);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 5);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.rightTextTrimSpace(" 0.00", 10);
                    } else {
                        productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getProductAmount()), 10);
                    }
                } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                    // A sales order row has no amount: HSN 22 + space 1 + quantity 9 = 32.
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 22);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 9);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 9);
                    }
                }
                // Discounts print only when isFree is explicitly false, so a null isFree prints
                // none. For sales invoices, getDiscounts must not be null here.
                if (listCustomInvoicePrint.get(i).getIsFree() != null && !listCustomInvoicePrint.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < listCustomInvoicePrint.get(i).getDiscounts().size(); j++) {
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars() != null && !listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars(), 16);
                            }
                            // A positive rate wins over a percentage. The percentage takes 4
                            // columns plus "%", so both use 1 + 5 columns. When neither is
                            // positive, 5 blanks keep the amount column in place.
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate()), 5);
                            } else if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage()), 4) + "%";
                            } else {
                                productDescription += " " + utils.rightTextTrimSpace("", 5);
                            }


                            // A null discount amount writes no amount column.
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount() != null) {
                                productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount()), 10);
                            }
                        }
                    }
                }
                // Each item, whatever its type, ends with the separator.
                productDescription += dashLine;
            }
        }
        // A null or empty list yields an empty string.
        return productDescription;
    }

    /**
     * Same layout as the 2-inch version, widened to 48: name 38 + " FREE ITEM" = 48, HSN 24 + 1 +
     * 9 + amount 14 = 48, and sales order 38 + 1 + 9 = 48.
     */
    private String getPrintItemPart3Inch(ArrayList<InvoiceProduct> listCustomInvoicePrint) {
        String productDescription = "";
        if (listCustomInvoicePrint != null && listCustomInvoicePrint.size() > 0) {
            for (int i = 0; i < listCustomInvoicePrint.size(); i++) {
                if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 1) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 48);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 2) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 38) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (KGS)", 48);
                    }
                } else if (listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getUnitIdOfInvoiceQty() == 3) {
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                    } else {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProductDescription().trim() + " (PKTS)", 48);
                    }
                }
                if (type != null && !type.equalsIgnoreCase("") && (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) || type.equalsIgnoreCase(getString(R.string.lbl_sales_return)))) {
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 24);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 9);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 9);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += utils.rightTextTrimSpace(" 0.00", 14);
                    } else {
                        productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getProductAmount()), 14);
                    }
                } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                    if (listCustomInvoicePrint.get(i).getHSNCode() != null && !listCustomInvoicePrint.get(i).getHSNCode().equalsIgnoreCase("")) {
                        productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getHSNCode().trim(), 38);
                    }
                    if (listCustomInvoicePrint.get(i).getIsFree() != null && listCustomInvoicePrint.get(i).getIsFree()) {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getFreeQty()), 9);
                    } else {
                        productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getInvoiceQty()), 9);
                    }
                }
                if (listCustomInvoicePrint.get(i).getIsFree() != null && !listCustomInvoicePrint.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < listCustomInvoicePrint.get(i).getDiscounts().size(); j++) {
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars() != null && !listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                productDescription += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getDiscounts().get(j).getParticulars(), 24);
                            }
                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountRate()), 9);
                            } else if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() != null && listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                // 8 columns plus "%" matches the 9-column rate branch.
                                productDescription += " " + utils.rightTextTrimSpace("" + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getDiscountPercentage()), 8) + "%";
                            } else {
                                // Blanks keep the discount amount aligned when neither a rate nor
                                // a percentage is positive.
                                productDescription += " " + utils.rightTextTrimSpace("", 9);
                            }

                            if (listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount() != null) {
                                productDescription += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getDiscounts().get(j).getAmount()), 14);
                            }
                        }
                    }
                }
                productDescription += dashLine;
            }
        }
        return productDescription;
    }


    /**
     * Each entry is a tax group. A group prints an optional tax header row, then one row per
     * product: name 32, then HSN 11 + rate 6 + quantity 6 + amount 9 = 32.
     */
    private String getPrintThirdVersionItemPart2Inch(ArrayList<CustomInvoicePrint> listCustomInvoicePrint) {
        String itemP2 = "";
        if (listCustomInvoicePrint != null && listCustomInvoicePrint.size() > 0) {
            for (int i = 0; i < listCustomInvoicePrint.size(); i++) {
                // Groups with a null or non-positive percentage get no header, but their products
                // still print.
                if (listCustomInvoicePrint.get(i).getTaxPercentage() != null && listCustomInvoicePrint.get(i).getTaxPercentage() > 0) {
                    // Sorts the group's own tax list in place, so the caller sees the new order.
                    // Taxes with a null id compare as equal to any other.
                    Collections.sort(listCustomInvoicePrint.get(i).getTax(), new Comparator<Tax>() {
                        @Override
                        public int compare(Tax lhs, Tax rhs) {
                            if (lhs.getTaxId() != null && rhs.getTaxId() != null) {
                                return lhs.getTaxId().intValue() - rhs.getTaxId().intValue();
                            }
                            return 0;
                        }
                    });

                    // Numbering follows the group's list position, so groups skipped for having no
                    // header still use up a number.
                    String taxLine = (i + 1) + ". ";
                    for (int j = 0; j < listCustomInvoicePrint.get(i).getTax().size(); j++) {
                        if (listCustomInvoicePrint.get(i).getTax().get(j).getTaxName() != null && !listCustomInvoicePrint.get(i).getTax().get(j).getTaxName().trim().equalsIgnoreCase("")) {
                            // The group's percentage follows every tax name. For the second group
                            // with taxes X and Y this gives "2. X@<pct> Y@<pct> ". Taxes with
                            // blank names are left out.
                            taxLine += listCustomInvoicePrint.get(i).getTax().get(j).getTaxName().trim() + "@" + listCustomInvoicePrint.get(i).getTaxPercentage() + " ";
                        }
                    }
                    // Trimming drops the trailing space left by the last tax.
                    itemP2 += utils.leftTextTrimSpace(taxLine.trim(), 32);
                }

                // A null or empty product list prints nothing for the group beyond its header.
                if (listCustomInvoicePrint.get(i).getProducts() != null && listCustomInvoicePrint.get(i).getProducts().size() > 0) {
                    for (int k = 0; k < listCustomInvoicePrint.get(i).getProducts().size(); k++) {
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 22) + " FREE ITEM";
                            } else {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 32);
                            }

                        } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "KGS" + ")", 22) + " FREE ITEM";
                            } else {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "KGS" + ")", 32);
                            }

                        } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 22) + " FREE ITEM";
                            } else {
                                itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getProductDescription().trim() + " (" + "PKTS" + ")", 32);
                            }

                        }
                        // An empty HSN is padded with 11 blanks so the following columns stay
                        // aligned.
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getHSNCode() != null && !listCustomInvoicePrint.get(i).getProducts().get(k).getHSNCode().equalsIgnoreCase("")) {
                            itemP2 += utils.leftTextTrimSpace(listCustomInvoicePrint.get(i).getProducts().get(k).getHSNCode().trim(), 11);
                        } else {
                            itemP2 += utils.leftTextTrimSpace("", 11);
                        }
                        // Free items show 0.00 as the rate. The quantity is the loaded KG to 3
                        // decimals when the free unit id is 2, otherwise the loaded pack count. A
                        // null loaded pack writes neither column.
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack() != null) {
                                if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfFreeQty() != null) {
                                    if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfFreeQty() == 2) {
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.3f", listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedKG()), 5);
                                    } else {
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        // The pack value goes through String.valueOf and
                                        // parseDouble so %f receives a double. A null pack would
                                        // make parseDouble throw, so non-free rows need it set.
                                        itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 5);
                                    }
                                } else {
                                    itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                    itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 6);
                                }
                            }
                        } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() != null) {
                            // Units 1 and 3, and any id other than 2, print MRP with the pack
                            // count. Unit 2 prints the rate with KG to 3 decimals. Each column is
                            // 1 + 5 wide.
                            if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 1 || listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 3) {
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getMRP()), 5);
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 5);

                            } else if (listCustomInvoicePrint.get(i).getProducts().get(k).getUnitIdOfInvoiceQty() == 2) {
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getRate()), 5);
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.3f", listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedKG()), 5);
                            } else {
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getMRP()), 5);
                                itemP2 += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedPack()))), 5);
                            }
                        } else {
                            // With no invoice unit id, a single 12-column KG field takes the place
                            // of the two 6-column fields.
                            itemP2 += " " + utils.rightTextTrimSpace(String.format("%.3f", listCustomInvoicePrint.get(i).getProducts().get(k).getLoadedKG()), 11);
                        }
                        // Free items always show a 0.00 amount. The 9-column amount completes the
                        // 32-column row.
                        if (listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree() != null && listCustomInvoicePrint.get(i).getProducts().get(k).getIsFree()) {
                            itemP2 += utils.rightTextTrimSpace(" 0.00", 9);
                        } else {
                            itemP2 += utils.rightTextTrimSpace(" " + String.format("%.2f", listCustomInvoicePrint.get(i).getProducts().get(k).getProductAmount()), 9);
                        }
                    }
                }
            }
        }
        // A null or empty group list yields an empty string.
        return itemP2;
    }
}
