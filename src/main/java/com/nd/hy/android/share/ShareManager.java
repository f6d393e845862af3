/*
 * Offers share targets in a dialog and dispatches the chosen one. getSharePlatforms keeps IM,
 * Weibo, QR code and More, in that fixed order, when a platform's switch is on and its component
 * is installed or it names none. share(context, info) lists their names and passes the pick to the
 * three-argument share. More opens the system send chooser with plain text. Any other platform
 * receives a parameter map through an app-factory event fired with the injected context.
 */
package com.nd.hy.android.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 分享：弹出可用的分享平台，选中后交给该平台的组件（或系统分享）
 */
public class ShareManager {

    /**
     * Created lazily inside the synchronized instance method.
     */
    private static ShareManager sInstance;

    @Inject
    public Context mContext;

    public static synchronized ShareManager instance() {
        if (sInstance == null) {
            sInstance = new ShareManager();
        }
        // Injection runs on every call, not only on creation, so mContext follows whatever
        // component the holder currently has.
        EleShareManagerComponent.Instance.get().inject(sInstance);
        return sInstance;
    }

    public void share(final Context context, final ShareInfo shareInfo) {
        final List<SharePlatform> platforms = getSharePlatforms();
        // With no platform available, a toast is shown and no dialog opens.
        if (platforms.isEmpty()) {
            Toast.makeText(context, R.string.ele_share_no_platform, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = context.getString(platforms.get(i).getNameRes());
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.ele_share_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes names, which were filled in the same order as platforms.
                        share(context, shareInfo, platforms.get(which));
                    }
                })
                .show();
    }

    /**
     * 开关打开且其组件存在的平台
     */
    public List<SharePlatform> getSharePlatforms() {
        EleShareAppHelper helper = EleShareAppHelper.getInstance();
        List<SharePlatform> platforms = new ArrayList<>();
        addPlatform(platforms, SharePlatform.IM, helper.isShareIm());
        addPlatform(platforms, SharePlatform.WEIBO, helper.isShareWeibo());
        addPlatform(platforms, SharePlatform.QRCODE, helper.isShareQrcode());
        addPlatform(platforms, SharePlatform.MORE, helper.isShareMore());
        return platforms;
    }

    private static void addPlatform(List<SharePlatform> platforms, SharePlatform platform, boolean enabled) {
        // A null component id skips the installed-component check, so only the switch decides.
        if (enabled && (platform.getComponentId() == null || AppFactory.instance().getComponent(platform.getComponentId()) != null)) {
            platforms.add(platform);
        }
    }

    public void share(Context context, ShareInfo shareInfo, SharePlatform platform) {
        if (platform == SharePlatform.MORE) {
            String text = shareInfo.getShareContent();
            if (!TextUtils.isEmpty(shareInfo.getShareWeblink())) {
                // Example: content "Read this" with link "L" gives "Read this L"; null content
                // gives just "L".
                text = (text == null ? "" : text + " ") + shareInfo.getShareWeblink();
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shareInfo.getShareTitle())
                    .putExtra(Intent.EXTRA_TEXT, text);
            // The chooser offers any app that accepts text/plain and reuses the dialog title
            // string.
            context.startActivity(Intent.createChooser(send, context.getString(R.string.ele_share_title)));
            return;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("shareTitle", shareInfo.getShareTitle());
        param.put("shareContent", shareInfo.getShareContent());
        param.put("shareImgURL", shareInfo.getImgUrl());
        param.put("shareJumpWebURL", shareInfo.getShareWeblink());
        param.put("shareJumpCmpURL", shareInfo.getComponent_url());
        param.put("source", shareInfo.getSource());
        // The event gets the injected mContext, not the context argument.
        AppFactory.instance().triggerEvent(mContext, platform.getEventName(), param);
    }
}
