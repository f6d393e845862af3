/*
 * Turns a failed request's Throwable into a message for the user by trying several sources in a
 * fixed order. getDisplayMessage maps cloud-album server error codes carried in a
 * ResourceException to this module's strings. The int overload of getExceptionMessage tries that
 * mapping first, then ContentServiceExceptionUtils' generic message, then the given string
 * resource. The String overload skips the album-code mapping. Every lookup uses the application
 * context from AppFactory, so callers need no Activity.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.module_cloudalbum.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * SDK请求错误帮助类
 */
public class ExceptionUtils {
    /**
     * Only the generic content-service message is tried here, not the album-specific codes. defStr
     * is returned whenever that lookup gives null, so passing a null defStr can yield null.
     */
    public static String getExceptionMessage(Throwable e, String defStr) {
        String ret = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);
        if (ret != null) {
            return ret;
        }
        return defStr;
    }

    /**
     * Stops at the first source that gives non-null text. A ResourceException with code
     * "IMALBUM/ALBUM_EXISTED" gets the module's album-existed string. A different exception type
     * skips straight to the content-service lookup, and if that also gives null, the text of resId
     * is returned.
     */
    public static String getExceptionMessage(Throwable e, int resId) {
        String ret = null;
        if (e instanceof ResourceException) {
            ret = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), (ResourceException) e);
        }

        if (ret == null) {
            ret = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);
            if (ret == null) {
                ret = AppFactory.instance().getApplicationContext().getString(resId);
            }
        }
        return ret;
    }



    /**
     * Returns null for a null exception, missing extra error info, an empty code, or any code not
     * listed below, so callers can fall through to another source. Although its name suggests an
     * id, messageId holds the resolved string. Matching is exact and case-sensitive on the full
     * code, prefix included.
     */
    public static String getDisplayMessage(Context ctx, ResourceException e) {
        String messageId = null;
        if (e == null || e.getExtraErrorInfo() == null || TextUtils.isEmpty(e.getExtraErrorInfo().getCode())) {
            return messageId;
        }

        // Each case fetches its string and breaks. Supporting a new server code needs both a case
        // here and a matching string resource.
        switch (e.getExtraErrorInfo().getCode()) {
            case "IMALBUM/INVALID_ARGUMENT": {
                messageId = ctx.getString(R.string.cloudalbum_code_invalid_argument);
            }
            break;
            case "IMALBUM/INVALID_DENTRY": {
                messageId = ctx.getString(R.string.cloudalbum_code_invalid_dentry);
            }
            break;
            case "IMALBUM/INVALID_OWNER": {
                messageId = ctx.getString(R.string.cloudalbum_code_invalid_owner);
            }
            break;
            case "IMALBUM/OWNER_DENIED": {
                messageId = ctx.getString(R.string.cloudalbum_code_owner_denied);
            }
            break;
            case "IMALBUM/ALBUM_NOT_FOUND": {
                messageId = ctx.getString(R.string.cloudalbum_code_album_not_found);
            }
            break;
            case "IMALBUM/ALBUM_EXISTED": {
                messageId = ctx.getString(R.string.cloudalbum_code_album_existed);
            }
            break;
            case "IMALBUM/ALBUM_NOT_EMPTY": {
                messageId = ctx.getString(R.string.cloudalbum_code_album_not_empty);
            }
            break;
            case "IMALBUM/ALBUM_READ_ONLY": {
                messageId = ctx.getString(R.string.cloudalbum_code_album_read_only);
            }
            break;
            case "IMALBUM/PHOTO_NOT_FOUND": {
                messageId = ctx.getString(R.string.cloudalbum_code_photo_not_found);
            }
            break;
            case "IMALBUM/PHOTO_EXISTED": {
                messageId = ctx.getString(R.string.cloudalbum_code_photo_existed);
            }
            break;
            case "IMALBUM/PHOTO_READ_ONLY": {
                messageId = ctx.getString(R.string.cloudalbum_code_photo_read_only);
            }
            break;
            case "IMALBUM/TEMPLATE_ALBUM_EXISTED": {
                messageId = ctx.getString(R.string.cloudalbum_code_template_album_existed);
            }
            break;
            case "IMALBUM/TEMPLATE_ALBUM_NOT_FOUND": {
                messageId = ctx.getString(R.string.cloudalbum_code_template_album_not_found);
            }
            break;
            case "IMALBUM/ORG_APP_EXISTED": {
                messageId = ctx.getString(R.string.cloudalbum_code_org_app_existed);
            }
            break;
            case "IMALBUM/ORG_APP_NOT_FOUND": {
                messageId = ctx.getString(R.string.cloudalbum_code_org_app_not_found);
            }
            break;
            case "IMALBUM/ORG_APP_ACCESS_DENIED": {
                messageId = ctx.getString(R.string.cloudalbum_code_org_app_access_denied);
            }
            break;
            case "IMALBUM/PILOT_ALBUM_NOT_FOUND": {
                messageId = ctx.getString(R.string.cloudalbum_code_pilot_album_not_found);
            }
            break;
            case "IMALBUM/PILOT_BANNER_NOT_FOUND": {
                messageId = ctx.getString(R.string.cloudalbum_code_pilot_banner_not_found);
            }
            break;
        }

        return messageId;
    }
}
