/*
 * Dagger module that provides a course study policy which customizes resource rows in the study
 * catalog. Resource items get their own layout and a view holder that can show a star rating and
 * score, when CourseLaunchUtil.isVrLanLearn is true and the course status allows it. The same
 * holder replaces the duration text with a free-experience label when ExperienceUtil allows it.
 * Course info comes from a CourseStudyExpander that is found through MethodBridge and
 * PluginServices and cached in a static weak reference. Exercise resources that the base policy
 * cannot open are launched through CmpLaunchUtil.
 */
package com.nd.hy.android.course.inject;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.widget.RatingView;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;

import dagger.Provides;

import java.lang.ref.WeakReference;

@dagger.Module
public class ECourseViewModule {

    @Provides
    public ICourseStudyPolicy provideViewPolicy() {
        // Each provision returns a new ECourseStudyPolicy instance.
        ICourseStudyPolicy courseStudyPolicy = new ECourseStudyPolicy();
        return courseStudyPolicy;
    }


    public static class ECourseStudyPolicy extends SimpleCourseStudyPolicy {

        /**
         * Static, so every view holder shares one cached expander. Because the reference is weak,
         * the expander can still be collected, and it is looked up again once the reference
         * clears.
         */
        public static transient WeakReference<CourseStudyExpander> mCourseStudyExpanderWeakRef;

        /**
         * The rating fields are set in onBindView only when isVrLanLearn is true. onPopulateView
         * checks the same flag before it touches them.
         */
        public static class CourseResourceViewHolder extends SimpleCourseStudyPolicy.ResourceViewHolder {
            ViewStub mVsStarScore;
            RatingView mRvStar;
            TextView mTvScore;
            TextView mTvScoreUnit;

            public CourseResourceViewHolder(View itemView, boolean isBottomDividerEnabled) {
                super(itemView, isBottomDividerEnabled);
            }

            @Override
            public void onBindView(View rootView) {
                super.onBindView(rootView);
                mVsStarScore = (ViewStub) rootView.findViewById(R.id.vs_star_score);
                if (CourseLaunchUtil.isVrLanLearn()) {
                    // The star-and-score stub is inflated only in this mode. In any other mode the
                    // rating fields stay null.
                    mVsStarScore.inflate();
                    mRvStar = (RatingView) rootView.findViewById(R.id.rv_star);
                    mTvScore = (TextView) rootView.findViewById(R.id.tv_score);
                    mTvScoreUnit = (TextView) rootView.findViewById(R.id.tv_score_unit);
                    // Disabled so the rating is for display only and cannot be changed by touch.
                    mRvStar.setEnabled(false);
                }

            }

            @Override
            public void onPopulateView(int position, CatalogListItem<PlatformResource> platformResourceCatalogListItem) {
                super.onPopulateView(position, platformResourceCatalogListItem);
                if (CourseLaunchUtil.isVrLanLearn()) {
                    // A value of -1 marks a key that is missing from the course's extra data, and
                    // it never matches the show condition below.
                    int course_status_code = -1;
                    int course_regist_type = -1;
                    PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
                    if (platformCourseInfo != null) {
                        if (platformCourseInfo.getExData().containsKey("course_status_code")) {
                            course_status_code = (Integer) platformCourseInfo.getExData().get("course_status_code");
                        }

                        if (platformCourseInfo.getExData().containsKey("course_regist_type")) {
                            course_regist_type = (Integer) platformCourseInfo.getExData().get("course_regist_type");
                        }

                        // The score row is shown when the status code is 20, or when the status
                        // code is 0 and the regist type is 1. For example, status 0 with regist
                        // type 2 falls through and hides the row.
                        if (course_status_code == 20 || (course_status_code == 0 && course_regist_type == 1)) {
                            mTvScore.setVisibility(View.VISIBLE);
                            mRvStar.setVisibility(View.VISIBLE);
                            mTvScoreUnit.setVisibility(View.VISIBLE);

                            ExtendData extendData = platformResourceCatalogListItem.getData().getExData();
                            // Star and score default to 0 when the resource's extra data lacks the
                            // key.
                            int star = 0;
                            int score = 0;
                            if (extendData.containsKey("star")) {
                                star = (Integer) extendData.get("star");
                            }

                            if (extendData.containsKey("score")) {
                                score = (Integer) extendData.get("score");
                            }

                            // Concatenating with "" turns the int into text, for example 85
                            // becomes "85".
                            mTvScore.setText("" + score);
                            mRvStar.setRating(star);
                            // Returning here skips the hiding code below.
                            return;
                        }
                    }

                    // Reached when the course info is null or the status check fails. INVISIBLE
                    // hides the views but keeps their space in the row.
                    mTvScore.setVisibility(View.INVISIBLE);
                    mRvStar.setVisibility(View.INVISIBLE);
                    mTvScoreUnit.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            protected void refreshResCommonShow(TextView tvDurationHour, PlatformResource result) {
                // The base label is drawn first, and it is overwritten only when experience is
                // allowed. In every other case the base output stands.
                super.refreshResCommonShow(tvDurationHour, result);

                PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
                if (platformCourseInfo != null) {
                    boolean isCanExperience = ExperienceUtil.isCanExperience(result, platformCourseInfo);
                    if (isCanExperience) {
                        tvDurationHour.setVisibility(View.VISIBLE);
                        tvDurationHour.setText(R.string.ele_course_free_expercience);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }

            private PlatformCourseInfo getPlatformCourseInfo() {
                // The expander is looked up again whenever nothing is cached or the weak referent
                // has been collected. The bridge call returns an expander whose app id selects a
                // plugin application, and that application's plugin context referent is cached.
                if (mCourseStudyExpanderWeakRef == null || mCourseStudyExpanderWeakRef.get() == null) {
                    CourseStudyExpander courseStudyExpander = (CourseStudyExpander) MethodBridge
                            .call("com.nd.hy.android.platform.course.getCourseStudyExpander");

                    PluginApplication pluginApplication = PluginServices
                            .getInstance()
                            .getPluginApplication(courseStudyExpander.getAppId());
                    if (pluginApplication != null) {
                        mCourseStudyExpanderWeakRef = new WeakReference<>((CourseStudyExpander) pluginApplication
                                .getPluginContext().get());
                    }
                }


                // Checked again because the lookup above caches nothing when no plugin application
                // is found. In that case the method returns null.
                if (mCourseStudyExpanderWeakRef != null && mCourseStudyExpanderWeakRef.get() != null) {
                    return mCourseStudyExpanderWeakRef.get().getPlatformCourseInfo();
                }
                return null;
            }
        }


        @Override
        public int getItemLayoutId(ItemType itemType) {
            if (itemType == ItemType.RESOURCE) {
                // Only resource rows use this layout; other item types keep the base layout.
                return R.layout.course_list_item_study_res;
            }
            return super.getItemLayoutId(itemType);
        }

        @Override
        public BaseStudyViewHolder getViewHolderFromType(View iteView, ItemType itemType) {
            if (itemType == ItemType.RESOURCE) {
                // Bit 0 of mCatalogVisibleFlag turns on the bottom divider. For example, a flag of
                // 3 gives 3 & 1 = 1, which means true, while a flag of 2 gives false.
                return new CourseResourceViewHolder(iteView, (mCatalogVisibleFlag & 0x01) == 1);
            }
            return super.getViewHolderFromType(iteView, itemType);
        }

        @Override
        public boolean openUnsupportedResource(FragmentActivity fragmentActivity, PlatformResource resource) {
            // Only EXERCISE and NDR_EXERCISE are handled here. Every other type returns false.
            boolean handled = false;
            if (resource.getType() == ResourceType.EXERCISE || resource.getType() == ResourceType.NDR_EXERCISE) {
                // Course info is fetched here through its own bridge call, not through the
                // holder's cached expander.
                PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
                CmpLaunchUtil.cmpLaunchExercisePreparation(fragmentActivity, resource.getResourceId(),
                        platformCourseInfo.getCourseId(), resource.getType());
                handled = true;
            }
            return handled;
        }
    }

}
