// Stand-in for Couchbase Lite (not served): property, string literal and equality.
package com.couchbase.lite;

import java.util.Map;
import java.util.Objects;

public abstract class Expression {
    abstract Object eval(Map<String, Object> doc);

    public static Expression property(String name) {
        return new Expression() { Object eval(Map<String, Object> doc) { return doc.get(name); } };
    }

    public static Expression string(String value) {
        return new Expression() { Object eval(Map<String, Object> doc) { return value; } };
    }

    public Expression equalTo(Expression other) {
        Expression self = this;
        // Two missing values match here, unlike Couchbase Lite.
        return new Expression() { Object eval(Map<String, Object> doc) { return Objects.equals(self.eval(doc), other.eval(doc)); } };
    }
}
