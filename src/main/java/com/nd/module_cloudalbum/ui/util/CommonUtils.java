/*
 * Holds static helpers shared by the album UI. Image width and height are read with a bounds-only
 * decode, and image source strings are sorted by prefix and turned into download URLs through
 * ContentService or CsManager. Timestamps are shown as relative text or converted between server,
 * SQL and display formats. Text is shown with emotion spans, and a user's display name is chosen
 * by nickname, language and uid fallback.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.R;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

public class CommonUtils {

    /**
     * Local SQL-style timestamp pattern, used by getTimeFromSQLTime and
     * convertServerTimeToSQLTime.
     */
    public static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Server pattern with milliseconds and a numeric zone offset, for example
     * "2020-01-02T03:04:05.678+0800".
     */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";


    /* image 资源类型 */
    public static final int IMAGE_SRCTYPE_ERROR = -1;

    /**
     * These codes are returned by getImageSrcType and chosen by the getImageNormalUrl switches.
     */
    public static final int IMAGE_SRCTYPE_DENTRYID = 0; // "dentry://"

    public static final int IMAGE_SRCTYPE_NORMALURL = 1; // "http://"

    public static final int IMAGE_SRCTYPE_PATH = 2; // "path://"
    
    /**
     * Returned for any non-empty source with none of the known prefixes; it is handled as a bare
     * dentry id.
     */
    public static final int IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD = 3; //"用户上传的真实的图片地址"

    public static final int IMAGE_SRCTYPE_DRAWABLE = 4; // "drawable://"


    public static final int DEFAULT_AVATAR_SIZE = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int DEFAULT_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
    public static final int TIMELINE_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_240.getSize();
    public static final int DEFAULT_BIG_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    /**
     * 获取图片宽高大小 width * height
     *
     * @param filePath
     *            path
     * @return size
     */
    public static int getImageSize(String filePath) {
        // Area in pixels, for example 1920x1080 gives 2073600. The file header is decoded twice,
        // once for each side, and a missing file gives 0.
        return getImageHeight(filePath) * getImageWidth(filePath);
    }

    /**
     * 获取图片Width
     *
     * @param filePath
     *            path
     * @return width
     */
    public static int getImageWidth(String filePath) {
        int width = 0;
        if (!LocalFileUtil.isExistFile(filePath)) {
            width = 0;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeFile reads only the header and allocates no pixels.
            // If the file cannot be decoded, outWidth is -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            width = options.outWidth;
        }

        return width;
    }

    /**
     * 获取图片height
     *
     * @param filePath
     *            path
     * @return height
     */
    public static int getImageHeight(String filePath) {
        int height = 0;
        if (!LocalFileUtil.isExistFile(filePath)) {
            height = 0;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            height = options.outHeight;
        }
        return height;
    }


    /**
     * 功能描述：把对象转换成字符串； 如果传进来的参数null，则返回空字符串
     * <p/>
     * 参数说明： 1、object：任意对象
     */
    public static String valueOf(Object object) {
        return object != null ? object.toString() : "";
    }

    /**
     * 显示的时候带表情时需要调用该方法
     *
     * @param content
     */
    public static void setTextWithEmotion(TextView tv, String content) {
        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = new SpannableString(content);
            // The text size in pixels is used as both the width and the height of each emotion
            // image, so emotions scale with the font.
            int textSize = (int) tv.getTextSize();

            EmotionManager.getInstance().decode(spannableString, textSize, textSize);
            tv.setText(spannableString);
        } else {
            tv.setText("");
        }
    }

    /**
     * Future times count as a gap of 0, which shows as "just now". A gap under an hour shows whole
     * minutes, for example 150000 ms gives "2" plus the minutes-ago text. Beyond that, a different
     * calendar year gives "yyyy-MM-dd HH:mm". In the same year, day-of-year difference 0 gives the
     * today text and 1 gives the yesterday text, both without a time; anything else gives "MM-dd
     * HH:mm".
     */
    public static String format2HumanTime(Context ctx, long passedTime) {

        String formateDate = "";
        long now = System.currentTimeMillis();

        long dateGap = now - passedTime;
        if (dateGap <= 0) {
            dateGap = 0;
        }

        if (dateGap < 60 * 60 * 1000) {
            long minutes = dateGap / 60000;
            if (minutes == 0) {
                formateDate = ctx.getString(R.string.cloudalbum_just_now);
            } else {
                formateDate = minutes + ctx.getString(R.string.cloudalbum_minutes_ago);
            }
        } else {
            String pattern = "MM-dd HH:mm";
            Calendar cal = Calendar.getInstance();
            Calendar datePoint = Calendar.getInstance();
            datePoint.setTimeInMillis(passedTime);
            int yearDiff = cal.get(Calendar.YEAR) - datePoint.get(Calendar.YEAR);

            if (yearDiff > 0) {
                pattern = "yyyy-MM-dd HH:mm";
            } else {
                int dateDiff = cal.get(Calendar.DAY_OF_YEAR) - datePoint.get(Calendar.DAY_OF_YEAR);
                if (dateDiff == 0) {
                    return ctx.getString(R.string.cloudalbum_today);
                } else if (dateDiff == 1) {
                    return ctx.getString(R.string.cloudalbum_yesterday);
                }
            }

            // Null time zone and locale make FastDateFormat use the defaults.
            FastDateFormat dateFormat = FastDateFormat.getInstance(pattern, (TimeZone) null, (Locale) null);
            formateDate = dateFormat.format(passedTime);
        }
        return formateDate;
    }

    public static String format2HumanTime(Context context, String SqlTime, String SqlTimeFormat) {

        // The pattern is parsed in the default locale and zone. On a ParseException the result is
        // an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat(SqlTimeFormat);
        String outTime = "";
        try {
            Date date = sdf.parse(SqlTime);
            outTime = format2HumanTime(context, date.getTime());
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return outTime;

    }

    /**
     * 获取图片来源头标识 dentry://,http://,path://,
     *
     * @param imageSrc
     */
    public static int getImageSrcType(String imageSrc) {
        if (TextUtils.isEmpty(imageSrc)) {
            return IMAGE_SRCTYPE_ERROR;
        } else if (imageSrc.startsWith("dentry://")) {
            return IMAGE_SRCTYPE_DENTRYID;

        } else if (imageSrc.startsWith("path://")) {
            return IMAGE_SRCTYPE_PATH;

        } else if (imageSrc.startsWith("drawable://")) {
            return IMAGE_SRCTYPE_DRAWABLE;

        } else if (imageSrc.startsWith("http://")
                || imageSrc.startsWith("https://")) {
            return IMAGE_SRCTYPE_NORMALURL;
        }else {
            return IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD;
        }
    }

    /**
     * 获取图片的正常访问地址
     *
     */
    public static String getImageNormalUrl(String imageSrc) {
        String imageUrl = "";
        if (TextUtils.isEmpty(imageSrc)) {
            imageUrl = "";
        } else {
            int type = getImageSrcType(imageSrc);
            switch (type) {
                case IMAGE_SRCTYPE_DRAWABLE:
                    if (imageSrc.indexOf("drawable://") >= 0) {
                        imageUrl = imageSrc;
                    } else {
                        imageUrl = "";
                    }

                    break;
                case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
                    // The whole source string is passed as the dentry id.
                    imageUrl = ContentService.instance.getDownloadFileUrl(imageSrc);

                    break;
                case IMAGE_SRCTYPE_DENTRYID:
                    if (imageSrc.indexOf("dentry://") >= 0) {
                        imageUrl = imageSrc.replace("dentry://", "");
                    }
                    imageUrl = ContentService.instance.getDownloadFileUrl(imageUrl);
                    break;
                case IMAGE_SRCTYPE_PATH:
                    if (imageSrc.indexOf("path://") >= 0) {
                        imageUrl = imageSrc.replace("path://", "");

                        imageUrl = CsManager.getDownCsUrlByRange(null, imageUrl, null, null,
                                null, null, null);
                    } else {
                        imageUrl = "";
                    }
                    break;
                case IMAGE_SRCTYPE_NORMALURL:
                    imageUrl = imageSrc;
                    break;
                case IMAGE_SRCTYPE_ERROR:
                default:
                    imageUrl = "";
            }
        }
        return imageUrl;
    }

    /**
     * 指定大小获取图片的正常访问地址
     */
    public static String getImageNormalUrl(String imageSrc, int size) {
        String imageUrl = "";
        if (TextUtils.isEmpty(imageSrc)) {
            imageUrl = "";
        } else {
            int type = getImageSrcType(imageSrc);
            switch (type) {
                case IMAGE_SRCTYPE_DRAWABLE:
                    if (imageSrc.indexOf("drawable://") >= 0) {
                        imageUrl = imageSrc;
                    } else {
                        imageUrl = "";
                    }

                    break;
                case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
                    if (size > 0) {
                        imageUrl = ContentService.instance.getDownloadPictureUrl(imageSrc, size);
                    } else {
                        imageUrl = ContentService.instance.getDownloadFileUrl(imageSrc);
                    }
                    break;
                case IMAGE_SRCTYPE_DENTRYID:
                    if (imageSrc.indexOf("dentry://") >= 0) {
                        imageUrl = imageSrc.replace("dentry://", "");
                    }
                    if (size > 0) {
                        imageUrl = ContentService.instance.getDownloadPictureUrl(imageUrl, size);
                    } else {
                        imageUrl = ContentService.instance.getDownloadFileUrl(imageUrl);
                    }
                    break;
                case IMAGE_SRCTYPE_PATH:
                    if (imageSrc.indexOf("path://") >= 0) {
                        imageUrl = imageSrc.replace("path://", "");

                        imageUrl = CsManager.getDownCsUrlByRange(null, imageUrl, null, null,
                                null, null, null);
                    } else {
                        imageUrl = "";
                    }
                    break;
                case IMAGE_SRCTYPE_NORMALURL:
                    imageUrl = imageSrc;
                    break;
                case IMAGE_SRCTYPE_ERROR:
                default:
                    imageUrl = "";
            }
        }
        return imageUrl;
    }

    /**
     * An empty input gives the current time in the given format. Otherwise the server string is
     * parsed and rendered in GMT+8. Any exception is swallowed, and the result is then an empty
     * string.
     */
    public static String formatServerTime(String serverTime, SimpleDateFormat format) {
        String time = "";
        try {
            if (TextUtils.isEmpty(serverTime)) {
                time =  DateUtil.getDateStringFromMillisecond(System.currentTimeMillis(), format);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(CommonUtils.SERVER_DATE_FORMAT);
                Date date = DateUtil.stringToDate(serverTime, sdf);
                // This sets the zone on the caller's own format object, so it stays GMT+8 after
                // the call.
                format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                time = DateUtil.getDateString(date, format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 转换SQL时间到时间戳
     */
    public static long getTimeFromSQLTime(String date) throws ParseException {
        // Parses in the default time zone. Input not in "yyyy-MM-dd HH:mm:ss" throws
        // ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(SQL_DATE_FORMAT);//小写的mm表示的是分钟
        Date sendDate = sdf.parse(date);
        return sendDate.getTime();
    }
    
    /**
     * 转换时间到SQL时间
     */
    public static String convertServerTimeToSQLTime(String date) {
    	SimpleDateFormat dateFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
    	SimpleDateFormat sqlDateFormat = new SimpleDateFormat(SQL_DATE_FORMAT);
    	Date dt = DateUtil.stringToDate(date, dateFormat);
    	// When stringToDate yields null, the input string is returned unchanged.
    	return dt == null ? date : sqlDateFormat.format(dt);
    }


    /**
     * Returns null for a null user. Otherwise it tries the nickname, then the org real name, then
     * the uid as a string, and returns the first non-empty value.
     */
    public static String getDisplayUserName( User user ){

        String name = null;

        if( user == null ){
            return null;
        }

        name = user.getNickName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        Map<String, Object> map = user.getOrgExInfo();

        // getCurrSysLanguage returns "zh-CN" only for Chinese, so only then is "real_name" read;
        // every other language reads "real_name_full".
        String curLang = getCurrSysLanguage();
        if (curLang.startsWith("zh")) {
            if (map!=null && map.containsKey("real_name")) {
                // A key that is present but holds null yields an empty name, so the uid is used.
                name = valueOf(map.get("real_name"));
            }
        } else {
            if (map!=null && map.containsKey("real_name_full")) {
                name = valueOf(map.get("real_name_full"));
            }
        }

        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }

            // Reached when neither the nickname nor the org name gave text.
            name = String.valueOf(user.getUid());
        }

        return name;
    }


    /**
     * Maps the default locale's language: "zh" becomes "zh-CN", "in" (Java's code for Indonesian)
     * becomes "id", and "th" stays "th". Every other language becomes "en".
     */
    public static String getCurrSysLanguage() {
        String currSysLang = Locale.getDefault().getLanguage();
        String language = "zh".equals(currSysLang) ? "zh-CN" : "en";
        language = "in".equals(currSysLang) ? "id" : language;
        language = "th".equals(currSysLang) ? "th" : language;
        return language;
    }
}
