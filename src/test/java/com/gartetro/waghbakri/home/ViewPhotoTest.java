/*
 * Opens the photo viewer directly with the extras its callers pass and checks what its ViewPager
 * shows. The extras are the photo list under photo, the start index under position, and a mode
 * under from. With URL strings and mode view, the pager must hold every link and start at the
 * given index. With a base64 PNG and mode create, the first page must decode the picture back into
 * a bitmap of its original width. The open helper builds the intent, runs the activity to resumed
 * and idles so the pager can create its pages.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.ViewPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The photo viewer as the activity-log and claim screens open it, with links or with
 * base64 pictures, at the position given.
 */
public class ViewPhotoTest extends HomeTestBase {

    @Test
    public void linksArePagedFromThePositionGiven() {
        ArrayList<String> links = new ArrayList<>();
        links.add(server.url() + "images/a.png");
        links.add(server.url() + "images/b.png");
        links.add(server.url() + "images/c.png");
        // Three links with start index 1 let the test tell a start on the middle page apart from
        // the default first page.
        ViewPhotoActivity viewer = open(links, 1, "view");
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void base64PicturesAreShownAsTaken() {
        // A blank 40 by 30 bitmap is enough, because the width of 40 checked at the end is what
        // shows the picture came through at its original size.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the round trip through base64 keeps the bitmap's dimensions.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        ViewPhotoActivity viewer = open(photos, 0, "create");
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // getChildAt(0) is the first page attached to the pager, which is position 0 here since
        // only one photo was passed.
        ImageView shown = pager.getChildAt(0).findViewById(R.id.image_display);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    private static ViewPhotoActivity open(ArrayList<String> photos, int position, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPhotoActivity.class);
        intent.putExtra("photo", photos);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
        // The idle gives the pager time to create its page views before callers look them up.
        idle(100);
        return viewer;
    }
}
