// Stand-in for the rich text view library (com.zen.android.rt), not served: shows HTML through
// android.text.Html.
package com.zen.android.rt;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlFromString(String html) {
        setText(Html.fromHtml(html));
    }
}
