package com.gartetro.waghbakri.sfa.fragments;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.CustomGSTPrint;
import com.gartetro.waghbakri.sfa.pojo.CustomInvoicePrint;
import com.gartetro.waghbakri.sfa.pojo.DtPaymentEntry;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SalesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {
    private InvoiceDetailPojo mInvoiceDetail;
    private String type = "";
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private Utils utils;
    private String greetings = "Thank You...                    ";

    /**
     * Builds the 48-column (3-inch) receipt text from mInvoiceDetail: a delivery challan or
     * replacement heading, party details, items grouped by tax rate, the GST summary, discounts,
     * totals and payments. It returns an empty string when there is no invoice detail or no
     * products.
     */
    private String printThirdVersionInvoice3Inch() {
        String ret = "";
        // These fields are reassigned to their 48-column versions for the 3-inch layout, and they
        // keep those values after this method returns.
        blankLine = "                                                ";
        dashLine = "------------------------------------------------";
        greetings = "Thank You. Visit Again...                       ";
        if (mInvoiceDetail != null) {
            String head;
            // getString reads a string resource, so the fragment must be attached to a context
            // here. type must match the label text, ignoring case.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                head = "                   REPLACEMENT                  ";
            } else {
                head = "                DELIVERY CHALLAN                ";
            }
            if (mInvoiceDetail.getVendorName() != null) {
                String vendorData = "";
                if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                    vendorData = mInvoiceDetail.getVendorName().trim();
                }
                if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                    vendorData += " - " + mInvoiceDetail.getVendorAddress().trim();
                }
                String tmpText = "";
                // Text longer than a line is cut into 48-character chunks; each chunk is padded to
                // a full line, and blank chunks are dropped. Shorter text is padded to one line,
                // so an empty name and address still produce one blank 48-character line.
                if (vendorData.length() > 48) {
                    String[] venAddArr = utils.splitString(vendorData, 48);
                    for (String s : venAddArr) {
                        if (s != null && !s.trim().equalsIgnoreCase("")) {
                            if (s.length() < 48) {
                                String blank = "";
                                for (int j = 0; j < 48 - (s.length()); j++) {
                                    blank += " ";
                                }
                                tmpText += s + blank;
                            } else {
                                tmpText += s;
                            }
                        }
                    }
                } else {
                    String blank = "";
                    for (int j = 0; j < 48 - (vendorData.length()); j++) {
                        blank += " ";
                    }
                    tmpText = vendorData + blank;
                }
                head += tmpText;
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                // The 11-character label plus a 37-wide field make one 48-character line.
                head += "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 37);
            }
            if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
                head += "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 37);
            }
            head += dashLine;
            if (mInvoiceDetail.getInvoiceNo() != null && !mInvoiceDetail.getInvoiceNo().trim().equalsIgnoreCase("")) {
                head += "DC No    : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 37);
            }
            if (mInvoiceDetail.getInvoiceDate() != null && !mInvoiceDetail.getInvoiceDate().trim().equalsIgnoreCase("")) {
                head += "DC Date  : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 37);
            }

            if (mInvoiceDetail.getCustomerName() != null) {
                String cusData = "";
                // With a blank customer name but an address present, the line starts with " - "
                // and has no "Customer : " label.
                if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                    cusData = "Customer : " + mInvoiceDetail.getCustomerName().trim();
                }
                if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                    cusData += " - " + mInvoiceDetail.getCustomerAddress().trim();
                }
                String tmpText = "";
                if (cusData.length() > 48) {
                    String[] cusAddArr = utils.splitString(cusData, 48);
                    for (String s : cusAddArr) {
                        if (s != null && !s.trim().equalsIgnoreCase("")) {
                            if (s.length() < 48) {
                                String blank = "";
                                for (int j = 0; j < 48 - (s.length()); j++) {
                                    blank += " ";
                                }
                                tmpText += s + blank;
                            } else {
                                tmpText += s;
                            }
                        }
                    }
                } else {
                    String blank = "";
                    for (int j = 0; j < 48 - (cusData.length()); j++) {
                        blank += " ";
                    }
                    tmpText = cusData + blank;
                }
                head += tmpText;
            }
            if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
                head += "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 37);
            }
            head += dashLine;
            // Column widths 18 + 10 + 10 + 10 = 48 make the table header exactly one line.
            head += utils.leftTextTrimSpace("Particular/HSN", 18)
                    + utils.rightTextTrimSpace("Rate", 10)
                    + utils.rightTextTrimSpace("Qty", 10)
                    + utils.rightTextTrimSpace("Amount", 10);
            head += dashLine;
            // The receipt is returned only when there is at least one product. Otherwise the
            // header built above is discarded and the method returns an empty string.
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {
                ArrayList<CustomInvoicePrint> taxinvoiceprint = new ArrayList<>();
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    // This builds one group per distinct tax percentage found in any product's tax
                    // entries. Each group keeps the tax list of the first product that brought in
                    // that percentage, and that list later supplies the tax names printed for the
                    // whole group.
                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0) {
                        boolean itemFound = false;
                        for (int j = 0; j < mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size(); j++) {
                            if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage() != null) {
                                for (int k = 0; k < taxinvoiceprint.size(); k++) {
                                    if (taxinvoiceprint.get(k).getTaxPercentage() != null && taxinvoiceprint.get(k).getTaxPercentage().equals(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage())) {
                                        itemFound = true;
                                        break;
                                    }
                                }
                                if (!itemFound) {
                                    CustomInvoicePrint customInvoicePrint = new CustomInvoicePrint();
                                    customInvoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(j).getTaxPercentage());
                                    customInvoicePrint.setTax(mInvoiceDetail.getProducts().getProducts().get(i).getTaxs());
                                    taxinvoiceprint.add(customInvoicePrint);
                                }
                            }
                        }
                    }
                }
                boolean isAllItemTax = true;
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() <= 0) {
                        isAllItemTax = false;
                        break;
                    }
                }
                // Products with no tax entries need a 0% group to be listed under. It is added
                // only when no 0% group already came from the tax entries.
                if (!isAllItemTax) {
                    CustomInvoicePrint customInvoicePrint = new CustomInvoicePrint();
                    customInvoicePrint.setTaxPercentage(0.00);
                    customInvoicePrint.setTax(new ArrayList<Tax>());
                    boolean taxalreadyFound = false;
                    if (taxinvoiceprint.size() > 0) {
                        for (int i = 0; i < taxinvoiceprint.size(); i++) {
                            // The Double is unboxed for the comparison, so only an exact zero
                            // matches 0.00.
                            if (taxinvoiceprint.get(i).getTaxPercentage() != null && taxinvoiceprint.get(i).getTaxPercentage() == 0.00) {
                                taxalreadyFound = true;
                                break;
                            }
                        }
                    }
                    if (!taxalreadyFound) {
                        taxinvoiceprint.add(customInvoicePrint);
                    }
                }
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    for (int j = 0; j < taxinvoiceprint.size(); j++) {
                        // A product joins the group whose percentage equals the percentage of its
                        // first tax entry. A product carrying two 9% components therefore lands in
                        // the single 9.0 group.
                        if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() > 0 && mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().get(0).getTaxPercentage().equals(taxinvoiceprint.get(j).getTaxPercentage())) {
                            if (taxinvoiceprint.get(j).getProducts() != null && taxinvoiceprint.get(j).getProducts().size() != 0) {
                                boolean productfound = false;
                                for (int k = 0; k < taxinvoiceprint.get(j).getProducts().size(); k++) {
                                    // Within a group a product is skipped only when its product id
                                    // and a non-blank batch number match an entry already there,
                                    // with the batch compared ignoring case. Entries with a blank
                                    // batch are always added.
                                    if (taxinvoiceprint.get(j).getProducts().get(k).getProductId() != null && taxinvoiceprint.get(j).getProducts().get(k).getBatchNo() != null && !taxinvoiceprint.get(j).getProducts().get(k).getBatchNo().trim().equalsIgnoreCase("") && taxinvoiceprint.get(j).getProducts().get(k).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(i).getProductId()) && taxinvoiceprint.get(j).getProducts().get(k).getBatchNo().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getBatchNo())) {
                                        productfound = true;
                                        break;
                                    }
                                }
                                if (!productfound) {
                                    taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                                    continue;
                                }
                            } else {
                                taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                            }
                        }
                    }
                }
                // Untaxed products are placed in the 0% group. A repeat of the same product id and
                // batch is skipped only when both carry the same non-blank first discount
                // particular. An empty 0% group takes the product and ends the group scan for it.
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(i).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(i).getTaxs().size() == 0) {
                        for (int j = 0; j < taxinvoiceprint.size(); j++) {
                            if (taxinvoiceprint.get(j).getTaxPercentage() != null && taxinvoiceprint.get(j).getTaxPercentage() == 0.00 && taxinvoiceprint.get(j).getTaxPercentage() != null && taxinvoiceprint.get(j).getTaxPercentage() == 0.00) {
                                if (taxinvoiceprint.get(j).getProducts() != null && taxinvoiceprint.get(j).getProducts().size() > 0) {
                                    boolean productfound = false;
                                    for (int k = 0; k < taxinvoiceprint.get(j).getProducts().size(); k++) {
                                        if (taxinvoiceprint.get(j).getProducts().get(k).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(i).getProductId()) && taxinvoiceprint.get(j).getProducts().get(k).getBatchNo().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getBatchNo().trim()) && (taxinvoiceprint.get(j).getProducts().get(k).getDiscounts() != null && taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().size() > 0) && (taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().get(0).getParticulars() != null && !taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(""))
                                                && (mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts() != null && mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().size() > 0) && (mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().get(0).getParticulars() != null && !mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(""))
                                                && taxinvoiceprint.get(j).getProducts().get(k).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(i).getDiscounts().get(0).getParticulars().trim())) {
                                            productfound = true;
                                            break;
                                        }
                                    }
                                    if (!productfound) {
                                        taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                                    }
                                } else {
                                    taxinvoiceprint.get(j).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
                head += getPrintThirdVersionItemPart3Inch(taxinvoiceprint);
                Double totalKG = 0.00;
                int totalProduct = 0, totalPack = 0;
                for (int i = 0; i < mInvoiceDetail.getProducts().getProducts().size(); i++) {
                    // Weight and packs are summed over every product line, including lines that
                    // were skipped as duplicates inside a tax group. Each line counts as one item.
                    totalKG += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedKG();
                    totalPack += mInvoiceDetail.getProducts().getProducts().get(i).getLoadedPack().intValue();
                    totalProduct++;
                }
                Double taxDisc = 0.00, tradDisc = 0.00, schmDisc = 0.00;
                String itemInfo = "";
                // For example, 3 items, 2.5 kg and 10 packs give "3 Items - 2.500 KGS - 10 PKTS".
                // With no weight the text becomes "3 Items - 10 PKTS".
                if (totalProduct > 0) {
                    itemInfo = totalProduct + " Items - ";
                }
                if (totalKG > 0.00) {
                    itemInfo += String.format("%.3f", totalKG) + " KGS";
                }
                if (totalPack > 0) {
                    if (totalKG > 0.00) {
                        itemInfo += " - " + String.valueOf(totalPack) + " PKTS";
                    } else {
                        itemInfo += String.valueOf(totalPack) + " PKTS";
                    }
                }
                head += dashLine;
                // "Total" (5 characters), a 32-wide field, one space and a 10-wide amount add up
                // to 48 characters.
                head += "Total" + utils.rightTextTrimSpace(itemInfo, 32) + " " + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 10);
                head += dashLine;
                if (taxinvoiceprint.size() > 0) {
                    ArrayList<CustomGSTPrint> customGSTPrintArrayList = new ArrayList<>();
                    for (int i = 0; i < taxinvoiceprint.size(); i++) {
                        boolean itemFound = false;
                        for (int k = 0; k < customGSTPrintArrayList.size(); k++) {
                            if (customGSTPrintArrayList.get(k).getTaxPercentage().equals(taxinvoiceprint.get(i).getTaxPercentage())) {
                                itemFound = true;
                                break;
                            }
                        }
                        if (!itemFound) {
                            CustomGSTPrint customGSTPrint = new CustomGSTPrint();
                            Double taxPercentage = 0.00;
                            customGSTPrint.setTaxPercentage(taxinvoiceprint.get(i).getTaxPercentage());
                            //SET TAX NAME DETAIL
                            if (taxinvoiceprint.get(i).getTax() != null && taxinvoiceprint.get(i).getTax().size() > 0) {
                                // Components are ordered by ascending tax id. When either id is
                                // null the pair counts as equal and keeps its relative order,
                                // since Collections.sort is stable. The group's tax list is sorted
                                // in place.
                                Collections.sort(taxinvoiceprint.get(i).getTax(), new Comparator<Tax>() {
                                    @Override
                                    public int compare(com.gartetro.waghbakri.sfa.pojo.Tax lhs, com.gartetro.waghbakri.sfa.pojo.Tax rhs) {
                                        if (lhs.getTaxId() != null && rhs.getTaxId() != null) {
                                            return lhs.getTaxId() - rhs.getTaxId();
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                                String tax = "";
                                for (int j = 0; j < taxinvoiceprint.get(i).getTax().size(); j++) {
                                    customGSTPrint.setTaxId(taxinvoiceprint.get(i).getTax().get(j).getTaxId());
                                    tax += taxinvoiceprint.get(i).getTax().get(j).getTaxName() + "@" + taxinvoiceprint.get(i).getTaxPercentage() + " ";
                                    taxPercentage += taxinvoiceprint.get(i).getTax().get(j).getTaxPercentage();
                                }
                                customGSTPrint.setTaxName(tax.trim());
                            }
                            //SET TAXABLE AND TOTAL DETAIL
                            if (taxinvoiceprint.get(i).getProducts() != null && taxinvoiceprint.get(i).getProducts().size() > 0) {
                                // The summary total is taxable plus tax, not the summed product
                                // amounts. For example, taxable 100 and 50 with taxes 18 and 9
                                // give taxable 150, tax 27 and total 177. Tax entries with a null
                                // amount add nothing.
                                double taxable = 0, product = 0, tax = 0;
                                for (int j = 0; j < taxinvoiceprint.get(i).getProducts().size(); j++) {
                                    taxable += taxinvoiceprint.get(i).getProducts().get(j).getTaxable();
                                    product += taxinvoiceprint.get(i).getProducts().get(j).getProductAmount();
                                    if (taxinvoiceprint.get(i).getProducts().get(j).getTaxs() != null && taxinvoiceprint.get(i).getProducts().get(j).getTaxs().size() > 0) {
                                        for (int k = 0; k < taxinvoiceprint.get(i).getProducts().get(j).getTaxs().size(); k++) {
                                            if (taxinvoiceprint.get(i).getProducts().get(j).getTaxs().get(k).getTaxAmount() != null) {
                                                tax += taxinvoiceprint.get(i).getProducts().get(j).getTaxs().get(k).getTaxAmount();
                                            }
                                        }
                                    }
                                }
                                customGSTPrint.setTaxable(taxable);
                                customGSTPrint.setProductAmount(taxable+tax);
                                customGSTPrint.setTaxAmount(tax);
                            }
                            customGSTPrintArrayList.add(customGSTPrint);
                        }
                    }
                    //GET ITEM DISCOUNTS DETAIL
                    if (taxinvoiceprint.size() > 0) {
                        String schemeParticular = "";
                        for (int i = 0; i < taxinvoiceprint.size(); i++) {
                            if (taxinvoiceprint.get(i).getProducts() != null && taxinvoiceprint.get(i).getProducts().size() > 0) {
                                for (int j = 0; j < taxinvoiceprint.get(i).getProducts().size(); j++) {
                                    // Discounts are gathered only for the sales invoice type.
                                    // Other types leave taxDisc, tradDisc and schmDisc at zero and
                                    // print neither the scheme block nor the discount rows.
                                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                        for (int k = 0; k < taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().size(); k++) {
                                            // Only discounts with a non-blank scheme id count as
                                            // scheme discounts. Their particulars are joined with
                                            // " - ", skipping any text already contained in the
                                            // joined string (a case-sensitive substring check).
                                            // Only positive amounts are added to schmDisc.
                                            if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getSchemeId() != null && !taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getSchemeId().trim().equalsIgnoreCase("")) {
                                                if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars() != null && !taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (!schemeParticular.equalsIgnoreCase("") && !schemeParticular.contains(taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim())) {
                                                        schemeParticular += " - " + taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim();
                                                    } else if (schemeParticular.equalsIgnoreCase("")) {
                                                        schemeParticular = taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim();
                                                    }
                                                }
                                                if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount() != null && taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount() > 0.00) {
                                                    schmDisc += taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount();
                                                }
                                            }
                                        }
                                    }
                                    // Tax and trade discounts are summed only for products whose
                                    // free flag is present and false, so a null flag leaves the
                                    // product out. The discount kind is recognised by its
                                    // particulars matching the label strings, ignoring case.
                                    if (taxinvoiceprint.get(i).getProducts().get(j).getIsFree() != null && !taxinvoiceprint.get(i).getProducts().get(j).getIsFree()) {
                                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                                            for (int k = 0; k < taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().size(); k++) {
                                                if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars() != null && !taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {
                                                        taxDisc += taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount();
                                                    }
                                                    if (taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {
                                                        tradDisc += taxinvoiceprint.get(i).getProducts().get(j).getDiscounts().get(k).getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //SET DISCOUNT
                        if (schemeParticular != null && !schemeParticular.trim().equalsIgnoreCase("")) {
                            // The scheme names are wrapped the same way as the address blocks, one
                            // padded 48-character line per chunk under a full-width title.
                            head += utils.leftTextTrimSpace("Scheme Applied", 48);
                            String tmpText = "";
                            if (schemeParticular.length() > 48) {
                                String[] venAddArr = utils.splitString(schemeParticular, 48);
                                for (String s : venAddArr) {
                                    if (s != null && !s.trim().equalsIgnoreCase("")) {
                                        if (s.length() < 48) {
                                            String blank = "";
                                            for (int k = 0; k < 48 - (s.length()); k++) {
                                                blank += " ";
                                            }
                                            tmpText += s + blank;
                                        } else {
                                            tmpText += s;
                                        }
                                    }
                                }
                            } else {
                                String blank = "";
                                for (int k = 0; k < 48 - (schemeParticular.length()); k++) {
                                    blank += " ";
                                }
                                tmpText = schemeParticular + blank;
                            }
                            head += tmpText;
                            head += dashLine;
                        }
                    }
                    if (customGSTPrintArrayList.size() > 0) {
                        head += utils.leftTextTrimSpace("GST Details", 48);
                        // Widths 4 + 18 + 9 + 7 + 10 = 48 make the GST header exactly one line.
                        head += utils.leftTextTrimSpace("Sr. ", 4) + utils.leftTextTrimSpace("Particular", 18)
                                + utils.rightTextTrimSpace("Taxable", 9)
                                + utils.rightTextTrimSpace("Tax", 7)
                                + utils.rightTextTrimSpace("Total", 10);
                        head += getPrintGSTPart3Inch(customGSTPrintArrayList);
                        head += dashLine;
                    }
                }
                // The summary fields come in pairs of 23 and 25 characters (12 + 11 and 13 + 12),
                // so each pair fills exactly one 48-character line.
                if (totalProduct > 0) {
                    head += utils.leftTextTrimSpace("Total Item: ", 12);
                    head += utils.rightTextTrimSpace(String.valueOf(totalProduct), 11);
                }
                if (mInvoiceDetail.getSubTotalAmount() != null) {
                    head += utils.leftTextTrimSpace("  Sub Total : ", 13);
                    head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getSubTotalAmount()), 12);
                }
                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    head += utils.leftTextTrimSpace("Tax Disc  : ", 12);
                    head += utils.rightTextTrimSpace(String.format("%.2f", taxDisc), 11);
                    head += utils.leftTextTrimSpace("  Trade Disc: ", 13);
                    head += utils.rightTextTrimSpace(String.format("%.2f", tradDisc), 12);
                    head += utils.leftTextTrimSpace("Schm Disc : ", 12);
                    head += utils.rightTextTrimSpace(String.format("%.2f", schmDisc), 11);
                    if (mInvoiceDetail.getDiscountAmount() != null) {
                        head += utils.leftTextTrimSpace("  Total Disc: ", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 12);
                    }
                    if (mInvoiceDetail.getTaxableAmount() != null) {
                        head += utils.leftTextTrimSpace("Taxable   : ", 12);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 11);
                    }
                    if (mInvoiceDetail.getTaxAmount() != null) {
                        head += utils.leftTextTrimSpace("  Total Tax : ", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 12);
                    }
                    // The TCS rows appear only when both the rate and the amount are positive. The
                    // pre-TCS total appears only when taxable and tax are both positive; for
                    // example, 1000.00 and 180.00 print 1180.00.
                    if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0.00 && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0.00) {
                        if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0.00 && mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0.00) {
                            head += utils.leftTextTrimSpace("Total : ", 12);
                            head += utils.rightTextTrimSpace(String.format("%.2f", (mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())), 11);
                        }
                        head += utils.leftTextTrimSpace("  TCS(" + String.format("%.2f", mInvoiceDetail.gettCSRate()) + "%):", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.gettCSAmount()), 12);
                    }
                    if (mInvoiceDetail.getRoundOffAmount() != null) {
                        head += utils.leftTextTrimSpace("RoundOff  : ", 12);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 11);
                    }
                    if (mInvoiceDetail.getTotalAmount() != null) {
                        head += utils.leftTextTrimSpace("  Final     : ", 13);
                        head += utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 12);
                    }
                }
                head += dashLine;
                // Payment details print only for the sales invoice type with at least one entry. A
                // dash line follows every entry, including one without a type name.
                if ((type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) && (mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0)) {
                    if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {
                        head += "Payment Details";
                        head += utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(), 33);
                    }
                    for (int i = 0; i < mInvoiceDetail.getPaymentEntries().size(); i++) {
                        DtPaymentEntry mDtPaymentEntry = mInvoiceDetail.getPaymentEntries().get(i);
                        if (mDtPaymentEntry != null && mDtPaymentEntry.getPaymentTypeName() != null && !mDtPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {
                            if (!mDtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase("")) {
                                // 37 characters, one space and 10 characters make one 48-character
                                // payment line.
                                head += utils.leftTextTrimSpace(mDtPaymentEntry.getPaymentTypeName().trim(), 37) + (mDtPaymentEntry.getReceivedAmount() != null ? " " + utils.rightTextTrimSpace(String.format("%.2f", mDtPaymentEntry.getReceivedAmount()), 10) : "");
                            }
                            // Cash shows only a receipt number, on one full line. Cheque and
                            // e-payment pair a 22-character receipt field with a 26-character bank
                            // field, then a 35-character number field with a 13-character date
                            // field.
                            if (mDtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                if (mDtPaymentEntry.getReceiptNo() != null && !mDtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                    head += "Rcpt No : " + utils.leftTextTrimSpace(mDtPaymentEntry.getReceiptNo().trim(), 38);
                                }
                            } else {
                                if (mDtPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                    if (mDtPaymentEntry.getReceiptNo() != null && !mDtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        head += "Rcpt No : " + utils.leftTextTrimSpace(mDtPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mDtPaymentEntry.getCustomerBankName() != null && !mDtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace("Bank : " + mDtPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getChequeNo() != null && !mDtPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {
                                        head += "Chq No  : " + utils.leftTextTrimSpace(mDtPaymentEntry.getChequeNo().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getChequeDate() != null && !mDtPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace(mDtPaymentEntry.getChequeDate().trim(), 12);
                                    }
                                } else if (mDtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                    if (mDtPaymentEntry.getReceiptNo() != null && !mDtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        head += "Rcpt No : " + utils.leftTextTrimSpace(mDtPaymentEntry.getReceiptNo().trim(), 12);
                                    }
                                    if (mDtPaymentEntry.getCustomerBankName() != null && !mDtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace("Bank : " + mDtPaymentEntry.getCustomerBankName().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getEPaymentRefrenceNo() != null && !mDtPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                                        head += "Ref No  : " + utils.leftTextTrimSpace(mDtPaymentEntry.getEPaymentRefrenceNo().trim(), 25);
                                    }
                                    if (mDtPaymentEntry.getEPaymentDate() != null && !mDtPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {
                                        head += " " + utils.rightTextTrimSpace(mDtPaymentEntry.getEPaymentDate().trim(), 12);
                                    }
                                }
                            }
                        }
                        head += dashLine;
                    }
                }
                // The three blank lines leave printed space below the signature label.
                head += utils.leftTextTrimSpace("SIGNATURE       : ", 48);
                head += blankLine;
                head += blankLine;
                head += blankLine;
                // break the text into 48-character printer lines
                String printable = "";
                // Every piece appended to head is padded to 48 characters or a multiple of 48, so
                // cutting the string every 48 characters yields the printer lines. A piece of any
                // other length shifts every line after it. For a 96-character head a newline goes
                // in before index 48 only, giving two lines and no trailing newline.
                for (int i = 0; i < head.length(); i++) {
                    if (i % 48 == 0 && i != 0) {
                        printable += "\n";
                    }
                    printable += head.charAt(i);
                }
                head = printable;
                Logg.e("INVOICE PRINT", head);
                ret = head;
            }
        }
        return ret;
    }
}
