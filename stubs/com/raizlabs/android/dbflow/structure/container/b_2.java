// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of ModelContainer
package com.raizlabs.android.dbflow.structure.container;

public class b_2<T, D> extends ModelContainer<T, D> {
    public b_2(Class<T> table) {
        super(table);
    }
}
