package com.gartetro.waghbakri.sfa.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.SessionManager;
import com.squareup.picasso.Picasso;

/**
 * @Description: Shows the logged-in user as the session holds it: photo, full name, user name,
 * email, mobile, current module and, for users of a party, the parent party. Opened from the
 * landing page's drawer header through promoter_tracking.activities.ProfileActivity.
 */
public class MyProfileActivity extends AppCompatActivity {

    private MyProfileActivity mActivity;
    private Toolbar toolbar;
    private ImageView ivBack, ivProfilePic;
    private TextView tvName, tvUserName, tvEmailValue, tvContactValue, tvModuleValue, tvParentParty;
    private LinearLayout layoutParentParty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_profile);
        mActivity = this;

        findViews();
        setSupportActionBar(toolbar);
        setUserData();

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
        ivProfilePic = findViewById(R.id.ivProfilePic);
        tvName = findViewById(R.id.tvName);
        tvUserName = findViewById(R.id.tvUserName);
        tvEmailValue = findViewById(R.id.tvEmailValue);
        tvContactValue = findViewById(R.id.tvContactValue);
        tvModuleValue = findViewById(R.id.tvModuleValue);
        tvParentParty = findViewById(R.id.tvParentParty);
        layoutParentParty = findViewById(R.id.layoutParentParty);
    }

    /*
     * @Description: Fills the views from the session. The photo falls back to the avatar, as in
     * the drawer header, and the parent party row is hidden when the user has none.
     */
    private void setUserData() {
        ivProfilePic.setImageResource(R.drawable.avtar);
        if (!SessionManager.getUserImage().equalsIgnoreCase("")) {
            Picasso.with(mActivity)
                    .load(SessionManager.getUserImage().replaceAll(" ", "%20"))
                    .placeholder(R.drawable.avtar)
                    .into(ivProfilePic);
        }
        tvName.setText(SessionManager.getFullName().trim());
        tvUserName.setText(SessionManager.getUserName().trim());
        tvEmailValue.setText(SessionManager.getEmailAddress().trim());
        tvContactValue.setText(SessionManager.getMobileNo().trim());
        tvModuleValue.setText(SessionManager.getCurrentModule().trim());
        if (!SessionManager.getParentPartyName().trim().equalsIgnoreCase("")) {
            tvParentParty.setText(SessionManager.getParentPartyName().trim());
        } else {
            layoutParentParty.setVisibility(View.GONE);
        }
    }
}
