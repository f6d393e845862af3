package com.nd.module_im.common.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * IM页面的基类
 */
public class BaseIMCompatActivity extends AppCompatActivity {
}
