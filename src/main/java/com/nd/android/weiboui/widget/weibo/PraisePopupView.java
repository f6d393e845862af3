/*
 * Builds a focusable popup under the anchor with up to two buttons chosen from the counter. The
 * praise button shows the remaining count and appears only when some praises remain. The cancel
 * button appears only when the user has already praised. Each button closes the popup, then calls
 * the listener if one is set. When both counts are zero, the popup opens empty.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;

/**
 * The long-press popup of the praise item: praise all remaining privilege praises at once, or take them all back.
 */
public class PraisePopupView {
    private final Context mContext;
    private PraisePopupListener mListener;

    public PraisePopupView(Context context) {
        mContext = context;
    }

    public void setListener(PraisePopupListener listener) {
        mListener = listener;
    }

    public void showWindow(View anchor, final CmtIrtObjectCounter counter) {
        LinearLayout content = new LinearLayout(mContext);
        content.setBackgroundColor(0xFFFFFFFF);
        final PopupWindow window = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The count in the label is read when the popup is built.
        if (counter.getPraisedRemain() > 0) {
            Button praise = new Button(mContext);
            praise.setText(mContext.getString(R.string.weibo_like) + " x" + counter.getPraisedRemain());
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (mListener != null) {
                        // The remaining count is read again at click time, so the listener gets
                        // the counter's value at that moment.
                        mListener.onPraiseEffectInvoke(counter.getPraisedRemain());
                    }
                }
            });
            content.addView(praise);
        }
        // Cancel is offered only when there is at least one praise to take back.
        if (counter.getPraisedAlready() > 0) {
            Button cancel = new Button(mContext);
            cancel.setText(R.string.weibo_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (mListener != null) {
                        mListener.onPraiseCancelAll();
                    }
                }
            });
            content.addView(cancel);
        }
        window.showAsDropDown(anchor);
    }

    public interface PraisePopupListener {
        void onPraiseEffectInvoke(int repeat);

        void onPraiseCancelAll();
    }
}
