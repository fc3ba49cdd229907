// Stand-in for the Google Drive library: the files a query or folder listing found.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.List;

public class MetadataBuffer {

    final List<Metadata> items = new ArrayList<>();

    MetadataBuffer() {
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }
}
