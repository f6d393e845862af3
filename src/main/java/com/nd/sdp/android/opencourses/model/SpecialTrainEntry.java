/*
 * Wraps the items array that getSpecialTrainList returns; each element is a SpecialTrainItemEntry
 * whose children may nest further entries of the same type.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SpecialTrainEntry implements Serializable{

    @JsonProperty("items")
    private List<SpecialTrainItemEntry> items;

    public void setItems(List<SpecialTrainItemEntry> items) {
        this.items = items;
    }

    public List<SpecialTrainItemEntry> getItems() {
        return items;
    }
}
