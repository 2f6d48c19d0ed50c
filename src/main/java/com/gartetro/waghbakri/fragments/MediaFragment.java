/*
 * Shows a fixed, hard-coded list of press and media entries in a vertical RecyclerView, using
 * CommonMediaListAdapter, inside the LandingPageActivity that hosts it. onCreateView inflates the
 * shared list layout. onViewCreated then binds the views, builds the list and attaches the layout
 * manager, animator and adapter, in that order. findViews hides the add button and turns off
 * pull-to-refresh, and nothing here reloads the list. onResume gives the root view key focus so
 * that the back key first closes an open navigation drawer and otherwise asks the activity to show
 * its home fragment.
 */
package com.gartetro.waghbakri.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.adapters.CommonMediaListAdapter;
import com.gartetro.waghbakri.pojo.CommonListPojo;

import java.util.ArrayList;

/**
 * Holds no data of its own between calls: the list is rebuilt every time the view is created, and
 * after that only the adapter keeps a reference to it.
 */
public class MediaFragment extends Fragment {

    /**
     * Host activity, cast once in onViewCreated. It serves as the Context for the layout manager
     * and adapter, and the back-key handler uses its drawerLayout and openHomeFragment.
     */
    private LandingPageActivity mActivity;

    /**
     * These three view references are null until findViews runs in onViewCreated, so nothing may
     * touch them earlier in the lifecycle.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvMain;
    private FloatingActionButton fabAll;

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself; passing true would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the fragment must be hosted by LandingPageActivity, otherwise this cast
        // throws ClassCastException and the screen never builds.
        mActivity = (LandingPageActivity) getActivity();

        // Must run before the RecyclerView is configured below, since rvMain is still null until
        // this call.
        findViews(view);

        // Insertion order is display order: with a default LinearLayoutManager, index 0 (the first
        // entry added below) appears at the top.
        ArrayList<CommonListPojo> arrMain = new ArrayList<>();

        // Media photos are drawable resource ids stored as strings
        CommonListPojo cp = new CommonListPojo();
        // Every entry sets the same five fields: a title, a combined source and date line, a photo
        // id string, a target URL, and a type that is always "url" or "pdf" here. How the type is
        // acted on is up to the adapter.
        cp.setName("Hamare yahan rishte 'Hi' se nahi, chai se bante hain...");
        cp.setDateTime("Afaqs! | July 4, 2018");
        cp.setMediaPhoto("2131230965");
        cp.setMediaURL("http://www.afaqs.com/news/story/53199_Hamare-yahan-rishte-Hi-se-nahi-chai-se-bante-hain");
        cp.setType("url");
        arrMain.add(cp);

        // A fresh object is needed for each entry. Reusing the previous one would add the same
        // reference again, and every row would show the last values set.
        cp = new CommonListPojo();
        cp.setName("Top 3 Ads of the Week: Wagh Bakri, HDFC Life, Hyundai");
        cp.setDateTime("Adage India | July 2, 2018");
        cp.setMediaPhoto("2131230976");
        cp.setMediaURL("http://www.adageindia.in/advertising/top-3-ads-of-the-week-wagh-bakri-hdfc-life-hyundai/articleshow/64829245.cms?utm_source=social_Twitter&utm_medium=social_share&utm_campaign=Click_through_social_share");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Shows Millennials What the 'Tea' Really Stands for in the Word Technology");
        cp.setDateTime("Adage India | July 2, 2018");
        cp.setMediaPhoto("2131230987");
        cp.setMediaURL("http://www.adageindia.in/advertising/wagh-bakri-shows-millennials-what-the-tea-really-stands-for-in-the-word-technology/articleshow/64795869.cms?utm_source=social_Twitter&utm_medium=social_share&utm_campaign=Click_through_social_share");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri's New Campaign Tells India To Get Rid Of 'Hi Fever'");
        cp.setDateTime("Exchange4media | June 30, 2018");
        cp.setMediaPhoto("2131230988");
        cp.setMediaURL("https://www.exchange4media.com/advertising/wagh-bakris-new-campaign-tells-india-to-get-rid-of-hi-fever_90774.html");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Video Exclusive: the ads that stood out this week");
        cp.setDateTime("Adgully | June 29, 2018");
        cp.setMediaPhoto("2131230989");
        cp.setMediaURL("https://www.adgully.com/video-exclusive-the-ads-that-stood-out-this-week-78970.html");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("An exclusive look at Wagh Bakri’s latest ad spot");
        cp.setDateTime("ETBrandEquity | June 26, 2018");
        cp.setMediaPhoto("2131230990");
        cp.setMediaURL("https://brandequity.economictimes.indiatimes.com/news/advertising/an-exclusive-look-at-wagh-bakris-latest-ad-spot/64749138");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Amdavad’s date with exotic teas: Amdavadis’ love for tea isn’t restricted to masala chai.They are increasingly experimenting with exotic teas from around the world. Read on...");
        cp.setDateTime("The Times of India | June 20, 2018");
        cp.setMediaPhoto("2131230991");
        cp.setMediaURL("https://epaper.timesgroup.com/Olive/ODN/TimesOfIndia/shared/ShowArticle.aspx?doc=TOIA%2F2018%2F06%2F20&entity=Ar02304&sk=AB44E65A&mode=text#");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Financial Express, Brand Wagon June 5, 2018 Tuesday Wagh Bakri Tea Group Media Coverage.");
        cp.setDateTime("Financial Express | June 5, 2018");
        cp.setMediaPhoto("2131230992");
        cp.setMediaURL("http://teabrand.example/pdf/wb-financial-express-media-coverage-june-2018.pdf");
        // First entry with type "pdf"; from here on the list mixes both types, so the adapter must
        // handle each one per row.
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Shri Ravi Mehta was interviewed by Meera Iyer of Brand Equity on ET NOW, Times Group.");
        cp.setDateTime("ET Now | May 12, 2018");
        cp.setMediaPhoto("2131230993");
        cp.setMediaURL("https://www.facebook.com/teabrand/videos/10156365904745750/");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("The Personality - Mr. Anil Shah(Wagh-Bakri Group) with Mr.vikram joshi.");
        cp.setDateTime("Nirmana | Apr 8, 2018");
        cp.setMediaPhoto("2131230966");
        cp.setMediaURL("https://www.youtube.com/watch?v=8849MtO3pEg&feature=youtu.be");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri: The good blend");
        cp.setDateTime("Forbes India | Feb 16, 2018");
        cp.setMediaPhoto("2131230967");
        cp.setMediaURL("http://www.forbesindia.com/article/indias-family-businesses/wagh-bakri-the-good-blend/49453/1");
        cp.setType("url");
        arrMain.add(cp);

        cp = new CommonListPojo();
        // The escaped quotes become literal double quotes in the displayed title.
        cp.setName("Wagh Bakri Tea Group received the \"Zee Media Family Legacy Business Award\".");
        cp.setDateTime("Mumbai Samachar | May 26, 2017");
        cp.setMediaPhoto("2131230968");
        cp.setMediaURL("http://teabrand.example/pdf/wb-zee-media-family-legacy-award-mumbai-samachar.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        // Same title as the entry before, with a different source and photo. The list does not
        // de-duplicate, so both rows appear.
        cp.setName("Wagh Bakri Tea Group received the \"Zee Media Family Legacy Business Award\".");
        cp.setDateTime("Divyabhaskar | May 25, 2017");
        cp.setMediaPhoto("2131230969");
        cp.setMediaURL("http://teabrand.example/pdf/wb-zee-media-family-legacy-award-divyabhaskar.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Waghbakri Tea Lounge.");
        cp.setDateTime("Citybhaskar | January 31, 2017");
        cp.setMediaPhoto("2131230970");
        cp.setMediaURL("http://teabrand.example/pdf/wb-vintar-celebration-citybhaskar.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri tea lounge.");
        cp.setDateTime("DND | November 10, 2016");
        cp.setMediaPhoto("2131230971");
        cp.setMediaURL("http://teabrand.example/pdf/wb-tea-csr-lounge-dnd.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri (Solar Power Project).");
        cp.setDateTime("Hindu Business Line | October 7, 2016");
        cp.setMediaPhoto("2131230972");
        cp.setMediaURL("http://teabrand.example/pdf/wb-solar-power-project.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Solar project.");
        cp.setDateTime("The statement | October 6, 2016");
        cp.setMediaPhoto("2131230973");
        cp.setMediaURL("http://teabrand.example/pdf/wb-solar-project-statement-delhi.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri launches Mili.");
        cp.setDateTime("Business standard | August 1, 2016");
        cp.setMediaPhoto("2131230974");
        cp.setMediaURL("http://teabrand.example/pdf/wb-launches-mili.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri's future Projection.");
        cp.setDateTime("DNA | July 25, 2016");
        cp.setMediaPhoto("2131230975");
        cp.setMediaURL("http://teabrand.example/pdf/wb-tea-dna.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri's future projection.");
        cp.setDateTime("Hindu Business Line | July 25, 2016");
        // Photo ids are not in ascending order across entries, for example this one sits before
        // the entry whose id ends in 980. Rows follow insertion order, not id order.
        cp.setMediaPhoto("2131230977");
        cp.setMediaURL("http://teabrand.example/pdf/wb-hindu-line.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Tea lounge feachered as best tea place in town.");
        cp.setDateTime("Ahmedabad times - TOI | July 14, 2016");
        cp.setMediaPhoto("2131230978");
        cp.setMediaURL("http://teabrand.example/pdf/wb-tea-lounge-feachered-best-place-town.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Tea lounge - as one of the best places to catch up.");
        cp.setDateTime("DNA-cafe' diaries | June 19, 2016");
        cp.setMediaPhoto("2131230979");
        cp.setMediaURL("http://teabrand.example/pdf/wb-tea-lounge-best-places-catch-dna-cafe-diaries.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri.");
        cp.setDateTime("Financial express | June 12, 2016");
        cp.setMediaPhoto("2131230981");
        cp.setMediaURL("http://teabrand.example/pdf/wb-financial-express.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Jghagadia CSR Project.");
        cp.setDateTime("Gujarat Samachar | June 4, 2016");
        cp.setMediaPhoto("2131230982");
        cp.setMediaURL("http://teabrand.example/pdf/wb-jghagadia-csr-project-gujrat-samchar.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Coockery show at Wagh Bakri Tea Lounge.");
        cp.setDateTime("Ahmedabad Mirror | June 4, 2016");
        cp.setMediaPhoto("2131230980");
        cp.setMediaURL("http://teabrand.example/pdf/coockery-show-wb-tea-lounge.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        // This title appears four times in a row with different sources; each one is a separate
        // row.
        cp.setName("Wagh Bakri Jghagadia CSR Project.");
        cp.setDateTime("DNA | May 6, 2016");
        cp.setMediaPhoto("2131230983");
        cp.setMediaURL("http://teabrand.example/pdf/wb-jghagadia-csr-project-dna.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Jghagadia CSR Project.");
        cp.setDateTime("Mumbai Samachar | May 4, 2016");
        cp.setMediaPhoto("2131230984");
        cp.setMediaURL("http://teabrand.example/pdf/wb-jghagadia-csr-project-mumbai.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Jghagadia CSR Project.");
        cp.setDateTime("Loktej | May 3, 2016");
        cp.setMediaPhoto("2131230985");
        cp.setMediaURL("http://teabrand.example/pdf/wb-jghagadia-csr-project.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        cp = new CommonListPojo();
        cp.setName("Wagh Bakri Jghagadia CSR Project.");
        cp.setDateTime("Tiger A Gujarat | May 2, 2016");
        cp.setMediaPhoto("2131230986");
        cp.setMediaURL("http://teabrand.example/pdf/wb-jghagadia-csr-project-tiger-gujrat.pdf");
        cp.setType("pdf");
        arrMain.add(cp);

        // The default constructor gives a vertical, top-to-bottom list; mActivity supplies the
        // Context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rvMain.setLayoutManager(mLayoutManager);
        // The animator only affects later inserts, removals or changes that are announced to the
        // adapter. The list built here is never changed afterwards, so it has no visible effect on
        // the first display.
        rvMain.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the list and the activity. After this method returns, the adapter
        // holds the only reference to arrMain.
        CommonMediaListAdapter commonListAdapter = new CommonMediaListAdapter(arrMain, mActivity);
        rvMain.setAdapter(commonListAdapter);

    }

    /**
     * Looks up views by id in the inflated fragment_common_list layout and forces the state this
     * screen needs, whatever that layout sets by default.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.layoutSwipeRefresh);
        // Disabled so that the pull gesture does nothing; no refresh listener is registered in
        // this fragment.
        mSwipeRefreshLayout.setEnabled(false);
        rvMain = view.findViewById(R.id.listData);
        // Made visible explicitly so the list shows no matter what visibility the shared layout
        // declares.
        rvMain.setVisibility(View.VISIBLE);
        fabAll = view.findViewById(R.id.fabAdd);
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
        fabAll.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume. setOnKeyListener replaces any earlier listener, so repeated resumes do
     * not stack handlers.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getView is null if the fragment's view has not been created or has already been
        // destroyed; in that case no back handling is installed.
        if(getView()!=null){
            // A View receives key events only while it has focus. Without these two calls the back
            // key would go straight to the activity's default handling.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Matching only ACTION_UP makes one press act once. The ACTION_DOWN of the
                    // same press falls through to the return false below.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // Closing an open drawer takes priority: the first back press only closes
                        // it, and a second press is needed to leave the screen.
                        if(mActivity.drawerLayout.isDrawerOpen(GravityCompat.START)){
                            mActivity.drawerLayout.closeDrawer(GravityCompat.START);
                            return true;
                        }
                        // Returning true consumes the event, so the activity's default back
                        // behaviour does not also run after the switch to the home fragment.
                        mActivity.openHomeFragment();
                        return true;
                    }
                    // Any other key, or the down action of back, is not consumed and passes on to
                    // normal handling.
                    return false;
                }
            });
        }
    }

}
