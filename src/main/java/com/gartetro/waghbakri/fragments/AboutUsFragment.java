/*
 * Shows the app's version name on the about screen and routes the back key through the drawer
 * host. The host must be LandingPageActivity, because onViewCreated casts to it and the key
 * listener uses its drawerLayout and openHomeFragment.
 */
package com.gartetro.waghbakri.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.gartetro.waghbakri.BuildConfig;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;

/**
 * @Description: About the company and the app, with the app's version; opened from the drawer's
 * about-us entry, logged in or not.
 */
public class AboutUsFragment extends Fragment {

    /**
     * Cast from getActivity in onViewCreated; any other host activity would throw
     * ClassCastException there.
     */
    private LandingPageActivity mActivity;
    private TextView tvVersion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (LandingPageActivity) getActivity();
        tvVersion = view.findViewById(R.id.tvVersion);
        // The string resource takes the build's version name as its format argument, so the shown
        // text follows the build, not the layout.
        tvVersion.setText(getString(R.string.lbl_about_us_version, BuildConfig.VERSION_NAME));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back closes an open drawer, otherwise it opens the home fragment, as on the other
        // drawer screens.
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable in touch mode and hold focus to receive key events at
        // all; without this the listener below would never fire.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key's release is acted on, so one press causes one action, and
                // returning true stops the activity's own back handling from running as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        mActivity.openHomeFragment();
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
