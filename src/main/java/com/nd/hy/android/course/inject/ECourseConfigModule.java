/*
 * Dagger module that provides the user record policy, which is built from the current user id and
 * a task filter. In multi-project mode the task filter also includes the project id.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.ele.android.reader.core.model.Document;

import dagger.Provides;

@dagger.Module
public class ECourseConfigModule {


    @Provides
    public IUserRecordPolicy provideUserRecordPolicy() {
        // Each method reads its value at call time, so the user id and filter follow whoever is
        // signed in when they are asked for, not at provision time.
        IUserRecordPolicy userRecordPolicy = new IUserRecordPolicy() {
            @Override
            public String getUserId() {
                return UCManagerUtil.getUserId();
            }

            @Override
            public String getTaskFilter() {
                return ECourseConfigModule.getTaskFilter();
            }

            @Override
            public Document.Type getDocType() {
                return Document.Type.IMAGE;
            }
        };
        return userRecordPolicy;
    }

    public static String getTaskFilter() {
        // In multi-project mode the user id and project id are joined with no separator, for
        // example user "u1" and project "p9" give "u1p9". Otherwise the filter is just the user
        // id.
        return EleConfigPropertyUtils.getInstatce().IsMutilProjectMode() ? UCManagerUtil.getUserId() + ElearningConfigs.getProjectId() : UCManagerUtil.getUserId();
    }
}
