// Stand-in for the cmtirt SDK's object counter: comment and praise counts of one object, and the caller's praise state.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounter implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("praised")
    private boolean praised;
    @JsonProperty("praised_already")
    private int praisedAlready;
    @JsonProperty("praised_remain")
    private int praisedRemain;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getPraisedAlready() {
        return praisedAlready;
    }

    public void setPraisedAlready(int praisedAlready) {
        this.praisedAlready = praisedAlready;
    }

    public int getPraisedRemain() {
        return praisedRemain;
    }

    public void setPraisedRemain(int praisedRemain) {
        this.praisedRemain = praisedRemain;
    }
}
