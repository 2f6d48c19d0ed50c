/*
 * Shows a list of media entries in a RecyclerView. Each entry is a card with a name, a date-time
 * and a drawable image, and tapping the card opens the entry's URL. onBindViewHolder fills each
 * card from the entry at its position and attaches the click handler. The activity given to the
 * constructor starts the viewer app and shows a toast when no app can be started.
 */
package com.gartetro.waghbakri.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.pojo.CommonListPojo;

import java.util.ArrayList;
import java.util.List;

public class CommonMediaListAdapter extends RecyclerView.Adapter<CommonMediaListAdapter.MyViewHolder> {

    /**
     * The backing list, read by position in onBindViewHolder. getItemCount treats null the same as
     * an empty list.
     */
    private ArrayList<CommonListPojo> taxList;
    private AppCompatActivity appCompatActivity;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvDateTime, tvReadMore;
        ImageView ivItemImage;
        CardView cardMain;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvDateTime = view.findViewById(R.id.tvDateTime);
            ivItemImage = view.findViewById(R.id.ivItemImage);
            cardMain = view.findViewById(R.id.cardMain);
        }
    }

    public CommonMediaListAdapter(List<CommonListPojo> taxesList, AppCompatActivity appCompatActivity) {
        // The raw cast needs the caller's list to be an ArrayList at runtime. The adapter then
        // reads that same list object.
        this.taxList = (ArrayList) taxesList;
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_media, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CommonListPojo companyDetail = taxList.get(position);
        holder.tvName.setText(companyDetail.getName());
        holder.tvDateTime.setText(companyDetail.getDateTime());
        // getMediaPhoto must hold a drawable resource id written in decimal, because it is parsed
        // with Integer.parseInt and passed to setImageResource. A non-numeric value throws
        // NumberFormatException during binding.
        holder.ivItemImage.setImageResource(Integer.parseInt(companyDetail.getMediaPhoto()));

        holder.cardMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of "pdf" in any letter case, such as "PDF", asks for a viewer of the
                // application/pdf type. Every other type opens the URL with a plain view intent.
                if (companyDetail.getType().equalsIgnoreCase("pdf")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(companyDetail.getMediaURL()), "application/pdf");
                        appCompatActivity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(appCompatActivity, "No application can handle this request. Please install a pdf reader or check your URL.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(companyDetail.getMediaURL()));
                        appCompatActivity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(appCompatActivity, "No application can handle this request. Please install a web browser or check your URL.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (taxList != null && taxList.size() > 0) {
            return taxList.size();
        } else {
            return 0;
        }
    }
}
