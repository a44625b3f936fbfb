// Stand-in for Couchbase Lite (not served): a query's source database.
package com.couchbase.lite;

public class DataSource {
    final Database db;

    private DataSource(Database db) { this.db = db; }

    public static DataSource database(Database db) { return new DataSource(db); }
}
