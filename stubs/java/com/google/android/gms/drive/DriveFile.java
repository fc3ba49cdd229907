// Stand-in for the Google Drive library: a file of the local app folder.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import java.io.File;

public class DriveFile {

    public static final int MODE_READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;
    public static final int MODE_WRITE_ONLY = ParcelFileDescriptor.MODE_WRITE_ONLY;

    final File file;

    DriveFile(File file) {
        this.file = file;
    }

    public DriveId getDriveId() {
        return new DriveId(file);
    }
}
