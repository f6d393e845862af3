// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): BaseContentProvider: base of the generated providers
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseContentProvider extends ContentProvider {

    /** PropertyConverter: turns a column name of the provider into a property. */
    public interface PropertyConverter {
        default com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String columnName) {
            throw new IllegalArgumentException("No column " + columnName);
        }
    }

    /**
     * Sets up nothing, unlike DBFlow, whose onCreate initializes FlowManager.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    protected abstract String getDatabaseName();

    protected DatabaseWrapper getDatabase() {
        return FlowManager.getDatabase(getDatabaseName()).getWritableDatabase();
    }

    /**
     * Abstract in DBFlow; here a row counts 1 when insert gives a URI.
     */
    protected int bulkInsert(Uri uri, ContentValues values) {
        return insert(uri, values) != null ? 1 : 0;
    }

    /** Inserts every row in one transaction. */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DatabaseWrapper database = getDatabase();
        database.beginTransaction();
        try {
            int count = 0;
            for (ContentValues value : values) {
                count += bulkInsert(uri, value);
            }
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
        }
    }
}
