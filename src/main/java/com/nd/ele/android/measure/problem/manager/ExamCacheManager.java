package com.nd.ele.android.measure.problem.manager;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paper state of an e-learning (non-QTI) paper shared by the static managers: quiz index to question
 * id, and the answer cards. It survives a restart of the page through the saved instance state.
 */
public class ExamCacheManager implements Serializable {

    private static final String KEY_EXAM_CACHE = "EXAM_CACHE_MANAGER";

    private static ExamCacheManager mInstance;
    private HashMap<Integer, String> mQuizIdMap;
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;

    public static ExamCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ExamCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ExamCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A page started again after being killed gets back the cache it saved.
     */
    public void create(MeasureProblemConfig config, Bundle bundle) {
        Serializable saved = bundle.getSerializable(KEY_EXAM_CACHE);
        if (saved instanceof ExamCacheManager) {
            mInstance = (ExamCacheManager) saved;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_EXAM_CACHE, this);
    }

    public static void clearCache() {
        mInstance = null;
    }

    public HashMap<Integer, String> getQuizIdMap() {
        return mQuizIdMap;
    }

    public void putQuizId(Integer key, String value) {
        if (mQuizIdMap == null) {
            mQuizIdMap = new HashMap<>();
        }
        mQuizIdMap.put(key, value);
    }

    public int getQuizIdMapSize() {
        return mQuizIdMap == null ? 0 : mQuizIdMap.size();
    }

    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }
}
