// Stand-in for Couchbase Lite (not served): ordering by a property, numbers by value, missing first.
package com.couchbase.lite;

import java.util.Comparator;
import java.util.Map;

public class Ordering implements Comparator<Map<String, Object>> {
    private final String name;
    private boolean descending;

    private Ordering(String name) { this.name = name; }

    public static Ordering property(String name) { return new Ordering(name); }

    public Ordering descending() { descending = true; return this; }

    @Override
    public int compare(Map<String, Object> a, Map<String, Object> b) {
        Object x = a.get(name), y = b.get(name);
        // Mixed types compare as text here, not by Couchbase Lite's type order.
        int c = x == null || y == null ? Boolean.compare(x != null, y != null)
                : x instanceof Number && y instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                : x.toString().compareTo(y.toString());
        return descending ? -c : c;
    }
}
