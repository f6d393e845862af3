/*
 * Server page of packages bound by Jackson, ignoring unknown keys; callers get only the items
 * list, which stays null if the JSON omits it.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackages {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<Package> items;

    public ArrayList<Package> getItems() {
        return items;
    }
}
