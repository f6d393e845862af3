// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): QueryTransaction: runs a query (an UPDATE or DELETE) as a transaction
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class QueryTransaction<T> implements ITransaction {

    private final Where<T> query;

    QueryTransaction(Builder<T> builder) {
        query = builder.query;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        query.execute();
    }

    public static class Builder<T> {
        final Where<T> query;

        public Builder(Where<T> query) {
            this.query = query;
        }

        public QueryTransaction<T> build() {
            return new QueryTransaction<>(this);
        }
    }
}
