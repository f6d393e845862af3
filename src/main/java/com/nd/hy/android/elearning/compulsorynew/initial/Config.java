/*
 * Holds the project id and the ECNF key as mutable statics. The key is filled lazily from
 * ElearningConfigs.getSyncAppKey whenever it is read while StringUtil.isBlank reports it blank.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.frame.ElearningConfigs;

public class Config{
    public static int PROJECT_ID = -8686;
    public static String ECNF_KEY = "";

    public static int getProjectId() {
        return PROJECT_ID;
    }

    public static void setProjectId(int projectId) {
    }

    public static String getEcnfKey() {
        // Because the check runs on every read, a blank value set through setEcnfKey is replaced
        // by the app key at the next read.
        if (StringUtil.isBlank(ECNF_KEY)) {
            ECNF_KEY = ElearningConfigs.getSyncAppKey();
        }
        return ECNF_KEY;

    }

    public static void setEcnfKey(String ecfi_key) {
       ECNF_KEY = ecfi_key;
    }

}
