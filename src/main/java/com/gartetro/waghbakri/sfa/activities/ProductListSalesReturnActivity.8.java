package com.gartetro.waghbakri.sfa.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a distributor's location-wise products for a sales return, with a text search and per-row
 * KG and pack quantity entry.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants  {



    /**
     * The unfiltered source. Every search runs against this list.
     */
    private ArrayList<DistributorLocationWiseProduct> productList = null;
    /**
     * The list the adapter shows. Filtering replaces it with a new list each time.
     */
    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;

    private DistributorLocationWiseProductListAdapter distributorLocationWiseProductListAdapter;
    /**
     * One map of string values per shown row, holding that row's entered quantities and product
     * fields.
     */
    private ArrayList<HashMap<String,String>> filledData;


    /**
     * Adapter over filteredProductList. Row clicks go to clicklistener, and search goes through
     * LocationFilter.
     */
    public class DistributorLocationWiseProductListAdapter extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable {
        /**
         * While null, row clicks are ignored.
         */
        private ClickListener clicklistener = null;

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvProductName;

            TextView tvBatchNoValue;
            TextView tvExpiryDateValue;
            TextView tvBatchQtyValue;
            TextView tvBaseUnitName;
            TextView tvPackSizeName;
            TextView tvLast3MonthSalesValue;

            TextView tvAdd;
            ImageView ivKgQtyMinus;
            ImageView ivKgQtyPlus;
            ImageView ivPackQtyMinus;
            ImageView ivPackQtyPlus;
            ImageView ivInformation;
            TextView edtKgQty;
            TextView edtPackQty;
            PackListener packListener;
            KGListener kgListener;

            /**
             * The watchers are kept on the holder so a recycled row can point them at its new
             * position instead of adding more watchers.
             */
            MyViewHolder(View view, KGListener kgListener, PackListener packListener) {
                super(view);
                view.setOnClickListener(this);
                tvProductName = view.findViewById(R.id.tvProductName);

                tvBatchNoValue = view.findViewById(R.id.tvBatchNoValue);
                tvExpiryDateValue = view.findViewById(R.id.tvExpiryDateValue);
                tvBatchQtyValue = view.findViewById(R.id.tvBatchQtyValue);
                tvBaseUnitName = view.findViewById(R.id.tvBaseUnitName);
                tvPackSizeName= view.findViewById(R.id.tvPackSizeName);
                tvLast3MonthSalesValue= view.findViewById(R.id.tvLast3MonthSalesValue);
                tvAdd = view.findViewById(R.id.tvAdd);
                // The add control is shown on every row as soon as the holder is created.
                tvAdd.setVisibility(View.VISIBLE);
                ivKgQtyMinus = view.findViewById(R.id.ivKgQtyMinus);
                ivKgQtyPlus = view.findViewById(R.id.ivKgQtyPlus);
                ivPackQtyMinus = view.findViewById(R.id.ivPackQtyMinus);
                ivPackQtyPlus = view.findViewById(R.id.ivPackQtyPlus);
                ivInformation = view.findViewById(R.id.ivInformation);
                edtKgQty = view.findViewById(R.id.edtKgQty);
                edtPackQty = view.findViewById(R.id.edtPackQty);
                ivInformation = view.findViewById(R.id.ivInformation);

                this.kgListener = kgListener;
                this.packListener = packListener;
            }

            @Override
            public void onClick(View v)
            {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                // changing, and it is passed on unchanged.
                if(clicklistener != null)
                    clicklistener.onClick(v, getAdapterPosition());
            }
        }


        private class LocationFilter extends Filter {
            // Matches products whose description or batch number contains the query, case-insensitively
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // Each query filters the full productList, never the previous result, so
                // shortening a query widens the list again. productList must be non-null here.
                ArrayList<DistributorLocationWiseProduct> originalArrayList = productList;

                // Sized for the worst case, where every product matches.
                ArrayList<DistributorLocationWiseProduct> filteredArrayList = new ArrayList<>(originalArrayList.size());

                for (int i = 0; i < originalArrayList.size(); i++) {
                    // Concatenating with "" turns a null description or batch number into the text
                    // "null", so such items match queries like "nul" instead of failing.
                    String productDescription = "" + originalArrayList.get(i).getProductDescription();
                    String batchNO = "" + originalArrayList.get(i).getBatchNo();
                    // An empty query matches every item, because contains("") is always true.
                    if ((productDescription.toLowerCase().contains(charSequence.toString().toLowerCase()))|| batchNO.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredArrayList.add(originalArrayList.get(i));
                    }
                }
                // The result is a new list, so productList itself is never changed by filtering.
                filterResults.values = filteredArrayList;
                filterResults.count = filteredArrayList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering on a worker thread and delivers results here on the
                // main thread. The displayed list reference is swapped, not edited in place.
                filteredProductList = (ArrayList<DistributorLocationWiseProduct>) filterResults.values;
                // Goes through the activity field, so it must already hold this adapter when a
                // filter finishes.
                distributorLocationWiseProductListAdapter.notifyDataSetChanged();
            }

        }


        /**
         * Watches the KG field of one row and mirrors each change into both the product object and
         * filledData.
         */
        private class KGListener implements TextWatcher {
            private int position;

            /**
             * A holder reuses one watcher. Whatever position was last set here receives every
             * later edit, so it must be updated before the row's text is set on rebind.
             */
            private void updatePosition(int position) {
                this.position = position;
            }


            // Stores the entered KG quantity and rebuilds the row's entry in filledData
            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {

                // A new map is built on every keystroke rather than editing the existing one.
                HashMap<String,String> hashMap=new HashMap<>();

                // Blank, "0" and "0.0" take the zero branch. Other zero spellings such as "00" or
                // "0.00" take this branch but still parse to 0.0. Any other text must parse as a
                // double, or Double.parseDouble throws NumberFormatException (for example "." or
                // "1.2.3").
                if (!value.toString().trim().equalsIgnoreCase("") && !value.toString().trim().equalsIgnoreCase("0") && !value.toString().trim().equalsIgnoreCase("0.0"))
                {
                    // position indexes filteredProductList and filledData together, so entry i of
                    // filledData must describe item i of the list currently shown, and filledData
                    // must be at least that long.
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(value.toString()));
                    // The stored text is the double's string form, so typing "2" is saved as
                    // "2.0".
                    hashMap.put("LoadedKG",String.valueOf(filteredProductList.get(position).getLoadedKG()));
                    // String.valueOf on a missing LoadedPack gives the four-letter text "null",
                    // not an empty string, unlike the fields below.
                    hashMap.put("LoadedPack",String.valueOf((filledData.get(position).get("LoadedPack"))));
                    // Fields missing from the old entry are written as empty strings, so later
                    // readers always find every key listed here.
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("PID", filledData.get(position).get("PID"));
                    }
                    else{
                        hashMap.put("PID","");
                    }
                    if(filledData.get(position).get("ProductId")!=null) {
                        hashMap.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    }
                    else{
                        hashMap.put("ProductId","");
                    }
                    if(filledData.get(position).get("ProductType")!=null) {
                        hashMap.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    }
                    else{
                        hashMap.put("ProductType","");
                    }
                    if(filledData.get(position).get("ProductDescription")!=null) {
                        hashMap.put("ProductDescription", (filledData.get(position).get("ProductDescription")));
                    }
                    else{
                        hashMap.put("ProductDescription","");
                    }
                    if(filledData.get(position).get("ProductUnitId")!=null) {
                        hashMap.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    }
                    else{
                        hashMap.put("ProductUnitId","");
                    }
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("ProductUnitName", (filledData.get(position).get("PID")));
                    }
                    else{
                        hashMap.put("ProductUnitName","");
                    }
                    if(filledData.get(position).get("ProductBrandId")!=null) {
                        hashMap.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    }
                    else{
                        hashMap.put("ProductBrandId","");
                    }
                    if(filledData.get(position).get("ProductBrandName")!=null) {
                        hashMap.put("ProductBrandName", (filledData.get(position).get("ProductBrandName")));
                    }
                    else{
                        hashMap.put("ProductBrandName","");
                    }
                    if(filledData.get(position).get("PackGroupId")!=null) {
                        hashMap.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    }
                    else{
                        hashMap.put("PackGroupId","");
                    }
                    if(filledData.get(position).get("PackGroupName")!=null) {
                        hashMap.put("PackGroupName", (filledData.get(position).get("PackGroupName")));
                    }
                    else{
                        hashMap.put("PackGroupName","");
                    }
                    if(filledData.get(position).get("PackSizeID")!=null) {
                        hashMap.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    }
                    else{
                        hashMap.put("PackSizeID","");
                    }
                    if(filledData.get(position).get("PackSizeName")!=null) {
                        hashMap.put("PackSizeName", (filledData.get(position).get("PackSizeName")));
                    }
                    else{
                        hashMap.put("PackSizeName","");
                    }
                    if(filledData.get(position).get("PackUnitId")!=null) {
                        hashMap.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    }
                    else{
                        hashMap.put("PackUnitId","");
                    }
                    if(filledData.get(position).get("PackUnitName")!=null) {
                        hashMap.put("PackUnitName", (filledData.get(position).get("PackUnitName")));
                    }
                    else{
                        hashMap.put("PackUnitName","");
                    }
                    if(filledData.get(position).get("PackTypesID")!=null) {
                        hashMap.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    }
                    else{
                        hashMap.put("PackTypesID","");
                    }
                    if(filledData.get(position).get("PackTypesName")!=null) {
                        hashMap.put("PackTypesName", (filledData.get(position).get("PackTypesName")));
                    }
                    else{
                        hashMap.put("PackTypesName","");
                    }
                    if(filledData.get(position).get("BatchQty")!=null) {
                        hashMap.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    }
                    else{
                        hashMap.put("BatchQty","");
                    }
                    if(filledData.get(position).get("BatchNo")!=null) {
                        hashMap.put("BatchNo", (filledData.get(position).get("BatchNo")));
                    }
                    else{
                        hashMap.put("BatchNo","");
                    }
                    if(filledData.get(position).get("IsBatchRequired")!=null) {
                        hashMap.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    }
                    else{
                        hashMap.put("IsBatchRequired","");
                    }
                    if(filledData.get(position).get("IsSchemeApplied")!=null) {
                        hashMap.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    }
                    else{
                        hashMap.put("IsSchemeApplied","");
                    }
                    if(filledData.get(position).get("IsAdded")!=null) {
                        hashMap.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    }
                    else{
                        hashMap.put("IsAdded","");
                    }
                    // The fresh map replaces the old entry outright. Only the keys copied above
                    // survive a keystroke, and any key absent or null before is now an empty
                    // string.
                    filledData.set(position,hashMap);
                } else {
                    // Cleared or zero input still rewrites the entry, with LoadedKG saved as
                    // "0.0", so the row keeps every other field.
                    filteredProductList.get(position).setLoadedKG(0);
                    hashMap.put("LoadedKG",String.valueOf(filteredProductList.get(position).getLoadedKG()));
                    hashMap.put("LoadedPack",String.valueOf((filledData.get(position).get("LoadedPack"))));
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("PID", filledData.get(position).get("PID"));
                    }
                    else{
                        hashMap.put("PID","");
                    }
                    if(filledData.get(position).get("ProductId")!=null) {
                        hashMap.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    }
                    else{
                        hashMap.put("ProductId","");
                    }
                    if(filledData.get(position).get("ProductType")!=null) {
                        hashMap.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    }
                    else{
                        hashMap.put("ProductType","");
                    }
                    if(filledData.get(position).get("ProductDescription")!=null) {
                        hashMap.put("ProductDescription", (filledData.get(position).get("ProductDescription")));
                    }
                    else{
                        hashMap.put("ProductDescription","");
                    }
                    if(filledData.get(position).get("ProductUnitId")!=null) {
                        hashMap.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    }
                    else{
                        hashMap.put("ProductUnitId","");
                    }
                    if(filledData.get(position).get("PID")!=null) {
                        hashMap.put("ProductUnitName", (filledData.get(position).get("PID")));
                    }
                    else{
                        hashMap.put("ProductUnitName","");
                    }
                    if(filledData.get(position).get("ProductBrandId")!=null) {
                        hashMap.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    }
                    else{
                        hashMap.put("ProductBrandId","");
                    }
                    if(filledData.get(position).get("ProductBrandName")!=null) {
                        hashMap.put("ProductBrandName", (filledData.get(position).get("ProductBrandName")));
                    }
                    else{
                        hashMap.put("ProductBrandName","");
                    }
                    if(filledData.get(position).get("PackGroupId")!=null) {
                        hashMap.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    }
                    else{
                        hashMap.put("PackGroupId","");
                    }
                    if(filledData.get(position).get("PackGroupName")!=null) {
                        hashMap.put("PackGroupName", (filledData.get(position).get("PackGroupName")));
                    }
                    else{
                        hashMap.put("PackGroupName","");
                    }
                    if(filledData.get(position).get("PackSizeID")!=null) {
                        hashMap.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    }
                    else{
                        hashMap.put("PackSizeID","");
                    }
                    if(filledData.get(position).get("PackSizeName")!=null) {
                        hashMap.put("PackSizeName", (filledData.get(position).get("PackSizeName")));
                    }
                    else{
                        hashMap.put("PackSizeName","");
                    }
                    if(filledData.get(position).get("PackUnitId")!=null) {
                        hashMap.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    }
                    else{
                        hashMap.put("PackUnitId","");
                    }
                    if(filledData.get(position).get("PackUnitName")!=null) {
                        hashMap.put("PackUnitName", (filledData.get(position).get("PackUnitName")));
                    }
                    else{
                        hashMap.put("PackUnitName","");
                    }
                    if(filledData.get(position).get("PackTypesID")!=null) {
                        hashMap.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    }
                    else{
                        hashMap.put("PackTypesID","");
                    }
                    if(filledData.get(position).get("PackTypesName")!=null) {
                        hashMap.put("PackTypesName", (filledData.get(position).get("PackTypesName")));
                    }
                    else{
                        hashMap.put("PackTypesName","");
                    }
                    if(filledData.get(position).get("BatchQty")!=null) {
                        hashMap.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    }
                    else{
                        hashMap.put("BatchQty","");
                    }
                    if(filledData.get(position).get("BatchNo")!=null) {
                        hashMap.put("BatchNo", (filledData.get(position).get("BatchNo")));
                    }
                    else{
                        hashMap.put("BatchNo","");
                    }
                    if(filledData.get(position).get("IsBatchRequired")!=null) {
                        hashMap.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    }
                    else{
                        hashMap.put("IsBatchRequired","");
                    }
                    if(filledData.get(position).get("IsSchemeApplied")!=null) {
                        hashMap.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    }
                    else{
                        hashMap.put("IsSchemeApplied","");
                    }
                    if(filledData.get(position).get("IsAdded")!=null) {
                        hashMap.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    }
                    else{
                        hashMap.put("IsAdded","");
                    }

                    filledData.set(position,hashMap);
                }
            }

            /**
             * Only onTextChanged is needed, so this stays empty.
             */
            @Override
            public void afterTextChanged(Editable value) {


            }

            /**
             * Nothing needs to happen before the text changes.
             */
            @Override
            public void beforeTextChanged(CharSequence value, int start, int count, int after) {


            }
        }
    }
}
