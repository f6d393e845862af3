// Stand-in for the cmtirt SDK's list of interactions (comments or praises) as the server answers it.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterActionList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtInterAction> items = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public List<CmtIrtInterAction> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
