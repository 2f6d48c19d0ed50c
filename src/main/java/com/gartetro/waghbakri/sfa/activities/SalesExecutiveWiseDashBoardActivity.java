package com.gartetro.waghbakri.sfa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.DashboardData;

import java.util.ArrayList;

/**
 * Sets up the screen: inflates the layout, finds the views, wires the search field,
 * the list touch handling and the back button, and reads the incoming intent.
 */
public class SalesExecutiveWiseDashBoardActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvHeader, tvTotal, tvTitle, tvNoDataFound;
    private EditText edtSearch;
    private LinearLayout layoutTotal;
    private RecyclerView listData;
    private RelativeLayout relMain;
    private SalesExecutiveWiseDashBoardActivity mActivity;
    private Utils utils;
    private DashboardDetailListAdapter mDashboardDetailListAdapter;

    private ArrayList<DashboardData> mDashboardData = new ArrayList<>();
    private ArrayList<DashboardData> filteredDashboardData = new ArrayList<>();
    private ArrayList<DashboardData> mAdapterList = new ArrayList<>();

    private String objectName = "", displayName = "", filterBy = "", header = "";
    private Integer userId = 0, partyId = -1;
    private Double total = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);

        mActivity = this;
        utils = new Utils();
        // Must precede setSupportActionBar, which needs the toolbar field found here.
        findViews();
        setSupportActionBar(toolbar);

        receiveIntent();

        edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before an adapter exists, typing only swaps the icon and filters nothing.
                if (mDashboardDetailListAdapter != null)
                    mDashboardDetailListAdapter.getFilter().filter(charSequence.toString());

                // Shows the delete icon while text is present, and the search icon when the field
                // is empty.
                if (charSequence.length() > 0) {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index of the right drawable in the left, top, right, bottom array from
                // getCompoundDrawables.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Only reacts when a right icon is set, whether the search or the delete icon.
                    if (edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        // Tap counts as hitting the right icon when x is at least width minus icon
                        // width minus left compound padding, e.g. 400 - 48 - 10 = 342.
                        if (event.getX() >= (edtSearch.getRight() - edtSearch.getLeft() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - edtSearch.getCompoundPaddingLeft())) {
                            // Clearing fires onTextChanged with empty text, which resets the
                            // filter and restores the search icon.
                            edtSearch.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        listData.addOnItemTouchListener(new RecyclerTouchListener(mActivity, listData, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (mAdapterList != null && mAdapterList.size() > 0 && mAdapterList.get(position) != null) {
                    // Stock labels are checked before filterBy, so stock rows always open the
                    // object list with request code 3, whatever the role.
                    if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_kg))) {
                        Intent intent = new Intent(mActivity, DashboardObjectListActivity.class);
                        intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_stock));
                        intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_stock_in_kg));
                        // userId is only added when the row has one.
                        if (mAdapterList.get(position).getUserId() != null)
                            intent.putExtra("userId", mAdapterList.get(position).getUserId());
                        startActivityForResult(intent, 3);
                    } else if (displayName.trim().equalsIgnoreCase(getString(R.string.lbl_stock_in_pkts))) {
                        Intent intent = new Intent(mActivity, DashboardObjectListActivity.class);
                        intent.putExtra("ObjectName", WBTea.res.getString(R.string.key_stock));
                        intent.putExtra("displayName", WBTea.res.getString(R.string.lbl_stock_in_pkts));
                        if (mAdapterList.get(position).getUserId() != null)
                            intent.putExtra("userId", mAdapterList.get(position).getUserId());
                        startActivityForResult(intent, 3);
                    } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_distributor_role))) {
                        Intent intent = new Intent(mActivity, DashboardObjectListActivity.class);
                        intent.putExtra("ObjectName", objectName);
                        intent.putExtra("displayName", displayName);

                        if (mAdapterList.get(position).getUserName() != null && !mAdapterList.get(position).getUserName().trim().equalsIgnoreCase("")) {
                            // Header becomes "parent : user" when a header was passed in, else
                            // just the trimmed user name; no header extra when the name is blank.
                            if (header != null && !header.trim().equalsIgnoreCase(""))
                                intent.putExtra("header", header + " : " + mAdapterList.get(position).getUserName().trim());
                            else
                                intent.putExtra("header", mAdapterList.get(position).getUserName().trim());
                        }

                        if (mAdapterList.get(position).getUserId() != null)
                            intent.putExtra("userId", mAdapterList.get(position).getUserId());

                        startActivityForResult(intent, 1);
                    } else if (filterBy.equalsIgnoreCase(getString(R.string.lbl_company_executive_role))) {
                        Intent intent = new Intent(mActivity, SalesExecutiveWiseDashBoardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ObjectName", objectName);
                        bundle.putString("displayName", displayName);
                        // Passes the full unfiltered list, not the search-filtered rows.
                        bundle.putSerializable("dataList", mDashboardData);
                        bundle.putString("filterBy", getString(R.string.lbl_distributor_role));

                        if (mAdapterList.get(position).getPartyName() != null && !mAdapterList.get(position).getPartyName().trim().equalsIgnoreCase("")) {
                            bundle.putString("header", mAdapterList.get(position).getPartyName().trim());
                        }

                        // partyId is left out when the row has none, so the child keeps its
                        // default of -1.
                        if (mAdapterList.get(position).getPartyId() != null)
                            bundle.putInt("partyId", mAdapterList.get(position).getPartyId());

                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void findViews() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh stays off on this screen.
        swipeRefreshLayout.setEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        layoutTotal = (LinearLayout) findViewById(R.id.layoutTotal);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // The search field and its divider start hidden, so the search listeners only act once the
        // field is shown.
        edtSearch.setVisibility(View.GONE);
        findViewById(R.id.viewSearch).setVisibility(View.GONE);
        listData = (RecyclerView) findViewById(R.id.listData);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

}
