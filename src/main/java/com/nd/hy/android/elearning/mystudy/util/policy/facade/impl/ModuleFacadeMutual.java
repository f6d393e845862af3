package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 *描述：跳转互调实现
 */
public class ModuleFacadeMutual extends ModuleFacadeAbs {

    /**
     * super() runs buildMethods, so every target field is set once construction returns.
     */
    public ModuleFacadeMutual() {
        super();
    }

    @Override
    public void buildMethods() {

        ranklist = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursSumTabs&project_id=";
            }
        };

        questionAnswer = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return null;
            }

            @Override
            public void doAPICall(String... params) {
                super.doAPICall(params);
                // Logs through super, then opens the QA screen with the application context, as in
                // the common variant.
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }
        };

        downloadManager = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return  "cmp://com.nd.hy.elearning/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=";
            }
        };

        courseStudyAutoPlay = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // courseId stays the last, empty key after auto_play=true, matching the plain
                // course address.
                return "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&auto_play=true&courseId=";
            }
        };

        trainCertification = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=";
            }
        };


        /*金币证书*/
        coinCertificate = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.sdp.component.elearning-coin-certificate/my";
            }

            @Override
            public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
                super.doAPICallWithActivity(activity, params);
            }
        };
        /*考前导航*/
        examReady = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // The key here is examId, while the common variant uses exam_id.
                return "cmp://com.nd.hy.elearning/eexam?egoPageName=ELExamPrepareViewController&examId=";
            }

        };
    }
}
