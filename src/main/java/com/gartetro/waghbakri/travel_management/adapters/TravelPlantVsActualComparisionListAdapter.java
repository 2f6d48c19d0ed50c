/*
 * Binds a list of plan-versus-actual travel records into cards. Each card shows a city and area
 * heading, a type label that may carry the member's name, and a date for "Plan" entries. The list,
 * the activity and the selected member id are fixed at construction, and onBindViewHolder reads
 * them for every row. Tapping a card's inner layout hands its record to showDetailDialog, which
 * builds a titleless AlertDialog and fills it with that record's fields. Colors come from the
 * record's theme color when one is given, and otherwise from WBTea.res.
 */
package com.gartetro.waghbakri.travel_management.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.travel_management.pojo.TravelPlanVsActualComparision;

import java.util.ArrayList;

public class TravelPlantVsActualComparisionListAdapter extends RecyclerView.Adapter<TravelPlantVsActualComparisionListAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so edits the caller makes appear after a notify
     * call. A null list gives zero rows.
     */
    private ArrayList<TravelPlanVsActualComparision> filteredTravelPlanVsActualComparisions;
    private AppCompatActivity mActivity;
    private Utils utils;
    /**
     * A null or empty id means no single member is selected, and then each row's label gets the
     * record's member appended.
     */
    private String selectedTeamMemberId = "", selectedTeamMemberName = "";

    public TravelPlantVsActualComparisionListAdapter(AppCompatActivity activity, ArrayList<TravelPlanVsActualComparision> filteredTravelPlanVsActualComparisions, String selectedTeamMemberId, String selectedTeamMemberName) {
        this.filteredTravelPlanVsActualComparisions = filteredTravelPlanVsActualComparisions;
        this.mActivity = activity;
        this.selectedTeamMemberId = selectedTeamMemberId;
        this.selectedTeamMemberName = selectedTeamMemberName;
        utils = new Utils();
    }

    @NonNull
    @Override
    public TravelPlantVsActualComparisionListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_travel_plant_note, parent, false);
        return new TravelPlantVsActualComparisionListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelPlantVsActualComparisionListAdapter.MyViewHolder holder, int position) {
        // A null element leaves the holder's views as they are.
        final TravelPlanVsActualComparision transPlanVsActualComparision = filteredTravelPlanVsActualComparisions.get(position);
        if (transPlanVsActualComparision != null) {

            // City and area are trimmed and joined with " - ", so " CityA" and "AreaB " give
            // "CityA - AreaB". A missing area shows the city alone, and a missing city clears the
            // text even when an area exists.
            if (transPlanVsActualComparision.getCityName() != null) {
                if (transPlanVsActualComparision.getAreaName() != null) {
                    holder.tvCityArea.setText(transPlanVsActualComparision.getCityName().trim() + " - " + transPlanVsActualComparision.getAreaName().trim());
                } else {
                    holder.tvCityArea.setText(transPlanVsActualComparision.getCityName().trim());
                }
            } else {
                holder.tvCityArea.setText("");
            }

            if (transPlanVsActualComparision.getPlanType() != null) {
                holder.tvName.setText(transPlanVsActualComparision.getPlanType().trim());
                // The date and ivDate show only when the trimmed plan type equals "Plan" (ignoring
                // case) and a date exists. Any other type, or a missing date, hides ivDate and
                // shows the spare view instead.
                if (transPlanVsActualComparision.getPlanType().trim().equalsIgnoreCase("Plan")
                        && transPlanVsActualComparision.getTravelDate() != null) {
                    holder.tvDate.setText(transPlanVsActualComparision.getTravelDate().trim());
                    holder.ivDate.setVisibility(View.VISIBLE);
                    holder.view.setVisibility(View.GONE);
                } else {
                    holder.tvDate.setText("");
                    holder.ivDate.setVisibility(View.GONE);
                    holder.view.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvDate.setText("");
                holder.ivDate.setVisibility(View.GONE);
                holder.view.setVisibility(View.VISIBLE);
            }

            // This runs after tvName was set above, so it appends to the plan type. With no member
            // selected, type "Actual" and member "M1" give "Actual - M1".
            if ((selectedTeamMemberId == null || selectedTeamMemberId.equalsIgnoreCase("")) && transPlanVsActualComparision.getMember() != null && !transPlanVsActualComparision.getMember().equalsIgnoreCase("")) {
                holder.tvName.setText(holder.tvName.getText().toString().trim() + " - " + transPlanVsActualComparision.getMember().trim());
            }

            // A new listener is made on every bind and captures this position's record, so a
            // recycled holder opens the dialog for the item it shows now.
            holder.relMainInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailDialog(transPlanVsActualComparision);
                }
            });

            // A non-blank theme color goes untrimmed to Color.parseColor, which accepts forms such
            // as "#RRGGBB" and throws IllegalArgumentException for text it cannot parse.
            if (transPlanVsActualComparision.getThemeColor() != null && !transPlanVsActualComparision.getThemeColor().trim().equalsIgnoreCase("")) {
                holder.tvName.setTextColor(Color.parseColor(transPlanVsActualComparision.getThemeColor()));
            } else {
                holder.tvName.setTextColor(WBTea.res.getColor(R.color.colorText1));
            }
            // The outer layout's background is reset to white on every bind.
            holder.relMain.setBackgroundColor(WBTea.res.getColor(R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows and never calls
        // onBindViewHolder.
        if (filteredTravelPlanVsActualComparisions != null)
            return filteredTravelPlanVsActualComparisions.size();
        else
            return 0;
    }

    /**
     * Looks up the row's views once per inflated item. The city-area text is made bold here, so
     * binds don't have to repeat it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvCityArea, tvName, tvDate;
        RelativeLayout relMain, relMainInner;
        ImageView ivDate;
        View view;

        MyViewHolder(View view) {
            super(view);
            tvCityArea = (TextView) view.findViewById(R.id.tvCityArea);
            tvCityArea.setTypeface(Typeface.DEFAULT_BOLD);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            ivDate = (ImageView) view.findViewById(R.id.ivDate);
            this.view = view.findViewById(R.id.view);

            relMain = (RelativeLayout) view.findViewById(R.id.relMain);
            relMainInner = (RelativeLayout) view.findViewById(R.id.relMainInner);
        }
    }

    /**
     * Walks the container's children depth first. A child that is not a ViewGroup is removed. A
     * nested ViewGroup is searched recursively, except an AdapterView, which is removed whole and
     * ends the scan of that level at once. The caller's loop then carries on with its own later
     * children.
     */
    public void removeAllChildViews(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); ++i) {
            if (container.getChildAt(i) instanceof ViewGroup) {
                if (container.getChildAt(i) instanceof AdapterView) {
                    container.removeView(container.getChildAt(i));
                    return;
                } else
                    removeAllChildViews((ViewGroup) container.getChildAt(i));
            } else {
                container.removeView(container.getChildAt(i));
                // the following children shift down by one after a removal
                i--;
            }
        }
    }

    /**
     * The dialog is built from the activity rather than the row's context, so the activity must
     * still be alive when a row is tapped. setCancelable(true) lets the back key dismiss it.
     */
    private void showDetailDialog(TravelPlanVsActualComparision transPlanVsActualComparision) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_plan_note_detail, null);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        // The title feature is removed before show(), because window features must be requested
        // before the dialog installs its content.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);

        // The views are looked up after show(). This works because they belong to dialogView,
        // which was inflated above with a null parent and attached through setView.
        alertDialog.show();

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        // Each field below is trimmed and set only when it is non-null. A null leaves that view
        // with the text from the dialog layout.
        if (transPlanVsActualComparision.getPlanType() != null) {
            tvTitle.setText(transPlanVsActualComparision.getPlanType().trim());
        }

        // The title bar uses the record's theme color when it is non-blank and falls back to
        // colorPrimaryDark. A malformed color throws, as it does in the row binding.
        if (transPlanVsActualComparision.getThemeColor() != null && !transPlanVsActualComparision.getThemeColor().trim().equalsIgnoreCase("")) {
            tvTitle.setBackgroundColor(Color.parseColor(transPlanVsActualComparision.getThemeColor()));
        } else {
            tvTitle.setBackgroundColor(WBTea.res.getColor(R.color.colorPrimaryDark));
        }

        TextView tvMemberName = (TextView) dialogView.findViewById(R.id.tvMemberName);
        if (transPlanVsActualComparision.getMember() != null) {
            tvMemberName.setText(transPlanVsActualComparision.getMember().trim());
        }

        TextView tvDate = (TextView) dialogView.findViewById(R.id.tvDate);
        if (transPlanVsActualComparision.getTravelDate() != null) {
            tvDate.setText(transPlanVsActualComparision.getTravelDate().trim());
        }

        TextView tvCity = (TextView) dialogView.findViewById(R.id.tvCity);
        if (transPlanVsActualComparision.getCityName() != null) {
            tvCity.setText(transPlanVsActualComparision.getCityName().trim());
        }

        TextView tvState = (TextView) dialogView.findViewById(R.id.tvState);
        if (transPlanVsActualComparision.getStateName() != null) {
            tvState.setText(transPlanVsActualComparision.getStateName().trim());
        }

        TextView tvArea = (TextView) dialogView.findViewById(R.id.tvArea);
        if (transPlanVsActualComparision.getAreaName() != null) {
            tvArea.setText(transPlanVsActualComparision.getAreaName().trim());
        }

        TextView tvTransportMode = (TextView) dialogView.findViewById(R.id.tvTransportMode);
        if (transPlanVsActualComparision.getTransportMode() != null) {
            tvTransportMode.setText(transPlanVsActualComparision.getTransportMode().trim());
        }

        TextView tvTravelNote = (TextView) dialogView.findViewById(R.id.tvTravelNote);
        if (transPlanVsActualComparision.getTravelNote() != null) {
            tvTravelNote.setText(transPlanVsActualComparision.getTravelNote().trim());
        }
    }

}
