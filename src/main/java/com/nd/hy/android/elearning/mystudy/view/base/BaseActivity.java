/*
 * Base activity for the module that fills its @Inject fields from the component instance, when one
 * is set, before the rest of creation.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;

import javax.inject.Inject;

/**
 * 基础 activity, 接口由组件的依赖图注入
 */
public abstract class BaseActivity extends BaseEleCompatActivity {
    @Inject
    protected ClientApi mClientApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (EleMyStudyManagerComponent.Instance.get() != null) {
            EleMyStudyManagerComponent.Instance.get().inject(this);
        }
        // Injection comes before super.onCreate so that anything the superclass runs during
        // creation already sees mClientApi; if no component is set, it stays null.
        super.onCreate(savedInstanceState);
    }
}
