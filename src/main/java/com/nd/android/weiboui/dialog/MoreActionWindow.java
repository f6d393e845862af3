/*
 * Builds the detail page's "more" menu as a plain list dialog whose entries depend on two flags.
 * Share comes first only after setShareData has given a post, and the last entry is delete for the
 * user's own post or report otherwise. Choosing share opens a second list from ShareMenuHelper and
 * fires the chosen item's event with the post as share params; delete opens DeleteTweetDialog,
 * which closes the detail page on success.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import utils.ShareMenuHelper;

/**
 * The "more" menu of the detail page: share (when set), delete (the user's post) or report.
 * Share offers the share menu's items; the chosen one gets the post as its event's share params.
 */
public class MoreActionWindow {
    private final Activity mActivity;
    private final MicroblogInfoExt mMicroblog;
    private final boolean mIsMine;
    /**
     * Null until setShareData is called, so it must be set before show() for share to be offered.
     */
    private MicroblogInfoExt mShareData;

    public MoreActionWindow(Activity activity, MicroblogInfoExt microblog, boolean isMine) {
        mActivity = activity;
        mMicroblog = microblog;
        mIsMine = isMine;
    }

    public void setShareData(MicroblogInfoExt microblog) {
        mShareData = microblog;
    }

    public void show(View anchor) {
        final List<String> items = new ArrayList<>();
        if (mShareData != null) {
            items.add(mActivity.getString(R.string.weibo_share));
        }
        items.add(mActivity.getString(mIsMine ? R.string.weibo_delete_weibo : R.string.weibo_report_weibo));
        new AlertDialog.Builder(mActivity).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Positions match the list built above. With share data the list is [share,
                // delete/report], so 0 is share and 1 falls through. Without it, the single entry
                // at 0 goes to delete or report.
                if (mShareData != null && which == 0) {
                    share();
                } else if (mIsMine) {
                    new DeleteTweetDialog(mActivity, mMicroblog.getId(), true).show();
                } else {
                    WeiboUtil.report(mActivity, mMicroblog.getId());
                }
            }
        }).show();
    }

    private void share() {
        final List<ShareMenuHelper.MenuItem> menus = ShareMenuHelper.getMenus();
        // names[i] and menus.get(i) share an index, so the tapped position picks the matching
        // event name below.
        String[] names = new String[menus.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = menus.get(i).text;
        }
        new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("shareTitle", mShareData.getUser() == null ? "" : mShareData.getUser().getNickname());
                params.put("shareContent", mShareData.getContent());
                // The web URL is the configured prefix with the post id appended; the cmp URL
                // opens this component's detail page for the same id.
                params.put("shareJumpWebURL", WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL + mShareData.getId());
                params.put("shareJumpCmpURL", "cmp://" + WeiboComponent.WEIBO_COMPONENT_ID + "/weiboDetailPage?id=" + mShareData.getId());
                AppFactory.instance().triggerEvent(mActivity, menus.get(which).eventName, params);
            }
        }).show();
    }
}
