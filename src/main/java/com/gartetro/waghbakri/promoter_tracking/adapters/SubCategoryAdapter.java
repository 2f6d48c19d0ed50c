/*
 * Shows groups as rows with a title and an image loaded from the group's photo address. The row
 * whose position equals the static selectedVarietyPosition in ProductListActivity is drawn with
 * the primary-dark background and white text. Every other row gets a white background and the
 * regular text colour. The adapter keeps its own list, filled once in the constructor, so later
 * changes to the caller's list are not seen here.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.promoter_tracking.activities.ProductListActivity;
import com.gartetro.waghbakri.promoter_tracking.pojo.Group;

import java.util.ArrayList;

public class SubCategoryAdapter extends ArrayAdapter<Group> {

    private Context mActivity;
    /**
     * Filled by addAll in the constructor, so it is a separate list that holds the same Group
     * objects.
     */
    private ArrayList<Group> modelItems = new ArrayList<Group>();

    /**
     * The constructor takes a ProductListActivity, which is used as the context for inflating,
     * resources and Picasso.
     */
    public SubCategoryAdapter(ProductListActivity context,
                              int textViewResourceId, ArrayList<Group> modelItems) {
        super(context, textViewResourceId, modelItems);
        this.modelItems.addAll(modelItems);
        mActivity = context;
    }

    private class ViewHolder {
        LinearLayout llMain;
        ImageView imgTable;
        TextView txtItemCode;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            // The inflater is fetched only when a new row view must be built; recycled views reuse
            // their stored holder.
            LayoutInflater inflater =
                    (LayoutInflater) mActivity.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.tab_row_category_item, null);
            }
            holder = new ViewHolder();

            if (convertView != null) {
                holder.llMain = (LinearLayout) convertView.findViewById(R.id.tabParent);
                holder.txtItemCode = (TextView) convertView.findViewById(R.id.title);
                holder.imgTable = (ImageView) convertView.findViewById(R.id.icon);

                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colours are set on every bind because a recycled view may still carry the highlight of
        // the position it showed before.
        holder.llMain.setBackgroundResource(R.color.colorWhite);
        holder.txtItemCode.setTextColor(mActivity.getResources().getColor(R.color.colorText1));

        // The selection is read only while a row is bound, so the highlight moves only when rows
        // are drawn again.
        if (ProductListActivity.selectedVarietyPosition == position) {
            holder.llMain.setBackgroundResource(R.color.colorPrimaryDark);
            holder.txtItemCode.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.llMain.setBackgroundResource(R.color.colorWhite);
            holder.txtItemCode.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
        }

        holder.txtItemCode.setText(modelItems.get(position).getGroupName());

        // Resetting to no_image first keeps a recycled row from showing the previous group's photo
        // when this group has none.
        holder.imgTable.setImageResource(R.drawable.no_image);

        if (modelItems.get(position).getPhoto() != null && !modelItems.get(position).getPhoto().equalsIgnoreCase("")) {
            // Spaces in the photo address are encoded: "a b.jpg" becomes "a%20b.jpg". The
            // placeholder shows until the load completes.
            String tableImagePath = modelItems.get(position).getPhoto().replaceAll(" ", "%20");
            Picasso.with(mActivity).load(tableImagePath).placeholder(R.drawable.no_image).into(holder.imgTable);
        }

        return convertView;
    }

}
