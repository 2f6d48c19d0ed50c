/*
 * Drives the media coverage screen from a logged-out landing page and checks what its rows show
 * and start. It opens the screen from the drawer, checks the list size and the first row's
 * picture, then taps two rows and inspects the intents those taps start. The first tap must
 * produce a VIEW intent carrying the item's link. The row at position 7 must produce an intent
 * typed as a PDF.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.fragments.MediaFragment;

import org.junit.Test;

/**
 * Media coverage: the press items with their pinned pictures; a tap opens the item's link,
 * a PDF as a PDF.
 */
public class MediaTest extends HomeTestBase {

    @Test
    public void mediaItemsShowTheirPicturesAndOpenTheirLinks() throws Exception {
        LandingPageActivity landing = startLoggedOut();
        MediaFragment media = (MediaFragment) openDrawerItem(landing, R.id.media);
        RecyclerView list = media.getView().findViewById(R.id.listData);
        // Twenty-nine items are expected, so adding or removing a media entry changes this count.
        assertEquals(29, list.getAdapter().getItemCount());
        ImageView picture = list.getChildAt(0).findViewById(R.id.ivItemImage);
        // The picture is matched by the resource id its drawable was created from. The next line
        // ties that literal to R.drawable.media_coverage_1, so if resource ids shift the failure
        // names the mismatch.
        assertEquals(2131230965, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.media_coverage_1, 2131230965);
        screenshot(landing, "media");

        list.getChildAt(0).findViewById(R.id.cardMain).performClick();
        // getNextStartedActivity removes the intent from the queue, so the PDF check below sees
        // only the second tap's intent.
        Intent link = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.afaqs.com/news/story/53199_Hamare-yahan-rishte-Hi-se-nahi-chai-se-bante-hain", link.getDataString());

        list.scrollToPosition(7);
        // The idle lets the list lay out position 7, because findViewByPosition returns null for a
        // position that is not laid out.
        idle(100);
        list.getLayoutManager().findViewByPosition(7).findViewById(R.id.cardMain).performClick();
        Intent pdf = shadowOf(landing).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
    }
}
