/*
 * Feeds a ViewPager with one image page per string in the given list. When from is "view", each
 * string is loaded by Picasso as an image address with a no_image placeholder. Otherwise the
 * string goes through Utils.stringToBitMap and the returned bitmap is shown. A null entry shows
 * the no_image drawable.
 */
package com.gartetro.waghbakri.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Utils;

import java.util.ArrayList;

public class ViewSlidingPhotoAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ArrayList<String> imgUrl;
    private Utils utils;
    private String from = "";

    public ViewSlidingPhotoAdapter(Context context, ArrayList<String> imageUrl, String from) {
        this.mContext = context;
        this.imgUrl = imageUrl;
        utils = new Utils();
        this.from = from;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (imgUrl != null && imgUrl.size() > 0) {
            return imgUrl.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.slide_image, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_display);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
        // Every branch below hides the progress bar again before returning, so no page is left
        // with it visible.
        progressBar.setVisibility(View.VISIBLE);
        if (imgUrl.get(position) != null) {
            progressBar.setVisibility(View.GONE);
            // Matching ignores case, so "VIEW" also takes the Picasso path. Any other value,
            // including an empty from, takes the bitmap path.
            if (!from.equalsIgnoreCase("") && from.equalsIgnoreCase("view")) {
                Picasso.with(mContext).load(imgUrl.get(position))
                        .placeholder(R.drawable.no_image).into(imageView);
            } else {
                imageView.setImageBitmap(utils.stringToBitMap(imgUrl.get(position)));
            }
        } else {
            progressBar.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.no_image);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root view of slide_image to be a RelativeLayout, since the object is
        // the view returned by instantiateItem.
        container.removeView((RelativeLayout) object);
    }
}
