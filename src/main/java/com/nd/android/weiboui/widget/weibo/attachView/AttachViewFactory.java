/*
 * createAttachView inflates a cell, and bindAttachView fills it for one attachment. Binding resets
 * the view first, so a view that was bound before can be bound again. It picks what to show by
 * attachment type, shows the delete mark only in edit mode and not on the add cell, and sends
 * clicks on the delete mark and on the whole cell to the listener.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The cell of an attachment of a new post: a picture, a recording, a video or the "add" cell.
 * A picture's (video's thumbnail's) view is tagged with its file url for the viewer's opening.
 */
public final class AttachViewFactory {
    private AttachViewFactory() {
    }

    public static View createAttachView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.weibo_item_attach, parent, false);
    }

    public static void bindAttachView(final View view, final AttachInfo info, boolean isEdit,
                                      final onAttachActionListener listener) {
        ImageView image = (ImageView) view.findViewById(R.id.ivAttach);
        TextView text = (TextView) view.findViewById(R.id.tvAttach);
        View delete = view.findViewById(R.id.tvAttachDelete);
        // Resets text, picture and tag, because each branch below sets only some of them and an
        // earlier attachment's values would stay.
        text.setText("");
        image.setImageDrawable(null);
        image.setTag(null);
        if (info.type == AttachInfo.TYPE_IMAGE) {
            image.setTag("file://" + info.getUri());
            ImageLoader.getInstance().displayImage("file://" + info.getUri(), image);
        } else if (info.type == AttachInfo.TYPE_VIDEO) {
            image.setTag("file://" + info.videoThumbUri);
            ImageLoader.getInstance().displayImage("file://" + info.videoThumbUri, image);
            // The duration is followed by a double quote mark; for example, duration 15 shows the
            // video label, then 15".
            text.setText(view.getContext().getString(R.string.weibo_video) + " " + info.duration + "\"");
        } else if (info.type == AttachInfo.TYPE_AUDIO) {
            text.setText(view.getContext().getString(R.string.weibo_voice) + " " + info.duration + "\"");
        } else {
            // Any other type, including TYPE_ADD, is drawn as the add cell.
            text.setText("+");
        }
        delete.setVisibility(isEdit && info.type != AttachInfo.TYPE_ADD ? View.VISIBLE : View.GONE);
        // Set even when the mark is hidden; a GONE view gets no clicks.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachDelete(info);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the cell view, whose picture view carries the file url tag.
                    listener.onAttachItemClick(view, info);
                }
            }
        });
    }

    public interface onAttachActionListener {
        void onAttachDelete(AttachInfo attachInfo);

        boolean onAttachItemClick(View view, AttachInfo attachInfo);
    }
}
