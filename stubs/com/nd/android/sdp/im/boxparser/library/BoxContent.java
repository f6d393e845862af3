// Stand-in for the IM box-parser library's BoxContent (the maker's, not served): parses a box message's markup
// and shows it as views. The markup is this stand-in's own XML:
//   <box weight="1..6" bgcolor="#AARRGGBB" display="match_parent|display_no_bubble"> holding
//   <div> text (with <a href="..."> links and <br/>), <img src="dentry id or url"/>, <hr/>,
//   <button href="...">label</button> and <link href="...">label</link> (a row with an arrow).
// An element with data-id="..." shows only when loaded for that data id (the sender's or the receiver's side).
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

public class BoxContent extends LinearLayout {
    private int mWeight = 6;
    private OnLongClickListener mLongClickListener;

    public BoxContent(Context context) {
        this(context, null);
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the box; unreadable markup throws IllegalArgumentException and leaves the box empty. */
    public void loadBoxData(String content, Config config, String dataId) {
        removeAllViews();
        ArrayList<String> images = new ArrayList<>();
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(content));
            for (int event = p.next(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = p.getName();
                String forId = p.getAttributeValue(null, "data-id");
                if (forId != null && !forId.equals(dataId)) {
                    skip(p);
                } else if ("box".equals(tag)) {
                    String weight = p.getAttributeValue(null, "weight");
                    mWeight = weight == null ? 6 : Math.max(1, Math.min(6, Integer.parseInt(weight)));
                    String bg = p.getAttributeValue(null, "bgcolor");
                    setBackgroundColor(bg == null ? config.defaultBgColor : Color.parseColor(bg));
                } else if ("img".equals(tag)) {
                    addImage(p.getAttributeValue(null, "src"), images, config);
                } else if ("hr".equals(tag)) {
                    View hr = new View(getContext());
                    hr.setBackgroundColor(config.defaultHrColor);
                    addView(hr, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                } else if ("div".equals(tag) || "button".equals(tag) || "link".equals(tag)) {
                    addText(tag, p.getAttributeValue(null, "href"), readText(p, config), config);
                }
            }
        } catch (Exception e) {
            removeAllViews();
            throw new IllegalArgumentException("bad box content: " + content, e);
        }
        setOnLongClickListenerFix(mLongClickListener);
    }

    private static void skip(XmlPullParser p) throws Exception {
        for (int depth = 1; depth > 0; ) {
            int event = p.next();
            depth += event == XmlPullParser.START_TAG ? 1 : event == XmlPullParser.END_TAG ? -1 : 0;
        }
    }

    /** The text up to the element's end: links become clickable spans, br a new line. */
    private static CharSequence readText(XmlPullParser p, final Config config) throws Exception {
        SpannableStringBuilder text = new SpannableStringBuilder();
        int linkStart = -1;
        String href = null;
        for (int depth = 1; depth > 0; ) {
            int event = p.next();
            if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
                if ("br".equals(p.getName())) {
                    text.append('\n');
                } else if ("a".equals(p.getName())) {
                    linkStart = text.length();
                    href = p.getAttributeValue(null, "href");
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
                if ("a".equals(p.getName()) && linkStart >= 0) {
                    final String url = href;
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (config.onSpanClick != null) {
                                config.onSpanClick.onClick(url);
                            }
                        }
                    }, linkStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    linkStart = -1;
                }
            }
        }
        return config.extraDecoder == null ? text : config.extraDecoder.decode(text);
    }

    private void addText(String tag, final String href, CharSequence text, final Config config) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        if ("button".equals(tag)) {
            view.setGravity(Gravity.CENTER);
            view.setTextColor(config.defaultButtonColor);
        } else if ("link".equals(tag)) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, config.arrowResId, 0);
        }
        if (!TextUtils.isEmpty(href)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.onSpanClick != null) {
                        config.onSpanClick.onClick(href);
                    }
                }
            });
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addImage(String src, final ArrayList<String> images, final Config config) {
        final int index = images.size();
        images.add(src);
        ImageView view = new ImageView(getContext());
        view.setAdjustViewBounds(true);
        int placeholder = config.imageUrlGetter == null ? 0 : config.imageUrlGetter.getDefaultImg(src);
        String url = config.imageUrlGetter == null ? src : config.imageUrlGetter.getImageUrl(src, index);
        ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageOnFail(placeholder).cacheOnDisk(true).build());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.onImageClick != null) {
                    config.onImageClick.onClick(index, images);
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The box's width in sixths of the row. */
    public int getBoxWeightSum() {
        return mWeight;
    }

    /** A long press anywhere on the box, its clickable parts included. */
    public void setOnLongClickListenerFix(OnLongClickListener listener) {
        mLongClickListener = listener;
        setOnLongClickListener(listener);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(listener);
        }
    }
}
