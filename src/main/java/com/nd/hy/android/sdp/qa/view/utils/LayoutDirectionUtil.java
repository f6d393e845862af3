/*
 * Single helper that sets a TextView's text direction from the system locale rather than from its
 * content.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.view.View;
import android.widget.TextView;

public class LayoutDirectionUtil {
    /** 文字方向跟随语言（从右到左的语言右对齐） */
    public static void setTextDirection(TextView textView) {
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
}
