package com.gartetro.waghbakri.sfa.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * No layout is set, so this screen shows an empty window.
 */
public class MyProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
