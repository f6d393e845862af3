// Stand-in for the document reader (com.nd.sdp.ele.android.reader, a device-side reader, not served): a document and its kind
package com.nd.sdp.ele.android.reader.core.model;

public class Document {

    public enum Type {
        IMAGE, PDF, HTML
    }
}
