// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Transaction: runs an ITransaction inside a database transaction
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Transaction {

    private final ITransaction transaction;
    private final DatabaseDefinition database;

    Transaction(Builder builder) {
        transaction = builder.transaction;
        database = builder.database;
    }

    /**
     * Runs at once on the calling thread in this stub. In DBFlow 3, execute hands the transaction
     * to the database's transaction queue, which runs it in the background.
     */
    public void execute() {
        DatabaseWrapper wrapper = database.getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public static class Builder {
        final ITransaction transaction;
        final DatabaseDefinition database;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
