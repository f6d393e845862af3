/*
 * Opens the exam ranking page through the app factory's page navigation. The URL is the platform
 * helper's page host followed by the fixed path "exam_ranking". CmpUtils.montageCmpParam then adds
 * the entries of a parameter map to it.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class CmpLaunchUtil {
    public static final String RANK_TYPE_NORMAL = "1";
    public static final String RANK_TYPE_CHALLENGE = "2";

    public static void cmpLaunchRanking(Context context, @NonNull String examId, String rankingType, String sessionId){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", examId);
        // With a null ranking type, only exam_id is sent, and sessionId is ignored. The session id
        // is added only for the challenge type "2".
        if(rankingType != null) {
            paramMap.put("ranking_type", rankingType);
            if (RANK_TYPE_CHALLENGE.equals(rankingType)) {
                paramMap.put("session_id", sessionId);
            }
        }

        String HOST = ExamCenterPlatformHelper.getInstance().getExamCmpPagHost();
        String cmpUrl = HOST + "exam_ranking";

        String destUrl = CmpUtils.montageCmpParam(cmpUrl, paramMap);
        AppFactory.instance().goPage(context,destUrl);
    }
}
