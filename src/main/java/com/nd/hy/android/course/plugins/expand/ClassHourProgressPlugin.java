/*
 * Fills a course progress bar and its caption from the course's extended data each time course
 * info updates. Views are looked up in onCreated, and a flag guards updates that arrive earlier.
 * In VR LAN learning mode, progress is finished resources over total resources. Otherwise it comes
 * from a progress status and percent, and the caption shows effective and total study periods with
 * a unit.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ClassHourProgressPlugin extends AbsCsPlugin {

    /**
     * 集合进度状态，未开始
     */
    public static final int PROGRESS_STATUS_NOTSTART = 0;
    /**
     * 集合进度状态，进行中
     */
    public static final int PROGRESS_STATUS_STUDYING = 1;
    /**
     * 集合进度状态，完成
     */
    public static final int PROGRESS_STATUS_COMPLETE = 2;

    private ProgressBar trainProgressBar;
    private TextView trainProgressDesc;
    /**
     * Stays false until onCreated has bound both views; onCourseUpdate checks it before touching
     * them.
     */
    private boolean afterCreat;

    public ClassHourProgressPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        trainProgressBar = (ProgressBar) findViewById(R.id.course_train_progress_bar);
        trainProgressDesc = (TextView) findViewById(R.id.course_train_progress_desc_tv);
        afterCreat = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        // Updates arriving before onCreated are dropped, not queued, so nothing is shown until the
        // next update.
        if (afterCreat) {
            ExtendData extendData = courseInfo.getExData();
            if(CourseLaunchUtil.isVrLanLearn()) {
                // Both counts must be stored as Integer values, because the casts unbox them.
                int resourceTotalCount = (Integer) extendData.get("courseInfo_resource_total_count");
                int finishResourceCount = (Integer) extendData.get("courseInfo_finish_resource_count");
                // Integer percent with truncation, e.g. 7 of 9 gives 700 / 9 = 77; a zero total
                // yields 0 instead of dividing by zero.
                int progress = resourceTotalCount == 0 ? 0 : (finishResourceCount * 100 / resourceTotalCount);
                trainProgressBar.setProgress(progress);

                trainProgressDesc.setText(AppContextUtil.getString(R.string.course_train_course_status,
                        String.valueOf(finishResourceCount),
                        String.valueOf(resourceTotalCount),
                        AppContextUtil.getString(R.string.course_tab_title_task)));
            }else{
                // Periods are Float values and are shown via String.valueOf, so a whole number
                // renders with a decimal, e.g. 3.0.
                float courseEffectivePeriod = (Float) extendData.get("courseInfo_effective_period");
                float courseTotalPeriod = (Float) extendData.get("courseInfo_total_period");
                int courseProgressStatus = (Integer) extendData.get("courseInfo_prpgress_status");
                String courseUnitDesc = (String) extendData.get("courseInfo_period_unit");
                Integer courseProgress = (Integer) extendData.get("courseInfo_progress_percent");

                int progress = 0;
                // A complete status forces 100 whatever the stored percent. Otherwise a missing
                // percent shows 0 and a present one is used as is.
                if (courseProgressStatus == PROGRESS_STATUS_COMPLETE) {
                    progress = 100;
                } else if (courseProgress==null) {
                    progress = 0;
                } else {
                    progress = courseProgress;
                }
                trainProgressBar.setProgress(progress);

                // An empty or missing unit falls back to the default unit string, so the caption
                // always has a unit.
                if(StringUtil.isEmpty(courseUnitDesc)){
                    courseUnitDesc = StringUtil.getAppContextString(R.string.course_train_course_unit);
                }
                trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_train_course_status,
                        String.valueOf(courseEffectivePeriod),
                        String.valueOf(courseTotalPeriod),
                        courseUnitDesc));

            }
        }
    }
}
