/*
 * Holds one MethodProtocol per navigation target and returns them through the IModuleFacade
 * getters. Subclasses fill the fields in buildMethods, which the constructor calls, and the
 * getters return each field as it stands, so a target left unassigned comes back as null.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;

/**
 *描述：跳转抽象实现类
 */

public abstract class ModuleFacadeAbs implements IModuleFacade {


    //********************************************methods******************************************

    /**跳转方法*/

    protected MethodProtocol ranklist;
    protected MethodProtocol questionAnswer;
    protected MethodProtocol downloadManager;
    protected MethodProtocol courseStudy;
    /**
     * Returned by getCourseStudy(true); courseStudy serves false.
     */
    protected MethodProtocol courseStudyAutoPlay;
    protected MethodProtocol trainCertification;
    protected MethodProtocol coinCertificate;
    protected MethodProtocol examReady;

    public ModuleFacadeAbs(){
        // buildMethods runs inside the superclass constructor, before subclass field initializers
        // and constructor bodies, so implementations must not depend on subclass state.
        buildMethods();
    }
    public abstract void buildMethods();

    @Override
    public MethodProtocol getRanklist() {
        return ranklist;
    }

    @Override
    public MethodProtocol getQuestionAnswer() {
        return questionAnswer;
    }

    @Override
    public MethodProtocol getDownloadManager() {
        return downloadManager;
    }

    @Override
    public MethodProtocol getCourseStudy(boolean autoPlay) {
        return autoPlay ? courseStudyAutoPlay : courseStudy;
    }

    @Override
    public MethodProtocol getTrainCertification() {
        return trainCertification;
    }

    @Override
    public MethodProtocol getCoinCertificate() {
        return coinCertificate;
    }

    @Override
    public MethodProtocol getExamReady() {
        return examReady;
    }
}
