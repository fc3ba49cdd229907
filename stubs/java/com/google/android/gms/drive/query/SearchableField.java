// Stand-in for the Google Drive library: the metadata fields a query can filter on.
package com.google.android.gms.drive.query;

public enum SearchableField {
    TITLE
}
