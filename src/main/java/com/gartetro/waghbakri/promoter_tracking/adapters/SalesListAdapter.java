/*
 * Shows Sales records as RecyclerView rows from the list_item_sales layout. Each row has the
 * promoter name, attendance date, store name, a total in kilograms, a total packet count and a
 * photo. MyViewHolder looks up the views once, makes the stock section visible and sets its two
 * captions from string resources, so onBindViewHolder only writes per-record values. Name, date,
 * store and photo are written only when present, while the two totals are always written, falling
 * back to zero.
 */
package com.gartetro.waghbakri.promoter_tracking.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.promoter_tracking.pojo.Sales;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SalesListAdapter extends RecyclerView.Adapter<SalesListAdapter.MyViewHolder> {
    private AppCompatActivity mActivity;
    private ArrayList<Sales> mSales;

    /**
     * Callers must pass an ArrayList, because the list is cast and kept as it is.
     */
    public SalesListAdapter(AppCompatActivity activity, List<Sales> mSales) {
        this.mSales = (ArrayList<Sales>) mSales;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sales, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Sales sales = mSales.get(position);

        if (sales != null) {
            if (sales.getPromoterName() != null && !sales.getPromoterName().equalsIgnoreCase("")) {
                holder.tvName.setText(sales.getPromoterName());
            }

            if (sales.getAttendanceDate() != null && !sales.getAttendanceDate().equalsIgnoreCase("")) {
                holder.tvDateTime.setText(sales.getAttendanceDate());
            }

            if (sales.getStoreName() != null && !sales.getStoreName().equalsIgnoreCase("")) {
                holder.tvStore.setText(sales.getStoreName());
            }

            // The kilogram total makes a round trip through a string: null or exactly 0.0 keeps
            // "0.0", and any other value uses String.valueOf. The result is then shown with four
            // decimals, so 2.5 shows as "2.5000" and null shows as "0.0000".
            String openingStock = "0.0";
            if (sales.getTotalKg() != null && !(sales.getTotalKg() == 0.0)) {
                openingStock = String.valueOf(sales.getTotalKg());
            }
            // Packets follow the same path with an int: null or 0 gives "0", 12 gives "12", and
            // Integer.parseInt turns the string back into the same number for display.
            String sale = "0";
            if (sales.getTotalPkts() != null && !(sales.getTotalPkts() == 0)) {
                sale = String.valueOf(sales.getTotalPkts());
            }

            // String.format without a locale uses the device default, so the decimal separator
            // depends on the device's language settings.
            holder.tvOpeningStock.setText(String.format("%.4f", Double.parseDouble(openingStock)));
            holder.tvSales.setText(String.valueOf(Integer.parseInt(sale)));

            // The photo URL is only trimmed before loading, with no placeholder set; a missing or
            // empty photo shows the default avatar instead.
            if (sales.getPromoterPhoto() != null && !sales.getPromoterPhoto().equalsIgnoreCase("")) {
                String imageUrlString = sales.getPromoterPhoto().trim();
                Picasso.with(mActivity).load(imageUrlString).into(holder.ivItemImage);
            } else {
                holder.ivItemImage.setImageResource(R.drawable.avtar);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSales.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDateTime;
        TextView tvOpeningStock;
        TextView tvKGTitle;
        TextView tvPktsTitle;
        TextView tvSales;
        TextView tvStore;
        CircleImageView ivItemImage;
        LinearLayout layoutStock;

        MyViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            ivItemImage = itemView.findViewById(R.id.ivItemImage);

            layoutStock = itemView.findViewById(R.id.layoutStock);
            // The stock section is switched on once per inflated row, because every sales row
            // shows the two totals.
            layoutStock.setVisibility(View.VISIBLE);

            tvOpeningStock = itemView.findViewById(R.id.tvOpeningStock);
            tvSales = itemView.findViewById(R.id.tvSales);
            tvStore = itemView.findViewById(R.id.tvStore);

            tvKGTitle = itemView.findViewById(R.id.tvKGTitle);
            // Captions are read through WBTea.res, which must already be set when the first row is
            // created, or this constructor throws.
            tvKGTitle.setText(WBTea.res.getString(R.string.lbl_kg));

            tvPktsTitle = itemView.findViewById(R.id.tvPktsTitle);
            tvPktsTitle.setText(WBTea.res.getString(R.string.lbl_pkts));
        }
    }
}
