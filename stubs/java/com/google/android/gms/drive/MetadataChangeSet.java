// Stand-in for the Google Drive library: the metadata of a file to create; its title is the file name.
package com.google.android.gms.drive;

public class MetadataChangeSet {

    String title;
    String mimeType;
    boolean starred;

    private MetadataChangeSet() {
    }

    public static class Builder {
        private final MetadataChangeSet changeSet = new MetadataChangeSet();

        public Builder setTitle(String title) {
            changeSet.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            changeSet.mimeType = mimeType;
            return this;
        }

        public Builder setStarred(boolean starred) {
            changeSet.starred = starred;
            return this;
        }

        public MetadataChangeSet build() {
            return changeSet;
        }
    }
}
