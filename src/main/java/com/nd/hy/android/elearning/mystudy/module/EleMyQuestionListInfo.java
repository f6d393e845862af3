/*
 * Holds a page of questions read from JSON and converts it into the QA view library's
 * QuestionList.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class EleMyQuestionListInfo extends BaseModel {

    @JsonProperty("count")
    private Integer count;

    @JsonProperty("items")
    private List<EleMyQuestionItem> items;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<EleMyQuestionItem> getItems() {
        return items;
    }

    public void setItems(List<EleMyQuestionItem> items) {
        this.items = items;
    }

    /**
     *  转换为答疑版块的问题列表
     */
    public QuestionList transToQuestionList(){
        QuestionList questionList = new QuestionList();
        // count becomes the total as it is, separate from the number of converted items.
        questionList.setTotal(count);

        List<QuestionList.QuestionItem> questionItemList = new ArrayList<>();
        // A null items list gives an empty question list. Otherwise each entry is converted with
        // transQuestionItem in its original order.
        if(getItems() != null){
            EleMyQuestionItem questionItem ;
            for(int i=0;i<items.size();i++){
                questionItem = items.get(i);
                questionItemList.add(questionItem.transQuestionItem());
            }
        }

        questionList.setQuestionItemList(questionItemList);
        return questionList;
    }



}
