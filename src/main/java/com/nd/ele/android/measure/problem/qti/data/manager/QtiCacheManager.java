/*
 * A process-wide cache for the loaded paper: the quiz index to question ID map, the answer-card
 * sections, the error-analysis sections and a reference path. The instance is created lazily on
 * first access. setInstance can swap in another one, such as a deserialized copy, since the class
 * is Serializable. clearCache drops it, so the next getInstance starts empty. Each collection is
 * created on its first add, so its getter returns null until then.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class QtiCacheManager implements Serializable {

    private static QtiCacheManager mInstance;
    private HashMap<Integer, String> mQuizIdMap;
    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;
    private String mRefPath ;

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static QtiCacheManager getInstance() {
        if (mInstance == null) {

            synchronized (QtiCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new QtiCacheManager();
                }
            }
        }
        return mInstance;
    }

    public static void setInstance(QtiCacheManager instance) {
        mInstance = instance;
    }

    public static void clearCache() {
        mInstance = null;
    }

    public HashMap<Integer, String> getQuizIdMap() {
        return mQuizIdMap;
    }

    /**
     * A repeated key overwrites the earlier ID.
     */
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

    public void addErrorAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if(mErrorAnswerCardInfoList == null){
            mErrorAnswerCardInfoList = new ArrayList<>();
        }
        mErrorAnswerCardInfoList.add(answerCardInfo);
    }

    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList(){
        return mErrorAnswerCardInfoList;
    }

    public String getRefPath() {
        return mRefPath;
    }

    public void setRefPath(String refPath) {
        mRefPath = refPath;
    }
}
