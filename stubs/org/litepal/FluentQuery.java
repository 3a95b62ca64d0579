// Stand-in for LitePal's fluent query (not served): what LitePal.order(..) / LitePal.where(..) return.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private String orderBy;
    private String[] conditions;

    FluentQuery() {
    }

    /** An ORDER BY clause, e.g. "id desc". */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    /** A where-clause with ? followed by its values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, orderBy, conditions);
    }
}
