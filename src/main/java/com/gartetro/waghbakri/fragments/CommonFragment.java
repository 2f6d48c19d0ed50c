/*
 * Shows a fixed list of videos, built in code, in a vertical list, and turns the back key into
 * drawer or home navigation for the host LandingPageActivity. onCreateView inflates the shared
 * list layout. onViewCreated then casts the host activity, binds views through findViews, fills
 * mYoutubePojos with YoutubePojo entries and hands that list to a ThumbnailAdapter. onResume later
 * sets a key listener on the root view that reads the activity's drawerLayout field and calls its
 * openHomeFragment. It uses the activity reference cached in onViewCreated, so that step must have
 * run first.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.adapters.ThumbnailAdapter;
import com.gartetro.waghbakri.travel_management.pojo.YoutubePojo;

import java.util.ArrayList;

/**
 * Must be hosted by LandingPageActivity, because onViewCreated casts getActivity() to that type
 * and any other host throws ClassCastException there.
 */
public class CommonFragment extends Fragment {

    /**
     * Host activity cached in onViewCreated and used as context for the layout manager and
     * adapter, and as the target of back-key navigation.
     */
    private LandingPageActivity mActivity;
    private TextView tvNoDataFound;
    private RecyclerView rvMain;
    private FloatingActionButton fabAll;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the adapter, created with the fragment instance. Entries are only ever
     * added, never cleared, so each run of onViewCreated on the same instance appends the full set
     * again.
     */
    private ArrayList<YoutubePojo> mYoutubePojos = new ArrayList<>();

/*
  This method will defined ui
*/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_common_list, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cast before findViews and list setup, since the layout manager, adapter and key listener
        // all take this activity.
        mActivity = (LandingPageActivity) getActivity();
        // Binds rvMain and the other views; it must come before rvMain is configured below.
        findViews(view);


        // A LinearLayoutManager with its default orientation gives one item per row, scrolling
        // vertically.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvMain.setLayoutManager(manager);
        rvMain.setItemAnimator(new DefaultItemAnimator());

        // One variable is reused, but each block creates a new object before setting title and id.
        // The list therefore holds distinct entries, shown in the order they are added here.
        YoutubePojo youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Rishton ka Hi Fever");
        youtubePojo.setVideoId("wbH8ubp8vqk");
         mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew PehliMulakat Marathi");
        youtubePojo.setVideoId("ekL9l30luog");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Pehlimulakat Hindi 1");
        youtubePojo.setVideoId("JVvh5r-Chbo");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Instant Tea");
        youtubePojo.setVideoId("AM-QZs4qXUM");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Pehlimulakat Hindi 2");
        youtubePojo.setVideoId("1hmWNY6J7-8");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("RISHTON KI GARMAHAT. A FILM BY SAMPLE BREW TEA");
        youtubePojo.setVideoId("hTHo-slVISc");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Spiced Tea");
        youtubePojo.setVideoId("As00uZQTuFQ");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Green Tea");
        youtubePojo.setVideoId("SV55NwVZfGQ");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Instant Tea TVC 2014");
        youtubePojo.setVideoId("bg0HNT1MMsE");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Tea Party TVC");
        youtubePojo.setVideoId("fAJUZD3Piyk");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew National 60 sec");
        youtubePojo.setVideoId("m9FhU2lQZs");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Chak De - Sample Brew");
        youtubePojo.setVideoId("v7nZnUpFja0");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Check out the new Sample Brew Commercial, 'Sabko Bulaye, Rishte Banaye'");
        youtubePojo.setVideoId("X9Aw5fDtDGU");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("SampleBrew Tea");
        youtubePojo.setVideoId("tkFuUq3hmMY");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Marathi TVC 2012");
        youtubePojo.setVideoId("bT9mFfBTdUY");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Percept/H creates a new TVC for Good Morning International Tea");
        youtubePojo.setVideoId("0ptH0OTrx1g");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("SampleBrew's Mili Tea");
        youtubePojo.setVideoId("38ZQIJ2zp30");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Mili Tea");
        youtubePojo.setVideoId("EdZ9GdIh9DE");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew MILI Tea Hindi TVC");
        youtubePojo.setVideoId("k0fRe0_UF5I");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Mili Tea Marathi TVC");
        youtubePojo.setVideoId("DwVgexCv3Ow");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("VCD MIli Guest 20 sec Hindi");
        youtubePojo.setVideoId("7YdA0U_nOmo");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("VCD MIli Cricket 20 sec Hindi");
        youtubePojo.setVideoId("UY4zgd2osYg");
        mYoutubePojos.add(youtubePojo);

        youtubePojo = new YoutubePojo();
        youtubePojo.setTitle("Sample Brew Ice Tea");
        youtubePojo.setVideoId("4dKk744FGvc");
        mYoutubePojos.add(youtubePojo);

        // The adapter is attached only after the list is complete, so the first layout pass
        // already sees every entry.
        ThumbnailAdapter adapter = new ThumbnailAdapter(mActivity, mYoutubePojos);
        rvMain.setAdapter(adapter);

    }

    /**
     * Binds the shared list layout and turns off the parts this screen does not use.
     * Pull-to-refresh is disabled and the floating button is hidden, leaving only the list
     * visible.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        rvMain = view.findViewById(R.id.listData);
        fabAll = view.findViewById(R.id.fabAdd);
        mSwipeRefreshLayout.setEnabled(false);

        rvMain.setVisibility(View.VISIBLE);
        fabAll.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume so the root view takes focus again and receives the back key each time
     * the fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getView() is null when the fragment has no view, so focus and the listener are only set
        // when a view exists.
        if (getView() != null) {
            // A view gets key events only while focused; being focusable in touch mode lets
            // requestFocus succeed even after the user has touched the screen.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the release of the back key is handled. The press, and every other key,
                    // return false and pass on to other handlers.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // An open start drawer is closed first; otherwise the host switches to its
                        // home fragment. Returning true consumes the release either way, so the
                        // activity's own back handling does not run for it.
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

}
