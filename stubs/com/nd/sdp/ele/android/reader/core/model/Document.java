// Stand-in for the document reader (com.nd.sdp.ele.android.reader, a device-side reader, not served): a document, its
// kind and its pages (each with the second of the video it goes with, where a video shows it)
package com.nd.sdp.ele.android.reader.core.model;

import java.util.ArrayList;
import java.util.List;

public class Document {

    public enum Type {
        IMAGE, PDF, HTML
    }

    private final List<Page> mPageList = new ArrayList<>();

    public List<Page> getPageList() {
        return mPageList;
    }

    public static class Page {
        private final long mTime;

        public Page(long time) {
            mTime = time;
        }

        public long getTime() {
            return mTime;
        }
    }
}
