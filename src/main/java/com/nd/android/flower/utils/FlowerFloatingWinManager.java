/*
 * Shows a temporary bless window over the registered activity after a flower is sent, and hides it
 * after a timeout, on tap or on cancel. One shared instance keeps a weak reference to the activity
 * set through setOperatingActivity, plus the texts copied in by the public showFloatWindow. A
 * stopped flag, set by cancelWindowShow, blocks showing until a new activity is registered.
 * Showing checks isReadyToShow, then initWindow builds the layout params and posts view inflation
 * and addView to the UI thread, and a handler schedules removal after four seconds. On detach the
 * view's listener clears the texts and the view, so the next show builds a fresh one.
 */
package com.nd.android.flower.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**  
 *
 * 赠花后推送的祝福内容 悬浮窗 管理
 *  
 */
public class FlowerFloatingWinManager {

    @SuppressLint("InflateParams")
    private View mCompleteView;

    private WindowManager mWm;
    private String mContent;
    private String mTitle;
    private String mJumpText;
    private String mUri;
    private Handler mHandler = new Handler();
    /**
     * A weak reference lets the activity be collected while the singleton lives on; every use
     * re-reads get() and checks it for null.
     */
    private WeakReference<Activity> mOperatingActivityWk;
    private LayoutInflater mInflater;
    private WindowManager.LayoutParams mWmParams;

    private static final int DELAY_MILI_SECONDS = 4000;//多长时间自动消失悬浮窗
    /**
     * Starts at -1 and is replaced on each initWindow by the flower_title_hight dimension in
     * pixels, before the params are built. It becomes the window's y offset from the top.
     */
    private int mWindowYOffset = -1;//距离顶部的高度
    /**
     * Set by cancelWindowShow and cleared only by setOperatingActivity with a non-null activity;
     * while it is true, isReadyToShow returns false.
     */
    private boolean mIsOperatingActivityStopped = false;

    private FlowerFloatingWinManager(){
    	
    }
    
    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once under the JVM's class-initialisation rules.
     */
    private static class SingletonHolder {
		public static FlowerFloatingWinManager instance = new FlowerFloatingWinManager();
	}

    public static FlowerFloatingWinManager getInstance() {
		return SingletonHolder.instance;
	}

    /**
     * 设置操作的activity
     * @param act
     */
    public void setOperatingActivity(Activity act){
        // A null activity is ignored, so the previous reference and the stopped flag stay as they
        // were.
        if (null != act) {
            mIsOperatingActivityStopped = false;
            mOperatingActivityWk = new WeakReference<Activity>(act);
        }
    }
    
    /**
     * 取消窗口展示
     * @param ctx
     */
    public void cancelWindowShow(Context ctx){
        // Blocks future shows only when no live activity is registered or ctx is that activity. A
        // different context just removes the current window without blocking later shows.
        if(null == mOperatingActivityWk || null == mOperatingActivityWk.get() || mOperatingActivityWk.get() == ctx){
            mIsOperatingActivityStopped = true;
        }
        showFloatWindow(false);
    }
    
    public void showFloatWindow(String title, String content, String jumpText, String uri) {
        // The texts are stored only when ready; otherwise the call does nothing and the old texts
        // stay.
        if(isReadyToShow()) {
            mTitle = title;
            mContent = content;
            mJumpText = jumpText;
            mUri = uri;
            
            showFloatWindow(true);
        }
    }
    
    /**
	 * 是否可以展示悬浮窗
	 * @return
	 */
	private boolean isReadyToShow(){
		if(!mIsOperatingActivityStopped 
				&& mOperatingActivityWk != null
				&& mOperatingActivityWk.get() != null
				&& !mOperatingActivityWk.get().isFinishing()) {
			return true;
		}
		return false;
	}
    
    @SuppressLint("InflateParams")
	private void showFloatWindow(boolean bShow){
        try {
            if(bShow) {
                // initWindow returns false while a view exists, so repeated calls during display
                // neither add a second view nor restart the timer.
                if(isReadyToShow() && initWindow()) {
                    // Clears any pending hide so an earlier timer cannot remove the new window
                    // before its own four seconds are up.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            showFloatWindow(false);
                        }
                    }, DELAY_MILI_SECONDS);
                }
            } else {
                // removeView triggers the detach listener, which resets mCompleteView; any
                // exception here is caught below and printed.
                if(mWm != null && mCompleteView != null){
                    mWm.removeView(mCompleteView);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    @SuppressWarnings("deprecation")
    private boolean initWindow() {
        Activity act = mOperatingActivityWk.get();
        // A non-null mCompleteView means a window is already built, so nothing is rebuilt.
        if(act != null && mCompleteView == null) {
            mWm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
            mInflater = LayoutInflater.from(act);
            
            Resources res = act.getResources();
            mWindowYOffset = res.getDimensionPixelSize(R.dimen.flower_title_hight);
            
            initWindowParam();
            // mCompleteView stays null until this runnable runs on the UI thread, yet the method
            // returns true as soon as the runnable is handed over.
            act.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    initWindowView();
                    mWm.addView(mCompleteView,mWmParams);
                }
            });
            return true;
        } else {
            return false;
        }
        
    }
    
    @SuppressLint("InflateParams")
	private void initWindowView() {
        mCompleteView = mInflater.inflate(R.layout.flower_task_complete_view,null);
        TextView uriTv = (TextView) mCompleteView.findViewById(R.id.tv_bless_uri);
        // Tapping the layout_task_over area opens the award target first, then removes the window.
        mCompleteView.findViewById(R.id.layout_task_over).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	getAward();
                showFloatWindow(false);
            }
        });
        
        // The detach handler clears all texts and mCompleteView; this is what lets initWindow
        // build a new view on the next show.
        mCompleteView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            
            @Override
            public void onViewDetachedFromWindow(View v) {
                mTitle = null;
                mContent = null;
                mJumpText = null;
                mUri = null;
                mCompleteView = null;
                
            }
            
            @Override
            public void onViewAttachedToWindow(View v) {
                
            }
        });
        
        // Null or empty values keep the layout's default text; FlowerSendManager passes four
        // nulls, so all defaults show.
        if(!TextUtils.isEmpty(mTitle)) {
            TextView titleTv = (TextView) mCompleteView.findViewById(R.id.tv_bless_title);
            titleTv.setText(mTitle);
        }
        
        if(!TextUtils.isEmpty(mContent)) {
            TextView contentTv = (TextView) mCompleteView.findViewById(R.id.tv_bless_content);
            contentTv.setText(mContent);
        }
        
        if(!TextUtils.isEmpty(mJumpText)) {
            uriTv.setText(mJumpText);
        }
    }

    private void initWindowParam() {
        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = LayoutParams.TYPE_PHONE;
        mWmParams.format = 1;
        // The window never takes key focus, so key input stays with the activity underneath.
        mWmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWmParams.x = 0;
        mWmParams.y = mWindowYOffset;
        mWmParams.width = LayoutParams.MATCH_PARENT;
        mWmParams.height = LayoutParams.WRAP_CONTENT;
        mWmParams.windowAnimations = R.style.Flower_Complete_Animation;
    }
    
    private void getAward() {
    	Logger.d("test", "Go To Get Award!!!"); 
    	Context ctx = AppFactory.instance().getApplicationContext();
    	// With no uri it fires sendFlower_onGetAward with an empty map; otherwise it opens mUri,
    	// in both cases from the application context rather than the activity.
    	if(TextUtils.isEmpty(mUri)) {
        	AppFactory.instance().triggerEvent(ctx, "sendFlower_onGetAward", new MapScriptable<String, Serializable>());
        }  else {
        	AppFactory.instance().goPage(ctx, mUri);
        }
    }

}
