package com.nd.hy.android.ele.exam.data.service;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.HtsAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;

import java.util.List;

import rx.Observable;

/**
 * Holds the two service interfaces callers use for exam data. It adds no logic of its own: each
 * getter returns the same instance passed to the constructor.
 */
public class DataLayer {
    ProblemService mProblemService;
    ResGatewayService mResGatewayService;

    /**
     * Neither argument is checked for null. A null service is stored as is, and the failure shows
     * up at the caller's first use of the matching getter.
     */
    public DataLayer(ProblemService problemService, ResGatewayService resGatewayService) {
        this.mProblemService = problemService;
        this.mResGatewayService = resGatewayService;
    }

    public ProblemService getProblemService() {
        return mProblemService;
    }

    public ResGatewayService getResGatewayService() {
        return mResGatewayService;
    }

    /**
     * Every member except getServerDate returns an rx Observable, so nothing runs until someone
     * subscribes, and failures arrive through onError. getServerDate returns a plain long, so
     * whatever work an implementation does runs on the caller's thread. Most methods identify an
     * exam session by the pair examId and sessionId. The exceptions are getExamDetail, prepareExam
     * and startExam, which take only an examId and come before a session id is in use.
     * correctQuestion is scoped by examId alone, and clearLocalUserMark by sessionId alone, so it
     * clears marks for that session whatever the exam. The Db and Local methods work on the
     * on-device store, while the Remote ones go to the server. Per their own docs, answer lists
     * carry raw user values until the exam ends and scored answers afterwards. Each V2 method has
     * the same parameters and meaning as its earlier twin. Only the analysis and
     * question-and-answer methods change their element type in V2.
     */
    public interface ProblemService {
        /**
         * 服务器时间
         *
         * @return 服务器端的时间, 相对于1970.1.1 0:0:0 GMT+0
         */
        long getServerDate();

        /**
         * 获取考试详情
         */
        Observable<ExamDetail> getExamDetail(String examId);

        /**
         * 预备考试
         */
        Observable<UserExam> prepareExam(String examId, PrepareExamBody body);

        /**
         * 开始考试
         */
        Observable<UserExam> startExam(String examId);

        /**
         * 开始考试
         */
        Observable<UserExam> startExamV2(String examId, String sessionId);

        /**
         * 提交试卷,创造考试交卷请求
         *
         * @param examId    考试Id
         * @param sessionId 考试场次Id
         */
        Observable<UserExam> submitExam(String examId, String sessionId);

        /**
         * 获取所有试卷题目
         *
         * @param examId    考试ID
         * @param sessionId 考试场次
         */
        Observable<List<Question>> getQuestions(String examId, String sessionId, List<String> questionIds);

        /**
         * 获取考试结果
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<AnswerResultInfo>> getAnswerResultList(String examId, String sessionId, List<String> qids);

        /**
         * 获取考试结果（新）
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<AnswerResultInfo>> getAnswerResultListV2(String examId, String sessionId, List<String> qids);

        /**
         * 获取考试答案解析
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<HtsAnalyseDetail>> getHtsAnalyseDetailList(String examId, String sessionId, List<String> qids);

        /**
         * 获取考试答案解析
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<AnalyseDetail>> getAnalyseDetailList(String examId, String sessionId, List<String> qids);

        /**
         * 获取考试答案解析（新）
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(String examId, String sessionId, List<String> qids);

        /**
         * 获取问题和答案
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<AnalyseDetail>> getQuestionAndAnswers(String examId, String sessionId, List<String> qids);

        /**
         * 获取问题和答案（新）
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         * @param qids      所有的QuestionId
         */
        Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(String examId, String sessionId, List<String> qids);

        /**
         * 获取用户数据本地存次
         * <p/>
         * 如果试卷没有结束考试, 这里返回的数据不做评判, 只做反映用户提交的值
         * 如果试卷结束考试, 这里只返回包括了用户答案的打分
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         */
        Observable<List<AnswerInfo>> getDbAnswerInfoList(String examId, String sessionId);

        /**
         * 获取用户数据远程存次
         * <p/>
         * 如果试卷没有结束考试, 这里返回的数据不做评判, 只做反映用户提交的值
         * 如果试卷结束考试, 这里只返回包括了用户答案的打分
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         */
        Observable<List<AnswerInfo>> getRemoteAnswerInfoList(String examId, String sessionId, List<String> questionIds);

        /**
         * 获取用户数据远程存次（新）
         * <p/>
         * 如果试卷没有结束考试, 这里返回的数据不做评判, 只做反映用户提交的值
         * 如果试卷结束考试, 这里只返回包括了用户答案的打分
         *
         * @param examId    考试ID
         * @param sessionId 考试场次ID
         */
        Observable<List<AnswerInfo>> getRemoteAnswerInfoListV2(String examId, String sessionId, List<String> questionIds);

        /**
         * 保存用户数据
         *
         * @param examId      考试ID
         * @param sessionId   考试场次ID
         * @param answerInfos 用户答案列表
         * @return 提交成功与否
         */
        Observable<String> saveAnswerInfoListToRemote(String examId, String sessionId, List<AnswerInfo> answerInfos);

        /**
         * 保存用户数据（新）
         *
         * @param examId      考试ID
         * @param sessionId   考试场次ID
         * @param answerInfos 用户答案列表
         * @return 提交成功与否
         */
        Observable<String> saveAnswerInfoListToRemoteV2(String examId, String sessionId, List<AnswerInfo> answerInfos);


        /**
         * 保存答案到本地数据库
         *
         * @param answerInfo 用户答案
         */
        Observable<Boolean> saveAnswerInfoToDb(AnswerInfo answerInfo);

        /**
         * 删除本地数据库答案
         */
        Observable<Boolean> deleteDbAnswerInfo(String examId, String sessionId, List<String> questionIds);

        /**
         * 纠错
         *
         * @param correctQuestions 纠错结果
         * @return 纠错Id
         */
        Observable<String> correctQuestion(String examId,List<CorrectQuestion> correctQuestions);

        /**
         * 获取上传签名
         *
         * @return UploadInfo
         */
        Observable<UploadInfo> getUploadInfo(String examId, String sessionId);

        /**
         * 保存MarkItem
         *
         * @param answerMarkInfo Mark项
         */
        Observable<Boolean> saveLocalUserMark(AnswerMarkInfo answerMarkInfo);

        /**
         * 获取本地用户Mark
         *
         * @param examId    考试Id
         * @param sessionId 场次Id
         * @return AnswerMark列表
         */
        Observable<List<AnswerMarkInfo>> getLocalUserMark(String examId, String sessionId);

        /**
         * 清除本地MarkItem
         *
         * @param sessionId 场次Id
         */
        Observable<Boolean> clearLocalUserMark(String sessionId);
    }

    /**
     * Resource gateway calls, kept apart from ProblemService.
     */
    public interface ResGatewayService {
        Observable<QtiRefPath> getRefPath();

        /**
         * Items come back untyped as Object, so callers must convert each one into a concrete
         * model before use.
         */
        Observable<List<Object>> getQuestions(List<String> questionIds);
    }

}
