// Stand-in for Couchbase Lite (not served): a document being written.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableDocument extends Document {
    public MutableDocument(String id) { this(id, new LinkedHashMap<>()); }

    MutableDocument(String id, Map<String, Object> props) { super(id, props); }

    public MutableDocument setString(String key, String value) { props.put(key, value); return this; }

    public MutableDocument setLong(String key, long value) { props.put(key, value); return this; }

    public MutableDocument setDictionary(String key, MutableDictionary value) { props.put(key, value.map); return this; }
}
