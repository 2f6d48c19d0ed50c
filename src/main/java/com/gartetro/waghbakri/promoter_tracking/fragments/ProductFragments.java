/*
 * Shows the products of one variety and group as a list in which the user sets a kilogram quantity
 * and a packet quantity per row, then copies the chosen rows into the shared daily-sales cart.
 * onViewCreated picks matching entries from LandingPageActivity.allItemList, sorts them and hands
 * them to ProductAdapter. The adapter's constructor points the fragment's filteredProductList at
 * that same list and builds the parallel filledData maps. Row plus and minus buttons, the two
 * TextWatchers and the dialog from showQtyDialog all write into the Product objects in
 * filteredProductList, converting between kg and packets by pack unit id and pack size. The
 * add-to-cart button reads those same objects and does nothing while filteredProductList is still
 * null.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ProductListActivity;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Must be hosted by a ProductListActivity, because onViewCreated casts getActivity() to that type.
 * Create it through newInstance so that the three arguments are present when the view is built.
 */
public class ProductFragments extends Fragment {

    /**
     * Host activity, assigned in onViewCreated. It serves as the context for the layout manager,
     * the toasts and the quantity dialog.
     */
    private ProductListActivity mActivity;
    private Bundle bundle;
    /**
     * Filter keys read from the arguments. Both stay 0 if a key is missing. A product is shown
     * only when getVarietyId equals categoryID and getGroupId equals subCategoryID.
     */
    private int subCategoryID, categoryID;
    private String name;
    private RecyclerView lvProductOrder;
    private ProductAdapter mProductAdapter;
    /**
     * Full sorted list for this fragment. The filter always searches this list, and add-to-cart
     * replaces it with a freshly built list of the same shared Product instances.
     */
    private ArrayList<Product> productItems;
    /**
     * List that the adapter displays and that every quantity handler writes into. It is null until
     * the adapter is constructed and is replaced by each filter result, so the add-to-cart button
     * and the dialog's Submit see whatever the last filter left.
     */
    private ArrayList<Product> filteredProductList = null;
    /**
     * One string map per row, keyed by field name. The adapter constructor builds it in the order
     * of its list, KGListener and PackListener rewrite single entries by position, and add-to-cart
     * appends more maps to it.
     */
    private ArrayList<HashMap<String, String>> filledData;
    /**
     * Running values for the quantity dialog's plus and minus buttons. They persist between
     * dialogs and between rows, and are read as the starting value only when the dialog's field
     * text is empty.
     */
    private Double kgCount = 0.0;
    private Integer packCount = 0;
    /**
     * Used only for the isDouble check in the dialog's kg watcher.
     */
    private Utils utils;

    private TextView textGridItemName, tvNoDataFound;
    private Button btnAddToCart;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the filter
     * values travel in the arguments Bundle instead.
     */
    public ProductFragments() {
    }

    /**
     * Stores the two IDs and the title in the arguments Bundle under the exact keys that
     * onViewCreated reads back. The Bundle survives fragment re-creation, which constructor
     * parameters would not.
     */
    public static ProductFragments newInstance(int SubCategoryID, int CategoryID, String name) {
        Bundle arguments = new Bundle();
        arguments.putInt("subCategoryID", SubCategoryID);
        arguments.putInt("categoryID", CategoryID);
        arguments.putString("name", name);
        ProductFragments fragment = new ProductFragments();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the row-list layout without attaching it to a parent; the fragment manager adds
        // the returned view to the container itself.
        return inflater.inflate(R.layout.product_fragment_item, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is placed in any other activity.
        mActivity = (ProductListActivity) getActivity();
        utils = new Utils();
        // Views must be looked up before any code below sets text or visibility on them.
        findViews(view);

        // Each key is checked on its own. A missing key leaves the IDs at 0 and name null, so the
        // fragment then matches only products whose IDs are 0.
        bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("subCategoryID"))
                subCategoryID = bundle.getInt("subCategoryID");
            if (bundle.containsKey("categoryID"))
                categoryID = bundle.getInt("categoryID");
            if (bundle.containsKey("name"))
                name = bundle.getString("name");
        }

        textGridItemName.setText(name);

        // The shared Product instances are added, not copies, so quantities edited in this screen
        // are visible through allItemList as well.
        productItems = new ArrayList<>();
        // Linear scan of the whole shared list. The order shown on screen comes from the sort
        // below, not from allItemList.
        for (int i = 0; i < LandingPageActivity.allItemList.size(); i++) {
            if (LandingPageActivity.allItemList.get(i).getVarietyId() == categoryID
                    && LandingPageActivity.allItemList.get(i).getGroupId() == subCategoryID) {
                Product mProduct = LandingPageActivity.allItemList.get(i);
                productItems.add(mProduct);
            }
        }

        // When no product matches, the not-found text is shown and both the list and the add
        // button are hidden. The adapter is then never created, so filteredProductList stays null.
        if (productItems.size() > 0) {
            // Sorts by SortOrder in ascending order. Products without a SortOrder are placed
            // first.
            Collections.sort(productItems, new Comparator<Product>() {
                @Override
                public int compare(Product o1, Product o2) {
                    if (o1.getSortOrder() == null || o2.getSortOrder() == null)
                        return (o1.getSortOrder() == null ? 0 : 1) - (o2.getSortOrder() == null ? 0 : 1);
                    // Both values are non-null here because the branch above returns whenever
                    // either one is null.
                    return o1.getSortOrder().compareTo(o2.getSortOrder());
                }
            });
            tvNoDataFound.setVisibility(View.GONE);
            lvProductOrder.setVisibility(View.VISIBLE);
            btnAddToCart.setVisibility(View.VISIBLE);

            // The layout manager and animator are set before setAdapter so that the first layout
            // pass already uses a vertical list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
            lvProductOrder.setLayoutManager(mLayoutManager);
            lvProductOrder.setItemAnimator(new DefaultItemAnimator());
            // Constructing the adapter also sets filteredProductList to this same list object and
            // fills filledData. From here on, the fragment and the adapter share one list.
            mProductAdapter = new ProductAdapter(productItems);
            lvProductOrder.setAdapter(mProductAdapter);
            mProductAdapter.notifyDataSetChanged();
        } else {
            lvProductOrder.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            btnAddToCart.setVisibility(View.GONE);
            tvNoDataFound.setText(WBTea.res.getString(R.string.lbl_no_product_found));
        }

        // Copies every displayed row whose kg and pack values are both above zero into
        // CreateDailySalesActivity.cartOrder. It then resets this category's quantities to zero
        // and redraws the list.
        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, not even a toast, when the adapter was never built or when the
                // current filter shows no rows.
                if (filteredProductList != null && filteredProductList.size() > 0) {
                    // Becomes true once at least one row qualifies. It selects between the success
                    // toast and the nothing-selected toast.
                    boolean result = false;
                    for (int i = 0; i < filteredProductList.size(); i++) {
                        // A row qualifies only when both values are non-null and strictly
                        // positive. For example, kg 1.5 with pack 0 is skipped.
                        if (filteredProductList.get(i).getLoadedKG() != null && filteredProductList.get(i).getLoadedKG() > 0.0
                                && filteredProductList.get(i).getLoadedPack() != null && filteredProductList.get(i).getLoadedPack() > 0) {
                            Product mProduct = new Product();
                            // The cart receives the object returned by clone(), not the row's own
                            // Product instance.
                            mProduct = filteredProductList.get(i).clone();
                            boolean isAvailable = false;

                            // Cart entries are matched by getProductId using equals. A match is
                            // replaced in place, so adding the same product twice leaves a single
                            // entry that holds the newest quantities.
                            if (CreateDailySalesActivity.cartOrder.size() > 0) {
                                for (int k = 0; k < CreateDailySalesActivity.cartOrder.size(); k++) {
                                    if ((CreateDailySalesActivity.cartOrder.get(k).getProductId()).equals(mProduct.getProductId())) {
                                        CreateDailySalesActivity.cartOrder.set(k, mProduct);
                                        isAvailable = true;
                                        break;
                                    }
                                }
                            }
                            // Products not yet in the cart are appended at the end, keeping the
                            // order in which rows were scanned.
                            if (!isAvailable) {
                                CreateDailySalesActivity.cartOrder.add(mProduct);
                            }
                            result = true;
                        }
                    }
                    // Rebuilds productItems from allItemList and sets loadedKG to 0.0 and
                    // loadedPack to 0 on each matching shared Product. The displayed rows hold
                    // these same instances, so the refresh below shows zeros in every row.
                    if (result) {
                        productItems = new ArrayList<>();
                        for (int i = 0; i < LandingPageActivity.allItemList.size(); i++) {
                            if (LandingPageActivity.allItemList.get(i).getVarietyId() == categoryID
                                    && LandingPageActivity.allItemList.get(i).getGroupId() == subCategoryID) {
                                Product mProduct = LandingPageActivity.allItemList.get(i);
                                mProduct.setLoadedKG(0.0);
                                mProduct.setLoadedPack(0);
                                productItems.add(mProduct);
                            }
                        }
                        // Same ordering as on the first load: SortOrder ascending, with a null
                        // SortOrder placed first.
                        Collections.sort(productItems, new Comparator<Product>() {
                            @Override
                            public int compare(Product o1, Product o2) {
                                if (o1.getSortOrder() == null || o2.getSortOrder() == null)
                                    return (o1.getSortOrder() == null ? 0 : 1) - (o2.getSortOrder() == null ? 0 : 1);
                                return o1.getSortOrder().compareTo(o2.getSortOrder());
                            }
                        });
                        // Appends one map per product to filledData, using the same keys and
                        // empty-string fallbacks as the adapter constructor. The maps already in
                        // filledData stay where they are.
                        for (int i = 0; i < productItems.size(); i++) {
                            HashMap<String, String> filledList = new HashMap<>();
                            if (productItems.get(i).getPID() != null) {
                                filledList.put("PID", productItems.get(i).getPID());
                            } else {
                                filledList.put("PID", "");
                            }
                            if (productItems.get(i).getProductId() != null) {
                                filledList.put("ProductId", String.valueOf(productItems.get(i).getProductId()));
                            } else {
                                filledList.put("ProductId", "");
                            }
                            if (productItems.get(i).getProductType() != null) {
                                filledList.put("ProductType", String.valueOf(productItems.get(i).getProductType()));
                            } else {
                                filledList.put("ProductType", "");
                            }
                            if (productItems.get(i).getPRODUCTDESCRIPTION() != null) {
                                filledList.put("ProductDescription", productItems.get(i).getPRODUCTDESCRIPTION());
                            } else {
                                filledList.put("ProductDescription", "");
                            }
                            if (productItems.get(i).getProductUnitId() != null) {
                                filledList.put("ProductUnitId", String.valueOf(productItems.get(i).getProductUnitId()));
                            } else {
                                filledList.put("ProductUnitId", "");
                            }
                            if (productItems.get(i).getProductUnitName() != null) {
                                filledList.put("ProductUnitName", productItems.get(i).getProductUnitName());
                            } else {
                                filledList.put("ProductUnitName", "");
                            }
                            if (productItems.get(i).getPackSizeID() != null) {
                                filledList.put("PackSizeID", String.valueOf(productItems.get(i).getPackSizeID()));
                            } else {
                                filledList.put("PackSizeID", "");
                            }
                            if (productItems.get(i).getPackSizeName() != null) {
                                filledList.put("PackSizeName", productItems.get(i).getPackSizeName());
                            } else {
                                filledList.put("PackSizeName", "");
                            }
                            if (productItems.get(i).getPackUnitId() != null) {
                                filledList.put("PackUnitId", String.valueOf(productItems.get(i).getPackUnitId()));
                            } else {
                                filledList.put("PackUnitId", "");
                            }
                            if (productItems.get(i).getPackUnitName() != null) {
                                filledList.put("PackUnitName", productItems.get(i).getPackUnitName());
                            } else {
                                filledList.put("PackUnitName", "");
                            }
                            if (productItems.get(i).getPackTypesID() != null) {
                                filledList.put("PackTypesID", String.valueOf(productItems.get(i).getPackTypesID()));
                            } else {
                                filledList.put("PackTypesID", "");
                            }
                            if (productItems.get(i).getPackTypesName() != null) {
                                filledList.put("PackTypesName", productItems.get(i).getPackTypesName());
                            } else {
                                filledList.put("PackTypesName", "");
                            }
                            if (productItems.get(i).getAdded() != null) {
                                filledList.put("IsAdded", String.valueOf(productItems.get(i).getAdded()));
                            } else {
                                filledList.put("IsAdded", "");
                            }
                            // LoadedKG and LoadedPack have no empty-string fallback. After the
                            // reset above, they are written as 0.0 and 0.
                            filledList.put("LoadedKG", String.valueOf(productItems.get(i).getLoadedKG()));
                            filledList.put("LoadedPack", String.valueOf(productItems.get(i).getLoadedPack()));
                            filledData.add(filledList);
                        }
                        // Redraws the rows so they show the zeroed quantities. filteredProductList
                        // itself is not replaced, so an active filter remains applied.
                        if (mProductAdapter != null)
                            mProductAdapter.notifyDataSetChanged();
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.item_added_successfully));
                    } else {
                        // Shown when the displayed list has rows but none of them has both
                        // quantities above zero.
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, WBTea.res.getString(R.string.please_select_atleast_one_item));
                    }
                }
            }
        });
    }

    /**
     * Must run after inflation. All four ids come from product_fragment_item, and onViewCreated
     * uses every one of these fields straight away.
     */
    private void findViews(View view) {
        textGridItemName = view.findViewById(R.id.textGridItemName);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        lvProductOrder = view.findViewById(R.id.lvProductOrder);
        btnAddToCart = view.findViewById(R.id.btnAddToCart);
    }

    /**
     * Renders filteredProductList, one row per Product, and lets its Filter swap that list. It
     * reads and writes the fragment's fields directly instead of keeping its own data.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> implements Filterable {
        /**
         * A single Filter instance is reused for every getFilter call.
         */
        private LocationFilter mFilter = new LocationFilter();
        /**
         * Row taps are forwarded only while this is non-null.
         */
        private ClickListener clicklistener = null;
        /**
         * These shadow the fragment's fields of the same names. The row buttons and the dialog
         * therefore keep separate running kg and packet values, and all rows share the adapter's
         * pair.
         */
        private Double kgCount = 0.0;
        private Integer packCount = 0;

        /**
         * Makes the given list the displayed list and rebuilds filledData from scratch, one map
         * per product in list order. Each null field becomes an empty string and each non-null
         * number becomes its String.valueOf text.
         */
        ProductAdapter(ArrayList<Product> ProductItemNameList) {
            ProductFragments.this.filteredProductList = ProductItemNameList;
            // A new list replaces any earlier filledData, so that index i here matches position i
            // in the list passed in.
            filledData = new ArrayList<>();
            for (int i = 0; i < ProductItemNameList.size(); i++) {
                HashMap<String, String> filledList = new HashMap<>();
                // Every value is stored as text, so the maps hold only strings whatever the
                // getter's type is.
                if (ProductItemNameList.get(i).getPID() != null) {
                    filledList.put("PID", ProductItemNameList.get(i).getPID());
                } else {
                    filledList.put("PID", "");
                }
                if (ProductItemNameList.get(i).getProductId() != null) {
                    filledList.put("ProductId", String.valueOf(ProductItemNameList.get(i).getProductId()));
                } else {
                    filledList.put("ProductId", "");
                }
                if (ProductItemNameList.get(i).getProductType() != null) {
                    filledList.put("ProductType", String.valueOf(ProductItemNameList.get(i).getProductType()));
                } else {
                    filledList.put("ProductType", "");
                }
                if (ProductItemNameList.get(i).getPRODUCTDESCRIPTION() != null) {
                    filledList.put("ProductDescription", ProductItemNameList.get(i).getPRODUCTDESCRIPTION());
                } else {
                    filledList.put("ProductDescription", "");
                }
                if (ProductItemNameList.get(i).getProductUnitId() != null) {
                    filledList.put("ProductUnitId", String.valueOf(ProductItemNameList.get(i).getProductUnitId()));
                } else {
                    filledList.put("ProductUnitId", "");
                }
                if (ProductItemNameList.get(i).getProductUnitName() != null) {
                    filledList.put("ProductUnitName", ProductItemNameList.get(i).getProductUnitName());
                } else {
                    filledList.put("ProductUnitName", "");
                }
                if (ProductItemNameList.get(i).getPackSizeID() != null) {
                    filledList.put("PackSizeID", String.valueOf(ProductItemNameList.get(i).getPackSizeID()));
                } else {
                    filledList.put("PackSizeID", "");
                }
                if (ProductItemNameList.get(i).getPackSizeName() != null) {
                    filledList.put("PackSizeName", ProductItemNameList.get(i).getPackSizeName());
                } else {
                    filledList.put("PackSizeName", "");
                }
                if (ProductItemNameList.get(i).getPackUnitId() != null) {
                    filledList.put("PackUnitId", String.valueOf(ProductItemNameList.get(i).getPackUnitId()));
                } else {
                    filledList.put("PackUnitId", "");
                }
                if (ProductItemNameList.get(i).getPackUnitName() != null) {
                    filledList.put("PackUnitName", ProductItemNameList.get(i).getPackUnitName());
                } else {
                    filledList.put("PackUnitName", "");
                }
                if (ProductItemNameList.get(i).getPackTypesID() != null) {
                    filledList.put("PackTypesID", String.valueOf(ProductItemNameList.get(i).getPackTypesID()));
                } else {
                    filledList.put("PackTypesID", "");
                }
                if (ProductItemNameList.get(i).getPackTypesName() != null) {
                    filledList.put("PackTypesName", ProductItemNameList.get(i).getPackTypesName());
                } else {
                    filledList.put("PackTypesName", "");
                }
                if (ProductItemNameList.get(i).getAdded() != null) {
                    filledList.put("IsAdded", String.valueOf(ProductItemNameList.get(i).getAdded()));
                } else {
                    filledList.put("IsAdded", "");
                }
                // No null check is made here: String.valueOf turns a null Double or Integer into
                // the text null.
                filledList.put("LoadedKG", String.valueOf(ProductItemNameList.get(i).getLoadedKG()));
                filledList.put("LoadedPack", String.valueOf(ProductItemNameList.get(i).getLoadedPack()));
                ProductFragments.this.filledData.add(filledList);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so that the row's layout parameters are resolved.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_product_list_van, parent, false);
            // Each holder gets its own pair of watchers. They are attached once in the holder
            // constructor and pointed at a new row on every bind.
            return new MyViewHolder(itemView, new KGListener(), new PackListener());
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The name is written only when the description is non-null and not blank.
            if (filteredProductList.get(position).getPRODUCTDESCRIPTION() != null && !filteredProductList.get(position).getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                holder.tvProductName.setText(filteredProductList.get(position).getPRODUCTDESCRIPTION());
            }
            // The unit labels are fixed texts and are not taken from the Product.
            holder.tvPackSizeName.setText("Pkts");
            holder.tvBaseUnitName.setText("Kgs");
            // A zero value becomes literal zero text, and any other value goes through
            // String.valueOf. Both are parsed back just below.
            String kg = filteredProductList.get(position).getLoadedKG() == 0.0 ? "0.0" : String.valueOf(filteredProductList.get(position).getLoadedKG());
            String pack = filteredProductList.get(position).getLoadedPack() == 0 ? "0" : String.valueOf(filteredProductList.get(position).getLoadedPack());
            // Watcher positions must be updated before the setText calls below. setText fires
            // onTextChanged, and otherwise the watcher would write this row's text into the
            // Product and map of the row the holder showed before.
            holder.kgListener.updatePosition(holder.getAdapterPosition());
            holder.packListener.updatePosition(holder.getAdapterPosition());
            // kg is shown with four decimals in Locale.US so that the separator is always a dot,
            // which Double.parseDouble accepts. For example, 1.5 is shown as 1.5000.
            holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(kg)));
            holder.edtPackQty.setText(String.valueOf(Integer.parseInt(pack)));
            // Raises kg by one step that depends on the row's pack unit, then derives the packet
            // count from the new kg. position is the value captured when this row was bound.
            holder.ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = 0.0;
                    // An empty field is first set to 0.0, so the parse below always sees a number.
                    if (holder.edtKgQty.getText().toString().equalsIgnoreCase("")) {
                        holder.edtKgQty.setText(String.valueOf(qty));
                    }
                    Double current;
                    if (holder.edtKgQty.getText().toString().equalsIgnoreCase("")) {
                        current = kgCount;
                    } else {
                        current = Double.parseDouble(holder.edtKgQty.getText().toString());
                    }

                    // 99999 acts as an upper stop: the value is kept unchanged instead of growing.
                    if (current == 99999) {
                        kgCount = current;
                    } else {
                        // Unit id 2: the step is the pack size itself. For example, a pack size of
                        // 0.5 with a current value of 1.0 gives 1.5.
                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                            kgCount = current + filteredProductList.get(position).getPackSize();
                        } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            // Unit id 1 with a pack size below 1000: the step is the weight of the
                            // most whole packs that fit in 1000, divided by 1000. For a pack size
                            // of 300, 1000 % 300 = 100 and (1000 - 100) / 1000 = 0.9, so 1.8
                            // becomes 2.7.
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                    kgCount = (1000 - 1000 % filteredProductList.get(position).getPackSize()) / 1000;
                                    kgCount = current + kgCount;
                                } else {
                                    // Pack sizes that divide 1000 evenly, such as 250, step by
                                    // exactly 1 kg, which is four packs of 250.
                                    kgCount = current + 1;
                                }
                            } else {
                                // Unit id 1 with a pack size of 1000 or more, or a null pack size,
                                // steps by 1.
                                kgCount = current + 1;
                            }
                        } else {
                            // Any other or null unit id also steps by 1.
                            kgCount = current + 1;
                        }
                    }

                    // The stored kg is parsed back from the formatted text, so it is rounded to
                    // four decimals.
                    holder.edtKgQty.setText(String.format(Locale.US, "%.4f", kgCount));
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                    // The packet count follows from kg and is truncated by intValue. Unit 2
                    // divides kg by pack size (1.5 / 0.5 = 3), unit 1 below 1000 uses kg * 1000 /
                    // pack size (0.9 * 1000 / 300 = 3), and the other cases take the whole part of
                    // kg.
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double Pack = (filteredProductList.get(position).getLoadedKG()) / (filteredProductList.get(position).getPackSize());
                        holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                    } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                            Double Pack = ((filteredProductList.get(position).getLoadedKG() * (double) 1000) / (filteredProductList.get(position).getPackSize()));
                            holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                        } else {
                            Double Pack = (filteredProductList.get(position).getLoadedKG());
                            holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                        }
                    } else {
                        Double Pack = (filteredProductList.get(position).getLoadedKG());
                        holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                    }
                    // Both setText calls also fire the holder's watchers. These write the same
                    // values again and rebuild the filledData entry at the watcher's position.
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                    holder.edtKgQty.requestFocus();
                    // Any increase re-enables the minus button, which the minus handler disables
                    // at zero.
                    holder.ivKgQtyMinus.setEnabled(true);
                }
            });

            // Lowers kg by the same step rules as plus, but only while the value is above 1. At 1
            // or below, kg drops straight to 0.
            holder.ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = 0.0;
                    Double current;
                    if (holder.edtKgQty.getText().toString().equalsIgnoreCase("")) {
                        // kgCount is the adapter's field, shared by every row. An empty field
                        // therefore resumes from the last value produced by any row's kg button.
                        current = kgCount;
                    } else {
                        current = Double.parseDouble(holder.edtKgQty.getText().toString());
                    }

                    // Examples: unit 2 with a pack size of 0.5 takes 1.5 to 1.0, then 1.0 to 0.
                    // Unit 1 with a pack size of 300 takes 1.8 to 0.9, then 0.9 to 0.
                    if (current > 1) {
                        if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                            kgCount = current - filteredProductList.get(position).getPackSize();
                        } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                            if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                                if (1000 % filteredProductList.get(position).getPackSize() != 0) {
                                    kgCount = (1000 - 1000 % filteredProductList.get(position).getPackSize()) / 1000;
                                    kgCount = current - kgCount;
                                } else {
                                    kgCount = current - 1;
                                }
                            } else {
                                kgCount = current - 1;
                            }
                        } else {
                            kgCount = current - 1;
                        }
                    } else {
                        // qty is 0.0 here, so a value of 1 or less clears the row's kg.
                        kgCount = qty;
                    }

                    holder.edtKgQty.setText(String.format(Locale.US, "%.4f", kgCount));
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                    // The packet count is recomputed from the new kg with the same truncating
                    // rules as the plus button.
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double Pack = (filteredProductList.get(position).getLoadedKG()) / (filteredProductList.get(position).getPackSize());
                        holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                    } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                            Double Pack = ((filteredProductList.get(position).getLoadedKG() * (double) 1000) / (filteredProductList.get(position).getPackSize()));
                            holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                        } else {
                            Double Pack = (filteredProductList.get(position).getLoadedKG());
                            holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                        }
                    } else {
                        Double Pack = (filteredProductList.get(position).getLoadedKG());
                        holder.edtPackQty.setText(String.valueOf(Pack.intValue()));
                    }
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                    holder.edtKgQty.requestFocus();
                    // Minus is disabled once kg reaches zero and is enabled again by the next plus
                    // press.
                    if (kgCount > 0.0) {
                        holder.ivKgQtyMinus.setEnabled(true);
                    } else {
                        holder.ivKgQtyMinus.setEnabled(false);
                    }
                }
            });

            // Adds one packet, stopping at 99999, then derives kg from the new count.
            holder.ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int qty = 0;
                    if (holder.edtPackQty.getText().toString().equalsIgnoreCase("")) {
                        holder.edtPackQty.setText(String.valueOf(qty));
                    }
                    if (holder.edtPackQty.getText().toString().equalsIgnoreCase("")) {
                        // When the field text is empty, packCount keeps the value last set by any
                        // row.
                        packCount = packCount;
                    } else {
                        packCount = Integer.parseInt(holder.edtPackQty.getText().toString());
                    }
                    if (packCount == 99999) {
                        packCount = packCount;
                    } else {
                        packCount = packCount + 1;
                    }
                    holder.edtPackQty.setText(String.valueOf(packCount));
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                    // kg follows from the packet count. Unit 2 multiplies pack size by count (0.5
                    // * 3 = 1.5), unit 1 below 1000 uses count * pack size / 1000 (4 * 250 / 1000
                    // = 1.0), and the other cases use the count itself as kg.
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double Kg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                        holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                    } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                            Double Kg = (filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / (double) 1000);
                            holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Kg));
                        } else {
                            Integer Kg = filteredProductList.get(position).getLoadedPack();
                            holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                        }
                    } else {
                        Integer Kg = filteredProductList.get(position).getLoadedPack();
                        holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                    }
                    // The stored kg is parsed back from the four-decimal text, matching the
                    // rounding used by the kg buttons.
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                    holder.edtPackQty.requestFocus();
                    holder.ivPackQtyMinus.setEnabled(true);
                }
            });

            // Removes one packet while the count is above 1; a count of 1 or less becomes 0. kg is
            // then derived the same way as for pack plus.
            holder.ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int qty = 0;
                    if (holder.edtPackQty.getText().toString().equalsIgnoreCase("")) {
                        packCount = packCount;
                    } else {
                        packCount = Integer.parseInt(holder.edtPackQty.getText().toString());
                    }
                    if (packCount > 1) {
                        packCount = packCount - 1;
                    } else {
                        packCount = qty;
                    }
                    holder.edtPackQty.setText(String.valueOf(packCount));
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(holder.edtPackQty.getText().toString().trim()));

                    // kg is recomputed from the new count with the same rules as the pack plus
                    // button.
                    if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 2) {
                        Double Kg = filteredProductList.get(position).getPackSize() * filteredProductList.get(position).getLoadedPack();
                        holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                    } else if (filteredProductList.get(position).getPackUnitId() != null && filteredProductList.get(position).getPackUnitId() == 1) {
                        if (filteredProductList.get(position).getPackSize() != null && filteredProductList.get(position).getPackSize() < 1000) {
                            Double Kg = (filteredProductList.get(position).getLoadedPack() * filteredProductList.get(position).getPackSize() / (double) 1000);
                            holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Kg));
                        } else {
                            Integer Kg = filteredProductList.get(position).getLoadedPack();
                            holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                        }
                    } else {
                        Integer Kg = filteredProductList.get(position).getLoadedPack();
                        holder.edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                    }
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(holder.edtKgQty.getText().toString().trim()));

                    holder.edtPackQty.requestFocus();
                    // Minus is disabled at zero packets and is enabled again by pack plus.
                    if (packCount > 0) {
                        holder.ivPackQtyMinus.setEnabled(true);
                    } else {
                        holder.ivPackQtyMinus.setEnabled(false);
                    }
                }
            });


            // Tapping the kg field opens the dialog for this row, passing the Product that is at
            // the bound position right now. The dialog edits that object directly.
            holder.edtKgQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQtyDialog(mActivity, getString(R.string.lbl_submit), getString(R.string.lbl_cancel), position, filteredProductList.get(position));
                }
            });
            // The packet field opens the same dialog for the same Product.
            holder.edtPackQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQtyDialog(mActivity, getString(R.string.lbl_submit), getString(R.string.lbl_cancel), position, filteredProductList.get(position));
                }
            });
        }

        /**
         * Counts the displayed list, so the count changes with every filter result.
         */
        @Override
        public int getItemCount() {
            return filteredProductList.size();
        }

        /**
         * Callers run searches through this one shared LocationFilter.
         */
        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Holds one row's views and its two watchers. The watchers live as long as the holder and
         * are pointed at a new row on each bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvProductName, tvBatchNoValue, tvExpiryDateValue, tvBatchQtyValue, tvBaseUnitName, tvPackSizeName, tvLast3MonthSalesValue, tvAdd;
            private KGListener kgListener;
            private PackListener packListener;
            TextView edtKgQty, edtPackQty;
            ImageView ivKgQtyPlus, ivKgQtyMinus, ivPackQtyPlus, ivPackQtyMinus, ivInformation;

            MyViewHolder(View itemView, KGListener kgListener, PackListener packListener) {
                super(itemView);
                // Row taps go to onClick below.
                itemView.setOnClickListener(this);
                tvProductName = itemView.findViewById(R.id.tvProductName);
                tvBatchNoValue = itemView.findViewById(R.id.tvBatchNoValue);
                // The batch, expiry, batch quantity, last three month sales, add and information
                // views are hidden on this screen. Only the name, the unit labels and the two
                // quantity controls stay visible.
                tvBatchNoValue.setVisibility(View.GONE);
                tvExpiryDateValue = itemView.findViewById(R.id.tvExpiryDateValue);
                tvExpiryDateValue.setVisibility(View.GONE);
                tvBatchQtyValue = itemView.findViewById(R.id.tvBatchQtyValue);
                tvBatchQtyValue.setVisibility(View.GONE);
                tvBaseUnitName = itemView.findViewById(R.id.tvBaseUnitName);
                tvPackSizeName = itemView.findViewById(R.id.tvPackSizeName);
                tvLast3MonthSalesValue = itemView.findViewById(R.id.tvLast3MonthSalesValue);
                tvLast3MonthSalesValue.setVisibility(View.GONE);
                tvAdd = itemView.findViewById(R.id.tvAdd);
                tvAdd.setVisibility(View.GONE);
                ivKgQtyMinus = itemView.findViewById(R.id.ivKgQtyMinus);
                ivKgQtyPlus = itemView.findViewById(R.id.ivKgQtyPlus);
                ivPackQtyMinus = itemView.findViewById(R.id.ivPackQtyMinus);
                ivPackQtyPlus = itemView.findViewById(R.id.ivPackQtyPlus);
                ivInformation = itemView.findViewById(R.id.ivInformation);
                edtKgQty = itemView.findViewById(R.id.edtKgQty);
                edtPackQty = itemView.findViewById(R.id.edtPackQty);
                ivInformation = itemView.findViewById(R.id.ivInformation);
                ivInformation.setVisibility(View.GONE);
                this.kgListener = kgListener;
                this.packListener = packListener;
                // The watchers are added here once, not in onBindViewHolder, so a recycled holder
                // never collects duplicate watchers on the same field.
                edtKgQty.addTextChangedListener(kgListener);
                edtPackQty.addTextChangedListener(packListener);
            }

            @Override
            public void onClick(View view) {
                // Passes getAdapterPosition, the row's current position, rather than the position
                // from its last bind.
                if (clicklistener != null) {
                    clicklistener.onClick(view, getAdapterPosition());
                }
            }
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Keeps the bound row's Product and its filledData entry in step with the kg field text.
         * position is set by updatePosition on each bind and starts at 0.
         */
        private class KGListener implements TextWatcher {
            private int position;

            KGListener() {
            }

            /**
             * Called from onBindViewHolder before the field text is set, which is what makes the
             * write target the right row.
             */
            private void updatePosition(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Builds a replacement map for the row. LoadedKG comes from the Product just
                // updated, while LoadedPack and the other fields are copied from the old map, with
                // empty strings for missing keys.
                HashMap<String, String> filledList = new HashMap<>();
                // Blank text, 0 and 0.0 mean zero. Any other text goes to Double.parseDouble, so
                // four-decimal text such as 0.0000 also ends up as 0.0.
                if (s.toString().trim().equalsIgnoreCase("") || s.toString().trim().equalsIgnoreCase("0") || s.toString().trim().equalsIgnoreCase("0.0")) {
                    filteredProductList.get(position).setLoadedKG(0.0);
                    filledList.put("LoadedKG", String.valueOf(filteredProductList.get(position).getLoadedKG()));
                    // LoadedPack is copied as text. String.valueOf turns a missing value into the
                    // text null.
                    filledList.put("LoadedPack", String.valueOf(filledData.get(position).get("LoadedPack")));

                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("PID", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("PID", "");
                    }
                    if (filledData.get(position).get("ProductId") != null) {
                        filledList.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        filledList.put("ProductId", "");
                    }
                    if (filledData.get(position).get("ProductType") != null) {
                        filledList.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        filledList.put("ProductType", "");
                    }
                    if (filledData.get(position).get("ProductDescription") != null) {
                        filledList.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        filledList.put("ProductDescription", "");
                    }
                    if (filledData.get(position).get("ProductUnitId") != null) {
                        filledList.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        filledList.put("ProductUnitId", "");
                    }
                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("ProductUnitName", "");
                    }
                    // PackGroupId and PackGroupName are never put by the adapter constructor or by
                    // add-to-cart, so they come out as empty strings here.
                    if (filledData.get(position).get("PackGroupId") != null) {
                        filledList.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        filledList.put("PackGroupId", "");
                    }
                    if (filledData.get(position).get("PackGroupName") != null) {
                        filledList.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        filledList.put("PackGroupName", "");
                    }
                    if (filledData.get(position).get("PackSizeID") != null) {
                        filledList.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        filledList.put("PackSizeID", "");
                    }
                    if (filledData.get(position).get("PackSizeName") != null) {
                        filledList.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        filledList.put("PackSizeName", "");
                    }
                    if (filledData.get(position).get("PackUnitId") != null) {
                        filledList.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        filledList.put("PackUnitId", "");
                    }
                    if (filledData.get(position).get("PackUnitName") != null) {
                        filledList.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        filledList.put("PackUnitName", "");
                    }
                    if (filledData.get(position).get("PackTypesID") != null) {
                        filledList.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        filledList.put("PackTypesID", "");
                    }
                    if (filledData.get(position).get("PackTypesName") != null) {
                        filledList.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        filledList.put("PackTypesName", "");
                    }
                    if (filledData.get(position).get("IsAdded") != null) {
                        filledList.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        filledList.put("IsAdded", "");
                    }
                    // set requires position to be a valid index in filledData; an index past its
                    // end throws IndexOutOfBoundsException.
                    filledData.set(position, filledList);
                } else {
                    // Text that is not a number throws NumberFormatException from parseDouble.
                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(s.toString()));
                    filledList.put("LoadedKG", String.valueOf(filteredProductList.get(position).getLoadedKG()));
                    filledList.put("LoadedPack", String.valueOf(filledData.get(position).get("LoadedPack")));

                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("PID", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("PID", "");
                    }
                    if (filledData.get(position).get("ProductId") != null) {
                        filledList.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        filledList.put("ProductId", "");
                    }
                    if (filledData.get(position).get("ProductType") != null) {
                        filledList.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        filledList.put("ProductType", "");
                    }
                    if (filledData.get(position).get("ProductDescription") != null) {
                        filledList.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        filledList.put("ProductDescription", "");
                    }
                    if (filledData.get(position).get("ProductUnitId") != null) {
                        filledList.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        filledList.put("ProductUnitId", "");
                    }
                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("ProductUnitName", "");
                    }
                    if (filledData.get(position).get("PackGroupId") != null) {
                        filledList.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        filledList.put("PackGroupId", "");
                    }
                    if (filledData.get(position).get("PackGroupName") != null) {
                        filledList.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        filledList.put("PackGroupName", "");
                    }
                    if (filledData.get(position).get("PackSizeID") != null) {
                        filledList.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        filledList.put("PackSizeID", "");
                    }
                    if (filledData.get(position).get("PackSizeName") != null) {
                        filledList.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        filledList.put("PackSizeName", "");
                    }
                    if (filledData.get(position).get("PackUnitId") != null) {
                        filledList.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        filledList.put("PackUnitId", "");
                    }
                    if (filledData.get(position).get("PackUnitName") != null) {
                        filledList.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        filledList.put("PackUnitName", "");
                    }
                    if (filledData.get(position).get("PackTypesID") != null) {
                        filledList.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        filledList.put("PackTypesID", "");
                    }
                    if (filledData.get(position).get("PackTypesName") != null) {
                        filledList.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        filledList.put("PackTypesName", "");
                    }
                    if (filledData.get(position).get("IsAdded") != null) {
                        filledList.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        filledList.put("IsAdded", "");
                    }
                    filledData.set(position, filledList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Counterpart of KGListener for the packet field. It writes LoadedPack to the Product and
         * rebuilds the row's map, copying LoadedKG and the other fields from the old map.
         */
        private class PackListener implements TextWatcher {
            private int position;

            PackListener() {
            }

            private void updatePosition(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HashMap<String, String> filledList = new HashMap<>();
                // Blank text, 0 and 0.0 mean zero packets. Other text goes through
                // Integer.parseInt, which throws NumberFormatException on text such as 2.5.
                if (s.toString().trim().equalsIgnoreCase("") || s.toString().trim().equalsIgnoreCase("0") || s.toString().trim().equalsIgnoreCase("0.0")) {
                    filteredProductList.get(position).setLoadedPack(0);
                    filledList.put("LoadedPack", String.valueOf(filteredProductList.get(position).getLoadedPack()));
                    filledList.put("LoadedKG", String.valueOf(filledData.get(position).get("LoadedKG")));

                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("PID", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("PID", "");
                    }
                    if (filledData.get(position).get("ProductId") != null) {
                        filledList.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        filledList.put("ProductId", "");
                    }
                    if (filledData.get(position).get("ProductType") != null) {
                        filledList.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        filledList.put("ProductType", "");
                    }
                    if (filledData.get(position).get("ProductDescription") != null) {
                        filledList.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        filledList.put("ProductDescription", "");
                    }
                    if (filledData.get(position).get("ProductUnitId") != null) {
                        filledList.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        filledList.put("ProductUnitId", "");
                    }
                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("ProductUnitName", "");
                    }
                    if (filledData.get(position).get("PackGroupId") != null) {
                        filledList.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        filledList.put("PackGroupId", "");
                    }
                    if (filledData.get(position).get("PackGroupName") != null) {
                        filledList.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        filledList.put("PackGroupName", "");
                    }
                    if (filledData.get(position).get("PackSizeID") != null) {
                        filledList.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        filledList.put("PackSizeID", "");
                    }
                    if (filledData.get(position).get("PackSizeName") != null) {
                        filledList.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        filledList.put("PackSizeName", "");
                    }
                    if (filledData.get(position).get("PackUnitId") != null) {
                        filledList.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        filledList.put("PackUnitId", "");
                    }
                    if (filledData.get(position).get("PackUnitName") != null) {
                        filledList.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        filledList.put("PackUnitName", "");
                    }
                    if (filledData.get(position).get("PackTypesID") != null) {
                        filledList.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        filledList.put("PackTypesID", "");
                    }
                    if (filledData.get(position).get("PackTypesName") != null) {
                        filledList.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        filledList.put("PackTypesName", "");
                    }
                    if (filledData.get(position).get("IsAdded") != null) {
                        filledList.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        filledList.put("IsAdded", "");
                    }
                    filledData.set(position, filledList);
                } else {
                    // The count is written to the Product first, so the map entry below reads it
                    // back from there.
                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(s.toString()));
                    filledList.put("LoadedPack", String.valueOf(filteredProductList.get(position).getLoadedPack()));
                    filledList.put("LoadedKG", String.valueOf(filledData.get(position).get("LoadedKG")));

                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("PID", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("PID", "");
                    }
                    if (filledData.get(position).get("ProductId") != null) {
                        filledList.put("ProductId", String.valueOf(filledData.get(position).get("ProductId")));
                    } else {
                        filledList.put("ProductId", "");
                    }
                    if (filledData.get(position).get("ProductType") != null) {
                        filledList.put("ProductType", String.valueOf(filledData.get(position).get("ProductType")));
                    } else {
                        filledList.put("ProductType", "");
                    }
                    if (filledData.get(position).get("ProductDescription") != null) {
                        filledList.put("ProductDescription", filledData.get(position).get("ProductDescription"));
                    } else {
                        filledList.put("ProductDescription", "");
                    }
                    if (filledData.get(position).get("ProductUnitId") != null) {
                        filledList.put("ProductUnitId", String.valueOf(filledData.get(position).get("ProductUnitId")));
                    } else {
                        filledList.put("ProductUnitId", "");
                    }
                    if (filledData.get(position).get("PID") != null) {
                        filledList.put("ProductUnitName", filledData.get(position).get("PID"));
                    } else {
                        filledList.put("ProductUnitName", "");
                    }
                    if (filledData.get(position).get("PackGroupId") != null) {
                        filledList.put("PackGroupId", String.valueOf(filledData.get(position).get("PackGroupId")));
                    } else {
                        filledList.put("PackGroupId", "");
                    }
                    if (filledData.get(position).get("PackGroupName") != null) {
                        filledList.put("PackGroupName", filledData.get(position).get("PackGroupName"));
                    } else {
                        filledList.put("PackGroupName", "");
                    }
                    if (filledData.get(position).get("PackSizeID") != null) {
                        filledList.put("PackSizeID", String.valueOf(filledData.get(position).get("PackSizeID")));
                    } else {
                        filledList.put("PackSizeID", "");
                    }
                    if (filledData.get(position).get("PackSizeName") != null) {
                        filledList.put("PackSizeName", filledData.get(position).get("PackSizeName"));
                    } else {
                        filledList.put("PackSizeName", "");
                    }
                    if (filledData.get(position).get("PackUnitId") != null) {
                        filledList.put("PackUnitId", String.valueOf(filledData.get(position).get("PackUnitId")));
                    } else {
                        filledList.put("PackUnitId", "");
                    }
                    if (filledData.get(position).get("PackUnitName") != null) {
                        filledList.put("PackUnitName", filledData.get(position).get("PackUnitName"));
                    } else {
                        filledList.put("PackUnitName", "");
                    }
                    if (filledData.get(position).get("PackTypesID") != null) {
                        filledList.put("PackTypesID", String.valueOf(filledData.get(position).get("PackTypesID")));
                    } else {
                        filledList.put("PackTypesID", "");
                    }
                    if (filledData.get(position).get("PackTypesName") != null) {
                        filledList.put("PackTypesName", filledData.get(position).get("PackTypesName"));
                    } else {
                        filledList.put("PackTypesName", "");
                    }
                    if (filledData.get(position).get("IsAdded") != null) {
                        filledList.put("IsAdded", String.valueOf(filledData.get(position).get("IsAdded")));
                    } else {
                        filledList.put("IsAdded", "");
                    }
                    filledData.set(position, filledList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Case-insensitive substring search over product descriptions. It always starts from
         * productItems, not from the current result, so narrowing and widening a search both work
         * from the full list.
         */
        private class LocationFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread, so it only builds a new list.
                // filteredProductList is left alone until publishResults runs.
                final FilterResults results = new FilterResults();
                final ArrayList<Product> ProductList = productItems;
                int count = ProductList.size();
                final ArrayList<Product> nlist = new ArrayList<>(count);
                int i = 0;
                while (i < ProductList.size()) {
                    // Concatenating an empty string turns a null description into the text null,
                    // so the contains check below cannot throw on it.
                    String str_item = productItems.get(i).getPRODUCTDESCRIPTION() + "";
                    // An empty constraint matches every product because every string contains the
                    // empty string. For example, ea matches Tea Pack because both sides are
                    // lowercased first.
                    if (str_item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        nlist.add(productItems.get(i));
                    }
                    i++;
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            /**
             * Runs on the main thread. The list swapped in here is the one that the add-to-cart
             * button and the dialog's Submit read next.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredProductList = (ArrayList<Product>) results.values;
                // mProductAdapter is the fragment's adapter field, which holds this adapter once
                // onViewCreated has assigned it.
                mProductAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the quantity dialog for one row. mProduct is the row's Product at the moment of the
     * tap. The plus and minus buttons write into it on every press, and Cancel restores the values
     * it had when the dialog opened. Submit writes the field values into filteredProductList at
     * position and refreshes the list.
     */
    public void showQtyDialog(final AppCompatActivity mActivity, String SubmitText, String CancelText, final int position, final Product mProduct) {
        // The Activity passed in is used as the context; this parameter shadows the fragment's
        // mActivity field.
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog; only Submit with valid input or
        // Cancel dismisses it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_enter_qty);
        // setContentView has already inflated the layout, so the lookups after show() find their
        // views.
        dialog_exit.show();

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);
        TextView tvPackSize = dialog_exit.findViewById(R.id.tvPackSize);
        TextView tvStock = dialog_exit.findViewById(R.id.tvStock);
        TextView tvBaseUnitName = dialog_exit.findViewById(R.id.tvBaseUnitName);
        TextView tvPackSizeName = dialog_exit.findViewById(R.id.tvPackSizeName);
        RelativeLayout relStock = dialog_exit.findViewById(R.id.relStock);

        // The stock row is hidden on this screen.
        relStock.setVisibility(View.GONE);

        final ImageView ivKgQtyMinus = dialog_exit.findViewById(R.id.ivKgQtyMinus);
        ImageView ivKgQtyPlus = dialog_exit.findViewById(R.id.ivKgQtyPlus);
        final ImageView ivPackQtyMinus = dialog_exit.findViewById(R.id.ivPackQtyMinus);
        ImageView ivPackQtyPlus = dialog_exit.findViewById(R.id.ivPackQtyPlus);
        final EditText edtKgQty = dialog_exit.findViewById(R.id.edtKgQty);
        // The packet field is declared as a TextView and the kg field as an EditText. Only the kg
        // field gets a watcher below.
        final TextView edtPackQty = dialog_exit.findViewById(R.id.edtPackQty);

        // The title is set only when the description is non-null and not blank.
        if (mProduct.getPRODUCTDESCRIPTION() != null && !mProduct.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase(""))
            tvTitle.setText(mProduct.getPRODUCTDESCRIPTION().trim());
        // Pack size and unit name are shown only when both are non-null. A Double pack size prints
        // with its decimal, for example 250.0 followed by the unit name.
        if (mProduct.getPackSize() != null && mProduct.getPackUnitName() != null)
            tvPackSize.setText(mProduct.getPackSize() + " " + mProduct.getPackUnitName().trim());
        tvBaseUnitName.setText("Kgs");
        tvPackSizeName.setText("Pkts");
        // Captured before any button press; either value may be null.
        final Double originalKg = mProduct.getLoadedKG();
        final Integer originalPack = mProduct.getLoadedPack();
        // Zero or null quantities leave the fields empty instead of showing 0.
        if (mProduct.getLoadedKG() != null && mProduct.getLoadedKG() > 0)
            edtKgQty.setText(String.format(Locale.US, "%.4f", mProduct.getLoadedKG()));
        if (mProduct.getLoadedPack() != null && mProduct.getLoadedPack() > 0)
            edtPackQty.setText(String.valueOf(mProduct.getLoadedPack()));

        // A null pack size is printed as "null".
        tvMsg.setText("Please enter quantity multiply by " + mProduct.getPackSize() + "  " + (mProduct.getPackUnitName() != null ? mProduct.getPackUnitName().trim() : ""));

        tvCancel.setText(CancelText);
        tvSubmit.setText(SubmitText);

        // Typed kg is turned into a packet count, but a typed packet count is never converted back
        // to kg. This watcher does not write to mProduct; Submit reads the field text instead.
        edtKgQty.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone dot, blank text and zero written with up to four decimals all clear the
                // packet field instead of showing 0.
                if (s.toString().trim().equalsIgnoreCase(".") || s.toString().trim().equalsIgnoreCase("") || s.toString().trim().equalsIgnoreCase("0") || s.toString().trim().equalsIgnoreCase("0.0") || s.toString().trim().equalsIgnoreCase("0.00") || s.toString().trim().equalsIgnoreCase("0.000") || s.toString().trim().equalsIgnoreCase("0.0000")) {
                    edtPackQty.setText("");
                } else {
                    // Text that isDouble rejects also clears the packet field, so parseDouble
                    // below only sees text that check accepted.
                    if (utils.isDouble(s.toString().trim())) {
                        // Same truncating conversion as in the list rows: unit 2 uses kg / pack
                        // size, unit 1 below 1000 uses kg * 1000 / pack size, and other cases use
                        // the whole part of kg. For example, 1.0 kg with a pack size of 300 shows
                        // 3 packets.
                        if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                            Double packQty = Double.parseDouble(edtKgQty.getText().toString().trim()) / mProduct.getPackSize();
                            edtPackQty.setText(String.valueOf(packQty.intValue()));
                        } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                            if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                                Double packQty = (Double.parseDouble(edtKgQty.getText().toString().trim()) * (double) 1000 / mProduct.getPackSize());
                                edtPackQty.setText(String.valueOf(packQty.intValue()));
                            } else {
                                Double packQty = Double.parseDouble(edtKgQty.getText().toString().trim());
                                edtPackQty.setText(String.valueOf(packQty.intValue()));
                            }
                        } else {
                            Double packQty = Double.parseDouble(edtKgQty.getText().toString().trim());
                            edtPackQty.setText(String.valueOf(packQty.intValue()));
                        }
                    } else {
                        edtPackQty.setText("");
                    }
                }
            }
        });

        // Follows the row kg plus rules: a stop at 99999, a pack-size step for unit 2, a 0.9-style
        // step for unit 1 sizes that do not divide 1000, and 1 kg otherwise.
        ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double qty = 0.0;
                if (edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    // Setting this text fires the kg watcher, which clears the packet field
                    // because 0.0 counts as zero.
                    edtKgQty.setText(String.valueOf(qty));
                }
                if (edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    // Inside this dialog kgCount is the fragment's field, not the adapter's field
                    // of the same name.
                    qty = kgCount;
                } else {
                    qty = Double.parseDouble(edtKgQty.getText().toString());
                }

                if (qty == 99999) {
                    kgCount = qty;
                } else {
                    if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                        kgCount = qty + mProduct.getPackSize();
                    } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                        if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                            if (1000 % mProduct.getPackSize() != 0) {
                                kgCount = (1000 - 1000 % mProduct.getPackSize()) / 1000;
                                kgCount = qty + kgCount;
                            } else {
                                kgCount = qty + 1;
                            }
                        } else {
                            kgCount = qty + 1;
                        }
                    } else {
                        kgCount = qty + 1;
                    }
                }

                // This setText also fires the kg watcher, which fills the packet field; the
                // explicit conversion below then overwrites it using the same rule.
                edtKgQty.setText(String.format(Locale.US, "%.4f", kgCount));

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    // Parsing the formatted text stores kg rounded to four decimals, for example
                    // 2.7 from 2.7000.
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }

                if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                    Double packQty = mProduct.getLoadedKG() / mProduct.getPackSize();
                    edtPackQty.setText(String.valueOf(packQty.intValue()));
                } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                    if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                        Double packQty = (mProduct.getLoadedKG() * (double) 1000 / mProduct.getPackSize());
                        edtPackQty.setText(String.valueOf(packQty.intValue()));
                    } else {
                        Double packQty = mProduct.getLoadedKG();
                        edtPackQty.setText(String.valueOf(packQty.intValue()));
                    }
                } else {
                    Double packQty = mProduct.getLoadedKG();
                    edtPackQty.setText(String.valueOf(packQty.intValue()));
                }

                // The packet field was just set from an int, so it parses. The zero fallback
                // covers empty text.
                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                // Moves the cursor to the end so that further typing appends to the value.
                edtKgQty.setSelection(edtKgQty.getText().length());
                edtKgQty.requestFocus();
                ivKgQtyMinus.setEnabled(true);
            }
        });

        // Same rule as the row minus button: subtract one step while the value is above 1,
        // otherwise set 0.0. With a pack size of 300 under unit 1, 0.9 goes straight to 0.
        ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double qty = 0.0;
                if (edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    qty = kgCount;
                } else {
                    qty = Double.parseDouble(edtKgQty.getText().toString());
                }

                if (qty > 1) {
                    if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                        kgCount = qty - mProduct.getPackSize();
                    } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                        if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                            if (1000 % mProduct.getPackSize() != 0) {
                                kgCount = (1000 - 1000 % mProduct.getPackSize()) / 1000;
                                kgCount = qty - kgCount;
                            } else {
                                kgCount = qty - 1;
                            }
                        } else {
                            kgCount = qty - 1;
                        }
                    } else {
                        kgCount = qty - 1;
                    }
                } else {
                    kgCount = 0.0;
                }

                edtKgQty.setText(String.format(Locale.US, "%.4f", kgCount));

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }

                if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                    Double packQty = mProduct.getLoadedKG() / mProduct.getPackSize();
                    edtPackQty.setText(String.valueOf(packQty.intValue()));
                } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                    if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                        Double packQty = (mProduct.getLoadedKG() * (double) 1000 / mProduct.getPackSize());
                        edtPackQty.setText(String.valueOf(packQty.intValue()));
                    } else {
                        Double packQty = mProduct.getLoadedKG();
                        edtPackQty.setText(String.valueOf(packQty.intValue()));
                    }
                } else {
                    Double packQty = mProduct.getLoadedKG();
                    edtPackQty.setText(String.valueOf(packQty.intValue()));
                }

                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                edtKgQty.setSelection(edtKgQty.getText().length());
                edtKgQty.requestFocus();
                // Minus stays enabled only while kgCount is positive.
                if (kgCount > 0.0) {
                    ivKgQtyMinus.setEnabled(true);
                } else {
                    ivKgQtyMinus.setEnabled(false);
                }
            }
        });

        // Adds one packet (stopping at 99999), stores it in mProduct and derives kg with the same
        // rules as the row buttons. For example, 4 packets of 250 under unit 1 give 1.0000.
        ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = 0;
                if (edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    edtPackQty.setText(String.valueOf(qty));
                }
                if (edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    qty = packCount;
                } else {
                    qty = Integer.parseInt(edtPackQty.getText().toString());
                }
                if (qty == 99999) {
                    packCount = qty;
                } else {
                    packCount = qty + 1;
                }
                edtPackQty.setText(String.valueOf(packCount));

                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                    Double Kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                    // Setting the kg text fires the kg watcher, which recomputes the packet field
                    // from kg. For whole-pack values this gives back the same count, for example
                    // 1.0 * 1000 / 250 = 4.
                    edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                    if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                        Double Kg = (mProduct.getLoadedPack() * mProduct.getPackSize() / (double) 1000);
                        edtKgQty.setText(String.format(Locale.US, "%.4f", Kg));
                    } else {
                        Integer Kg = mProduct.getLoadedPack();
                        edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                    }
                } else {
                    Integer Kg = mProduct.getLoadedPack();
                    edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                }

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }

                ivPackQtyMinus.setEnabled(true);
            }
        });

        // Removes one packet while the count is above 1, otherwise sets 0, then derives kg the
        // same way as pack plus.
        ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = 0;
                if (edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    qty = packCount;
                } else {
                    qty = Integer.parseInt(edtPackQty.getText().toString());
                }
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

                if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                    Double Kg = mProduct.getPackSize() * mProduct.getLoadedPack();
                    edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                    if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                        Double Kg = (mProduct.getLoadedPack() * mProduct.getPackSize() / (double) 1000);
                        edtKgQty.setText(String.format(Locale.US, "%.4f", Kg));
                    } else {
                        Integer Kg = mProduct.getLoadedPack();
                        edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                    }
                } else {
                    Integer Kg = mProduct.getLoadedPack();
                    edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(Kg))));
                }

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0);
                }

                // Minus is disabled at zero packets and enabled again by pack plus.
                if (packCount > 0) {
                    ivPackQtyMinus.setEnabled(true);
                } else {
                    ivPackQtyMinus.setEnabled(false);
                }
            }
        });

        // Accepts only a non-zero kg that is a whole number of packs, then writes both fields into
        // the row at position. Any rejection shows a toast and keeps the dialog open.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the displayed list has shrunk to position or fewer rows, for example after a
                // filter, the press does nothing and the dialog stays open.
                if (filteredProductList != null && filteredProductList.size() > position) {
                    // The same zero forms the kg watcher treats as empty are rejected here with
                    // the enter-quantity message.
                    if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase(".")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.00")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.000")
                            && !edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0000")) {
                        // The kg watcher empties the packet field for kg text that isDouble
                        // rejects, so such text ends here with the valid-quantity message.
                        if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                            if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                                // BigDecimal.valueOf uses the double's shortest decimal text, so
                                // decimal remainders come out exact. 1.5 with a pack size of 0.5
                                // leaves 0 and is accepted, 1.2 leaves 0.2 and is rejected, and
                                // 0.3 with 0.1 gives 0 where double % would not.
                                if (BigDecimal.valueOf(Double.parseDouble(edtKgQty.getText().toString().trim())).remainder(BigDecimal.valueOf(mProduct.getPackSize())).compareTo(BigDecimal.ZERO) == 0) {
                                    // Writes to the list element at position, which is mProduct
                                    // itself unless the displayed list changed while the dialog
                                    // was open.
                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                                    if (mProductAdapter != null) {
                                        mProductAdapter.notifyDataSetChanged();
                                    }
                                    dialog_exit.dismiss();
                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                                }
                            } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                                // Unit 1 compares grams with the pack size using double %. 0.9 kg
                                // with a size of 300 gives 900 % 300 = 0 and passes, while 1.0 kg
                                // gives 1000 % 300 = 100 and fails.
                                if ((Double.parseDouble(edtKgQty.getText().toString().trim()) * (double) 1000) % mProduct.getPackSize() == 0) {
                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                                    if (mProductAdapter != null) {
                                        mProductAdapter.notifyDataSetChanged();
                                    }
                                    dialog_exit.dismiss();
                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                                }
                            } else {
                                // Other unit ids compare kg directly with the pack size. With a
                                // pack size of 1.0, 3.0 passes and 2.5 fails, and the failure
                                // shows the enter-quantity message.
                                if (Double.parseDouble(edtKgQty.getText().toString().trim()) % mProduct.getPackSize() == 0) {
                                    filteredProductList.get(position).setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                                    filteredProductList.get(position).setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                                    if (mProductAdapter != null) {
                                        mProductAdapter.notifyDataSetChanged();
                                    }
                                    dialog_exit.dismiss();
                                } else {
                                    com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                                }
                            }
                        } else {
                            // Reached when the packet field is empty.
                            com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                        }
                    } else {
                        com.gartetro.waghbakri.common.Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                    }
                }
            }
        });

        // Plus and minus presses have already written into mProduct, so these two calls undo them.
        // Text typed into the kg field alone never reached mProduct, and the list is not redrawn
        // here.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProduct.setLoadedKG(originalKg);
                mProduct.setLoadedPack(originalPack);
                dialog_exit.dismiss();
            }
        });
    }
}
