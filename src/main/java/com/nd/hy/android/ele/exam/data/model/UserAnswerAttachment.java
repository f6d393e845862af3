/*
 * Holds one answer attachment, a name and a URL. AttachmentListConverter stores lists of these as
 * JSON text.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 用户答案的附件
 */
public class UserAnswerAttachment implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
