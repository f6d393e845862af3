/*
 * Turns the server's learner page into display rows, one per item in server order, with rank and
 * progress copied over.
 */
package com.nd.hy.android.course.model.converter;

import android.content.Context;

import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程学员 → 行：名字取真实姓名，其次昵称，其次用户 id
 */
public class CourseUserConverter {

    public List<CourseUserVM> convertToList(Context context, CourseUser courseUser) {
        List<CourseUserVM> rows = new ArrayList<>();
        // A null page or a null item list yields an empty list, never null.
        if (courseUser == null || courseUser.getItems() == null) {
            return rows;
        }
        for (CourseUserItem item : courseUser.getItems()) {
            CourseUserItem.UserInfoEntity info = item.getUserInfo();
            // The user id is the fallback name; only a non-null, non-empty real name or nickname
            // replaces it, so a name made of spaces still wins.
            String name = String.valueOf(item.getUserId());
            if (info != null && info.getRealName() != null && !info.getRealName().isEmpty()) {
                name = info.getRealName();
            } else if (info != null && info.getNickName() != null && !info.getNickName().isEmpty()) {
                name = info.getNickName();
            }
            // A missing progress entry shows as 0 percent.
            rows.add(new CourseUserVM(item.getRank(), name, item.getProgress() == null ? 0 : item.getProgress().getProgressPercent()));
        }
        return rows;
    }
}
