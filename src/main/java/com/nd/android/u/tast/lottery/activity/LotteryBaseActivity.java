package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the lottery screens. A screen opened as a first-grade page (extra is_first_grade_page)
 * shows no back arrow.
 */
public class LotteryBaseActivity extends AppCompatActivity {
    protected boolean mIsFirstGradePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstGradePage = getIntent().hasExtra("is_first_grade_page");
    }
}
