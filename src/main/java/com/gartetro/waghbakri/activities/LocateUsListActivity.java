/*
 * Shows a searchable list of stores for one category. The category comes from the "id" extra and
 * the screen title from the "name" extra. onCreate reads the extras, binds the views, fills
 * allItemList from the fixed entries built in getData, copies the entries whose id matches into
 * adapterItemList, and hands that list to StoreListAdapter. Typing in the search box runs
 * ItemFilter over adapterItemList and replaces filteredItemList, the list the adapter actually
 * draws, with the matches. adapterItemList stays the unfiltered source for every search, so
 * clearing the text brings back the whole category. Each row offers call, email and detail
 * actions; the detail action opens ViewStoreDetailsActivity with the chosen store.
 */
package com.gartetro.waghbakri.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.pojo.StoreDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is an inner class so that it, its filter and the row listeners can read and replace
 * this activity's list fields and use utils and mActivity directly.
 */
public class LocateUsListActivity extends AppCompatActivity {

    /**
     * Holds this activity so anonymous listeners can pass it as the Context for calls, emails and
     * toasts, since "this" inside a listener means the listener.
     */
    private LocateUsListActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvNoDataFound;
    private RecyclerView rvItemList;
    private EditText edtSearchItem;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private StoreListAdapter mStoreListAdapter;
    /**
     * Helper whose makeCall and sendEmail carry out the row actions; it is created in onCreate
     * before any row can be bound.
     */
    private Utils utils;

    /**
     * Category key from the launching intent. If the extra is missing it stays empty, and if the
     * extra holds null it becomes null; in both cases no store matches in onCreate and the list is
     * empty.
     */
    private String id = "";
    /**
     * Title text. It must be read from the intent before findViews runs, because findViews copies
     * it into the title view once and never again.
     */
    private String name = "";

    /**
     * List the adapter draws and counts. The adapter constructor replaces this initial empty list
     * with adapterItemList itself, and each publishResults replaces it again with a new list of
     * matches.
     */
    private List<StoreDetails> filteredItemList = new ArrayList<>();
    /**
     * Every store from getData, across all categories; it is read only by the category loop in
     * onCreate.
     */
    private List<StoreDetails> allItemList = new ArrayList<>();
    /**
     * Stores of the requested category, in getData order. It is the fixed source every search
     * filters from and is not changed after onCreate.
     */
    private List<StoreDetails> adapterItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_list);
        mActivity = this;
        utils = new Utils();
        // Each key is checked first so that a missing extra keeps the empty default instead of
        // being replaced by the null that getString returns for an absent key.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("id")) {
                id = getIntent().getExtras().getString("id");
            }
            if (getIntent().getExtras().containsKey("name")) {
                name = getIntent().getExtras().getString("name");
            }
        }
        // findViews must run after the extras are read, since it sets the title from name, and
        // before setSupportActionBar, which needs the toolbar that findViews looks up.
        findViews();
        setSupportActionBar(toolbar);

        // getData must fill allItemList before the category loop below reads it.
        getData();

        // Keep only the stores of the requested category
        adapterItemList.clear();
        // Matching ignores case and keeps the getData order. An id of "1" from the intent picks
        // the seven entries whose id is "1"; a null id matches nothing because
        // equalsIgnoreCase(null) returns false.
        for (int i = 0; i < allItemList.size(); i++) {
            if (allItemList.get(i).getId().equalsIgnoreCase(id)) {
                adapterItemList.add(allItemList.get(i));
            }
        }

        // Shows the list and search box and hides the no-data text; none of these three
        // visibilities changes again on this screen.
        rvItemList.setVisibility(View.VISIBLE);
        edtSearchItem.setVisibility(View.VISIBLE);
        tvNoDataFound.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rvItemList.setLayoutManager(mLayoutManager);
        rvItemList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives adapterItemList itself, not a copy, so until the first search the
        // drawn list and the filter source are the same object.
        mStoreListAdapter = new StoreListAdapter(adapterItemList);
        rvItemList.setAdapter(mStoreListAdapter);
        mStoreListAdapter.notifyDataSetChanged();

        // Starts with the search icon as the right-hand drawable. onTextChanged swaps it for the
        // delete icon whenever there is text, and the touch listener below treats the right-hand
        // drawable as a clear button.
        edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
        edtSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change starts a new filter pass over the whole category using the full
                // current text, and the result arrives later through publishResults. An empty
                // string is contained in every field, so deleting all text restores the full
                // category.
                if (mStoreListAdapter != null)
                    mStoreListAdapter.getFilter().filter(s.toString());
                // For example, typing "k" gives length 1 and shows the delete icon; erasing back
                // to length 0 shows the search icon again.
                if (s.length() > 0) {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_delete, 0);
                } else {
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the right-hand drawable clears the search text
        edtSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift is handled, so one tap clears the text once rather than on
                // both press and release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; without one
                    // there is no clear area to test.
                    if (edtSearchItem.getCompoundDrawables()[2] != null) {
                        // event.getX is measured from the view's own left edge, so right minus
                        // left is the view width. The clear area is a band the drawable's width at
                        // the right end, shifted left by the left compound padding. For example,
                        // width 600, drawable 48 and padding 20 give 532, so a lift at x 540
                        // clears the text and one at 500 does not.
                        if (event.getX() >= (edtSearchItem.getRight() - edtSearchItem.getLeft()
                                - edtSearchItem.getCompoundDrawables()[2].getBounds().width()
                                - edtSearchItem.getCompoundPaddingLeft())) {
                            // Clearing fires onTextChanged with empty text, which reruns the
                            // filter to show all stores of the category and puts the search icon
                            // back.
                            edtSearchItem.setText("");
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so taps still move focus and
                // the cursor as usual.
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the one that launched it.
                finish();
            }
        });
    }

    /**
     * Looks up the views of activity_common_list and sets their fixed text; it expects name to be
     * set already.
     */
    private void findViews() {
        mSwipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh);
        // Pull-to-refresh is disabled, so dragging the list down starts no refresh gesture.
        mSwipeRefreshLayout.setEnabled(false);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);

        // The title is set only here, so a later change to name would not show.
        tvTitle.setText(name);

        toolbar = findViewById(R.id.toolbar);
        edtSearchItem = findViewById(R.id.edtSearch);
        // The layout's search box gets a location-specific hint.
        edtSearchItem.setHint(getString(R.string.lbl_enter_location));
        rvItemList = findViewById(R.id.listData);
        ivBack = findViewById(R.id.ivBack);
    }

    /**
     * Rebuilds allItemList from fixed entries; clearing first keeps repeated calls from adding
     * duplicates. Each entry's id is the category key matched in onCreate: seven entries use "1",
     * ten use "2" and thirteen use "3". The same store can appear under more than one id, as the
     * two Capstone Building entries do, and then it shows in each of those categories.
     */
    private void getData() {
        allItemList.clear();
        StoreDetails mStoreDetails;

        // Each block assigns a fresh StoreDetails to the shared variable before setting it, so
        // each add stores a distinct object.
        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Relief Road");
        mStoreDetails.setAddress1("Shop No. 1, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 1");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380001");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Manekchowk");
        mStoreDetails.setAddress1("Shop No. 2, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 2");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380001");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Kalupur");
        mStoreDetails.setAddress1("Shop No. 3, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 3");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380001");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Rakhial");
        mStoreDetails.setAddress1("Shop No. 4, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 4");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380001");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Khokhra");
        mStoreDetails.setAddress1("Shop No. 5, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 5");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380001");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Gujarat College");
        mStoreDetails.setAddress1("Shop No. 6, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 6");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380001");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        // This entry's contact number is "-". It is not blank after trimming, so the mobile button
        // passes it to makeCall instead of showing the not-found toast.
        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("1");
        mStoreDetails.setLocation("Capstone Building");
        mStoreDetails.setAddress1("Shop No. 7, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 7");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380006");
        mStoreDetails.setPhone("000-00000002");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("-");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("BDB - Bharat Diamond Bourse");
        mStoreDetails.setAddress1("Shop No. 8, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 8");
        mStoreDetails.setState("Maharashtra");
        mStoreDetails.setCity("Mumbai");
        mStoreDetails.setPincode("400051");
        mStoreDetails.setPhone("+91 0000000003");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000004");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("SDA Market");
        mStoreDetails.setAddress1("Shop No. 9, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 9");
        mStoreDetails.setState("Delhi");
        mStoreDetails.setCity("New Delhi");
        mStoreDetails.setPincode("110016");
        mStoreDetails.setPhone("+91 0000000005");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000006");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("Vile Parle");
        mStoreDetails.setAddress1("Shop No. 10, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 10");
        mStoreDetails.setState("Maharashtra");
        mStoreDetails.setCity("Mumbai");
        mStoreDetails.setPincode("400057");
        mStoreDetails.setPhone("+91 0000000007");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000004");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("St.Xaviers Corner");
        mStoreDetails.setAddress1("Shop No. 11, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 11");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380009");
        mStoreDetails.setPhone("000-00000002");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000008");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("Lajpat Nagar");
        mStoreDetails.setAddress1("Shop No. 12, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 12");
        mStoreDetails.setState("Delhi");
        mStoreDetails.setCity("New Delhi");
        mStoreDetails.setPincode("110024");
        mStoreDetails.setPhone("+91 0000000009");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000006");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("EDM Mall");
        mStoreDetails.setAddress1("Shop No. 13, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 13");
        mStoreDetails.setState("Delhi");
        mStoreDetails.setCity("New Delhi");
        mStoreDetails.setPincode("201010");
        mStoreDetails.setPhone("+91 0000000010");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000006");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("F C Road");
        mStoreDetails.setAddress1("Shop No. 14, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 14");
        mStoreDetails.setState("Maharashtra");
        mStoreDetails.setCity("Pune");
        mStoreDetails.setPincode("411004");
        mStoreDetails.setPhone("+91 0000000011");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000004");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("Connaught Place");
        mStoreDetails.setAddress1("Shop No. 15, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 15");
        mStoreDetails.setState("Delhi");
        mStoreDetails.setCity("New Delhi");
        mStoreDetails.setPincode("110001");
        mStoreDetails.setPhone("000-00000012");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000006");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("Goa");
        mStoreDetails.setAddress1("Shop No. 16, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 16");
        mStoreDetails.setState("Goa");
        mStoreDetails.setCity("Panji");
        mStoreDetails.setPincode("403001");
        mStoreDetails.setPhone("+91 0000000013");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000004");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        // Same store data as the earlier Capstone Building entry, but under id "2", so the store
        // is listed in that category too.
        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("2");
        mStoreDetails.setLocation("Capstone Building");
        mStoreDetails.setAddress1("Shop No. 7, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 7");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("380006");
        mStoreDetails.setPhone("000-00000002");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("-");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Kirti Nagar Metro Station");
        mStoreDetails.setAddress1("Shop No. 17, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 17");
        mStoreDetails.setState("Delhi");
        mStoreDetails.setCity("New Delhi");
        mStoreDetails.setPincode("110015");
        mStoreDetails.setPhone("000-00000014");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000015");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Ghatkoper Metro Station");
        mStoreDetails.setAddress1("Shop No. 18, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 18");
        mStoreDetails.setState("Maharashtra");
        mStoreDetails.setCity("Mumbai");
        mStoreDetails.setPincode("400086");
        mStoreDetails.setPhone("+91 0000000016");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000004");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Andheri Metro Station");
        mStoreDetails.setAddress1("Shop No. 19, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 19");
        mStoreDetails.setState("Maharashtra");
        mStoreDetails.setCity("Mumbai");
        mStoreDetails.setPincode("400069");
        mStoreDetails.setPhone("+91 0000000017");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("+91 0000000004");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        // From this entry on, the pincode is empty, so the state line binds as "Gujarat -
        // Ahmedabad - " with nothing after the last dash.
        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Sports Club");
        mStoreDetails.setAddress1("Shop No. 20, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 20");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("PVR Transcube");
        mStoreDetails.setAddress1("Shop No. 21, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 21");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("GCRI - Cancer Hospital");
        mStoreDetails.setAddress1("Shop No. 22, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 22");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("GCS - Civil Hospital");
        mStoreDetails.setAddress1("Shop No. 23, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 23");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Gift City");
        mStoreDetails.setAddress1("Shop No. 24, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 24");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Gandhinagar");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Jivraj Mehta Hospital");
        mStoreDetails.setAddress1("Shop No. 25, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 25");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Rajpath club");
        mStoreDetails.setAddress1("Shop No. 26, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 26");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Udyog Bhavan");
        mStoreDetails.setAddress1("Shop No. 27, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 27");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Gandhinagar");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("Domestic Airport Departure");
        mStoreDetails.setAddress1("Shop No. 28, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 28");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);

        mStoreDetails = new StoreDetails();
        mStoreDetails.setId("3");
        mStoreDetails.setLocation("SHA Domestic Airport");
        mStoreDetails.setAddress1("Shop No. 29, Sample Building,");
        mStoreDetails.setAddress2("Sample Road, Area 29");
        mStoreDetails.setState("Gujarat");
        mStoreDetails.setCity("Ahmedabad");
        mStoreDetails.setPincode("");
        mStoreDetails.setPhone("000-00000001");
        mStoreDetails.setTollfree("1800-000-0000");
        mStoreDetails.setContactNo("000-00000001");
        mStoreDetails.setEmail("feedback@company.example");
        allItemList.add(mStoreDetails);
    }

    /**
     * Binds filteredItemList into rows and exposes ItemFilter for search. It keeps no list of its
     * own; it reads and replaces the activity's list fields.
     */
    public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.MyViewHolder>
            implements Filterable {

        /**
         * One filter instance per adapter. A newer filter call cancels requests that have not
         * started yet, so when keys come faster than filtering, some intermediate texts are never
         * searched.
         */
        private ItemFilter mFilter = new ItemFilter();

        StoreListAdapter(List<StoreDetails> listItem) {
            // Assigns the activity's field, not an adapter field, so filteredItemList becomes the
            // very list passed in and the empty list it held before is dropped.
            filteredItemList = listItem;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
            // parent's layout params still apply to it.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_locate_us, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Reads from filteredItemList, which after a search is the match list, so positions
            // count within the current results rather than the whole category.
            final StoreDetails mStoreDetails = filteredItemList.get(position);
            if (mStoreDetails != null) {
                // The name line needs a non-empty location, and both address lines are appended
                // only when both are non-empty. Example: "Relief Road - Shop No. 1, Sample
                // Building, Sample Road, Area 1"; with an empty address2 the line would be just
                // "Relief Road".
                if (mStoreDetails.getLocation() != null &&
                        !mStoreDetails.getLocation().equalsIgnoreCase("")) {
                    if (mStoreDetails.getAddress1() != null &&
                            !mStoreDetails.getAddress1().equalsIgnoreCase("") &&
                            (mStoreDetails.getAddress2() != null &&
                                    !mStoreDetails.getAddress2().equalsIgnoreCase(""))) {
                        holder.tvName.setText(mStoreDetails.getLocation() + " - " +
                                mStoreDetails.getAddress1() + " " + mStoreDetails.getAddress2());
                    } else {
                        holder.tvName.setText(mStoreDetails.getLocation());
                    }
                }

                // The state line joins state, city and pincode with " - " when both state and city
                // are non-empty, for example "Gujarat - Ahmedabad - 380001". With no city, only
                // the state shows.
                if (mStoreDetails.getState() != null &&
                        !mStoreDetails.getState().equalsIgnoreCase("")) {
                    if (mStoreDetails.getCity() != null &&
                            !mStoreDetails.getCity().equalsIgnoreCase("")) {
                        holder.tvStateCity.setText(mStoreDetails.getState() + " - " +
                                mStoreDetails.getCity() + " - " + mStoreDetails.getPincode());
                    } else {
                        holder.tvStateCity.setText(mStoreDetails.getState());
                    }
                }

                // Listeners are set again on each bind and capture this row's store, so a recycled
                // holder acts on the store now bound to it rather than the one it showed before.
                holder.ivMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The mobile icon dials the trimmed contact number; a null or
                        // whitespace-only value shows the not-found toast instead.
                        if (mStoreDetails.getContactNo() != null &&
                                !mStoreDetails.getContactNo().trim().equalsIgnoreCase("")) {
                            utils.makeCall(mActivity, mStoreDetails.getContactNo().trim());
                        } else {
                            Toast.showShortToast(mActivity,
                                    WBTea.res.getString(R.string.lbl_contact_no_not_found));
                        }
                    }
                });

                holder.ivEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The email icon passes the trimmed address to utils.sendEmail; a null or
                        // blank value shows the email not-found toast.
                        if (mStoreDetails.getEmail() != null &&
                                !mStoreDetails.getEmail().trim().equalsIgnoreCase("")) {
                            utils.sendEmail(mActivity,
                                    mStoreDetails.getEmail().trim());
                        } else {
                            Toast.showShortToast(mActivity,
                                    WBTea.res.getString(R.string.lbl_email_id_no_not_found));
                        }
                    }
                });

                holder.ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The phone icon uses the phone field, a separate number from the mobile
                        // icon's contact number, with the same blank check and toast.
                        if (mStoreDetails.getPhone() != null &&
                                !mStoreDetails.getPhone().trim().equalsIgnoreCase("")) {
                            utils.makeCall(mActivity, mStoreDetails.getPhone().trim());
                        } else {
                            Toast.showShortToast(mActivity,
                                    WBTea.res.getString(R.string.lbl_contact_no_not_found));
                        }
                    }
                });

                holder.relNameCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the whole store under the "data" key.
                        // putSerializable only accepts a Serializable, so StoreDetails must
                        // implement it for this call to compile.
                        Intent mIntent = new Intent(LocateUsListActivity.this,
                                ViewStoreDetailsActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", mStoreDetails);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both report 0 rows; checking for null first keeps this
            // method from throwing.
            if (filteredItemList != null && filteredItemList.size() > 0)
                return filteredItemList.size();
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position, so it names a row slot, not a store; after filtering,
            // id 0 is the first match, whichever store that is.
            return position;
        }

        /**
         * Caches each inflated row's views once, so binding does not search the view tree every
         * time.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Name line; onBindViewHolder fills it with location and address.
             */
            TextView tvName;
            /**
             * State, city and pincode line.
             */
            TextView tvStateCity;
            ImageView ivEmail, ivMobile, ivPhone;
            /**
             * Tapping this area opens the detail screen for the row's store.
             */
            RelativeLayout relNameCity;

            MyViewHolder(View view) {
                super(view);

                tvName = view.findViewById(R.id.tvName);
                tvStateCity = view.findViewById(R.id.tvStateCity);
                ivEmail = view.findViewById(R.id.ivEmail);
                ivMobile = view.findViewById(R.id.ivMobile);
                ivPhone = view.findViewById(R.id.ivPhone);
                relNameCity = view.findViewById(R.id.relNameCity);
            }
        }

        /**
         * Returns the same filter every time, so all search calls share one request queue.
         */
        @Override
        public Filter getFilter() {
            return mFilter;
        }

        // Matches the search text against location and both address lines
        private class ItemFilter extends Filter {

            /**
             * Runs off the main thread, builds a new list from adapterItemList and returns it. It
             * never touches filteredItemList; only publishResults replaces that list, on the main
             * thread.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // Sized to the whole category, the most matches a pass can produce.
                List<StoreDetails> list = new ArrayList<>(adapterItemList.size());

                for (int i = 0; i < adapterItemList.size(); i++) {

                    // Appending "" turns a null field into the text "null", so toLowerCase below
                    // never runs on null.
                    String location = adapterItemList.get(i).getLocation() + "";
                    String address1 = adapterItemList.get(i).getAddress1() + "";
                    String address2 = adapterItemList.get(i).getAddress2() + "";

                    // A store matches when any of the three fields contains the search text,
                    // ignoring case. For example, "kalu" matches only Kalupur in category "1",
                    // while "road" matches every store, because each address2 contains "Sample
                    // Road".
                    if (location.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            address1.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            address2.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        list.add(adapterItemList.get(i));
                    }
                }

                // count mirrors the list size, but publishResults only reads values.
                filterResults.values = list;
                filterResults.count = list.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the match list. The cast is unchecked, but performFiltering only ever
                // stores a List of StoreDetails in values.
                filteredItemList = (List<StoreDetails>) results.values;
                // Runs on the main thread, where redrawing the list is allowed; the field it calls
                // holds this same adapter, created in onCreate.
                mStoreListAdapter.notifyDataSetChanged();
            }
        }
    }
}
