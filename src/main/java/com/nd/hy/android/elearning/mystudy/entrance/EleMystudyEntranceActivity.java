package com.nd.hy.android.elearning.mystudy.entrance;

import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;

/**
 * 测试入口 (页面 "test"): 打开我的学习
 */
public class EleMystudyEntranceActivity extends EleMyStudyActivity {
}
