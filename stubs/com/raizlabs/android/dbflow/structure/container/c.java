// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of ModelContainerAdapter
package com.raizlabs.android.dbflow.structure.container;

public abstract class c<T> extends ModelContainerAdapter<T> {
    public c(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
