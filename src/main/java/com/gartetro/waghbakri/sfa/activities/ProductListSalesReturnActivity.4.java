package com.gartetro.waghbakri.sfa.activities;
import android.content.Intent;
import android.widget.Filterable;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.Batch;
import com.gartetro.waghbakri.sfa.pojo.Discount;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;
import com.gartetro.waghbakri.sfa.pojo.ItemDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.Margin;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTrans;
import com.gartetro.waghbakri.sfa.pojo.Tax;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    private ProductListSalesReturnActivity mActivity;
    private Utils utils;
    /**
     * -1 marks an ID that has not been chosen yet.
     */
    private int selectedDistributorID = -1, selectedRetailerID = -1, selectedDistributorLocationStateID = -1, selectedSalesExecutiveLocationStateID = -1;
    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;
    private PartyLocation partyLocation;
    private String selectedDate = "";


    /**
     * Fetches item detail for one product, builds a sales return line from the product row and the
     * response, and appends it to selectedSRProductList. Nothing is added unless the response code
     * is 1.
     */
    private void productDetailAPICall(DistributorLocationWiseProduct distributorLocationWiseProduct, int pos) {
        final CustomLoaderDialog mCustomDialog = new CustomLoaderDialog(mActivity);
        mCustomDialog.show(false);

        RetrofitClient.getApiEndPoint().productDetailSI(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), distributorLocationWiseProduct.getProductId(), selectedDistributorID, selectedRetailerID, 0, selectedDate, getString(R.string.lbl_mobile)).enqueue(new Callback<ItemDetailPojo>() {
            @Override
            public void onResponse(Call<ItemDetailPojo> call, Response<ItemDetailPojo> response) {
                // The loader is hidden before any branch so it never stays up on an error or
                // session-expired path.
                if (mCustomDialog.isShowing()) {
                    mCustomDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                SalesInvoiceTrans salesInvoiceTrans = new SalesInvoiceTrans();

                                // An empty or null description leaves the name unset, and a
                                // non-empty one is trimmed.
                                if (distributorLocationWiseProduct.getProductDescription() != null && !distributorLocationWiseProduct.getProductDescription().equalsIgnoreCase(""))
                                    salesInvoiceTrans.setProductName(distributorLocationWiseProduct.getProductDescription().trim());

                                if (distributorLocationWiseProduct.getPID() != null && !distributorLocationWiseProduct.getPID().equalsIgnoreCase(""))
                                    salesInvoiceTrans.setpID(distributorLocationWiseProduct.getPID().trim());

                                if (distributorLocationWiseProduct.getProductId() != null)
                                    salesInvoiceTrans.setProductId(distributorLocationWiseProduct.getProductId());

                                // A line added here is never a free line: no parent, zero free
                                // quantity and no free unit.
                                salesInvoiceTrans.setParentProductId(0);
                                salesInvoiceTrans.setFreeQty(0.0);
                                salesInvoiceTrans.setUnitIdOfFreeQty(0);

                                double productAmount, rate = 0, qty = 0;
                                double margin = 0, totalTaxPercentage = 0, taxDiscountPercentage = 0, taxableAmount = 0, taxDiscount = 0, discountAmount = 0, tradeDiscount = 0, totalTaxAmount = 0;
                                int mrpNrpFlag = 0;

                                // Unit 2 takes the quantity from loaded KG and prices with the
                                // plain rate. Unit 3 and every other unit take loaded packs and
                                // price with batch MRP.
                                if (distributorLocationWiseProduct.getProductUnitId() != null && distributorLocationWiseProduct.getProductUnitId() == 2) {
                                    if (distributorLocationWiseProduct.getLoadedKG() != null) {
                                        qty = Double.parseDouble(String.valueOf(distributorLocationWiseProduct.getLoadedKG()));
                                        salesInvoiceTrans.setInvoiceQty(qty);
                                    }
                                    salesInvoiceTrans.setUnitIdOfInvoiceQty(distributorLocationWiseProduct.getProductUnitId());
                                    rate = distributorLocationWiseProduct.getRate();
                                } else if (distributorLocationWiseProduct.getProductUnitId() != null && distributorLocationWiseProduct.getProductUnitId() == 3) {
                                    if (distributorLocationWiseProduct.getLoadedPack() != null) {
                                        qty = Double.parseDouble(String.valueOf(distributorLocationWiseProduct.getLoadedPack()));
                                        salesInvoiceTrans.setInvoiceQty(qty);
                                    }
                                    salesInvoiceTrans.setUnitIdOfInvoiceQty(distributorLocationWiseProduct.getProductUnitId());
                                    rate = distributorLocationWiseProduct.getBatchMRP();

                                } else {
                                    if (distributorLocationWiseProduct.getLoadedPack() != null) {
                                        qty = Double.parseDouble(String.valueOf(distributorLocationWiseProduct.getLoadedPack()));
                                        salesInvoiceTrans.setInvoiceQty(qty);
                                    }
                                    // Any unit other than 2 or 3, including a null unit, is stored
                                    // on the line as unit 3.
                                    salesInvoiceTrans.setUnitIdOfInvoiceQty(3);
                                    rate = distributorLocationWiseProduct.getBatchMRP();
                                }
                                if (response.body().getProductType() != null)
                                    salesInvoiceTrans.setProductType(response.body().getProductType());

                                if (distributorLocationWiseProduct.getIsBatchRequired() != null)
                                    salesInvoiceTrans.setBatchRequired(distributorLocationWiseProduct.getIsBatchRequired());

                                // The discount percentage is the retailer margin plus the GST
                                // retailer margin, e.g. 8 + 2 = 10. Only an MRPNRPBased value of
                                // exactly 1 switches to the MRP/NRP calculation.
                                if (response.body().getMargin() != null) {
                                    salesInvoiceTrans.setMargin(response.body().getMargin());
                                    if (response.body().getMargin().getRetailerPercentage() != null)
                                        margin = response.body().getMargin().getRetailerPercentage();

                                    if (response.body().getMargin().getGSTRetailerPercentage() != null)
                                        margin += response.body().getMargin().getGSTRetailerPercentage();

                                    if (response.body().getMargin().getMRPNRPBased() != null && response.body().getMargin().getMRPNRPBased() == 1)
                                        mrpNrpFlag = 1;
                                } else {
                                    // Without a margin in the response, the line still gets a
                                    // Margin with every percentage at 0, so the line never carries
                                    // a null margin.
                                    Margin objectMargin = new Margin();
                                    objectMargin.setMRPNRPBased(0.0);
                                    objectMargin.setRetailerPercentage(0.0);
                                    objectMargin.setDealerPercentage(0.0);
                                    objectMargin.setSuperStockistPercentage(0.0);
                                    objectMargin.setCNFPercentage(0.0);
                                    objectMargin.setGSTCompanyPercentage(0.0);
                                    objectMargin.setGSTRetailerPercentage(0.0);
                                    salesInvoiceTrans.setMargin(objectMargin);
                                }
                                ArrayList<Batch> batchs = new ArrayList<>();
                                Batch objectBatch = new Batch();

                                if (distributorLocationWiseProduct.getBatchId() != null)
                                    objectBatch.setBatchId(distributorLocationWiseProduct.getBatchId());

                                if (distributorLocationWiseProduct.getPID() != null)
                                    objectBatch.setPID(distributorLocationWiseProduct.getPID());

                                if (distributorLocationWiseProduct.getProductId() != null)
                                    objectBatch.setProductId(distributorLocationWiseProduct.getProductId());

                                if (distributorLocationWiseProduct.getBatchNo() != null)
                                    objectBatch.setBatchNo(distributorLocationWiseProduct.getBatchNo());

                                if (distributorLocationWiseProduct.getBatchMRP() != null)
                                    objectBatch.setMRP(distributorLocationWiseProduct.getBatchMRP());

                                if (distributorLocationWiseProduct.getManufactureDate() != null)
                                    objectBatch.setManufactureDate(distributorLocationWiseProduct.getManufactureDate());

                                if (distributorLocationWiseProduct.getExpiryDate() != null)
                                    objectBatch.setExpiryDate(distributorLocationWiseProduct.getExpiryDate());

                                // The batch quantity mirrors the invoice quantity, so this must
                                // run after the unit branch has set it.
                                if (salesInvoiceTrans.getInvoiceQty() != null)
                                    objectBatch.setBatchQty(salesInvoiceTrans.getInvoiceQty());

                                if (distributorLocationWiseProduct.getRate() != null)
                                    objectBatch.setRate(distributorLocationWiseProduct.getRate());

                                if (distributorLocationWiseProduct.getInvoiceRate() != null)
                                    objectBatch.setInvoiceRate(distributorLocationWiseProduct.getInvoiceRate());

                                batchs.add(objectBatch);
                                salesInvoiceTrans.setBatchs(batchs);

                                if (distributorLocationWiseProduct.getRate() != null)
                                    salesInvoiceTrans.setRate(distributorLocationWiseProduct.getRate());

                                if (distributorLocationWiseProduct.getBatchMRP() != null)
                                    salesInvoiceTrans.setMRP(distributorLocationWiseProduct.getBatchMRP());

                                if (response.body().getTaxes() != null && response.body().getTaxes().size() > 0) {

                                    ArrayList<Tax> taxs = new ArrayList<>();

                                    // Both state IDs start at -1, so when neither is set they
                                    // compare equal and the same-state branch runs. Matching
                                    // states keep tax 1 plus either 4 (union territory) or 2;
                                    // differing states keep only tax 3.
                                    if (selectedDistributorLocationStateID == selectedSalesExecutiveLocationStateID) {
                                        if (utils.isUnionTerritory(selectedDistributorLocationStateID)) {
                                            for (int i = 0; i < response.body().getTaxes().size(); i++) {
                                                if (response.body().getTaxes().get(i).getTaxId() == 1 || response.body().getTaxes().get(i).getTaxId() == 4)//1-CGST For Invoice, 4-UTGST
                                                    taxs.add(response.body().getTaxes().get(i));
                                            }
                                        } else {
                                            for (int i = 0; i < response.body().getTaxes().size(); i++) {
                                                if (response.body().getTaxes().get(i).getTaxId() == 1 || response.body().getTaxes().get(i).getTaxId() == 2)//1-CGST For Invoice, 2-SGST For Invoice
                                                    taxs.add(response.body().getTaxes().get(i));
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < response.body().getTaxes().size(); i++) {
                                            if (response.body().getTaxes().get(i).getTaxId() == 3)//3-IGST For Invoice
                                                taxs.add(response.body().getTaxes().get(i));
                                        }
                                    }

                                    // Amounts are computed only when the response has taxes. With
                                    // no taxes, no amount fields are set on the line, and qty
                                    // stays 0 when the loaded value was null.
                                    productAmount = rate * qty;
                                    salesInvoiceTrans.setProductAmount(productAmount);

                                    // Only the filtered taxes count. If none match the state rule,
                                    // the total is 0 and no tax amounts are added.
                                    for (int i = 0; i < taxs.size(); i++) {
                                        totalTaxPercentage += taxs.get(i).getTaxPercentage();
                                    }

                                    // The tax discount percentage is derived from the summed tax
                                    // percentage and then rounded.
                                    taxDiscountPercentage = utils.roundDecimals(utils.getAssessableAmount(totalTaxPercentage, "true", totalTaxPercentage));

                                    // A flag of 1 takes the tax discount on the amount left after
                                    // the trade discount. For example, productAmount 1000, margin
                                    // 10 and taxDiscountPercentage 5 give trade 100, tax discount
                                    // 5% of 900 = 45, and taxable 855.
                                    if (mrpNrpFlag != 0) {
                                        // MRP/NRP based: tax discount is taken on the amount left after trade discount
                                        tradeDiscount = ((productAmount * margin) / 100);
                                        tradeDiscount = utils.roundDecimals(tradeDiscount);

                                        double amountAfterTradeDiscount = productAmount - tradeDiscount;

                                        taxDiscount = ((amountAfterTradeDiscount * taxDiscountPercentage) / 100);
                                        taxDiscount = utils.roundDecimals(taxDiscount);

                                        discountAmount = tradeDiscount + taxDiscount;
                                        taxableAmount = amountAfterTradeDiscount - taxDiscount;

                                    } else {
                                        // Both discounts are taken on the full productAmount. With
                                        // the same numbers (1000, 10, 5) this gives trade 100, tax
                                        // discount 50 and taxable 850, so this path is 5 lower
                                        // than the MRP/NRP path.
                                        tradeDiscount = ((productAmount * margin) / 100);
                                        tradeDiscount = utils.roundDecimals(tradeDiscount);

                                        taxDiscount = ((productAmount * taxDiscountPercentage) / 100);
                                        taxDiscount = utils.roundDecimals(taxDiscount);

                                        discountAmount = tradeDiscount + taxDiscount;
                                        taxableAmount = productAmount - tradeDiscount - taxDiscount;
                                    }

                                    for (int i = 0; i < taxs.size(); i++) {
                                        double taxRate = taxs.get(i).getTaxPercentage() * taxableAmount;
                                        taxRate = taxRate / 100;

                                        // Each tax is rounded to two decimals before it is added,
                                        // so the total is a sum of rounded parts. For example, two
                                        // 9% taxes on 855 give 76.95 each, totalTaxAmount is
                                        // 153.90, and the total amount is 1008.90.
                                        double taxAmount = Double.valueOf(String.format("%.2f", taxRate));

                                        // These Tax objects are the ones from the response body,
                                        // so the amounts are written onto those same instances.
                                        taxs.get(i).setTaxAmount(taxAmount);
                                        taxs.get(i).setAssesableAmount(taxableAmount);
                                        totalTaxAmount += taxAmount;
                                    }
                                    // The line total is the taxable amount plus the sum of the
                                    // rounded per-tax amounts.
                                    salesInvoiceTrans.setTotalAmount(taxableAmount + totalTaxAmount);
                                    salesInvoiceTrans.setTD(tradeDiscount);
                                    salesInvoiceTrans.setTAXDisc(taxDiscount);
                                    salesInvoiceTrans.setTAXDiscPercentage(taxDiscountPercentage);
                                    salesInvoiceTrans.setDiscAmt(discountAmount);
                                    salesInvoiceTrans.setTaxable(taxableAmount);

                                    salesInvoiceTrans.setTaxes(taxs);
                                }

                                // Both discount entries are always added, tax discount first and
                                // trade discount second. When the response had no taxes, both
                                // amounts stay 0, but the trade entry still shows the margin
                                // percentage.
                                ArrayList<Discount> discountArrayList = new ArrayList<>();
                                Discount taxdiscount = new Discount();
                                taxdiscount.setParticulars(getString(R.string.lbl_tax_discount));
                                taxdiscount.setDiscountRate(0.0);
                                taxdiscount.setDiscountPercentage(taxDiscountPercentage);
                                // The discount amounts are formatted to two decimals again when
                                // stored on the Discount entries.
                                taxdiscount.setAmount(Double.parseDouble(String.format("%.2f", taxDiscount)));
                                discountArrayList.add(taxdiscount);

                                Discount tradeDiscountobject = new Discount();
                                tradeDiscountobject.setParticulars(getString(R.string.lbl_trade_discount));
                                tradeDiscountobject.setDiscountRate(0.0);
                                tradeDiscountobject.setDiscountPercentage(margin);
                                tradeDiscountobject.setAmount(Double.parseDouble(String.format("%.2f", tradeDiscount)));
                                discountArrayList.add(tradeDiscountobject);

                                salesInvoiceTrans.setDiscounts(discountArrayList);

                                if (response.body().getMRPPerKG() != null)
                                    salesInvoiceTrans.setmRPPerKG(response.body().getMRPPerKG());

                                if (distributorLocationWiseProduct.getProductUnitId() != null)
                                    salesInvoiceTrans.setUnitId(distributorLocationWiseProduct.getProductUnitId());

                                if (distributorLocationWiseProduct.getPackTypesID() != null)
                                    salesInvoiceTrans.setPackTypesID(distributorLocationWiseProduct.getPackTypesID());

                                if (distributorLocationWiseProduct.getPackSizeID() != null)
                                    salesInvoiceTrans.setPackSizeID(distributorLocationWiseProduct.getPackSizeID());

                                if (distributorLocationWiseProduct.getPackSize() != null)
                                    salesInvoiceTrans.setPackSize(distributorLocationWiseProduct.getPackSize());

                                if (distributorLocationWiseProduct.getPackUnitId() != null)
                                    salesInvoiceTrans.setPackUnitId(distributorLocationWiseProduct.getPackUnitId());

                                if (distributorLocationWiseProduct.getBatchNo() != null)
                                    salesInvoiceTrans.setBatchNo(distributorLocationWiseProduct.getBatchNo());

                                // A new line has no parent batch, so an empty string is used
                                // rather than null.
                                salesInvoiceTrans.setParentBatchNo("");

                                if (distributorLocationWiseProduct.getPackTypesName() != null)
                                    salesInvoiceTrans.setPackTypesName(distributorLocationWiseProduct.getPackTypesName());

                                if (distributorLocationWiseProduct.getLoadedPack() != null)
                                    salesInvoiceTrans.setLoadedPack(distributorLocationWiseProduct.getLoadedPack());

                                if (distributorLocationWiseProduct.getLoadedKG() != null)
                                    salesInvoiceTrans.setLoadedKG(distributorLocationWiseProduct.getLoadedKG());

                                // The loaded pack and KG values are copied onto the single batch
                                // only after they have been set on the line above.
                                if (salesInvoiceTrans.getBatchs() != null && salesInvoiceTrans.getBatchs().size() > 0) {
                                    if (salesInvoiceTrans.getLoadedPack() != null)
                                        salesInvoiceTrans.getBatchs().get(0).setLoadedPack(salesInvoiceTrans.getLoadedPack());

                                    if (salesInvoiceTrans.getLoadedKG() != null)
                                        salesInvoiceTrans.getBatchs().get(0).setLoadedKG(salesInvoiceTrans.getLoadedKG());
                                }

                                salesInvoiceTrans.setFree(false);
                                // The serial number is one more than the highest non-null SrNo
                                // already in the list. Existing numbers 1, 4 and 2 give 5, gaps
                                // are never reused, and an empty list starts at 1.
                                Integer srNo = 0;
                                if (selectedSRProductList != null && selectedSRProductList.size() > 0) {
                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getSrNo() != null && selectedSRProductList.get(i).getSrNo() > srNo) {
                                            srNo = selectedSRProductList.get(i).getSrNo();
                                        }
                                    }
                                    srNo++;
                                } else {
                                    srNo = 1;
                                }
                                salesInvoiceTrans.setSrNo(srNo);
                                // The row is marked and the list redrawn before the line is
                                // appended, so the adapter shows it as added at once.
                                distributorLocationWiseProduct.setAdded(true);
                                if (distributorLocationWiseProductListAdapter != null)
                                    distributorLocationWiseProductListAdapter.notifyDataSetChanged();

                                selectedSRProductList.add(salesInvoiceTrans);
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();

                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            // A network failure only hides the loader and shows the throwable's message, so no
            // line is added.
            @Override
            public void onFailure(Call<ItemDetailPojo> call, Throwable t) {
                if (mCustomDialog.isShowing()) {
                    mCustomDialog.hide();
                }
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Loads only the first non-VAN location of PartyTypeID 4 for this party. When no row matches,
     * partyLocation keeps whatever it held before.
     */
    private void getVendorLocationDataFromDatabase(int selectedVendorId) {
        String query = "SELECT * FROM DistributorLocations WHERE PartyTypeID = '4' AND PartyID = '" + selectedVendorId + "' AND LocationType != 'VAN'";
        DataHolder dpmDataHolder = WBTea.mDBAdapter.read(query);
        if (dpmDataHolder != null && dpmDataHolder.getmRow() != null && dpmDataHolder.getmRow().size() > 0) {
            partyLocation = new PartyLocation();

            // Missing numeric columns become -1 and missing text columns become empty strings, so
            // the fields are never left null.
            if (dpmDataHolder.getmRow().get(0).get("PartyLocationID") != null)
                partyLocation.setPartyLocationId(Integer.parseInt(String.valueOf(dpmDataHolder.getmRow().get(0).get("PartyLocationID"))));
            else
                partyLocation.setPartyLocationId(-1);

            if (dpmDataHolder.getmRow().get(0).get("LocationType") != null)
                partyLocation.setLocationType((String) dpmDataHolder.getmRow().get(0).get("LocationType"));
            else
                partyLocation.setLocationType("");

            if (dpmDataHolder.getmRow().get(0).get("LocationName") != null)
                partyLocation.setLocationName((String) dpmDataHolder.getmRow().get(0).get("LocationName"));
            else
                partyLocation.setLocationName("");

            if (dpmDataHolder.getmRow().get(0).get("LocationAddress") != null)
                partyLocation.setLocationAddress((String) dpmDataHolder.getmRow().get(0).get("LocationAddress"));
            else
                partyLocation.setLocationAddress("");

            if (dpmDataHolder.getmRow().get(0).get("GSTIN") != null)
                partyLocation.setGSTIN((String) dpmDataHolder.getmRow().get(0).get("GSTIN"));
            else
                partyLocation.setGSTIN("");

            if (dpmDataHolder.getmRow().get(0).get("LocationStateID") != null)
                partyLocation.setLocationStateId(Integer.parseInt(String.valueOf(dpmDataHolder.getmRow().get(0).get("LocationStateID"))));
            else
                partyLocation.setLocationStateId(-1);

            if (dpmDataHolder.getmRow().get(0).get("LocationStateName") != null)
                partyLocation.setLocationStateName((String) dpmDataHolder.getmRow().get(0).get("LocationStateName"));
            else
                partyLocation.setLocationStateName("");
        }
    }

    /**
     * The adapter keeps its own filter, click listener and running counts. The KG count starts at
     * 0.0, while the pack count starts unset.
     */
    public class DistributorLocationWiseProductListAdapter extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable {

        private LocationFilter mFilter = new LocationFilter();
        private ClickListener clicklistener = null;
        private Double kgCount = 0.0;
        private Integer packCount;
    }

}
