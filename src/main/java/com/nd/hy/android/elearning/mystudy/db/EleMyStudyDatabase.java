/*
 * Name and schema version number for the module's database.
 */
package com.nd.hy.android.elearning.mystudy.db;

public class EleMyStudyDatabase {
    public static final String NAME = "MyStudyDatabase";
    public static final int VERSION = 386;


}
