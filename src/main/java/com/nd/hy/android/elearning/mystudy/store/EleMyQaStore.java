/*
 * Adapts ClientApi's synchronous question-list and course-list calls to the ICourseService and
 * IQaService interfaces, converting each response with the model's own transform method. Question
 * types are remapped, and a missing target id becomes an empty string before the request.
 */
package com.nd.hy.android.elearning.mystudy.store;

import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyQuestionListInfo;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.hy.android.sdp.qa.config.ICourseService;
import com.nd.hy.android.sdp.qa.config.IQaService;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;

public class EleMyQaStore extends BaseMyStudyStore implements ICourseService, IQaService {

    public static EleMyQaStore get() {
        return new EleMyQaStore();
    }

    @Override
    public QuestionList getQaList(String targetId, int questionType, int pageIndex, int pageSize) {
        // ClientApi takes page size before page index, so the arguments are swapped relative to
        // this method's own order.
        EleMyQuestionListInfo rsp = getClientApi().getMyQuestionList(pageSize, pageIndex, getQaType(questionType), getTargetId(targetId));
        QuestionList data = rsp.transToQuestionList();

        return data;
    }

    @Override
    public CourseList getCourseList(int pageIndex, int pageSize) {
        EleMyQaCourseInfo data = getClientApi().getCourseInfo(pageSize, pageIndex);
        return data.transCourseList();
    }

    /**
     * Maps the caller's type to the server's: 1 gives 2, 2 gives 1, 4 gives 3, and anything else,
     * such as 3, gives 0.
     */
    public int getQaType(int type) {
        int qaType = 0;
        switch (type) {
            case 1:
                qaType = 2;
                break;
            case 2:
                qaType = 1;
                break;
            case 4:
                qaType = 3;
                break;
            default:
                break;
        }
        return qaType;
    }

    public String getTargetId(String targetId) {
        return TextUtils.isEmpty(targetId) ? "" : targetId;
    }
}
