// Stand-in for the cmtirt SDK's unread counter of the current user: new comments, praises and @ mentions.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtUnreadCounter implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("at_object")
    private int atObject;
    @JsonProperty("at_comment")
    private int atComment;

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

    public int getAtObject() {
        return atObject;
    }

    public int getAtComment() {
        return atComment;
    }
}
