/*
 * Base for stores; getClientApi constructs a new EleMyStudyServiceManager on every call and
 * returns its ClientApi.
 */
package com.nd.hy.android.elearning.mystudy.store.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;

/**
 * 数据仓库基类, 接口由组件的依赖图注入
 */
public class BaseMyStudyStore {

    protected ClientApi getClientApi() {
        return new EleMyStudyServiceManager().getClientApi();
    }
}
