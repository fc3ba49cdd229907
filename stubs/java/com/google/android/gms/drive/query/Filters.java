// Stand-in for the Google Drive library: builds query filters.
package com.google.android.gms.drive.query;

public class Filters {

    private Filters() {
    }

    /** Files whose field equals value; TITLE is the only field there is. */
    public static Filter eq(SearchableField field, String value) {
        return metadata -> value.equals(metadata.getTitle());
    }
}
