// Stand-in for the Google Drive library: the opened contents of a file. Writing goes to a temporary
// file that is moved into the app folder when the contents are committed or a file is created.
package com.google.android.gms.drive;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    final File file;
    InputStream inputStream;
    File tempFile;
    OutputStream outputStream;

    DriveContents(File file) {
        this.file = file;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
