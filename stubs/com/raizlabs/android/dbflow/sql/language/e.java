// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of ConditionGroup
package com.raizlabs.android.dbflow.sql.language;

public class e extends ConditionGroup {
}
