package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The topic partition page as its presenter sees it.
 */
public interface ITopicPartitionList {
    void onDaoException(DaoException e);

    void onInitDataGet(List<MicroblogTopic> items);
}
