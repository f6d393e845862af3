/*
 * Wraps the items array that the statistics endpoint returns, where each TotalQuestionItem pairs a
 * target string with an integer count.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class TotalQuestionList implements Serializable{

    @JsonProperty("items")
    private List<TotalQuestionItem> items;

    public void setItems(List<TotalQuestionItem> items) {
        this.items = items;
    }

    public List<TotalQuestionItem> getItems() {
        return items;
    }

    /**
     * One group of the statistics result: target names the grouped value and count holds its
     * total, which reads 0 when the JSON leaves it out.
     */
    public static class TotalQuestionItem implements Serializable {
        @JsonProperty("target")
        private String target;

        @JsonProperty("count")
        private int count;

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTarget() {
            return target;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
