// Stand-in for Couchbase Lite (not served): the default configuration.
package com.couchbase.lite;

/**
 * Holds no settings here; Couchbase Lite's lets the database directory be set.
 */
public class DatabaseConfiguration {}
