/*
 * Builds and queries the question layout of a QTI paper. initQuizIdAndAnswerCardInfo walks test
 * parts, then sections, then section parts. It numbers item references from 0 across the whole
 * paper, stores each index-to-identifier pair in QtiCacheManager and adds one answer card per
 * section. The lookup and paging methods read that map, so that walk must run first.
 * initErrorAnalysePaper replays the cards in the same order to collect the quiz indexes whose
 * answers are missing or carry result 0, 2 or 3.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QtiPaperManager {

    public static final int MAX_QUIZ_PAGE_SIZE = 50;

    public static final int QUIZ_PAGE_SIZE = 10;

    /**
     * Linear scan over the map. An empty or null map throws EleExamException, and an unknown ID
     * throws IllegalArgumentException.
     */
    public static int getQuizIndexById(String quizId) throws EleExamException {
        HashMap<Integer, String> quizIdMap = QtiCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap == null || quizIdMap.isEmpty()) {
            throw new EleExamException("quizIdMap is null or empty");
        }

        for (Map.Entry<Integer, String> entry : quizIdMap.entrySet()) {
            if (quizId.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("quizId: " + quizId + " is no exist");
    }

    public static String getQuizIdByIndex(int quizIndex) throws EleExamException {
        HashMap<Integer, String> quizIdMap = QtiCacheManager.getInstance().getQuizIdMap();

        // This relies on keys running 0..n-1 without gaps, as the init walk makes them; an index
        // at or past the size returns null.
        if (quizIdMap == null || quizIndex >= quizIdMap.size()) {
            return null;
        }
        return quizIdMap.get(quizIndex);
    }

    public static void initQuizIdAndAnswerCardInfo(ProblemContext pmc, MeasureProblemConfig config) {
        QtiPaper qtiPaper = config.getQtiPaper();
        int index = 0;

        if (qtiPaper == null) {
            return;
        }

        QtiPaper.Item qtiPaperItem = qtiPaper.getItem();
        if(qtiPaperItem == null){
            return;
        }

        List<QtiPaper.TestPart> testParts = qtiPaperItem.getTestParts();
        if(testParts == null || testParts.isEmpty()){
            return;
        }

        for (QtiPaper.TestPart testPart : testParts) {
            List<QtiPaper.AssessmentSection> assessmentSections = testPart.getAssessmentSections();
            if(assessmentSections == null){
                continue;
            }

            for (QtiPaper.AssessmentSection assessmentSection : assessmentSections) {
                if(assessmentSection == null){
                    continue;
                }
                List<QtiPaper.SectionPart> sectionParts = assessmentSection.getSectionParts();

                if(sectionParts == null || sectionParts.isEmpty()){
                    continue;
                }

                AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                answerCardInfo.setTitle(assessmentSection.getTitle());

                for (QtiPaper.SectionPart sectionPart : sectionParts) {
                    if(sectionPart == null){
                        continue;
                    }
                    // Only parts of this type take a number, and other parts are skipped without
                    // using one. Example: section A holds two item refs and section B holds one
                    // other part and one item ref, so A's card gets 0 and 1, B's gets 2.
                    if ("assessment_item_ref".equals(sectionPart.getType())) {
                        answerCardInfo.addQuizIndexes(index);

                        QtiCacheManager.getInstance().putQuizId(index, sectionPart.getIdentifier());

                        index = index + 1;
                    }
                }
                // The card is added even when the section had no item refs, in which case its quiz
                // index list is empty.
                QtiCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
            }
        }
        pmc.setTotalQuizCount(QtiCacheManager.getInstance().getQuizIdMapSize());
    }

    public static List<String> getQuizIds() {
        return getQuizIds(0, QtiCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * Clamps the page to the map's end. Example: with 25 entries, start 20 and size 10, 30 >= 25
     * makes size 5, returning IDs 20..24. A start at or past the end gives size zero or less and
     * an empty list.
     */
    public static List<String> getQuizIds(int startIndex, int size) {
        HashMap<Integer, String> quizIdMap = QtiCacheManager.getInstance().getQuizIdMap();

        if (quizIdMap == null) {
            return null;
        }

        if ((startIndex + size) >= quizIdMap.size()) {
            size = quizIdMap.size() - startIndex;
        }

        List<String> quizIds = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            quizIds.add(quizIdMap.get(i + startIndex));
        }
        return quizIds;
    }

    public static void initErrorAnalysePaper(ProblemContext pmc){
        List<AnswerCardInfo> answerCardInfoList = QtiCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> errorAnalyseIndexes = new ArrayList<>();
        int index = 0;

        // index advances once per quiz of each card, in card order, so it matches the numbering
        // only while the cards hold consecutive indexes as the init walk creates them.
        for(int i = 0; answerCardInfoList != null && i< answerCardInfoList.size(); i++){
            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            List<Integer> questionIndexes = new ArrayList<>();
            for(int j = 0; j< answerCardInfoList.get(i).getQuizIndexes().size(); j++){
                Answer userAnswer = pmc.getUserAnswer(index);
                if(userAnswer == null || userAnswer.getResult() == 2 || userAnswer.getResult() == 3
                        || userAnswer.getResult() == 0){
                    errorAnalyseIndexes.add(index);
                    questionIndexes.add(index);
                }
                index++;
            }

            // Sections with no such questions get no error card.
            if(questionIndexes.size() > 0){
                answerCardInfo.setTitle(answerCardInfoList.get(i).getTitle());
                answerCardInfo.setQuizIndexes(questionIndexes);
                QtiCacheManager.getInstance().addErrorAnswerCardInfo(answerCardInfo);
            }
        }
        pmc.setErrorQuizIndexes(errorAnalyseIndexes);
    }
}
