/*
 * Static helpers for the chat screens: opening sticker-mall, cmp and web pages through AppFactory,
 * coloring links in text, finding downloaded files, sharing text, checking Wi-Fi and formatting
 * the system locale.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

import java.util.Locale;

/**
 * IM公用方法
 */
public final class CommonUtils {
    /** 查看表情商城中的表情包 */
    public static void gotoViewSmileyAlbum(Context context, String albumId) {
        // The album id is appended to the page address as the code query value.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.emotionmall/emotionmall_package_page?code=" + albumId);
    }

    /** 查看表情商城中的表情 */
    public static void gotoViewSmileyDetail(Context context, String code) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.emotionmall/emotionmall_emotion_page?code=" + code);
    }

    /** 文字中的网址变成链接，带链接颜色；返回同一段文字 */
    public static Spannable appendSpan(Context context, Spannable spannable, int textSize, int linkColor) {
        // Linkify first wraps each web address in a URLSpan; the loop then colors exactly those
        // ranges.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            // The color span covers the same start and end as the link; the spannable is changed
            // in place.
            spannable.setSpan(new ForegroundColorSpan(linkColor), spannable.getSpanStart(span), spannable.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** 打开地址：cmp:// 页面或 http(s) 网页（交给 AppFactory） */
    public static void handleUrlEventCMPAndHttp(Context context, String url) {
        // Empty or null addresses are ignored rather than passed on.
        if (!TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(context, url);
        }
    }

    /** 下载管理器下载该地址所得的文件，没有下载过时为 null */
    public static File getDownloadFile(Context context, String url) {
        // Looks up the download record by url; no record or an empty path yields null, and the
        // File is built from the recorded path as given.
        IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        return info == null || TextUtils.isEmpty(info.getFilePath()) ? null : new File(info.getFilePath());
    }

    /** 以系统分享发出文字（title 为选择器标题，subject 为主题） */
    public static void shareContent(Context context, String text, String title, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject);
        // NEW_TASK lets a non-Activity context start the chooser.
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** 是否连着 Wi-Fi */
    public static boolean isWiFiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network reads as not on Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected mobile data returns false; only a connected Wi-Fi network counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 系统语言，如 zh-CN */
    public static String getCurrSysLanguage() {
        Locale locale = Locale.getDefault();
        // When the locale has no country the result ends in a dash, e.g. "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** 表情的地址（smiley://表情码） */
    public static boolean isSmileyMessage(String url) {
        // Only the scheme prefix is checked; null is false.
        return url != null && url.startsWith("smiley://");
    }
}
