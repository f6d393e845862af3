// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of QueryBuilder
package com.raizlabs.android.dbflow.sql;

public class c_2 extends QueryBuilder {
}
