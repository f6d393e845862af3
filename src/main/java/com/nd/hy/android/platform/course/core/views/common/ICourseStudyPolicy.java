/*
 * The contract the study page uses to customise its catalog list. It sets a visibility flag, maps
 * each ItemType to a layout and a view holder, and passes a resource to the implementer through
 * openUnsupportedResource, whose boolean result goes back to the caller.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

/**
 * 学习页的界面策略：目录行的布局与 ViewHolder，播放器不支持的资源（如练习）由使用方打开
 */
public interface ICourseStudyPolicy {

    void setCatalogVisibleFlag(int catalogVisibleFlag);

    int getItemLayoutId(ItemType itemType);

    BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType);

    boolean openUnsupportedResource(FragmentActivity fragmentActivity, PlatformResource resource);
}
