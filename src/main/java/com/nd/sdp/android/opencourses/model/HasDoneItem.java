/*
 * Holds one record from a JSON response, binding identifier, project_id, user_id and a nested data
 * object through Jackson @JsonProperty names. The nested HasDoneCount carries a completeState
 * number and a typeId string. Records of this type are the elements of HasDoneList's items.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class HasDoneItem {
    @JsonProperty("identifier")
    private String identifier;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("user_id")
    private String userId;

    /**
     * Deserialized into the static nested HasDoneCount, and null when the JSON has no data key.
     */
    @JsonProperty("data")
    private HasDoneCount data;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(HasDoneCount data) {
        this.data = data;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public HasDoneCount getData() {
        return data;
    }

    /**
     * Nested payload read from the record's data key; completeState reads 0 when the key is
     * absent, since int fields default to zero.
     */
    public static class HasDoneCount implements Serializable {
        @JsonProperty("completeState")
        private int completeState;
        @JsonProperty("typeId")
        private String typeId;

        public void setCompleteState(int completeState) {
            this.completeState = completeState;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public int getCompleteState() {
            return completeState;
        }

        public String getTypeId() {
            return typeId;
        }
    }
}
