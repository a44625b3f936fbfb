// Stand-in for Couchbase Lite (not served): select(...).from(...).where(...).orderBy(...).execute().
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QueryBuilder {
    private DataSource source;
    private Expression where;
    private final List<Ordering> orderings = new ArrayList<>();

    /**
     * Ignores the select results; each row holds the whole body, as SelectResult.all() does.
     */
    public static QueryBuilder select(SelectResult... results) { return new QueryBuilder(); }

    public QueryBuilder from(DataSource source) { this.source = source; return this; }

    public QueryBuilder where(Expression where) { this.where = where; return this; }

    public QueryBuilder orderBy(Ordering... orderings) { Collections.addAll(this.orderings, orderings); return this; }

    public ResultSet execute() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> doc : source.db.all()) {
            if (where == null || Boolean.TRUE.equals(where.eval(doc))) rows.add(doc);
        }
        rows.sort((a, b) -> {
            for (Ordering o : orderings) {
                int c = o.compare(a, b);
                if (c != 0) return c;
            }
            return 0;
        });
        List<Result> results = new ArrayList<>();
        for (Map<String, Object> row : rows) results.add(new Result(source.db.name, row));
        return new ResultSet(results);
    }
}
