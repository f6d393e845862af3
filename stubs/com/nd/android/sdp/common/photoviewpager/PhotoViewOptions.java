// Stand-in for the photo viewer SDK's display options (none are read by the stand-in's callers yet).
package com.nd.android.sdp.common.photoviewpager;

public class PhotoViewOptions {
}
