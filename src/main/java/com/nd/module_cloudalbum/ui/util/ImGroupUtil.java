/*
 * Looks up IM group data through AppFactory's synchronous events and shows group avatars. The two
 * query methods build a MapScriptable request and fire an event for the IM component. They then
 * turn the first reply's list of maps into GroupBaseInfo or GroupMember objects, returning null
 * when the component is absent or the reply is unusable. displayGroupAvatar calls
 * getGroupBaseInfoFromIM inside an Rx Observable, falls back to the cloud-album server's avatar
 * URL and then a drawable, and hands the result to ImageLoader.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ImGroupUtil {
    private static final String KEY_GIDS = "gids";
    /**
     * Checked before each event. When AppFactory has no such component, both queries return null
     * without firing anything.
     */
    private static final String COMPONENT_ID_IM = "com.nd.social.im";
    private static final String KEY_GID = "gid";
    private static final String KEY_UID = "uid";
    private static final String KEY_ROLE = "role";
    private static final String KEY_GNAME = "gName";
    private static final String KEY_GAVATAR = "gAvatar";
    private static final String KEY_RETCODE = "retCode";

    /**
     * Uses the circular default drawable in two places: to build the options through
     * ContentServiceAvatarManager, and as the fallback drawable of the full overload.
     */
    public static void displayGroupAvatar(final Context context, final String groupId, final ImageView view) {
        int pDefaultAvatarRes = R.drawable.contentservice_ic_circle_default;
        DisplayImageOptions options = ContentServiceAvatarManager.getDisplayOptions(true, pDefaultAvatarRes);
        displayGroupAvatar(context, groupId, view, pDefaultAvatarRes, options);
    }

    /**
     * 群头像显示
     */
    public static void displayGroupAvatar(final Context context, final String groupId, final ImageView view, final int pDefaultAvatarRes,
                                          final DisplayImageOptions pOptions) {
        final String defaultDisplayUri = "drawable://" + pDefaultAvatarRes;
        Subscriber<String> observer = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String url) {
                showAvatar(url);

            }

            public void showAvatar(final String url) {
                ImageLoader.getInstance().displayImage(url, view, pOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // Reacts only when the failed URI is the one this listener asked for, then
                        // reloads the view with the default drawable using the same options.
                        if (url.equals(s) && view != null) {
                            ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, pOptions);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                    @Override
                    public void onLoadingProgress(long l, long l1) {

                    }
                });
            }
        };

        // Nothing runs until the subscribe call at the end of this method. The IM event and the
        // server URL call then run on whatever threads RxUtil's transformer assigns, not directly
        // in the caller.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                loadAvatarUrl(subscriber);
            }

            // Resolution order is the IM avatar, then CloudalbumHttpCom's URL when the IM value is
            // missing or empty, then the default drawable if either step throws an Exception. It
            // emits one URL and then completes.
            public void loadAvatarUrl(Subscriber<? super String> subscriber) {
                String uri = "";
                try {
                    GroupBaseInfo groupBaseInfo = ImGroupUtil.getGroupBaseInfoFromIM(context, groupId);
                    if (groupBaseInfo != null) {
                        uri = groupBaseInfo.getGavatar();
                    }
                    if (TextUtils.isEmpty(uri)) {
                        uri = CloudalbumHttpCom.getGroupAvatarUrl(groupId);
                    }
                } catch (Exception e) {
                    uri = defaultDisplayUri;
                }
                subscriber.onNext(uri);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<String>subscribeOnNewThreadAndObserveOnAndroidMainThread());

        observable.subscribe(observer);
    }

    /**
     * Returns null when gid is empty, the IM component is missing, the event yields no results,
     * the reply has no gInfos, or no entry has a non-empty String gid. Only events[0] is read.
     * gname and gavatar are set only when the reply holds them as Strings, so either can stay
     * unset on the returned object.
     */
    public static GroupBaseInfo getGroupBaseInfoFromIM(Context ctx, String gid) {
        if (TextUtils.isEmpty(gid) || AppFactory.instance().getComponent(COMPONENT_ID_IM) == null) {
            return null;
        }
        MapScriptable result = new MapScriptable();
        List<String> gids = new ArrayList<>();
        gids.add(gid);
        result.put(ImGroupUtil.KEY_GIDS, gids);
        MapScriptable[] events = AppFactory.instance().triggerEventSync(ctx, "im_event_query_groups_info", result);

        if (events != null && events.length > 0) {
            List<Map> gInfos = (List) events[0].get("gInfos");
            if (gInfos == null || gInfos.isEmpty()) {
                return null;
            }
            GroupBaseInfo groupBaseInfoForIm = null;
            // only the first entry with a valid gid is used
            for (Map groupInfos : gInfos) {
                if (groupInfos.containsKey(KEY_GID) && groupInfos.get(KEY_GID) instanceof String && !TextUtils.isEmpty((String) groupInfos.get(KEY_GID))) {
                    groupBaseInfoForIm = new GroupBaseInfo();
                    groupBaseInfoForIm.setGid((String) groupInfos.get(KEY_GID));
                    if (groupInfos.get(KEY_GNAME) instanceof String) {
                        groupBaseInfoForIm.setGname((String) groupInfos.get(KEY_GNAME));
                    }
                    if (groupInfos.get(KEY_GAVATAR) instanceof String) {
                        groupBaseInfoForIm.setGavatar((String) groupInfos.get(KEY_GAVATAR));
                    }
                    break;
                }
            }
            return groupBaseInfoForIm;
        }
        return null;
    }

    /**
     * Returns null when gid is 0, the IM component is missing, no event result comes back, retCode
     * is not the Integer 0, the member list is missing or empty, or anything throws. It returns an
     * empty list when every entry lacks a usable uid, so callers must handle both null and empty.
     */
    public static List<GroupMember> getGroupMembersFromIM(Context ctx, long gid) {
        try {
            if (gid == 0L || AppFactory.instance().getComponent(COMPONENT_ID_IM) == null) {
                return null;
            }

            MapScriptable result = new MapScriptable();
            // The id is sent as its decimal string, e.g. 1024L becomes "1024".
            result.put(ImGroupUtil.KEY_GID, String.valueOf(gid));
            MapScriptable[] events = AppFactory.instance().triggerEventSync(ctx, "im_event_query_group_members", result);

            if (events != null && events.length > 0) {
                // A retCode stored as anything but an Integer, such as the String "0", counts as
                // failure.
                if (!(events[0].get(KEY_RETCODE) instanceof Integer) || ((Integer) events[0].get(KEY_RETCODE)).intValue() != 0) {
                    return null;
                }
                List<Map> gInfos = (List) events[0].get("gMemberInfos");
                if (gInfos == null || gInfos.isEmpty()) {
                    return null;
                }
                List<GroupMember> arrayList = new ArrayList<>();
                for (Map groupInfos : gInfos) {
                    if (groupInfos.containsKey(KEY_UID) && groupInfos.get(KEY_UID) instanceof String && !TextUtils.isEmpty((String) groupInfos.get(KEY_UID))) {
                        GroupMember groupMember = new GroupMember();
                        groupMember.setUri((String) groupInfos.get(KEY_UID));
                        groupMember.setGid(gid);
                        // role must be a numeric String. A missing or non-numeric role throws
                        // here, and the outer catch turns that into a null result for the whole
                        // call rather than skipping the entry.
                        groupMember.setGrade(Integer.parseInt((String) groupInfos.get(KEY_ROLE)));
                        arrayList.add(groupMember);
                    }
                }
                return arrayList;
            }
        } catch (Exception e) {
            Log.e("ImGroupUtil", "getGroupMembersFromIM error: ", e);
        }
        return null;
    }
}
