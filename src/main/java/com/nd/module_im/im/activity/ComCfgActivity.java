/*
 * Common chat settings screen with switches for new-message notification, sound and vibration,
 * plus a row that opens font-size settings. onCreate finds the views, loads each switch from
 * CommonConfig, where 1 means on and any other value off, and only then attaches listeners, so
 * setting the initial states writes nothing back to the config. Turning notification off greys the
 * sound and vibration labels and disables their switches without changing their stored values.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.CommonConfig;
import com.nd.sdp.android.common.res.FontPref;

public class ComCfgActivity extends BaseIMCompatActivity {
    private SwitchCompat mVoiceSwitch;
    private SwitchCompat mNewMsgSwitch;
    private SwitchCompat mVibrateSwitch;
    private TextView mSoundTv;
    private TextView mVibrateTv;
    private LinearLayout mLlFontSize;
    private TextView tvFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_com_cfg);
        initComponent();
        initComponentValue();
        initEvent();
    }

    protected void initComponent() {
        // 替换标题
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden and the text is set directly on the toolbar
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.im_chat_common_config);

        // 声音switch
        mVoiceSwitch = (SwitchCompat) findViewById(R.id.tb_voice_disturb);
        mNewMsgSwitch = (SwitchCompat) findViewById(R.id.tb_new_msg_disturb);
        mVibrateSwitch = (SwitchCompat) findViewById(R.id.tb_vibrate_disturb);
        mSoundTv = (TextView) findViewById(R.id.tv_sound);
        mVibrateTv = (TextView) findViewById(R.id.tv_vibrate);

        // 字体设置
        mLlFontSize = (LinearLayout) findViewById(R.id.ll_font_size_set);
        tvFontSize = (TextView) findViewById(R.id.tv_font_size_set);

    }

    protected void initComponentValue() {
        // 是否开启消息通知
        if (CommonConfig.getInstance().getNewMsgNotify() == 1) {
            mNewMsgSwitch.setChecked(true);
            setEnabled(true);
        } else {
            mNewMsgSwitch.setChecked(false);
            setEnabled(false);

        }

        if (CommonConfig.getInstance().getSilent() == 1) {
            mVoiceSwitch.setChecked(true);
        } else {
            mVoiceSwitch.setChecked(false);
        }

        // 设置震动
        if (CommonConfig.getInstance().getVibrate() == 1) {
            mVibrateSwitch.setChecked(true);
        } else {
            mVibrateSwitch.setChecked(false);
        }

        // 显示字体大小
        tvFontSize.setText(FontPref.getFontStyleName(getResources()));
    }

    protected void initEvent() {
        mVoiceSwitch.setOnCheckedChangeListener(mCheckChangeListener);
        mNewMsgSwitch.setOnCheckedChangeListener(mCheckChangeListener);
        mVibrateSwitch.setOnCheckedChangeListener(mCheckChangeListener);
        mLlFontSize.setOnClickListener(onclicklistener);

    }

    // Toolbar按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reports as handled; items other than up are otherwise ignored.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return true;
    }

    // 消息免打扰switch改变事件
    protected CompoundButton.OnCheckedChangeListener mCheckChangeListener=new CompoundButton.OnCheckedChangeListener() {

        // One listener serves all three switches, telling them apart by view id and storing 1 for
        // checked and 0 for unchecked.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            //免打扰
            if (id == R.id.tb_new_msg_disturb) {
                if (isChecked) {
                    CommonConfig.getInstance().setNewMsgNotify(1);
                    setEnabled(true);
                } else {
                    // Disabling the dependent switches leaves their checked state and stored
                    // values as they were.
                    setEnabled(false);
                    CommonConfig.getInstance().setNewMsgNotify(0);

                }
            // 声音
            } else if (id == R.id.tb_voice_disturb) {
                if (isChecked) {
                    CommonConfig.getInstance().setSilent(1);
                } else {
                    CommonConfig.getInstance().setSilent(0);
                }
            // 震动
            } else if (id == R.id.tb_vibrate_disturb) {
                if (isChecked) {
                    CommonConfig.getInstance().setVibrate(1);
                } else {
                    CommonConfig.getInstance().setVibrate(0);
                }
            }
        }
    };
    /**
     * Sets the sound and vibration labels to one of two fixed text colours and both dependent
     * switches' enabled state to match flag.
     */
    private void setEnabled(boolean flag) {
        if (flag) {
            mSoundTv.setTextColor(0xff3a3f43);
            mVibrateTv.setTextColor(0xff3a3f43);
        } else {
            mSoundTv.setTextColor(0xff888888);
            mVibrateTv.setTextColor(0xff888888);
        }
        mVoiceSwitch.setEnabled(flag);
        mVibrateSwitch.setEnabled(flag);
    }

    /**
     * 页面中的控件点击事件
     */
    protected View.OnClickListener onclicklistener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_font_size_set) {
                // Opens the font-size screen, passing the currently stored font style.
                FontSizeSetActivity.startFontSetActivity(ComCfgActivity.this, FontPref.getFontStyle());
            }
        }
    };

}
