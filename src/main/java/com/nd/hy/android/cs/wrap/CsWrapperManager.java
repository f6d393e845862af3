/*
 * Stores the Context and then runs CsDatabaseHelper.init. This order makes ContextUtil.getContext
 * usable during that init.
 */
package com.nd.hy.android.cs.wrap;

import android.content.Context;

import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.nd.hy.android.cs.wrap.db.CsDatabaseHelper;

/**
 * 内容服务上传封装的入口：保存 Context 并打开上传任务数据库
 */
public class CsWrapperManager {

    public static void init(Context context) {
        ContextUtil.init(context);
        CsDatabaseHelper.init();
    }
}
