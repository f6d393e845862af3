// Stand-in for the photo viewer long-click plugin: a long press on a picture lists the items offered for it.
package com.nd.android.sdp.photoviewpager.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.photoviewpager.longclick.pojo.LongClickItem;

import java.util.ArrayList;
import java.util.List;

public class PluginPictureLongClickListener implements OnPictureLongClickListenerV2 {
    private final List<LongClickItem> mItems = new ArrayList<>();

    @Override
    public boolean onLongClick(View view, final String url) {
        final Context context = view.getContext();
        final List<LongClickItem> offered = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (LongClickItem item : mItems) {
            if (item.isEnable(url)) {
                offered.add(item);
                labels.add(item.getLabel(context));
            }
        }
        if (offered.isEmpty()) {
            return false;
        }
        new AlertDialog.Builder(context).setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                offered.get(which).onClick(context, url);
            }
        }).show();
        return true;
    }

    public static class Builder {
        private final PluginPictureLongClickListener mListener = new PluginPictureLongClickListener();

        public Builder addLongClickItem(LongClickItem item) {
            mListener.mItems.add(item);
            return this;
        }

        public PluginPictureLongClickListener build() {
            return mListener;
        }
    }
}
