/*
 * Shows the splash layout, waits in a background task, then opens the landing page and closes
 * itself. The task reference acts as a guard: a task is created only when the reference is null,
 * in onCreate or onResume, and it is cancelled and cleared in onStop and onDestroy. Leaving the
 * screen early therefore stops the hand-off, and coming back starts a fresh wait.
 */
package com.gartetro.waghbakri.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;

/**
 * @Description: This is the first activity of application and this activity used to display logo of application for 2.5 seconds.
 */
public class SplashActivity extends AppCompatActivity {

    // this is the reference of activity
    private SplashActivity mActivity;

    // this is the reference of splash processing class
    private SplashProcessing mSplashProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        mActivity = SplashActivity.this;

        // onResume follows onCreate with the same null check, so the first launch starts one task,
        // not two.
        if (mSplashProcessing == null) {
            mSplashProcessing = new SplashProcessing();
            mSplashProcessing.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mSplashProcessing == null) {
            mSplashProcessing = new SplashProcessing();
            mSplashProcessing.execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mSplashProcessing != null) {
            // cancel(true) interrupts the sleeping thread and stops onPostExecute from running, so
            // the landing page is not opened after the user has left.
            mSplashProcessing.cancel(true);
            mSplashProcessing = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (mSplashProcessing != null) {
            mSplashProcessing.cancel(true);
            mSplashProcessing = null;
        }
    }

    /*
     * @Description: This class waits in background and then opens the landing page.
     */
    private class SplashProcessing extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.currentThread();
                // An interrupt caused by cancel lands in the catch below. The task still returns
                // true, but a cancelled task never delivers that result to onPostExecute.
                Thread.sleep(2500);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Clearing the reference before finishing keeps onStop and onDestroy from cancelling a
            // task that has already completed.
            mSplashProcessing = null;

            // open new activity
            Intent intent = new Intent(mActivity, LandingPageActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();

        }
    }

}
