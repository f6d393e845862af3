/*
 * Avatar holder made of a full Photo (origin) and a single Image (small).
 * CloudalbumHttpComRx.postSetPortrait sends one of these and emits one back. It is not Parcelable.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 头像结构：origin 为裁剪后的照片，small 为原图
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Portrait {
    /**
     * Either part may be null; with NON_NULL, a null part is left out when written to JSON.
     */
    @JsonProperty("origin")
    private Photo origin;
    @JsonProperty("small")
    private Image small;

    public Portrait() {
    }

    public Photo getOrigin() {
        return origin;
    }

    public void setOrigin(Photo origin) {
        this.origin = origin;
    }

    public Image getSmall() {
        return small;
    }

    public void setSmall(Image small) {
        this.small = small;
    }
}
