/*
 * Shows one product's name, photo and scheme list, fetched from the server for the product ID and
 * scheme code passed in the launching intent. onCreate sets up the window, then findViews caches
 * the views, then receiveIntent reads the extras and checks connectivity before schemeListAPICall
 * sends an asynchronous Retrofit request. The callback switches between the relMain details
 * container and the tvNoDataFound message and fills the RecyclerView through the inner
 * SchemeListAdapter. A response code of -1 is handled as a logout: the session is cleared and the
 * user is sent to login. findViews must run first, because every later step writes to the fields
 * it sets.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.sfa.pojo.ProductInformationPojo;
import com.gartetro.waghbakri.sfa.pojo.Scheme;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductInformationActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView ivBack;
    private RecyclerView listData;
    private TextView tvNoDataFound;
    /**
     * Set to this in onCreate and used as the Context for Utils, the loader dialog, toasts,
     * Picasso and the layout manager, and finished on logout.
     */
    private ProductInformationActivity mActivity;
    private Utils utils;
    /**
     * Stays null until a response carries a non-empty scheme list, then is rebuilt on each such
     * response and handed to a new adapter.
     */
    private ArrayList<Scheme> schemeList = null;
    private ImageView ivProductImage;
    private TextView tvProductValue;
    /**
     * Container for the product details, shown or hidden opposite tvNoDataFound by each outcome
     * below.
     */
    private RelativeLayout relMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_product_information);

        mActivity = ProductInformationActivity.this;
        utils = new Utils();

        // Runs before setSupportActionBar and receiveIntent, which read toolbar, relMain and
        // tvNoDataFound and would otherwise hit null fields.
        findViews();

        setSupportActionBar(toolbar);

        receiveIntent();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.ivBack);
        listData = findViewById(R.id.listData);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        // One fixed label serves every failure branch in this class, whatever the cause.
        tvNoDataFound.setText(getString(R.string.lbl_no_scheme_detail_found));
        ivProductImage = findViewById(R.id.ivProductImage);
        tvProductValue = findViewById(R.id.tvProductValue);
        relMain = findViewById(R.id.relMain);
    }

    private void receiveIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {

            int productID = 0;
            if (getIntent().getExtras().containsKey("productID")) {
                productID = getIntent().getExtras().getInt("productID");
            }
            else {
                // A missing product ID shows the no-data view but does not stop the flow, so a
                // request can still go out with -1 if a scheme code is present and the device is
                // online.
                productID = -1;
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
            // With the extra absent the empty default reaches Integer.parseInt, throws
            // NumberFormatException, and no request is sent.
            String ERPSchemeCode = "";
            if (getIntent().getExtras().containsKey("ERPSchemeCode")) {
                ERPSchemeCode = getIntent().getExtras().getString("ERPSchemeCode");
            }

            // Connectivity is checked before any request is built; when offline the no-data view
            // is shown with a toast.
            if (utils.isConnectingToInternet(mActivity)) {
                schemeListAPICall(productID, ERPSchemeCode);
            } else {
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet_connection));
            }
        } else {
            // No extras at all means there is nothing to query.
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    private void schemeListAPICall(int productID, String ERPSchemeCode) {
        // ERPSchemeCode goes out as an int, so the extra must hold a base-10 integer string;
        // otherwise no request is sent and the no-data view is shown.
        int schemeCode;
        try {
            schemeCode = Integer.parseInt(ERPSchemeCode);
        } catch (NumberFormatException e) {
            relMain.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            return;
        }
        // The loader is shown before the call is queued and hidden in both onResponse and
        // onFailure, so every completed call removes it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code resource, the session token and secret key, the product ID,
        // the parsed scheme code and the mobile label; enqueue returns at once and the callback
        // runs later on the main thread.
        RetrofitClient.getApiEndPoint().productInformation(getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), productID, schemeCode, getString(R.string.lbl_mobile)).enqueue(new Callback<ProductInformationPojo>() {
            @Override
            public void onResponse(Call<ProductInformationPojo> call, Response<ProductInformationPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Body, message and response code are checked in turn; a null at any level shows
                // the no-data view and a no-response toast.
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            if (response.body().getMessage().getResponseCode() == 1) {
                                // Code 1 only fills the screen when the scheme list is non-null
                                // and non-empty; otherwise the no-data view is shown without a
                                // toast.
                                if (response.body().getSchemes() != null && response.body().getSchemes().size() > 0) {
                                    // Copies the schemes into a new list, which the adapter then
                                    // holds.
                                    schemeList = new ArrayList<>();
                                    schemeList.addAll(response.body().getSchemes());

                                    relMain.setVisibility(View.VISIBLE);
                                    tvNoDataFound.setVisibility(View.GONE);

                                    if (response.body().getProductName() != null)
                                        tvProductValue.setText(response.body().getProductName());

                                    // Resets to the placeholder first, so a null photo link leaves
                                    // the placeholder rather than an earlier image.
                                    ivProductImage.setImageResource(R.drawable.no_image);
                                    if (response.body().getProductPhoto() != null) {
                                        String imageLink = response.body().getProductPhoto();
                                        // Encodes spaces only, e.g. "my photo.jpg" becomes
                                        // "my%20photo.jpg"; the regex " " matches a literal space.
                                        imageLink = imageLink.replaceAll(" ", "%20");
                                        Picasso.with(mActivity).load(imageLink)
                                                .placeholder(R.drawable.no_image).into(ivProductImage);
                                    }

                                    if (schemeList.size() > 0) {
                                        listData.setVisibility(View.VISIBLE);
                                        // A new layout manager, animator and adapter are attached
                                        // on each successful response.
                                        listData.setLayoutManager(new LinearLayoutManager(mActivity));
                                        listData.setItemAnimator(new DefaultItemAnimator());

                                        SchemeListAdapter adapter = new SchemeListAdapter(schemeList);
                                        listData.setAdapter(adapter);
                                    } else {
                                        listData.setVisibility(View.GONE);
                                        Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                    }
                                } else {
                                    relMain.setVisibility(View.GONE);
                                    tvNoDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());

                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK drops every activity in the task, so
                                // Back cannot return here after logout.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                relMain.setVisibility(View.GONE);
                                tvNoDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            relMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        relMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                    }

                } else {
                    relMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProductInformationPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                relMain.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Binds each Scheme to a list_item_scheme row holding its type, name, code and duration.
     */
    public class SchemeListAdapter extends RecyclerView.Adapter<SchemeListAdapter.MyViewHolder> {
        ArrayList<Scheme> schemes;

        SchemeListAdapter(ArrayList<Scheme> schemes) {
            this.schemes = schemes;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scheme, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            Scheme data = schemes.get(position);
            // Null entries and null fields leave the row's TextViews unchanged.
            if (data != null) {
                if (data.getSchemeTypeName() != null)
                    holder.tvSchemeType.setText(data.getSchemeTypeName());

                if (data.getSchemeName() != null)
                    holder.tvSchemeName.setText("Name : " + data.getSchemeName());

                if (data.getSchemeCode() != null)
                    holder.tvSchemeCode.setText("Code : " + data.getSchemeCode());

                // Duration is set only when both dates are non-null and non-empty; with a start
                // date and an empty end date the field is left as is.
                if (data.getStartDate() != null && !data.getStartDate().equalsIgnoreCase("")
                        && data.getEndDate() != null && !data.getEndDate().equalsIgnoreCase("")) {
                    holder.tvSchemeDuration.setText(data.getStartDate() + " To " + data.getEndDate());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows rather than throwing.
            if (schemes != null && schemes.size() > 0)
                return schemes.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they are not stable across list changes.
            return position;
        }

        /**
         * Looks up the four TextViews once per inflated row so that binding does no view lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvSchemeType, tvSchemeName, tvSchemeCode, tvSchemeDuration;

            MyViewHolder(View view) {
                super(view);

                tvSchemeType = view.findViewById(R.id.tvSchemeType);
                tvSchemeName = view.findViewById(R.id.tvSchemeName);
                tvSchemeCode = view.findViewById(R.id.tvSchemeCode);
                tvSchemeDuration = view.findViewById(R.id.tvSchemeDuration);
            }
        }
    }
}
