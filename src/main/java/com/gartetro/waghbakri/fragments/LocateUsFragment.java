/*
 * Shows three fixed location categories in a single-column list and opens LocateUsListActivity for
 * the one tapped. onViewCreated binds the shared list layout and builds the categories with ids
 * "1" to "3". It then attaches a LocateUsListAdapter and a RecyclerTouchListener whose onClick
 * passes the chosen id and name as intent extras. onResume adds the same back-key handling as the
 * other landing screens, using the host's drawer and openHomeFragment.
 */
package com.gartetro.waghbakri.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LocateUsListActivity;
import com.gartetro.waghbakri.adapters.LocateUsListAdapter;
import com.gartetro.waghbakri.custom.ClickListener;
import com.gartetro.waghbakri.custom.RecyclerTouchListener;
import com.gartetro.waghbakri.pojo.CommonListPojo;

import java.util.ArrayList;

/**
 * Must be hosted by LandingPageActivity, as onViewCreated casts getActivity() to it.
 */
public class LocateUsFragment extends Fragment {

    private LandingPageActivity mActivity;
    /**
     * Only the list is kept as a field; the refresh layout and button are touched once, inside
     * findViews.
     */
    private RecyclerView rvMain;

/*
  This method will defined ui
*/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_common_list, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (LandingPageActivity) getActivity();
        findViews(view);
        // final so the touch listener below can read it. Its order and ids decide what each tapped
        // position sends.
        final ArrayList<CommonListPojo> commonListPojos = new ArrayList<>();

        CommonListPojo commonListPojo = new CommonListPojo();
        commonListPojo.setName("Retail Branches");
        commonListPojo.setId("1");
        commonListPojos.add(commonListPojo);

        commonListPojo = new CommonListPojo();
        commonListPojo.setName("Tea Lounges");
        commonListPojo.setId("2");
        commonListPojos.add(commonListPojo);

        commonListPojo = new CommonListPojo();
        commonListPojo.setName("Tea Kiosks");
        commonListPojo.setId("3");
        commonListPojos.add(commonListPojo);

        // A grid with span count 1 places one item per row, like a vertical linear list.
        GridLayoutManager grid = new GridLayoutManager(mActivity, 1);
        rvMain.setLayoutManager(grid);
        rvMain.setItemAnimator(new DefaultItemAnimator());

        LocateUsListAdapter locateUsListAdapter = new LocateUsListAdapter(commonListPojos);
        rvMain.setAdapter(locateUsListAdapter);

        // Taps are caught on the list by RecyclerTouchListener rather than in the adapter.
        // position indexes commonListPojos, so adapter and list must hold the same items in the
        // same order. For example, tapping position 1 sends id "2" and name "Tea Lounges".
        rvMain.addOnItemTouchListener(new RecyclerTouchListener(mActivity, rvMain, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (commonListPojos.size() > 0) {
                    CommonListPojo commonListPojo = commonListPojos.get(position);
                    Intent intent = new Intent(mActivity, LocateUsListActivity.class);
                    // The opened activity receives the category under the extra keys "id" and
                    // "name".
                    intent.putExtra("id", commonListPojo.getId());
                    intent.putExtra("name", commonListPojo.getName());
                    mActivity.startActivity(intent);
                }
            }

            // Long press is received but does nothing.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Disables pull-to-refresh and hides the floating button of the shared layout, leaving only
     * the list visible.
     */
    private void findViews(View view) {
        SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        rvMain = view.findViewById(R.id.listData);
        FloatingActionButton fabAll = view.findViewById(R.id.fabAdd);
        mSwipeRefreshLayout.setEnabled(false);

        rvMain.setVisibility(View.VISIBLE);
        fabAll.setVisibility(View.GONE);
    }

    /**
     * Refocuses the root view on each resume so it keeps receiving the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the back release is consumed: an open drawer is closed, otherwise home is
                // opened. Other keys pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.openHomeFragment();
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });


    }
}
