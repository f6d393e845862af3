/*
 * Sample screen whose buttons each open one page of the exam component. Each button fills a string
 * map of query parameters and appends a page name to CMP_PAGE_HOST. CmpUtils.montageCmpParam then
 * turns them into a path. Most pages open through AppFactory.goPage; the mutual entry uses
 * MeasureChannelHelper instead. The video exercise first copies a bundled JSON asset into a
 * private file and passes that file's name along.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.helper.MeasureChannelHelper;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Cmp栈页面跳转示例
 */
public class SampleCmpFragment extends BaseFragment {

    public static final String COMPONENT_ID = "com.nd.hy.e-exam";
    public static final String CMP_PAGE_HOST = "cmp://" + COMPONENT_ID + "/";

    /**
     * Fixed sample ids shared by several buttons. The analysis and ranking pages pair EXAM_ID with
     * SESSION_ID.
     */
    public static final String EXAM_ID = "d5e69040-68d2-4f4d-987e-41e5bf792cd9";
    public static final String SESSION_ID = "387e4e9a-f0dc-44c3-bd1e-044c23a97c56";
    public static final String EXERCISE_ID = "57ddd470-4891-4d4b-8f2a-a7db92523188";
    /**
     * Three question ids joined by '#' into a single parameter value.
     */
    public static final String VIDEO_QUESTION_IDS = "1fe39178-6505-406d-9443-83f780e96177#fa905f53-e85a-483a-998f-9c9861dfc4cd#fa905f53-e85a-483a-998f-9c9861dfc4c1";
    /**
     * A bare file name in the app's private files directory, used both by saveFile and as the
     * question_file_path parameter.
     */
    public static final String VIDEO_QUESTION_FILE_PATH = "videoQuiz.txt";

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_cmp;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        TextView tvExamPrepare = (TextView) findView(R.id.tv_exam_prepare);
        tvExamPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepare();
            }
        });

        TextView tvExamPrepareMutual = (TextView) findView(R.id.tv_exam_prepare_by_mutual);
        tvExamPrepareMutual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepareByMutual();
            }
        });

        TextView tvExercisePrepare = (TextView) findView(R.id.tv_exercise_prepare);
        tvExercisePrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepare();
            }
        });

        TextView tvVideoExercise = (TextView) findView(R.id.tv_video_exercise);
        tvVideoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVideoExercise();
            }
        });

        TextView tvExamResponse = (TextView) findView(R.id.tv_exam_respond);
        tvExamResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamResponse();
            }
        });

        TextView tvExamAnalysis = (TextView) findView(R.id.tv_exam_analyse);
        tvExamAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamAnalysis();
            }
        });

        TextView tvExamRanking = (TextView) findView(R.id.tv_exam_ranking);
        tvExamRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamRanking();
            }
        });
    }

    private void gotoExamPrepare() {
        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("exam_id", EXAM_ID);
        cmpParamsMap.put("custom_data", "custom_data_15_new");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "exam_preparation", cmpParamsMap);
        AppFactory.instance().goPage(getContext(), path);
    }

    /**
     * Differs from gotoExamPrepare in three ways: the key is examId rather than exam_id, the page
     * is eexam, and navigation goes through MeasureChannelHelper with a PageUri and the activity.
     */
    private void gotoExamPrepareByMutual() {
        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("examId", EXAM_ID);
        cmpParamsMap.put("custom_data", "custom_data_15");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "eexam", cmpParamsMap);
        MeasureChannelHelper helper = new MeasureChannelHelper();
        helper.goPage(getActivity(), new PageUri(path));
    }

    private void gotoExercisePrepare() {
        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("exercise_id", EXERCISE_ID);
        // Passes sync_progress as the string "1"; every parameter value is a string.
        cmpParamsMap.put("sync_progress", "1");
        cmpParamsMap.put("custom_data", "custom_data_exercise_preparation");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "exercise_preparation", cmpParamsMap);
        AppFactory.instance().goPage(getContext(), path);
    }

    private void gotoVideoExercise() {
        // 将示例题目保存到应用私有文件中，再把文件路径传给E考；实际使用时传入自己的文件路径即可。
        saveFile(getContext(), VIDEO_QUESTION_FILE_PATH, getQuizJson("mock/elearning/question.json"));

        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("question_ids", VIDEO_QUESTION_IDS);
        cmpParamsMap.put("question_file_path", VIDEO_QUESTION_FILE_PATH);
        cmpParamsMap.put("custom_data", "custom_data_video_exercise");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "video_exercise", cmpParamsMap);
        AppFactory.instance().goPage(getContext(), path);
    }

    private void gotoExamResponse() {
        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("exam_id", EXAM_ID);
        cmpParamsMap.put("paper_location", "1");
        // Passes back the component's own preparation page as the result page URI.
        cmpParamsMap.put("result_page_cmp", "cmp://com.nd.hy.e-exam/exam_preparation");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "exam_response", cmpParamsMap);
        AppFactory.instance().goPage(getContext(), path);
    }

    private void gotoExamAnalysis() {
        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("exam_id", EXAM_ID);
        // Analysis and ranking need a session as well as the exam id.
        cmpParamsMap.put("session_id", SESSION_ID);
        cmpParamsMap.put("paper_location", "1");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "exam_analyse", cmpParamsMap);
        AppFactory.instance().goPage(getContext(), path);
    }

    private void gotoExamRanking() {
        Map<String, String> cmpParamsMap = new HashMap<>();
        cmpParamsMap.put("exam_id", EXAM_ID);
        cmpParamsMap.put("session_id", SESSION_ID);
        cmpParamsMap.put("ranking_type", "2");
        String path = CmpUtils.montageCmpParam(CMP_PAGE_HOST + "exam_ranking", cmpParamsMap);
        AppFactory.instance().goPage(getContext(), path);
    }

    /**
     * Reads a whole asset file into a string through the application context. On IOException it
     * logs and returns null. The stream is closed in finally on both paths.
     */
    public String getQuizJson(String fileName) {
        //将json数据变成字符串
        InputStream is = null;
        try {
            is = AppContextUtil.getContext().getAssets().open(fileName);
            return IOUtils.readToString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(is);
        }

        return null;
    }

    /**
     * Writes content to a private app file, replacing any existing file of that name. Android's
     * openFileOutput accepts only a bare name without path separators. String.getBytes uses the
     * platform default charset. I/O errors are logged and swallowed, and the stream is closed in
     * finally.
     */
    public static void saveFile(Context context, String path, String content) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(path, Context.MODE_PRIVATE);
            out.write(content.getBytes());
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(out);
        }
    }

}
