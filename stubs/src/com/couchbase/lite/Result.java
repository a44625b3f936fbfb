// Stand-in for Couchbase Lite (not served): one row of SelectResult.all(), its body under the database's name.
package com.couchbase.lite;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Result {
    private final String name;
    private final Map<String, Object> body;

    Result(String name, Map<String, Object> body) { this.name = name; this.body = body; }

    public Map<String, Object> toMap() { return Collections.singletonMap(name, new LinkedHashMap<>(body)); }
}
