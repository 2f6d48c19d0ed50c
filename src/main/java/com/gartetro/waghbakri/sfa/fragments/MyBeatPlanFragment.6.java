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
 * This fragment lays out invoice data as fixed 32-column text for printing.
 */
public class MyBeatPlanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Constants {

    private InvoiceDetailPojo mInvoiceDetail;
    /**
     * This is compared against the replacement and sales invoice labels. Null or empty selects
     * neither.
     */
    private String type = "";
    private Utils utils;
    /**
     * Each of these is exactly 32 characters, one printer line. The row arithmetic below depends
     * on that length.
     */
    private String blankLine = "                                ";
    private String dashLine = "--------------------------------";
    private String greetings = "Thank You...                    ";

    // Builds the 32-column text of a delivery challan (or replacement) for a two-inch printer.
    // Returns an empty string when there is no invoice or it has no products.
    private String printThirdVersionInvoice2Inch() {
        // This stays empty unless the invoice has products, since only the final loop fills it.
        String formattedString = "";
        // These are reset to their 32-character values so this layout holds even if the fields
        // were changed after construction.
        blankLine = "                                ";
        dashLine = "--------------------------------";
        greetings = "Thank You. Visit Again...       ";

        if (mInvoiceDetail != null) {
            String header = "        DELIVERY CHALLAN        ";
            // A null or empty type keeps the delivery challan heading. Both headings are 32
            // characters wide.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_replacement))) {
                header = "          REPLACEMENT           ";
            }

            if (mInvoiceDetail.getVendorName() != null) {

                String address = "";
                if (mInvoiceDetail.getVendorName() != null && !mInvoiceDetail.getVendorName().trim().equalsIgnoreCase("")) {
                    address = mInvoiceDetail.getVendorName().trim();
                }
                if (mInvoiceDetail.getVendorAddress() != null && !mInvoiceDetail.getVendorAddress().trim().equalsIgnoreCase("")) {
                    address = address + " - " + mInvoiceDetail.getVendorAddress().trim();
                }
                // Text longer than 32 is split, and each non-blank piece shorter than 32 is padded
                // with spaces. For example, a piece of 8 characters gets 24 spaces. Blank pieces
                // are dropped.
                if (address.length() > 32) {
                    String[] addArray = utils.splitString(address, 32);
                    address = "";
                    for (String add : addArray) {
                        if (add != null && !add.trim().equalsIgnoreCase("")) {
                            if (add.length() < 32) {
                                String space = "";
                                for (int s = 0; s < 32 - add.length(); s++) {
                                    space = space + " ";
                                }
                                address = address + add + space;
                            } else {
                                address = address + add;
                            }
                        }
                    }
                } else {
                    // Text of 32 or fewer characters is padded to 32, so an empty one becomes a
                    // blank line.
                    String space = "";
                    for (int s = 0; s < 32 - address.length(); s++) {
                        space = space + " ";
                    }
                    address = address + space;
                }
                header = header + address;
            }
            if (mInvoiceDetail.getVendorGSTN() != null && !mInvoiceDetail.getVendorGSTN().trim().equalsIgnoreCase("")) {
                // The 11-character label plus a 21-character value make one full line.
                header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getVendorGSTN(), 21);
            }
            if (mInvoiceDetail.getFSSAINumber() != null && !mInvoiceDetail.getFSSAINumber().trim().equalsIgnoreCase("")) {
                header = header + "FSSAI No.: " + utils.leftTextTrimSpace(mInvoiceDetail.getFSSAINumber(), 21);
            }
            header = header + dashLine;

            if (mInvoiceDetail.getInvoiceNo() != null) {
                // This prints when the number is non-null, even if blank. The 10-character label
                // plus a 22-character value make one line.
                header = header + "DC No   : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceNo(), 22);
            }

            if (mInvoiceDetail.getInvoiceDate() != null) {
                header = header + "DC Date : " + utils.leftTextTrimSpace(mInvoiceDetail.getInvoiceDate(), 22);
            }

            if (mInvoiceDetail.getCustomerName() != null) {

                String customer = "";
                if (mInvoiceDetail.getCustomerName() != null && !mInvoiceDetail.getCustomerName().trim().equalsIgnoreCase("")) {
                    // The "Customer: " prefix takes 10 of the 32 columns. A name and address
                    // longer than 22 characters together therefore wrap onto more lines.
                    customer = "Customer: " + mInvoiceDetail.getCustomerName().trim();
                }
                if (mInvoiceDetail.getCustomerAddress() != null && !mInvoiceDetail.getCustomerAddress().trim().equalsIgnoreCase("")) {
                    customer = customer + " - " + mInvoiceDetail.getCustomerAddress().trim();
                }
                // Wrapping and padding work the same way as in the vendor block.
                if (customer.length() > 32) {
                    String[] addArray = utils.splitString(customer, 32);
                    customer = "";
                    for (String add : addArray) {
                        if (add != null && !add.trim().equalsIgnoreCase("")) {
                            if (add.length() < 32) {
                                String space = "";
                                for (int s = 0; s < 32 - add.length(); s++) {
                                    space = space + " ";
                                }
                                customer = customer + add + space;
                            } else {
                                customer = customer + add;
                            }
                        }
                    }
                } else {
                    String space = "";
                    for (int s = 0; s < 32 - customer.length(); s++) {
                        space = space + " ";
                    }
                    customer = customer + space;
                }
                header = header + customer;

            }
            if (mInvoiceDetail.getCustomerLocationGSTN() != null && !mInvoiceDetail.getCustomerLocationGSTN().trim().equalsIgnoreCase("")) {
                header = header + "GSTIN    : " + utils.leftTextTrimSpace(mInvoiceDetail.getCustomerLocationGSTN(), 21);
            }
            header = header + dashLine;

            // Column widths 11 + 6 + 6 + 9 add up to one 32-character line.
            header = header + utils.leftTextTrimSpace("Partic./HSN", 11) + utils.rightTextTrimSpace("Rate", 6) +
                    utils.rightTextTrimSpace("Qty", 6) + utils.rightTextTrimSpace("Amount", 9);

            header = header + dashLine;

            // Without products, the header built so far is discarded and nothing is formatted.
            if (mInvoiceDetail.getProducts() != null && mInvoiceDetail.getProducts().getProducts() != null && mInvoiceDetail.getProducts().getProducts().size() > 0) {

                ArrayList<CustomInvoicePrint> customInvoicePrints = new ArrayList<>();
                for (int p = 0; p < mInvoiceDetail.getProducts().getProducts().size(); p++) {

                    // Groups are keyed by a single tax percentage. A product carrying two taxes of
                    // 9.0 makes one group keyed 9.0, not 18.0.
                    if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size() > 0) {

                        // Set once per product: after a match, the product's later taxes are not added
                        boolean isTaxAvail = false;

                        for (int t = 0; t < mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size(); t++) {

                            if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(t).getTaxPercentage() != null) {

                                for (int ti = 0; ti < customInvoicePrints.size(); ti++) {

                                    if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage().equals(mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(t).getTaxPercentage())) {
                                        isTaxAvail = true;
                                        break;
                                    }
                                }
                                if (!isTaxAvail) {
                                    CustomInvoicePrint invoicePrint = new CustomInvoicePrint();

                                    invoicePrint.setTaxPercentage(mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(t).getTaxPercentage());

                                    // The group keeps the tax list of the product that created it.
                                    // Later products with the same percentage do not change it,
                                    // and the GST tax names below come from this list.
                                    ArrayList<Tax> taxList = mInvoiceDetail.getProducts().getProducts().get(p).getTaxs();
                                    invoicePrint.setTax(taxList);

                                    customInvoicePrints.add(invoicePrint);
                                }
                            }
                        }
                    }
                }
                // Any product without taxes needs a 0.0 group. One is added only when no group
                // with 0.0 exists yet.
                boolean hasFree = false;
                for (int b = 0; b < mInvoiceDetail.getProducts().getProducts().size(); b++) {
                    if (mInvoiceDetail.getProducts().getProducts().get(b).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(b).getTaxs().size() <= 0) {
                        hasFree = true;
                        break;
                    }
                }
                if (hasFree) {
                    CustomInvoicePrint invoicePrint = new CustomInvoicePrint();
                    invoicePrint.setTaxPercentage(0.0);

                    ArrayList<Tax> taxList = new ArrayList<>();
                    invoicePrint.setTax(taxList);

                    boolean isTaxAvails = false;
                    if (customInvoicePrints.size() > 0) {
                        for (int ti = 0; ti < customInvoicePrints.size(); ti++) {
                            if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage() == 0.0) {
                                isTaxAvails = true;
                                break;
                            }
                        }
                    }
                    if (!isTaxAvails) {
                        customInvoicePrints.add(invoicePrint);
                    }
                }


                boolean isProductAvail = false;

                for (int p = 0; p < mInvoiceDetail.getProducts().getProducts().size(); p++) {
                    for (int ti = 0; ti < customInvoicePrints.size(); ti++) {

                        // A taxed product joins only the group matching its first tax's
                        // percentage. A group created from a later tax of some product can
                        // therefore stay without products, and its GST row then gets no amounts
                        // set.
                        if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs() != null && mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size() > 0 && mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().get(0).getTaxPercentage().equals(customInvoicePrints.get(ti).getTaxPercentage())) {

                            if (customInvoicePrints.get(ti).getProducts() != null && customInvoicePrints.get(ti).getProducts().size() != 0) {

                                // This is reset for each group before checking it for a repeat.
                                isProductAvail = false;
                                for (int pi = 0; pi < customInvoicePrints.get(ti).getProducts().size(); pi++) {

                                    // A product already in the group with the same id and the same
                                    // non-blank batch number, compared ignoring case, is not added
                                    // again. Entries with a blank batch number never count as a
                                    // match.
                                    if (customInvoicePrints.get(ti).getProducts().get(pi).getProductId() != null && customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo() != null && !customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo().trim().equalsIgnoreCase("") && customInvoicePrints.get(ti).getProducts().get(pi).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(p).getProductId()) && customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(p).getBatchNo())) {

                                        isProductAvail = true;
                                        break;
                                    }
                                }
                                if (!isProductAvail) {
                                    customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                                }
                            } else {
                                customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                            }
                        }
                    }
                }

                // Products with no taxes go to the group keyed 0.0. That is the same group that
                // holds products whose first tax is 0%.
                for (int p = 0; p < mInvoiceDetail.getProducts().getProducts().size(); p++) {

                    if (mInvoiceDetail.getProducts().getProducts().get(p).getTaxs() == null || mInvoiceDetail.getProducts().getProducts().get(p).getTaxs().size() == 0) {
                        for (int ti = 0; ti < customInvoicePrints.size(); ti++) {

                            if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage() == 0.0) {
                                if (customInvoicePrints.get(ti).getTaxPercentage() != null && customInvoicePrints.get(ti).getTaxPercentage() == 0.0) {

                                    if (customInvoicePrints.get(ti).getProducts() != null && customInvoicePrints.get(ti).getProducts().size() > 0) {

                                        isProductAvail = false;
                                        for (int pi = 0; pi < customInvoicePrints.get(ti).getProducts().size(); pi++) {

                                            // For untaxed lines, an entry counts as a repeat only
                                            // when the product id, the trimmed batch number and
                                            // the non-blank particulars of the first discount all
                                            // match. So two untaxed lines of one product and batch
                                            // without discounts are both kept.
                                            if (customInvoicePrints.get(ti).getProducts().get(pi).getProductId().equals(mInvoiceDetail.getProducts().getProducts().get(p).getProductId()) && customInvoicePrints.get(ti).getProducts().get(pi).getBatchNo().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(p).getBatchNo().trim()) && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts() != null && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().size() > 0 && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().get(0).getParticulars() != null && !customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("") && mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts() != null && mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().size() > 0 && mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().get(0).getParticulars() != null && !mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase("") && customInvoicePrints.get(ti).getProducts().get(pi).getDiscounts().get(0).getParticulars().trim().equalsIgnoreCase(mInvoiceDetail.getProducts().getProducts().get(p).getDiscounts().get(0).getParticulars().trim())) {

                                                isProductAvail = true;
                                                break;
                                            }
                                        }
                                        if (!isProductAvail) {
                                            customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                                        }
                                    } else {
                                        customInvoicePrints.get(ti).getProducts().add(mInvoiceDetail.getProducts().getProducts().get(p));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                header = header + getPrintThirdVersionItemPart2Inch(customInvoicePrints);
                header = header + dashLine;

                Double freeQty = 0.0, taxDiscount = 0.0, tradeDiscount = 0.0, schemeDiscount = 0.0;
                // totalItem counts product lines, not quantities.
                Integer totalPacketQty = 0, totalItem = 0;

                String weight = "";

                // Weight and item count run over every product line, including lines that grouping
                // left out as repeats. The discount totals below use only grouped lines.
                for (int n = 0; n < mInvoiceDetail.getProducts().getProducts().size(); n++) {
                    freeQty = freeQty + mInvoiceDetail.getProducts().getProducts().get(n).getLoadedKG();
                    // intValue drops any fraction of each product's pack count before adding, so
                    // 2.7 packs add 2.
                    totalPacketQty = totalPacketQty + mInvoiceDetail.getProducts().getProducts().get(n).getLoadedPack().intValue();
                    totalItem++;
                }
                if (freeQty > 0) {
                    // For example, 1.5 kg and 12 packs print as "1.500 KGS - 12 PKTS". Packs alone
                    // print as "12 PKTS".
                    weight = String.format("%.3f", freeQty) + " KGS";
                }
                if (totalPacketQty > 0) {
                    if (freeQty > 0) {
                        weight = weight + " - " + totalPacketQty + " PKTS";
                    } else {
                        weight = totalPacketQty + " PKTS";
                    }
                }

                if (customInvoicePrints.size() > 0) {
                    ArrayList<CustomGSTPrint> customGSTPrints = new ArrayList<>();
                    for (int b = 0; b < customInvoicePrints.size(); b++) {
                        boolean isTaxAvails = false;
                        for (int ti = 0; ti < customGSTPrints.size(); ti++) {
                            // Groups were built with distinct percentages under the same equals
                            // test, so each group gives one GST row.
                            if (customGSTPrints.get(ti).getTaxPercentage().equals(customInvoicePrints.get(b).getTaxPercentage())) {
                                isTaxAvails = true;
                                break;
                            }
                        }
                        if (!isTaxAvails) {
                            CustomGSTPrint gstPrint = new CustomGSTPrint();

                            Double tax = 0.00;
                            gstPrint.setTaxPercentage(customInvoicePrints.get(b).getTaxPercentage());
                            if (customInvoicePrints.get(b).getTax() != null && customInvoicePrints.get(b).getTax().size() > 0) {

                                // Sorting by tax id fixes the order of the names printed below.
                                // Taxes missing an id compare as equal.
                                Collections.sort(customInvoicePrints.get(b).getTax(), new Comparator<Tax>() {
                                    @Override
                                    public int compare(Tax tax1, Tax tax2) {
                                        if (tax1.getTaxId() != null && tax2.getTaxId() != null) {
                                            return tax1.getTaxId() - tax2.getTaxId();
                                        } else {
                                            return 0;
                                        }
                                    }
                                });

                                String taxNames = "";
                                for (int c = 0; c < customInvoicePrints.get(b).getTax().size(); c++) {
                                    // This is overwritten on each pass, so the id of the last tax
                                    // after sorting is kept.
                                    gstPrint.setTaxId(customInvoicePrints.get(b).getTax().get(c).getTaxId());

                                    taxNames = taxNames + customInvoicePrints.get(b).getTax().get(c).getTaxName() + "@" + customInvoicePrints.get(b).getTaxPercentage() + " ";
                                    tax = tax + customInvoicePrints.get(b).getTax().get(c).getTaxPercentage();
                                }
                                taxNames = taxNames.trim();
                                gstPrint.setTaxName(taxNames);

                            }
                            if (customInvoicePrints.get(b).getProducts() != null && customInvoicePrints.get(b).getProducts().size() > 0) {

                                Double productTaxable = 0.00, productAmount = 0.00, productTax = 0.00;
                                for (int c = 0; c < customInvoicePrints.get(b).getProducts().size(); c++) {
                                    productTaxable = productTaxable + customInvoicePrints.get(b).getProducts().get(c).getTaxable();
                                    productAmount = productAmount + customInvoicePrints.get(b).getProducts().get(c).getProductAmount();
                                    if (customInvoicePrints.get(b).getProducts().get(c).getTaxs() != null && customInvoicePrints.get(b).getProducts().get(c).getTaxs().size() > 0) {
                                        for (int t = 0; t < customInvoicePrints.get(b).getProducts().get(c).getTaxs().size(); t++) {
                                            if (customInvoicePrints.get(b).getProducts().get(c).getTaxs().get(t).getTaxAmount() != null) {
                                                productTax = productTax + customInvoicePrints.get(b).getProducts().get(c).getTaxs().get(t).getTaxAmount();
                                            }
                                        }
                                    }
                                }
                                gstPrint.setTaxable(productTaxable);
                                // The row total is taxable plus tax. For example, taxable 100 and
                                // 50 with tax amounts 9 + 9 and 4.5 + 4.5 give 150, 27 and 177.
                                gstPrint.setProductAmount(productTaxable + productTax);
                                gstPrint.setTaxAmount(productTax);
                            }

                            customGSTPrints.add(gstPrint);
                        }
                    }
                    if (customInvoicePrints.size() > 0) {
                        String schemes = "";
                        for (int c = 0; c < customInvoicePrints.size(); c++) {
                            if (customInvoicePrints.get(c).getProducts() != null && customInvoicePrints.get(c).getProducts().size() > 0) {
                                for (int p = 0; p < customInvoicePrints.get(c).getProducts().size(); p++) {

                                    // Scheme discounts count only on sales invoices, and for free
                                    // and paid products alike. Tax and trade discounts below count
                                    // only when isFree is set and false.
                                    if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {

                                        for (int t = 0; t < customInvoicePrints.get(c).getProducts().get(p).getDiscounts().size(); t++) {
                                            if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getSchemeId() != null && !customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getSchemeId().trim().equalsIgnoreCase("")) {
                                                if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars() != null && !customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase("")) {
                                                    if (!schemes.equalsIgnoreCase("") && !schemes.contains(customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim())) {
                                                        schemes = schemes + " - " + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim();
                                                    } else {
                                                        schemes = customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim();
                                                    }
                                                }
                                                // Only positive amounts add to the scheme total.
                                                if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount() != null && customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount() > 0) {
                                                    schemeDiscount = schemeDiscount + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount();
                                                }
                                            }
                                        }

                                    }
                                    // A product whose isFree is null is left out of the tax and
                                    // trade discount totals.
                                    if (customInvoicePrints.get(c).getProducts().get(p).getIsFree() != null && !customInvoicePrints.get(c).getProducts().get(p).getIsFree()) {

                                        if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {

                                            for (int t = 0; t < customInvoicePrints.get(c).getProducts().get(p).getDiscounts().size(); t++) {

                                                if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars() != null && !customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase("")) {

                                                    // Tax and trade discounts are recognised by their
                                                    // particulars text matching the label strings,
                                                    // ignoring case and surrounding spaces.
                                                    if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_tax_discount))) {
                                                        taxDiscount = taxDiscount + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount();
                                                    }
                                                    if (customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getParticulars().trim().equalsIgnoreCase(getString(R.string.lbl_trade_discount))) {
                                                        tradeDiscount = tradeDiscount + customInvoicePrints.get(c).getProducts().get(p).getDiscounts().get(t).getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Scheme text follows a title row and wraps and pads the same way as the
                        // vendor block.
                        if (schemes != null && !schemes.trim().equalsIgnoreCase("")) {
                            String space;
                            String schemeTitle = "Scheme Applied";
                            header = header + utils.leftTextTrimSpace(schemeTitle, 32);

                            if (schemes.length() > 32) {
                                String[] schArray = utils.splitString(schemes, 32);
                                schemes = "";
                                for (String add : schArray) {
                                    if (add != null && !add.trim().equalsIgnoreCase("")) {
                                        if (add.length() < 32) {
                                            space = "";
                                            for (int s = 0; s < 32 - add.length(); s++) {
                                                space = space + " ";
                                            }
                                            schemes = schemes + add + space;
                                        } else {
                                            schemes = schemes + add;
                                        }
                                    }
                                }
                            } else {
                                space = "";
                                for (int s = 0; s < 32 - schemes.length(); s++) {
                                    space = space + " ";
                                }
                                schemes = schemes + space;
                            }
                            header = header + schemes;
                            header = header + dashLine;
                        }
                    }
                    // Column widths 15 + 8 + 9 make one line.
                    if (customGSTPrints.size() > 0) {
                        header = header + utils.leftTextTrimSpace("GST Details", 32);
                        header = header + utils.leftTextTrimSpace("Partic./Taxable", 15) + utils.rightTextTrimSpace("Tax", 8) +
                                utils.rightTextTrimSpace("Total", 9);
                        header = header + getPrintGSTPart2Inch(customGSTPrints);
                        header = header + dashLine;
                    }
                }

                if (!weight.equalsIgnoreCase("")) {
                    header = header + utils.leftTextTrimSpace("Weight", 10) + utils.rightTextTrimSpace(weight, 22);
                }
                if (totalItem > 0) {
                    // The line count is shown with two decimals, so 3 lines print as "3.00".
                    header = header + utils.leftTextTrimSpace("Total Item", 10) + utils.rightTextTrimSpace(String.format("%.2f", Double.parseDouble(String.valueOf(totalItem))), 22);
                }

                if (mInvoiceDetail.getSubTotalAmount() != null) {
                    header = header + utils.leftTextTrimSpace("Sub Total", 10) + utils.rightTextTrimSpace(String.valueOf(String.format("%.2f", mInvoiceDetail.getSubTotalAmount())), 22);
                }
                // Discount, tax, TCS, round-off and final rows appear only on sales invoices. A
                // challan or replacement stops after the sub total.
                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    if (taxDiscount > 0) {
                        header = header + utils.leftTextTrimSpace("Tax Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", taxDiscount), 22);
                    }
                    if (tradeDiscount > 0) {
                        header = header + utils.leftTextTrimSpace("Trade Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", tradeDiscount), 22);
                    }
                    if (schemeDiscount > 0) {
                        header = header + utils.leftTextTrimSpace("Schm Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", schemeDiscount), 22);
                    }
                    if (mInvoiceDetail.getDiscountAmount() != null && mInvoiceDetail.getDiscountAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Total Disc", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getDiscountAmount()), 22);
                    }
                    if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Taxable", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxableAmount()), 22);
                    }
                    if (mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Total Tax", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTaxAmount()), 22);
                    }
                    if (mInvoiceDetail.gettCSRate() != null && mInvoiceDetail.gettCSRate() > 0 && mInvoiceDetail.gettCSAmount() != null && mInvoiceDetail.gettCSAmount() > 0) {
                        if (mInvoiceDetail.getTaxableAmount() != null && mInvoiceDetail.getTaxableAmount() > 0 && mInvoiceDetail.getTaxAmount() != null && mInvoiceDetail.getTaxAmount() > 0) {
                            // This total is taxable plus tax before TCS. It shows only when both
                            // are positive.
                            header = header + utils.leftTextTrimSpace("Total", 10) + utils.rightTextTrimSpace(String.format("%.2f", (mInvoiceDetail.getTaxableAmount() + mInvoiceDetail.getTaxAmount())), 22);
                        }
                        // For a rate of 0.10, the label "TCS(0.10%)" exactly fills the
                        // 10-character column.
                        header = header + utils.leftTextTrimSpace("TCS(" + String.format("%.2f", mInvoiceDetail.gettCSRate()) + "%)", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.gettCSAmount()), 22);
                    }
                    // This row prints whenever a value is present, including a zero or negative
                    // round-off.
                    if (mInvoiceDetail.getRoundOffAmount() != null) {
                        header = header + utils.leftTextTrimSpace("RoundOff", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getRoundOffAmount()), 22);
                    }
                    // The final amount prints only when positive.
                    if (mInvoiceDetail.getTotalAmount() != null && mInvoiceDetail.getTotalAmount() > 0) {
                        header = header + utils.leftTextTrimSpace("Final", 10) + utils.rightTextTrimSpace(String.format("%.2f", mInvoiceDetail.getTotalAmount()), 22);
                    }
                }

                header = header + dashLine;

                if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase(getString(R.string.lbl_sales_invoice))) {
                    if (mInvoiceDetail.getPaymentEntries() != null && mInvoiceDetail.getPaymentEntries().size() > 0) {
                        if (mInvoiceDetail.getModeOfPayment() != null && !mInvoiceDetail.getModeOfPayment().trim().equalsIgnoreCase("")) {
                            // The 15-character label plus a 17-character value make one line.
                            header = header + "Payment Detail " + utils.rightTextTrimSpace(mInvoiceDetail.getModeOfPayment().trim(), 17);
                        }
                        for (int p = 0; p < mInvoiceDetail.getPaymentEntries().size(); p++) {
                            DtPaymentEntry dtPaymentEntry = mInvoiceDetail.getPaymentEntries().get(p);
                            if (dtPaymentEntry != null && dtPaymentEntry.getPaymentTypeName() != null && !dtPaymentEntry.getPaymentTypeName().equalsIgnoreCase("")) {

                                String title = dtPaymentEntry.getPaymentTypeName().trim();

                                if (!title.equalsIgnoreCase("")) {
                                    // The name takes 22, then a space, then the amount takes 9,
                                    // making one line.
                                    header = header + utils.leftTextTrimSpace(title, 22);
                                    if (dtPaymentEntry.getReceivedAmount() != null) {
                                        header = header + " " + utils.rightTextTrimSpace(String.format("%.2f", dtPaymentEntry.getReceivedAmount()), 9);
                                    }
                                }

                                if (dtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_cash))) {
                                    if (dtPaymentEntry.getReceiptNo() != null && !dtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Rcpt No : " + utils.rightTextTrimSpace(dtPaymentEntry.getReceiptNo().trim(), 22);
                                    }
                                } else if (dtPaymentEntry.getPaymentTypeName().equalsIgnoreCase(getString(R.string.lbl_cheque))) {
                                    if (dtPaymentEntry.getReceiptNo() != null && !dtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Rcpt No : " + utils.rightTextTrimSpace(dtPaymentEntry.getReceiptNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getCustomerBankName() != null && !dtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        header = header + "Cus Bank: " + utils.rightTextTrimSpace(dtPaymentEntry.getCustomerBankName().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getChequeNo() != null && !dtPaymentEntry.getChequeNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Chq No  : " + utils.rightTextTrimSpace(dtPaymentEntry.getChequeNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getChequeDate() != null && !dtPaymentEntry.getChequeDate().trim().equalsIgnoreCase("")) {
                                        header = header + "Chq Date: " + utils.rightTextTrimSpace(dtPaymentEntry.getChequeDate().trim(), 22);
                                    }
                                } else if (dtPaymentEntry.getPaymentTypeName().trim().equalsIgnoreCase(getString(R.string.lbl_ePayment))) {
                                    if (dtPaymentEntry.getReceiptNo() != null && !dtPaymentEntry.getReceiptNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Rcpt No : " + utils.rightTextTrimSpace(dtPaymentEntry.getReceiptNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getCustomerBankName() != null && !dtPaymentEntry.getCustomerBankName().trim().equalsIgnoreCase("")) {
                                        header = header + "Cus Bank: " + utils.rightTextTrimSpace(dtPaymentEntry.getCustomerBankName().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getEPaymentRefrenceNo() != null && !dtPaymentEntry.getEPaymentRefrenceNo().trim().equalsIgnoreCase("")) {
                                        header = header + "Ref No  : " + utils.rightTextTrimSpace(dtPaymentEntry.getEPaymentRefrenceNo().trim(), 22);
                                    }
                                    if (dtPaymentEntry.getEPaymentDate() != null && !dtPaymentEntry.getEPaymentDate().trim().equalsIgnoreCase("")) {
                                        header = header + "Chq Date: " + utils.rightTextTrimSpace(dtPaymentEntry.getEPaymentDate().trim(), 22);
                                    }
                                }
                            }
                            // A dash line follows every entry, including entries skipped for
                            // lacking a type name.
                            header = header + dashLine;
                        }
                    }
                }

                // Three blank lines follow to leave room for a signature.
                header = header + utils.leftTextTrimSpace("SIGNATURE       : ", 32);
                header = header + blankLine;
                header = header + blankLine;
                header = header + blankLine;

                // Break the text into 32-character printer lines
                for (int i = 0; i < header.length(); i++) {

                    // Every row appended above must be exactly 32 characters, because this loop
                    // cuts purely by position and one short row shifts every later row. A newline
                    // goes before each 32nd character except the first, so 96 characters give
                    // three lines joined by two newlines and no trailing newline.
                    if (i % 32 == 0) {
                        if (i != 0) {
                            formattedString = formattedString + "\n";
                        }
                    }
                    formattedString = formattedString + header.charAt(i);
                }
                Logg.e("INVOICE PRINT", formattedString);
            }
        }
        return formattedString;
    }

}
