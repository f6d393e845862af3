/*
 * Wraps CmtIrtService's praise calls and builds the module's praise lists. getPraiseMeList
 * resolves, for each praise, its user and its post, and posts are shared through a map so each is
 * fetched once per list. getPost is package-visible, so the comment service uses the same post
 * lookup.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtService;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Praises of posts.
 */
public class MicroblogInteractionServiceExt {
    public void praise(String microblogId, long microblogUid, int num) throws DaoException {
        CmtIrtService.INSTANCE.praise(microblogId, microblogUid, num);
    }

    public void cancelPraise(String microblogId) throws DaoException {
        CmtIrtService.INSTANCE.cancelPraise(microblogId);
    }

    /** The praises of others on the user's posts, each with its post and its user. */
    public MicroblogInterActionExtList getPraiseMeList(long maxId, int pageSize) throws DaoException {
        CmtIrtInterActionList list = CmtIrtService.INSTANCE.getPraiseMeList(maxId, pageSize);
        List<MicroblogInterActionExt> items = new ArrayList<>();
        Map<String, MicroblogInfoExt> posts = new HashMap<>();
        for (CmtIrtInterAction action : list.getItems()) {
            // With a null option no uid is collected; instead the user is looked up right away for
            // each praise, one call per praise.
            MicroblogInterActionExt praise = ObjectExtProxy.toInterActionExt(action, null);
            praise.setUser(UserExt.getMicroblogUser(action.getUid()));
            praise.setMicroblogInfoExt(getPost(posts, action.getObjectId()));
            items.add(praise);
        }
        MicroblogInterActionExtList result = new MicroblogInterActionExtList();
        result.setItems(items);
        result.setCount(list.getCount());
        return result;
    }

    /** A post by id (fetched once per list; null when it is gone). */
    static MicroblogInfoExt getPost(Map<String, MicroblogInfoExt> posts, String id) {
        // containsKey is tested instead of a non-null get, so a failed fetch stored as null is not
        // retried for that id within the same list.
        if (!posts.containsKey(id)) {
            MicroblogInfoExt post = null;
            try {
                // The detail option fetches the post's counters, favorite and author in the same
                // call.
                post = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(id, ObjectExtOption.buildMicroblogDetailOption(), 0, 0);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            posts.put(id, post);
        }
        return posts.get(id);
    }

    public MicroblogInterActionExtList getMicroblogPraiseUserList(String microblogId, long maxId, int pageSize,
                                                                  ObjectExtOption option) throws DaoException {
        // The option passed in collects the praisers' uids, so users can be fetched later for the
        // whole page.
        CmtIrtInterActionList list = CmtIrtService.INSTANCE.getPraiseList(microblogId, maxId, pageSize);
        List<MicroblogInterActionExt> items = new ArrayList<>();
        for (CmtIrtInterAction action : list.getItems()) {
            items.add(ObjectExtProxy.toInterActionExt(action, option));
        }
        MicroblogInterActionExtList result = new MicroblogInterActionExtList();
        result.setItems(items);
        result.setCount(list.getCount());
        return result;
    }
}
