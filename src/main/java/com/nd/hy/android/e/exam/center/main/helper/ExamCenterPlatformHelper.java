/*
 * Implements the exam center platform as a process-wide singleton driven by the channel helper.
 * onInit takes effect once: it stores the cmp hosts and sets up the data layer's base URL and the
 * search tag, share and app helpers. afterInit and onDestroy pass lifecycle calls on to the search
 * tag platform and the app helper. mutual_location events become a ConditionConfig posted through
 * EventBus. goPage launches activities for the page names it knows, and getPage maps other names
 * to activity class wrappers.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterDataConfig;
import com.nd.hy.android.e.exam.center.main.common.CmpConstants;
import com.nd.hy.android.e.exam.center.main.common.JumpFlags;
import com.nd.hy.android.e.exam.center.main.common.MeasureResultConfig;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.config.ExamCenterPlatformConfig;
import com.nd.hy.android.e.exam.center.main.view.competition.prepare.CompetitionPrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.competition.result.CompetitionResultActivity;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListActivity;
import com.nd.hy.android.e.exam.center.main.view.my.MyExamListActivity;
import com.nd.hy.android.e.exam.center.main.view.quiz.BrainQuizActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleContainerActivity;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ExamCenterPlatformHelper implements ExamCenterPlatform {

    /**
     * Page names compared with PageUri.getPageName(): brainquiz is handled by both goPage and
     * getPage, and every other name by only one of them.
     */
    private static final String PAGE_TEST              = "test";
    private static final String PAGE_EXAM_LIST         = "exam-list";
    private static final String PAGE_MY_EXAM_LIST      = "myexam";
    private static final String PAGE_COMPETITION_PREPARE = "competition_prepare";

    private static final String PAGE_COMPETITION_RESULT  = "exam_result";
    private static final String PAGE_BRAIN_QUIZ          = "brainquiz";

    /**
     * Makes onInit's setup run at most once per instance; nothing here clears it, so an onInit
     * after onDestroy does not repeat the setup.
     */
    private boolean mHasInit;
    private String  mCmpPageHost;
    private String  mExamCmpPageHost;

    private static ExamCenterPlatform mInstance;

    /**
     * Creates the instance lazily, checking once before and once inside the class lock, so
     * concurrent first calls create only one instance.
     */
    public static ExamCenterPlatform getInstance() {
        if (mInstance == null) {
            synchronized (ExamCenterPlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new ExamCenterPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public synchronized void onInit(Context context, ExamCenterPlatformConfig platformConfig) {
        // A second call returns without reading its config, so the first config's hosts and
        // environment stay in effect.
        if (!mHasInit) {
            mCmpPageHost = platformConfig.getCmpPageHost();
            mExamCmpPageHost = platformConfig.getExamCmpPageHost();
            // An empty configured host falls back to a URL picked by environment in
            // ExamCenterPropertyHelper.
            String baseUrl = ExamCenterPropertyHelper.getBaseUrl(platformConfig.getEnvironment());
            ExamCenterDataConfig config = new ExamCenterDataConfig.Builder()
                    .setBaseUrl(baseUrl)
                    .build();
            ExamCenterDataConfig.setInstance(config);
            EleSearchTagPlatform searchConfig = new EleSearchTagPlatform.Builder()
                    .setEnvironment(platformConfig.getEnvironment())
                    .build();
            EleSearchTagPlatformHelper.onInit(context, searchConfig);
            EleShareAppHelper.getInstance().init(context, platformConfig.getEnvironment());
            ExamCenterAppHelper.getInstance().create(context);
            // Set last, so a setup step that throws leaves the flag false and a later onInit tries
            // again.
            mHasInit = true;
        }
    }

    @Override
    public void afterInit() {
        EleSearchTagPlatformHelper.afterInit();
    }

    @Override
    public String getExamCenterPrepareCmp(String examId) {
        // Example: with the channel helper's host and examId 42, the result is that host followed
        // by competition_prepare?exam_id=42&egoPageName=ELAssessChallengeViewController. examId is
        // appended as given, with no URL encoding, and the host is whatever onInit stored.
        StringBuilder sb = new StringBuilder();
        sb.append(mCmpPageHost)
                .append(PAGE_COMPETITION_PREPARE)
                .append("?").append("exam_id").append("=").append(examId)
                .append("&").append("egoPageName").append("=").append("ELAssessChallengeViewController");
        return sb.toString();
    }

    @Override
    public void onDestroy() {
        EleSearchTagPlatformHelper.onDestroy();
        ExamCenterAppHelper.getInstance().destroy();
    }

    @Override
    public void receiveEvent(Context context, String methodName, MapScriptable param) {
        Ln.d(methodName);
        // A null param ends handling before methodName is examined, so nothing is posted.
        if (param == null) {
            return;
        }
        switch (methodName) {
            case JumpFlags.METHOD_MUTUAL_LOCATION:
                // Only the eassessment mutual item is handled; events for other items have no
                // effect.
                if (param.containsKey(JumpFlags.KEY_MUTUAL_ITEM)) {
                    String mutualItem = (String) param.get(JumpFlags.KEY_MUTUAL_ITEM);
                    if (JumpFlags.VALUE_EXAM_CENTER_MUTUAL_ITEM.equals(mutualItem)) {
                        String tagId = null;
                        // A missing or null tag id leaves tagId null; any other value becomes its
                        // string form, so the number 5 becomes "5".
                        if (param.containsKey(JumpFlags.KEY_TAG_ID)) {
                            Object temp = param.get(JumpFlags.KEY_TAG_ID);
                            if (temp != null) {
                                tagId = String.valueOf(temp);
                                Ln.d("tagId:" + tagId);
                            }
                        }
                        // Default sort type, kept when the type id key is absent or its value does
                        // not parse as an int.
                        int sortType = 1;
                        if (param.containsKey(JumpFlags.KEY_TYPE_ID)) {
                            try {
                                // String.valueOf turns a null value into the text "null", which
                                // Integer.valueOf rejects, so sortType stays 1; the number 2 or
                                // the string "2" gives 2.
                                String temp = String.valueOf(param.get(JumpFlags.KEY_TYPE_ID));
                                Ln.d("sortType:" + temp);
                                sortType = Integer.valueOf(temp);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        ConditionConfig config = new ConditionConfig.Builder()
                                .setTagId(tagId)
                                .setSortType(sortType)
                                .build();
                        EventBus.postEvent("method_tag_filter_of_exam_center", config);
                    }
                }
                break;
        }
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        Ln.d("pageUri: " + pageUri.getPageUrl());
        boolean isJumped = false;
        // pageUri must be non-null, because its URL is read above; a page name not listed leaves
        // isJumped false, so the caller handles it.
        switch (pageUri.getPageName()) {
            case PAGE_COMPETITION_PREPARE:
                // When exam_id is empty or missing, no activity starts.
                String examId = pageUri.getParamHaveURLDecoder(CmpConstants.Param.EXAM_ID);
                if (TextUtils.isEmpty(examId)) {
                    Ln.e("exam_id is null.");
                } else {
                    CompetitionPrepareActivity.launch(context, examId);
                }
                isJumped = true; //todo 不确定什么情况下才能返回false，目前永远会跳转返回就这样了。
                break;
            case PAGE_COMPETITION_RESULT:
                String id = pageUri.getParamHaveURLDecoder(CmpConstants.Param.EXAM_ID);
                if (TextUtils.isEmpty(id)) {
                    Ln.e("exam_id is null.");
                } else {
                    // The exam id becomes the measure id of the config handed to the result
                    // activity.
                    MeasureResultConfig resultConfig = new MeasureResultConfig.Builder().setMeasureId(id).build();
                    CompetitionResultActivity.launch(context, resultConfig);
                }
                isJumped = true;//todo 不确定什么情况下才能返回false，目前永远会跳转返回就这样了。
                break;
            case PAGE_BRAIN_QUIZ:
                // Starts the quiz activity directly with the given context and reads no URI
                // parameters.
                Intent intent = new Intent(context, BrainQuizActivity.class);
                context.startActivity(intent);
                isJumped = true;//todo 不确定什么情况下才能返回false，目前永远会跳转返回就这样了。
                break;
        }
        return isJumped;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Unlisted names give null, which ExamCenterChannelHelper.getPage returns unchanged.
        PageWrapper wrapper = null;
        String pageName = pageUri.getPageName();
        switch (pageName) {
            case PAGE_TEST:
                wrapper = new PageWrapper(SampleContainerActivity.class.getName());
                break;
            case PAGE_EXAM_LIST:
                wrapper = new PageWrapper(ExamCenterListActivity.class.getName());
                break;
            case PAGE_MY_EXAM_LIST:
                wrapper = new PageWrapper(MyExamListActivity.class.getName());
                break;
            case PAGE_BRAIN_QUIZ:
                wrapper = new PageWrapper(BrainQuizActivity.class.getName());
                break;
        }
        return wrapper;
    }

    @Override
    public String getExamCmpPagHost() {
        return mExamCmpPageHost;
    }

}
