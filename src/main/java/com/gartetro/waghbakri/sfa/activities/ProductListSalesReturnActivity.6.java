package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Filterable;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;

import java.util.ArrayList;

/**
 * Lists distributor location stock for a sales return. Each row lets the user set a quantity in kg
 * or in packs and add it to selectedSRProductList.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    private Utils utils;
    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;
    /**
     * These are the rows the adapter binds. The stepper handlers write loaded kg, loaded pack and
     * added state straight into these objects.
     */
    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;
    private ProductListSalesReturnActivity mActivity;
    /**
     * Inside the adapter these are hidden by its own kgCount and packCount, and the button
     * handlers read and write the adapter's copies.
     */
    private Double kgCount = 0.0;
    private Integer packCount = 0;

    /**
     * Binds the rows of filteredProductList. Each row's kg and pack steppers keep the two
     * quantities in line, and its Add button appends the row once product details are fetched.
     */
    public class DistributorLocationWiseProductListAdapter extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable {

        /**
         * Shared by every row. The steppers store their last result here and fall back on it when
         * a field is empty. packCount starts as null.
         */
        private Double kgCount = 0.0;
        private Integer packCount;

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(DistributorLocationWiseProductListAdapter.MyViewHolder holder, final int position) {

            if (filteredProductList.get(position).getProductDescription() != null && !filteredProductList.get(position).getProductDescription().trim().equalsIgnoreCase("")) {
                holder.tvProductName.setText(filteredProductList.get(position).getProductDescription());
            }

            if (filteredProductList.get(position).getBatchNo() != null && !filteredProductList.get(position).getBatchNo().trim().equalsIgnoreCase("")) {
                holder.tvBatchNoValue.setText("Batch : " + filteredProductList.get(position).getBatchNo());
            }

            // Hidden first so a reused row does not keep an expiry date from an earlier product.
            holder.tvExpiryDateValue.setVisibility(View.GONE);
            if (filteredProductList.get(position).getExpiryDate() != null && !filteredProductList.get(position).getExpiryDate().trim().equalsIgnoreCase("")) {
                holder.tvExpiryDateValue.setVisibility(View.VISIBLE);
                holder.tvExpiryDateValue.setText("Exp : " + filteredProductList.get(position).getExpiryDate());
            } else {
                holder.tvExpiryDateValue.setVisibility(View.GONE);
            }

            // Stock is shown to three decimals with the product's unit name, and only when both
            // are present.
            if (filteredProductList.get(position).getStock() != null && filteredProductList.get(position).getProductUnitName() != null) {
                holder.tvBatchQtyValue.setText("Stock : " + String.format("%.3f", filteredProductList.get(position).getStock()) + " " + filteredProductList.get(position).getProductUnitName());
            }

            if (filteredProductList.get(position).getLast3MonthSales() != null && filteredProductList.get(position).getProductUnitName() != null) {
                holder.tvLast3MonthSalesValue.setVisibility(View.VISIBLE);
                holder.tvLast3MonthSalesValue.setText("L3M : " + filteredProductList.get(position).getLast3MonthSales() + " " + filteredProductList.get(position).getProductUnitName());
            }

            // These labels are fixed to packets and kilograms whatever the product's own unit name
            // is.
            holder.tvPackSizeName.setText("Pkts");
            holder.tvBaseUnitName.setText("Kgs");

            String kgQty;

            // Zero loaded kg becomes "0.0". Any other value goes through its string form before it
            // is formatted below.
            if (filteredProductList.get(position).getLoadedKG() == 0) {
                kgQty = "0.0";
            } else {
                kgQty = String.valueOf(filteredProductList.get(position).getLoadedKG());
            }

            String packQty;
            if (filteredProductList.get(position).getLoadedPack() == 0) {
                packQty = "0";
            } else {
                packQty = String.valueOf(filteredProductList.get(position).getLoadedPack());
            }

            // Reset to the unselected style before the check, because holders are reused across
            // rows.
            holder.tvAdd.setBackground(getResources().getDrawable(R.drawable.btn_bg));
            holder.tvAdd.setTextColor(getResources().getColor(R.color.colorText3));

            if (filteredProductList.get(position).getAdded()) {
                holder.tvAdd.setBackground(getResources().getDrawable(R.drawable.btn_bg_green));
                holder.tvAdd.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                holder.tvAdd.setBackground(getResources().getDrawable(R.drawable.btn_bg));
                holder.tvAdd.setTextColor(getResources().getColor(R.color.colorText3));
            }

            // Points the holder's kg and pack listeners at the row now bound, since the holder
            // itself is reused.
            holder.kgListener.updatePosition(holder.getAdapterPosition());
            holder.packListener.updatePosition(holder.getAdapterPosition());

            // Kg is shown with four decimals and packs as a whole number, so zero loaded kg
            // appears as 0.0000.
            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(kgQty)));
            holder.edtPackQty.setText(String.valueOf(Integer.parseInt(packQty)));

            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Add needs a kg quantity above zero. Pack-only input counts only once it has
                    // set kg.
                    if (filteredProductList.get(position) != null && filteredProductList.get(position).getLoadedKG() > 0) {

                        boolean isItemAlreadyExist = false;

                        // A row counts as already selected when a non-free entry has the same
                        // product id and batch, with batch compared case-insensitively. Entries
                        // without a batch, and free entries, never block it.
                        for (int i = 0; i < selectedSRProductList.size(); i++) {
                            if (selectedSRProductList.get(i).getProductId() != null &&
                                    selectedSRProductList.get(i).getBatchNo() != null &&
                                    !selectedSRProductList.get(i).getBatchNo().trim().equalsIgnoreCase("")) {
                                if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                        selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                    if (!selectedSRProductList.get(i).getFree()) {
                                        isItemAlreadyExist = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isItemAlreadyExist) {
                            // Product details are fetched before the item is added, so a
                            // connection is needed.
                            if (utils.isConnectingToInternet(mActivity)) {
                                productDetailAPICall(filteredProductList.get(position), position);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_item_already_exist));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                    }
                }
            });

            //Increase kgCount
            holder.ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.edtKgQty.toString().equalsIgnoreCase("")) {
                        holder.edtKgQty.setText(String.valueOf(0.0));
                    }
                    Double currentKg = holder.edtKgQty.getText().toString().equalsIgnoreCase("") ? kgCount : Double.parseDouble(holder.edtKgQty.getText().toString());
                    Double newKg;

                    // A current value of exactly 99999 acts as a ceiling, and the step adds
                    // nothing.
                    if (currentKg == 99999) {
                        newKg = currentKg;
                    } else if ((filteredProductList.get(position).getIntermediatePack() != null && filteredProductList.get(position).getIntermediatePack().size() > 0) && (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() != null && filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() > 0)) {

                        // Pack unit 1 with a pack size below 1000 treats the pack size as grams.
                        // Larger packs step by the whole bundle.
                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                if (((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize()) != 0) {
                                    // When a bundle does not divide into whole packs, the step is
                                    // cut down to the largest whole number of packs that fit. Pack
                                    // size is in grams here, so the bundle is scaled by 1000 and
                                    // back. Example: bundle 5, pack 300 gives 5000 % 300 = 200, so
                                    // the step is (5000 - 200) / 1000 = 4.8 kg, which is 16 packs.
                                    Double bandhaAvg = ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) - ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize())) / 1000.0;
                                    newKg = currentKg + bandhaAvg;
                                } else {
                                    newKg = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                newKg = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                            }
                        } else {
                            if (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize() != 0) {
                                // Here bundle and pack size are compared without the gram scaling,
                                // so both are taken in the same unit. Example: bundle 5, pack 2
                                // gives 5 % 2 = 1, so the step is 4.
                                Double bandhaAvg = filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() - (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize());
                                newKg = currentKg + bandhaAvg;
                            } else {
                                newKg = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                            }
                        }
                    } else {
                        // With pack unit 2 one press adds exactly one pack's size in kg.
                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                            newKg = currentKg + filteredProductList.get(position).getPackSize();
                        } else {

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                        // Without a bundle, one press adds about one kilogram,
                                        // rounded down to whole packs. Example: a 300 g pack gives
                                        // 1000 % 300 = 100, so the step is 900 / 1000 = 0.9 kg,
                                        // three packs. A 250 g pack divides 1000 evenly, so the
                                        // step is a full 1.0 kg.
                                        Double oneKgInGm = (1000 - (1000 % filteredProductList.get(position).getPackSize())) / 1000.0;
                                        newKg = currentKg + oneKgInGm;
                                    } else {
                                        newKg = currentKg + 1.0;
                                    }
                                } else {
                                    newKg = currentKg + 1.0;
                                }
                            } else {
                                newKg = currentKg + 1.0;
                            }
                        }
                    }

                    // If the new total would exceed the row's stock, the step is refused with an
                    // out-of-stock message and nothing else changes.
                    if (newKg <= filteredProductList.get(position).getStock()) {

                        // This block works out the same step as the one checked against stock
                        // above, and stores it. The two ladders must stay identical, or the stored
                        // quantity will differ from the one that was checked.
                        if (currentKg == 99999) {
                            kgCount = currentKg;
                        } else if ((filteredProductList.get(position).getIntermediatePack() != null && filteredProductList.get(position).getIntermediatePack().size() > 0) && (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() != null && filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() > 0)) {

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    if (((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize()) != 0) {
                                        Double bandhaAvg = ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) - ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize())) / 1000.0;
                                        kgCount = currentKg + bandhaAvg;
                                    } else {
                                        kgCount = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                    }
                                } else {
                                    kgCount = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                if (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize() != 0) {
                                    Double bandhaAvg = filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() - (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize());
                                    kgCount = currentKg + bandhaAvg;
                                } else {
                                    kgCount = currentKg + filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            }
                        } else {
                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                kgCount = currentKg + filteredProductList.get(position).getPackSize();
                            } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                        Double oneKgInGm = (1000 - (1000 % filteredProductList.get(position).getPackSize())) / 1000.0;
                                        kgCount = currentKg + oneKgInGm;
                                    } else {
                                        kgCount = currentKg + 1.0;
                                    }
                                } else {
                                    kgCount = currentKg + 1.0;
                                }
                            } else {
                                kgCount = currentKg + 1.0;
                            }
                        }

                        holder.edtKgQty.setText(String.format("%.4f", kgCount));
                        // The stored kg is parsed back from the text just written, so it keeps
                        // only the four decimal places shown.
                        filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                            // With pack unit 2 the pack size is in kg. Example: 5.0 kg with 2 kg
                            // packs is 2.5 packs, shown as 2.
                            Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() / filteredProductList.get(position).getPackSize());
                            holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                        } else {

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                    // The pack count follows from kg and is truncated toward zero,
                                    // so a part pack is dropped. Example: 1.0 kg with 300 g packs
                                    // is 3.33 packs, stored as 3.
                                    Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() * 1000 / filteredProductList.get(position).getPackSize());
                                    holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                                } else {
                                    // For packs of 1000 or more, or for other pack units, one pack
                                    // counts as one kilogram, truncated the same way.
                                    Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                                    holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                                }
                            } else {
                                Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                                holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                            }
                        }

                        filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));
                        // Keeps focus on the kg field after the change.
                        holder.edtKgQty.requestFocus();

                        holder.ivKgQtyMinus.setEnabled(true);
                        // Any change in quantity drops the earlier non-free selection of the same
                        // product and batch, with batch matched case-insensitively. The row then
                        // has to be added again with the new quantity. Free entries stay in the
                        // list.
                        for (int i = 0; i < selectedSRProductList.size(); i++) {
                            if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                    selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                if (!selectedSRProductList.get(i).getFree()) {
                                    selectedSRProductList.remove(i);
                                    i = 0;
                                }
                            }
                        }

                        // Clears the added state so the Add button goes back to its unselected
                        // style when the rows are rebound below.
                        filteredProductList.get(position).setAdded(false);

                        if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                            distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                    }
                }
            });

            //Decrease kgCount
            holder.ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the text in the field. An empty field falls back to the adapter-wide
                    // kg value, which every row shares.
                    kgCount = holder.edtKgQty.getText().toString().equalsIgnoreCase("") ? kgCount : Double.parseDouble(holder.edtKgQty.getText().toString());

                    if ((filteredProductList.get(position).getIntermediatePack() != null && filteredProductList.get(position).getIntermediatePack().size() > 0) && (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() != null && filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() > 0)) {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {

                            // One step is removed only while the total is above one bundle. At or
                            // below that it drops straight to zero, so the value never goes
                            // negative.
                            if (kgCount > filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize()) {
                                if ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000 % filteredProductList.get(position).getPackSize()) != 0) {
                                    Double bandhaAvg = ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) - ((filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() * 1000) % filteredProductList.get(position).getPackSize())) / 1000.0;
                                    kgCount = kgCount - bandhaAvg;
                                } else {
                                    kgCount = kgCount - filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                kgCount = 0.0;
                            }
                        } else {
                            if (kgCount > filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize()) {
                                if (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize() != 0) {
                                    Double bandhaAvg = filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() - (filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize() % filteredProductList.get(position).getPackSize());
                                    kgCount = kgCount - bandhaAvg;
                                } else {
                                    kgCount = kgCount - filteredProductList.get(position).getIntermediatePack().get(0).getBandhaSize();
                                }
                            } else {
                                kgCount = 0.0;
                            }
                        }
                    } else {
                        // Without a bundle the threshold is 1 whatever the step size, so any total
                        // of 1 or less goes to zero.
                        if (kgCount > 1) {
                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                kgCount = kgCount - filteredProductList.get(position).getPackSize();
                            } else {

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                    if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                        if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                            Double oneKgInGm = (1000 - (1000 % filteredProductList.get(position).getPackSize())) / 1000.0;
                                            kgCount = kgCount - oneKgInGm;
                                        } else {
                                            kgCount = kgCount - 1.0;
                                        }
                                    } else {
                                        kgCount = kgCount - 1.0;
                                    }
                                } else {
                                    kgCount = kgCount - 1.0;
                                }
                            }

                        } else {
                            kgCount = 0.0;
                        }
                    }

                    holder.edtKgQty.setText(String.format("%.4f", kgCount));
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() / filteredProductList.get(position).getPackSize());
                        holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                    } else {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                Double packCountInDouble = (filteredProductList.get(position).getLoadedKG() * 1000 / filteredProductList.get(position).getPackSize());
                                holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                            } else {
                                Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                                holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                            }
                        } else {
                            Double packCountInDouble = filteredProductList.get(position).getLoadedKG();
                            holder.edtPackQty.setText(String.valueOf(packCountInDouble.intValue()));
                        }
                    }

                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));
                    holder.edtKgQty.requestFocus();

                    // The minus button is disabled once the total reaches zero, and any increase
                    // enables it again.
                    if (kgCount > 0) {
                        holder.ivKgQtyMinus.setEnabled(true);
                    } else {
                        holder.ivKgQtyMinus.setEnabled(false);
                    }

                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                            if (!selectedSRProductList.get(i).getFree()) {
                                selectedSRProductList.remove(i);
                                i = 0;
                            }
                        }
                    }

                    filteredProductList.get(position).setAdded(false);
                    if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                    }
                }
            });

            //Increase packCount
            holder.ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (holder.edtPackQty.toString().equalsIgnoreCase("")) {
                        holder.edtPackQty.setText(String.valueOf(0));
                    }

                    // An empty field falls back to the adapter-wide pack count, which every row
                    // shares.
                    Integer currentPack = holder.edtPackQty.getText().toString().equalsIgnoreCase("") ? packCount : Integer.parseInt(holder.edtPackQty.getText().toString());

                    Integer newPack;
                    // 99999 packs is a ceiling, and further presses keep it there.
                    if (currentPack == 99999) {
                        newPack = currentPack;
                    } else {
                        newPack = currentPack + 1;
                    }

                    // This is the kg the new pack count would make, and it is used only for the
                    // stock checks below. Example: 4 packs of 250 g is 4 * 250 / 1000 = 1.0 kg.
                    Double generatedKg;
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        generatedKg = filteredProductList.get(position).getPackSize() * Double.parseDouble(String.valueOf(newPack));
                    } else {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                generatedKg = Double.parseDouble(String.valueOf((newPack * filteredProductList.get(position).getPackSize()) / 1000.0));
                            } else {
                                generatedKg = Double.parseDouble(String.valueOf(newPack));
                            }
                        } else {
                            generatedKg = Double.parseDouble(String.valueOf(newPack));
                        }
                    }

                    // Product type 0 is checked by kg against stock. Type 1 is checked by pack
                    // count against batch quantity for product units 1 and 3, and by kg against
                    // stock for unit 2. Any other type or unit leaves the row unchanged.
                    if (filteredProductList.get(position).getProductType() != null && filteredProductList.get(position).getProductType() == 0) {

                        if (generatedKg <= filteredProductList.get(position).getStock()) {

                            // packCount changes only after the check has passed, so a refused
                            // press leaves both fields as they were.
                            if (currentPack == 99999) {
                                packCount = currentPack;
                            } else {
                                packCount = currentPack + 1;
                            }
                            // The pack count is set first and kg is derived from it, the reverse
                            // of the kg buttons.
                            holder.edtPackQty.setText(String.valueOf(packCount));
                            filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                            if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                // Kg is always rebuilt from the stored pack count, so both fields
                                // agree after a successful press.
                                Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                                holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                            } else {

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                    if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                        Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                        holder.edtKgQty.setText(String.format("%.4f", generateKg));
                                    } else {
                                        Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                    }
                                } else {
                                    Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                    holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                }
                            }

                            filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                            holder.edtPackQty.requestFocus();
                            holder.ivPackQtyMinus.setEnabled(true);

                            for (int i = 0; i < selectedSRProductList.size(); i++) {
                                if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                        selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                    if (!selectedSRProductList.get(i).getFree()) {
                                        selectedSRProductList.remove(i);
                                        i = 0;
                                    }
                                }
                            }

                            filteredProductList.get(position).setAdded(false);

                            if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                                distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                        }

                    } else if (filteredProductList.get(position).getProductType() != null && filteredProductList.get(position).getProductType() == 1) {

                        if ((filteredProductList.get(position).getProductUnitId() != null && filteredProductList.get(position).getProductUnitId() == 1) || (filteredProductList.get(position).getProductUnitId() == 3)) {
                            // For these units the limit is the batch quantity counted in packs,
                            // not the stock in kg.
                            if (newPack <= filteredProductList.get(position).getBatchQty()) {

                                if (currentPack == 99999) {
                                    packCount = currentPack;
                                } else {
                                    packCount = currentPack + 1;
                                }

                                holder.edtPackQty.setText(String.valueOf(packCount));
                                filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                    Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                                    holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                } else {

                                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                            Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                            holder.edtKgQty.setText(String.format("%.4f", generateKg));
                                        } else {
                                            Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                        }
                                    } else {
                                        Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                    }
                                }

                                filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                                holder.edtPackQty.requestFocus();
                                holder.ivPackQtyMinus.setEnabled(true);

                                for (int i = 0; i < selectedSRProductList.size(); i++) {
                                    if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                            selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                        if (!selectedSRProductList.get(i).getFree()) {
                                            selectedSRProductList.remove(i);
                                            i = 0;
                                        }
                                    }
                                }

                                filteredProductList.get(position).setAdded(false);

                                if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                                    distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                            }

                        } else if (filteredProductList.get(position).getProductUnitId() != null && filteredProductList.get(position).getProductUnitId() == 2) {

                            if (generatedKg <= filteredProductList.get(position).getStock()) {

                                if (currentPack == 99999) {
                                    packCount = currentPack;
                                } else {
                                    packCount = currentPack + 1;
                                }

                                holder.edtPackQty.setText(String.valueOf(packCount));
                                filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                                if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                                    Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                                    holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                } else {

                                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                            Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                            holder.edtKgQty.setText(String.format("%.4f", generateKg));
                                        } else {
                                            Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                        }
                                    } else {
                                        Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                                    }
                                }

                                filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                                holder.edtPackQty.requestFocus();
                                holder.ivPackQtyMinus.setEnabled(true);

                                for (int i = 0; i < selectedSRProductList.size(); i++) {
                                    if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                            selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                                        if (!selectedSRProductList.get(i).getFree()) {
                                            selectedSRProductList.remove(i);
                                            i = 0;
                                        }
                                    }
                                }

                                filteredProductList.get(position).setAdded(false);

                                if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                                    distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                                }

                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_out_of_stock));
                            }
                        }
                    }
                }
            });

            //Decrease packCount
            holder.ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    packCount = holder.edtPackQty.getText().toString().equalsIgnoreCase("") ? packCount : Integer.parseInt(holder.edtPackQty.getText().toString());

                    // Decreasing needs no stock check, and the count stops at zero.
                    if (packCount > 1) {
                        packCount = packCount - 1;
                    } else {
                        packCount = 0;
                    }

                    holder.edtPackQty.setText(String.valueOf(packCount));
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                    // Kg is rebuilt from the new pack count, so one press lowers kg by a whole
                    // pack's weight. Example: 3 packs of 300 g becomes 2 packs, which is 0.6000
                    // kg.
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double generateKg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                        holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                    } else {

                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                Double generateKg = filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / 1000.0;
                                holder.edtKgQty.setText(String.format("%.4f", generateKg));
                            } else {
                                Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                                holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                            }
                        } else {
                            Double generateKg = Double.parseDouble(String.valueOf(filteredProductList.get(position).getLoadedPack()));
                            holder.edtKgQty.setText(String.format("%.4f", Double.parseDouble(String.valueOf(generateKg))));
                        }
                    }

                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));
                    holder.edtPackQty.requestFocus();

                    if (packCount > 0) {
                        holder.ivPackQtyMinus.setEnabled(true);
                    } else {
                        holder.ivPackQtyMinus.setEnabled(false);
                    }

                    for (int i = 0; i < selectedSRProductList.size(); i++) {
                        if (selectedSRProductList.get(i).getProductId().equals(filteredProductList.get(position).getProductId()) &&
                                selectedSRProductList.get(i).getBatchNo().equalsIgnoreCase(filteredProductList.get(position).getBatchNo())) {
                            if (!selectedSRProductList.get(i).getFree()) {
                                selectedSRProductList.remove(i);
                                i = 0;
                            }
                        }
                    }

                    filteredProductList.get(position).setAdded(false);

                    if (distributorLocationWiseProductListAdapter != null) {//Notify adapter
                        distributorLocationWiseProductListAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Tapping either quantity field opens the quantity dialog for this row instead of
            // editing in place.
            holder.edtKgQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQtyDialog(mActivity, getString(R.string.lbl_submit), getString(R.string.lbl_cancel), position, filteredProductList.get(position));
                }
            });

            holder.edtPackQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQtyDialog(mActivity, getString(R.string.lbl_submit), getString(R.string.lbl_cancel), position, filteredProductList.get(position));
                }
            });

            holder.ivInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks that the list has this row before reading it.
                    if (filteredProductList != null && filteredProductList.size() > 0 && filteredProductList.get(position) != null) {

                        // The scheme code is the part after ':' in the batch number, or the whole batch number
                        String schemeCode = "";
                        // "B1:S9" gives "S9", and "B1" gives "B1". Only the second part is kept,
                        // so "A:B:C" gives "B". "A:" gives an empty code, because split drops
                        // trailing empty parts.
                        if (filteredProductList.get(position).getBatchNo() != null && !filteredProductList.get(position).getBatchNo().trim().equalsIgnoreCase("")) {
                            if (filteredProductList.get(position).getBatchNo().contains(":")) {
                                String[] separated = filteredProductList.get(position).getBatchNo().trim().split(":");
                                if (separated.length > 1) {
                                    schemeCode = separated[1];
                                }
                            } else {
                                schemeCode = filteredProductList.get(position).getBatchNo();
                            }
                        }

                        // Product information opens with the product id and the scheme code as
                        // extras.
                        Intent intent = new Intent(mActivity, ProductInformationActivity.class);
                        intent.putExtra("productID", filteredProductList.get(position).getProductId());
                        intent.putExtra("ERPSchemeCode", schemeCode);
                        startActivity(intent);
                    }
                }
            });


        }
    }

}
