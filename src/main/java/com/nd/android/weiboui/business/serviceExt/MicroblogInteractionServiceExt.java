package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtService;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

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

    public MicroblogInterActionExtList getMicroblogPraiseUserList(String microblogId, long maxId, int pageSize,
                                                                  ObjectExtOption option) throws DaoException {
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
