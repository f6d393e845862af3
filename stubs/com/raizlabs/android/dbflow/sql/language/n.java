// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of SQLCondition
package com.raizlabs.android.dbflow.sql.language;

public interface n extends SQLCondition {
}
