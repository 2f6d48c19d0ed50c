/*
 * Lists a location's products for a sales document, lets the user type a packet count per row and
 * hands the row to a listener when Add is tapped. Each holder keeps the product it shows, and a
 * watcher on the packet field writes the parsed packets and their kilograms back onto that
 * product. Binding detaches the product while it fills the fields, so those writes land only on
 * the product being shown. Because the full and filtered lists hold the same product objects,
 * typed quantities stay on the products across searches and reappear when a row is bound again.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;

import java.util.ArrayList;

/**
 * @Description: Rows of the products of a location for a sales document (invoice, order,
 * replacement): name, batch, MRP and stock, the quantity in packets with its weight, and Add. The
 * typed packets and their kilograms are kept on the product; Add hands the row to the listener.
 * A row whose product is added shows in green.
 */
public class SalesProductListAdapter extends RecyclerView.Adapter<SalesProductListAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list that every search scans; filteredProductList is the shown list, which all
     * positions refer to.
     */
    private ArrayList<DistributorLocationWiseProduct> productList;
    private ArrayList<DistributorLocationWiseProduct> filteredProductList;
    private ClickListener addListener;
    private ProductFilter mFilter = new ProductFilter();

    public SalesProductListAdapter(ArrayList<DistributorLocationWiseProduct> productList, ClickListener addListener) {
        this.productList = productList;
        this.filteredProductList = productList;
        this.addListener = addListener;
    }

    /**
     * @Description: The product of a shown row.
     */
    public DistributorLocationWiseProduct getItem(int position) {
        // The position is in the shown list, so after a search it differs from the product's index
        // in the full list; a listener can turn the position it receives into a product with this.
        return filteredProductList.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName, tvBatchNoValue, tvExpiryDateValue, tvBatchQtyValue, tvBaseUnitName, tvPackSizeName, tvAdd, edtKgQty, edtPackQty;
        /**
         * Product this row writes typed packets into; null during binding, which turns the watcher
         * off.
         */
        DistributorLocationWiseProduct product;

        MyViewHolder(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvBatchNoValue = view.findViewById(R.id.tvBatchNoValue);
            tvExpiryDateValue = view.findViewById(R.id.tvExpiryDateValue);
            tvBatchQtyValue = view.findViewById(R.id.tvBatchQtyValue);
            tvBaseUnitName = view.findViewById(R.id.tvBaseUnitName);
            tvPackSizeName = view.findViewById(R.id.tvPackSizeName);
            tvAdd = view.findViewById(R.id.tvAdd);
            edtKgQty = view.findViewById(R.id.edtKgQty);
            edtPackQty = view.findViewById(R.id.edtPackQty);
            // The kilograms follow the packets; only the packets are typed.
            edtKgQty.setEnabled(false);
            edtPackQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Null while onBindViewHolder sets texts, so those setText calls return here
                    // without touching any product.
                    if (product == null) {
                        return;
                    }
                    // Blank or non-numeric text counts as 0, so clearing the field stores 0
                    // packets and recomputes the kilograms for 0.
                    int packs = 0;
                    try {
                        packs = Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException e) {
                        packs = 0;
                    }
                    product.setLoadedPack(packs);
                    // The kilograms come from kgOfPacks with the product's pack unit, pack size
                    // and packets, and are shown with three decimals in the disabled field.
                    product.setLoadedKG(CreateSalesInvoiceActivity.kgOfPacks(product.getPackUnitId(), product.getPackSize(), packs));
                    edtKgQty.setText(String.format("%.3f", product.getLoadedKG()));
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_list_van, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        DistributorLocationWiseProduct product = filteredProductList.get(position);
        // Unbound while the texts are set, so they do not write back into another product.
        holder.product = null;
        holder.tvProductName.setText(product.getProductDescription() != null ? product.getProductDescription().trim() : "");
        // A missing batch shows only the label; the MRP part is added only when the batch MRP is
        // present.
        holder.tvBatchNoValue.setText("Batch : " + (product.getBatchNo() != null ? product.getBatchNo() : "")
                + (product.getBatchMRP() != null ? "   MRP : \u20b9 " + String.format("%.2f", product.getBatchMRP()) : ""));
        if (product.getExpiryDate() != null && !product.getExpiryDate().trim().equalsIgnoreCase("")) {
            holder.tvExpiryDateValue.setVisibility(View.VISIBLE);
            holder.tvExpiryDateValue.setText("Exp : " + product.getExpiryDate());
        } else {
            holder.tvExpiryDateValue.setVisibility(View.GONE);
        }
        if (product.getBatchQty() != null) {
            holder.tvBatchQtyValue.setText("Stock : " + product.getBatchQty() + " "
                    + (product.getProductUnitName() != null ? product.getProductUnitName() : ""));
        }
        holder.tvPackSizeName.setText("Pkts");
        holder.tvBaseUnitName.setText("Kgs");
        // A null or zero packet count shows an empty field rather than 0, while kilograms always
        // show, as 0.000 when none are loaded.
        holder.edtPackQty.setText(product.getLoadedPack() != null && product.getLoadedPack() > 0 ? String.valueOf(product.getLoadedPack()) : "");
        holder.edtKgQty.setText(String.format("%.3f", product.getLoadedKG() != null ? product.getLoadedKG() : 0.0));
        // Only once every field holds this product's values is the watcher connected to it.
        holder.product = product;

        // A null added flag counts as not added; white text on green marks an added product, dark
        // text on white otherwise.
        boolean added = product.getAdded() != null && product.getAdded();
        holder.tvAdd.setBackgroundColor(WBTea.res.getColor(added ? R.color.green : R.color.colorWhite));
        holder.tvAdd.setTextColor(WBTea.res.getColor(added ? R.color.colorWhite : R.color.colorText3));
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null) {
                    // The position is read at tap time rather than captured at bind, so it matches
                    // the row's current place in the shown list.
                    addListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredProductList == null ? 0 : filteredProductList.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * @Description: Keeps the products whose name or batch contains the search text, ignoring case.
     */
    private class ProductFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matched against the full list each time; an empty text keeps every product, since
            // every string contains it.
            String search = constraint.toString().toLowerCase();
            ArrayList<DistributorLocationWiseProduct> filtered = new ArrayList<>();
            for (DistributorLocationWiseProduct product : productList) {
                if (("" + product.getProductDescription()).toLowerCase().contains(search)
                        || ("" + product.getBatchNo()).toLowerCase().contains(search)) {
                    filtered.add(product);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering; the product objects are shared with
            // the full list, so their loaded packets and added flags carry over.
            filteredProductList = (ArrayList<DistributorLocationWiseProduct>) results.values;
            notifyDataSetChanged();
        }
    }
}
