/*
 * Formatting helpers for hour values and for HTML text shown in text views.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextUtil {

    /** 学时：最多一位小数，整数不带小数点（2.0 -> 2，1.25 -> 1.3） */
    public static String formatDecimal(double value) {
        // The pattern keeps at most one decimal and drops a trailing zero: 2.0 gives "2" and 1.5
        // gives "1.5". The separator follows the default locale.
        return new DecimalFormat("0.#").format(value);
    }

    /** 简介（可含 html），为空时不显示内容 */
    public static void setTextView(Context context, TextView textView, String text) {
        // Null text clears the view; otherwise the HTML is parsed into styled text.
        textView.setText(text == null ? "" : Html.fromHtml(text));
    }
}
