/*
 * Shows sales register rows in a list, where the columns a row shows depend on the report type and
 * the IGST flag passed to the constructor. getView inflates a row layout only when no recycled
 * view is offered, and it sets column visibility at that point. On every call it then sets the
 * text colour and fills the texts from the row at that position. Amounts show with two decimals
 * and quantities with three, and a null or blank value clears the field. In "Detail" mode the
 * separate CGST, SGST and IGST values replace the single tax amount that "Summary" mode shows.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.sfa.pojo.SalesRegisterData;

import java.util.ArrayList;

public class SalesRegisterReportAdapter extends BaseAdapter {
    private AppCompatActivity mActivity;
    private LayoutInflater inflater;

    private ArrayList<SalesRegisterData> mSalesRegisterData;
    /**
     * Compared after trimming and ignoring case against "Summary" and "Detail". Null, blank or any
     * other value leaves column visibility as the layout defines it and fills only the columns
     * common to both modes.
     */
    private String reportType = "";
    /**
     * Read only in Detail mode, and only when a row view is first inflated, to decide whether the
     * third tax column is shown.
     */
    private boolean isIGST = false;

    public SalesRegisterReportAdapter(AppCompatActivity mActivity, ArrayList<SalesRegisterData> mSalesRegisterData, String reportType, boolean isIGST) {
        inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.mSalesRegisterData = mSalesRegisterData;
        this.reportType = reportType;
        this.isIGST = isIGST;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list simply shows nothing instead of failing.
        return mSalesRegisterData != null && mSalesRegisterData.size() > 0 ? mSalesRegisterData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mSalesRegisterData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // Visibility is set only for newly inflated views. Recycled views keep it, which is
        // correct because reportType and isIGST never change after construction.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_sales_register_report, null);

            viewHolder.tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
            viewHolder.tvInvoiceDate = view.findViewById(R.id.tvInvoiceDate);
            viewHolder.tvInvoiceType = view.findViewById(R.id.tvInvoiceType);
            viewHolder.tvParticular = view.findViewById(R.id.tvParticular);
            viewHolder.tvStore = view.findViewById(R.id.tvStore);
            viewHolder.tvChargableQty = view.findViewById(R.id.tvChargableQty);
            viewHolder.tvFreeQty = view.findViewById(R.id.tvFreeQty);
            viewHolder.tvUnit = view.findViewById(R.id.tvUnit);
            viewHolder.tvRate = view.findViewById(R.id.tvRate);
            viewHolder.tvBasicAmount = view.findViewById(R.id.tvBasicAmount);
            viewHolder.tvDiscountAmount = view.findViewById(R.id.tvDiscountAmount);
            viewHolder.tvTaxableAmount = view.findViewById(R.id.tvTaxableAmount);
            viewHolder.tvTax1Amount = view.findViewById(R.id.tvTax1Amount);
            viewHolder.tvTax2Amount = view.findViewById(R.id.tvTax2Amount);
            viewHolder.tvTax3Amount = view.findViewById(R.id.tvTax3Amount);
            viewHolder.tvRoundOffAmount = view.findViewById(R.id.tvRoundOffAmount);
            viewHolder.tvTotalAmount = view.findViewById(R.id.tvTotalAmount);

            if (reportType != null && !reportType.trim().equalsIgnoreCase("")) {
                // Summary hides the quantity, unit and rate columns and keeps one tax column,
                // which is filled below with the row's total tax amount.
                if (reportType.trim().equalsIgnoreCase("Summary")) {
                    viewHolder.tvChargableQty.setVisibility(View.GONE);
                    viewHolder.tvFreeQty.setVisibility(View.GONE);
                    viewHolder.tvUnit.setVisibility(View.GONE);
                    viewHolder.tvRate.setVisibility(View.GONE);

                    viewHolder.tvTax1Amount.setVisibility(View.VISIBLE);
                    viewHolder.tvTax2Amount.setVisibility(View.GONE);
                    viewHolder.tvTax3Amount.setVisibility(View.GONE);

                } else if (reportType.trim().equalsIgnoreCase("Detail")) {
                    // Detail shows the quantity, unit and rate columns and two tax columns. The
                    // third tax column stays hidden unless isIGST is set just below.
                    viewHolder.tvChargableQty.setVisibility(View.VISIBLE);
                    viewHolder.tvFreeQty.setVisibility(View.VISIBLE);
                    viewHolder.tvUnit.setVisibility(View.VISIBLE);
                    viewHolder.tvRate.setVisibility(View.VISIBLE);

                    viewHolder.tvTax1Amount.setVisibility(View.VISIBLE);
                    viewHolder.tvTax2Amount.setVisibility(View.VISIBLE);
                    viewHolder.tvTax3Amount.setVisibility(View.GONE);

                    // With IGST, all three tax columns are visible; tax1 and tax2 are not hidden
                    // in its favour.
                    if (isIGST) {
                        viewHolder.tvTax3Amount.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Caching the holder in the tag lets recycled views skip the findViewById lookups in
            // the else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Rows with a non-blank invoice type get colorText1 and all others get colorText3. Both
        // branches set every field because a recycled view would otherwise keep the colour of the
        // row it last showed.
        if (mSalesRegisterData.get(position).getInvoiceType() != null && !mSalesRegisterData.get(position).getInvoiceType().trim().equalsIgnoreCase("")) {
            viewHolder.tvInvoiceDate.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvInvoiceType.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvInvoiceNo.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvParticular.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvStore.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvChargableQty.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvFreeQty.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvUnit.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvBasicAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvDiscountAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvTaxableAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvTax1Amount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvTax2Amount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvTax3Amount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvRoundOffAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
            viewHolder.tvTotalAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText1));
        } else {
            viewHolder.tvInvoiceDate.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvInvoiceType.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvInvoiceNo.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvParticular.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvStore.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvChargableQty.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvFreeQty.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvUnit.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvRate.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvBasicAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvDiscountAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvTaxableAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvTax1Amount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvTax2Amount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvTax3Amount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvRoundOffAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
            viewHolder.tvTotalAmount.setTextColor(mActivity.getResources().getColor(R.color.colorText3));
        }

        SalesRegisterData data = mSalesRegisterData.get(position);
        if (data != null) {
            // Every text field is trimmed, and a null or blank value sets empty text explicitly,
            // so a recycled view never shows the previous row's value.
            if (data.getInvoiceDate() != null && !data.getInvoiceDate().trim().equalsIgnoreCase("")) {
                viewHolder.tvInvoiceDate.setText(data.getInvoiceDate().trim());
            } else {
                viewHolder.tvInvoiceDate.setText("");
            }
            if (data.getInvoiceType() != null && !data.getInvoiceType().trim().equalsIgnoreCase("")) {
                viewHolder.tvInvoiceType.setText(data.getInvoiceType().trim());
            } else {
                viewHolder.tvInvoiceType.setText("");
            }
            if (data.getInvoiceNumber() != null && !data.getInvoiceNumber().trim().equalsIgnoreCase("")) {
                viewHolder.tvInvoiceNo.setText(data.getInvoiceNumber().trim());
            } else {
                viewHolder.tvInvoiceNo.setText("");
            }
            if (data.getParticulars() != null && !data.getParticulars().trim().equalsIgnoreCase("")) {
                viewHolder.tvParticular.setText(data.getParticulars().trim());
            } else {
                viewHolder.tvParticular.setText("");
            }
            if (data.getStore() != null && !data.getStore().trim().equalsIgnoreCase("")) {
                viewHolder.tvStore.setText(data.getStore().trim());
            } else {
                viewHolder.tvStore.setText("");
            }

            // "%.2f" pads or rounds to two decimals using the default locale; for example, a basic
            // amount of 1250.5 shows as "1250.50".
            if (data.getBasicAmount() != null) {
                viewHolder.tvBasicAmount.setText(String.format("%.2f", data.getBasicAmount()));
            } else {
                viewHolder.tvBasicAmount.setText("");
            }

            if (data.getDiscountAmount() != null) {
                viewHolder.tvDiscountAmount.setText(String.format("%.2f", data.getDiscountAmount()));
            } else {
                viewHolder.tvDiscountAmount.setText("");
            }

            if (data.getTaxableAmount() != null) {
                viewHolder.tvTaxableAmount.setText(String.format("%.2f", data.getTaxableAmount()));
            } else {
                viewHolder.tvTaxableAmount.setText("");
            }

            // In every mode tax1 first gets the total tax amount. In Detail mode the block below
            // runs afterwards and overwrites it with CGST, so these two steps must stay in this
            // order.
            if (data.getTaxAmount() != null) {
                viewHolder.tvTax1Amount.setText(String.format("%.2f", data.getTaxAmount()));
            } else {
                viewHolder.tvTax1Amount.setText("");
            }

            if (data.getRoundOffAmount() != null) {
                viewHolder.tvRoundOffAmount.setText(String.format("%.2f", data.getRoundOffAmount()));
            } else {
                viewHolder.tvRoundOffAmount.setText("");
            }

            if (data.getTotalAmount() != null) {
                viewHolder.tvTotalAmount.setText(String.format("%.2f", data.getTotalAmount()));
            } else {
                viewHolder.tvTotalAmount.setText("");
            }

            // The Detail-only columns are filled only in Detail mode. In Summary they are hidden
            // and left untouched.
            if (reportType != null && !reportType.trim().equalsIgnoreCase("")) {
                if (reportType.trim().equalsIgnoreCase("Detail")) {
                    if (data.getInvoiceQty() != null) {
                        // Quantities use three decimals, so a chargeable quantity of 12 shows as
                        // "12.000".
                        viewHolder.tvChargableQty.setText(String.format("%.3f", data.getInvoiceQty()));
                    } else {
                        viewHolder.tvChargableQty.setText("");
                    }
                    if (data.getFreeQty() != null) {
                        viewHolder.tvFreeQty.setText(String.format("%.3f", data.getFreeQty()));
                    } else {
                        viewHolder.tvFreeQty.setText("");
                    }

                    if (data.getUnit() != null && !data.getUnit().trim().equalsIgnoreCase("")) {
                        viewHolder.tvUnit.setText(data.getUnit().trim());
                    } else {
                        viewHolder.tvUnit.setText("");
                    }

                    if (data.getRate() != null) {
                        viewHolder.tvRate.setText(String.format("%.2f", data.getRate()));
                    } else {
                        viewHolder.tvRate.setText("");
                    }

                    if (data.getCGST() != null) {
                        viewHolder.tvTax1Amount.setText(String.format("%.2f", data.getCGST()));
                    } else {
                        viewHolder.tvTax1Amount.setText("");
                    }

                    if (data.getSGST() != null) {
                        viewHolder.tvTax2Amount.setText(String.format("%.2f", data.getSGST()));
                    } else {
                        viewHolder.tvTax2Amount.setText("");
                    }

                    // IGST text is set even when isIGST is false; the column is then hidden, so
                    // the value is not seen.
                    if (data.getIGST() != null) {
                        viewHolder.tvTax3Amount.setText(String.format("%.2f", data.getIGST()));
                    } else {
                        viewHolder.tvTax3Amount.setText("");
                    }
                }
            }
        }
        return view;
    }

    /**
     * Holds one reference per column, looked up once per inflated row view.
     */
    private class ViewHolder {
        TextView tvInvoiceDate, tvInvoiceNo, tvInvoiceType, tvParticular, tvChargableQty, tvFreeQty, tvUnit, tvRate, tvBasicAmount, tvDiscountAmount, tvTaxableAmount, tvTax1Amount, tvTax2Amount, tvTax3Amount
                , tvRoundOffAmount, tvTotalAmount, tvStore;
    }
}
