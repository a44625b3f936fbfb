// Stand-in for Couchbase Lite (not served): the rows a query answered.
package com.couchbase.lite;

import java.util.List;

public class ResultSet {
    private final List<Result> results;

    ResultSet(List<Result> results) { this.results = results; }

    public List<Result> allResults() { return results; }
}
