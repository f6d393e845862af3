package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 *描述：跳转公共组件实现
 */
public class ModuleFacadeCommon extends ModuleFacadeAbs{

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
                // No address; this target acts only through doAPICall below.
                return null;
            }

            @Override
            public void doAPICall(String... param) {
                super.doAPICall(param);
                // Logs through super first, then starts the QA screen with the application
                // context; params are used only in the log.
                ActivityUtils.toStartQaActivity(AppContextUtils.getContext());
            }
        };

        downloadManager = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return  "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
            }
        };

        courseStudy = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // The domain is read on every getCmpUri call, so a configuration change shows up
                // on the next call.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(),"courseId=");
            }
        };

        courseStudyAutoPlay = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                // Same as courseStudy with auto_play=true placed before courseId, keeping courseId
                // as the last, empty key.
                return buildCmpUri(AppFactoryConfWrapper.get().getCourseDomain(),"auto_play=true&courseId=");
            }
        };

        trainCertification = new MethodProtocol() {

            @Override
            public String getCmpUri() {
                return "cmp://com.nd.elearning.train/etraincert?trainId=";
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
                return "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=";
            }

        };
    }
    @NonNull
    private String buildCmpUri(String componentDomain, String paramsStr) {
        componentDomain = componentDomain==null?"":componentDomain;
        componentDomain = componentDomain.endsWith("/")?componentDomain.substring(0, componentDomain.length()-1):componentDomain;
        StringBuffer sbCmpString = new StringBuffer("cmp://").append(componentDomain).append("?").append(paramsStr);
        return sbCmpString.toString();
    }

}
