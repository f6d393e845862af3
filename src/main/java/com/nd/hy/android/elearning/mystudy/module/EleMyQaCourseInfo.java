/*
 * Holds a page of courses returned for the my-questions section, and converts it into the
 * CourseList model of the QA view library.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的答疑版块的返回课程的数据
 */
public class EleMyQaCourseInfo extends BaseModel {

    @JsonProperty("count")
    private Integer count;

    @JsonProperty("items")
    private List<EleMyQaCourseItem> items;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<EleMyQaCourseItem> getItems() {
        return items;
    }

    public void setItems(List<EleMyQaCourseItem> items) {
        this.items = items;
    }


    /**
     *  转换成为我的答疑可以用的课程模型
     * @return
     */
    public CourseList transCourseList(){
        CourseList courseList = new CourseList();
        // count is copied unchanged as the total, whatever the number of items present.
        courseList.setTotalCount(count);
        List<ModuleItem>moduleItemList = new ArrayList<>();
        // A null items list yields an empty course list rather than null. Otherwise each item's
        // name and id become a ModuleItem's target name and target id, in the same order.
        if(items != null){
            EleMyQaCourseItem mItem ;
            for(int i=0;i<items.size();i++){
                ModuleItem item = new ModuleItem();
                mItem = items.get(i);
                item.setTargetName(mItem.getName());
                item.setTargetId(mItem.getId());
                moduleItemList.add(item);
            }
        }
        courseList.setCourseList(moduleItemList);

        return courseList;
    }

}
