/*
 * Drives the database settings screen against MediaStoreStandIn, registered under the media store
 * authority before any activity starts, because the export writes through it. The first test makes
 * one backup after a login and checks the copy's name, its SQLite header and its byte length
 * against SFA.db. It then shares the backup from the list dialog and checks that the chooser wraps
 * an ACTION_SEND carrying that file's URI. Last, it resets the retry count of an unsubmitted
 * party. The second test makes two backups a second apart and expects both to be offered.
 */
package com.gartetro.waghbakri.sfa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ListView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.DBSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The database settings screen: export the database, share a backup, reset the retry counts.
 */
public class DbSettingsTest extends SfaDataTestBase {

    /**
     * The device's media store, which Robolectric lacks: each inserted file lands at its relative
     * path on the external storage; a MIME type outside the registered top-level types (such as
     * "files/pdf") is refused.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Holds each URI handed out by insert and the file behind it; openFile looks the file up
         * here. Entries are never removed, so the map only grows during a test.
         */
        private final Map<Uri, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String type = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            // The type needs one of the listed top-level names, a slash and at least one more
            // character. For example "text/plain" passes, while "application/" fails and throws
            // IllegalArgumentException.
            if (!type.matches("(application|audio|font|image|message|model|multipart|text|video)/.+")) {
                throw new IllegalArgumentException("MIME type " + type + " cannot be inserted into " + uri);
            }
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            // The directory is created here so that openFile, which opens with MODE_CREATE, can
            // create the file inside it.
            dir.mkdirs();
            // Item ids count up from the number of files already registered: the first insert
            // gives uri/1 and the second gives uri/2. Since nothing is ever removed, the ids stay
            // unique.
            Uri item = Uri.withAppendedPath(uri, String.valueOf(files.size() + 1));
            files.put(item, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens read-write and creates the file if it is absent, so the caller can write the
            // backup bytes through the returned descriptor.
            return ParcelFileDescriptor.open(files.get(uri), ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row changed without storing anything, whatever values are passed.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void exportShareAndResetTheDatabase() throws Exception {
        // Registered before the login so that every activity the test builds resolves the media
        // store to this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        loginDistributorExecutive(1);
        waitForSync(R.string.lbl_party);
        DBSettingActivity settings = Robolectric.buildActivity(DBSettingActivity.class).setup().get();

        settings.findViewById(R.id.relDBBackup).performClick();
        dialogWith(R.id.tvMsg).findViewById(R.id.tvSubmit).performClick();
        File backups = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + "/WBTea/Database Backup");
        // listFiles returns null when the directory does not exist, so saved.length would then
        // throw instead of failing the assertion.
        File[] saved = backups.listFiles();
        assertEquals(1, saved.length);
        // The name is the prefix, six digits, an underscore, six more digits and ".db".
        assertTrue(saved[0].getName().matches("WBTea_\\d{6}_\\d{6}\\.db"));
        // A SQLite database file starts with these 15 ASCII bytes, so the check below shows the
        // export is a database and not some other file.
        byte[] header = new byte[15];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(header);
        }
        assertEquals("SQLite format 3", new String(header, "US-ASCII"));
        // An equal length to the live SFA.db shows the whole file was copied, not just part of it.
        assertEquals(new File(settings.getFilesDir(), "SFA.db").length(), saved[0].length());

        settings.findViewById(R.id.relShareDB).performClick();
        ListView backupList = dialogWith(R.id.listview).findViewById(R.id.listview);
        assertEquals(1, backupList.getAdapter().getCount());
        shadowOf(backupList).performItemClick(0);
        // The share goes out as a chooser; the send intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The row is unsubmitted and has a retry count of 150; after the reset tap it must read 0.
        WBTea.mDBAdapter.insert("PartyMaster", new String[]{"PartyID", "PartyName", "IsSubmit", "RetryCount"},
                new String[]{"-5", "New retailer", "false", "150"});
        settings.findViewById(R.id.relResetRetryCount).performClick();
        assertEquals(1, rows("SELECT * FROM PartyMaster WHERE PartyID = ? AND RetryCount = ?", "-5", "0"));
    }

    @Test
    public void everyBackupIsOfferedToShare() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // No login here: the export and the share list work without a session.
        DBSettingActivity settings = Robolectric.buildActivity(DBSettingActivity.class).setup().get();
        settings.findViewById(R.id.relDBBackup).performClick();
        dialogWith(R.id.tvMsg).findViewById(R.id.tvSubmit).performClick();
        // A backup is named by the second it was made in.
        Thread.sleep(1100);
        settings.findViewById(R.id.relDBBackup).performClick();
        dialogWith(R.id.tvMsg).findViewById(R.id.tvSubmit).performClick();

        settings.findViewById(R.id.relShareDB).performClick();
        ListView backupList = dialogWith(R.id.listview).findViewById(R.id.listview);
        // The second backup is made in a later second, so it gets its own name and both files are
        // listed.
        assertEquals(2, backupList.getAdapter().getCount());
    }
}
