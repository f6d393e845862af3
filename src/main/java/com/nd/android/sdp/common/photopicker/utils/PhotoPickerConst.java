/*
 * Content URI prefixes for external MediaStore images and videos.
 */
package com.nd.android.sdp.common.photopicker.utils;

/**
 * Des      常量
 */

public class PhotoPickerConst {
	public static final String IMAGE_CONTENT_PREFIX = "content://media/external/images/media/";

	public static final String VIDEO_CONTENT_PREFIX = "content://media/external/video/media/";
}
