/*
 * Carries the items array of a JSON response as PilotAlbumExt objects, ignoring any other keys;
 * items stays null if the key is absent.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPilotAlbumList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = PilotAlbumExt.class)
    private ArrayList<PilotAlbumExt> items;

    public ArrayList<PilotAlbumExt> getItems() {
        return items;
    }

    public void setItems(ArrayList<PilotAlbumExt> items) {
        this.items = items;
    }
}
