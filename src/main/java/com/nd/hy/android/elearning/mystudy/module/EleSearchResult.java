/*
 * Plain holder for one search result read from JSON by Jackson: the custom_type key fills
 * customType, and the result key is read as a nested EleSearchResultItem object.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EleSearchResult {
    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("result")
    private EleSearchResultItem eleSearchResultItem;

    public EleSearchResultItem getEleSearchResultItem() {
        return eleSearchResultItem;
    }

    public void setEleSearchResultItem(EleSearchResultItem eleSearchResultItem) {
        this.eleSearchResultItem = eleSearchResultItem;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
}
