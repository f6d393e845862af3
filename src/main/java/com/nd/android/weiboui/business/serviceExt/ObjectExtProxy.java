/*
 * Converts the SDK's beans into the module's and fills them in two steps. The to* methods copy
 * fields, build a placeholder user holding only the uid, and record ids and uids in the option.
 * fillMicroblogList then uses the collected ids for one counter request and one favorites lookup,
 * and can replace the placeholder users. notifyForMsgComment applies users that a
 * ListAsyncGetInfoTask fetched later to the comments of a message adapter.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.service.CmtIrtService;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the SDK's beans into the module's (posts with their root, pictures, counters, favorites and
 * users; comments and praises with their users).
 */
public final class ObjectExtProxy {
    private ObjectExtProxy() {
    }

    /** A post of the server as the module shows it; its author is only the uid until users are fetched. */
    public static MicroblogInfoExt toMicroblogInfoExt(MicroblogInfo info, ObjectExtOption option) {
        if (info == null) {
            return null;
        }
        MicroblogInfoExt ext = new MicroblogInfoExt();
        ext.copyFromSuper(info);
        ext.setLTimestamp(info.getCreatedAt());
        MicroblogUser user = new MicroblogUser();
        user.setUid(info.getUid());
        ext.setUser(user);
        if (!TextUtils.isEmpty(info.getImage())) {
            ArrayList<MicroblogImage> images = new ArrayList<>();
            // "a,b" gives two images, with ids a and b; only the id of each image is set.
            for (String dentryId : info.getImage().split(",")) {
                MicroblogImage image = new MicroblogImage();
                image.setId(dentryId);
                images.add(image);
            }
            ext.setMicroblogImages(images);
        }
        if (info.getMicroblogRoot() != null) {
            // The root is converted recursively with the same option, so its id and uid are
            // collected too and it gets counters when filled.
            ext.setMicroblogRootExt(toMicroblogInfoExt(info.getMicroblogRoot(), option));
        }
        if (option != null) {
            // addMicroblogId and addUid skip empty, non-positive and duplicate values.
            option.addMicroblogId(info.getId());
            option.addUid(info.getUid());
        }
        return ext;
    }

    public static List<MicroblogInfoExt> toMicroblogInfoExtList(List<MicroblogInfo> items, ObjectExtOption option) {
        List<MicroblogInfoExt> list = new ArrayList<>();
        for (MicroblogInfo info : items) {
            list.add(toMicroblogInfoExt(info, option));
        }
        return list;
    }

    /** Counters and favorites (and, when the option asks, authors) of the posts the option collected. */
    public static void fillMicroblogList(List<MicroblogInfoExt> list, ObjectExtOption option) {
        // Nothing is requested without collected ids, for example after a conversion with a null
        // option.
        if (option == null || list.isEmpty() || option.getMicroblogIdList().isEmpty()) {
            return;
        }
        if (option.isAsyncGetCountInfo()) {
            // One counter request covers every collected id, roots included.
            setMicroblogInfoListCounter(getMicroblogInfoListCounterById(option.getMicroblogIdList()), list);
        }
        // In guest mode favorites are skipped, so the posts keep the FavoriteInfo they had.
        if (option.isAsyncGetFavInfo() && !GlobalSetting.isGuestMode()) {
            setMicroblogInfoListFavCounter(CallOtherBridge.getFavoriteInfoList(option.getMicroblogIdList()), list);
        }
        if (option.isSyncGetUser()) {
            for (MicroblogInfoExt ext : list) {
                // Replaces the placeholder authors with full users, one lookup per post and per
                // root.
                ext.setUser(UserExt.getMicroblogUser(ext.getUid()));
                if (ext.getMicroblogRootExt() != null) {
                    ext.getMicroblogRootExt().setUser(UserExt.getMicroblogUser(ext.getMicroblogRootExt().getUid()));
                }
            }
        }
    }

    /** The counters of the posts; null when the server can't be reached. */
    public static CmtIrtObjectCounterList getMicroblogInfoListCounterById(List<String> ids) {
        try {
            // Returns null on failure, which setMicroblogInfoListCounter ignores, leaving the
            // posts' counters unchanged.
            return CmtIrtService.INSTANCE.getCounterList(ids);
        } catch (DaoException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setMicroblogInfoListCounter(CmtIrtObjectCounterList counterList, List<MicroblogInfoExt> micList) {
        if (counterList == null || counterList.getItems() == null) {
            return;
        }
        // Counters are indexed by object id so each post and root can be matched directly; for a
        // repeated id the last counter wins.
        Map<String, CmtIrtObjectCounter> counters = new HashMap<>();
        for (CmtIrtObjectCounter counter : counterList.getItems()) {
            counters.put(counter.getObjectId(), counter);
        }
        for (MicroblogInfoExt ext : micList) {
            CmtIrtObjectCounter counter = counters.get(ext.getId());
            if (counter != null) {
                ext.setObjectCount(counter);
            }
            MicroblogInfoExt root = ext.getMicroblogRootExt();
            // Roots are matched in the same map, because their ids were collected along with the
            // posts.
            if (root != null && counters.get(root.getId()) != null) {
                root.setObjectCount(counters.get(root.getId()));
            }
        }
    }

    public static void setMicroblogInfoListFavCounter(HashMap<String, FavoriteInfo> favorites, List<MicroblogInfoExt> micList) {
        for (MicroblogInfoExt ext : micList) {
            // A post with no favorite entry, or a null map, gets an empty FavoriteInfo, so after
            // this step no post's favorite is null.
            FavoriteInfo info = favorites == null ? null : favorites.get(ext.getId());
            ext.setFavoriteInfo(info == null ? new FavoriteInfo() : info);
        }
    }

    /** A comment of the server with its author (uid only until users are fetched). */
    public static MicroblogCommentExt toCommentExt(CmtIrtInterAction action, ObjectExtOption option) {
        MicroblogCommentExt comment = new MicroblogCommentExt();
        // The comment text is then also set as the content.
        copy(action, comment);
        comment.setContent(action.getComment());
        MicroblogUser user = new MicroblogUser();
        user.setUid(action.getUid());
        comment.setUser(user);
        if (option != null) {
            option.addUid(action.getUid());
        }
        return comment;
    }

    /** A praise of the server with its user (uid only until users are fetched). */
    public static MicroblogInterActionExt toInterActionExt(CmtIrtInterAction action, ObjectExtOption option) {
        MicroblogInterActionExt praise = new MicroblogInterActionExt();
        praise.copyFromSuper(action);
        // The praise's timestamp is its operation time.
        praise.setLTimestamp(action.getOpTime());
        MicroblogUser user = new MicroblogUser();
        user.setUid(action.getUid());
        praise.setUser(user);
        if (option != null) {
            option.addUid(action.getUid());
        }
        return praise;
    }

    /**
     * Copies only these eleven fields.
     */
    private static void copy(CmtIrtInterAction from, CmtIrtInterAction to) {
        to.setId(from.getId());
        to.setCmtId(from.getCmtId());
        to.setIrtId(from.getIrtId());
        to.setUid(from.getUid());
        to.setObjectId(from.getObjectId());
        to.setObjectUid(from.getObjectUid());
        to.setParentObjectId(from.getParentObjectId());
        to.setOpTime(from.getOpTime());
        to.setIrtType(from.getIrtType());
        to.setComment(from.getComment());
        to.setAddition(from.getAddition());
    }

    /** Puts the users the task fetched on the comments of the message list. */
    public static void notifyForMsgComment(MsgCommentListAdapter adapter, ListAsyncGetInfoTask task, float textSize) {
        // The task must not be null, because its userMap is read before the adapter is checked.
        HashMap<Long, MicroblogUser> users = task.userMap;
        if (adapter == null || users == null || users.isEmpty()) {
            return;
        }
        for (MicroblogCommentExt comment : adapter.getData()) {
            if (users.containsKey(comment.getUid())) {
                comment.setUser(users.get(comment.getUid()));
                // The reply is reconverted after its user changes, so the shown text uses the new
                // user at the given text size.
                ConvertTweetListUtils.convertReply(comment, false, textSize);
            }
        }
        // A single notification after all updates redraws the list once.
        adapter.notifyDataSetChanged();
    }
}
