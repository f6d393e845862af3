/*
 * Turns exam data into a MeasureProblemConfig through its Builder, for three sources: an
 * ExamDetail, a UserExam, or a VideoProblemConfig. The ExamDetail and UserExam paths read the same
 * fields from UserExamData: paper parts, paper type and QTI paper. They fall back to defaults when
 * that data is absent rather than failing. The video path builds a config with a generated exam id
 * and upload forbidden.
 */
package com.nd.ele.android.measure.problem.provider;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.common.PaperType;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MeasureProblemConfigHelper {

    /**
     * Convenience overload that passes null for both the result activity class and the result page
     * component.
     */
    public static MeasureProblemConfig create(ExamDetail examDetail,
                                              MeasureType measureType,
                                              MeasureProblemType measureProblemType,
                                              String customData) {
        return create(examDetail, measureType, measureProblemType, customData, null, null);
    }

    /**
     * Convenience overload that passes null for the result page component only.
     */
    public static MeasureProblemConfig create(ExamDetail examDetail,
                                              MeasureType measureType,
                                              MeasureProblemType measureProblemType,
                                              String customData,
                                              Class<?> resultActivityClass) {
        return create(examDetail, measureType, measureProblemType, customData, resultActivityClass, null);
    }

    /**
     * examDetail must be non-null because it is dereferenced at once. When its UserExamData is
     * null, the config is still built with finish time 0, an empty part list, E_LEARNING, and a
     * null QTI paper.
     */
    public static MeasureProblemConfig create(ExamDetail examDetail,
                                              MeasureType measureType,
                                              MeasureProblemType measureProblemType,
                                              String customData,
                                              Class<?> measureResultActivityClass,
                                              String resultPageCmp) {
        long userFinishTime = 0L;
        List<Paper.PaperPart> paperPartList = new ArrayList<>();
        PaperType paperType = PaperType.E_LEARNING;
        QtiPaper qtiPaper = null;

        UserExamData userExamData = examDetail.getUserExamData();
        if (userExamData != null) {
            userFinishTime = DateUtil.formatLong(userExamData.getFinishTime());
            Ln.d("userFinishTime: %d", userFinishTime);

            Paper paper = userExamData.getPaper();
            // Keeps the empty list instead of null when the paper or its parts are missing, so the
            // builder always receives a list.
            if (paper != null && paper.getPaperParts() != null) {
                paperPartList = paper.getPaperParts();
            }

            // A paper location of exactly 4 selects QTI; every other value selects E_LEARNING.
            if (userExamData.getPaperLocation() == 4) {
                paperType = PaperType.QTI;
            } else {
                paperType = PaperType.E_LEARNING;
            }

            qtiPaper = userExamData.getQtiPaper();

        } else {
            Ln.e("userExamData is null!");
        }
        return new MeasureProblemConfig.Builder().setExamId(examDetail.getExamId())
                .setSessionId(examDetail.getSessionId())
                .setPaperParts(paperPartList)
                .setMeasureProblemType(measureProblemType)
                .setMeasureType(measureType)
                .setUserFinishTime(userFinishTime)
                .setExamDurationSecond(examDetail.getDuration())
                .setForbidUpload(!examDetail.isUploadAllowed())
                .setMeasureResultActivityClass(measureResultActivityClass)
                .setResultPageBaseCmp(resultPageCmp)
                .setCustomData(customData)
                .setPaperType(paperType)
                .setQtiPaper(qtiPaper)
                .setExamName(examDetail.getName())
                .build();
    }

    /**
     * Returns null for a null userExam. The problem type is always ALL_ANALYSE, and finish time,
     * duration, name and result page settings are left at the builder's defaults.
     */
    public static MeasureProblemConfig create(UserExam userExam, MeasureType measureType) {
        if (userExam == null) {
            return null;
        }
        List<Paper.PaperPart> paperPartList = new ArrayList<>();
        PaperType paperType = PaperType.E_LEARNING;
        QtiPaper qtiPaper = null;

        UserExamData userExamData = userExam.getUserExamData();
        if (userExamData != null) {
            Paper paper = userExamData.getPaper();
            if (paper != null && paper.getPaperParts() != null) {
                paperPartList = paper.getPaperParts();
            }

            if (userExamData.getPaperLocation() == 4) {
                paperType = PaperType.QTI;
            } else {
                paperType = PaperType.E_LEARNING;
            }

            qtiPaper = userExamData.getQtiPaper();

        } else {
            Ln.e("userExamData is null!");
        }
        return new MeasureProblemConfig.Builder().setExamId(userExam.getExamId())
                .setSessionId(userExam.getSessionId())
                .setPaperParts(paperPartList)
                .setMeasureType(measureType)
                .setMeasureProblemType(MeasureProblemType.ALL_ANALYSE)
                .setPaperType(paperType)
                .setQtiPaper(qtiPaper)
                .build();
    }

    /**
     * The exam id is the current time in milliseconds followed by the custom data as text; for
     * example 12345 and "abc" give "12345abc". A null custom data appends "null".
     * videoProblemConfig must be non-null.
     */
    public static MeasureProblemConfig create(VideoProblemConfig videoProblemConfig, boolean isFormCmp) {
        String examId = String.valueOf(System.currentTimeMillis()) + videoProblemConfig.getCustomData();
        return new MeasureProblemConfig.Builder().setExamId(examId)
                .setForbidUpload(true)
                .setMeasureProblemType(MeasureProblemType.BRUSH)
                .setVideoProblemConfig(videoProblemConfig)
                .setFormCmp(isFormCmp)
                .build();
    }
}
