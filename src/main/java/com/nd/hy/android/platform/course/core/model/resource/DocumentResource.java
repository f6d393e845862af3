/*
 * Serializable value holder for a document's id, title and numeric type.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * 文档资源：documentType 1 为可转换的文档（pdf 或图片页）
 */
public class DocumentResource implements Serializable {
    private String documentId;
    private String title;
    /**
     * Kept as a raw int with no range check; nothing in this class reads its meaning.
     */
    private int documentType;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }
}
