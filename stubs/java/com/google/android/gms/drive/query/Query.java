// Stand-in for the Google Drive library: a search for the files that match all its filters.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

public class Query {

    private final List<Filter> filters = new ArrayList<>();

    private Query() {
    }

    public boolean matches(Metadata metadata) {
        for (Filter filter : filters) {
            if (!filter.matches(metadata)) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private final Query query = new Query();

        public Builder addFilter(Filter filter) {
            query.filters.add(filter);
            return this;
        }

        public Query build() {
            return query;
        }
    }
}
