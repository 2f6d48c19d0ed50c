/*
 * Hosts the daily sales creation screen. Its tab bar swaps BasicDetailDailySalesFragment or
 * SelectedItemDailySalesFragment into fragment_container depending on the selected tab. The public
 * fields and the static cartOrder list are open to other classes. Inside this class, only
 * cartOrder is touched, and it is emptied when the user confirms cancelling. Both the back arrow
 * and the system back button open the same confirmation dialog instead of leaving directly.
 */
package com.gartetro.waghbakri.promoter_tracking.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.BasicDetailDailySalesFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.SelectedItemDailySalesFragment;
import com.gartetro.waghbakri.promoter_tracking.pojo.DtDayStarted;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.ArrayList;

public class CreateDailySalesActivity extends AppCompatActivity {

    public ArrayList<DtDayStarted> masterDayStartedPromoters = new ArrayList<>();
    /**
     * Static, so it outlives this activity instance. The cancel path therefore clears it
     * explicitly.
     */
    public static ArrayList<Product> cartOrder = new ArrayList<>();
    public int locationID = -1;
    public int promoterID = -1;
    public int agencyID = -1;
    public String selectedDate = "";
    public String promoterName = "";
    private TabLayout tabContainer;
    private ImageView ivBack;
    private CreateDailySalesActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_create_daily_sales);
        mActivity = this;
        findViews();
        // Tabs are added before the listener is attached, so the first tab's selection during
        // setup never reaches the listener. That is why setupTabIcons shows the first fragment
        // itself.
        setupTabIcons();

        tabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() != null) {
                        // Tabs are identified by their label, compared trimmed and
                        // case-insensitively with the string resources used in setupTabIcons. A
                        // label matching neither leaves the current fragment in place.
                        if (tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_basic_detail)))
                            replaceFragment(new BasicDetailDailySalesFragment());
                        else if (tab.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_item_detail)))
                            replaceFragment(new SelectedItemDailySalesFragment());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its fragment is not recreated.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDailySalesDialog(mActivity, getString(R.string.lbl_cancel_daily_sales_creation),
                        getString(R.string.lbl_cancel_daily_sales_creation_surity), getString(R.string.lbl_no), getString(R.string.lbl_yes));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. Only the dialog's
        // positive button finishes it.
        showCancelDailySalesDialog(mActivity, getString(R.string.lbl_cancel_daily_sales_creation),
                getString(R.string.lbl_cancel_daily_sales_creation_surity), getString(R.string.lbl_no), getString(R.string.lbl_yes));
    }

    private void setupTabIcons() {
        TabLayout.Tab tabOne = tabContainer.newTab();
        tabOne.setText(R.string.lbl_basic_detail);
        tabContainer.addTab(tabOne);

        TabLayout.Tab tabTwo = tabContainer.newTab();
        tabTwo.setText(R.string.lbl_item_detail);
        tabContainer.addTab(tabTwo);

        replaceFragment(new BasicDetailDailySalesFragment());
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // Unlike commit, this does not throw if the activity state has already been saved. The
        // cost is that the change can be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void findViews() {
        tabContainer = (TabLayout) findViewById(R.id.tabContainer);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_sales));
    }

    public void showCancelDailySalesDialog(final AppCompatActivity mActivity, String title, String message, String negTxt, String posTxt) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither back nor an outside tap dismisses it, and one of the two
        // buttons must be pressed.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_exit);
        dialog_exit.show();

        // The lookups work even after show() because setContentView has already inflated the
        // dialog layout.
        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setText(title);
        tvMsg.setText(message);
        tvCancel.setText(negTxt);
        tvSubmit.setText(posTxt);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both lists are reached through their classes rather than an instance, so
                // finishing this activity alone would not empty them. They are cleared before
                // finish.
                if (CreateDailySalesActivity.cartOrder != null && CreateDailySalesActivity.cartOrder.size() > 0) {
                    CreateDailySalesActivity.cartOrder.clear();
                }

                if (LandingPageActivity.mSelectedProducts != null && LandingPageActivity.mSelectedProducts.size() > 0) {
                    LandingPageActivity.mSelectedProducts.clear();
                }
                dialog_exit.dismiss();
                mActivity.finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog. The activity and the cart stay as they were.
                dialog_exit.dismiss();
            }
        });
    }
}
