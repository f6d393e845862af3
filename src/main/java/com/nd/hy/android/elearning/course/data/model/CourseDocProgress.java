/*
 * Adds only a document id on top of CourseResProgress.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * 文档的学习进度，doc_id 列为文档 id
 */
public class CourseDocProgress extends CourseResProgress {
    private String docId;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
