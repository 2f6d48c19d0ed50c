package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.CreateCompetitorDetailActivity;
import com.gartetro.waghbakri.sfa.fragments.CompetitorDetailsFragment;

import org.junit.Test;

/**
 * Job 3: the competitor details the user entered, and a new entry.
 */
public class CompetitorDetailsTest extends SfaDashTestBase {

    @Test
    public void theDrawerListsTheEntriesAndTheAddButtonOpensTheForm() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        CompetitorDetailsFragment details = (CompetitorDetailsFragment) openDrawerItem(landing, R.id.competitorDetails);
        RecyclerView list = details.getView().findViewById(R.id.listData);
        waitForRows(list, 2);
        assertEquals("Mahalaxmi Stores", ((TextView) row(landing, list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("CD/26-27/0001", ((TextView) row(landing, list, 0).findViewById(R.id.tvEntryNo)).getText().toString());
        screenshot(landing, "sfa_competitor_details");

        details.getView().findViewById(R.id.fabAdd).performClick();
        started(landing, CreateCompetitorDetailActivity.class);
    }
}
