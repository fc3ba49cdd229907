/*
 * Seeds the app database through DBAdapter before each test, then drives the real screens: the
 * main activity's drawer items "Backup" and "Google Sync", and the PIN screen's Options list (item
 * 0 restores from a picked file, item 1 restores from the cloud). Results are checked in three
 * ways: by comparing the database bytes with the external-storage or cloud copy, by reading back
 * the decrypted entry names, or by reading the text of the latest dialog or toast. Each cloud test
 * calls signIn before it builds an activity. idle runs the main looper after each tap so that
 * posted work has finished before anything is asserted.
 */
package com.telledor.passwordmanagerfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.MimeTypeFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.telledor.passwordmanagerfree.activity.MainActivity;
import com.telledor.passwordmanagerfree.activity.PinLoginSignUpActivity;
import com.telledor.passwordmanagerfree.slidingmenu.model.NavDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Backup, restore and cloud sync (jobs 14 to 17).
 */
@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest {

    /**
     * The seeded master PIN is encrypted with this key, and entryNames decrypts the stored entry
     * names with it, so the tests expect names saved through DBAdapter to decrypt with the same
     * key.
     */
    private static final String KEY = "0709199011822307";

    private Application app;
    /**
     * The app's own database file; backup, restore and sync are all checked against its bytes.
     */
    private File database;

    /**
     * Runs before every test, so each test starts with a master PIN of "1234" and exactly one
     * entry, "My mail", under "Login".
     */
    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        database = app.getDatabasePath("passwordmanager.db");
        DBAdapter db = new DBAdapter(app).open();
        android.content.ContentValues master = new android.content.ContentValues();
        master.put("MASTERPASSWORD", Security.encrypt("1234", KEY));
        db.insertMaster(master);
        db.addNewCategoryOrSubCategoryFields("Login", "My mail", new String[]{"User Name", "Password"});
        db.close();
    }

    @Test
    public void backupCopiesTheDatabaseToStorageAndAsksBeforeReplacingIt() throws Exception {
        // Both storage permissions are granted first, so backup goes straight to its confirmation
        // instead of the permission prompt the next test sees.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        drawer(main, "Backup");
        assertTrue(shown().contains("Are you sure want to take Backup?"));
        Screens.click(latestDialog(), "Ok");

        // The backup is expected at the root of external storage, under the same file name as the
        // database.
        File backup = new File(Environment.getExternalStorageDirectory(), "passwordmanager.db");
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backup.toPath()));
        assertTrue(shown().contains("File stored in " + backup.getPath()));

        // A second backup now finds the file from the first one, so the app must ask before
        // replacing it.
        drawer(main, "Backup");
        assertTrue(shown().contains("Are you sure want to replace this existing Backup?"));
    }

    @Test
    public void backupWithoutStoragePermissionAsksForItAndCopiesNothing() {
        // No permission is granted here, so the app asks for storage permission; cancelling must
        // leave external storage without a backup.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        drawer(main, "Backup");
        assertTrue(shown().contains("need storage permission"));
        Screens.click(latestDialog(), "cancel");

        assertFalse(new File(Environment.getExternalStorageDirectory(), "passwordmanager.db").exists());
    }

    @Test
    public void restoreFromAPickedFileReplacesTheDatabase() throws Exception {
        PinLoginSignUpActivity pin = restoreFrom("passwordmanager.db");

        // The seeded entries were deleted before the restore, so "My mail" can only have come back
        // from the picked copy.
        assertEquals("My mail", entryNames());
        assertEquals(LoginActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreRefusesAFileThatIsNotPasswordmanagerDb() throws Exception {
        // The picked file holds a valid database, and only its name differs, so the refusal must
        // come from the file-name check.
        restoreFrom("other.db");

        assertTrue(shown().contains("Please select correct sqlLite file"));
        // The entries deleted before the attempt stay deleted, so the names come back empty.
        assertEquals("", entryNames());
    }

    @Test
    public void googleSyncCreatesTheCloudCopyThenUpdatesIt() throws Exception {
        // The account is stored before MainActivity is built; its given name and email are what
        // the header is expected to show below.
        GoogleSignInAccount account = signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        drawer(main, "Google Sync");
        // The account's cloud folder is still empty, so the app offers to create the first copy.
        assertTrue(shown().contains("This cloud account dont have any sync Data. Do you want create new?"));
        Screens.click(latestDialog(), "Yes");
        // Runs the callbacks of the Drive tasks before the cloud copy and header are read.
        idle();

        assertArrayEquals(Files.readAllBytes(database.toPath()), cloudCopy(account));
        assertEquals("Ann", ((TextView) main.findViewById(R.id.cloud_user_name)).getText().toString());
        assertEquals("ann@mail.example", ((TextView) main.findViewById(R.id.cloud_user_email)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.cloud_updated_time)).getText().toString().startsWith("Last update: "));

        // Adding a second entry makes the local database differ from the cloud copy, so the
        // equality check after the next sync passes only if that sync overwrote the copy;
        // cloudCopy also requires that there is still exactly one file.
        new DBAdapter(app).open().addNewCategoryOrSubCategoryFields("Login", "Bank site", new String[]{"Password"});
        drawer(main, "Google Sync");
        assertTrue(shown().contains("Data Synnced with your gmail account"));
        assertArrayEquals(Files.readAllBytes(database.toPath()), cloudCopy(account));
    }

    @Test
    public void restoreFromCloudReplacesTheDatabaseAndAsksForTheSyncedPin() throws Exception {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        drawer(main, "Google Sync");
        Screens.click(latestDialog(), "Yes");
        idle();
        // The cloud copy now holds "My mail" and the local database holds no entries, so the
        // restore result below is visible.
        deleteAllEntries();

        PinLoginSignUpActivity pin = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        option(pin, 1);
        idle();

        assertEquals("My mail", entryNames());
        Intent next = shadowOf(pin).getNextStartedActivity();
        // The next screen is started with fromCloudSync=true; building a PIN screen from that
        // intent should then ask for the PIN from the synced data.
        assertTrue(next.getBooleanExtra("fromCloudSync", false));
        Robolectric.buildActivity(PinLoginSignUpActivity.class, next).setup();
        assertTrue(shown().contains("Please use your synced data master pin to login"));
    }

    @Test
    public void restoreFromAnEmptyCloudLeavesTheDatabase() {
        // The account is signed in but never synced, so its cloud folder has nothing to restore.
        signIn();
        PinLoginSignUpActivity pin = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        option(pin, 1);
        idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed to retrieve Data"));
        assertEquals("My mail", entryNames());
        // A failed restore starts no activity, so there is no next intent to read.
        assertEquals(null, shadowOf(pin).getNextStartedActivity());
    }

    /**
     * Copies the database to a file of that name, deletes the entries, then restores the file from
     * the PIN screen's Options
     */
    private PinLoginSignUpActivity restoreFrom(String fileName) throws Exception {
        // A fresh temp directory lets the file carry exactly the given name, which the app checks
        // (see restoreRefusesAFileThatIsNotPasswordmanagerDb).
        File picked = new File(Files.createTempDirectory("sd").toFile(), fileName);
        // The copy is taken after seed has run, so it contains "My mail"; deleting the entries
        // next makes any restore of it visible.
        Files.copy(database.toPath(), picked.toPath());
        deleteAllEntries();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PinLoginSignUpActivity pin = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        option(pin, 0);
        // Option 0 must open a picker with startActivityForResult; its intent is checked for a
        // get-content action and a type that accepts .db files.
        ShadowActivity.IntentForResult pick = shadowOf(pin).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // a .db file has no MIME type of its own: pickers offer it as application/octet-stream
        assertTrue(MimeTypeFilter.matches("application/octet-stream", pick.intent.getType()));
        // Hands back the chosen file as a picker would, with RESULT_OK and the file's URI as data,
        // and then confirms the dialog that follows.
        shadowOf(pin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.click(latestDialog(), "Ok");
        return pin;
    }

    /**
     * Taps the PIN screen's Options and the option at {@code which}
     */
    private void option(PinLoginSignUpActivity pin, int which) {
        Screens.click(pin.findViewById(R.id.blurlockview), "Options");
        // The cast expects the Options dialog to be a support AlertDialog that has a list.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // No item view is passed; the position and the id are both the index of the wanted option.
        options.performItemClick(null, which, which);
        idle();
    }

    /**
     * Clicks the drawer item whose title matches exactly and runs the looper. A missing title
     * fails the test with its name instead of clicking another row.
     */
    private void drawer(MainActivity main, String title) {
        ListView list = main.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((NavDrawerItem) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(title + " is not in the drawer");
    }

    private GoogleSignInAccount signIn() {
        try {
            // expirationTime is in seconds, one hour after now (for example, now = 1000 s gives
            // 4600), and both Drive scopes are granted, so the stored account is neither expired
            // nor short of the scopes Drive needs.
            GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"email\":\"ann@mail.example\",\"givenName\":\"Ann\","
                    + "\"obfuscatedIdentifier\":\"ann\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                    + "\",\"grantedScopes\":[\"" + Drive.SCOPE_FILE.getScopeUri() + "\",\"" + Drive.SCOPE_APPFOLDER.getScopeUri() + "\"]}");
            // stores the account as the signed-in one, as Google's sign-in would (play-services-auth 16.0.1)
            com.google.android.gms.auth.api.signin.internal.zzp.zzd(app).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
            return account;
        } catch (org.json.JSONException e) {
            // Wrapping the checked JSONException lets callers avoid declaring it; a malformed
            // account string then fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the account's cloud copy of the database through the Drive client. getResult on a Task
     * that has not finished throws, so this relies on Drive tasks that have already completed.
     */
    private byte[] cloudCopy(GoogleSignInAccount account) throws Exception {
        DriveResourceClient drive = Drive.getDriveResourceClient(app, account);
        MetadataBuffer found = drive.query(new Query.Builder()
                .addFilter(Filters.eq(SearchableField.TITLE, "passwordmanager.db")).build()).getResult();
        // Exactly one match is required, so a sync that added a second copy instead of updating
        // the first one fails here.
        assertEquals(1, found.getCount());
        InputStream in = drive.openFile(found.get(0).getDriveId().asDriveFile(),
                com.google.android.gms.drive.DriveFile.MODE_READ_ONLY).getResult().getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /**
     * Only the entries (sub-categories) are removed; the master PIN row that seed inserted stays.
     */
    private void deleteAllEntries() {
        DBAdapter db = new DBAdapter(app).open();
        for (com.telledor.passwordmanagerfree.model.SubCategory entry : db.getAllSubCategoryList()) {
            db.deletesubCategory(entry.id);
        }
        db.close();
    }

    /**
     * @return the decrypted names of the stored entries, comma separated
     */
    private String entryNames() {
        // The names follow the order of getAllSubCategoryList, for example "My mail,Bank site" for
        // two entries, or "" when there are none.
        DBAdapter db = new DBAdapter(app).open();
        StringBuilder names = new StringBuilder();
        for (com.telledor.passwordmanagerfree.model.SubCategory entry : db.getAllSubCategoryList()) {
            names.append(names.length() > 0 ? "," : "").append(Security.decrypt(entry.subCategoryName, KEY));
        }
        db.close();
        return names.toString();
    }

    /**
     * Fails if the latest dialog has already been dismissed, so no stale text is read; the decor
     * view covers the dialog's whole window, title and buttons included.
     */
    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static String shown() {
        return Screens.text(latestDialog());
    }

    private static void idle() {
        // Runs every task queued on the main looper, which includes posted dialog and task
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
