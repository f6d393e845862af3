/*
 * Serializable holder of a video's word id and its question relations.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * 视频文字：视频中的题目（按出现时间的关联）
 */
public class VideoWord implements Serializable {
    private String wordId;
    /**
     * May be null. The order does not matter to CoursePlayerProvider, which regroups the relations
     * by second.
     */
    private List<VideoWordRelation> relations;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public List<VideoWordRelation> getRelations() {
        return relations;
    }

    public void setRelations(List<VideoWordRelation> relations) {
        this.relations = relations;
    }
}
