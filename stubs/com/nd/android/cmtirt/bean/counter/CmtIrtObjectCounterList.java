// Stand-in for the cmtirt SDK's list of object counters.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounterList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items;

    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtObjectCounter> items) {
        this.items = items;
    }
}
