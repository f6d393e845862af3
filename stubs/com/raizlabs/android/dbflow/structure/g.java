// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of ModelAdapter
package com.raizlabs.android.dbflow.structure;

public abstract class g<T> extends ModelAdapter<T> {
    public g(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
