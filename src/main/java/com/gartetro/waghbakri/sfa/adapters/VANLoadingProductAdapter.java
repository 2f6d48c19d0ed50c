/*
 * Lists products loaded onto a van, one row per VANLoadingProduct, each with the product name and
 * a quantity line. The quantity line is chosen by unit name, product type and batch number. It is
 * built from the loaded packets and kilograms, or from the raw quantity when no unit name is
 * given.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.VANLoadingProduct;

import java.util.ArrayList;

public class VANLoadingProductAdapter extends RecyclerView.Adapter<VANLoadingProductAdapter.MyViewHolder> {

    private ArrayList<VANLoadingProduct> vanLoadingProducts;

    public VANLoadingProductAdapter(ArrayList<VANLoadingProduct> vanLoadingProducts) {
        this.vanLoadingProducts = vanLoadingProducts;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_van_product, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VANLoadingProduct vanLoadingProduct = vanLoadingProducts.get(position);
        if (vanLoadingProduct != null) {
            // A null name leaves the name text as it was.
            if (vanLoadingProduct.getProductName() != null) {
                holder.tvProductName.setText(vanLoadingProduct.getProductName());
            }

            // A null quantity clears the quantity text. Otherwise the text uses loaded
            // packets and kilograms, and falls back to the raw quantity only when the unit name is
            // blank.
            if (vanLoadingProduct.getQty() != null) {
                // A unit name that is blank after trimming shows only the raw quantity, so
                // quantity 12 shows "12".
                if (vanLoadingProduct.getUnitName() != null && !vanLoadingProduct.getUnitName().toString().trim().equalsIgnoreCase("")) {
                    // Only product type 0 adds the kilogram figure. If loaded pack prints as 10,
                    // loaded kg as 5 and the batch is "B1", the text is "10 Pkts (5 Kgs) Batch :
                    // B1", and with a blank batch it is "10 Pkts (5 Kgs)".
                    if (vanLoadingProduct.getProductTypeId() != null && vanLoadingProduct.getProductTypeId() == 0) {
                        if (vanLoadingProduct.getBatchNo() != null && !vanLoadingProduct.getBatchNo().trim().equalsIgnoreCase("")) {
                            holder.tvProductQTYandUnit.setText(vanLoadingProduct.getLoadedPack() + " Pkts (" + vanLoadingProduct.getLoadedKG() + " Kgs) Batch : " + vanLoadingProduct.getBatchNo());
                        } else {
                            holder.tvProductQTYandUnit.setText(vanLoadingProduct.getLoadedPack() + " Pkts (" + vanLoadingProduct.getLoadedKG() + " Kgs)");
                        }

                    } else {
                        // Any other product type, or a null type, shows packets only, such as "10
                        // Pkts".
                        holder.tvProductQTYandUnit.setText(vanLoadingProduct.getLoadedPack() + " Pkts");
                    }
                } else {
                    holder.tvProductQTYandUnit.setText(String.valueOf(vanLoadingProduct.getQty()));
                }
            } else {
                holder.tvProductQTYandUnit.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        if (vanLoadingProducts != null) {
            return vanLoadingProducts.size();
        } else {
            return 0;
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName, tvProductQTYandUnit, tvBatchNo;

        MyViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            tvProductQTYandUnit = (TextView) view.findViewById(R.id.tvProductQTYandUnit);
            tvBatchNo = (TextView) view.findViewById(R.id.tvBatchNo);
        }
    }
}
