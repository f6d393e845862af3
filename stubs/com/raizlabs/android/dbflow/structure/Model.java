// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Model
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void delete();

    void update();

    void insert();

    boolean exists();
}
