// Stand-in for the problem engine library (not served): shows HTML text (images as their alt text) in a TextView,
// after an optional prefix (the quiz type) and before an optional suffix (the score); a layout listener is told when it is laid out.
package com.nd.hy.android.problem.assist.html;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class HtmlTextHelper {

    public static void setHtmlTextAndImageLightBox(TextView textView, int maxWidth, String html, Activity activity) {
        setHtmlTextAndImageLightBox(textView, html, activity, "", "", null);
    }

    public static void setHtmlTextAndImageLightBox(TextView textView, String html, Activity activity, String prefix,
                                                   String suffix, ViewTreeObserver.OnGlobalLayoutListener listener) {
        String text = (TextUtils.isEmpty(prefix) ? "" : prefix) + (html == null ? "" : html) + (TextUtils.isEmpty(suffix) ? "" : suffix);
        textView.setText(Html.fromHtml(text));
        textView.setVisibility(View.VISIBLE);
        if (listener != null) {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }
}
