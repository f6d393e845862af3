// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of QueryTransaction
package com.raizlabs.android.dbflow.structure.database.transaction;

public class f<T> extends QueryTransaction<T> {

    f(QueryTransaction.Builder<T> builder) {
        super(builder);
    }

    public static class a_2<T> extends QueryTransaction.Builder<T> {
        public a_2(com.raizlabs.android.dbflow.sql.language.Where<T> query) {
            super(query);
        }
    }
}
