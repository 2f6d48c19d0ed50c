package com.gartetro.waghbakri.sfa.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;
import android.widget.Filterable;
import androidx.recyclerview.widget.RecyclerView;
import com.gartetro.waghbakri.baseclasses.BaseAppCompatActivity;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProduct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen listing distributor products for a sales return, where the user types a pack count per
 * row.
 */
public class ProductListSalesReturnActivity extends BaseAppCompatActivity implements Constants {
    /**
     * One string map per row, kept index-aligned with filteredProductList so both can be read with
     * the same position.
     */
    private ArrayList<HashMap<String, String>> filledData;

    /**
     * Starts null, so it must be assigned before the adapter is asked for its count or the pack
     * watcher fires.
     */
    private ArrayList<DistributorLocationWiseProduct> filteredProductList = null;

    /**
     * Rows come from filteredProductList, so the count and positions always refer to the filtered
     * list, not the full product set.
     */
    public class DistributorLocationWiseProductListAdapter extends RecyclerView.Adapter<DistributorLocationWiseProductListAdapter.MyViewHolder> implements Filterable {
        /**
         * A single filter instance is created per adapter and handed out on every getFilter call.
         */
        private LocationFilter mFilter = new LocationFilter();

        @Override
        public int getItemCount() {
            // Row count follows the filtered list; filledData has to be at least this long or the
            // pack watcher indexes past its end.
            return filteredProductList.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so a row's id changes whenever filtering moves it.
            return position;
        }

        /**
         * Mirrors a row's pack entry into both the product object and its filledData map. It holds
         * a mutable position, so one watcher can be reused as views are rebound.
         */
        private class PackListener implements TextWatcher {
            private int position;

            /**
             * Must be called on each bind before text can change; otherwise edits land on the row
             * the watcher last served.
             */
            private void updatePosition(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh map replaces the row in filledData, so only the keys copied below
                // survive each keystroke.
                HashMap<String, String> data = new HashMap<String, String>();

                // Blank, "0" and "0.0" (after trimming) count as zero packs. Any other text goes
                // to Integer.parseInt untrimmed, so it must be a plain integer with no surrounding
                // spaces.
                if (s.toString().trim().equalsIgnoreCase("") || s.toString().trim().equalsIgnoreCase("0")
                        || s.toString().trim().equalsIgnoreCase("0.0")) {
                    // Zero is stored on the product first so the map value below is read back from
                    // it rather than from the typed text.
                    filteredProductList.get(position).setLoadedPack(0);

                    data.put("LoadedPack", String.valueOf(filteredProductList.get(position).getLoadedPack()));
                    // LoadedKG is carried over with String.valueOf, so a missing value becomes the
                    // text "null" rather than an empty string.
                    data.put("LoadedKG", String.valueOf(filledData.get(position).get("LoadedKG")));

                    // Every other key is copied as is, with a missing value replaced by an empty
                    // string, so later readers never see null for these keys.
                    if(filledData.get(position).get("PID") != null) {
                        data.put("PID", filledData.get(position).get("PID"));
                    } else {
                        data.put("PID", "");
                    }

                    if(filledData.get(position).get("ProductId") != null) {
                        data.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        data.put("ProductId", "");
                    }

                    if(filledData.get(position).get("ProductType") != null) {
                        data.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        data.put("ProductType", "");
                    }

                    if(filledData.get(position).get("ProductDescription") != null) {
                        data.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        data.put("ProductDescription", "");
                    }

                    if(filledData.get(position).get("ProductUnitId") != null) {
                        data.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        data.put("ProductUnitId", "");
                    }

                    if(filledData.get(position).get("PID") != null) {
                        data.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        data.put("ProductUnitName", "");
                    }

                    if(filledData.get(position).get("ProductBrandId") != null) {
                        data.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    } else {
                        data.put("ProductBrandId", "");
                    }

                    if(filledData.get(position).get("ProductBrandName") != null) {
                        data.put("ProductBrandName", filledData.get(position).get("ProductBrandName"));
                    } else {
                        data.put("ProductBrandName", "");
                    }

                    if(filledData.get(position).get("PackGroupId") != null) {
                        data.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        data.put("PackGroupId", "");
                    }

                    if(filledData.get(position).get("PackGroupName") != null) {
                        data.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        data.put("PackGroupName", "");
                    }

                    if(filledData.get(position).get("PackSizeID") != null) {
                        data.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        data.put("PackSizeID", "");
                    }

                    if(filledData.get(position).get("PackSizeName") != null) {
                        data.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        data.put("PackSizeName", "");
                    }

                    if(filledData.get(position).get("PackUnitId") != null) {
                        data.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        data.put("PackUnitId", "");
                    }

                    if(filledData.get(position).get("PackUnitName") != null) {
                        data.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        data.put("PackUnitName", "");
                    }

                    if(filledData.get(position).get("PackTypesID") != null) {
                        data.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        data.put("PackTypesID", "");
                    }

                    if(filledData.get(position).get("PackTypesName") != null) {
                        data.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        data.put("PackTypesName", "");
                    }

                    if(filledData.get(position).get("BatchQty") != null) {
                        data.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    } else {
                        data.put("BatchQty", "");
                    }

                    if(filledData.get(position).get("BatchNo") != null) {
                        data.put("BatchNo", filledData.get(position).get("BatchNo"));
                    } else {
                        data.put("BatchNo", "");
                    }

                    if(filledData.get(position).get("IsBatchRequired") != null) {
                        data.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    } else {
                        data.put("IsBatchRequired", "");
                    }

                    if(filledData.get(position).get("IsSchemeApplied") != null) {
                        data.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    } else {
                        data.put("IsSchemeApplied", "");
                    }

                    if(filledData.get(position).get("IsAdded") != null) {
                        data.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        data.put("IsAdded", "");
                    }

                    // Replaces the whole row map at the same index, which keeps filledData aligned
                    // with filteredProductList.
                    filledData.set(position, data);
                } else {
                    // The product keeps the parsed int, so "007" is stored as 7 and the map below
                    // gets "7", not the typed text.
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(s.toString()));

                    // Read back from the product, so the map always matches the object even when
                    // the typed text has leading zeros.
                    data.put("LoadedPack", String.valueOf(filteredProductList.get(position).getLoadedPack()));
                    data.put("LoadedKG", String.valueOf(filledData.get(position).get("LoadedKG")));

                    if(filledData.get(position).get("PID") != null) {
                        data.put("PID", filledData.get(position).get("PID"));
                    } else {
                        data.put("PID", "");
                    }

                    if(filledData.get(position).get("ProductId") != null) {
                        data.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        data.put("ProductId", "");
                    }

                    if(filledData.get(position).get("ProductType") != null) {
                        data.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        data.put("ProductType", "");
                    }

                    if(filledData.get(position).get("ProductDescription") != null) {
                        data.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        data.put("ProductDescription", "");
                    }

                    if(filledData.get(position).get("ProductUnitId") != null) {
                        data.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        data.put("ProductUnitId", "");
                    }

                    if(filledData.get(position).get("PID") != null) {
                        data.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        data.put("ProductUnitName", "");
                    }

                    if(filledData.get(position).get("ProductBrandId") != null) {
                        data.put("ProductBrandId", String.valueOf(filledData.get(position).get("ProductBrandId")));
                    } else {
                        data.put("ProductBrandId", "");
                    }

                    if(filledData.get(position).get("ProductBrandName") != null) {
                        data.put("ProductBrandName", filledData.get(position).get("ProductBrandName"));
                    } else {
                        data.put("ProductBrandName", "");
                    }

                    if(filledData.get(position).get("PackGroupId") != null) {
                        data.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        data.put("PackGroupId", "");
                    }

                    if(filledData.get(position).get("PackGroupName") != null) {
                        data.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        data.put("PackGroupName", "");
                    }

                    if(filledData.get(position).get("PackSizeID") != null) {
                        data.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        data.put("PackSizeID", "");
                    }

                    if(filledData.get(position).get("PackSizeName") != null) {
                        data.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        data.put("PackSizeName", "");
                    }

                    if(filledData.get(position).get("PackUnitId") != null) {
                        data.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        data.put("PackUnitId", "");
                    }

                    if(filledData.get(position).get("PackUnitName") != null) {
                        data.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        data.put("PackUnitName", "");
                    }

                    if(filledData.get(position).get("PackTypesID") != null) {
                        data.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        data.put("PackTypesID", "");
                    }

                    if(filledData.get(position).get("PackTypesName") != null) {
                        data.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        data.put("PackTypesName", "");
                    }

                    if(filledData.get(position).get("BatchQty") != null) {
                        data.put("BatchQty", String.valueOf(filledData.get(position).get("BatchQty")));
                    } else {
                        data.put("BatchQty", "");
                    }

                    if(filledData.get(position).get("BatchNo") != null) {
                        data.put("BatchNo", filledData.get(position).get("BatchNo"));
                    } else {
                        data.put("BatchNo", "");
                    }

                    if(filledData.get(position).get("IsBatchRequired") != null) {
                        data.put("IsBatchRequired", String.valueOf(filledData.get(position).get("IsBatchRequired")));
                    } else {
                        data.put("IsBatchRequired", "");
                    }

                    if(filledData.get(position).get("IsSchemeApplied") != null) {
                        data.put("IsSchemeApplied", String.valueOf(filledData.get(position).get("IsSchemeApplied")));
                    } else {
                        data.put("IsSchemeApplied", "");
                    }

                    if(filledData.get(position).get("IsAdded") != null) {
                        data.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        data.put("IsAdded", "");
                    }

                    // Same replacement as in the zero branch; both branches write the same key set
                    // and differ only in LoadedPack.
                    filledData.set(position, data);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }
    }
}
