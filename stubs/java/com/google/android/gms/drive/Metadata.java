// Stand-in for the Google Drive library: title and modified date of a file of the local app folder.
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

public class Metadata {

    private final File file;

    Metadata(File file) {
        this.file = file;
    }

    public DriveId getDriveId() {
        return new DriveId(file);
    }

    public String getTitle() {
        return file.getName();
    }

    public Date getModifiedDate() {
        return new Date(file.lastModified());
    }
}
