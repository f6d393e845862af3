/*
 * Base activity that applies a stored font-size style and a status bar color on creation, and
 * sizes an optional toolbar divider from skin resources. It also reroutes back presses that arrive
 * through ndDispatchKeyEvent. That method sets isRunContainer; onBackPressed then only flags
 * isReplaceDefault instead of leaving the screen, and onKeyUp reads and clears that flag.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

public class CommonBaseCompatActivity extends BaseAppCompatActivity {

    /**
     * Set by ndDispatchKeyEvent and cleared only in onDestroy.
     */
    private boolean isRunContainer = false;
    /**
     * Set by onBackPressed on the container path and consumed by the next back-key onKeyUp.
     */
    private boolean isReplaceDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Remember is initialized first because applyThemeStyle reads the font preference through
        // FontPref, which stores it with Remember.
        Remember.init(getApplicationContext(), getApplicationContext().getPackageName());
        initTheme();
        CommonStatusBarUtils.setWindowStatusBarColor(this, getStatusBarColorResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyThemeStyle() {
        super.applyThemeStyle();
        // Passing true lets the font style override attribute values the base theme already set.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any exception here is swallowed, so a missing skin context or dimension leaves the
        // divider at its layout height.
        try {
            // 有toolbar,设置高度
            View divider = findViewById(R.id.toolbar_divider);
            if(null != divider) {
                ViewGroup.LayoutParams param = divider.getLayoutParams();
                int pixel = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                // A divider without layout params gets new MATCH_PARENT-wide params before the
                // height is set.
                if (null == param) {
                    param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixel);
                }
                param.height = pixel;
                divider.setLayoutParams(param);
            }
        } catch (Exception ex) {
        }
    }

    protected void initTheme() {
        setTheme(R.style.CommonBase_Theme);
    }

    @ColorRes
    protected int getStatusBarColorResId() {
       return 0;
    }


    @Override
    protected void onDestroy() {
        this.isRunContainer = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses routed through the container do not call the default handler; they only
        // mark the event for onKeyUp.
        if (isRunContainer) {
            this.isReplaceDefault = true;
        }
        else {
            this.isReplaceDefault = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ret = super.onKeyUp(keyCode, event);
            // When the flag is set, false is returned even if the default handler consumed the
            // key, so the back key-up is reported as unhandled; the flag is cleared on both
            // branches.
            if (isReplaceDefault) {
                isReplaceDefault = false;
                ret = false;
                Logger.w("CommonBaseCompatActivity", "该换肤基类向框架抛出事件!");
            }
            else {
                isReplaceDefault = false;
            }
        }
        else {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    /**
     * The flag stays set until onDestroy, so after one call every later back press also takes the
     * container path.
     */
    public boolean ndDispatchKeyEvent(KeyEvent keyEvent) {
        this.isRunContainer = true;
        return this.dispatchKeyEvent(keyEvent);
    }
}
