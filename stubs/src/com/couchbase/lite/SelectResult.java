// Stand-in for Couchbase Lite (not served): selects the whole document body.
package com.couchbase.lite;

public class SelectResult {
    public static SelectResult all() { return new SelectResult(); }
}
