/*
 * Plain holder for the cloud user's name, email, photo URL and update time.
 */
package com.telledor.passwordmanagerfree.model;

import java.util.Date;

public class CloudInformation {
    public String userName;
    public String userEmail;
    public String userPhotoUrl;
    public Date updatedTime;

}
