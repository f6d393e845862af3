/*
 * Starts the module's screens, other components' pages and the post service. Screen launches go
 * through start(), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Pickers
 * and the comment screen are opened with startActivityForResult, so their answers return to the
 * calling activity's onActivityResult under the given request code. LBS pages open only when that
 * component is registered; otherwise the call does nothing.
 */
package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.social.mediaRecorder.RecordVideoActivity;
import com.nd.android.weibo.bean.microblog.MicroblogGeo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogCircleSelectActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogHotActivity;
import com.nd.android.weiboui.activity.MicroblogTopicSelectActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.service.MicroblogPostService;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the module's screens lead: its activities, the pages of other components and the post service.
 */
public final class WeiboActivityUtils {
    /**
     * Both checked with SquareUtil.isCmpRegister and used to fetch the component from AppFactory.
     */
    private static final String LBS_COMPONENT_ID = "com.nd.social.lbs";

    private WeiboActivityUtils() {
    }

    public static void toMicroblogDetailActivity(Context context, MicroblogInfoExt microblog, boolean isAutoScrollToComment,
                                                 boolean isFirstGradePage) {
        // Leaves forceCloseSelectCircle false.
        toMicroblogDetailActivity(context, microblog, isAutoScrollToComment, isFirstGradePage, false);
    }

    public static void toMicroblogDetailActivity(Context context, MicroblogInfoExt microblog, boolean isAutoScrollToComment,
                                                 boolean isFirstGradePage, boolean forceCloseSelectCircle) {
        // A null microblog opens nothing.
        if (microblog == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        // The "topicinfo" key is shared by the detail, forward and comment intents.
        intent.putExtra("topicinfo", microblog);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        start(context, intent);
    }

    /** The compose screen as a repost of the microblog. */
    public static void toMicroblogForwardActivity(Context context, MicroblogInfoExt microblog,
                                                  boolean isNeedForwardBroadcast, boolean forceCloseSelectCircle) {
        // No null check here: a null microblog is still put under "topicinfo".
        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        intent.putExtra("topicinfo", microblog);
        intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        start(context, intent);
    }

    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope scope) {
        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("microblogScope", scope);
        start(context, intent);
    }

    public static void toMicroblogHomePageActivity(Context context, long uid) {
        Intent intent = new Intent(context, MicroblogHomePageActivity.class);
        intent.putExtra("uid", uid);
        start(context, intent);
    }

    /** The comment screen; it posts the comment itself. */
    public static void toMicroblogCommentActivity(Context context, MicroblogInfoExt microblog, String replyId, String content) {
        // EXTRA_POST_ITSELF true makes the comment screen send the comment itself; the for-result
        // variant below leaves it unset and answers with the PostParam instead.
        start(context, commentIntent(context, microblog, replyId, content).putExtra(MicroblogCommentActivity.EXTRA_POST_ITSELF, true));
    }

    /** The comment screen; it answers the comment's PostParam ("postParam", "can_send"). */
    public static void toMicroblogCommentActivityForResult(Activity activity, MicroblogInfoExt microblog, String replyId,
                                                           String content, int requestCode) {
        activity.startActivityForResult(commentIntent(activity, microblog, replyId, content), requestCode);
    }

    private static Intent commentIntent(Context context, MicroblogInfoExt microblog, String replyId, String content) {
        Intent intent = new Intent(context, MicroblogCommentActivity.class);
        intent.putExtra("topicinfo", microblog);
        intent.putExtra("reply_id", replyId);
        intent.putExtra("content", content);
        return intent;
    }

    /** The hot posts (most viewed first). */
    public static void toHotWeiboActivity(Context context, String title, int hotType) {
        start(context, new Intent(context, MicroblogHotActivity.class).putExtra("hot_type", hotType));
    }

    public static void handleGuestClick(Context context) {
        ToastUtils.display(context, R.string.weibo_guest_tips);
    }

    /** The square's topics; it answers the topic as "#name#" ("content"). */
    public static void toSelectTopicActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MicroblogTopicSelectActivity.class), requestCode);
    }

    public static void startAtChooseActivityForResult(Activity activity, int requestCode) {
        // IS_SELECT_MODE opens the relationship list as a picker; WeiboUtil.receiveAtUser reads
        // its "nickname" answer.
        activity.startActivityForResult(new Intent(activity, RelationshipActivity.class)
                .putExtra("IS_SELECT_MODE", true), requestCode);
    }

    /** The square and its circles, the selected ones checked; it answers the checked ones ("selected_scopes"). */
    public static void startCircleSelectActivityForResult(Activity activity, ArrayList<MicroblogScope> selected, int requestCode) {
        // The same "selected_scopes" key carries the preselected circles in and the checked ones
        // back.
        activity.startActivityForResult(new Intent(activity, MicroblogCircleSelectActivity.class)
                .putExtra("selected_scopes", selected), requestCode);
    }

    /** The video recorder; it answers "video_info". */
    public static void toRecordVideoActivity(Activity activity, AttachInfo video, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), requestCode);
    }

    /** The LBS component's place search (only when the app holds it), asked of it for a result; it answers the place. */
    public static void startSearchLocationForResult(final Activity activity, final int requestCode) {
        // Without the LBS component registered the call returns silently, so callers get no
        // result.
        if (SquareUtil.isCmpRegister(LBS_COMPONENT_ID)) {
            AppFactory.instance().getComponent(LBS_COMPONENT_ID).goPageForResult(new PageUri(WeiboComponent.CMP_GET_LOCATION),
                    new ICallBackListener() {
                        @Override
                        public Activity getActivityContext() {
                            return activity;
                        }

                        @Override
                        public int getRequestCode() {
                            return requestCode;
                        }
                    });
        }
    }

    /** The LBS component's map of the post's place (only when the app holds it). */
    public static void toLatLngLocationActivity(Context context, MicroblogGeo geo) {
        if (geo != null && SquareUtil.isCmpRegister(LBS_COMPONENT_ID)) {
            // The page URI is CMP_TO_LOCATE with query text appended, e.g. lat 30.5, lng 114.3
            // gives CMP_TO_LOCATE + "lat=30.5&lng=114.3".
            AppFactory.instance().goPage(context, WeiboComponent.CMP_TO_LOCATE + "lat=" + geo.lat + "&lng=" + geo.lng);
        }
    }

    /** Sends a comment (no scopes) in the background. */
    public static void startPostService(Context context, PostParam param, List<MicroblogScope> scopes) {
        // A null local copy is passed.
        startPostService(context, param, scopes, null);
    }

    /** Sends a post to each scope in the background; the local copy shows it until then. */
    public static void startPostService(Context context, PostParam param, List<MicroblogScope> scopes, MicroblogInfoExt local) {
        Intent intent = new Intent(context, MicroblogPostService.class);
        intent.putExtra(MicroblogPostService.EXTRA_POST_PARAM, param);
        // Null scopes leave the scope-list extra out; otherwise the list is copied into an
        // ArrayList so it fits the Serializable extra.
        if (scopes != null) {
            intent.putExtra(MicroblogPostService.EXTRA_SCOPE_LIST, new ArrayList<>(scopes));
        }
        // Put even when local is null.
        intent.putExtra(MicroblogPostService.EXTRA_MICROBLOG, local);
        // A started service receives each intent separately, so every call queues its own post.
        context.startService(intent);
    }

    private static void start(Context context, Intent intent) {
        // An Activity starts a screen in its own task; any other Context needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
