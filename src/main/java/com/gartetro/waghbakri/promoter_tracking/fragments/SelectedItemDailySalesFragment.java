/*
 * Lets a user pick products, set Kgs and Pkts quantities for each, and submit them as one daily
 * sales entry for the promoter, location and date held by the host CreateDailySalesActivity.
 * Products come from the autocomplete box, which filters the shared
 * LandingPageActivity.allItemList (fetched when empty), or back from ProductListActivity through
 * the static CreateDailySalesActivity.cartOrder. A quantity dialog keeps both fields in step and
 * writes them into the Product. On confirm it adds the Product to cartOrder unless an entry with
 * its ID exists, points LandingPageActivity.mSelectedProducts at cartOrder, and refreshes the list
 * and totals. Submitting checks the host's state, posts the selection as JSON, and on success
 * clears both lists and finishes.
 */
package com.gartetro.waghbakri.promoter_tracking.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.promoter_tracking.activities.CreateDailySalesActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ProductListActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductListPojo;
import com.gartetro.waghbakri.promoter_tracking.rest.RetrofitClient;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Beyond view references and the two quantity counters, the selection lives in static lists on
 * LandingPageActivity and CreateDailySalesActivity. It therefore survives this fragment's view,
 * and it is what the submit handler and both adapters read.
 */
public class SelectedItemDailySalesFragment extends Fragment {
    /**
     * Set in onViewCreated by casting getActivity(). The promoter, agency, location and date sent
     * to the server are read from its fields at submit time rather than copied here.
     */
    private CreateDailySalesActivity mActivity;

    /**
     * Backs the RecyclerView adapter and setTotal. Wherever the list is rebuilt it is reassigned
     * to LandingPageActivity.mSelectedProducts, so from then on both names refer to one list
     * object.
     */
    private ArrayList<Product> mLocalProducts=new ArrayList<>();
    private RecyclerView rvMain;
    private Utils utils;

    /**
     * setTotal only ever switches this row to VISIBLE; its starting visibility comes from the
     * layout.
     */
    private RelativeLayout relTotal;

    /**
     * These hold the last values set by the kilo and pack +/- buttons in any edit dialog. They are
     * read only when a minus button meets an empty field, so there they carry over from one
     * product's dialog to the next.
     */
    private Double kgCount=0.0;
    private Integer packCount=0;

    public SelectedItemDailySalesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_selected_item_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A host of any other type makes this cast throw ClassCastException, so the fragment can
        // only be attached to CreateDailySalesActivity.
        mActivity=(CreateDailySalesActivity) getActivity();

        utils=new Utils();

        findViews(view);

        // A catalogue already loaded by LandingPageActivity is used directly. Only when it is null
        // or empty is the product list fetched, and then the autocomplete adapter is attached in
        // that request's success callback instead of here. When offline, the box gets no adapter
        // and only a toast is shown.
        if(LandingPageActivity.allItemList != null && LandingPageActivity.allItemList.size() > 0){
            ItemListAdapter adapter_ = new ItemListAdapter(mActivity, R.layout.spn_list_item, LandingPageActivity.allItemList);
            // Suggestions start after one typed character; the adapter's own filter does the
            // matching.
            edtItems.setThreshold(1);
            edtItems.setAdapter(adapter_);
            adapter_.notifyDataSetChanged();
        }else {
            if (utils.isConnectingToInternet(mActivity)) {
                productListListAPICall();
            } else {
                Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
            }
        }


        // A non-empty shared selection is bound to the RecyclerView and summed into the total row.
        // Because that selection is static, it is still there when this view is created again.
        if(LandingPageActivity.mSelectedProducts != null && LandingPageActivity.mSelectedProducts.size() > 0) {

            mLocalProducts = new ArrayList<>();
            // mLocalProducts now refers to the same list object as mSelectedProducts, not a copy.
            // The adapter, setTotal and the remove dialog therefore all work on the shared
            // selection.
            mLocalProducts = LandingPageActivity.mSelectedProducts;

            LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
            rvMain.setLayoutManager(mManager);
            rvMain.setItemAnimator(new DefaultItemAnimator());
            mCommonItemListAdapter = new CommonItemListAdapter(mActivity, mLocalProducts);
            rvMain.setAdapter(mCommonItemListAdapter);

            mCommonItemListAdapter.notifyDataSetChanged();

            setTotal();
        }

        ibtnSearchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full product picker with request code 1 and the extra from=Sales.
                // onActivityResult reacts only to that code with RESULT_OK, and it reads the
                // picked products from CreateDailySalesActivity.cartOrder.
                Intent intent = new Intent(mActivity, ProductListActivity.class);
                intent.putExtra("from","Sales");
                startActivityForResult(intent,1);
            }
        });



        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first entry's product ID is checked. A non-empty list whose first
                // Product has a null ID counts as no selection.
                boolean isProductAvailable = LandingPageActivity.mSelectedProducts != null && LandingPageActivity.mSelectedProducts.size() > 0 && LandingPageActivity.mSelectedProducts.get(0).getProductId() != null;

                boolean isPromoterValid = false;
                // The host's promoter name must match, trimmed and case-insensitively, a promoter
                // in its masterDayStartedPromoters list. An empty name, or a null or empty list,
                // leaves isPromoterValid false.
                if (!mActivity.promoterName.equalsIgnoreCase("") && mActivity.masterDayStartedPromoters != null && mActivity.masterDayStartedPromoters.size() > 0) {
                    for (int i = 0; i < mActivity.masterDayStartedPromoters.size(); i++) {
                        if (mActivity.promoterName.trim().equalsIgnoreCase(mActivity.masterDayStartedPromoters.get(i).getPromoterName().trim())) {
                            isPromoterValid = true;
                            break;
                        }
                    }
                }

                // The checks run in a fixed order and only the first failing one is reported. The
                // order is: a non-empty start-lunch time for role ID "2", then a promoter ID of
                // -1, then a name not in the day-started list, then no date, then no product.
                // Nothing is sent unless all of them pass.
                if(!SessionManager.getStartLunchTime().equalsIgnoreCase("") && !SessionManager.getRoleID().equalsIgnoreCase("") && SessionManager.getRoleID().equalsIgnoreCase("2")){
                    Toast.showShortToast(mActivity,"Please complete your lunch first");
                }else if (mActivity.promoterID == -1) {
                    Toast.showShortToast(mActivity,getString(R.string.lbl_select_promotor));
                }else if (!isPromoterValid) {
                    Toast.showShortToast(mActivity,getString(R.string.lbl_select_valid_promotor));
                }else if (mActivity.selectedDate == null || mActivity.selectedDate.equalsIgnoreCase("")) {
                    Toast.showShortToast(mActivity,getString(R.string.lbl_select_date));
                } else if(!isProductAvailable){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_please_select_atleast_one_item_to_order));
                } else {
                    // Builds one JSON object per selected product. For a product with 3 packs the
                    // object holds its ProductID, Sales 3.0 and ProductUnitId 3. Only the pack
                    // count goes out as the sales figure; the Kgs value is not included.
                    JSONArray mProductJArr=new JSONArray();

                    for (int i = 0; i < LandingPageActivity.mSelectedProducts.size(); i++) {
                        try{
                            JSONObject mProductJObj=new JSONObject();

                            mProductJObj.put("ProductID",LandingPageActivity.mSelectedProducts.get(i).getProductId());

                            // A product with a null or zero pack count is still sent, but with its
                            // ProductID alone and no Sales or ProductUnitId keys.
                            if(LandingPageActivity.mSelectedProducts.get(i).getLoadedPack() != null && LandingPageActivity.mSelectedProducts.get(i).getLoadedPack() > 0) {
                                // Passing through String.valueOf and parseDouble turns the Integer
                                // pack count into a double, so 3 is put as 3.0.
                                mProductJObj.put("Sales", Double.parseDouble(String.valueOf(LandingPageActivity.mSelectedProducts.get(i).getLoadedPack())));
                                mProductJObj.put("ProductUnitId", 3);
                            }

                            mProductJArr.put(mProductJObj);

                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    String mProduct=mProductJArr.toString();

                    if(utils.isConnectingToInternet(mActivity)){
                        // Disables the button until the request finishes, so taps made in the
                        // meantime do not send the sales again. Both onResponse and onFailure in
                        // createSalesAPICall make it clickable again.
                        tvSubmit.setClickable(false);
                        Logg.e("mProduct",mProduct);
                        createSalesAPICall(mProduct);
                    }else{
                        Toast.showShortToast(mActivity,getString(R.string.lbl_no_internet_connection));
                    }
                }
            }

        });

        edtItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes itemListSearch, the filtered list the adapter is currently
                // showing, not allItemList. The chosen Product object itself goes to the quantity
                // dialog, which edits it in place.
                Product mProduct=itemListSearch.get(position);

                openEditDialog(mProduct);
                edtItems.setText("");
            }
        });

    }

    private ImageButton ibtnSearchItem;

    private AutoCompleteTextView edtItems;

    private TextView tvSubmit;
    private CommonItemListAdapter mCommonItemListAdapter;



    /**
     * Makes the search button, submit button and autocomplete box visible whatever the layout's
     * default is. It also finds tvTotalValue, which must happen before setTotal first runs.
     */
    private void findViews(View view){
        rvMain = view.findViewById(R.id.rvMain);
        ibtnSearchItem=view.findViewById(R.id.iBtnSearchItem);
        ibtnSearchItem.setVisibility(View.VISIBLE);

        tvSubmit=view.findViewById(R.id.tvSubmit);
        tvSubmit.setVisibility(View.VISIBLE);

        edtItems = (AutoCompleteTextView) view.findViewById(R.id.edtItems);
        edtItems.setVisibility(View.VISIBLE);

        relTotal=view.findViewById(R.id.relTotal);
        tvTotalValue=view.findViewById(R.id.tvTotalValue);
    }

    /**
     * Shows each Product in the list it was given, which the fragment always passes as
     * mLocalProducts, with its Kgs and Pkts values and edit and delete icons. A
     * notifyDataSetChanged call redraws it from that shared list.
     */
    public class CommonItemListAdapter extends RecyclerView.Adapter<CommonItemListAdapter.MyViewHolder> {

        private ArrayList<Product> mProducts;
        private CreateDailySalesActivity mActivity;

        CommonItemListAdapter(CreateDailySalesActivity mActivity, ArrayList<Product> mProducts) {
            this.mProducts = mProducts;
            this.mActivity = mActivity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_common_promoter_tracking, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CommonItemListAdapter.MyViewHolder holder, int position) {

            Product mProduct = mProducts.get(position);
            if(mProduct != null) {

                if(mProduct.getPRODUCTDESCRIPTION() != null && !mProduct.getPRODUCTDESCRIPTION().equalsIgnoreCase("")) {
                    holder.tvName.setText(mProduct.getPRODUCTDESCRIPTION());
                }

                // Null and zero quantities both become "0.0" or "0" before parsing, so the format
                // below never receives null. For example, a loadedKG of 0.75 shows as 0.7500 and 3
                // packs show as 3.
                String loadedKGS = mProduct.getLoadedKG() != null && mProduct.getLoadedKG() != 0.0d ? String.valueOf(mProduct.getLoadedKG()) : "0.0";
                String loadedPacks = mProduct.getLoadedPack() != null && mProduct.getLoadedPack() != 0 ? String.valueOf(mProduct.getLoadedPack()) : "0";

                holder.tvOpeningStock.setText(String.format("%.4f", Double.parseDouble(loadedKGS)));
                holder.tvSales.setText(String.valueOf(Integer.parseInt(loadedPacks)));

                // Resetting to no_image first stops a recycled holder from showing the image of
                // the row it last displayed.
                holder.ivItemImage.setImageResource(R.drawable.no_image);

                if(mProduct.getPhoto()!=null && !mProduct.getPhoto().equalsIgnoreCase("")){
                    Picasso.with(mActivity).load(mProduct.getPhoto()).placeholder(R.drawable.no_image).into(holder.ivItemImage);
                }else{
                    holder.ivItemImage.setImageResource(R.drawable.no_image);
                }

                // Both listeners capture this row's Product object, so the remove and edit dialogs
                // act on that exact instance.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRemoveItemDialog(mProduct);
                    }
                });

                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditItemDialog(mProduct);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return mProducts.size();
        }

        /**
         * Configures the shared row layout for this screen. It hides the date, amount and location
         * views, shows edit, delete and the stock block, and relabels the two stock titles from
         * string resources.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvDateTime, tvName, tvAmount, tvKGTitle, tvPktsTitle;
            private ImageView ivLocation, ivItemImage, ivEdit, ivDelete;
            private LinearLayout layoutStock;
            TextView tvOpeningStock, tvSales;

            MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);

                tvDateTime = itemView.findViewById(R.id.tvDateTime);
                tvDateTime.setVisibility(View.GONE);

                tvAmount = itemView.findViewById(R.id.tvAmount);
                tvAmount.setVisibility(View.GONE);

                tvKGTitle = itemView.findViewById(R.id.tvKGTitle);
                tvKGTitle.setText(WBTea.res.getString(R.string.lbl_kg));

                tvPktsTitle = itemView.findViewById(R.id.tvPktsTitle);
                tvPktsTitle.setText(WBTea.res.getString(R.string.lbl_pkts));

                ivLocation = itemView.findViewById(R.id.ivLocation);
                ivLocation.setVisibility(View.GONE);

                ivItemImage = itemView.findViewById(R.id.ivItemImage);

                ivEdit = itemView.findViewById(R.id.ivEdit);
                ivEdit.setVisibility(View.VISIBLE);

                ivDelete = itemView.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.VISIBLE);

                layoutStock = itemView.findViewById(R.id.layoutStock);
                layoutStock.setVisibility(View.VISIBLE);

                tvOpeningStock = itemView.findViewById(R.id.tvOpeningStock);
                tvSales = itemView.findViewById(R.id.tvSales);
            }
        }

    }

    private TextView tvTotalValue;

    /**
     * Sums loadedKG and loadedPack over mLocalProducts and writes the total text. For 1.5 kg and 6
     * packs it writes "1.500 Kgs - 6 Pkts", with zero packs "1.500 Kgs", and with zero kilos "6
     * Pkts". When both sums are zero neither branch runs, so the row keeps its previous text. Each
     * product must have non-null values, because both getters are unboxed in the loop.
     */
    private void setTotal(){
        Double totalKGs=0.0;
        Integer totalPkts=0;
        for (int i = 0; i < mLocalProducts.size(); i++) {
            totalKGs=totalKGs+mLocalProducts.get(i).getLoadedKG();
            totalPkts=totalPkts+mLocalProducts.get(i).getLoadedPack();
        }

        if (totalKGs > 0.0d) {
            relTotal.setVisibility(View.VISIBLE);
            tvTotalValue.setText(String.format("%.3f", totalKGs) + " Kgs");
        }

        if (totalPkts > 0) {
            relTotal.setVisibility(View.VISIBLE);

            if (totalKGs > 0.0d) {
                // Reads back the kilo text written just above and appends the pack part after a "
                // - " separator.
                tvTotalValue.setText(tvTotalValue.getText().toString().trim()+" - "+totalPkts + " Pkts");
            } else {
                tvTotalValue.setText(totalPkts + " Pkts");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Handles only request code 1 (sent by the search button) with RESULT_OK. A non-empty
        // cartOrder becomes the shared selection by reference, and the list is rebuilt around it
        // with a new adapter. An empty cart leaves the current list and totals untouched.
        if (resultCode == Activity.RESULT_OK && requestCode==1) {
            if (CreateDailySalesActivity.cartOrder.size() > 0) {
                LandingPageActivity.mSelectedProducts = CreateDailySalesActivity.cartOrder;

                mLocalProducts = new ArrayList<>();
                mLocalProducts = LandingPageActivity.mSelectedProducts;

                LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
                rvMain.setLayoutManager(mManager);
                rvMain.setItemAnimator(new DefaultItemAnimator());
                mCommonItemListAdapter = new CommonItemListAdapter(mActivity, mLocalProducts);
                rvMain.setAdapter(mCommonItemListAdapter);

                mCommonItemListAdapter.notifyDataSetChanged();

                setTotal();
            }
        }
    }

    /**
     * Opens a modal quantity dialog for one Product and edits that object directly. Every plus or
     * minus tap writes loadedKG and loadedPack at once. Submit checks the Kgs value against the
     * pack size and adds the product to cartOrder; Cancel restores the values it had when the
     * dialog opened. The dialog is used both for a newly searched product and, through
     * showEditItemDialog, for one already listed.
     */
    private void openEditDialog(Product mProduct){
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so the back key and outside taps do not close it. Only
        // Submit with a valid quantity or Cancel dismisses it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_enter_qty);
        dialog_exit.show();

        TextView tvTitle,tvMsg,tvSubmit,tvCancel,tvPackSize,tvBaseUnitName,tvPackSizeName,tvStock;
        ImageView ivKgQtyMinus,ivKgQtyPlus,ivPackQtyMinus,ivPackQtyPlus;
        EditText edtKgQty;TextView edtPackQty;RelativeLayout relStock;

        tvTitle=dialog_exit.findViewById(R.id.tvTitle);
        tvMsg=dialog_exit.findViewById(R.id.tvMsg);
        // This local tvSubmit shadows the fragment's field of the same name. The Submit listener
        // set later therefore belongs to the dialog's button, not to the screen's submit button.
        tvSubmit=dialog_exit.findViewById(R.id.tvSubmit);

        tvCancel=dialog_exit.findViewById(R.id.tvCancel);
        tvPackSize=dialog_exit.findViewById(R.id.tvPackSize);
        tvStock = dialog_exit.findViewById(R.id.tvStock);

        tvBaseUnitName=dialog_exit.findViewById(R.id.tvBaseUnitName);
        tvPackSizeName=dialog_exit.findViewById(R.id.tvPackSizeName);
        relStock=dialog_exit.findViewById(R.id.relStock);
        relStock.setVisibility(View.GONE);

        ivKgQtyMinus=dialog_exit.findViewById(R.id.ivKgQtyMinus);
        ivKgQtyPlus=dialog_exit.findViewById(R.id.ivKgQtyPlus);
        ivPackQtyMinus=dialog_exit.findViewById(R.id.ivPackQtyMinus);
        ivPackQtyPlus=dialog_exit.findViewById(R.id.ivPackQtyPlus);

        edtKgQty =dialog_exit.findViewById(R.id.edtKgQty);
        edtPackQty =dialog_exit.findViewById(R.id.edtPackQty);

        if(mProduct.getPRODUCTDESCRIPTION() != null && !mProduct.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")){
            tvTitle.setText(mProduct.getPRODUCTDESCRIPTION().trim());
        }

        if(mProduct.getPackSize() != null && mProduct.getPackUnitName() != null) {
            tvPackSize.setText(mProduct.getPackSize() + " " + mProduct.getPackUnitName().trim());
        }


        // Saved before any button runs, because the plus and minus handlers write into mProduct
        // immediately. Cancel puts these values back, which undoes those live changes when the
        // dialog is abandoned.
        final Double originalLoadedKG = mProduct.getLoadedKG();
        final Integer originalLoadedPack = mProduct.getLoadedPack();

        tvBaseUnitName.setText("Kgs");
        tvPackSizeName.setText("Pkts");

        // Only positive values are prefilled; zero or null leaves the fields empty. Locale.US
        // makes the decimal separator a dot, which Double.parseDouble can read back later.
        if(mProduct.getLoadedKG() != null && mProduct.getLoadedKG() > 0){
            edtKgQty.setText(String.format(Locale.US, "%.4f",mProduct.getLoadedKG()));
        }

        if(mProduct.getLoadedPack() != null && mProduct.getLoadedPack() > 0){
            edtPackQty.setText(String.valueOf(mProduct.getLoadedPack()));
        }

        tvMsg.setText("Please enter quantity multiply by "+mProduct.getPackSize()+"  "+(mProduct.getPackUnitName() != null ? mProduct.getPackUnitName().trim() : ""));

        tvCancel.setText(WBTea.res.getString(R.string.lbl_cancel));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_submit));

        // Recomputes the Pkts field from whatever the Kgs field holds, whether it was typed or set
        // by the buttons. The watcher is attached only to the Kgs field, so setting the Pkts text
        // does not fire it and the two fields cannot loop.
        edtKgQty.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String text=s.toString().trim();

                // An empty field, a lone dot, or zero written with up to four decimals clears Pkts
                // instead of showing 0. Four decimals is the shape the "%.4f" format produces.
                // Other zero spellings, such as "00", fall through to the parse.
                if(text.equalsIgnoreCase(".") || text.equalsIgnoreCase("") || text.equalsIgnoreCase("0") || text.equalsIgnoreCase("0.0") || text.equalsIgnoreCase("0.00") || text.equalsIgnoreCase("0.000") || text.equalsIgnoreCase("0.0000")) {
                    edtPackQty.setText("");
                } else{

                    // Text for which utils.isDouble returns false also clears Pkts instead of
                    // being parsed.
                    if(utils.isDouble(s.toString().trim())) {

                        // For pack unit id 2, the pack count is the Kgs value divided by the pack
                        // size, cut toward zero by intValue. With a pack size of 250, a value of
                        // 750 gives 3, and 800 (3.2) also gives 3.
                        if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                            Double kgQty = Double.parseDouble(edtKgQty.getText().toString().trim());
                            Double gramsPerPack = mProduct.getPackSize();

                            kgQty = kgQty / gramsPerPack;

                            //Here assign kgCount in packCount
                            edtPackQty.setText(String.valueOf(kgQty.intValue()));
                        } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                            // For pack unit id 1 with a pack size below 1000, the Kgs value is
                            // multiplied by 1000 before dividing. With a pack size of 250, a value
                            // of 0.75 gives 750 / 250 = 3 packs.
                            if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                                Double kgQty = Double.parseDouble(edtKgQty.getText().toString().trim()) * 1000;

                                Double gramsPerPack = mProduct.getPackSize();

                                kgQty = kgQty / gramsPerPack;

                                //Here assign kgCount in packCount
                                edtPackQty.setText(String.valueOf(kgQty.intValue()));
                            } else {
                                // With a pack size of 1000 or more, and for any other unit id in
                                // the last branch, Pkts is just the whole part of the Kgs value. A
                                // value of 2.5 shows 2.
                                Double kgQty = Double.parseDouble(edtKgQty.getText().toString().trim());

                                //Here assign kgCount in packCount
                                edtPackQty.setText(String.valueOf(kgQty.intValue()));
                            }
                        } else {
                            Double kgQty = Double.parseDouble(edtKgQty.getText().toString().trim());

                            //Here assign kgCount in packCount
                            edtPackQty.setText(String.valueOf(kgQty.intValue()));
                        }
                    }else{
                        edtPackQty.setText("");
                    }

                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Raises the Kgs value by one step for this product and writes it into mProduct. It then
        // derives the pack count the same way the watcher does and stores that too.
        ivKgQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the kgCount field; the field itself is reached explicitly
                // through SelectedItemDailySalesFragment.this.
                Double kgCount = 0.0;
                // An empty field is filled with 0.0 first so that the parse below has a number.
                // Setting this text fires the Kgs watcher, which clears Pkts until it is
                // recomputed further down.
                if (edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    edtKgQty.setText(String.valueOf(0.0));
                }

                if (!edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    kgCount = Double.parseDouble(edtKgQty.getText().toString());
                } else {
                    kgCount = SelectedItemDailySalesFragment.this.kgCount;
                }

                // 99999 is the upper limit, the value is kept as it is
                if (kgCount != 99999) {
                    // The step depends on the unit. Pack unit id 2 adds the pack size itself. Pack
                    // unit id 1 with a pack size below 1000 adds 1 when the pack size divides 1000
                    // evenly; otherwise it adds the largest multiple of the pack size not above
                    // 1000, divided by 1000. Every other case adds 1.
                    if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                        kgCount = kgCount + mProduct.getPackSize();
                    } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                        if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                            if (1000 % mProduct.getPackSize() != 0) {
                                // With a pack size of 300, 1000 % 300 is 100, so the step is 900 /
                                // 1000 = 0.9. One tap from 0 gives 0.9000, which the conversion
                                // below turns into 900 / 300 = 3 packs.
                                Double step = (1000 - 1000 % mProduct.getPackSize()) / 1000;
                                kgCount = kgCount + step;
                            } else {
                                kgCount = kgCount + 1;
                            }
                        } else {
                            kgCount = kgCount + 1;
                        }
                    } else {
                        kgCount = kgCount + 1;
                    }
                }

                // Stored in the field so that a minus tap on an emptied field continues from here.
                // The formatted text fires the watcher, and "%.4f" rounds to four decimals, so
                // loadedKG is read back from the rounded text rather than from kgCount.
                SelectedItemDailySalesFragment.this.kgCount = kgCount;
                edtKgQty.setText(String.format(Locale.US, "%.4f", SelectedItemDailySalesFragment.this.kgCount));

                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0d);
                }

                // Recomputes Pkts from loadedKG using the same three cases as the watcher, which
                // has just done this from the new text. The result is then stored in loadedPack,
                // so the Product matches both fields.
                if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                    Double kgQty = mProduct.getLoadedKG();
                    Double gramsPerPack = mProduct.getPackSize();

                    kgQty = kgQty / gramsPerPack;

                    //Here assign kgCount in packCount
                    edtPackQty.setText(String.valueOf(kgQty.intValue()));
                } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                    if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                        Double kgQty = mProduct.getLoadedKG() * 1000;

                        Double gramsPerPack = mProduct.getPackSize();

                        kgQty = kgQty / gramsPerPack;

                        //Here assign kgCount in packCount
                        edtPackQty.setText(String.valueOf(kgQty.intValue()));
                    } else {
                        Double kgQty = mProduct.getLoadedKG();

                        //Here assign kgCount in packCount
                        edtPackQty.setText(String.valueOf(kgQty.intValue()));
                    }
                } else {
                    Double kgQty = mProduct.getLoadedKG();

                    //Here assign kgCount in packCount
                    edtPackQty.setText(String.valueOf(kgQty.intValue()));
                }

                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                edtKgQty.setSelection(edtKgQty.getText().length());
                edtKgQty.requestFocus();

                // A tap here always leaves a value the minus button can lower, so minus is
                // re-enabled; the minus handler disables it again once the value reaches zero.
                ivKgQtyMinus.setEnabled(true);
            }
        });

        // Mirrors the plus handler. It lowers the Kgs value by the same step, stores the result in
        // the field and the Product, recomputes Pkts, and disables itself at zero.
        ivKgQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double kgCount=0.0;
                if(!edtKgQty.getText().toString().equalsIgnoreCase("")) {
                    kgCount = Double.parseDouble(edtKgQty.getText().toString());
                }else{
                    kgCount =SelectedItemDailySalesFragment.this.kgCount;
                }

                // Any value of 1 or less drops straight to 0 rather than by one step. With a step
                // of 0.9, 1.8 goes to 0.9, but 0.9 then goes to 0.
                if(kgCount > 1) {
                    if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                        kgCount = kgCount - mProduct.getPackSize();
                    }else if(mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                        if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                            if (1000 % mProduct.getPackSize() != 0) {
                                // The amount subtracted is computed the same way as the plus
                                // handler's step, for example 0.9 for a pack size of 300.
                                Double __ = (1000 - 1000 % mProduct.getPackSize()) / 1000;
                                kgCount = kgCount - __;
                            } else {
                                kgCount = kgCount - 1;
                            }
                        }else{
                            kgCount = kgCount - 1;
                        }
                    }else{
                        kgCount = kgCount - 1;
                    }
                }else{
                    kgCount = 0.0;
                }

                SelectedItemDailySalesFragment.this.kgCount=kgCount;
                // At zero the formatted text is "0.0000", which the watcher treats as zero, so it
                // clears Pkts. The conversion below then writes "0" back into Pkts.
                edtKgQty.setText(String.format(Locale.US, "%.4f",SelectedItemDailySalesFragment.this.kgCount));

                if(!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                }else{
                    mProduct.setLoadedKG(0.0d);
                }

                if(mProduct.getPackUnitId()!= null && mProduct.getPackUnitId() == 2) {
                    Double kgQty=mProduct.getLoadedKG();
                    Double gramsPerPack=mProduct.getPackSize();

                    kgQty=kgQty/gramsPerPack;

                    //Here assign kgCount in packCount
                    edtPackQty.setText(String.valueOf(kgQty.intValue()));
                }else if(mProduct.getPackUnitId()!= null && mProduct.getPackUnitId() == 1) {
                    if(mProduct.getPackSize() != null && mProduct.getPackSize()<1000) {
                        Double kgQty = mProduct.getLoadedKG() * 1000;
                        Double gramsPerPack = mProduct.getPackSize();

                        kgQty = kgQty / gramsPerPack;

                        //Here assign kgCount in packCount
                        edtPackQty.setText(String.valueOf(kgQty.intValue()));
                    }else{
                        Double kgQty = mProduct.getLoadedKG();

                        //Here assign kgCount in packCount
                        edtPackQty.setText(String.valueOf(kgQty.intValue()));
                    }
                }else{
                    Double kgQty=mProduct.getLoadedKG();

                    //Here assign kgCount in packCount
                    edtPackQty.setText(String.valueOf(kgQty.intValue()));
                }

                if(!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                }else{
                    mProduct.setLoadedPack(0);
                }

                edtKgQty.setSelection(edtKgQty.getText().length());
                edtKgQty.requestFocus();

                //Below Code block to enable/disable Minus button which on zero reached
                if(SelectedItemDailySalesFragment.this.kgCount >0) {
                    ivKgQtyMinus.setEnabled(true);
                }else{
                    ivKgQtyMinus.setEnabled(false);
                }
            }
        });


        // Raises the pack count by one and stores it in loadedPack. It then derives the Kgs value
        // from the pack count, the reverse of the Kgs buttons' conversion.
        ivPackQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer packCount = 0;
                // Empty becomes 0 first so the parse succeeds. The Pkts field has no watcher, so
                // setting it has no side effect.
                if (edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    edtPackQty.setText(String.valueOf(0));
                }

                if (!edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    packCount = Integer.parseInt(edtPackQty.getText().toString());
                } else {
                    packCount = SelectedItemDailySalesFragment.this.packCount;
                }

                // 99999 is the upper limit, the value is kept as it is
                if (packCount != 99999) {
                    packCount = packCount + 1;
                }

                SelectedItemDailySalesFragment.this.packCount = packCount;

                edtPackQty.setText(String.valueOf(SelectedItemDailySalesFragment.this.packCount));


                if (!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedPack(0);
                }

                // For pack unit id 2, Kgs is the pack size times the packs, so 3 packs of 250 give
                // 750.0000. Setting the Kgs text fires the watcher, which divides back to the same
                // 3 packs.
                if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                    Double kgQty = mProduct.getPackSize() * mProduct.getLoadedPack();

                    edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(kgQty))));
                } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                    // For pack unit id 1 below 1000, Kgs is packs times pack size divided by 1000,
                    // so 3 packs of 250 give 0.7500. Otherwise, and for other unit ids, the Kgs
                    // value equals the pack count, so 3 packs show 3.0000.
                    if (mProduct.getPackSize() != null && mProduct.getPackSize() < 1000) {
                        Double kgQty = mProduct.getLoadedPack() * mProduct.getPackSize();

                        edtKgQty.setText(String.format(Locale.US, "%.4f", kgQty/1000));
                    } else {
                        Integer kgQty = mProduct.getLoadedPack();
                        edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(kgQty))));
                    }
                } else {
                    Integer kgQty = mProduct.getLoadedPack();
                    edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(kgQty))));
                }

                // loadedKG is read back from the four-decimal text, so it holds the rounded value
                // the user sees. For example, 3 packs of 300 under pack unit id 1 give 0.9000.
                if (!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                } else {
                    mProduct.setLoadedKG(0.0d);
                }

                ivPackQtyMinus.setEnabled(true);
            }
        });

        // Lowers the pack count by one, with a count of 1 or less going to 0. It then updates
        // loadedPack, the Kgs field and loadedKG the same way the pack plus handler does, and
        // disables itself at zero.
        ivPackQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer packCount=0;

                // The Pkts field can be empty after the Kgs watcher clears it; this handler then
                // falls back to the packCount field.
                if(!edtPackQty.getText().toString().equalsIgnoreCase("")) {
                    packCount = Integer.parseInt(edtPackQty.getText().toString());
                }else{
                    packCount =SelectedItemDailySalesFragment.this.packCount;
                }

                if(packCount > 1) {
                    packCount=packCount-1;
                }else{
                    packCount = 0;
                }

                SelectedItemDailySalesFragment.this.packCount=packCount;
                edtPackQty.setText(String.valueOf(SelectedItemDailySalesFragment.this.packCount));


                if(!edtPackQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                }else{
                    mProduct.setLoadedPack(0);
                }

                if(mProduct.getPackUnitId()!= null && mProduct.getPackUnitId() == 2) {
                    Double kgQty=mProduct.getPackSize()*mProduct.getLoadedPack();

                    edtKgQty.setText(String.format(Locale.US, "%.4f",Double.parseDouble(String.valueOf(kgQty))));
                }else if(mProduct.getPackUnitId()!= null && mProduct.getPackUnitId() == 1) {
                    if(mProduct.getPackSize() != null && mProduct.getPackSize()<1000) {
                        Double kgQty = mProduct.getLoadedPack() * mProduct.getPackSize();

                        edtKgQty.setText(String.format(Locale.US, "%.4f", kgQty/ 1000));
                    }else{
                        Integer kgQty = mProduct.getLoadedPack();
                        edtKgQty.setText(String.format(Locale.US, "%.4f", Double.parseDouble(String.valueOf(kgQty))));
                    }
                }else{
                    Integer kgQty=mProduct.getLoadedPack();
                    edtKgQty.setText(String.format(Locale.US, "%.4f",Double.parseDouble(String.valueOf(kgQty))));
                }

                if(!edtKgQty.getText().toString().trim().equalsIgnoreCase("")) {
                    mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));
                }else{
                    mProduct.setLoadedKG(0.0d);
                }

                //Below Code block to enable/disable Minus button which on zero reached
                if(SelectedItemDailySalesFragment.this.packCount >0) {
                    ivPackQtyMinus.setEnabled(true);
                }else{
                    ivPackQtyMinus.setEnabled(false);
                }
            }
        });


        // Accepts the quantity only when the Kgs value is a whole multiple of the pack size under
        // the product's unit rule. It then fixes both values into the Product, adds the product to
        // cartOrder, points mSelectedProducts at cartOrder, refreshes the list and totals, and
        // closes the dialog. Otherwise a toast is shown and the dialog stays open.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same zero spellings as the watcher. An empty Pkts field is reported
                // separately as an invalid quantity; this happens when the Kgs text is something
                // the watcher refused to parse.
                if(edtKgQty.getText().toString().trim().equalsIgnoreCase("") || edtKgQty.getText().toString().trim().equalsIgnoreCase(".")  || edtKgQty.getText().toString().trim().equalsIgnoreCase("0") || edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0") || edtKgQty.getText().toString().trim().equalsIgnoreCase("0.00") || edtKgQty.getText().toString().trim().equalsIgnoreCase("0.000") || edtKgQty.getText().toString().trim().equalsIgnoreCase("0.0000")){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_enter_qty));
                }else if(edtPackQty.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.showShortToast(mActivity,getString(R.string.lbl_valid_qty));
                }else {

                    // For pack unit id 2 the Kgs value itself must divide evenly by the pack size.
                    // With a pack size of 250, 750 passes, while 800 leaves 50 and is rejected.
                    if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 2) {
                        Double kgCount1 = Double.parseDouble(edtKgQty.getText().toString().trim());
                        Double gramsPerPack = mProduct.getPackSize();

                        Double kgQty = kgCount1 % gramsPerPack;

                        if (kgQty == 0) {
                            mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                            // Product IDs are compared with equals across the whole list. When an
                            // entry with the same ID exists, nothing is added, so this path never
                            // creates a second entry for one ID.
                            boolean isAdded = false;
                            for (int i = 0; i < CreateDailySalesActivity.cartOrder.size(); i++) {
                                if (CreateDailySalesActivity.cartOrder.get(i).getProductId().equals(mProduct.getProductId())) {
                                    isAdded = true;
                                }
                            }

                            if (!isAdded) {
                                CreateDailySalesActivity.cartOrder.add(mProduct);
                            }

                            // From here on both static names refer to one list. Changes made
                            // through cartOrder show up in mSelectedProducts and in the screen's
                            // submit handler.
                            LandingPageActivity.mSelectedProducts = CreateDailySalesActivity.cartOrder;

                            // Notifying an existing adapter only shows a newly added product if
                            // mLocalProducts is the same list object as cartOrder. When no adapter
                            // exists yet, as when the first product comes from the autocomplete
                            // box, the RecyclerView is set up here the same way as in
                            // onViewCreated.
                            if (mCommonItemListAdapter != null) {
                                mCommonItemListAdapter.notifyDataSetChanged();
                            } else {

                                mLocalProducts = new ArrayList<>();
                                mLocalProducts = LandingPageActivity.mSelectedProducts;

                                LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
                                rvMain.setLayoutManager(mManager);
                                rvMain.setItemAnimator(new DefaultItemAnimator());
                                mCommonItemListAdapter = new CommonItemListAdapter(mActivity, mLocalProducts);
                                rvMain.setAdapter(mCommonItemListAdapter);

                                mCommonItemListAdapter.notifyDataSetChanged();
                            }

                            setTotal();

                            dialog_exit.dismiss();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                        }
                    } else if (mProduct.getPackUnitId() != null && mProduct.getPackUnitId() == 1) {
                        Double kgCount1 = Double.parseDouble(edtKgQty.getText().toString().trim());
                        Double gramsPerPack = mProduct.getPackSize();

                        // Pack unit id 1 multiplies by 1000 before taking the remainder. With a
                        // pack size of 250, 0.75 gives 750 % 250 = 0 and passes, while 0.8 gives
                        // 50 and is rejected. Unlike the conversions, this check has no separate
                        // case for pack sizes of 1000 or more.
                        Double kgQty = (kgCount1 * 1000) % gramsPerPack;

                        if (kgQty == 0) {
                            mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                            boolean isAdded = false;
                            for (int i = 0; i < CreateDailySalesActivity.cartOrder.size(); i++) {
                                if (CreateDailySalesActivity.cartOrder.get(i).getProductId().equals(mProduct.getProductId())) {
                                    isAdded = true;
                                }
                            }

                            if (!isAdded) {
                                CreateDailySalesActivity.cartOrder.add(mProduct);
                            }

                            LandingPageActivity.mSelectedProducts = CreateDailySalesActivity.cartOrder;

                            if (mCommonItemListAdapter != null) {
                                mCommonItemListAdapter.notifyDataSetChanged();
                            } else {

                                mLocalProducts = new ArrayList<>();
                                mLocalProducts = LandingPageActivity.mSelectedProducts;

                                LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
                                rvMain.setLayoutManager(mManager);
                                rvMain.setItemAnimator(new DefaultItemAnimator());
                                mCommonItemListAdapter = new CommonItemListAdapter(mActivity, mLocalProducts);
                                rvMain.setAdapter(mCommonItemListAdapter);

                                mCommonItemListAdapter.notifyDataSetChanged();
                            }

                            setTotal();

                            dialog_exit.dismiss();

                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_valid_qty));
                        }
                    } else {
                        Double kgCount1 = Double.parseDouble(edtKgQty.getText().toString().trim());

                        Double gramsPerPack = mProduct.getPackSize();

                        // Other unit ids use the plain remainder of the Kgs value by the pack
                        // size. On failure this branch shows the enter-quantity toast, not the
                        // invalid-quantity toast used by the other two branches.
                        Double kgQty = kgCount1 % gramsPerPack;

                        if (kgQty == 0) {
                            mProduct.setLoadedPack(Integer.parseInt(edtPackQty.getText().toString().trim()));
                            mProduct.setLoadedKG(Double.parseDouble(edtKgQty.getText().toString().trim()));

                            boolean isAdded = false;
                            for (int i = 0; i < CreateDailySalesActivity.cartOrder.size(); i++) {
                                if (CreateDailySalesActivity.cartOrder.get(i).getProductId().equals(mProduct.getProductId())) {
                                    isAdded = true;
                                }
                            }

                            if (!isAdded) {
                                CreateDailySalesActivity.cartOrder.add(mProduct);
                            }

                            LandingPageActivity.mSelectedProducts = CreateDailySalesActivity.cartOrder;

                            if (mCommonItemListAdapter != null) {
                                mCommonItemListAdapter.notifyDataSetChanged();
                            } else {

                                mLocalProducts = new ArrayList<>();
                                mLocalProducts = LandingPageActivity.mSelectedProducts;

                                LinearLayoutManager mManager = new LinearLayoutManager(mActivity);
                                rvMain.setLayoutManager(mManager);
                                rvMain.setItemAnimator(new DefaultItemAnimator());
                                mCommonItemListAdapter = new CommonItemListAdapter(mActivity, mLocalProducts);
                                rvMain.setAdapter(mCommonItemListAdapter);

                                mCommonItemListAdapter.notifyDataSetChanged();
                            }

                            setTotal();

                            dialog_exit.dismiss();
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_enter_qty));
                        }
                    }
                }
            }
        });

        // Writes back the values saved when the dialog opened, which undoes every plus and minus
        // tap. cartOrder and the list are left as they were.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProduct.setLoadedKG(originalLoadedKG);
                mProduct.setLoadedPack(originalLoadedPack);
                dialog_exit.dismiss();
            }
        });

    }

    /**
     * Asks for confirmation, then removes the Product from cartOrder, mSelectedProducts and
     * mLocalProducts and refreshes the list and totals.
     */
    private void showRemoveItemDialog(Product mProduct){
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView tvTitle,tvMsg,tvSubmit,tvCancel;

        tvTitle=dialog_exit.findViewById(R.id.tvTitle);
        tvMsg=dialog_exit.findViewById(R.id.tvMsg);
        tvSubmit=dialog_exit.findViewById(R.id.tvSubmit);
        tvCancel=dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(WBTea.res.getString(R.string.lbl_remove_item));
        tvMsg.setText(WBTea.res.getString(R.string.lbl_remove_item_surity));

        tvCancel.setText(WBTea.res.getString(R.string.lbl_no));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // remove(Object) takes out at most one matching element per call. Calling it on
                // all three names therefore works whether they are separate lists or one shared
                // list; with a shared list and a single occurrence, only the first call finds the
                // product.
                CreateDailySalesActivity.cartOrder.remove(mProduct);
                LandingPageActivity.mSelectedProducts.remove(mProduct);
                mLocalProducts.remove(mProduct);

                if(mCommonItemListAdapter !=null) {
                    mCommonItemListAdapter.notifyDataSetChanged();
                }

                setTotal();


                dialog_exit.dismiss();

                onResume();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });

    }

    /**
     * Asks whether to edit the row before opening the quantity dialog for its Product.
     */
    private void showEditItemDialog(Product mProduct){
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        TextView tvTitle,tvMsg,tvSubmit,tvCancel;

        tvTitle=dialog_exit.findViewById(R.id.tvTitle);
        tvMsg=dialog_exit.findViewById(R.id.tvMsg);
        tvSubmit=dialog_exit.findViewById(R.id.tvSubmit);
        tvCancel=dialog_exit.findViewById(R.id.tvCancel);
        tvTitle.setText(WBTea.res.getString(R.string.lbl_edit_item));
        tvMsg.setText(WBTea.res.getString(R.string.lbl_edit_item_surity));

        tvCancel.setText(WBTea.res.getString(R.string.lbl_no));
        tvSubmit.setText(WBTea.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity dialog is opened first and this confirmation dismissed after, so
                // the quantity dialog is already showing when this one closes.
                openEditDialog(mProduct);

                dialog_exit.dismiss();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });

    }


    /**
     * Fetches the catalogue, groups and varieties using the enterprise code, session token and
     * secret key, with a loader shown until a callback runs. On success with a non-empty product
     * list it replaces the three static lists in LandingPageActivity and attaches the autocomplete
     * adapter.
     */
    private void productListListAPICall(){


        final CustomLoaderDialog mCustomLoaderDialog=new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        RetrofitClient.getApiEndPoint().getProductList(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(),WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<ProductListPojo>() {
                    @Override
                    public void onResponse(Call<ProductListPojo> call, Response<ProductListPojo> response) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }

                            if(response.body() != null) {
                                if (response.body().getMessage() != null) {

                                    if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                                        if(response.body().getProduct()!=null && response.body().getProduct().size()>0){
                                            // Each old list is emptied in place before the field
                                            // is pointed at the response's list. Any other holder
                                            // of an old list object therefore sees it empty.
                                            LandingPageActivity.allItemList.clear();

                                            LandingPageActivity.allItemList= (ArrayList<Product>)response.body().getProduct();

                                            LandingPageActivity.allGroupList.clear();
                                            LandingPageActivity.allGroupList=(ArrayList)response.body().getGroup();

                                            LandingPageActivity.allVarietyList.clear();
                                            LandingPageActivity.allVarietyList=(ArrayList)response.body().getVarieties();

                                            ItemListAdapter adapter = new ItemListAdapter(mActivity, R.layout.spn_list_item, LandingPageActivity.allItemList);
                                            edtItems.setThreshold(1);
                                            edtItems.setAdapter(adapter);

                                            adapter.notifyDataSetChanged();
                                        }

                                    } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                        // A response code of -1 shows the server's message, calls
                                        // utils.clearSession, and replaces this screen with
                                        // LoginActivity. Any code other than 1 or -1 shows
                                        // nothing.
                                        Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent intent=new Intent(mActivity, LoginActivity.class);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    }
                                }else{
                                    Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                            }
                        }catch (Exception e){
                            // Any exception while handling the body, such as a failed cast of the
                            // response lists, is only printed; the loader has already been hidden
                            // at the top of the try.
                            e.printStackTrace();
                        }
                    }

                    // A network failure only hides the loader. No toast is shown and the
                    // autocomplete box stays without an adapter.
                    @Override
                    public void onFailure(Call<ProductListPojo> call, Throwable t) {
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the product JSON together with the host's agency, promoter and location IDs and its
     * selected date.
     */
    private void createSalesAPICall(String mProduct){

        final CustomLoaderDialog mCustomLoaderDialog=new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        RetrofitClient.getApiEndPoint().createSales(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(),
                SessionManager.getSecretKey(),mActivity.agencyID,mActivity.promoterID,mActivity.locationID,mActivity.selectedDate,mProduct,WBTea.res.getString(R.string.lbl_mobile))
                .enqueue(new Callback<CommonResponsePojo>() {
                    @Override
                    public void onResponse(Call<CommonResponsePojo> call, Response<CommonResponsePojo> response) {

                        // Re-enables the screen's submit button, which the click handler disabled
                        // before calling this method, whatever the response turns out to be.
                        tvSubmit.setClickable(true);

                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }

                            if(response.body() != null) {
                                if (response.body().getMessage() != null) {

                                    if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == 1) {

                                        // On a response code of 1 both shared selection lists are
                                        // emptied, so anything that reads them later starts with
                                        // nothing selected. The activity then ends with RESULT_OK.
                                        if (CreateDailySalesActivity.cartOrder != null && CreateDailySalesActivity.cartOrder.size() > 0) {
                                            CreateDailySalesActivity.cartOrder.clear();
                                        }

                                        if (LandingPageActivity.mSelectedProducts != null && LandingPageActivity.mSelectedProducts.size() > 0) {
                                            LandingPageActivity.mSelectedProducts.clear();
                                        }

                                        mActivity.setResult(Activity.RESULT_OK);

                                        Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());

                                        mActivity.finish();

                                    } else if (response.body().getMessage().getResponseCode() != null && response.body().getMessage().getResponseCode() == -1) {
                                        // A response code of -1 logs out as in
                                        // productListListAPICall. Any other code shows the
                                        // server's message and leaves the screen and the selection
                                        // as they are.
                                        Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                        utils.clearSession();
                                        Intent intent=new Intent(mActivity, LoginActivity.class);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    }
                                    else {
                                        Toast.showShortToast(mActivity,response.body().getMessage().getResponseMessage());
                                    }
                                }else{
                                    Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                                }
                            }else{
                                Toast.showShortToast(mActivity,WBTea.res.getString(R.string.lbl_no_response_from_server));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponsePojo> call, Throwable t) {
                        // A failure re-enables submit and hides the loader without a toast,
                        // leaving the selection intact.
                        tvSubmit.setClickable(true);
                        try {
                            if (mCustomLoaderDialog.isShowing()) {
                                mCustomLoaderDialog.hide();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The filtered suggestions. This list starts empty and is replaced by each publishResults
     * call. getCount, getItem, getView and the item-click handler all index into it, so they agree
     * on positions.
     */
    private ArrayList<Product> itemListSearch = new ArrayList<>();

    /**
     * An ArrayAdapter whose count, items and rows all come from the fragment's itemListSearch. Its
     * filter fills that list from LandingPageActivity.allItemList.
     */
    public class ItemListAdapter extends ArrayAdapter<Product> {

        ItemListAdapter(Context context, int textViewResourceId, ArrayList<Product> list) {
            super(context, textViewResourceId, textViewResourceId, list);
        }

        /**
         * Counts suggestions, not the catalogue, so it returns zero before any filtering has run.
         */
        @Override
        public int getCount() {
            if(itemListSearch !=null) {
                return itemListSearch.size();
            }else{
                return  0;
            }
        }

        @Override
        public Product getItem(int position) {
            return itemListSearch.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            // Reuses the recycled row when there is one and otherwise inflates spn_list_item.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (inflater != null) {
                    view = inflater.inflate(R.layout.spn_list_item, parent, false);
                }
            }

            Product mItemSegment = itemListSearch.get(position);

            if (mItemSegment != null) {

                TextView tvName = view.findViewById(R.id.tvName);

                if (mItemSegment.getPRODUCTDESCRIPTION() != null && !mItemSegment.getPRODUCTDESCRIPTION().trim().equalsIgnoreCase("")) {
                    tvName.setText(mItemSegment.getPRODUCTDESCRIPTION().trim());
                }
            }

            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        /**
         * A custom filter that does a case-insensitive substring search on the product description
         * over the whole catalogue, instead of ArrayAdapter's default prefix matching.
         */
        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text placed into the box when a suggestion is picked is the product's
                // description.
                String str = ((Product) (resultValue)).getPRODUCTDESCRIPTION();
                return str;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Runs on the filter's worker thread. A null constraint matches nothing, so the
                // result is an empty list. Typing "gold" matches any description containing "Gold"
                // or "GOLD".
                List<Product> suggestions = new ArrayList<Product>(LandingPageActivity.allItemList.size());
                for (int i = 0; i < LandingPageActivity.allItemList.size(); i++) {
                    String mUtilTitle = "" + LandingPageActivity.allItemList.get(i).getPRODUCTDESCRIPTION();

                    if (constraint != null && mUtilTitle.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(LandingPageActivity.allItemList.get(i));
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread and swaps in the new suggestions before notifying, so
                // getCount and getItem read the new list from then on.
                itemListSearch = (ArrayList<Product>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
