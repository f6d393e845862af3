/*
 * Pairs the target id that a question is posted under with the name shown for it; both are plain
 * strings and may be null.
 */
package com.nd.hy.android.sdp.qa.view.data;

import java.io.Serializable;

/**
 * 提问可选的模块（课程）
 */
public class ModuleItem implements Serializable {
    private String targetId;
    private String targetName;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
