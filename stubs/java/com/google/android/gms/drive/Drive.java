// Stand-in for the Google Drive library: Google's Drive service cannot be reached here, so each
// signed-in account's app folder is kept as a local folder, files/drive/<account email>.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {

    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }

    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        return new DriveClient();
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        Context app = context.getApplicationContext();
        return new DriveResourceClient(new File(app.getFilesDir(), "drive/" + account.getEmail()), app.getCacheDir());
    }
}
