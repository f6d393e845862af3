/*
 * Plain holder pairing a tab's id with its display title.
 */
package com.nd.module_cloudalbum.ui.widget.tab;

public class TabData {
    public String id;
    public String title;

    public TabData() {
    }

    public TabData(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
