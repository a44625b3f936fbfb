// Stand-in for Couchbase Lite (not served): a dictionary value copied from a map.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableDictionary {
    final Map<String, Object> map;

    public MutableDictionary(Map<String, Object> data) { map = new LinkedHashMap<>(data); }
}
