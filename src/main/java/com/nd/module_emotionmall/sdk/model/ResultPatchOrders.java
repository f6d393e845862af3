/*
 * Carries a list of user orders that Jackson reads from the "items" JSON key, while any other keys
 * in the response are ignored.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.UserOrder;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchOrders {
    @JsonProperty("items")
    private ArrayList<UserOrder> items;

    public ArrayList<UserOrder> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserOrder> items) {
        this.items = items;
    }
}
