// Stand-in for the Google Drive library: identifies a file of the local app folder by its path.
package com.google.android.gms.drive;

import android.util.Base64;

import java.io.File;

public class DriveId {

    private final File file;

    DriveId(File file) {
        this.file = file;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(file);
    }

    public String encodeToString() {
        return "DriveId:" + Base64.encodeToString(file.getPath().getBytes(), Base64.NO_WRAP);
    }
}
