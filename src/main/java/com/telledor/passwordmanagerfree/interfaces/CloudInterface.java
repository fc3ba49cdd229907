/*
 * Callbacks reporting cloud sign-in success or failure, an updated cloud state, an older database,
 * and a failed download.
 */
package com.telledor.passwordmanagerfree.interfaces;

import com.telledor.passwordmanagerfree.model.CloudInformation;

public interface CloudInterface {
    void cloudSignInSuccess();

    void signInFailed();

    void cloudUpdated(CloudInformation cloudInformation);

    void hasOldDB();

    void failedToDownload();
}
