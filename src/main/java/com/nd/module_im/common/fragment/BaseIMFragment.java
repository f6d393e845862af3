package com.nd.module_im.common.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * IM 模块 Fragment 基类
 */
public class BaseIMFragment extends Fragment {

    /**
     * 在 Fragment 的根视图中查找控件，视图未创建时返回 null
     */
    protected View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
