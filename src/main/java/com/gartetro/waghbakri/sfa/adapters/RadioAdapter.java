/*
 * Base adapter for a single-choice list of scheme products, each row carrying a radio button and a
 * nested batch list. mSelectedItem records the chosen position. A click on a row or its radio sets
 * that position and rebinds every row, so at most one radio shows as checked. Binding disables
 * rows whose product is out of stock, which then cannot be clicked. Only enablement and the
 * checked state are bound here; the other holder views are public and left unfilled.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.SchemeProduct;

import java.util.ArrayList;

abstract public class RadioAdapter<T> extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {

    /**
     * -1 means no row is selected. The field is public so callers can read the choice.
     */
    public int mSelectedItem = -1;
    private Context mContext;
    private Utils mUtils;
    /**
     * Each item must be a SchemeProduct, because binding casts it to one.
     */
    public ArrayList<T> mItems;

    public RadioAdapter(Context context, ArrayList<T> items) {
        this.mContext = context;
        this.mItems = items;

        mUtils = new Utils();

    }

    @Override
    public void onBindViewHolder(RadioAdapter.ViewHolder holder, final int position) {

        // Products out of stock cannot be selected
        boolean isProduct_in_Stock = mUtils.isSchemeProductInStock((SchemeProduct) mItems.get(position));

        if (isProduct_in_Stock) {

            holder.radioChoice.setEnabled(true);
            holder.radioChoice.setClickable(true);

            holder.itemView.setEnabled(true);
            holder.itemView.setClickable(true);

        } else {

            holder.radioChoice.setEnabled(false);
            holder.radioChoice.setClickable(false);
            holder.radioChoice.setChecked(false);

            holder.itemView.setEnabled(false);
            holder.itemView.setClickable(false);

        }

        // Runs for every row after the stock branch, so reused holders always get the checked
        // state of their new position.
        holder.radioChoice.setChecked(position == mSelectedItem);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mItems == null || mItems.size() <= 0) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public RadioAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.scheme_list_item, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Public views of one row. Listener and nested-list setup happen once here rather than in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutMain;
        public TextView tvProductName;
        public RecyclerView rvBatch;
        public TextView tvBatch;
        public TextView tvProductQty;
        public TextView tvFreeQty;
        public RadioButton radioChoice;

        public ViewHolder(View itemView) {
            super(itemView);

            layoutMain = itemView.findViewById(R.id.layoutMain);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            rvBatch = itemView.findViewById(R.id.rvBatch);
            tvBatch = itemView.findViewById(R.id.tvBatch);
            tvProductQty  = itemView.findViewById(R.id.tvProductQty);
            tvFreeQty = itemView.findViewById(R.id.tvFreeQty);
            radioChoice = itemView.findViewById(R.id.radioChoice);

            // One listener serves both the row and its radio, so either tap selects the row.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedItem = getAdapterPosition();
                    // Rebinds all rows so the previously checked radio is cleared.
                    notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(listener);
            radioChoice.setOnClickListener(listener);

            tvFreeQty.setTextColor(WBTea.res.getColor(R.color.green));

            // Layout manager, animator and divider are set when the holder is created. Adding the
            // divider during binding would stack another decoration on each rebind.
            rvBatch.setLayoutManager(new LinearLayoutManager(mContext));
            rvBatch.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            rvBatch.addItemDecoration(dividerItemDecoration);
        }
    }

}
