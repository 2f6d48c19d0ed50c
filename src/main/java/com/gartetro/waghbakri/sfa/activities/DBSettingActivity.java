/*
 * Provides a settings screen for the app's local SQLite database, with actions to back it up,
 * share an existing backup, or reset a retry count through Utils. A backup copies SFA.db from the
 * directory it is given into a timestamped file under WBTea/Database Backup/ on external storage.
 * chooseDatabase resolves the backup folder for the running Android version, and ListDir fills the
 * shared fileList newest first and shows it in a dialog. Tapping a listed file opens a share
 * chooser. "Backup now" opens exportDatabase's confirmation dialog, which copies the file, closes
 * both dialogs and calls chooseDatabase again so the list is rebuilt.
 */
package com.gartetro.waghbakri.sfa.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.adapters.DatabaseListAdapter;
import com.gartetro.waghbakri.common.Toast;
import com.gartetro.waghbakri.extras.Utils;
import com.gartetro.waghbakri.extras.WBTea;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class DBSettingActivity extends AppCompatActivity {
    /**
     * Set to this same instance in onCreate and passed to Utils and to the dialog builders as
     * their context.
     */
    private DBSettingActivity mActivity;
    private ImageView ivBack;
    private RelativeLayout relDBBackup, relShareDB, relDocumentPostingCount, relResetRetryCount;
    /**
     * Cleared and refilled by each ListDir call; the item-click listener indexes it by list
     * position, so it must keep the order the adapter shows.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and fullscreen flags are set before setContentView, because features
        // must be requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_db_settings);
        mActivity = DBSettingActivity.this;
        utils = new Utils();
        findViews();
        // The permission check runs only while the static WBTea flag reports that not every
        // permission is granted.
        if (!WBTea.allPermissionGranted) {
            utils.checkForPermission(mActivity);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        relDBBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on the click unless storage permission is confirmed; the app's
                // internal files directory is passed as the source location.
                if (utils.checkStoragePermission(mActivity))
                    utils.exportDatabase(mActivity, getFilesDir().getAbsolutePath());
            }
        });
        relResetRetryCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.resetRetryCount(mActivity);
            }
        });
        relShareDB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkStoragePermission(mActivity))
                    chooseDatabase(mActivity);
            }
        });
    }

    private void findViews() {
        ivBack = findViewById(R.id.ivBack);
        relDBBackup = findViewById(R.id.relDBBackup);
        relShareDB = findViewById(R.id.relShareDB);
        relResetRetryCount = findViewById(R.id.relResetRetryCount);
        relDocumentPostingCount = findViewById(R.id.relDocumentPostingCount);
        // The document posting count row is always hidden on this screen.
        relDocumentPostingCount.setVisibility(View.GONE);
    }

    /**
     * On Android 10 (Q) and later this resolves to Documents/WBTea/Database Backup/ under the
     * external storage root; on earlier versions it passes only the root, because ListDir appends
     * the subfolder in that case.
     */
    public void chooseDatabase(final AppCompatActivity mActivity) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS;
            String DirName = "WBTea/Database Backup/";
            // DirName is a non-empty constant, so this check always passes and the separator plus
            // subfolder is always appended.
            if (!TextUtils.isEmpty(DirName)) {
                path = path + File.separator + DirName;
            }
            dir = new File(path);
        } else {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        ListDir(mActivity, dir);
    }

    private void ListDir(final AppCompatActivity mActivity, File f) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = f;
        } else {
            // Before Q the subfolder is added here, so both branches end at the same
            // WBTea/Database Backup/ location relative to their base.
            file = new File(f.getAbsoluteFile() + "/WBTea/Database Backup/");
        }
        // listFiles returns null when the folder is missing or unreadable; the check below then
        // leaves fileList empty and the dialog shows the no-backup message.
        File[] files = file.listFiles();
        fileList.clear();
        try {
            if (files != null && files.length > 0) {
                fileList.addAll(Arrays.asList(files));
                // newest backups first
                Collections.sort(fileList, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        // Sorts by lastModified, descending, and compares the sign of the long
                        // difference rather than casting it to int; e.g. f1 at 1000 and f2 at 5000
                        // give diff 4000, return 1, so f2 comes first.
                        long diff = f2.lastModified() - f1.lastModified();
                        if (diff > 0)
                            return 1;
                        else if (diff == 0)
                            return 0;
                        else
                            return -1;
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        DatabaseListAdapter databaseAdapter = new DatabaseListAdapter(mActivity, R.layout.list_item_common, fileList);

        //show dialog

        final Dialog Alert_Dialog_Search = new Dialog(mActivity);
        Alert_Dialog_Search.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Alert_Dialog_Search.setContentView(R.layout.dialog_share_db);
        Alert_Dialog_Search.setCancelable(true);
        Alert_Dialog_Search.show();
        // Views are looked up only after setContentView, so these ids resolve inside the
        // dialog_share_db layout.
        TextView txtTitle = Alert_Dialog_Search.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.lbl_share_db));
        Alert_Dialog_Search.findViewById(R.id.layoutProduct).setVisibility(View.GONE);
        TextView tvTitle = Alert_Dialog_Search.findViewById(R.id.tvNoData);
        ListView listview = Alert_Dialog_Search.findViewById(R.id.listview);
        listview.setAdapter(databaseAdapter);
        // With no files, the empty list is hidden and the no-backup label is shown in its place.
        if (fileList.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.lbl_no_backup));
            tvTitle.setVisibility(View.VISIBLE);
        }
        TextView tvCancel = Alert_Dialog_Search.findViewById(R.id.tvCancel);
        tvCancel.setText(getString(R.string.lbl_cancel));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert_Dialog_Search.dismiss();
            }
        });
        Button btnBackupNow = Alert_Dialog_Search.findViewById(R.id.btnBackupNow);
        btnBackupNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is passed along so exportDatabase can dismiss it once the copy
                // is done.
                if (utils.checkStoragePermission(mActivity))
                    exportDatabase(mActivity, getFilesDir().getAbsolutePath(), Alert_Dialog_Search);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
                File file = null;
                // position maps straight into fileList; an entry that is not a regular file does
                // nothing and the dialog stays open.
                if (fileList != null && fileList.size() > 0) {
                    file = fileList.get(position);
                    if (file.isFile()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/pdf");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing WBTea Database...");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing WBTea Database...");
                        startActivity(Intent.createChooser(shareIntent, "Share WBTea Database"));
                        Alert_Dialog_Search.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled by back or outside taps, so only
     * Export or Cancel closes it; the message shows the target folder for the running Android
     * version.
     */
    public void exportDatabase(final AppCompatActivity mActivity, final String filePath, Dialog Alert_Dialog_Search) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvTitle.setText(mActivity.getString(R.string.lbl_export_database));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            tvMsg.setText("Database will export to " + Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/WBTea/Database Backup/");
        else
            tvMsg.setText("Database will export to " + Environment.getExternalStorageDirectory() + "/WBTea/Database Backup/");
        tvSubmit.setText(mActivity.getString(R.string.lbl_export));
        tvCancel.setText(mActivity.getString(R.string.lbl_cancel));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is a two-digit year, month and day, then hour, minute and second; a
                // copy made at 14:05:09 ends in _140509.db, and two copies made in the same second
                // get the same name.
                String BackUpName = "WBTea_" + new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".db";
                File fileFolder = new File(Environment.getExternalStorageDirectory() + "/WBTea/Database Backup/");
                // mkdirs also creates any missing parent folders, such as WBTea.
                if (!fileFolder.exists()) {
                    File direct = new File(Environment.getExternalStorageDirectory() + "/WBTea/Database Backup/");
                    direct.mkdirs();
                }
                Environment.getDataDirectory();
                // The source file is the given directory plus "/SFA.db".
                StringBuffer append = new StringBuffer(filePath).append("/").append("SFA.db");
                File data = new File(append.toString());
                File backupDB = new File(fileFolder, BackUpName);
                try {
                    // On Q and later the bytes are handed to utils.saveSQLiteFile with a MIME
                    // type, file name and relative folder; earlier versions copy straight into
                    // backupDB with file channels.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //sdcard/Environment.DIRECTORY_DOCUMENTS/WBTea/Database Backup/
                        FileInputStream sqliteInputStream = new FileInputStream(data);
                        utils.saveSQLiteFile(mActivity, sqliteInputStream, "application/vnd.sqlite3", BackUpName, "WBTea/Database Backup/");
                    } else {
                        FileChannel src = new FileInputStream(data).getChannel();
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        // Copies src.size() bytes from the start of the source into the new backup
                        // file.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                    // The toast is reached only when no IOException is thrown; on failure the
                    // trace is printed and the dialogs still close below.
                    Toast.showShortToast(mActivity, "Backup created successfully");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both dialogs close, and chooseDatabase then reopens the share list with a fresh
                // listing, so a new backup appears at the top.
                dialog.dismiss();
                Alert_Dialog_Search.dismiss();
                chooseDatabase(mActivity);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only the confirmation, so the share dialog behind it stays open.
                dialog.dismiss();
            }
        });
    }
}
