package com.gartetro.waghbakri.promoter_tracking.activities;

import com.gartetro.waghbakri.sfa.activities.MyProfileActivity;

/**
 * @Description: The profile screen that the landing page's drawer header opens for a logged-in
 * user of any module. It is the profile screen of MyProfileActivity under the name the landing
 * page starts.
 */
public class ProfileActivity extends MyProfileActivity {
}
