// Stand-in for the microblog SDK's MicroblogTopic: a topic of the square's topic partitions.
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.ArrayList;
import java.util.List;

public class MicroblogTopic extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** A page of topics as the server answers it. */
    public static class MicroblogTopicList extends MicroblogBaseType {
        private static final long serialVersionUID = 1L;
        @JsonProperty("items")
        public List<MicroblogTopic> items = new ArrayList<>();
    }
}
