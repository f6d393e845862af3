/*
 * Base screen for viewing and editing one text field of a group, shared by the introduction and
 * notice screens. onCreate inflates the layout, reads the group id and edit permission from the
 * intent, and asks the subclass for a presenter. It then calls fresh to load the text. The
 * EditText starts read-only because its key listener is stashed in its tag and cleared. The menu
 * item switches between startEdit, which restores the listener, and editSaveClick, which hands the
 * text to the subclass. finishEditCommit returns to read-only mode whenever content is set or
 * editing is abandoned.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.im.util.ThemeUtils;

public abstract class GroupShowBaseActivity extends BaseIMCompatActivity implements IGroupMessagePresenter.View {
    /**
     * Applied both as an input filter on the edit box and as the denominator of the counter, for
     * example "12 / 255".
     */
    public static final int GROUP_INTRODUCTION_MAX_LENGTH = 255;
    protected static final String GROUPID = "groupId";
    /**
     * The value stored under this key is a boolean meaning the user may edit, and it is read into
     * mEditable.
     */
    protected static final String GROUPROLE = "group_role";
    /*IGroupShow view*/
    private Toolbar mToolbar;
    private EditText mContentEdit;
    private MenuItem mSettingItem;
    private TextView mLimitHint;
    /**
     * Package-private so that the subclasses can call get and modify on it directly.
     */
    IGroupMessagePresenter mPresenter;
    /*修改之前的编辑框内容*/
    protected String mBeforeEditTxt;
    protected long mGroupId;
    protected boolean mEditable;
    /**
     * Records that content was set before the menu existed, so onCreateOptionsMenu can still show
     * the edit item.
     */
    private boolean notifyShowSettingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_show_message);
        // initComponent must run before fresh, because fresh uses the presenter that initComponent
        // creates.
        initComponent();
        initEvent();
        fresh();
    }

    private void initEvent() {
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates on every change; the length filter keeps the first number at or below
                // 255.
                mLimitHint.setText(String.format("%d / %d", s.length(), GROUP_INTRODUCTION_MAX_LENGTH));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditContent(String msg) {
        mContentEdit.setText(msg);
        // Setting content always ends edit mode, which is how a successful load or save returns
        // the screen to read-only.
        finishEditCommit();
    }

    public void setEditHint(int hintRes) {
        mContentEdit.setHint(hintRes);
    }

    /**
     * 设置工具栏标题
     *
     * @param titleRes 标题资源id
     */
    public void setToolbarTitle(int titleRes) {
        getSupportActionBar().setTitle(titleRes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_group_show_message, menu);
        mSettingItem = menu.findItem(R.id.menu_setting);
        // The item appears only if the user may edit and content has already been set once.
        if (mEditable && notifyShowSettingItem) {
            mSettingItem.setVisible(true);
            mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
        } else {
            mSettingItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionRes;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            actionRes = true;
        } else {
            if (item.getItemId() == R.id.menu_setting) {
                // A null key listener means read-only mode, so the press starts editing; otherwise
                // it submits the text.
                if (mContentEdit.getKeyListener() == null) {
                    startEdit();
                } else {
                    // Edit mode stays on here; it ends only when content is set again or back is
                    // pressed.
                    editSaveClick(mContentEdit.getText().toString());
                }
            }
            actionRes = super.onOptionsItemSelected(item);
        }
        return actionRes;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back restores the text from before editing and leaves edit mode instead of
        // closing the screen.
        if (mContentEdit.getKeyListener() != null) {
            mContentEdit.setText(mBeforeEditTxt);
            finishEditCommit();
        } else {
            super.onBackPressed();
        }
    }

    private void finishEditCommit() {
        ActivityUtil.hideSoftInput(this);
        // The item cannot be updated before the menu is inflated, so the flag defers this to
        // onCreateOptionsMenu.
        if (null != mSettingItem) {
            if (mEditable) {
                mSettingItem.setVisible(true);
                mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
                ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
            }
        } else {
            notifyShowSettingItem = true;
        }

        // Clearing the key listener makes the field read-only again, while the original listener
        // stays in the tag.
        mContentEdit.setKeyListener(null);
        mContentEdit.clearFocus();
        setEditHint(R.string.im_chat_empty);
        mLimitHint.setVisibility(View.GONE);
    }

    protected void startEdit() {
        if (mSettingItem != null) {
            mSettingItem.setTitle(R.string.im_chat_finish);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_confirm);
        }
        // Saved so that back can restore it and subclasses can detect an unchanged save.
        mBeforeEditTxt = mContentEdit.getText().toString();
        // Reinstates the key listener that initComponent stored in the tag.
        mContentEdit.setKeyListener((KeyListener) mContentEdit.getTag());
        mContentEdit.setGravity(Gravity.TOP);
        mContentEdit.setSingleLine(false);
        mContentEdit.setHorizontallyScrolling(false);
        mContentEdit.requestFocus();
        ActivityUtil.showSoftInput(this, mContentEdit);
        mContentEdit.setText(mBeforeEditTxt);
        // Selecting everything lets the first keystroke replace the old text.
        Selection.selectAll(mContentEdit.getText());
        mLimitHint.setVisibility(View.VISIBLE);
    }

    protected void initComponent() {
        mGroupId = getIntent().getLongExtra(GROUPID, 0);
        mEditable = getIntent().getBooleanExtra(GROUPROLE, false);
        // A missing extra reads as 0, and that value is rejected with an exception.
        if (mGroupId == 0) {
            throw new IllegalArgumentException("GroupId is Empty!");
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContentEdit = (EditText) findViewById(R.id.groupshow_edit);
        // Called after mGroupId is read, because the subclasses pass it to their presenters.
        mPresenter = getPresenter();

        mContentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_INTRODUCTION_MAX_LENGTH)});
        // 保存原有的按键监听，非编辑状态下禁止输入
        mContentEdit.setTag(mContentEdit.getKeyListener());
        mContentEdit.setKeyListener(null);
        mLimitHint = (TextView) findViewById(R.id.tvLimitHint);
        mLimitHint.setVisibility(View.GONE);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter can be null if initComponent threw before creating it.
        if (null != mPresenter) {
            mPresenter.cannelAll();
        }
    }

    protected abstract IGroupMessagePresenter getPresenter();

    protected abstract void fresh();

    protected abstract void editSaveClick(String editStr);
}
