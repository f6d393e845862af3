/*
 * Lists the MethodProtocol values an implementation must supply for moving to other features; only
 * getCourseStudy takes an argument, an autoPlay flag.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

/**
 * 我的学习对外跳转的统一接口
 */
public interface IModuleFacade {
    MethodProtocol getRanklist();

    MethodProtocol getQuestionAnswer();

    MethodProtocol getDownloadManager();

    MethodProtocol getCourseStudy(boolean autoPlay);

    MethodProtocol getTrainCertification();

    MethodProtocol getCoinCertificate();

    MethodProtocol getExamReady();
}
