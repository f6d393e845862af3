/*
 * Holds a tree of SearchTag nodes given at construction and looks nodes up by tag id with a
 * breadth-first walk over each node's children list.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SearchTagApi {
    private SearchTag searchTagTree;

    public SearchTagApi(SearchTag vsearchTag) {
        this.searchTagTree = vsearchTag;
    }

    public SearchTag getSearchTagTree() {
        return searchTagTree;
    }

    public void reloadTagData(String extUrl) {
    }

    public List<SearchTag> getChildrenByTagId(String tagId) {
        findSearchTagByTagId(tagId);
        return null;
    }

    // Breadth-first search of the tag tree; returns null when no tag has the given id.
    private SearchTag findSearchTagByTagId(String tagId) {
        // A null or empty id returns null without walking the tree, so a node whose id is empty is
        // never matched.
        if (tagId == null || tagId.isEmpty()) {
            return null;
        }
        boolean isFind = false;
        Queue<SearchTag> searchTagNodeQueue = new LinkedList<>();
        SearchTag curSearchTag = searchTagTree;
        while (curSearchTag != null || !searchTagNodeQueue.isEmpty()) {
            // A null entry taken from a children list is skipped by polling the next queued node.
            if (curSearchTag == null) {
                curSearchTag = searchTagNodeQueue.poll();
                continue;
            }
            if (tagId.equals(curSearchTag.getTagId())) {
                isFind = true;
                break;
            }

            // Children are queued in list order, so nodes are checked level by level. For root A
            // with children B and C, and D under B, a search for D checks A, B, C, then D.
            if (curSearchTag.getChildren() != null && curSearchTag.getChildren().size() > 0) {
                int length = curSearchTag.getChildren().size();
                for (int index = 0; index < length; index++) {
                    searchTagNodeQueue.add(curSearchTag.getChildren().get(index));
                }
            }
            curSearchTag = searchTagNodeQueue.poll();
        }
        if (!isFind) {
            curSearchTag = null;
        }
        return curSearchTag;
    }

}
