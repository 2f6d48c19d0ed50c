/*
 * Shows a full-screen pager over a list of photos. onCreate removes the title and status bar,
 * finds the views and reads the extras, and only then builds ViewSlidingPhotoAdapter. The order
 * matters because the adapter takes the photos list and the from value as they stand at that
 * moment. The pager then jumps to the start page, and the back arrow is the only control.
 */
package com.gartetro.waghbakri.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.adapters.ViewSlidingPhotoAdapter;

import java.util.ArrayList;

/**
 * @Description: Pages through the photos given in the "photo" extra, starting at the "position"
 * extra. The "from" extra tells how each entry is read: "view" for links, "create" for base64
 * strings of pictures just taken.
 */
public class ViewPhotoActivity extends AppCompatActivity {

    private ViewPhotoActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewPager viewPager;

    private ArrayList<String> photos = new ArrayList<>();
    private int position = 0;
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView, so this
        // line must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_photo);
        mActivity = ViewPhotoActivity.this;

        findViews();
        setSupportActionBar(toolbar);
        receiveIntentData();

        viewPager.setAdapter(new ViewSlidingPhotoAdapter(mActivity, photos, from));
        // ViewPager clamps the item into the page range. A position past the end shows the last
        // photo, and an empty list shows nothing.
        viewPager.setCurrentItem(position);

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
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_title_photos));
        viewPager = findViewById(R.id.viewPager);
    }

    /*
     * @Description: Reads the photos, the first position and where they come from. Missing extras
     * leave an empty pager at position 0.
     */
    @SuppressWarnings("unchecked")
    private void receiveIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("photo") != null) {
                // The cast is unchecked: callers must put an ArrayList of String under "photo".
                photos = (ArrayList<String>) getIntent().getExtras().getSerializable("photo");
            }
            // getInt returns 0 when "position" is absent, so the pager starts at the first photo.
            position = getIntent().getExtras().getInt("position", 0);
            if (getIntent().getExtras().getString("from") != null) {
                from = getIntent().getExtras().getString("from");
            }
        }
    }
}
