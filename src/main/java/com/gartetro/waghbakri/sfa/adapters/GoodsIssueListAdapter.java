/*
 * Shows goods-issue records as RecyclerView rows, narrows them with a text filter, opens a
 * record's detail screen, and fetches and opens the record's printable PDF. Rows are bound from
 * filteredGoodsIssueList, which the filter replaces with a subset of goodsIssueList. Printing runs
 * as a chain of calls. The view icon checks the financial year and connectivity.
 * goodsIssuePrintAPICall then asks the server for a file path. requestStoragePermission asks for
 * storage permissions and builds the URL and file name. DownloadFileFromList then downloads the
 * PDF, saving it through savePDFFile on API 29 and above or to external storage below that, and
 * opens it in a viewer app.
 */
package com.gartetro.waghbakri.sfa.adapters;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LoginActivity;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.custom.CustomLoaderDialog;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.GoodsIssueDetailActivity;
import com.gartetro.waghbakri.sfa.pojo.DtGoodsIssue;
import com.gartetro.waghbakri.sfa.pojo.PrintInvoicePojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsIssueListAdapter extends RecyclerView.Adapter<GoodsIssueListAdapter.MyViewHolder> implements Filterable {
    /**
     * Full source list; every filter run searches this list, never the filtered one.
     */
    private ArrayList<DtGoodsIssue> goodsIssueList;
    /**
     * The list that is actually bound and counted. It starts as the same object as goodsIssueList,
     * and each completed filter run replaces it with a new list.
     */
    private ArrayList<DtGoodsIssue> filteredGoodsIssueList;
    private AppCompatActivity mActivity;
    private SalesInvoiceFilter salesInvoiceFilter = new SalesInvoiceFilter();
    /**
     * When this equals "dashboard", ignoring case, getItemCount shows at most two rows.
     */
    private String from = "";
    private Utils utils;
    /**
     * The print icon acts only when this matches the goods-issue label string; any other non-empty
     * value makes a tap do nothing.
     */
    private String type = "";
    /**
     * Time of the last accepted row tap, in elapsedRealtime milliseconds. It is shared by all
     * rows, so the debounce window spans the whole list.
     */
    private long mLastClickTime = 0;

    @Override
    public Filter getFilter() {
        return salesInvoiceFilter;
    }

    /**
     * Both list fields point at the caller's list, so until a filter result is published, changes
     * to that list show up directly.
     */
    public GoodsIssueListAdapter(AppCompatActivity mActivity, String from, ArrayList<DtGoodsIssue> list, String type) {
        this.goodsIssueList = list;
        this.filteredGoodsIssueList = list;
        this.from = from;
        this.mActivity = mActivity;
        this.utils = new Utils();
        this.type = type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_invoice, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // position indexes the filtered list, not the full source list.
        final DtGoodsIssue invoice = filteredGoodsIssueList.get(position);

        if (invoice != null) {
            // The amount field is only ever cleared, never filled, so recycled rows never show an
            // amount.
            holder.tvAmount.setText("");

            if (invoice.getCustomerName() != null)
                holder.tvRetailerName.setText(invoice.getCustomerName().trim());

            if (invoice.getIssueNumber() != null)
                holder.tvDocNo.setText(invoice.getIssueNumber().trim());

            if (invoice.getIssueDate() != null)
                holder.tvDate.setText(invoice.getIssueDate().trim());

            holder.ivViewInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: financial year, then connectivity, then type. A failed
                    // year or connectivity check shows its own toast, while a type mismatch does
                    // nothing.
                    if (utils.validateFinancialYear()) {
                        if (utils.isConnectingToInternet(mActivity)) {
                            if (type != null && !type.equalsIgnoreCase("")) {
                                if (type.equalsIgnoreCase(mActivity.getString(R.string.lbl_goods_issue)))
                                    goodsIssuePrintAPICall(String.valueOf(invoice.getGoodsIssueId()), "GoodsIssue.pdf");
                            }
                        } else
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    } else
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_invalid_year_key));
                }
            });

            holder.relMainInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Debounce: a tap within 1000 ms of the last accepted tap is ignored. For
                    // example, taps at 5000 ms and 5600 ms open only one detail screen, and a tap
                    // at 6100 ms is accepted again.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    Intent intent = new Intent(mActivity, GoodsIssueDetailActivity.class);
                    // The detail screen receives the id as a String, together with the goods-issue
                    // label as its type.
                    intent.putExtra("GoodsIssueId", String.valueOf(invoice.getGoodsIssueId()));
                    intent.putExtra("type", mActivity.getString(R.string.lbl_goods_issue));
                    mActivity.startActivity(intent);

                }
            });

            // A null isCancelled counts as not cancelled. Cancelled rows get the grey background
            // and both icons hidden, while other rows show white with only the view icon.
            if (invoice.getIsCancelled() != null && invoice.getIsCancelled()) {
                holder.relMain.setBackgroundColor(WBTea.res.getColor(R.color.colorBG));
                holder.ivViewAnnexure.setVisibility(View.GONE);
                holder.ivViewInvoice.setVisibility(View.GONE);
            } else {
                holder.relMain.setBackgroundColor(WBTea.res.getColor(R.color.colorWhite));
                holder.ivViewInvoice.setVisibility(View.VISIBLE);
                holder.ivViewAnnexure.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        //here 2 denotes that show only two items on Home screen
        if (filteredGoodsIssueList != null) {
            // For example, five items with from "dashboard" returns 2, and the same five items
            // from any other screen returns 5.
            if (filteredGoodsIssueList.size() > 2 && from.equalsIgnoreCase("dashboard"))
                return 2;
            else
                return filteredGoodsIssueList.size();
        } else
            return 0;
    }

    /**
     * Looks up the row views once per holder. The default icon visibility set here is overwritten
     * on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmount, tvRetailerName, tvDocNo, tvDate;
        ImageView ivViewInvoice, ivViewAnnexure;
        RelativeLayout relMain, relMainInner;

        MyViewHolder(View view) {
            super(view);

            tvAmount = view.findViewById(R.id.tvAmount);
            tvRetailerName = view.findViewById(R.id.tvRetailerName);
            tvDocNo = view.findViewById(R.id.tvDocNo);
            tvDate = view.findViewById(R.id.tvDate);

            ivViewInvoice = view.findViewById(R.id.ivViewInvoice);
            ivViewAnnexure = view.findViewById(R.id.ivViewAnnexure);

            relMain = view.findViewById(R.id.relMain);
            relMainInner = view.findViewById(R.id.relMainInner);

            ivViewInvoice.setVisibility(View.VISIBLE);
            ivViewAnnexure.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive substring match on customer name, issue number or issue date; a record is
     * kept if any one of them contains the constraint.
     */
    private class SalesInvoiceFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<DtGoodsIssue> updatedList = goodsIssueList;

            ArrayList<DtGoodsIssue> resultList = new ArrayList<DtGoodsIssue>(updatedList.size());
            for (int i = 0; i < updatedList.size(); i++) {
                // Concatenating with "" turns a null field into the text "null" instead of
                // throwing, so such a field is still compared.
                String CustomerName = "" + updatedList.get(i).getCustomerName();
                String SalesInvoiceNo = "" + updatedList.get(i).getIssueNumber();
                String SalesInvoiceDate = "" + updatedList.get(i).getIssueDate();

                // An empty constraint keeps every record, because contains("") is always true.
                if (CustomerName.toLowerCase().contains(constraint.toString().toLowerCase()) || SalesInvoiceNo.toLowerCase().contains(constraint.toString().toLowerCase()) || SalesInvoiceDate.toLowerCase().contains(constraint.toString().toLowerCase()))
                    resultList.add(updatedList.get(i));
            }

            filterResults.values = resultList;
            filterResults.count = resultList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the new subset and redraws the whole list.
            filteredGoodsIssueList = (ArrayList<DtGoodsIssue>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * The type parameter here is a file-name tag and hides the field of the same name; only
     * "GoodsIssue.pdf" leads on to the permission step.
     */
    private void goodsIssuePrintAPICall(String SalesInvoiceId, final String type) {
        ApiInterface mService = RetrofitClient.getApiEndPoint();
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // Sends the enterprise code, the session token and secret key, the record id and the
        // mobile label string.
        Call<PrintInvoicePojo> mCall = mService.goodsIssuePrint(WBTea.res.getString(R.string.lbl_enterprise_code_value), SessionManager.getToken(), SessionManager.getSecretKey(), SalesInvoiceId, WBTea.res.getString(R.string.lbl_mobile));
        mCall.enqueue(new Callback<PrintInvoicePojo>() {
            @Override
            public void onResponse(Call<PrintInvoicePojo> call, Response<PrintInvoicePojo> response) {
                // The loader is hidden first in both callbacks, so it is gone whatever the
                // outcome.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if (response.body().getMessage().getResponseCode() != null) {
                            // Code 1 goes on to the file path. Code -1 clears the session, starts
                            // the login screen as a fresh task and finishes this activity. Any
                            // other code shows the server's message.
                            if (response.body().getMessage().getResponseCode() == 1) {

                                if (response.body().getFilePath() != null && !response.body().getFilePath().trim().equalsIgnoreCase("")) {
                                    if (type.equalsIgnoreCase("GoodsIssue.pdf")) {
                                        requestStoragePermission(response.body().getFilePath(), type);
                                    }
                                } else {
                                    // A success response with a blank or missing path shows the
                                    // server's message instead of downloading.
                                    Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                }
                            } else if (response.body().getMessage().getResponseCode() == -1) {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                                utils.clearSession();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            } else {
                                Toast.showShortToast(mActivity, response.body().getMessage().getResponseMessage());
                            }
                        } else {
                            // A missing body, message or response code all produce the same
                            // no-response toast.
                            Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                        }
                    } else {
                        Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                    }
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<PrintInvoicePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // On transport failure, the throwable's message is shown as the toast.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Asks for read and write storage together through Dexter; onSameThread delivers the callbacks
     * on the calling thread.
     */
    private void requestStoragePermission(final String path, final String type) {
        Dexter.withActivity(mActivity).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (utils.isConnectingToInternet(mActivity)) {
                        // path1 stays empty when the server path is null or empty, which leads to
                        // the URL-not-found toast below.
                        String path1 = "";
                        if (path != null && !path.equalsIgnoreCase("")) {
                            // All spaces are removed before the path is appended to the base URL
                            // from SessionManager. For example, "/Files/Goods Issue.pdf" becomes
                            // base + "/Files/GoodsIssue.pdf".
                            if (path.contains(" "))
                                path1 = SessionManager.getURL() + path.replace(" ", "");
                            else
                                path1 = SessionManager.getURL() + path;
                        }
                        if (!path1.equalsIgnoreCase("")) {
                            Logg.e("PDF URL", path1);
                            try {
                                int maxLogSize = 900000;
                                int minimum = 1000;
                                // Math.random() is in [0,1), so rand ranges from 0 + 1000 to
                                // 899999 + 1000, that is 1000 to 900999. Together with the
                                // dd_MM_yyyy date, this gives names like
                                // GoodsIssue_<rand>_<dd_MM_yyyy>.pdf.
                                int rand = (int) (Math.random() * maxLogSize) + minimum;
                                Date date = new Date();
                                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd-MM-yyyy");
                                String strDate = simpleDateformat.format(date);
                                strDate = strDate.replace("-", "_");

                                String fileName1 = "GoodsIssue_" + rand + "_" + strDate + ".pdf";
                                if (type.equalsIgnoreCase("GoodsIssue.pdf"))
                                    new DownloadFileFromList(fileName1, type).execute(path1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_pdf_url_not_found));
                        }
                    } else {
                        Toast.showShortToast(mActivity, WBTea.res.getString(R.string.lbl_no_internet_connection));
                    }
                }

                // Checked whether or not the grant succeeded; if any permission is permanently
                // denied, the settings dialog opens.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    utils.showSettingsDialog(mActivity);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No rationale is shown; the system request simply goes ahead.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.showShortToast(mActivity, "Error occurred! " + error.toString());
            }
        }).onSameThread().check();
    }

    /**
     * Walks the tree recursively. Non-group children are removed, groups are searched in turn, and
     * the first AdapterView found is removed, ending the loop at that level.
     */
    public void removeAllChildViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                if (view instanceof AdapterView) {
                    viewGroup.removeView(view);
                    return;
                }
                removeAllChildViews((ViewGroup) view);
            } else {
                viewGroup.removeView(view);
            }
        }
    }

    /**
     * Runs in three steps: onPreExecute shows a progress dialog on the UI thread, doInBackground
     * downloads the PDF, and onPostExecute opens it. The Uri result is non-null only on API 29 and
     * above.
     */
    public class DownloadFileFromList extends AsyncTask<String, Integer, Uri> {
        ProgressDialog mProgressDialog;
        String fileName = "";
        String title = "";
        /**
         * Set only on the pre-29 path; onPostExecute reads it to rebuild the downloaded file's
         * location.
         */
        File mediaStorageDir;

        public DownloadFileFromList(String fileName, String title) {
            this.fileName = fileName;
            this.title = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Uri doInBackground(String... URL) {
            int count;
            try {
                Uri imageUri = null;
                // On API 29 and above, the stream goes straight to MediaStore through savePDFFile
                // and no progress is published.
                if (Build.VERSION.SDK_INT >= 29) {
                    URL url = new URL(URL[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // Input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream());
                    imageUri = savePDFFile(mActivity, input, "application/pdf", fileName, "WBTea");
                } else {
                    URL url = new URL(URL[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // The byte total used to turn bytes read into a percentage.
                    int lengthOfFile = connection.getContentLength();

                    // Files below API 29 go to SFA/Reports under the external storage root, and
                    // the folder is created if missing.
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + "SFA" + "/Reports/");

                    if (!mediaStorageDir.exists())
                        mediaStorageDir.mkdirs();

                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(mediaStorageDir + "/" + fileName);

                    byte[] data = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent of bytes read so far; for example, 1024 of 2048 bytes gives
                        // (1024 * 100) / 2048 = 50.
                        publishProgress((int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                }
                return imageUri;

            } catch (Exception e) {
                // Any failure in either branch is logged, and the method returns null.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Uri url) {
            super.onPostExecute(url);
            try {
                Uri contentUri = null;

                // Below API 29, the file is exposed through FileProvider. The authority string
                // must match the provider declared in the manifest, or getUriForFile throws.
                if (Build.VERSION.SDK_INT < 29) {
                    File file = new File(mediaStorageDir, fileName);
                    contentUri = FileProvider.getUriForFile(
                            mActivity,
                            mActivity.getApplicationContext().getPackageName() + ".com.gartetro.waghbakri.provider",
                            file);
                } else {
                    contentUri = url;
                }

                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(contentUri, "application/pdf");
                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The dialog is closed before the viewer launches; if no app can open a PDF, a
                // toast is shown instead.
                mProgressDialog.dismiss();
                try {
                    mActivity.startActivity(target);
                } catch (ActivityNotFoundException e) {
                    Toast.showShortToast(mActivity, "No Application available to view PDF");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Inserts a MediaStore Files row under Documents, or Documents/<fnamepath> when fnamepath is
     * given. It copies the input into the row through a file descriptor in 4 KB chunks, then sets
     * IS_PENDING to 0 and checks that an append stream can be opened. Any IOException deletes the
     * row and is rethrown to the caller.
     */
    private Uri savePDFFile(Context context, InputStream input, String type, String displayname, String fnamepath) throws IOException {
        String path = "";
        path = Environment.DIRECTORY_DOCUMENTS;

        // With fnamepath "WBTea", for example, the relative path becomes Documents/WBTea.
        if (!TextUtils.isEmpty(fnamepath)) {
            String fpath = Environment.DIRECTORY_DOCUMENTS;
            path = fpath + File.separator + fnamepath;
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayname);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
        contentValues.put(MediaStore.MediaColumns.TITLE, "SomeName");
        // DATE_ADDED is stored in seconds, while DATE_TAKEN is stored in milliseconds.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());

        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.Files.getContentUri("external");
            uri = resolver.insert(contentUri, contentValues);

            try {
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

                byte[] buf = new byte[4096];
                int len;

                // Copying ends when read returns 0 or -1.
                while ((len = input.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, len);
                }

                fileOutputStream.close();
                input.close();

                parcelFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapped as an IOException so the outer catch deletes the inserted row.
                throw new IOException(e);
            }

            contentValues.clear();
            // Setting IS_PENDING to 0 makes the entry visible to other apps through MediaStore.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(uri, contentValues, null, null);

            // The stream is opened only to confirm the row can be written; a null stream counts as
            // a failure and leads to deleting the row.
            try (OutputStream os = resolver.openOutputStream(uri, "wa")) {
                if (os == null) {
                    throw new IOException("Failed to get output stream.");
                }
            }

            return uri;
        } catch (IOException e) {
            // it's safe to delete the entry so that we don't have unfinished/empty files in Documents directory.
            resolver.delete(uri, null, null);
            throw e;
        }
    }
}
