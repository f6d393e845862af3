/*
 * Variant of the local file explorer that reports a pick back with RESULT_FIRST_USER instead of
 * RESULT_OK, and handles results without calling the parent's result handling.
 */
package com.nd.android.sdp.module_file_explorer;

import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;

import java.util.ArrayList;

/**
 * 本地文件浏览器界面
 */
@Deprecated
public class FMLocalFileActivity extends LocalFileExplorerActivity {
    public static final int REQUEST_PICK = 0;
    public static final String PATH_DIRS = "PATH_DIRS";
    private static final int SECOND_REQUEST_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SECOND_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_FIRST_USER, data);
            finish();
        } else if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            ArrayList<String> pathList = new ArrayList<>();
            String filePath = ContentUriUtil.getPath(this, data.getData());
            pathList.add(filePath);
            data.putStringArrayListExtra("paths", pathList);
            setResult(RESULT_FIRST_USER, data);
            finish();
        }  else if (mMemories == null || mMemories.size() == 1) {
            finish();
        }
    }
}
