// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of DatabaseDefinition
package com.raizlabs.android.dbflow.config;

public class f extends DatabaseDefinition {
    public f(String name, int version) {
        super(name, version);
    }
}
