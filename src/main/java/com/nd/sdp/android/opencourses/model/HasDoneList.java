/*
 * Wraps the items array of the response that getSpecialTrainHasDoneCount returns, one HasDoneItem
 * per element; items stays null when the JSON omits the key.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class HasDoneList implements Serializable{

    @JsonProperty("items")
    private List<HasDoneItem> items;

    public void setItems(List<HasDoneItem> items) {
        this.items = items;
    }

    public List<HasDoneItem> getItems() {
        return items;
    }
}
