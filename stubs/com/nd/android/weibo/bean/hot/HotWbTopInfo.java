// Stand-in for the microblog SDK's HotWbTopInfo: one hot post shown on top of the square (title, content with
// ${uid} placeholders, the users' ids, view count, its period type, the address it opens, whether a click hides it).
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class HotWbTopInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("url")
    private String url;
    @JsonProperty("uids")
    private List<Long> uids;
    @JsonProperty("glance_num")
    private int glanceNum;
    @JsonProperty("top_type")
    private int topType;
    @JsonProperty("sec_type")
    private int secType;
    @JsonProperty("click_off")
    private int clickOff;
    @JsonIgnore
    private transient Object extObject;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public List<Long> getUids() {
        return uids;
    }

    public int getGlanceNum() {
        return glanceNum;
    }

    public int getTopType() {
        return topType;
    }

    public int getSecType() {
        return secType;
    }

    public int getClickOff() {
        return clickOff;
    }

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }
}
