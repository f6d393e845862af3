/*
 * Lists the device's storage locations from FMMemoryFactory so the user can browse for a file, and
 * closes at once with a toast when there are none. Results from screens it starts come back
 * through onActivityResult, which either forwards the chosen file data to its own caller with
 * RESULT_OK or closes this screen.
 */
package com.nd.android.sdp.module_file_explorer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.nd.android.sdp.module_file_explorer.adapter.FMLocalFileAdapter;
import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.android.sdp.module_file_explorer.memory.FMMemoryFactory;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件浏览器界面
 */
public class LocalFileExplorerActivity extends CommonBaseCompatActivity {
    public static final int FILE_SELECT_CODE = 0x1010;
    public static final int SECOND_REQUEST_CODE = 2;
    public static final String PATH_DIRS = "PATH_DIRS";
    /**
     * Package-visible so the subclass reads it too. It is set by getIntentData, and when it is
     * null or empty the screen finishes before initComponent runs.
     */
    List<IFMMemory> mMemories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the inflated layout and toolbar pick up
        // its attributes.
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_fm_localfile);

        if (!getIntentData()) {
            finish();
            return;
        }

        initComponent();
    }

    private boolean getIntentData() {
        mMemories = FMMemoryFactory.INSTANCE.create(this);
        if (mMemories == null || mMemories.size() == 0) {
            ToastUtils.display(this, getString(R.string.file_explorer_no_file_dir));
            return false;
        }
        return true;
    }

    /**
     * 初始化组件
     *
     */
    protected void initComponent() {
        ListView mListView = (ListView) findViewById(R.id.fm_localfile_lv);
        // A cache color hint of 0 is transparent and a null divider removes the lines between
        // rows. Row backgrounds come from the adapter instead.
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
        mListView.setAdapter(new FMLocalFileAdapter(this, mMemories));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.file_explorer_local_file);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no selection falls through to other handlers. Only the
        // home arrow closes the screen.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SECOND_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> pathList = new ArrayList<>();
                    // The content Uri from the picker is resolved to a file path and returned
                    // under "paths" as a one-element list.
                    String filePath = ContentUriUtil.getPath(this, data.getData());
                    pathList.add(filePath);
                    data.putStringArrayListExtra("paths", pathList);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (mMemories == null || mMemories.size() == 1) {
                    finish();
                }
                break;
        }

    }


}
