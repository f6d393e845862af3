// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): SQLCondition
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    /** This condition as SQL with ? for each value, which goes to args. */
    String toSql(List<Object> args);
}
