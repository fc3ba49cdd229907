// Stand-in for the Google Drive library: finds, reads, creates and overwrites the files of the
// account's local app folder (a file's name is its title). The work is done at once and handed
// back as finished tasks.
package com.google.android.gms.drive;

import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveResourceClient {

    private final File appFolder;
    private final File tempFolder;

    DriveResourceClient(File appFolder, File tempFolder) {
        this.appFolder = appFolder;
        this.tempFolder = tempFolder;
    }

    /**
     * Searches only the files directly inside the account's local folder, while Drive's query
     * searches every file the app can access.
     */
    public Task<MetadataBuffer> query(Query query) {
        MetadataBuffer result = new MetadataBuffer();
        for (Metadata metadata : list(appFolder)) {
            if (query.matches(metadata)) {
                result.items.add(metadata);
            }
        }
        return Tasks.forResult(result);
    }

    public Task<DriveFolder> getAppFolder() {
        if (!appFolder.isDirectory() && !appFolder.mkdirs()) {
            return Tasks.forException(new IOException("Cannot create " + appFolder));
        }
        return Tasks.forResult(new DriveFolder(appFolder));
    }

    public Task<MetadataBuffer> listChildren(DriveFolder folder) {
        MetadataBuffer result = new MetadataBuffer();
        result.items.addAll(list(folder.dir));
        return Tasks.forResult(result);
    }

    public Task<DriveContents> openFile(DriveFile file, int mode) {
        try {
            DriveContents contents = new DriveContents(file.file);
            if (mode == DriveFile.MODE_READ_ONLY) {
                contents.inputStream = new FileInputStream(file.file);
            } else {
                openOutput(contents);
            }
            return Tasks.forResult(contents);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DriveContents> createContents() {
        try {
            DriveContents contents = new DriveContents(null);
            openOutput(contents);
            return Tasks.forResult(contents);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Saves what was written to the contents as a file named by the change set's title. */
    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        File file = new File(parent.dir, changeSet.title);
        try {
            save(contents, file);
            return Tasks.forResult(new DriveFile(file));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Overwrites the opened file with what was written to the contents; the change set is not applied. */
    public Task<Void> commitContents(DriveContents contents, MetadataChangeSet changeSet) {
        try {
            save(contents, contents.file);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> discardContents(DriveContents contents) {
        try {
            if (contents.inputStream != null) {
                contents.inputStream.close();
            }
            if (contents.outputStream != null) {
                contents.outputStream.close();
                contents.tempFile.delete();
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private void openOutput(DriveContents contents) throws IOException {
        contents.tempFile = File.createTempFile("drive", null, tempFolder);
        contents.outputStream = new FileOutputStream(contents.tempFile);
    }

    private static void save(DriveContents contents, File file) throws IOException {
        contents.outputStream.close();
        if (!contents.tempFile.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    private static List<Metadata> list(File folder) {
        List<Metadata> result = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                result.add(new Metadata(file));
            }
        }
        return result;
    }
}
