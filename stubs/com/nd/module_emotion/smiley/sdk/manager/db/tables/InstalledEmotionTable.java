// Stand-in for the smiley SDK's table t_Installed_emotion: its column names.
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

public interface InstalledEmotionTable {
    String PKG_ID = "pkg_id";
    String VERSION = "version";
    String CATEGORY_ID = "category_id";
    String PATH = "path";
}
