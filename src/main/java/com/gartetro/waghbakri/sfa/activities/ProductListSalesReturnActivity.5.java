package com.gartetro.waghbakri.sfa.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Product list screen for sales returns: its stored product data, the filtered list, and the
 * recycler adapter that sets stock figures, marks already selected items, and builds the row data.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {

    private ArrayList<HashMap<String, String>> filledData;

    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;

    private Integer packCount = 0;

    public class DistributorLocationWiseProductListAdapter
            extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable {

        private Integer packCount = 0;

        DistributorLocationWiseProductListAdapter(
                ArrayList<DistributorLocationWiseProduct> distributorStockList) {
            // This keeps a reference to the caller's list, not a copy, so the stock and selection
            // changes below also show up in distributorStockList and in the row data built from
            // it.
            filteredProductList = distributorStockList;
            // Derive the stock figure from the batch quantity according to product and pack units
            for (int i = 0; i < filteredProductList.size(); i++) {
                // Stock is only set when BatchQty is present and above zero and ProductUnitId is
                // 1, 2 or 3; any other row keeps whatever stock it already had.
                if (filteredProductList.get(i).getBatchQty() != null && filteredProductList.get(i).getBatchQty() > 0
                        && filteredProductList.get(i).getProductUnitId() != null && filteredProductList.get(i).getProductUnitId() == 2) {
                    filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty());
                } else if (filteredProductList.get(i).getBatchQty() != null && filteredProductList.get(i).getBatchQty() > 0
                        && filteredProductList.get(i).getProductUnitId() != null && (filteredProductList.get(i).getProductUnitId() == 3 || filteredProductList.get(i).getProductUnitId() == 1)) {
                    // For unit ids 1 and 3, the pack unit decides the scaling. A missing or
                    // unrecognised pack unit falls back to the plain batch quantity.
                    if (filteredProductList.get(i).getPackUnitId() != null && filteredProductList.get(i).getPackUnitId() == 2) {
                        filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty() * filteredProductList.get(i).getPackSize());
                    } else if (filteredProductList.get(i).getPackUnitId() != null && filteredProductList.get(i).getPackUnitId() == 1) {
                        // Worked example: BatchQty 5 with PackSize 250 gives 5 * 250 / 1000.0 =
                        // 1.25. The double literal keeps the fraction.
                        filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty() * filteredProductList.get(i).getPackSize() / 1000.0);
                    } else {
                        filteredProductList.get(i).setStock(filteredProductList.get(i).getBatchQty());
                    }
                }
            }

            // Mark products already chosen for the return and carry over their loaded quantities
            for (int i = 0; i < selectedSRProductList.size(); i++) {
                for (int j = 0; j < filteredProductList.size(); j++) {
                    if (filteredProductList.get(j).getProductId().equals(selectedSRProductList.get(i).getProductId()) &&
                            filteredProductList.get(j).getBatchNo().equalsIgnoreCase(selectedSRProductList.get(i).getBatchNo()) &&
                            !selectedSRProductList.get(i).getFree()
                    ) {
                        filteredProductList.get(j).setAdded(true);
                        filteredProductList.get(j).setLoadedKG(selectedSRProductList.get(i).getLoadedKG());
                        filteredProductList.get(j).setLoadedPack(selectedSRProductList.get(i).getLoadedPack());
                    }
                }
            }
            // This must run after the marking loop, because IsAdded, LoadedKG and LoadedPack are
            // read from the same objects that loop updated.
            filledData = new ArrayList<>();
            for (int i = 0; i < distributorStockList.size(); i++) {
                // Every row gets the same set of keys, and a missing value becomes an empty
                // string, so readers of filledData do not need to check for absent keys.
                HashMap<String, String> map = new HashMap<String, String>();
                if (distributorStockList.get(i).getPID() != null)
                    map.put("PID", distributorStockList.get(i).getPID());
                else
                    map.put("PID", "");
                if (distributorStockList.get(i).getProductId() != null)
                    map.put("ProductId", String.valueOf(distributorStockList.get(i).getProductId()));
                else
                    map.put("ProductId", "");
                if (distributorStockList.get(i).getProductType() != null)
                    map.put("ProductType", String.valueOf(distributorStockList.get(i).getProductType()));
                else
                    map.put("ProductType", "");
                if (distributorStockList.get(i).getProductDescription() != null)
                    map.put("ProductDescription", distributorStockList.get(i).getProductDescription());
                else
                    map.put("ProductDescription", "");
                if (distributorStockList.get(i).getProductUnitId() != null)
                    map.put("ProductUnitId", String.valueOf(distributorStockList.get(i).getProductUnitId()));
                else
                    map.put("ProductUnitId", "");
                if (distributorStockList.get(i).getProductUnitName() != null)
                    map.put("ProductUnitName", distributorStockList.get(i).getProductUnitName());
                else
                    map.put("ProductUnitName", "");
                if (distributorStockList.get(i).getPackSizeID() != null)
                    map.put("PackSizeID", String.valueOf(distributorStockList.get(i).getPackSizeID()));
                else
                    map.put("PackSizeID", "");
                if (distributorStockList.get(i).getPackSizeName() != null)
                    map.put("PackSizeName", distributorStockList.get(i).getPackSizeName());
                else
                    map.put("PackSizeName", "");
                if (distributorStockList.get(i).getPackUnitId() != null)
                    map.put("PackUnitId", String.valueOf(distributorStockList.get(i).getPackUnitId()));
                else
                    map.put("PackUnitId", "");
                if (distributorStockList.get(i).getPackUnitName() != null)
                    map.put("PackUnitName", distributorStockList.get(i).getPackUnitName());
                else
                    map.put("PackUnitName", "");
                if (distributorStockList.get(i).getPackTypesID() != null)
                    map.put("PackTypesID", String.valueOf(distributorStockList.get(i).getPackTypesID()));
                else
                    map.put("PackTypesID", "");
                if (distributorStockList.get(i).getPackTypesName() != null)
                    map.put("PackTypesName", distributorStockList.get(i).getPackTypesName());
                else
                    map.put("PackTypesName", "");
                if (distributorStockList.get(i).getBatchQty() != null)
                    map.put("BatchQty", String.valueOf(distributorStockList.get(i).getBatchQty()));
                else
                    map.put("BatchQty", "");
                if (distributorStockList.get(i).getBatchNo() != null)
                    map.put("BatchNo", distributorStockList.get(i).getBatchNo());
                else
                    map.put("BatchNo", "");
                if (distributorStockList.get(i).getIsBatchRequired() != null)
                    map.put("IsBatchRequired", String.valueOf(distributorStockList.get(i).getIsBatchRequired()));
                else
                    map.put("IsBatchRequired", "");
                if (distributorStockList.get(i).getSchemeApplied() != null)
                    map.put("IsSchemeApplied", String.valueOf(distributorStockList.get(i).getSchemeApplied()));
                else
                    map.put("IsSchemeApplied", "");
                if (distributorStockList.get(i).getAdded() != null)
                    map.put("IsAdded", String.valueOf(distributorStockList.get(i).getAdded()));
                else
                    map.put("IsAdded", "");
                map.put("LoadedKG", String.valueOf(distributorStockList.get(i).getLoadedKG()));
                map.put("LoadedPack", String.valueOf(distributorStockList.get(i).getLoadedPack()));
                filledData.add(map);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_product_list_van, container, false);
            // Each view holder gets its own new KGListener and PackListener instead of sharing one
            // pair across rows.
            return new MyViewHolder(view, new KGListener(), new PackListener());
        }

    }
}
