/*
 * Owner uri and type fields, filled from launch extras by the subclasses that need them.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 相册页面的基础：页面所属相册主人的 uri 与类型（由启动的 intent 给出）
 */
public class CloudalbumAbsActivity extends CommonBaseCompatActivity {
    protected String mOwnerUri;
    protected String mOwnerType;
}
