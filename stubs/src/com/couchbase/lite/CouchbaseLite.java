// Stand-in for Couchbase Lite (not served): keeps the context whose files dir holds the databases.
package com.couchbase.lite;

import android.content.Context;

public final class CouchbaseLite {
    static Context context;

    public static void init(Context ctx) { context = ctx.getApplicationContext(); }
}
