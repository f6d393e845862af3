package com.nd.hy.android.sdp.qa.view.data;

/**
 * 答疑的版块 (课程)
 */
public class ModuleItem {
    private String targetName;
    private String targetId;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
