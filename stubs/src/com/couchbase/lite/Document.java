// Stand-in for Couchbase Lite (not served): a stored document, its properties as plain maps and lists.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no getters here, unlike Couchbase Lite's Document.
 */
public class Document {
    final String id;
    final Map<String, Object> props;

    Document(String id, Map<String, Object> props) { this.id = id; this.props = props; }

    public MutableDocument toMutable() { return new MutableDocument(id, new LinkedHashMap<>(props)); }
}
