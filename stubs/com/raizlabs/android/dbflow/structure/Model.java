// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Model; short name f
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void delete();

    void update();

    void insert();

    boolean exists();
}
