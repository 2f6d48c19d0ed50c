package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;

import java.util.ArrayList;

/**
 * Product list for a sales return. Quantities for each product are entered in kg and packets
 * through showQtyDialog.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    private Utils utils;
    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;

    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;

    /**
     * Fallbacks for an empty field in the +/- handlers. They belong to the activity, so a value
     * left by one dialog is used by the next dialog opened.
     */
    private Double kgCount = 0.0;
    private Integer packCount = 0;

    /**
     * Shows a quantity dialog for the product at position in filteredProductList, with a kg field
     * and a packet field kept in step. The +/- buttons store loadedKG and loadedPack on mProduct
     * at every click; typed values reach the list item only on submit.
     */
    public void showQtyDialog(final AppCompatActivity mActivity, String positiveText, String negativeText, final int position
            , final DistributorLocationWiseProduct mProduct) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only tvSubmit or tvCancel closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_qty);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvPackSize = (TextView) dialog.findViewById(R.id.tvPackSize);
        TextView tvStock = (TextView) dialog.findViewById(R.id.tvStock);
        TextView tvBaseUnitName = (TextView) dialog.findViewById(R.id.tvBaseUnitName);
        TextView tvPackSizeName = (TextView) dialog.findViewById(R.id.tvPackSizeName);

        ImageView ivKgQtyMinus = (ImageView) dialog.findViewById(R.id.ivKgQtyMinus);
        ImageView ivKgQtyPlus = (ImageView) dialog.findViewById(R.id.ivKgQtyPlus);

        ImageView ivPackQtyMinus = (ImageView) dialog.findViewById(R.id.ivPackQtyMinus);
        ImageView ivPackQtyPlus = (ImageView) dialog.findViewById(R.id.ivPackQtyPlus);

        EditText edtKgQtyView = (EditText) dialog.findViewById(R.id.edtKgQty);
        TextView edtPackQty = (TextView) dialog.findViewById(R.id.edtPackQty);

        // The title is replaced only by a non-blank description; otherwise the layout's text
        // stays.
        if (mProduct.getProductDescription() != null && !mProduct.getProductDescription().trim().equalsIgnoreCase("")) {
            tvTitle.setText(mProduct.getProductDescription().trim());
        }

        if (mProduct.getPackSize() != null && mProduct.getPackUnitName() != null) {
            tvPackSize.setText(mProduct.getPackSize() + " " + mProduct.getPackUnitName().trim());
        }

        tvBaseUnitName.setText("Kgs");
        tvPackSizeName.setText("Pkts");

        if (mProduct.getStock() != null && mProduct.getProductUnitName() != null) {
            // Stock is read from the list item at position, not from mProduct, and shown with
            // three decimals.
            tvStock.setText(String.format("%.3f", filteredProductList.get(position).getStock())
                    + " " + mProduct.getProductUnitName().trim());
        }

        if (mProduct.getLoadedKG() != null && mProduct.getLoadedKG() > 0.0) {
            // Four decimals matches the format the +/- buttons write, so reopening shows the
            // stored value unchanged.
            edtKgQtyView.setText(String.format("%.4f", mProduct.getLoadedKG()));
        }

        if (mProduct.getLoadedPack() != null && mProduct.getLoadedPack() > 0) {
            edtPackQty.setText(String.valueOf(mProduct.getLoadedPack()));
        }

        tvMsg.setText("Please enter quantity multiply by " + mProduct.getPackSize() + "  " + mProduct.getPackUnitName().trim() + " - " + mProduct.getBatchNo());
        tvCancel.setText(negativeText);
        tvSubmit.setText(positiveText);

        final EditText edtKgQty = edtKgQtyView;
        // Keeps the packet field in step with typed kg and enforces the stock limit. It only
        // changes the two fields; loadedKG and loadedPack are set by the +/- buttons, and on the
        // list item by submit. Setting edtKgQty to "" from inside it re-enters with an empty
        // value, which takes the clearing branch, so it does not loop.
        edtKgQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty, a bare point, or zero written with up to four decimals clears the packet
                // field without parsing. Other spellings of zero go through the parse path below.
                if(editable.toString().trim().equalsIgnoreCase(".")
                        || editable.toString().trim().equalsIgnoreCase("")
                        || editable.toString().trim().equalsIgnoreCase("0")
                        || editable.toString().trim().equalsIgnoreCase("0.0")
                        || editable.toString().trim().equalsIgnoreCase("0.00")
                        || editable.toString().trim().equalsIgnoreCase("0.000")
                        || editable.toString().trim().equalsIgnoreCase("0.0000")){
                    edtPackQty.setText("");
                }else{
                    if(utils.isDouble(editable.toString().trim())) {
                        Double mPack = 0.0;
                        // Packets are the kg value divided by packSize, truncated by intValue: 2.5
                        // with packSize 0.5 gives 5, and 2.4 gives 4.
                        if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                            mPack = Double.parseDouble(edtKgQty.getText().toString().trim()) / mProduct.getPackSize();
                            edtPackQty.setText(String.valueOf(mPack.intValue()));

                        }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                            // A packSize under 1000 is in thousandths of the kg unit: 1.5 * 1000 /
                            // 250 = 6 packets. The float cast rounds the product to float
                            // precision before the division.
                            if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                mPack = (float) (Double.parseDouble(edtKgQty.getText().toString().trim()) * 1000) / mProduct.getPackSize();
                                edtPackQty.setText(String.valueOf(mPack.intValue()));

                            }else{

                                // With a packSize of 1000 or more, the kg value is taken directly
                                // as the packet count, truncated.
                                mPack = Double.parseDouble(edtKgQty.getText().toString().trim());
                                edtPackQty.setText(String.valueOf(mPack.intValue()));

                            }

                        }else{

                            // Any other or null pack unit also counts one packet per kg unit.
                            mPack = Double.parseDouble(edtKgQty.getText().toString().trim());
                            edtPackQty.setText(String.valueOf(mPack.intValue()));

                        }


                        // The stock limit depends on product type. Type 0 compares kg with stock.
                        // Type 1 compares the packet count with batchQty for product units 3 and
                        // 1, or kg with stock for unit 2. Any other or null type or unit skips the
                        // check. Going over clears both fields and shows the out-of-stock message.
                        if(mProduct.getProductType() != null && mProduct.getProductType() == 0){

                            if (Double.parseDouble(edtKgQty.getText().toString().trim()) > filteredProductList.get(position).getStock()) {
                                edtPackQty.setText("");
                                edtKgQty.setText("");
                                Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                            }

                        }else if(mProduct.getProductType() != null && mProduct.getProductType() == 1){

                            if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 3 || mProduct.getProductUnitId() == 1)){

                                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("") && Double.parseDouble(edtPackQty.getText().toString().trim()) > filteredProductList.get(position).getBatchQty()) {
                                    edtPackQty.setText("");
                                    edtKgQty.setText("");
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                                }

                            }else if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 2)){

                                if (Double.parseDouble(edtKgQty.getText().toString().trim()) > filteredProductList.get(position).getStock()) {
                                    edtPackQty.setText("");
                                    edtKgQty.setText("");
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                                }else{
                                    // Within stock, the packet field shows the product's stored
                                    // loadedPack instead of the count derived above.
                                    edtPackQty.setText(String.valueOf(mProduct.getLoadedPack()));
                                }

                            }

                        }
                    }else{
                        edtPackQty.setText("");
                    }
                }

            }
        });

        ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (edtKgQty.toString().equalsIgnoreCase("")) {
                    edtKgQty.setText(String.valueOf(0.0));
                }

                Double qty;
                // An empty field falls back to kgCount, the last value a kg button applied.
                if (!edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Double.parseDouble(edtKgQty.getText().toString());

                } else {
                    qty = kgCount;
                }

                Double nextQty = 0.0;

                // At 99999 the value is held rather than raised.
                if(qty == Double.parseDouble("99999")){
                    nextQty = qty;
                }else if(mProduct.getIntermediatePack() != null && mProduct.getIntermediatePack().size() > 0
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() != null
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() > 0){

                    // With an intermediate pack, one step is the bandha size rounded down to a
                    // whole number of packets. Here the bandha size is in kg units and packSize in
                    // thousandths: bandha 1 with packSize 300 gives 1000 % 300 = 100, so the step
                    // is (1000 - 100) / 1000 = 0.9.
                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                            if ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize() != 0) {

                                Double remainingQty = ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) - ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize())) / 1000;

                                nextQty = qty + remainingQty;

                            } else {
                                nextQty = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();
                            }

                        } else {

                            nextQty = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                        }

                    }else{

                        // Here bandha size and packSize share a unit: bandha 5 with packSize 2
                        // gives a step of 5 - 1 = 4.
                        if( mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize() != 0){


                            Double remainingQty =  (mProduct.getIntermediatePack().get(0).getBandhaSize() - (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize()));

                            nextQty = qty + remainingQty;

                        }else{

                            nextQty = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                        }

                    }

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                    nextQty = qty + mProduct.getPackSize();

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        // Without an intermediate pack, the step is the most whole packets that
                        // fit in one unit. packSize 300 gives (1000 - 100) / 1000 = 0.9; packSize
                        // 250 divides 1000, so the step is a full 1.
                        if ((1000 % mProduct.getPackSize()) != 0) {

                            Double remainingQty =  (1000 - (1000 % mProduct.getPackSize()))/1000;

                            nextQty = qty + remainingQty;

                        } else {
                            nextQty = qty + 1;
                        }

                    }else{
                        nextQty = qty + 1;
                    }

                }else{
                    nextQty = qty + 1;
                }

                // The step is computed twice with the same branches: once into nextQty for this
                // stock check, and again into kgCount below. A change to one set of branches has
                // to be made to the other, or the check tests a different value from the one
                // applied. This check uses getStock for every product type, unlike the watcher and
                // the packet buttons.
                if (nextQty <= mProduct.getStock()) {
                    if(qty == Double.parseDouble("99999")){
                        kgCount = qty;
                    }else if(mProduct.getIntermediatePack() != null && mProduct.getIntermediatePack().size() > 0
                            && mProduct.getIntermediatePack().get(0).getBandhaSize() != null
                            && mProduct.getIntermediatePack().get(0).getBandhaSize() > 0){

                        if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                            if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000){

                                if((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize() != 0) {

                                    kgCount = ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) - ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize())) / 1000;
                                    kgCount = qty + kgCount;

                                }else{

                                    kgCount = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                                }

                            }else{
                                kgCount = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();
                            }

                        }else{

                            if((mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize()) != 0) {

                                kgCount = mProduct.getIntermediatePack().get(0).getBandhaSize() - (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize());
                                kgCount = qty + kgCount;

                            }else{

                                kgCount = qty + mProduct.getIntermediatePack().get(0).getBandhaSize();

                            }

                        }

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                        kgCount = qty + mProduct.getPackSize();

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000){

                            if ((1000 % mProduct.getPackSize()) != 0) {

                                kgCount = (1000 - (1000 % mProduct.getPackSize()))/1000;
                                kgCount = qty + kgCount;

                            } else {
                                kgCount = qty + 1;
                            }

                        }else{
                            kgCount = qty + 1;
                        }

                    }else{
                        kgCount = qty + 1;
                    }


                    // Setting the text fires the kg TextWatcher, which recomputes the packet field
                    // and may clear both fields if the value is over stock. loadedKG is read back
                    // from the field afterwards, so it holds that result and the four-decimal
                    // rounding.
                    edtKgQty.setText(String.format("%.4f", kgCount));

                    if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                        mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                    } else {
                        mProduct.setLoadedKG(0.0);
                    }
                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                        // The packet field is recomputed from the stored loadedKG with the same
                        // conversion the watcher uses.
                        Double pack = mProduct.getLoadedKG() / mProduct.getPackSize();

                        edtPackQty.setText(String.valueOf(pack.intValue()));

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                        if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                            Double pack = (float) (mProduct.getLoadedKG() * 1000) / mProduct.getPackSize();
                            edtPackQty.setText(String.valueOf(pack.intValue()));

                        }else{
                            edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                        }

                    }else{
                        edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                    }
                    if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                        mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                    } else {
                        mProduct.setLoadedPack(0);
                    }

                    edtKgQty.setSelection(edtKgQty.getText().length());
                    edtKgQty.requestFocus();

                    ivKgQtyMinus.setEnabled(true);

                } else {
                    Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                }
            }
        });


        // Steps the kg value down by the same step size the plus button uses, and never below 0.
        ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Double qty;
                if (!edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Double.parseDouble(edtKgQty.getText().toString());
                } else {
                    qty = kgCount;
                }

                if(mProduct.getIntermediatePack() != null && mProduct.getIntermediatePack().size() > 0
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() != null
                        && mProduct.getIntermediatePack().get(0).getBandhaSize() > 0){

                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        // A value at or below one bandha step goes straight to 0 instead of taking
                        // a partial step.
                        if (qty > mProduct.getIntermediatePack().get(0).getBandhaSize()) {

                            if ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize() != 0) {

                                kgCount = ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) - ((mProduct.getIntermediatePack().get(0).getBandhaSize() * 1000) % mProduct.getPackSize())) / 1000;
                                kgCount = qty - kgCount;

                            } else {

                                kgCount = qty - mProduct.getIntermediatePack().get(0).getBandhaSize();

                            }

                        }else {

                            kgCount = 0.0;

                        }

                    }else{

                        if (qty > mProduct.getIntermediatePack().get(0).getBandhaSize()) {

                            if (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize() != 0) {

                                kgCount = mProduct.getIntermediatePack().get(0).getBandhaSize() - (mProduct.getIntermediatePack().get(0).getBandhaSize() % mProduct.getPackSize());
                                kgCount = qty - kgCount;

                            } else {

                                kgCount = qty - mProduct.getIntermediatePack().get(0).getBandhaSize();

                            }

                        }else{

                            kgCount = 0.0;

                        }

                    }

                }else if(qty > 1){

                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                        kgCount = qty - mProduct.getPackSize();

                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                        if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000){

                            if ((1000 % mProduct.getPackSize()) != 0) {

                                kgCount = (1000 - (1000 % mProduct.getPackSize()))/1000;
                                kgCount = qty - kgCount;

                            } else {
                                kgCount = qty - 1;
                            }

                        }else{
                            kgCount = qty - 1;
                        }

                    }else{
                        kgCount = qty - 1;
                    }

                }else{
                    // With no intermediate pack, a value of 1 or less resets to 0 rather than
                    // stepping down.
                    kgCount = 0.0;
                }

                edtKgQty.setText(String.format("%.4f", kgCount));

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }
                if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                    Double pack = mProduct.getLoadedKG() / mProduct.getPackSize();

                    edtPackQty.setText(String.valueOf(pack.intValue()));

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1){

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        Double pack = (float) (mProduct.getLoadedKG() * 1000) / mProduct.getPackSize();
                        edtPackQty.setText(String.valueOf(pack.intValue()));

                    }else{
                        edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                    }

                }else{
                    edtPackQty.setText(String.valueOf(mProduct.getLoadedKG().intValue()));
                }
                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                edtKgQty.setSelection(edtKgQty.getText().length());
                edtKgQty.requestFocus();

                // Minus is disabled at 0; the plus handler enables it again.
                if (kgCount > 0) {
                    ivKgQtyMinus.setEnabled(true);
                } else {
                    ivKgQtyMinus.setEnabled(false);
                }

            }
        });

        ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (edtPackQty.toString().equalsIgnoreCase("")) {
                    edtPackQty.setText(String.valueOf(0));
                }

                Integer qty;
                if (!edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Integer.parseInt(edtPackQty.getText().toString());
                } else {
                    qty = packCount;
                }

                Integer nextQty = 0;

                // At 99999 the count is held rather than raised.
                if(qty == 99999){
                    nextQty = qty;
                }else{
                    nextQty = qty + 1;
                }

                // The kg the next packet count would weigh. Unit 2 is nextQty * packSize (4 * 0.5
                // = 2.0). Unit 1 under 1000 is nextQty * packSize / 1000 (4 * 250 / 1000 = 1.0).
                // Otherwise it is one kg unit per packet.
                Double nextKg = 0.0;
                if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2){

                    nextKg = (mProduct.getPackSize() * Double.parseDouble(String.valueOf(nextQty)));

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        nextKg = Double.parseDouble(String.valueOf(nextQty * mProduct.getPackSize() / 1000));

                    }else{
                        nextKg = Double.parseDouble(String.valueOf(nextQty));
                    }

                }else{
                    nextKg = Double.parseDouble(String.valueOf(nextQty));
                }


                // Stock check per product type, as in the kg watcher, except that for type 1 with
                // units 3 or 1 the next packet count is compared with batchQty. Any other or null
                // type or unit leaves the count unchanged.
                if(mProduct.getProductType() != null && mProduct.getProductType() == 0){

                    if (nextKg <= mProduct.getStock()) {
                        if(qty == 99999){
                            packCount = qty;
                        }else{
                            packCount = qty + 1;
                        }
                        edtPackQty.setText(String.valueOf(packCount));

                        if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                            mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                        } else {
                            mProduct.setLoadedPack(0);
                        }
                        // The kg field is written only after loadedPack is stored. When the kg
                        // TextWatcher rewrites or clears the packet field, loadedPack keeps the
                        // count chosen here, while loadedKG is read back below and becomes 0 if
                        // the field was cleared.
                        if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                            Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                            edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                        }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                            if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                                edtKgQty.setText(String.format("%.4f", kg));


                            }else{

                                Integer pack = mProduct.getLoadedPack();

                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                            }

                        }else{

                            Integer pack = mProduct.getLoadedPack();

                            edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                        }

                        if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                            mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                        } else {
                            mProduct.setLoadedKG(0.0);
                        }

                        ivPackQtyMinus.setEnabled(true);

                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                    }

                }else if(mProduct.getProductType() != null && mProduct.getProductType() == 1){

                    if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 3 || mProduct.getProductUnitId() == 1)){

                        if (nextQty <= mProduct.getBatchQty()) {
                            if(qty == 99999){
                                packCount = qty;
                            }else{
                                packCount = qty + 1;
                            }
                            edtPackQty.setText(String.valueOf(packCount));

                            if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedPack(0);
                            }
                            if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                                Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                            }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                                if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                    Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                                    edtKgQty.setText(String.format("%.4f", kg));


                                }else{

                                    Integer pack = mProduct.getLoadedPack();

                                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                                }

                            }else{

                                Integer pack = mProduct.getLoadedPack();

                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                            }

                            if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedKG(0.0);
                            }

                            ivPackQtyMinus.setEnabled(true);

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                        }

                    }else if(mProduct.getProductUnitId() != null && (mProduct.getProductUnitId() == 2)){

                        if (nextKg <= mProduct.getStock()) {
                            if(qty == 99999){
                                packCount = qty;
                            }else{
                                packCount = qty + 1;
                            }
                            edtPackQty.setText(String.valueOf(packCount));

                            if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedPack(0);
                            }
                            if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                                Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                            }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                                if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                                    Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                                    edtKgQty.setText(String.format("%.4f", kg));


                                }else{

                                    Integer pack = mProduct.getLoadedPack();

                                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                                }

                            }else{

                                Integer pack = mProduct.getLoadedPack();

                                edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                            }

                            if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                                mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                            } else {
                                mProduct.setLoadedKG(0.0);
                            }

                            ivPackQtyMinus.setEnabled(true);

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                        }

                    }

                }

            }
        });

        ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Integer qty;
                if (!edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    qty = Integer.parseInt(edtPackQty.getText().toString());
                } else {
                    qty = packCount;
                }

                // No stock check is needed when lowering, and the count never goes below 0.
                if (qty > 1) {
                    packCount = qty - 1;
                } else {
                    packCount = 0;
                }
                edtPackQty.setText(String.valueOf(packCount));

                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }
                if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                    Double kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(kg))));

                }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                    if(mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {

                        Double kg = mProduct.getLoadedPack() * mProduct.getPackSize() / 1000;

                        edtKgQty.setText(String.format("%.4f", kg));


                    }else{

                        Integer pack = mProduct.getLoadedPack();

                        edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                    }

                }else{

                    Integer pack = mProduct.getLoadedPack();

                    edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(pack))));

                }

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }

                if (packCount > 0) {
                    ivPackQtyMinus.setEnabled(true);
                } else {
                    ivPackQtyMinus.setEnabled(false);
                }

            }
        });

        final Dialog dialog_exit = dialog;

        // Positive click listener
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Does nothing if position no longer lies inside filteredProductList.
                if (filteredProductList != null && filteredProductList.size() > position) {

                    // Rejects the same empty, bare-point and zero spellings the watcher clears on.
                    if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("") && !edtKgQty.getText().toString().trim().equalsIgnoreCase(".")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.00")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.000")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                        if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {

                            if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {

                                // Accepted only when kg is an exact multiple of packSize: 2.5 with
                                // packSize 0.5 passes, 2.4 does not.
                                if( Double.parseDouble(edtKgQty.getText().toString().trim()) % mProduct.getPackSize() == 0) {

                                    // Typed values reach the list item only here.
                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                                    // Drops the first entry with the same product id and batch
                                    // number, unless it is marked free. The loop breaks right
                                    // after, so removing at i never skips an element.
                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId())
                                                && selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {

                                            if (!selectedSRProductList.get(i).getFree()) {
                                                selectedSRProductList.remove(i);
                                            }

                                            break;
                                        }
                                    }

                                    // The added flag is cleared even when a free entry stayed in
                                    // the list.
                                    filteredProductList.get(position).setAdded(false);

                                    if (distributorLocationWiseProductListAdapter != null) {
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    }

                                    dialog_exit.dismiss();

                                }else{
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                                }

                            }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {

                                // kg is scaled to thousandths and rounded to four decimals before
                                // the modulo, trimming binary residue from the multiplication.
                                // 0.75 gives 750, and 750 % 250 = 0 passes; 0.8 gives 800 % 250 =
                                // 50 and is rejected.
                                if( Double.parseDouble(String.format("%.4f", Double.parseDouble(edtKgQty.getText().toString().trim()) * 1000)) % mProduct.getPackSize() == 0) {

                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId())
                                                && selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {

                                            if (!selectedSRProductList.get(i).getFree()) {
                                                selectedSRProductList.remove(i);
                                            }

                                            break;
                                        }
                                    }

                                    filteredProductList.get(position).setAdded(false);

                                    if (distributorLocationWiseProductListAdapter != null) {
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    }

                                    dialog_exit.dismiss();

                                }else{
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                                }

                            }else{
                                // Any other pack unit uses the same multiple check as unit 2.
                                if( Double.parseDouble(edtKgQty.getText().toString().trim()) % mProduct.getPackSize() == 0) {
                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId())
                                                && selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {

                                            if (!selectedSRProductList.get(i).getFree()) {
                                                selectedSRProductList.remove(i);
                                            }

                                            break;
                                        }
                                    }

                                    filteredProductList.get(position).setAdded(false);

                                    if (distributorLocationWiseProductListAdapter != null) {
                                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                    }

                                    dialog_exit.dismiss();
                                }else{
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                    }

                }

            }
        });

        // Closes without undoing anything: loadedKG and loadedPack already stored on mProduct by
        // the +/- buttons stay as they are.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });

    }

}
