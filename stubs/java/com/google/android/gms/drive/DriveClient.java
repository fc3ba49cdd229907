// Stand-in for the Google Drive library: the folder is local, so it is always in sync.
package com.google.android.gms.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {

    DriveClient() {
    }

    public Task<Void> requestSync() {
        return Tasks.forResult(null);
    }
}
