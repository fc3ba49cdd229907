/*
 * Connects the app to Google Drive through Google Sign-In and moves the local SQLite file
 * "passwordmanager.db" between the app's database folder, the root of external storage and Drive.
 * onResume reloads the last signed-in account and builds the Drive clients without a sync. signIn
 * and onActivityResult build them with a sync, then report to cloudListener. Title queries then
 * lead to an upload over the Drive file (syncDBWithCloud), a download into the local database
 * (retrieveContents) or a new file in the app folder. Local backup and restore first pass an
 * EasyPermissions storage request, then continue in onPermissionsGranted, onActivityResult and the
 * confirmation dialogs. All of this shares the Drive client fields, signInAccount,
 * cloudInformation and cloudListener.
 */
package com.telledor.passwordmanagerfree.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;
import com.telledor.passwordmanagerfree.LoginActivity;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.Utils.Utils;
import com.telledor.passwordmanagerfree.interfaces.CloudInterface;
import com.telledor.passwordmanagerfree.model.CloudInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements CloudInterface itself: each callback except signInFailed is forwarded to the
 * cloudListener registered through cloudSyncListener. EasyPermissions results arrive through the
 * two PermissionCallbacks methods.
 */
public class BaseActivity extends AppCompatActivity implements CloudInterface, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "BaseDriveActivity";
    protected static final int REQUEST_CODE_SIGN_IN = 0;
    protected static final int REQUEST_CODE_OPEN_ITEM = 1;
    /**
     * Handles high-level drive functions like sync
     */
    private DriveClient mDriveClient;

    /**
     * Handle access to Drive resources/files.
     */
    private DriveResourceClient mDriveResourceClient;

    private TaskCompletionSource<DriveId> mOpenItemTaskSource;

    /**
     * Receiver of every cloud callback, set only by cloudSyncListener. The forwarding methods and
     * the Drive success handlers dereference it, so it must be set before any Drive work or
     * sign-in result comes back.
     */
    CloudInterface cloudListener;

    /**
     * One shared record. onResume fills it with account details and the query callbacks fill it
     * with the Drive file's modified date; it is then passed whole to cloudUpdated.
     */
    CloudInformation cloudInformation = new CloudInformation();
    /**
     * Account read in onResume and cleared by disConnect once revoking completes;
     * retrieveCloudInformationIfSignIn reads it again inside its query callback.
     */
    GoogleSignInAccount signInAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returns null when nobody has signed in. The early return then leaves both Drive clients
        // as they were, which is null on a first run, so the Drive methods below must only be
        // called after a sign-in.
        signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if(signInAccount == null){
            return;
        }
        // false skips the sync request, so cloudSignInSuccess is not fired on every resume, only
        // after an explicit sign-in.
        initializeDriveClient(signInAccount,false);
        // Accounts without a profile picture have no photo URL, so the field is left untouched in
        // that case.
        if(signInAccount.getPhotoUrl() != null){
            cloudInformation.userPhotoUrl = signInAccount.getPhotoUrl().toString();
        }

        cloudInformation.userEmail = signInAccount.getEmail();
        cloudInformation.userName = signInAccount.getGivenName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in code is handled here; any other request code falls through to the
        // restore check below.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode != RESULT_OK) {
                    // Sign-in may fail or be cancelled by the user.
                    Log.e(TAG, "Sign-in failed.");
                    // Shows the failure alert and returns before the restore check, which cannot
                    // match request code 0 anyway.
                    signInFailed();
                    return;
                }

                // The task is built from the returned intent data and is read synchronously here
                // instead of through a listener.
                Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                if (getAccountTask.isSuccessful()) {
                    // true requests a Drive sync, whose completion triggers cloudSignInSuccess.
                    initializeDriveClient(getAccountTask.getResult(),true);
                } else {
                    signInFailed();
                    Log.e(TAG, "Sign-in failed.");
                    showMessage("Sign-in failed.");
                }
                break;

        }
        // 1234 is also the request code of the file picker started in onPermissionsGranted, so a
        // picked file comes back here.
        if (RESTORE_STORAGE_PERMISSION_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked content Uri is turned into a path string, which doRestore later opens
                // as a File.
                String sqlitePath = Utils.getRealPath(BaseActivity.this, data.getData());

                showRestore(sqlitePath);

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Start sign in activity.
     */
    protected void signIn() {
        // Sized for the two Drive scopes checked below.
        Set<Scope> requiredScopes = new HashSet<>(2);
        requiredScopes.add(Drive.SCOPE_FILE);
        requiredScopes.add(Drive.SCOPE_APPFOLDER);
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // An existing account is reused only if it already holds both the file and app-folder
        // scopes. Otherwise the sign-in screen asks for email and both scopes, and its result
        // returns to onActivityResult under REQUEST_CODE_SIGN_IN.
        if (signInAccount != null && signInAccount.getGrantedScopes().containsAll(requiredScopes)) {
            initializeDriveClient(signInAccount,true);
        } else {

            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(Drive.SCOPE_FILE)
                            .requestEmail()
                            .requestScopes(Drive.SCOPE_APPFOLDER)
                            .build();
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);
            startActivityForResult(signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
        }
    }


    /**
     * Continues the sign-in process, initializing the Drive clients with the current
     * user's account.
     */
    private void initializeDriveClient(GoogleSignInAccount signInAccount,boolean syncNeeded) {
        // Both clients are rebuilt on each call and replace the previous ones; every later Drive
        // call reads them through the getters.
        mDriveClient = Drive.getDriveClient(getApplicationContext(), signInAccount);
        mDriveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), signInAccount);
        // requestSync asks Drive to refresh its local metadata so later title queries see current
        // remote files. addOnCompleteListener fires on success and on failure, so
        // cloudSignInSuccess runs in both cases, and on failure the toast also shows.
        if (syncNeeded) {
            mDriveClient
                    .requestSync()
                    .addOnCompleteListener(task -> cloudSignInSuccess())
                    .addOnFailureListener(e ->
                            showMessage("request Sync failed")
                    );
        }

    }

    /**
     * Finds the Drive file titled "passwordmanager.db" and uploads the local database over it. If
     * nothing matches, the listener gets failedToDownload and nothing is written.
     */
    public void startSyncOrCreate() {

        Query query = new Query.Builder()
                .addFilter(Filters.eq(SearchableField.TITLE, "passwordmanager.db"))
                .build();
        getDriveResourceClient()
                .query(query)
                .addOnSuccessListener(this,
                        metadataBuffer -> {
                            // An empty or null result is reported to the listener as
                            // failedToDownload so it can choose the next step.
                            if (metadataBuffer == null || metadataBuffer.getCount() == 0) {
                                showMessage("failed to retrieve Data onsuccess of startSyncOrCreate ");
                                cloudListener.failedToDownload();
                                return;
                            }

                            // Only the first match is used; with several files of the same title
                            // the rest are ignored, in whatever order the query returns them.
                            Metadata metadata = metadataBuffer.get(0);
                            // The date is taken before the upload, so it holds the remote time as
                            // it was before being overwritten.
                            cloudInformation.updatedTime = metadata.getModifiedDate();
                            syncDBWithCloud(metadata.getDriveId().asDriveFile());

                        })
                .addOnFailureListener(this, e -> {
                    Log.e(TAG, "Error retrieving files", e);
                    showMessage("failed to retrieve Data onfailure..Please try again "+e.getMessage());
                });
    }

    /**
     * Same title query, used only to report status. No match returns silently with no callback; a
     * match fills cloudInformation from signInAccount and the file's modified date and sends
     * cloudUpdated.
     */
    public void retrieveCloudInformationIfSignIn() {
        Query query = new Query.Builder()
                .addFilter(Filters.eq(SearchableField.TITLE, "passwordmanager.db"))
                .build();
        getDriveResourceClient()
                .query(query)
                .addOnSuccessListener(this,
                        metadataBuffer -> {
                            if (metadataBuffer == null || metadataBuffer.getCount() == 0) {
                                return;
                            }

                            Metadata metadata = metadataBuffer.get(0);
                            if (signInAccount.getPhotoUrl() != null) {
                                cloudInformation.userPhotoUrl = signInAccount.getPhotoUrl().toString();
                            }
                            cloudInformation.userEmail = signInAccount.getEmail();
                            cloudInformation.userName = signInAccount.getGivenName();
                            cloudInformation.updatedTime = metadata.getModifiedDate();
                            cloudListener.cloudUpdated(cloudInformation);
                        })
                .addOnFailureListener(this, e -> {
                    Log.e(TAG, "Error retrieving files", e);
                    showMessage("failed to retrieve Data");
                });
    }


    /**
     * Same title query, but a match is downloaded into the local database through
     * retrieveContents, which then moves to the PIN login screen.
     */
    public void downloadDBFromCloudIfavailable() {
        Query query = new Query.Builder()
                .addFilter(Filters.eq(SearchableField.TITLE, "passwordmanager.db"))
                .build();
        getDriveResourceClient()
                .query(query)
                .addOnSuccessListener(this,
                        metadataBuffer -> {
                            if (metadataBuffer.getCount() == 0) {
                                showMessage("failed to retrieve Data onsuccess of downloadDBFromCloudIfavailable ");
                                cloudListener.failedToDownload();
                                return;
                            }

                            Metadata metadata = metadataBuffer.get(0);
                            cloudInformation.updatedTime = metadata.getModifiedDate();
                            retrieveContents(metadata.getDriveId().asDriveFile());

                        })
                .addOnFailureListener(this, e -> {
                    Log.e(TAG, "Error retrieving files", e);
                    showMessage("failed to retrieve Data onfailure of downloadDBFromCloudIfavailable "+e.getMessage());
                });
    }


    /**
     * Lists the app-specific Drive folder, reached through the app-folder scope, and reports
     * hasOldDB when it holds any child at all, whatever its title; an empty folder reports
     * failedToDownload. Folder lookup and listing are two chained tasks with separate failure
     * toasts.
     */
    public void checkCloudhasOldDB() {
        getDriveResourceClient()
                .getAppFolder()
                .addOnSuccessListener(appfolder -> {
                    getDriveResourceClient().
                            listChildren(appfolder)
                            .addOnSuccessListener(this, new OnSuccessListener<MetadataBuffer>() {
                                @Override
                                public void onSuccess(MetadataBuffer metadataBuffer) {
                                    if(metadataBuffer.getCount() != 0){
                                        cloudListener.hasOldDB();
                                    }else {
                                        cloudListener.failedToDownload();
                                    }
                                }
                            }).addOnFailureListener(this, new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.e(TAG, "Error retrieving files", e);
                                    showMessage("Error retrieving files..Please try again");
                                }
                            });
                }).addOnFailureListener(e -> showMessage("failed to retrieve Data..Please try again"));
    }


    /**
     * Read the contents of the opened file into the local database
     *
     * @param file the Drive file to read
     */
    private void retrieveContents(DriveFile file) {
        Task<DriveContents> openFileTask =
                getDriveResourceClient().openFile(file, DriveFile.MODE_READ_ONLY);

        // If opening failed, getResult throws inside the continuation, which fails the chain and
        // reaches the failure listener below.
        openFileTask.continueWithTask(task -> {
            DriveContents contents = task.getResult();
            try {
                // Opens the local database file for writing, so its previous contents are replaced
                // by the Drive file's bytes.
                copyInputStreamToFile(contents.getInputStream(), getDatabasePath("passwordmanager.db"));
            } catch (Exception e) {
                Utils.showAlertmsg("Restore Error", "Please select correct sqlLite file", BaseActivity.this);
                // The opened contents are discarded in both paths, since read-only contents are
                // released without committing anything.
                getDriveResourceClient().discardContents(contents);
                return Tasks.forException(e);
            }
            // The chain ends on the discard task, so the success listener, and with it the move to
            // the PIN screen, only runs after the contents are released.
            return getDriveResourceClient().discardContents(contents);
        }).addOnFailureListener(e -> {
            Log.e(TAG, "Unable to read contents", e);
            showMessage("Unable to read contents");
        })
                .addOnSuccessListener(aVoid -> {
                    goToPinLoginScreen();
                });
    }


    /**
     * CLEAR_TOP drops activities above the PIN screen if it is already on the stack. The
     * fromCloudSync extra tells it where it came from, and finish removes this activity.
     */
    private void goToPinLoginScreen() {
        Intent intent = new Intent(getApplicationContext(), PinLoginSignUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromCloudSync", true);
        startActivity(intent);
        finish();
    }

    /**
     * Copies in 1 KB chunks until read returns -1, then closes both streams in finally. Copy
     * errors are rethrown to the caller; close errors are only printed. Java's precise rethrow
     * keeps the declared exception at IOException even though the catch is written for Exception.
     */
    private void copyInputStreamToFile(InputStream in, File file) throws IOException {
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if (out != null) {
                    out.close();
                }

                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Long toast; every Drive success and failure path reports through it.
     */
    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Uploads the local database as a new Drive file in the app folder. The folder lookup and the
     * empty contents are requested in parallel and whenAll waits for both. The file is then
     * written in 8 KB chunks, created with metadata, and cloudUpdated follows on success; any
     * failure ends the activity.
     */
    public void createNewDBToCloudwithLocalDB() {
        final Task<DriveFolder> rootFolderTask = getDriveResourceClient().getAppFolder();
        final Task<DriveContents> createContentsTask = getDriveResourceClient().createContents();

        Tasks.whenAll(rootFolderTask, createContentsTask)
                .continueWithTask(new Continuation<Void, Task<DriveFile>>() {
                    @Override
                    public Task<DriveFile> then(@NonNull Task<Void> task) throws Exception {
                        // getResult is read only after whenAll has finished. If either task failed
                        // it throws here and the whole chain fails.
                        DriveFolder parent = rootFolderTask.getResult();
                        DriveContents contents = null;
                        MetadataChangeSet changeSet = null;
                        try {
                            contents = createContentsTask.getResult();
                            OutputStream outputStream = contents.getOutputStream();

                            // Write data to the output stream
                            byte[] buffer = new byte[1024 * 8];
                            int bufferLength;
                            // try-with-resources closes the local file; the Drive output stream is
                            // closed separately once the loop ends.
                            try (InputStream inputStream = new FileInputStream(getDatabasePath("passwordmanager.db"))) {
                                while ((bufferLength = inputStream.read(buffer, 0, buffer.length)) > 0) {
                                    outputStream.write(buffer, 0, bufferLength);
                                    outputStream.flush();
                                }
                            }


                            outputStream.close();
                            System.out.println("stop");


                            // The title must equal the one the title queries filter on, or later
                            // syncs and downloads would not find this file.
                            changeSet = new MetadataChangeSet.Builder()
                                    .setTitle("passwordmanager.db")
                                    .setMimeType("application/x-sqlite3")
                                    .setStarred(true).build();
                        } catch (Exception e) {
                            // Returning a failed task sends the chain to the failure listener,
                            // which logs, toasts and calls finish.
                            showMessage(e.getMessage());
                            return Tasks.forException(e);
                        }
                        return getDriveResourceClient().createFile(parent, changeSet, contents);
                    }
                })
                .addOnSuccessListener(this,
                        new OnSuccessListener<DriveFile>() {
                            @Override
                            public void onSuccess(DriveFile driveFile) {
                                // cloudInformation is passed as it is; its updatedTime is not
                                // refreshed from the new file.
                                showMessage("DB created" + driveFile.getDriveId().encodeToString());
                                cloudListener.cloudUpdated(cloudInformation);

                            }
                        })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Unable to create file", e);
                        showMessage("File creating error");
                        finish();
                    }
                });
    }

    /**
     * Overwrites an existing Drive file with the whole local database, in 8 KB chunks through a
     * write-only open. Success shows an alert and forwards cloudUpdated; any failure is logged and
     * toasted.
     */
    public void syncDBWithCloud(DriveFile file) {

        Task<DriveContents> openFileTask =
                getDriveResourceClient().openFile(file, DriveFile.MODE_WRITE_ONLY);

        openFileTask.continueWithTask(task -> {
            DriveContents contents = null;
            try {
                contents = task.getResult();
                OutputStream outputStream = contents.getOutputStream();

                // Write data to the output stream

                byte[] buffer = new byte[1024 * 8];
                int bufferLength;
                try (InputStream inputStream = new FileInputStream(getDatabasePath("passwordmanager.db"))) {
                    while ((bufferLength = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        outputStream.write(buffer, 0, bufferLength);
                        outputStream.flush();
                    }
                }

                outputStream.close();
                System.out.println("stop");
            } catch (Exception e) {
                showMessage(e.getMessage());
                return Tasks.forException(e);
            }
            // Drive keeps the written bytes only once the contents are committed. A null change
            // set keeps the file's title and other metadata unchanged.
            return getDriveResourceClient().commitContents(contents, null);
        })
                .addOnSuccessListener(this,
                        aVoid -> {
                            Utils.showAlertmsg("Sync Status", "Data Synnced with your gmail account", BaseActivity.this);
                            // Goes through this class's forwarding cloudUpdated, carrying the
                            // updatedTime recorded before the upload.
                            cloudUpdated(cloudInformation);
                        }
                ).addOnFailureListener(this, e -> {
            Log.e(TAG, "Unable to update DB!", e);
            showMessage("Nope");
        });

    }

    /**
     * Getter for the {@code DriveClient}
     */
    protected DriveClient getDriveClient() {
        return mDriveClient;
    }


    /**
     * Getter for the {@code DriveResourceClient}
     */
    protected DriveResourceClient getDriveResourceClient() {
        return mDriveResourceClient;
    }

    /**
     * Asks whether to start cloud data for an account without any. Yes uploads the local database
     * through createNewDBToCloudwithLocalDB; No revokes the Google access through disConnect. Only
     * the no-argument OnClick variants act.
     */
    public void createNewDataToCloud() {
        new FancyGifDialog.Builder(this)
                .setTitle("Google Sync")
                .setMessage("This cloud account dont have any sync Data. Do you want create new?")
                .setNegativeBtnText("NO")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Yes")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.alert_girl_hand)   //Pass your Gif here
                .isCancellable(true)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        createNewDBToCloudwithLocalDB();
                    }

                    @Override
                    public void OnClick(String tag) {

                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                        disConnect();
                    }

                    @Override
                    public void OnClick(String tag) {

                    }
                })
                .build();
    }

    /**
     * Must be called before any Drive work or sign-in result, since the forwarding methods below
     * use this listener.
     */
    public void cloudSyncListener(CloudInterface cloudListener) {
        this.cloudListener = cloudListener;
    }

    /**
     * This method and the next three only pass the event on to cloudListener.
     */
    @Override
    public void cloudUpdated(CloudInformation info) {
        cloudListener.cloudUpdated(info);
    }

    @Override
    public void cloudSignInSuccess() {
        cloudListener.cloudSignInSuccess();
    }

    @Override
    public void failedToDownload() {
        cloudListener.failedToDownload();
    }

    @Override
    public void hasOldDB() {
        cloudListener.hasOldDB();
    }

    /**
     * The one callback handled here rather than forwarded: it only shows an alert.
     */
    @Override
    public void signInFailed() {
        Utils.showAlertmsg("Sign In", "Google Sign in failed!", BaseActivity.this);
    }

    /**
     * Asks for storage read and write under the restore code. Once granted, onPermissionsGranted
     * opens a file picker; a denial goes to onPermissionsDenied.
     */
    protected void restoreClick() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, RESTORE_STORAGE_PERMISSION_REQUEST_CODE, perms)
                        .setRationale("For Restore the database application need storage permission to access the file ")
                        .setPositiveButtonText("ok")
                        .setNegativeButtonText("cancel")
                        .build());
    }

    /**
     * Same permission request under the backup code, so onPermissionsGranted shows the backup
     * dialog instead.
     */
    protected void backupClick() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, BACKUP_STORAGE_PERMISSION_REQUEST_CODE, perms)
                        .setRationale("For Restore the database application need storage permission to access the file ")
                        .setPositiveButtonText("ok")
                        .setNegativeButtonText("cancel")
                        .build());
    }

    /**
     * Two distinct codes let the shared permission callbacks tell restore from backup; 1234 is
     * also reused as the picker's activity request code.
     */
    private static final int RESTORE_STORAGE_PERMISSION_REQUEST_CODE = 1234;
    private static final int BACKUP_STORAGE_PERMISSION_REQUEST_CODE = 4321;

    /**
     * Confirmation before overwriting; Ok runs doRestore with the picked path, Cancel does
     * nothing.
     */
    public void showRestore(String sqlPath) {
        new FancyGifDialog.Builder(this)
                .setTitle("Restore")
                .setMessage("Are you sure? \n you want to delete current data and replace it with your existing Data?")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Ok")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.alert_girl_hand)   //Pass your Gif here
                .isCancellable(true)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        doRestore(sqlPath);
                    }

                    @Override
                    public void OnClick(String tag) {

                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void OnClick(String tag) {

                    }
                })
                .build();
    }

    /**
     * Replaces the local database with the picked file, then restarts at LoginActivity. Only a
     * path containing "passwordmanager.db" is accepted: "/sdcard/Download/passwordmanager.db"
     * passes, "/sdcard/backup.sqlite" is rejected.
     */
    private void doRestore(String sqlPath) {
        File backupDB = new File(sqlPath);
        try{
            // A null path throws here too, and the catch below turns it into the same alert.
            if(!sqlPath.contains("passwordmanager.db")){
                throw new Exception("Invalid sqlite file");
            }
            try (FileChannel src = new FileInputStream(backupDB).getChannel();
                 FileChannel dst = new FileOutputStream(getDatabasePath("passwordmanager.db")).getChannel()) {
                // FileOutputStream truncates the local database on open, and the whole source,
                // src.size() bytes from offset 0, is then copied in.
                dst.transferFrom(src, 0, src.size());
            }
        } catch (Exception e) {
            // Any failure, including a missing or unreadable file, shows the alert and returns, so
            // no navigation happens.
            Utils.showAlertmsg("Restore Error", "Please select correct sqlLite file", BaseActivity.this);
            return;
        }

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // CLEAR_TOP with the EXIT extra reopens LoginActivity over a cleared stack, and finish
        // removes this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RESTORE_STORAGE_PERMISSION_REQUEST_CODE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/*");  // intent type to filter application based on your requirement
            startActivityForResult(intent, RESTORE_STORAGE_PERMISSION_REQUEST_CODE);
        } else if (requestCode == BACKUP_STORAGE_PERMISSION_REQUEST_CODE) {
            // The backup always lives at this one path in the root of external storage.
            File file = new File(Environment.getExternalStorageDirectory() + "/passwordmanager.db");

            // 0 means a backup already exists and the dialog warns about replacing it; 1 means a
            // fresh backup.
            if (file.exists()) {
                showBackup(0);
            } else {
                showBackup(1);
            }


        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only when a permission was permanently denied is the settings dialog opened; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * type 1 shows a plain confirmation; any other value shows the replace warning with the backup
     * path. Ok runs doBackUp, Cancel does nothing.
     */
    public void showBackup(int type) {
        FancyGifDialog.Builder builder = new FancyGifDialog.Builder(this)
                .setTitle("BackUp")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Ok")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.backup_girl)   //Pass your Gif here
                .isCancellable(true)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                        doBackUp();
                    }

                    @Override
                    public void OnClick(String tag) {

                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void OnClick(String tag) {

                    }
                });
        if (type == 1) {
            builder.setMessage("Are you sure want to take Backup?");
        } else {
            String backUpPath = Environment.getExternalStorageDirectory() + "/passwordmanager.db";
            builder.setMessage("Your internal storage already have data in \n \" " + backUpPath + "\" \n\n Are you sure want to replace this existing Backup?");
        }
        builder.build();
    }

    /**
     * Copies the local database to the external-storage backup path and shows a reminder alert
     * about the master password and file name. Any IOException is shown as a toast instead.
     */
    private void doBackUp() {
        File backupDB = new File(Environment.getExternalStorageDirectory() + "/passwordmanager.db");
        try {
            // The boolean result is not used: on an existing file this does nothing, and
            // FileOutputStream below truncates it anyway.
            backupDB.createNewFile();
            try (FileChannel src = new FileInputStream(getDatabasePath("passwordmanager.db")).getChannel();
                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
            Utils.showAlertmsg("Remember", "* Kindly remember master password for this backup. \n\n " +
                    "* File stored in " + backupDB.getPath() + "\n\n *Please dont change the file name. \n\n *You can move or upload it to any other storage", BaseActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
            showMessage(e.getMessage());
        }

    }

    /**
     * Revokes the Drive access granted by signIn, using matching sign-in options. When revoking
     * completes, on success or failure, signInAccount is cleared; the Drive client fields are left
     * as they were.
     */
    protected void disConnect(){
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Drive.SCOPE_FILE)
                        .requestEmail()
                        .requestScopes(Drive.SCOPE_APPFOLDER)
                        .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                signInOptions);
        signInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        signInAccount = null;
                    }
                });

    }

}
