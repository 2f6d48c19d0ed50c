package com.gartetro.waghbakri.sfa.fragments;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProduct;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fragment whose shown methods build fixed-width receipt text. Every printed row is padded to the
 * printer's width instead of ending in a line break.
 */
public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    //Utils
    private Utils utils;
    /**
     * 32 dashes, the full width of a 2-inch row. Both per-product builders append it after every
     * product.
     */
    private String dashLine = "--------------------------------";
    /**
     * Compared against string resources to choose columns. An empty string selects the
     * description-only layout.
     */
    private String type = "";

    // Builds the item lines of a 2-inch receipt, columns depend on the document type
    private String getPrintItemPart2Inch(ArrayList<InvoiceProduct> prodList) {
        String print = "";
        // A null or empty list gives an empty string, not a blank receipt section.
        if (prodList != null && prodList.size() > 0) {
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getUnitIdOfInvoiceQty() != null) {
                    // Units 1 and 3 are both labelled PKTS and unit 2 KGS. A null or other unit id
                    // prints no description at all.
                    if (prodList.get(i).getUnitIdOfInvoiceQty() == 1) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            // The 22 columns plus the 10 characters of " FREE ITEM" give the same
                            // 32 as a paid line.
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 32);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 2) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 22) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 32);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 3) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 32);
                        }
                    }
                }
                // Which columns appear depends on type, matched case-insensitively against string
                // resources. With an empty type only the description and dashLine are printed,
                // because discounts also need the sales-invoice type. getString needs the fragment
                // to be attached to a context, otherwise it throws IllegalStateException.
                if (type != null && !type.equalsIgnoreCase("")) {
                    if (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                        // A missing HSN code adds no padding, so the quantity starts the row. With
                        // a code the widths are 16 + 1 + 5 + 10 = 32.
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 16);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 5);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 5);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.rightTextTrimSpace(" 0.00", 10);
                        } else {
                            print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getProductAmount()), 10);
                        }
                    } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 22);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 9);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 9);
                        }
                    }
                }
                // The flag must be non-null and false here. A null flag prints as a paid item
                // above but gets no discount lines.
                if (prodList.get(i).getIsFree() != null && !prodList.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < prodList.get(i).getDiscounts().size(); j++) {
                            if (prodList.get(i).getDiscounts().get(j).getParticulars() != null && !prodList.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                print += utils.leftTextTrimSpace(prodList.get(i).getDiscounts().get(j).getParticulars(), 16);
                            }
                            // A positive flat rate takes precedence over a percentage. With
                            // neither, the value column is left blank so the amount stays in
                            // place. The percentage form uses 4 columns plus "%" so it still fills
                            // 5.
                            if (prodList.get(i).getDiscounts().get(j).getDiscountRate() != null && prodList.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountRate()), 5);
                            } else if (prodList.get(i).getDiscounts().get(j).getDiscountPercentage() != null && prodList.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountPercentage()), 4) + "%";
                            } else {
                                print += " " + utils.rightTextTrimSpace("", 5);
                            }
                            // A null amount adds nothing, so that discount row ends after the
                            // value column.
                            if (prodList.get(i).getDiscounts().get(j).getAmount() != null) {
                                print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getAmount()), 10);
                            }
                        }
                    }
                }
                print += dashLine;
            }
        }
        return print;
    }

    // Builds the item lines of a 3-inch receipt, columns depend on the document type
    private String getPrintItemPart3Inch(ArrayList<InvoiceProduct> prodList) {
        String print = "";
        if (prodList != null && prodList.size() > 0) {
            for (int i = 0; i < prodList.size(); i++) {
                if (prodList.get(i).getUnitIdOfInvoiceQty() != null) {
                    if (prodList.get(i).getUnitIdOfInvoiceQty() == 1) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            // The 38 columns plus the 10 of " FREE ITEM" give the 48 of a paid
                            // line.
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 48);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 2) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 38) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (KGS)", 48);
                        }
                    } else if (prodList.get(i).getUnitIdOfInvoiceQty() == 3) {
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 38) + " FREE ITEM";
                        } else {
                            print += utils.leftTextTrimSpace(prodList.get(i).getProductDescription().trim() + " (PKTS)", 48);
                        }
                    }
                }
                if (type != null && !type.equalsIgnoreCase("")) {
                    if (type.equalsIgnoreCase(getString(R.string.lbl_replacement)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice)) ||
                            type.equalsIgnoreCase(getString(R.string.lbl_sales_return))) {
                        // The widths are 24 + 1 + 9 + 14 = 48. A missing HSN code adds no padding.
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 24);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 9);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 9);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += utils.rightTextTrimSpace(" 0.00", 14);
                        } else {
                            print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getProductAmount()), 14);
                        }
                    } else if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_order))) {
                        // Sales orders carry no amount column: 38 + 1 + 9 = 48.
                        if (prodList.get(i).getHSNCode() != null && !prodList.get(i).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(prodList.get(i).getHSNCode().trim(), 38);
                        }
                        if (prodList.get(i).getIsFree() != null && prodList.get(i).getIsFree()) {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getFreeQty()), 9);
                        } else {
                            print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getInvoiceQty()), 9);
                        }
                    }
                }
                if (prodList.get(i).getIsFree() != null && !prodList.get(i).getIsFree()) {
                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                        for (int j = 0; j < prodList.get(i).getDiscounts().size(); j++) {
                            if (prodList.get(i).getDiscounts().get(j).getParticulars() != null && !prodList.get(i).getDiscounts().get(j).getParticulars().trim().equalsIgnoreCase("")) {
                                print += utils.leftTextTrimSpace(prodList.get(i).getDiscounts().get(j).getParticulars(), 24);
                            }
                            // Rate first, then percentage, then a blank column, as in the 2-inch
                            // builder. The percentage takes 8 columns plus "%" to fill 9.
                            if (prodList.get(i).getDiscounts().get(j).getDiscountRate() != null && prodList.get(i).getDiscounts().get(j).getDiscountRate() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountRate()), 9);
                            } else if (prodList.get(i).getDiscounts().get(j).getDiscountPercentage() != null && prodList.get(i).getDiscounts().get(j).getDiscountPercentage() > 0) {
                                print += " " + utils.rightTextTrimSpace("" + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getDiscountPercentage()), 8) + "%";
                            } else {
                                print += " " + utils.rightTextTrimSpace("", 9);
                            }
                            if (prodList.get(i).getDiscounts().get(j).getAmount() != null) {
                                print += utils.rightTextTrimSpace(" " + String.format("%.2f", prodList.get(i).getDiscounts().get(j).getAmount()), 14);
                            }
                        }
                    }
                }
                print += dashLine;
            }
        }
        return print;
    }

    // Builds the 2-inch item lines grouped by tax slab
    private String getPrintThirdVersionItemPart2Inch(ArrayList<CustomInvoicePrint> customIPList) {
        String print = "";
        // A null or empty list gives an empty string. Products in this layout are not separated by
        // dashLine.
        if (customIPList != null && customIPList.size() > 0) {
            for (int i = 0; i < customIPList.size(); i++) {
                if (customIPList.get(i).getTaxPercentage() != null) {
                    if (customIPList.get(i).getTaxPercentage() > 0) {
                        // Sorts the group's own tax list in place by ascending tax id, so the
                        // header lists taxes in id order and the list stays reordered for later
                        // readers. A pair where either id is null counts as equal.
                        Collections.sort(customIPList.get(i).getTax(), new Comparator<Tax>() {
                            @Override
                            public int compare(Tax tax, Tax t1) {
                                if (tax.getTaxId() != null && t1.getTaxId() != null) {
                                    return tax.getTaxId().intValue() - t1.getTaxId().intValue();
                                }
                                return 0;
                            }
                        });
                        // Group numbers start at one, so the first group (i = 0) begins "1. ".
                        // Each named tax then adds "name@percentage " using the group's single
                        // percentage. The trim below drops the last space. Only groups with a
                        // positive percentage get a header; the others print their products with
                        // no header.
                        String taxName = (i + 1) + ". ";
                        for (int j = 0; j < customIPList.get(i).getTax().size(); j++) {
                            if (customIPList.get(i).getTax().get(j).getTaxName() != null && !customIPList.get(i).getTax().get(j).getTaxName().trim().equalsIgnoreCase("")) {
                                taxName += customIPList.get(i).getTax().get(j).getTaxName().trim() + "@" + customIPList.get(i).getTaxPercentage() + " ";
                            }
                        }
                        print += utils.leftTextTrimSpace(taxName.trim(), 32);
                    }
                }
                if (customIPList.get(i).getProducts() != null && customIPList.get(i).getProducts().size() > 0) {
                    for (int j = 0; j < customIPList.get(i).getProducts().size(); j++) {
                        if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null) {
                            if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1) {
                                if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                                } else {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 32);
                                }
                            } else if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                                if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 22) + " FREE ITEM";
                                } else {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (KGS)", 32);
                                }
                            } else if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                                if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 22) + " FREE ITEM";
                                } else {
                                    print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getProductDescription().trim() + " (PKTS)", 32);
                                }
                            }
                        }
                        // A missing HSN code still takes 11 blank columns here, so the number
                        // columns stay aligned. The row widths add up to 11 + (1 + 5) + (1 + 5) +
                        // 9 = 32.
                        if (customIPList.get(i).getProducts().get(j).getHSNCode() != null && !customIPList.get(i).getProducts().get(j).getHSNCode().equalsIgnoreCase("")) {
                            print += utils.leftTextTrimSpace(customIPList.get(i).getProducts().get(j).getHSNCode().trim(), 11);
                        } else {
                            print += utils.leftTextTrimSpace("", 11);
                        }
                        if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                            if (customIPList.get(i).getProducts().get(j).getLoadedPack() != null) {
                                if (customIPList.get(i).getProducts().get(j).getUnitIdOfFreeQty() != null) {
                                    // Free goods in kilograms (unit 2) print 0.00 as the rate and
                                    // the weight to three decimals. Other units print 0.00 and the
                                    // pack count. When loadedPack is null nothing is added here,
                                    // even for kilograms.
                                    if (customIPList.get(i).getProducts().get(j).getUnitIdOfFreeQty() == 2) {
                                        print += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        print += " " + utils.rightTextTrimSpace(String.format("%.3f", customIPList.get(i).getProducts().get(j).getLoadedKG()), 5);
                                    } else {
                                        print += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                        // String.valueOf followed by parseDouble turns the pack
                                        // count into a double whatever its numeric type. The null
                                        // check above keeps "null" from reaching the parser on
                                        // this path.
                                        print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 5);
                                    }
                                } else {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", 0.00), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 6);
                                }
                            }
                        } else {
                            if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() != null) {
                                // Units 1 and 3 show MRP with the pack count. Unit 2 shows the
                                // rate with the weight to three decimals. Any other id falls back
                                // to MRP and packs.
                                if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 1 || customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 3) {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", customIPList.get(i).getProducts().get(j).getMRP()), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 5);
                                } else if (customIPList.get(i).getProducts().get(j).getUnitIdOfInvoiceQty() == 2) {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", customIPList.get(i).getProducts().get(j).getRate()), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.3f", customIPList.get(i).getProducts().get(j).getLoadedKG()), 5);
                                } else {
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", customIPList.get(i).getProducts().get(j).getMRP()), 5);
                                    print += " " + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(customIPList.get(i).getProducts().get(j).getLoadedPack()))), 5);
                                }
                            } else {
                                // With no unit id the rate column is dropped and the weight spans
                                // both columns: 1 + 11 = 12, the same as 1 + 5 + 1 + 5.
                                print += " " + utils.rightTextTrimSpace(String.format("%.3f", customIPList.get(i).getProducts().get(j).getLoadedKG()), 11);
                            }
                        }
                        // Free items always print a literal 0.00 amount, whatever their product
                        // amount is.
                        if (customIPList.get(i).getProducts().get(j).getIsFree() != null && customIPList.get(i).getProducts().get(j).getIsFree()) {
                            print += utils.rightTextTrimSpace(" 0.00", 9);
                        } else {
                            print += utils.rightTextTrimSpace(" " + String.format("%.2f", customIPList.get(i).getProducts().get(j).getProductAmount()), 9);
                        }
                    }
                }
            }
        }
        return print;
    }
}
