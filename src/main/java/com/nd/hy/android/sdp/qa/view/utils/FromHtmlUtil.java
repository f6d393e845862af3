/*
 * Converts an HTML string to styled text, treating null as empty.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.Html;
import android.text.Spanned;

public class FromHtmlUtil {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }
}
