/*
 * Screen for asking a question. start packs the target id, course name and from-course flag into
 * the intent, and onBaseCreate shows the course name and wires the submit button. submit checks
 * the text, builds a CreateQuestionVo from the input and the extras, and posts it through the
 * shared DataLayer off the main thread. On success it confirms and finishes; on failure it shows
 * the error and stays open for another try.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.NonNull;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提问：内容提交到 target_id（课程）下
 */
public class CreateQuestionActivity extends BaseEleCompatActivity {

    private EditText mContentView;

    public static void start(Context context, String targetId, String courseName, boolean isFromCourse) {
        Intent intent = new Intent(context, CreateQuestionActivity.class);
        intent.putExtra(BundleKey.TARGET_ID, targetId);
        intent.putExtra(BundleKey.COURSE_NAME, courseName);
        intent.putExtra(BundleKey.IS_FROM_COURSE, isFromCourse);
        // FLAG_ACTIVITY_NEW_TASK is needed only when starting from a non-Activity context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The page delegate is keyed by COMPONENT_FLAG, the same key QaFragment uses.
        return new LazyActivityPageDelegate(this, this, BundleKey.COMPONENT_FLAG);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_qa_activity_create_question);
        mContentView = (EditText) findViewById(R.id.ele_qa_et_content);
        // A missing course name is shown as an empty label, not the text "null".
        String courseName = getIntent().getStringExtra(BundleKey.COURSE_NAME);
        ((TextView) findViewById(R.id.ele_qa_tv_course)).setText(courseName == null ? "" : courseName);
        findViewById(R.id.ele_qa_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first makes input of only spaces count as empty, so it shows the hint and sends
        // no request.
        String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.ele_qa_question_empty_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        CreateQuestionVo vo = new CreateQuestionVo();
        vo.setContent(content);
        // The target id and name come straight from the intent, so they are null when the opener
        // passed none, as happens with MainActivity's empty arguments.
        vo.setTargetId(getIntent().getStringExtra(BundleKey.TARGET_ID));
        vo.setTargetName(getIntent().getStringExtra(BundleKey.COURSE_NAME));
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the toasts and finish must run. On error the screen stays open with the typed text
        // and shows the exception's message.
        DataLayerManager.getDataLayer().getQaService().createQuestion(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    Toast.makeText(this, R.string.ele_qa_question_created, Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
