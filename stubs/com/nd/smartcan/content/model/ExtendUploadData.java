// Stand-in for the content-service SDK's ExtendUploadData: the extra data of an upload (no member is read in the tree).
package com.nd.smartcan.content.model;

import java.io.Serializable;

public class ExtendUploadData implements Serializable {
}
